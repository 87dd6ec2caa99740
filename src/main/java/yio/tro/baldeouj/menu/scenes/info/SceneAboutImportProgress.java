/*
 * Modal screen explaining import progress: initialize adds a darkening layer, a close button, then
 * a silent 0.9 by 0.33 text panel that appears with approach movement. Its bottom is 0.45 minus
 * half its height, so it is centered on 0.45 and spans 0.285 to 0.615.
 */
package yio.tro.baldeouj.menu.scenes.info;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneAboutImportProgress extends ModalSceneYio{

    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createPanel();
    }


    private void createPanel() {
        ButtonYio panel = uiFactory.getButton()
                .setSize(0.9, 0.33)
                .centerHorizontal()
                .alignBottom(0.45 - 0.33 / 2)
                .setSilent(true)
                .setAnimation(AnimationYio.down_then_shrink);
        panel
                .setFont(Fonts.mediumFont)
                .applyManyTextLines("about_import_progress")
                .setAppearParameters(MovementType.approach, 1.8);
    }
}
