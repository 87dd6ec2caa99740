/*
 * Shows the hacking help text full-screen in a borderless list, with a back button that only
 * closes the scene. The list is built once in initialize and refilled with the localized text and
 * title each time the scene appears, so a language change is picked up on the next showing.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.customizable_list.BigTextItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneHelpHacking extends ModalSceneYio {

    private CustomizableListYio customizableListYio;

    @Override
    protected void initialize() {
        createDarken();

        createCloseButton();

        createList();

        createBackButton();
    }


    private void createBackButton() {
        // Back only closes this scene; nothing else is reopened.
        spawnBackButton(new Reaction() {
            @Override
            protected void apply() {
                destroy();
            }
        });
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }


    private void loadValues() {
        // Clearing first keeps repeated appearances from stacking copies of the text.
        customizableListYio.clearItems();

        BigTextItem item = new BigTextItem();
        item.applyText(customizableListYio, " # # # # #" + languagesManager.getString("help_hacking"));
        // Text inset is 3% of the UI frame width.
        item.setInternalOffset(Yio.uiFrame.width * 0.03f);
        customizableListYio.addItem(item);

        // The title is set on every load as well, from the localized help string.
        customizableListYio.setTitle(languagesManager.getString("help"));
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(1, 1)
                .centerHorizontal()
                .centerVertical()
                .setAnimation(AnimationYio.bubble)
                .setInternalOffset(0)
                .setBorderEnabled(false)
                .setConvexEnabled(false)
                .setCornerRadius(0)
                .invertTitleColor()
                .setBackgroundEnabled(true);
    }
}
