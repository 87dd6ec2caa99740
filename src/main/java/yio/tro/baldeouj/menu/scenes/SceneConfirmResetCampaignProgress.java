/*
 * Confirmation dialog for wiping campaign progress. "No" only closes the dialog. "Yes" closes it
 * and then resets progress through the CampaignManager singleton.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.game.general.campaign.CampaignManager;
import yio.tro.baldeouj.menu.reactions.Reaction;

public class SceneConfirmResetCampaignProgress extends AbstractConfirmationScene{


    @Override
    protected Reaction getNoReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
            }
        };
    }


    @Override
    protected Reaction getYesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The dialog is destroyed before the reset runs.
                destroy();
                onConfirmed();
            }
        };
    }


    void onConfirmed() {
        CampaignManager campaignManager = CampaignManager.getInstance();
        campaignManager.resetProgress();
    }


    /**
     * Whatever this returns is passed to the base scene as the question key.
     */
    @Override
    protected String getQuestionKey() {
        return "Reset campaign progress?";
    }
}
