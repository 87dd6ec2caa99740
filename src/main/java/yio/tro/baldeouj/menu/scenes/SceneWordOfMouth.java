/*
 * Modal scene that shows the word-of-mouth text in an announce view, with a darkened background
 * and a close button.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;

public class SceneWordOfMouth extends ModalSceneYio {
    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createAnnounceView();
    }


    private void createAnnounceView() {
        // The body text comes from the language manager under word_of_mouth, but the title below
        // is a fixed string.
        String text = languagesManager.getString("word_of_mouth");
        // The view is sized 0.95 by 0.5, centered horizontally, has its bottom aligned at 0.2, and
        // appears with the center animation.
        AnnounceViewElement element = uiFactory.getAnnounceViewElement()
                .setSize(0.95, 0.5)
                .centerHorizontal().alignBottom(0.2)
                .setAnimation(AnimationYio.center);
        element.setBorderEnabled(false);
        element.setConvexEnabled(false);
        element.setTitle("eh");
        element.setText(text);
    }
}
