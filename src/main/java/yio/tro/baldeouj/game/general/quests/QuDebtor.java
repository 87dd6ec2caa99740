/*
 * Tracks a debt quest with one step that completes when value reaches zero, and it cannot be
 * refused. value is the saved amount. viewValue is the copy shown in the step message and changes
 * only through updateViewValue.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.menu.LanguagesManager;

public class QuDebtor extends AbstractQuest{

    public int value;
    public int viewValue;


    public QuDebtor(QuestsManager manager) {
        super(manager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // decideParameters sets value to 0, so a freshly decided debt completes on
                        // the next update unless value is raised first.
                        return value == 0;
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }


                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("repay_debt") + " (" + getObjectsLayer().countriesManager.generateMoneyString(viewValue) + ")";
                    }
                }
        };
    }


    @Override
    public void decideParameters() {
        value = 0;
        updateViewValue();
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + value;
    }


    @Override
    protected void decodeSpecificStuff(String source) {
        value = Integer.valueOf(source);
        // viewValue is not saved, so it is rebuilt from value after loading.
        updateViewValue();
    }


    public void updateViewValue() {
        viewValue = value;
    }


    @Override
    public boolean isRefusable() {
        return false;
    }
}
