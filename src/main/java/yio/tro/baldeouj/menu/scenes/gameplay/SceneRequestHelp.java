/*
 * Shows one red button near the top of the screen, the only element initialize creates; a tap
 * closes this scene and then tells the protagonist manager that help was requested.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneRequestHelp extends ModalSceneYio{

    private ButtonYio button;


    @Override
    protected void initialize() {
        button = uiFactory.getButton()
                .setSize(0.55, 0.06)
                .centerHorizontal()
                .alignTop(0.08)
                .setAnimation(AnimationYio.up)
                .setBackground(BackgroundYio.red)
                .applyText("request_help")
                .setReaction(getReaction());
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                getObjectsLayer().protagonistManager.onHelpRequested();
            }
        };
    }
}
