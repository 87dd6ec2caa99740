/*
 * Shows the PDA screen: a frame element that holds an embedded, scrollable list of PDA messages.
 * Each time the scene appears, the list is rebuilt from the PDA manager's messages, with one row
 * per message carrying its text and id. Once creation finishes, the scroll position is reset to
 * the top, so the newest rebuild always opens at its first row.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.protagonist.AbstractPdaMessage;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.EmptyListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.PdaListItem;
import yio.tro.baldeouj.menu.elements.gameplay.PdaViewElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class ScenePDA extends ModalSceneYio {

    public PdaViewElement pdaViewElement;
    private CustomizableListYio customizableListYio;


    @Override
    protected void initialize() {
        createCloseButton();
        createDarken();
        createPdaElement();
        createList();
    }


    private void createList() {
        // The list is 0.04 narrower than the frame and a converted 0.04 shorter, and is centered
        // inside it, which leaves a margin on each side.
        double offset = GraphicsYio.convertToHeight(0.04);
        customizableListYio = uiFactory.getCustomizableListYio()
                .setParent(pdaViewElement)
                .setSize(getPanelWidth() - 0.04, getPanelHeight() - offset)
                .centerHorizontal()
                .centerVertical()
                .enableEmbeddedMode()
                .setInternalOffset(0)
                .setCornerRadius(GraphicsYio.defCornerRadius / 2)
                .setBackgroundEnabled(true)
                .setBackgroundColor(BackgroundYio.dialog);
    }


    private void createPdaElement() {
        pdaViewElement = uiFactory.getPdaViewElement()
                .setSize(getPanelWidth(), getPanelHeight())
                .centerHorizontal()
                .alignBottom(0.11)
                .setAnimation(AnimationYio.down);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    private void loadValues() {
        // The list is cleared first so a new appearance does not repeat messages already added.
        customizableListYio.clearItems();
        customizableListYio.addItem(new EmptyListItem(0.02f * Yio.uiFrame.height));
        for (AbstractPdaMessage pdaMessage : getObjectsLayer().pdaManager.messages) {
            PdaListItem pdaListItem = new PdaListItem();
            // The row is linked to its list before its text is applied, because applyText lays the
            // text out against that list.
            pdaListItem.setCustomizableListYio(customizableListYio);
            pdaListItem.applyText(customizableListYio, pdaMessage.string);
            // Each row keeps its message's id as nodeId.
            pdaListItem.nodeId = pdaMessage.id;
            customizableListYio.addItem(pdaListItem);
        }
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();
        // The scroll is reset here, after the rows from onAppear are in place, so it is not
        // scrolled before its contents exist.
        customizableListYio.getScrollEngineYio().resetToTop();
    }


    private double getPanelHeight() {
        // The frame and the list both take their height from this value.
        return 0.6;
    }


    @Override
    protected double getPanelWidth() {
        return 0.92;
    }
}
