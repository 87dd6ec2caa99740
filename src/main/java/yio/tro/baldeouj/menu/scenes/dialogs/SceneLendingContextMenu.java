/*
 * Lending context menu: a repay-debt option followed by one take-loan option for each fixed offer
 * built in the constructor. Each loan button shows the amount as a money string and its extra
 * payback percentage. Choosing an offer passes that amount and rate to protagonistManager.getLoan.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneLendingContextMenu extends AbstractContextMenu {

    private ArrayList<SlcData> list;

    public SceneLendingContextMenu() {
        initList();
    }


    @Override
    public void loadItems() {
        contextMenuElement.loadItems(getArray());
    }


    private ButtonData[] getArray() {
        int size = list.size();
        // Slot 0 is reserved for repaying, so each offer i goes to index i + 1.
        ButtonData[] array = new ButtonData[size + 1];
        array[0] = new ButtonData("repay_debt", getRepayDebtReaction());
        for (int i = 0; i < list.size(); i++) {
            SlcData slcData = list.get(i);
            String buttonTitle = LanguagesManager.getInstance().getString("take") + " " +
                    getObjectsLayer().countriesManager.generateMoneyString(slcData.value) +
                    " (" + ((int)(slcData.paybackRate * 100.1) - 100) + "%)";
            array[i + 1] = new ButtonData(buttonTitle, getTakeLoanReaction(slcData));
        }
        return array;
    }


    private Reaction getRepayDebtReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The menu closes first, so it disappears even when there is no debt and only the
                // "no_debts" toast is shown.
                destroy();

                if (!getObjectsLayer().protagonistManager.hasDebt()) {
                    Scenes.toast.show("no_debts");
                    return;
                }

                getObjectsLayer().protagonistManager.repayDebt();
            }
        };
    }


    private Reaction getTakeLoanReaction(final SlcData slcData) {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // Each reaction captures its own offer, so the button pays out the amount and rate
                // shown on it.
                getObjectsLayer().protagonistManager.getLoan(slcData.value, slcData.paybackRate);
            }
        };
    }


    /**
     * Three offers in which a larger loan has a lower payback rate: 1024 at 25%, 2048 at 20% and
     * 4096 at 15%.
     */
    private void initList() {
        list = new ArrayList<>();
        list.add(new SlcData(1024, 1.25));
        list.add(new SlcData(2048, 1.2));
        list.add(new SlcData(4096, 1.15));
    }
}
