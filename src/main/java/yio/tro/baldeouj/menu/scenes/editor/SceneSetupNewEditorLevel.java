/*
 * Modal dialog for starting a new editor level: a level-size slider and a create button in a panel
 * 0.8 wide and 0.215 high. Pressing create turns the slider position into a LevelSize and starts
 * editor_create loading at once.
 */
package yio.tro.baldeouj.menu.scenes.editor;

import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.loading.LoadingType;
import yio.tro.baldeouj.menu.elements.switch_element.AbstractSlideableElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.ColorYio;

public class SceneSetupNewEditorLevel extends ModalSceneYio {

    private AbstractSlideableElement slider;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.215);

        createSlider();
        createApplyButton();
    }


    private void createApplyButton() {
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.4, 0.05)
                .alignBottom(0.02)
                .alignRight(0.03)
                .applyText("create")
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
        LoadingParameters parameters = new LoadingParameters();
        // The slider's values were set from LevelSize.class, so its value index maps straight to
        // an ordinal; for example, index 0 gives LevelSize.values()[0].
        parameters.levelSize = LevelSize.values()[slider.getValueIndex()];
        yioGdxGame.loadingManager.startInstantly(LoadingType.editor_create, parameters);
        System.out.println("SceneSetupNewEditorLevel.onApplyButtonPressed");
    }


    private void createSlider() {
        slider = uiFactory.getOldSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignTop(0.025)
                .setTitle("level_size")
                .setAccentColor(ColorYio.aqua)
                .setPossibleValues(LevelSize.class);
        // Preselects LevelSize.average by its ordinal, so the dialog opens on that size; this
        // needs the slider to list values in enum order.
        slider.setValueIndex(LevelSize.average.ordinal());
    }


    @Override
    protected double getPanelWidth() {
        return 0.8;
    }

}
