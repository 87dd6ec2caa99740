/*
 * Rare, non-hostile encounter that either starts a battle or hands out a quest. Fighting passes
 * 0.5f and the inherited reward reaction to getLaunchBattleReaction. Agreeing walks through two
 * one-button nodes and ends by adding the meditation quest, and hasQuest reports true.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncYoga extends AbstractEncounter{
	@Override
	public RarityType getRarity() {
		return RarityType.rare;
	}
	@Override
	protected EncounterNode createRootNode() {
		return new EncounterNode(
			"enc_yoga",
			new ButtonData[]{
				new ButtonData("fight", getLaunchBattleReaction(0.5f, getRewardReaction())),
				new ButtonData("agree", getSubNodeReaction(getAgreeNode())),
				new ButtonData("ignore", getCloseReaction()),
			}
		);
	}
	private EncounterNode getAgreeNode() {
		return new EncounterNode(
			"enc_yoga_a1",
			new ButtonData[]{
				new ButtonData("...", getSubNodeReaction(getExplanationNode())),
			}
		);
	}
	private EncounterNode getExplanationNode() {
		return new EncounterNode(
			"enc_yoga_a2",
			new ButtonData[]{
				new ButtonData("...", getExitReaction()),
			}
		);
	}
	private Reaction getExitReaction() {
		return new Reaction() {
			@Override
			protected void apply() {
				// Only this final button of the agree branch adds the quest; leaving from the root
				// or fighting adds none.
				doCloseScene();
				objectsLayer.questsManager.add(QuestType.meditation);
			}
		};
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
