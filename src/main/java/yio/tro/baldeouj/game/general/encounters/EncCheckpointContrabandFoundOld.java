package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.SndCheckpoint;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCheckpointContrabandFoundOld extends AbstractEncounter{

    /**
     * Bribe price in the current country's money, fixed when the root node is built and read again
     * when the bribe is attempted.
     */
    int bribe;


    @Override
    protected EncounterNode createRootNode() {
        updateBribe();
        return new EncounterNode(
                generateMessage(),
                new ButtonData[]{
                        new ButtonData("obey_the_law", getObeyReaction()),
                        new ButtonData("currency_exchange", getCurrencyExchangeReaction()),
                        new ButtonData(getServiceString("bribe", bribe), getBribeReaction())
                }
        );
    }


    private String generateMessage() {
        String result = LanguagesManager.getInstance().getString("contraband_found");
        StringBuilder builder = new StringBuilder();
        ArrayList<AbstractItemData> contrabandList = objectsLayer.protagonistManager.generateContrabandList();
        for (int i = 0; i < contrabandList.size(); i++) {
            AbstractItemData data = contrabandList.get(i);
            String s = ItemNamesWorker.getInstance().generateName(data);
            builder.append(Yio.getUncapitalizedString(s));
            if (i < contrabandList.size() - 1) {
                builder.append(", ");
            }
        }
        // An empty contraband list replaces the placeholder with an empty string.
        result = result.replace("[item]", builder.toString());
        return result;
    }


    private Reaction getCurrencyExchangeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // The parent is set before create so that leaving the exchange scene returns to
                // the encounter scene.
                Scenes.currencyExchange.setParentScene(Scenes.encounter);
                Scenes.currencyExchange.create();
            }
        };
    }


    private void updateBribe() {
        // Random part of the price, Yio.getRTSV() scaled by 60.
        double randomInc = Yio.getRTSV() * 60;
        // Price is 217 * 2^difficulty plus the random part, truncated by the int cast; difficulty
        // 2 gives 868 plus up to the random increment.
        bribe = (int) ((217 * Math.pow(2, objectsLayer.countriesManager.getData(getCurrentCountryId()).difficulty)) + randomInc);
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

        // With too little money only a toast is shown and the dialog stays open, so the player can
        // still pick another option.
        if (protagonistManager.countMoney(getCurrentCountryId()) < bribe) {
            showNotEnoughMoneyToast(bribe);
            return;
        }

        // Money is taken before the outcome is known, so a failed bribe is still paid.
        protagonistManager.subtractMoney(getCurrentCountryId(), bribe);
        sayAboutMoneySubtraction(bribe, "bribe");

        // Assumes the node the protagonist stands on holds a SndCheckpoint; any other data type
        // would throw a ClassCastException here.
        SndCheckpoint checkpoint = (SndCheckpoint) protagonistManager.currentNode.data;
        if (canBeBribed(checkpoint)) {
            onSuccessfulBribe();
        } else {
            onFailedBribe();
        }
    }


    private void onFailedBribe() {
        EncounterNode node = new EncounterNode(
                "checkpoint_bribe_failed",
                new ButtonData[]{
                        new ButtonData("...", getBribeFailedReaction())
                }
        );
        // Replaces the current dialog with a node whose single "..." button leads to confiscation.
        doLaunchSubNode(node);
    }


    private Reaction getBribeFailedReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // Same outcome as obeying, after the bribe money is already gone.
                objectsLayer.protagonistManager.removeContraband();
                Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("contraband_confiscated"));
                objectsLayer.protagonistManager.goBack();
            }
        };
    }


    private void onSuccessfulBribe() {
        doCloseScene();
        Scenes.checkpointAfterCheck.create();
    }


    private Reaction getObeyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                objectsLayer.protagonistManager.removeContraband();
                Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("contraband_confiscated"));
                objectsLayer.protagonistManager.goBack();
            }
        };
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
