/*
 * Shows one help article as a single large text item inside a scrollable list. The caller sets the
 * key with setKey and then creates the scene. Each time the scene appears, the list is rebuilt
 * from that key. The body text comes from the localized string "rj_article_" + key, and the title
 * comes from the key's own localized string.
 */
package yio.tro.baldeouj.menu.scenes.rjomba;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.customizable_list.BigTextItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneRjArticle extends ModalSceneYio{

    /**
     * The article key. It is read on every appearance, so it must be set before create() for the
     * right article to show.
     */
    String key;
    private CustomizableListYio customizableListYio;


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
        // The list is cleared first so that reopening the scene with another key replaces the
        // article instead of adding a second one.
        customizableListYio.clearItems();

        BigTextItem bigTextItem = new BigTextItem();
        bigTextItem.applyText(customizableListYio, " #" + languagesManager.getString("rj_article_" + key));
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
