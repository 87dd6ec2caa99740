/*
 * Runs a common, non-hostile scout encounter with three choices. Buying information costs PRICE
 * through the base getServiceReaction, which is handed a reaction that scouts nearby nodes with
 * 0.8. "bleent" starts the global bleent game with BLEENT_REWARD. "decline" closes.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.bleent.BleentGlobalWorker;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncScoutNearby extends AbstractEncounter {
    /**
     * Cost of the information, shown on its button and passed to getServiceReaction.
     */
    public static final int PRICE = 25;
    /**
     * Reward handed to the bleent game when it is launched from here.
     */
    public static final int BLEENT_REWARD = 25;


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_scout_nearby",
                new ButtonData[]{
                        new ButtonData(getServiceString("buy_info", PRICE),
                                getBuyInfoReaction()),
                        new ButtonData("bleent", getBleentReaction()),
                        new ButtonData("decline", getCloseReaction())
                }
        );
    }


    private Reaction getBleentReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The scene closes only when launchGame returns true. Otherwise the dialog stays
                // open so another option can be chosen.
                if (!BleentGlobalWorker.getInstance().launchGame(objectsLayer.protagonistManager, BLEENT_REWARD)) return;
                doCloseScene();
            }
        };
    }


    private Reaction getBuyInfoReaction() {
        return getServiceReaction("information", PRICE, new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.worldGraphManager.doScoutNearbyNodes(0.8);
            }
        });
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
