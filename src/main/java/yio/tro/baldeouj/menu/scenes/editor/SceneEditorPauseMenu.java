/*
 * Supplies the editor pause menu's entries as icon, text key and reaction triples to the shared
 * pause-menu base: resume, launch, and a return to the main menu. The background is magenta, as in
 * the editor lobby.
 */
package yio.tro.baldeouj.menu.scenes.editor;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.AbstractPauseMenu;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.TempButtonData;

public class SceneEditorPauseMenu extends AbstractPauseMenu {

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected TempButtonData[] getData() {
        return new TempButtonData[]{
                new TempButtonData("resume", "resume", getResumeReaction()),
                new TempButtonData("bolt", "launch", getLaunchReaction()),
                new TempButtonData("stop", "main_menu", getOpenSceneReaction(Scenes.mainMenu)),
        };
    }


    private Reaction getLaunchReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                System.out.println("SceneEditorPauseMenu.apply");
            }
        };
    }

}
