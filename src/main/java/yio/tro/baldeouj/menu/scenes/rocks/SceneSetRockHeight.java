/*
 * A modal dialog with one slider that picks a RockShape's height from 0 to 5. The caller must pass
 * the shape through setShape before the dialog appears. On appearing, the slider is moved to the
 * shape's current height. When the dialog is destroyed, the chosen height is written back to the
 * shape.
 */
package yio.tro.baldeouj.menu.scenes.rocks;

import yio.tro.baldeouj.menu.elements.rocks_generation.RockShape;
import yio.tro.baldeouj.menu.elements.switch_element.AbstractSlideableElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneSetRockHeight extends ModalSceneYio {

    RockShape shape;
    int[] heightValues;
    private AbstractSlideableElement slider;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.14);
        // The values must exist before createInternals, because the slider takes this array as its
        // possible values.
        initHeightValues();
        createInternals();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    private void loadValues() {
        slider.setValueIndex(getHeightIndexFromShape());
    }


    int getHeightIndexFromShape() {
        // A linear search for the slot that holds the current height. A height not in the array,
        // such as 7, falls back to index 0, which is height 0.
        for (int i = 0; i < heightValues.length; i++) {
            int value = heightValues[i];
            if (value == shape.height) {
                return i;
            }
        }
        return 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        applyValues();
    }


    private void applyValues() {
        // The slider index maps back through the same array, so index 3 stores height 3.
        shape.height = heightValues[slider.getValueIndex()];
    }


    private void createInternals() {
        slider = uiFactory.getOldSlider()
                .setParent(defaultPanel)
                .centerHorizontal().centerVertical()
                .setPossibleValues(heightValues)
                .setTitle("Height");
    }


    private void initHeightValues() {
        heightValues = new int[]{0, 1, 2, 3, 4, 5};
    }


    public void setShape(RockShape shape) {
        this.shape = shape;
    }

}
