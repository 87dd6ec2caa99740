/*
 * Help lobby: a small list titled "help" with six topic rows, each of which opens the article
 * scene for its key. Rows are built once in initialize rather than on each appearance. The darken
 * flag alternates from row to row.
 */
package yio.tro.baldeouj.menu.scenes.bleent;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.SliReaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneBhLobby extends ModalSceneYio{

    private CustomizableListYio customizableListYio;
    /**
     * Reset by loadValues and flipped by each added row, so the first row is undarkened and the
     * rest alternate.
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
        darken = false;

        addItem("basics");
        addItem("card_types");
        addItem("card_colors");
        addItem("damage_calculation");
        addItem("tactics");
        addItem("difficulty_levels");
    }


    /**
     * The same key serves as the row title and the article key. It is declared final so the
     * anonymous reaction can capture it.
     */
    private void addItem(final String key) {
        addItem(key, new SliReaction() {
            @Override
            public void apply(ScrollListItem item) {
                // setKey runs before create, so the article's onAppear reads the chosen key when
                // it loads its text.
                Scenes.bhArticle.setKey(key);
                Scenes.bhArticle.create();
            }
        });
    }


    private void addItem(String title, SliReaction sliReaction) {
        ScrollListItem scrollListItem = new ScrollListItem();
        scrollListItem.setTitle(title);
        scrollListItem.setDarken(darken);
        // Each row is 5% of the UI frame height, with a dark value of 0.025 for darkened rows.
        scrollListItem.setHeight(Yio.uiFrame.height * 0.05f);
        scrollListItem.setDarkValue(0.025f);
        scrollListItem.setFont(Fonts.mediumFont);
        // Flipped after the current value has been applied, so the next row gets the opposite
        // shading.
        darken = !darken;
        scrollListItem.setClickReaction(sliReaction);

        customizableListYio.addItem(scrollListItem);
    }

}
