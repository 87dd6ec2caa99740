/*
 * A common, non-hostile merchant encounter whose middle button is chosen at random each time the
 * root node is built. The trade button closes the dialog and then opens the merchant's buy scene.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncTravelingMerchant extends AbstractEncounter{

    public static final int CARD_GAME_TICKET = 50;
    /**
     * Set by createRootNode before generateButtonsArray reads it. A value of 1 is passed to
     * getCardGameReaction as true, and 2 as false.
     */
    int cardGameType; // 0 - fight, 1 - bleent, 2 - rjomba


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        // nextInt(3) yields 0, 1 or 2 with equal odds, so each variant appears about a third of
        // the time.
        cardGameType = YioGdxGame.random.nextInt(3);
        return new EncounterNode(
                "enc_traveling_merchant",
                generateButtonsArray()
        );
    }


    /**
     * Always produces three buttons: trade first, then either a card game costing CARD_GAME_TICKET
     * or a fight, then decline. For 0, a battle with the standard reward takes the place of the
     * card game.
     */
    private ButtonData[] generateButtonsArray() {
        ArrayList<ButtonData> list = new ArrayList<>();

        list.add(new ButtonData("trade", getTradeReaction()));

        if (cardGameType > 0) {
            String ticket = getServiceString((cardGameType == 2 ? "rjomba" : "bleent"), CARD_GAME_TICKET);
            list.add(new ButtonData(ticket, getCardGameReaction(cardGameType == 1, CARD_GAME_TICKET)));
        } else {
            list.add(new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())));
        }

        list.add(new ButtonData("decline", getCloseReaction()));

        return list.toArray(new ButtonData[0]);
    }


    private Reaction getTradeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                Scenes.travelingMerchantBuy.create();
            }
        };
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
