/*
 * Shows a message dialog from the bottom of the screen, built from two white buttons that share
 * the same motion settings. One is a full-width, square-cornered panel anchored to the screen
 * bottom, the other sits on top of it and carries the text lines. updateText turns a localization
 * key into lines, counts them after wrapping, sizes the message panel to that count and matches
 * the bottom panel's height to it. Visibility is judged from the bottom panel's animation factor.
 * The darken layer is light, at 0.2, and closing simply destroys the scene.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.TextFitParser;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneMessageDialog extends ModalSceneYio {

    private ButtonYio disguisePanel;
    private ButtonYio messagePanel;


    @Override
    protected void initialize() {
        createDarken();

        // This panel spans the full width from the screen bottom with no corners, border or
        // shadow, filling the area under the message panel.
        disguisePanel = uiFactory.getButton()
                .setSilent(true)
                .setSize(1, 0.3)
                .setBackground(BackgroundYio.white)
                .setFont(Fonts.mediumFont)
                .applyText(" ")
                .setConvex(false)
                .setAlphaEnabled(false)
                .setShadow(false)
                .setCornerRadius(0)
                .setBorderEnabled(false)
                .centerHorizontal()
                .alignBottom(0)
                .setAppearParameters(MovementType.approach, 0.33d * 6)
                .setDestroyParameters(MovementType.drop, 0.25 * 9)
                .enableBottomInsetPixel("menu/round_shape/white.png")
                .setAnimation(AnimationYio.down);

        messagePanel = uiFactory.getButton()
                .setSize(getPanelWidth(), 0.3)
                .centerHorizontal()
                .alignBottom(0.1)
                .setSilent(true)
                .setBackground(BackgroundYio.white)
                .setFont(Fonts.mediumFont)
                .setConvex(false)
                .setAlphaEnabled(false)
                .setShadow(false)
                .setAppearParameters(MovementType.approach, 0.33d * 6)
                .setDestroyParameters(MovementType.drop, 0.25 * 9)
                .setAnimation(AnimationYio.down);

        createCloseButton();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        forceElementsToTop();
    }


    public void updateText(String key) {
        ArrayList<String> lines = convertStringToArray(languagesManager.getString(key));
        updateText(lines);
    }


    public void updateText(ArrayList<String> lines) {
        // The count is of wrapped lines at 91% of the panel width, not of input lines, so one long
        // string can count as several.
        int height = TextFitParser.getInstance().parseText(lines, Fonts.mediumFont, messagePanel.getPosition().width * 0.91f, false).size();
        updateLabelHeight(height);
        messagePanel.applyManyTextLines(lines);
        messagePanel.setBorderEnabled(false);

        // Dividing pixel height by the frame height gives a relative size, so the bottom panel
        // covers exactly the message panel's height.
        disguisePanel.setSize(1, messagePanel.getPosition().height / Yio.uiFrame.height);
        disguisePanel.setCornerRadius(0);
    }


    private void updateLabelHeight(int lines) {
        // The height grows by 0.038 per line over a 0.05 base, with a floor of 0.2. Three lines
        // give 0.164, which is raised to 0.2, and six lines give 0.278.
        double height = Math.max(0.05 + 0.038 * lines, 0.2);
        messagePanel.setSize(getPanelWidth(), height);
        // This moves the panel down to the screen bottom, replacing the 0.1 offset set in
        // initialize.
        messagePanel.alignBottom(0);
    }


    @Override
    public boolean isCurrentlyVisible() {
        // Before initialize there is no panel and the dialog counts as hidden. While appearing it
        // is always visible. Otherwise it stays visible until the factor falls to 0.05 or below,
        // so a closing animation still counts.
        if (disguisePanel == null) return false;
        if (disguisePanel.getFactor().isInAppearState()) return true;
        return disguisePanel.getFactor().getValue() > 0.05;
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
            }
        };
    }


    @Override
    protected double getDarkenAlpha() {
        return 0.2;
    }


    @Override
    protected double getPanelWidth() {
        return 0.98;
    }
}
