/*
 * Modal article scene with a darkened backdrop, a close button and a list holding a single big
 * text item. The caller sets a key with setKey before creating the scene. Each appearance looks up
 * the body text under "bh_article_" plus the key, and the title under the key itself.
 */
package yio.tro.baldeouj.menu.scenes.bleent;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.customizable_list.BigTextItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneBhArticle extends ModalSceneYio{

    private CustomizableListYio customizableListYio;
    /**
     * Must be set through setKey before the scene appears, since loadValues builds both string
     * lookups from it.
     */
    String key;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createList();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    private void loadValues() {
        customizableListYio.clearItems();

        BigTextItem bigTextItem = new BigTextItem();
        // For key "tactics" the body comes from "bh_article_tactics", and the " #" prefix is
        // prepended to the text handed to applyText.
        bigTextItem.applyText(customizableListYio, " #" + languagesManager.getString("bh_article_" + key));
        // Inner padding of the text item is 3% of the UI frame width.
        bigTextItem.setInternalOffset(Yio.uiFrame.width * 0.03f);
        customizableListYio.addItem(bigTextItem);

        customizableListYio.setTitle(languagesManager.getString(key));
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.85, 0.7)
                .centerHorizontal()
                .alignBottom(0.07)
                .setAnimation(AnimationYio.bubble)
                .setInternalOffset(0)
                .setBorderEnabled(false)
                .setConvexEnabled(false)
                .setBackgroundEnabled(true);
    }


    public void setKey(String key) {
        this.key = key;
    }
}
