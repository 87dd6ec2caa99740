/*
 * Lets the player help a station under attack or leave. Helping closes the dialog and starts a
 * battle whose reward is fuel plus money. Leaving closes the dialog and moves the protagonist
 * back. getRarity returns null.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncGasStationUnderAttack extends AbstractEncounter {

    @Override
    public RarityType getRarity() {
        return null;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_gas_station_under_attack",
                new ButtonData[]{
                        new ButtonData("help", getHelpReaction()),
                        new ButtonData("leave", getLeaveReaction()),
                }
        );
    }


    private Reaction getHelpReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // The reward is generated here, when help is pressed, and passed to the battle
                // together with 0.7f.
                doLaunchBattle(0.7f, getRewardReaction(generateReward()));
            }
        };
    }


    private AbstractItemData[] generateReward() {
        ArrayList<AbstractItemData> list = new ArrayList<>();

        list.add(new IdBasic(
                ItemType.fuel,
                ItemSpecs.getStackLimit(ItemType.fuel) - YioGdxGame.random.nextInt(6)
        ));

        // Adds one or two money stacks in the current country's currency, each between the limit
        // minus 49 and the limit. The currency is looked up again on each pass, but it depends
        // only on the country id.
        for (int n = YioGdxGame.random.nextInt(2) + 1; n > 0; n--) {
            ItemType money = ItemConverter.getInstance().getMoney(getCurrentCountryId());
            int stackLimit = ItemSpecs.getStackLimit(money);
            list.add(new IdBasic(money, stackLimit - YioGdxGame.random.nextInt(50)));
        }

        return list.toArray(new AbstractItemData[0]);
    }


    private Reaction getLeaveReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                objectsLayer.protagonistManager.goBack();
            }
        };
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
