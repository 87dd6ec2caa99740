/*
 * Dialog shown after a won card game. It holds the award amount and passes it on to the money
 * award scene when the player accepts.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneCardVictory extends AbstractDialogScene{

    /**
     * Must be set by the caller before the button is pressed; it is read only when the reaction
     * runs.
     */
    public int award;


    @Override
    protected String getTitleKey() {
        return "";
    }


    @Override
    protected String generateDescription() {
        return languagesManager.getString("card_victory");
    }


    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[]{
                new ButtonData("receive_award", getReaction())
        };
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // loadAward runs after create(), on the award scene that create() has just opened.
                Scenes.receiveMoneyAward.create();
                Scenes.receiveMoneyAward.loadAward(award);
            }
        };
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return false;
    }
}
