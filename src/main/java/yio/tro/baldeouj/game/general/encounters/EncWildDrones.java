/*
 * Common, non-hostile encounter where the player may try to catch a drone. The attempt goes
 * through check(0.5), which picks between two nodes. On success, the node's button grants a
 * capsule item. On failure, the node's button just closes the encounter.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncWildDrones extends AbstractEncounter{

	@Override
	public RarityType getRarity() {
		return RarityType.common;
	}

	@Override
	protected EncounterNode createRootNode() {
		return new EncounterNode(
				"enc_wild_drones",
				new ButtonData[]{
						new ButtonData("try_to_catch", getTryToCatchReaction()),
						new ButtonData("ignore", getCloseReaction()),
				}
		);
	}
	
	
	private Reaction getTryToCatchReaction() {
		return new Reaction() {
			@Override
			protected void apply() {
				tryToCatch();
			}
		};
	}
	
	
	private void tryToCatch() {
		if (check(0.5)) {
			doLaunchSubNode(new EncounterNode(
					"enc_wild_drones_a1",
					new ButtonData[]{
							new ButtonData("...", getSuccessReaction()),
					}
			));
		} else {
			doLaunchSubNode(new EncounterNode(
					"enc_wild_drones_a2",
					new ButtonData[]{
							new ButtonData("...", getCloseReaction()),
					}
			));
		}
	}
	
	
	/**
	 * Closes the scene, then builds the reward: a new capsule from ItemDataFactory, cast to
	 * IdCapsule, given a random hp and a random variation taken from VariationsStorage.
	 */
	private Reaction getSuccessReaction() {
		return new Reaction() {
			@Override
			protected void apply() {
				doCloseScene();
				
				IdCapsule idCapsule = (IdCapsule) ItemDataFactory.create(ItemType.capsule);
				// hp lies in [0.1, 0.2): a random value of 0.4 gives 0.1 + 0.04 = 0.14.
				idCapsule.hp = 0.1 + YioGdxGame.random.nextDouble() * 0.1;
				VariationsStorage variationsStorage = VariationsStorage.getInstance();
				// Only the variation's type is stored on the capsule, not the variation object
				// itself.
				idCapsule.variationType = variationsStorage.getRandomVariation(YioGdxGame.random).type;
				
				doGiveReward(new AbstractItemData[]{
						idCapsule
				});
			}
		};
	}
	
	
	@Override
	public boolean isHostile() {
		return false;
	}

}
