/*
 * Legendary, non-hostile encounter built as a dialog tree in which every path ends by closing the
 * scene. Exploring opens a node with yes, no and farewell. Yes offers information, advice or a
 * joke, and information calls doScoutNearbyNodes with 1.0 before its closing node. No leads
 * through one more node to a result that calls doApplyDamage with 1. All nodes reached through
 * getSubNodeReaction are constructed when createRootNode runs.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncWormWeb extends AbstractEncounter{

	@Override
	public RarityType getRarity() {
		return RarityType.legendary;
	}

	@Override
	protected EncounterNode createRootNode() {
		return new EncounterNode(
				"enc_worm_web",
				new ButtonData[]{
						new ButtonData("explore", getSubNodeReaction(getExploreSubNode())),
						new ButtonData("ignore", getCloseReaction()),
				}
		);
	}


	private EncounterNode getExploreSubNode() {
		return new EncounterNode(
				"enc_worm_web_a1",
				new ButtonData[]{
						new ButtonData("yes", getSubNodeReaction(getYesSubNode())),
						new ButtonData("no", getSubNodeReaction(getNoSubNode())),
						new ButtonData("good_bye", getCloseReaction()),
				}
		);
	}


	private EncounterNode getYesSubNode() {
		return new EncounterNode(
				"enc_worm_web_c1",
				new ButtonData[]{
						new ButtonData("information", getInfoReaction()),
						new ButtonData("advice", getSubNodeReaction(getAdviceSubNode())),
						new ButtonData("a_joke", getSubNodeReaction(getJokeSubNode())),
				}
		);
	}


	private EncounterNode getAdviceSubNode() {
		return new EncounterNode(
				"enc_worm_web_d3",
				new ButtonData[]{
						new ButtonData("...", getCloseReaction()),
				}
		);
	}


	private EncounterNode getJokeSubNode() {
		return new EncounterNode(
				"enc_worm_web_d2",
				new ButtonData[]{
						new ButtonData("...", getCloseReaction()),
				}
		);
	}


	private Reaction getInfoReaction() {
		return new Reaction() {
			@Override
			protected void apply() {
				// The world change happens in the reaction itself; the node launched afterwards
				// only closes the encounter.
				objectsLayer.worldGraphManager.doScoutNearbyNodes(1.0);
				doLaunchSubNode(new EncounterNode(
						"enc_worm_web_d1",
						new ButtonData[]{
								new ButtonData("...", getCloseReaction()),
						}
				));
			}
		};
	}


	private EncounterNode getNoSubNode() {
		return new EncounterNode(
				"enc_worm_web_b1",
				new ButtonData[]{
						new ButtonData("...", getFightResultReaction()),
				}
		);
	}


	/**
	 * Unlike the other leaves, this is a reaction rather than a prebuilt node, because the damage
	 * must be applied at the moment the player presses the button in node b1.
	 */
	private Reaction getFightResultReaction() {
		return new Reaction() {
			@Override
			protected void apply() {
				objectsLayer.protagonistManager.doApplyDamage(1);
				doLaunchSubNode(new EncounterNode(
						"enc_worm_web_b2",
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
