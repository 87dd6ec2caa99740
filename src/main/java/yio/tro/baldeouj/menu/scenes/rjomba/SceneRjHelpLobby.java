/*
 * Shows a list of four help topics. Tapping a topic passes its key to the article scene and opens
 * it. Items get alternating backgrounds through the darken flag, which flips after each item is
 * added. The list is filled once in initialize rather than on each appearance.
 */
package yio.tro.baldeouj.menu.scenes.rjomba;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.SliReaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneRjHelpLobby extends ModalSceneYio{

    private CustomizableListYio customizableListYio;
    /**
     * Flipped after every added item so that neighbouring rows alternate between light and dark.
     */
    private boolean darken;


    @Override
    protected void initialize() {
        createCloseButton();
        createList();
        loadValues();
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.6, 0.3)
                .centerHorizontal()
                .alignBottom(0.35)
                .setAnimation(AnimationYio.bubble)
                .setTitle("help", 0.04);
    }


    private void loadValues() {
        customizableListYio.clearItems();

        // Resetting here makes the first row always light: basics is light, cards dark,
        // shooting_yourself light, card_types dark.
        darken = false;

        addItem("basics");
        addItem("cards");
        addItem("shooting_yourself");
        addItem("card_types");
    }


    /**
     * The same key serves as the row title and as the article key handed to SceneRjArticle.
     */
    private void addItem(final String key) {
        addItem(key, new SliReaction() {
            @Override
            public void apply(ScrollListItem item) {
                // The key must be set before create(), because the article scene reads it in
                // onAppear to load its text.
                Scenes.rjArticle.setKey(key);
                Scenes.rjArticle.create();
            }
        });
    }


    private void addItem(String title, SliReaction sliReaction) {
        ScrollListItem item = new ScrollListItem();
        item.setTitle(title);
        item.setDarken(darken);
        item.setHeight(Yio.uiFrame.height * 0.05f);
        item.setDarkValue(0.025f);
        item.setFont(Fonts.mediumFont);
        darken = !darken;
        item.setClickReaction(sliReaction);
        customizableListYio.addItem(item);
    }
}
