/*
 * Builds the about-game screen on top of the shared info panel: the panel text, a title anchored
 * to the panel, a privacy-policy button inside the panel's bottom edge, and a community button in
 * the top-right corner. createInfoMenu must run first in initialize, because the title and the
 * privacy button attach to infoPanel, which it assigns. The back button returns to the main menu.
 */
package yio.tro.baldeouj.menu.scenes.info;

import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.ConditionYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneAboutGame extends AbstractInfoScene {

    private ButtonYio privacyPolicyButton;


    @Override
    public void initialize() {
        createInfoMenu("about_game_article", getOpenSceneReaction(Scenes.mainMenu));
        createTitle();
        createPrivacyPolicyButton();
        createCommunityButton();
    }


    private void createTitle() {
        uiFactory.getTitleViewElement()
                .setAnchor(infoPanel)
                .setString("about_game");
    }


    private void createCommunityButton() {
        ButtonYio b = uiFactory.getButton();
        // The width is the 0.055 height passed through GraphicsYio.convertToWidth and then
        // doubled.
        double w = GraphicsYio.convertToWidth(0.055) * 2;
        b.setSize(w, 0.055)
                .alignTop(0)
                .alignRight(0)
                .setTouchOffset(0.03)
                .setAnimation(AnimationYio.up)
                .loadCustomTexture("menu/external/mm_links.png")
                .setIncreaseSelectionOnTouch(false)
                .setAllowedToAppear(getCommunityCondition())
                .setReaction(getOpenSceneReaction(Scenes.community));
    }


    /**
     * The community button is only allowed to appear while LanguagesManager.isXmlExtensionValid
     * returns true.
     */
    private ConditionYio getCommunityCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return LanguagesManager.isXmlExtensionValid();
            }
        };
    }


    private void createPrivacyPolicyButton() {
        ButtonYio b = uiFactory.getButton()
                .setParent(infoPanel);
        // The button width is 0.9, the same as the default panel width, minus a 0.015 border on
        // each side after convertToWidth, so it sits inset within its parent panel, 0.015 above
        // the panel's bottom.
        double border = GraphicsYio.convertToWidth(0.015);
        b.setSize(0.9 - 2 * border, 0.06)
                .centerHorizontal()
                .setCornerRadius(GraphicsYio.defCornerRadius / 2)
                .setBackground(BackgroundYio.sky)
                .alignBottom(0.015);
        b.applyText("Privacy policy")
                .setReaction(getOpenSceneReaction(Scenes.privacyPolicy));
    }


    private Reaction getImportantReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.notification.show(":P");
            }
        };
    }
}
