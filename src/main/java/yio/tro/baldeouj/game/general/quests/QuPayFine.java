/*
 * A single non-refusable quest that completes once value reaches zero. value is the amount still
 * owed and viewValue the amount shown in the step message, copied from value by updateViewValue
 * after setup and after decoding. decideParameters starts value at 0, so the step already counts
 * as complete until a caller assigns a fine.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.menu.LanguagesManager;

public class QuPayFine extends AbstractQuest{

    public int value;
    /**
     * Kept separate from value, so the shown amount changes only when updateViewValue is called.
     */
    public int viewValue;


    public QuPayFine(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return value == 0;
                    }


                    @Override
                    public String getMessage() {
                        String oriMsg = LanguagesManager.getInstance().getString("pay_fine_value");
                        // The shown amount is formatted by the countries manager, not printed as a
                        // raw number.
                        return oriMsg.replace("[value]", getObjectsLayer().countriesManager.generateMoneyString(viewValue));
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                }
        };
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + value;
    }


    @Override
    public void decideParameters() {
        value = 0;
        updateViewValue();
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {
        value = Integer.valueOf(encoded);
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
