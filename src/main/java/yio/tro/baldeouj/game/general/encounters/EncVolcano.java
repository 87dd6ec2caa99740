/*
 * Rare, hostile encounter with three choices, each leading to a one-button follow-up node whose
 * only button closes the encounter. Running away and ignoring both call doApplyDamage, with 1 and
 * 3 respectively, while turbo charging costs five fuel instead. Each follow-up node is built
 * inside its reaction's apply, so it is created only when the button is pressed.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncVolcano extends AbstractEncounter{
	@Override
	public RarityType getRarity() {
		return RarityType.rare;
	}
	@Override
	protected EncounterNode createRootNode() {
		return new EncounterNode(
			"enc_volcano",
			new ButtonData[]{
				new ButtonData("run_away", getRunAwayReaction()),
				new ButtonData("turbo_charge", getTurboReaction()),
				new ButtonData("ignore", getIgnoreReaction()),
			}
		);
	}
	private Reaction getIgnoreReaction() {
		return new Reaction() {
			@Override
			protected void apply() {
				// Ignoring costs the most: 3 damage, against 1 for running away.
				objectsLayer.protagonistManager.doApplyDamage(3);
				doLaunchSubNode(new EncounterNode(
        			"enc_volcano_c1",
        			new ButtonData[]{
        				new ButtonData("...", getCloseReaction()),
        			}
        		));
			}
		};
	}
	private Reaction getTurboReaction() {
		return new Reaction() {
			@Override
			protected void apply() {
				// The announced amount in the message below is hard-coded, so it must change
				// together with the 5 passed to consume.
				objectsLayer.protagonistManager.consume(ItemType.fuel, 5);
				String fuelName = LanguagesManager.getInstance().getString("item_fuel");
				say("-" + fuelName + " (x5)");
				doLaunchSubNode(getTurboNode());
			}
		};
	}
	private EncounterNode getTurboNode() {
		return new EncounterNode(
			"enc_volcano_b1",
			new ButtonData[]{
				new ButtonData("...", getCloseReaction())
			}
		);
	}
	private Reaction getRunAwayReaction() {
		return new Reaction() {
			@Override
			protected void apply() {
				objectsLayer.protagonistManager.doApplyDamage(1);
        		doLaunchSubNode(new EncounterNode(
        			"enc_volcano_a1",
        			new ButtonData[]{
        				new ButtonData("...", getCloseReaction()),
        			}
        		));
			}
		};
	}
	@Override
	public boolean isHostile() {
		return true;
	}
}
