/*
 * Common, non-hostile encounter with two choices: ignoring closes it, and buying hands control to
 * the vending machine scene.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncVendingMachine extends AbstractEncounter{
	@Override
	public RarityType getRarity() {
		return RarityType.common;
	}
	@Override
	protected EncounterNode createRootNode() {
		return new EncounterNode(
			"enc_vending_machine",
			new ButtonData[]{
				new ButtonData("buy", getBuyReaction()),
				new ButtonData("ignore", getCloseReaction()),
			}
		);
	}
	/**
	 * Closes the encounter scene, then creates the vending machine scene in its place.
	 */
	private Reaction getBuyReaction() {
		return new Reaction() {
			@Override
			protected void apply() {
				doCloseScene();
				Scenes.vendingMachine.create();
			}
		};
	}
	@Override
	public boolean isHostile() {
		return false;
	}
}
