package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuDroneTestDrive;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCockroachScientistGratitude extends AbstractEncounter{

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_cockroach_scientist_gratitude",
                new ButtonData[]{
                        new ButtonData("receive_reward", getUpgradeReaction()),
                        new ButtonData("decline", getCloseReaction())
                }
        );
    }


    private Reaction getUpgradeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // Upgrades the inventory with the argument 5, then casts the drone_test_drive
                // quest to set its flag; the cast and field access need that quest to be
                // registered, or it fails with an exception.
                objectsLayer.protagonistManager.performInventoryUpgrade(5);
                ((QuDroneTestDrive) objectsLayer.questsManager.getQuest(QuestType.drone_test_drive)).upgradeReceived = true;
                // Opens the inventory after the dialog is closed, so the result of the upgrade is
                // shown at once.
                Scenes.protagonistInventory.create();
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
