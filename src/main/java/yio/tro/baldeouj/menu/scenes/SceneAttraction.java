/*
 * Modal scene that promotes another game. initialize first adds a darkening layer and a close
 * button, then an announce view with a title and localized description, then a download button
 * placed inside that view. The order matters, because createDownloadButton uses
 * announceViewElement as its parent, so that view must already exist. Pressing download closes
 * this scene and opens the store link looked up under "kladom".
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.StoreLinksYio;
import yio.tro.baldeouj.stuff.UrlOpener;

public class SceneAttraction extends ModalSceneYio {


    private AnnounceViewElement announceViewElement;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createAnnounceView();
        createDownloadButton();
    }


    private void createDownloadButton() {
        // Size and bottom offset are applied with the announce view as parent, so the button sits
        // near the bottom of that panel.
        ButtonYio icon = uiFactory.getButton()
                .setParent(announceViewElement)
                .setSize(0.5, 0.05)
                .centerHorizontal()
                .alignBottom(0.02)
                .setTouchOffset(0.03)
                .setBackground(BackgroundYio.sky)
                .setAlphaEnabled(true);
        icon.applyText("download");
        icon.setReaction(getDownloadReaction());
    }


    private Reaction getDownloadReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The modal is destroyed before the link is opened, so it is already gone when the
                // URL is handed off.
                SceneAttraction.this.destroy();
                UrlOpener.getInstance().openURL(StoreLinksYio.getInstance().getLink("kladom"));
            }
        };
    }


    private void createAnnounceView() {
        // The description comes from the language manager. The title below is given as the key
        // "new_game".
        String text = languagesManager.getString("desc_clothes_grow_on_trees");
        announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(0.95, 0.5)
                .centerHorizontal()
                .alignBottom(0.2)
                .setAnimation(AnimationYio.center);
        announceViewElement.setBorderEnabled(false);
        announceViewElement.setConvexEnabled(false);
        announceViewElement.setTitle("new_game");
        announceViewElement.setText(text + "# # # ");
    }

}
