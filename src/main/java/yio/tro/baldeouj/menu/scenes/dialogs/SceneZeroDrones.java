/*
 * Dialog with no title and a localized "zero_drones" description; its single button closes it and
 * then runs a defeat reaction that the caller supplies.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.reactions.Reaction;

public class SceneZeroDrones extends AbstractDialogScene{

    Reaction defeatReaction;


    @Override
    protected String getTitleKey() {
        return "";
    }


    @Override
    protected String generateDescription() {
        return languagesManager.getString("zero_drones");
    }


    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[]{
                new ButtonData("eh", getReaction())
        };
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // defeatReaction is used without a null check, so setDefeatReaction must be called
                // before this button can be pressed.
                defeatReaction.perform(menuControllerYio);
            }
        };
    }


    public void setDefeatReaction(Reaction defeatReaction) {
        this.defeatReaction = defeatReaction;
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return false;
    }
}
