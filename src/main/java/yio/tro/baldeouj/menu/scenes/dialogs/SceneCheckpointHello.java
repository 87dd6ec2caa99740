/*
 * Greeting at a border checkpoint, where the player either submits to inspection or turns back.
 * Inspection checks conditions in a fixed order and stops at the first one that holds. A
 * diplomatic passport passes at once; after that, a fine, contraband, a missing permission and a
 * debt each launch their own encounter. If none holds, the success dialog opens.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.encounters.EncountersFactory;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneCheckpointHello extends AbstractDialogScene{

    String[] keys = {
            "checkpoint_hello1",
            "checkpoint_hello2",
            "checkpoint_hello3",
            "checkpoint_hello4",
            "checkpoint_hello5",
    };


    @Override
    protected String generateDescription() {
        // Uses the shared game random, so unlike the capital dialog the greeting can change each
        // time it opens.
        int index = YioGdxGame.random.nextInt(keys.length);
        String key = keys[index];
        return SceneEncounter.replaceParenthesis(languagesManager.getString(key).replace("[name]", getCurrentNode().name));
    }


    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[]{
                new ButtonData("proceed_to_inspection", getInspectionReaction()),
                new ButtonData("leave", getLeaveReaction()),
        };
    }


    private Reaction getInspectionReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doInspect();
            }
        };
    }


    private void doInspect() {
        // The greeting closes before any outcome, so every branch below starts with this dialog
        // already closed.
        Scenes.checkpointHello.destroy();

        ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
        // Checked first, so a diplomatic passport skips even a pending fine or contraband.
        if (protagonistManager.hasItem(ItemType.passport_diplomatic)) {
            Scenes.checkpointSuccess.create();
            Scenes.simulationOverlay.say(languagesManager.getString("diplomatic_passport_used"));
            return;
        }

        EncountersFactory factory = getObjectsLayer().encountersManager.factory;
        // The order sets priority: a protagonist with both a fine and contraband only gets the
        // fine encounter.
        if (protagonistManager.hasFine()) {
            factory.create(EncounterType.checkpoint_fine).launch();
            return;
        }

        if (protagonistManager.hasContraband()) {
            factory.create(EncounterType.checkpoint_contraband_found).launch();
            return;
        }

        if (isPermissionProblemDetected()) {
            factory.create(EncounterType.checkpoint_no_permission).launch();
            return;
        }

        if (protagonistManager.hasDebt()) {
            factory.create(EncounterType.checkpoint_debt).launch();
            return;
        }

        Scenes.checkpointSuccess.create();
    }


    private boolean isPermissionProblemDetected() {
        ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
        // When tagBackwards is set, no permission problem is reported.
        if (protagonistManager.tagBackwards) return false;
        // Permission is questioned only if the protagonist was in another country on the previous
        // turn; otherwise the last check is never reached.
        if (!protagonistManager.wasInAnotherCountryLastTurn()) return false;
        return !protagonistManager.doesHaveLegalPermissionToBeHere();
    }


    private Reaction getLeaveReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.checkpointHello.destroy();
                // Leaving moves the protagonist back instead of through the checkpoint.
                getObjectsLayer().protagonistManager.goBack();
            }
        };
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return false;
    }


    @Override
    protected double getTextAreaHeight() {
        return 0.35;
    }
}
