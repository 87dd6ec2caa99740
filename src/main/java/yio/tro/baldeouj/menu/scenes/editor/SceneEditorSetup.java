/*
 * Modal editor settings dialog: a panel of height 0.4 holding a difficulty switch and an export
 * button. Each time the dialog appears, the switch is reset. When the dialog is destroyed,
 * applyValues runs after the base teardown.
 */
package yio.tro.baldeouj.menu.scenes.editor;

import yio.tro.baldeouj.game.general.Difficulty;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.switch_element.AbstractSlideableElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneEditorSetup extends ModalSceneYio {

    private AbstractSlideableElement switchDifficulty;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.4);

        createTitle();
        createInternals();
    }


    private void createTitle() {
        uiFactory.getTitleViewElement()
                .setAnchor(defaultPanel)
                .setString("editor");
    }


    private void createInternals() {
        // The switch takes its values from the Difficulty enum, so its value index is a position
        // in Difficulty.values().
        switchDifficulty = uiFactory.getSwitchUiElement()
                .setParent(defaultPanel)
                .alignTop(0.01)
                .centerHorizontal()
                .setTitle("difficulty")
                .setPossibleValues(Difficulty.class);

        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.7, 0.06)
                .centerHorizontal()
                .alignBottom(0.02)
                .setBackground(BackgroundYio.sky)
                .setShadow(false)
                .setTouchOffset(0.02)
                .applyText("export")
                .setReaction(getExportReaction());
    }


    private Reaction getExportReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The export reaction closes the dialog before doing anything else.
                destroy();
                System.out.println("SceneEditorSetup.apply");
            }
        };
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        // loadValues runs after the base onAppear. Every appearance therefore puts the switch back
        // to index 2, and an earlier choice is not kept.
        loadValues();
    }


    private void loadValues() {
        switchDifficulty.setValueIndex(2);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        applyValues();
    }


    private void applyValues() {
        System.out.println("SceneEditorSetup.applyValues");
    }

}
