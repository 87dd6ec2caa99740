/*
 * Rare, non-hostile encounter that can register a quest. Fighting leads to the default reward and
 * declining closes the scene. Agreeing closes the scene, adds the drone_test_drive quest and then
 * gives a capsule whose variation type is read back from that quest.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.AbstractQuest;
import yio.tro.baldeouj.game.general.quests.QuDroneTestDrive;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.elements.arena.VariationType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncDroneTestDrive extends AbstractEncounter {

    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_drone_test_drive",
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                new ButtonData("agree", getAgreeReaction()),
                new ButtonData("decline", getCloseReaction())
        );
    }


    private Reaction getAgreeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Order matters: the quest must be added before generateReward runs, because
                // extractVariationType reads the variation from the registered quest.
                doCloseScene();
                objectsLayer.questsManager.add(QuestType.drone_test_drive);
                doGiveReward(generateReward());
            }
        };
    }


    /**
     * Built at press time, not with the root node. The factory result is cast to IdCapsule, so
     * ItemDataFactory must return that type for capsule; hp is set to 1.
     */
    private AbstractItemData[] generateReward() {
        AbstractItemData[] result = new AbstractItemData[1];
        result[0] = ItemDataFactory.create(ItemType.capsule);
        IdCapsule capsule = (IdCapsule) result[0];
        capsule.variationType = extractVariationType();
        capsule.hp = 1;
        return result;
    }


    /**
     * When no drone_test_drive quest is registered, prints a message and returns null, which
     * leaves the capsule with a null variation type.
     */
    VariationType extractVariationType() {
        AbstractQuest abstractQuest = objectsLayer.questsManager.getQuest(QuestType.drone_test_drive);
        if (abstractQuest == null) {
            System.out.println("EncDroneTestDrive.extractVariationType: problem");
            return null;
        }
        QuDroneTestDrive quDroneTestDrive = (QuDroneTestDrive) abstractQuest;
        return quDroneTestDrive.variationType;
    }


    @Override
    public boolean hasQuest() {
        return true;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
