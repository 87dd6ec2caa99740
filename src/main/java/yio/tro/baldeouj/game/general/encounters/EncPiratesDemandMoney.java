/*
 * Common hostile encounter with two choices: pay TRIBUTE_PRICE or fight for the inherited reward.
 * Payment goes through the inherited service reaction, which is handed a reaction that only closes
 * the scene.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncPiratesDemandMoney extends AbstractEncounter {

    public static final int TRIBUTE_PRICE = 42;


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("pirates_demand_money", new ButtonData[]{
                new ButtonData(getPayTributeName(), getPayTributeReaction()),
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction()))
        });
    }


    /**
     * The label is the localized pay_tribute text followed by the tribute formatted by the
     * countries manager, shown in parentheses.
     */
    private String getPayTributeName() {
        String price = objectsLayer.countriesManager.generateMoneyString(TRIBUTE_PRICE);
        return LanguagesManager.getInstance().getString("pay_tribute") + " (" + price + ")";
    }


    private Reaction getPayTributeReaction() {
        return getServiceReaction("tribute", TRIBUTE_PRICE, new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
            }
        });
    }


    @Override
    public boolean isHostile() {
        return true;
    }
}
