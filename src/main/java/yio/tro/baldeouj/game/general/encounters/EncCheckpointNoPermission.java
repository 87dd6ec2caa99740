package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.SndCheckpoint;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCheckpointNoPermission extends AbstractEncounter{

    /**
     * Bribe price, fixed when the root node is built; the bribe label and the money check both use
     * this same value.
     */
    int bribe;


    @Override
    protected EncounterNode createRootNode() {
        updateBribe();
        return new EncounterNode(
                "checkpoint_no_permission",
                new ButtonData[]{
                        new ButtonData("deportation", getDeportationReaction()),
                        new ButtonData("currency_exchange", getCurrencyExchangeReaction()),
                        new ButtonData(getServiceString("bribe", bribe), getBribeReaction())
                }
        );
    }


    private Reaction getBribeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onBribeAttempted();
            }
        };
    }


    private void onBribeAttempted() {
        ProtagonistManager protagonistManager = objectsLayer.protagonistManager;

        // With too little money the attempt stops at a toast, leaving the dialog open and the
        // money untouched.
        if (protagonistManager.countMoney(getCurrentCountryId()) < bribe) {
            showNotEnoughMoneyToast(bribe);
            return;
        }

        // Money is deducted before the outcome is known, so it is lost even when the bribe fails.
        protagonistManager.subtractMoney(getCurrentCountryId(), bribe);
        sayAboutMoneySubtraction(bribe, "bribe");

        // Assumes the protagonist's current node holds a SndCheckpoint; other data would throw a
        // ClassCastException.
        SndCheckpoint checkpoint = (SndCheckpoint) protagonistManager.currentNode.data;
        if (canBeBribed(checkpoint)) {
            onSuccessfulBribe();
        } else {
            onFailedBribe();
        }
    }


    private void onSuccessfulBribe() {
        doCloseScene();
        Scenes.checkpointAfterCheck.create();
    }


    private void onFailedBribe() {
        EncounterNode node = new EncounterNode(
                "checkpoint_bribe_failed",
                new ButtonData[]{
                        new ButtonData("...", getBribeFailedReaction())
                }
        );
        // Swaps the dialog to a one-button node instead of closing it, so the player sees the
        // failure before being sent back.
        doLaunchSubNode(node);
    }


    private Reaction getBribeFailedReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // Unlike the contraband variant, no items are removed here; the protagonist is
                // only sent back.
                objectsLayer.protagonistManager.goBack();
            }
        };
    }


    private Reaction getDeportationReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                objectsLayer.protagonistManager.goBack();
            }
        };
    }


    private Reaction getCurrencyExchangeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // The parent is set before create so the exchange scene returns to this encounter.
                Scenes.currencyExchange.setParentScene(Scenes.encounter);
                Scenes.currencyExchange.create();
            }
        };
    }


    private void updateBribe() {
        double randomInc = Yio.getRTSV() * 60;
        // Price is 217 * 2^difficulty plus Yio.getRTSV() * 60, truncated to int; difficulty 1
        // gives 434 plus the random part.
        bribe = (int) ((217 * Math.pow(2, objectsLayer.countriesManager.getData(getCurrentCountryId()).difficulty)) + randomInc);
    }


    @Override
    public RarityType getRarity() {
        return null;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
