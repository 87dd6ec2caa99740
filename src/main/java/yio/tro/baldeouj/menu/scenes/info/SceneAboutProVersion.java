/*
 * Modal announcement for the demo build: initialize adds a darkening layer, a close button, an
 * announce view titled Demo that shows localized text, and a download button placed inside that
 * view. createAnnounceView must run before createDownloadButton, because the button takes
 * announceViewElement as its parent.
 */
package yio.tro.baldeouj.menu.scenes.info;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.StoreLinksYio;
import yio.tro.baldeouj.stuff.UrlOpener;

public class SceneAboutProVersion extends ModalSceneYio{

    private AnnounceViewElement announceViewElement;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createAnnounceView();
        createDownloadButton();
    }


    private void createDownloadButton() {
        // The button sits 0.02 above the bottom of the announce view, its parent, so it lies along
        // that view's lower edge.
        ButtonYio b = uiFactory.getButton()
                .setParent(announceViewElement)
                .setSize(0.5, 0.05)
                .centerHorizontal()
                .alignBottom(0.02)
                .setTouchOffset(0.03)
                .setBackground(BackgroundYio.sky)
                .setAlphaEnabled(true);
        b.applyText("download")
                .setReaction(getDownloadReaction());
    }


    private Reaction getDownloadReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The modal is destroyed before the store link for the key baldeouj is opened, so
                // the overlay does not remain after the link opens.
                SceneAboutProVersion.this.destroy();
                UrlOpener.getInstance().openURL(StoreLinksYio.getInstance().getLink("baldeouj"));
            }
        };
    }


    private void createAnnounceView() {
        String string = languagesManager.getString("about_pro_version");
        announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(0.95, 0.5)
                .centerHorizontal()
                .alignBottom(0.20)
                .setAnimation(AnimationYio.center);
        announceViewElement
                .setBorderEnabled(false)
                .setConvexEnabled(false)
                .setTitle("Demo")
                .setText(" #" + string + "# # # ");
    }
}
