/*
 * Shows the investigation help text full-screen and returns to the investigation scene when
 * closed. The list is built once in initialize and refilled with the localized text and title each
 * time the scene appears. However the scene is destroyed, onDestroy recreates the investigation
 * scene.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.customizable_list.BigTextItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneHelpInvestigation extends ModalSceneYio {

    private CustomizableListYio customizableListYio;


    @Override
    protected void initialize() {
        createDarken();

        createCloseButton();

        createList();

        createBackButton();
    }


    private void createBackButton() {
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


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Reopening happens here rather than in the back button, so any route that destroys this
        // scene leads back to the investigation view.
        Scenes.investigation.create();
    }


    private void loadValues() {
        // Cleared first so a second appearance does not add the text twice.
        customizableListYio.clearItems();

        BigTextItem item;

        item = new BigTextItem();
        item.applyText(customizableListYio, " # # # # #" + languagesManager.getString("help_investigation"));
        // Text inset is 3% of the UI frame width.
        item.setInternalOffset(Yio.uiFrame.width * 0.03f);
        customizableListYio.addItem(item);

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
