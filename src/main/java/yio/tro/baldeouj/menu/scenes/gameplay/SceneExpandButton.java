/*
 * Puts a single pouch button at the bottom-right corner that, when pressed, turns off the magnet
 * on up to two dark panels and then closes itself. The panels are handed in from outside through
 * the setters and cleared on destroy, so each showing needs them set again.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.inventory.DarkPanelElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneExpandButton extends ModalSceneYio {

    DarkPanelElement darkPanel1;
    DarkPanelElement darkPanel2;


    @Override
    protected void initialize() {
        // Button size: 0.05 converted to width units.
        double z = GraphicsYio.convertToWidth(0.05);
        uiFactory.getButton()
                .setSize(z)
                .alignRight(0.01)
                .alignBottom(getBottomBezelOffset())
                .setTouchOffset(0.05)
                .setCustomTexture(getTextureFromAtlas("pouch"))
                .setKey("expand")
                .setIgnoreResumePause(true)
                .setReaction(getExpandReaction())
                .setAnimation(AnimationYio.none)
                .setSelectionTexture(getSelectionTexture());
    }


    private Reaction getExpandReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onExpandButtonPressed();
            }
        };
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the references keeps a later press from acting on panels left over from an
        // earlier showing.
        setDarkPanel1(null);
        setDarkPanel2(null);
    }


    public void setDarkPanel1(DarkPanelElement darkPanel1) {
        this.darkPanel1 = darkPanel1;
    }


    public void setDarkPanel2(DarkPanelElement darkPanel2) {
        this.darkPanel2 = darkPanel2;
    }


    private void onExpandButtonPressed() {
        // Either panel may be unset, so each is checked for null on its own.
        if (darkPanel1 != null) {
            darkPanel1.disableMagnet();
        }
        if (darkPanel2 != null) {
            darkPanel2.disableMagnet();
        }
        destroy();
    }
}
