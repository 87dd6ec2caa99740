/*
 * Dialog for a fishing spot with a single button. Pressing it records a fishing licence action and
 * then opens the fishing mini-game. The dialog can be reopened repeatedly and uses a fixed text
 * area height of 0.3.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeParameters;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneFishingSpotDialog extends AbstractDialogScene{

    @Override
    protected void onEndCreation() {
        super.onEndCreation();
        // Overrides the dark panel's animation, so it must come after super.onEndCreation() has
        // set up the panel.
        darkPanelElement.setAnimation(AnimationYio.down_then_shrink);
    }


    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[]{
                new ButtonData("go_fishing", getFishingReaction()),
        };
    }


    private Reaction getFishingReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();

                // The licensed action is recorded before the mini-game opens, whatever its
                // outcome.
                getObjectsLayer().protagonistManager.onLicensedActionPerformed(LicenseType.fishing);


                // go fishing
                Scenes.mgeFishing.create();
                // mgElement is configured only after create(); it receives the clicked dialog
                // button and parameters whose three values are all null.
                Scenes.mgeFishing.mgElement.setDialogButton(lastButtonClicked);
                Scenes.mgeFishing.mgElement.setParameters(new MgeParameters(null, null, null));
            }
        };
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }

    @Override
    protected double getTextAreaHeight() {
        return 0.3;
    }
}
