/*
 * Displays the bundled privacy policy as one big text item in a full-screen scrolling list, with a
 * back button to the main menu and a scroll helper bound to the list. The list is built before the
 * scroll helper because the helper takes the list's scroll engine. The text is reloaded on every
 * appearance rather than once.
 */
package yio.tro.baldeouj.menu.scenes;

import com.badlogic.gdx.Gdx;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.ScrollHelperElement;
import yio.tro.baldeouj.menu.elements.customizable_list.BigTextItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class ScenePrivacyPolicy extends SceneYio{

    private CustomizableListYio customizableListYio;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        createList();
        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
        createScrollHelper();
    }


    private void createScrollHelper() {
        ScrollHelperElement scrollHelperElement = uiFactory.getScrollHelperElement()
                .setSize(1, 1)
                .centerHorizontal().alignBottom(0)
                .setInverted(true)
                .setAutoHideEnabled(false)
                .setAppearParameters(MovementType.inertia, 1.6);
        scrollHelperElement.setScrollEngineYio(customizableListYio.getScrollEngineYio());
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    private void loadValues() {
        // Clearing first keeps repeated appearances from stacking a second copy of the policy
        // item.
        customizableListYio.clearItems();
        BigTextItem item = new BigTextItem();
        String str = getPrivacyPolicyText();
        // Prepends a fixed run of the same '#' markers that getPrivacyPolicyText puts in place of
        // line breaks.
        str = "# # # # #- " + str;
        item.applyText(customizableListYio, str);
        customizableListYio.addItem(item);
    }


    private String getPrivacyPolicyText() {
        String str = Gdx.files.internal("privacy policy.txt").readString();
        StringBuilder stringBuilder = new StringBuilder();
        // Each newline becomes '#', so "a\nb" turns into "a#b". Every other character, including a
        // carriage return, is copied unchanged.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '\n') {
                c = '#';
            }
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
            .setSize(1, 1)
            .centerHorizontal().alignBottom(0)
            .setShadowEnabled(false)
            .setAppearParameters(MovementType.inertia, 1.6)
            .setBorderEnabled(false)
            .setInternalOffset(Yio.uiFrame.width * 0.04f)
            .setCornerRadius(0)
            .setConvexEnabled(false)
            .enableTopInsetPixel()
            .enableBottomInsetPixel()
            .setBackgroundEnabled(true);
    }

}
