/*
 * Builds the special-thanks info screen: an info menu with the "special_thanks" article whose back
 * action reopens the help scene, plus a title bound to the info panel.
 */
package yio.tro.baldeouj.menu.scenes.info;

import yio.tro.baldeouj.menu.scenes.Scenes;

/**
 * Info screen with the special thanks article, opened from the help list.
 */
public class SceneSpecialThanks extends AbstractInfoScene {

    @Override
    protected void initialize() {
        createInfoMenu("special_thanks", getOpenSceneReaction(Scenes.help));
        createTitle();
    }


    private void createTitle() {
        uiFactory.getTitleViewElement()
                .setAnchor(infoPanel)
                .setString("special_thanks_title");
    }
}
