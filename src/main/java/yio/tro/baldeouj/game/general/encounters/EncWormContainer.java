/*
 * Legendary, non-hostile encounter. Exploring calls doApplyDamage with 1 and then shows a
 * one-button follow-up node that closes the encounter, while ignoring closes it at once.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncWormContainer extends AbstractEncounter{

	@Override
	public RarityType getRarity() {
		return RarityType.legendary;
	}

	@Override
	protected EncounterNode createRootNode() {
		return new EncounterNode(
			"enc_worm_container",
			new ButtonData[]{
				new ButtonData("explore", getExploreReaction()),
				new ButtonData("ignore", getCloseReaction()),
			}
		);
	}
	
	
	private Reaction getExploreReaction() {
		return new Reaction() {
			@Override
			protected void apply() {
				// The damage happens when the button is pressed, before the follow-up node is
				// built and shown.
				objectsLayer.protagonistManager.doApplyDamage(1);
        		doLaunchSubNode(new EncounterNode(
        			"enc_worm_container_a1",
        			new ButtonData[]{
        				new ButtonData("...", getCloseReaction()),
        			}
        		));
			}
		};
	}
	
	
	@Override
	public boolean isHostile() {
		return false;
	}

}
