/*
 * Common, non-hostile encounter whose single button hands out a reward of one capsule item.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncDeadDrone extends AbstractEncounter {

    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_dead_drone",
                new ButtonData("...", getRewardReaction(generateReward()))
        );
    }

    /**
     * Builds the capsule by hand rather than through ItemDataFactory, setting type, stack 1, hp 0
     * and a variation taken from VariationsStorage with the shared game random and argument 3.
     * Because this runs inside createRootNode, the variation is fixed before the button is
     * pressed.
     */
    private AbstractItemData[] generateReward() {
        AbstractItemData[] result = new AbstractItemData[1];
        IdCapsule capsule = new IdCapsule();
        capsule.type = ItemType.capsule;
        capsule.stack = 1;
        capsule.hp = 0;
        capsule.variationType = VariationsStorage.getInstance().getRandomVariation(YioGdxGame.random, 3).type;
        result[0] = capsule;
        return result;
    }

    @Override
    public boolean isHostile() {
        return false;
    }
}
