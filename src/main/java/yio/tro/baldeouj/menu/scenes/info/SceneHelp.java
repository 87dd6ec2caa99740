/*
 * Help menu: a titled scrolling list whose rows open the privacy policy, the about-game screen,
 * special thanks, or the article scene for a topic key. loadValues clears the list, resets the
 * darken flag, then adds rows in a fixed order. Every row passes through addItem, which flips
 * darken after each one, so the shading alternates starting with a darkened first row.
 */
package yio.tro.baldeouj.menu.scenes.info;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.SliReaction;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneHelp extends SceneYio {

    private CustomizableListYio customizableListYio;
    /**
     * Shading for the next row added; it is flipped after every row and reset to true in
     * loadValues.
     */
    boolean darken;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
        createList();
        loadValues();
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.66)
                .centerHorizontal()
                .alignBottom(0.12)
                .setTitle("help", 0.04);
    }


    private void loadValues() {
        customizableListYio.clearItems();

        // Reset here so the first row, the privacy policy, is darkened no matter how many rows an
        // earlier load added; the second row is then light.
        darken = true;

        addPrivacyPolicyItem();

        addItem("about_game", getAboutGameReaction());

        addItem("special_thanks_title", getSpecialThanksReaction());

        addItem("general_idea");
        addItem("extraction_and_production");
        addItem("contracts");
        addItem("parliament");
        addItem("stock_market");
        addItem("newspaper");
        addItem("logistics");
        addItem("demand");
        addItem("annoyance_and_strikes");
        addItem("bankruptcy");
        addItem("construction_limits");
    }


    private void addPrivacyPolicyItem() {
        SliReaction reaction = new SliReaction() {
            @Override
            public void apply(ScrollListItem scrollListItem) {
                Scenes.privacyPolicy.create();
            }
        };
        addItem("Privacy Policy", reaction);
    }


    private SliReaction getSpecialThanksReaction() {
        return new SliReaction() {
            @Override
            public void apply(ScrollListItem scrollListItem) {
                Scenes.specialThanks.create();
            }
        };
    }


    /**
     * Default row for a topic; the key is final so the anonymous reaction can capture it.
     */
    private void addItem(final String key) {
        SliReaction reaction = new SliReaction() {
            @Override
            public void apply(ScrollListItem scrollListItem) {
                // The key must be set before create, because the article scene loads its text from
                // this key when it appears.
                Scenes.article.setKey(key);
                Scenes.article.create();
            }
        };
        addItem(key, reaction);
    }


    private SliReaction getAboutGameReaction() {
        return new SliReaction() {
            @Override
            public void apply(ScrollListItem scrollListItem) {
                Scenes.aboutGame.create();
            }
        };
    }


    private void addItem(String key, SliReaction reaction) {
        ScrollListItem item = new ScrollListItem();
        item.setTitle(key);
        item.setDarken(darken);
        item.setHeight(Yio.uiFrame.height * 0.065f);
        item.setDarkValue(0.02f);
        darken = !darken;
        item.setClickReaction(reaction);
        customizableListYio.addItem(item);
    }
}
