/*
 * A one-step quest that fails as soon as the protagonist's inventory screen is visible, while the
 * step never reports completion itself. It has no parameters, writes a "-" placeholder when
 * encoded and ignores the text when decoded.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class QuMeditation extends AbstractQuest {
    public QuMeditation(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isFailed() {
                        return Scenes.protagonistInventory.isCurrentlyVisible();
                    }


                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("do_not_open_inventory");
                    }


                    @Override
                    public boolean isCompleted() {
                        // Never true here, so within this class the only outcome of this step is
                        // failure.
                        return false;
                    }
                }
        };
    }


    @Override
    public void decideParameters() {

    }


    @Override
    protected String encodeSpecificStuff() {
        return "-";
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {

    }
}
