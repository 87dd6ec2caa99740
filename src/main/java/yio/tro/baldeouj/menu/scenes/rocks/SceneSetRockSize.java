/*
 * A modal dialog with one slider that picks a rock scheme's size from the manager's sizeValues.
 * The caller must pass the scheme through setRockScheme before the dialog appears. On appearing,
 * the slider shows the scheme's current size. When the dialog is destroyed, the chosen size is
 * written back to the scheme.
 */
package yio.tro.baldeouj.menu.scenes.rocks;

import yio.tro.baldeouj.menu.elements.rocks_generation.RockScheme;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockSchemesManager;
import yio.tro.baldeouj.menu.elements.switch_element.AbstractSlideableElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneSetRockSize extends ModalSceneYio {

    RockScheme rockScheme;
    private AbstractSlideableElement slider;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.14);
        createInternals();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    private void loadValues() {
        slider.setValueIndex(getSizeIndexFromRockScheme());
    }


    private int getSizeIndexFromRockScheme() {
        // This is a linear search for the slot that matches the scheme's size. A size that is not
        // found falls back to index 1, the second entry.
        for (int i = 0; i < getSizeValues().length; i++) {
            if (getSizeValues()[i] == rockScheme.size) return i;
        }
        return 1;
    }


    int[] getSizeValues() {
        // Every call reads the manager's array, so the slider's options, the lookup and the
        // write-back all use the same values.
        return RockSchemesManager.getInstance().sizeValues;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        applyValues();
    }


    private void applyValues() {
        // The slider index is turned back into a size through the same array, and the result is
        // stored in the scheme on close.
        rockScheme.size = getSizeValues()[slider.getValueIndex()];
    }


    private void createInternals() {
        slider = uiFactory.getOldSlider()
                .setParent(defaultPanel)
                .centerHorizontal().centerVertical()
                .setPossibleValues(getSizeValues())
                .setTitle("Size");
    }


    public void setRockScheme(RockScheme rockScheme) {
        this.rockScheme = rockScheme;
    }

}
