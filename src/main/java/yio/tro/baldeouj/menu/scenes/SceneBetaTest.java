/*
 * Modal scene that shows a beta-test notice. It adds a darkening layer and a close button, then an
 * announce view with the fixed title "Beta test" and the localized "beta_test" string.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;

public class SceneBetaTest extends ModalSceneYio {


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createAnnounceView();
    }


    private void createAnnounceView() {
        String text = languagesManager.getString("beta_test");
        // The view stays a local variable because nothing in the scene refers to it after setup.
        AnnounceViewElement announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(0.95, 0.5)
                .centerHorizontal()
                .alignBottom(0.2)
                .setAnimation(AnimationYio.center);
        announceViewElement.setBorderEnabled(false);
        announceViewElement.setConvexEnabled(false);
        announceViewElement.setTitle("Beta test");
        announceViewElement.setText(" #" + text);
    }

}
