/*
 * Lets the player pick a number of turns to sleep on a slider with fixed choices, showing the
 * resulting price on the apply button. Pressing the button charges the money and hands over to the
 * sleep process scene with the chosen turn count. The slider's value-change reaction and onAppear
 * both refresh the button text. Price and turns are both read through the slider's current index
 * into values.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.switch_element.AbstractSlideableElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneSleepDialog extends ModalSceneYio {

    private AnnounceViewElement panel;
    private AbstractSlideableElement slider;
    private ButtonYio button;
    /**
     * Turn choices shown by the slider, indexed by the slider's value index.
     */
    private int[] values;


    @Override
    protected void initialize() {
        // Order matters: values must exist before the slider takes them, the panel before its
        // children, and the slider before the button, whose text reads the slider index through
        // calculatePrice.
        initValues();
        createDarken();
        createCloseButton();
        createPanel();
        createSlider();
        createButtons();
    }


    private void createButtons() {
        // The width is 4.2 times the width equivalent of the 0.05 button height.
        double width = 4.2 * GraphicsYio.convertToWidth(0.05);
        button = uiFactory.getButton()
                .setParent(panel)
                .setSize(width, 0.05)
                .alignRight(0.023)
                .alignBottom(GraphicsYio.convertToHeight(0.023))
                .setCornerRadius(GraphicsYio.defCornerRadius / 2)
                .setBackground(BackgroundYio.mm)
                .applyText(generateButtonString())
                .setReaction(getApplyReaction());
    }


    private Reaction getApplyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onApplyButtonPressed();
            }
        };
    }


    private void onApplyButtonPressed() {
        int havingMoney = getObjectsLayer().protagonistManager.countMoney();
        int price = calculatePrice();
        // Without enough money, the dialog stays open and only a toast is shown.
        if (havingMoney < price) {
            showNotEnoughMoneyToast(price);
            return;
        }
        int countryId = getObjectsLayer().protagonistManager.currentNode.countryId;
        getObjectsLayer().protagonistManager.subtractMoney(countryId, price);
        destroy();
        // setTurns comes after create; sleepElement is assigned only in
        // SceneSleepProcess.initialize.
        Scenes.sleepProcess.create();
        Scenes.sleepProcess.sleepElement.setTurns(getTurns());
    }


    protected void showNotEnoughMoneyToast(int price) {
        int cid = getObjectsLayer().protagonistManager.currentNode.countryId;
        String message = InventoryUiElement.generateNotEnoughMoneyString(getObjectsLayer().countriesManager, cid, price, getObjectsLayer().protagonistManager.countMoney(cid));
        Scenes.toast.show(message);
    }


    private String generateButtonString() {
        return Yio.processVerbString("sleep") + " (" + getObjectsLayer().countriesManager.generateMoneyString(calculatePrice()) + ")";
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Index 2 preselects 32 turns each time the dialog appears.
        slider.setValueIndex(2);
        updateButtonText();
    }


    private int calculatePrice() {
        // Index -1 means nothing is selected; returning 0 here avoids indexing values with -1.
        if (slider.getValueIndex() == -1) return 0;
        // The cast truncates before 12 is added: 32 turns give (int) 137.6 + 12 = 149, 8 turns
        // give 46, and 128 turns give 562.
        return (int) (getTurns() * 4.3) + 12;
    }


    public int getTurns() {
        // An index of -1 would throw ArrayIndexOutOfBoundsException; calculatePrice checks for it
        // before calling.
        return values[slider.getValueIndex()];
    }


    private void initValues() {
        values = new int[]{8, 16, 32, 64, 128};
    }


    private void createSlider() {
        slider = uiFactory.getModestSliderElement()
                .setParent(panel)
                .centerHorizontal()
                .alignTop(0.01)
                .setTitle("turns")
                .setPossibleValues(values)
                .setValueChangeReaction(getSliderReaction());
    }


    private Reaction getSliderReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                updateButtonText();
            }
        };
    }


    private void updateButtonText() {
        // The previous label is kept when nothing is selected.
        if (slider.getValueIndex() == -1) return;
        button.applyText(generateButtonString());
        button.moveElement();
        button.moveElement();
    }


    private void createPanel() {
        // The panel text is a single space; the panel serves as the parent frame for the slider
        // and the button.
        panel = uiFactory.getAnnounceViewElement()
                .setSize(0.9, 0.17)
                .centerHorizontal()
                .alignBottom(0.12)
                .setText(" ")
                .setBorderEnabled(false)
                .setConvexEnabled(false)
                .setBackgroundColor(BackgroundYio.sky)
                .setAnimation(AnimationYio.down);
    }

}
