/*
 * Full-screen scrollable article view: a single list item holds a heading and body text, both
 * looked up through the language manager from the key given to setKey. The list is built once in
 * initialize, but its content is rebuilt in onAppear, so setKey must be called before the scene
 * appears; SceneHelp does this before create. The back button returns to the help screen.
 */
package yio.tro.baldeouj.menu.scenes.info;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.ScrollHelperElement;
import yio.tro.baldeouj.menu.elements.customizable_list.BigTextItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneArticle extends SceneYio {

    private CustomizableListYio customizableListYio;
    /**
     * Null until setKey is called; both the heading key and the article_ body key are derived from
     * it.
     */
    String key;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        createList();
        spawnBackButton(getOpenSceneReaction(Scenes.help));
        createScrollHelper();
    }


    private void createScrollHelper() {
        ScrollHelperElement scrollHelperElement = uiFactory.getScrollHelperElement()
                .setSize(1, 1)
                .centerHorizontal()
                .setInverted(true)
                .setAutoHideEnabled(false)
                .setAppearParameters(MovementType.inertia, 1.6);
        // The helper links to the list's scroll engine, so createList must run before
        // createScrollHelper in initialize.
        scrollHelperElement.setScrollEngineYio(customizableListYio.getScrollEngineYio());
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }


    private void loadValues() {
        // The list is cleared first so that a repeat appearance does not stack a second article.
        customizableListYio.clearItems();

        BigTextItem bigTextItem = new BigTextItem();
        String text = "# # # # #";
        text += "- " + languagesManager.getString(key) + " -";
        text += "# #";
        // For the key contracts, the localized contracts string becomes the dashed heading and
        // article_contracts becomes the body.
        text += languagesManager.getString("article_" + key);

        bigTextItem.applyText(customizableListYio, text);
        customizableListYio.addItem(bigTextItem);
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(1, 1)
                .centerHorizontal()
                .alignBottom(0)
                .setShadowEnabled(false)
                .setAppearParameters(MovementType.inertia, 1.6);
        customizableListYio
                .setBorderEnabled(false)
                .setInternalOffset(Yio.uiFrame.width * 0.04f)
                .setCornerRadius(0)
                .setConvexEnabled(false)
                .setBackgroundEnabled(true);
    }


    public void setKey(String key) {
        this.key = key;
    }
}
