/*
 * Legendary, non-hostile encounter modelled as a dialog tree. Contacting opens a second node with
 * fight, advice and farewell options. Fighting calls doApplyDamage with 1 and removes one randomly
 * chosen capsule from the protagonist's items, announcing its name. Advice adds a worm_container
 * prophecy and sends the protagonist back. Nodes passed to getSubNodeReaction are all built when
 * createRootNode runs, whereas the fight result node is built only inside its reaction.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncWormSubmarine extends AbstractEncounter{

	@Override
	public RarityType getRarity() {
		return RarityType.legendary;
	}

	@Override
	protected EncounterNode createRootNode() {
		return new EncounterNode(
			"enc_worm_submarine",
			new ButtonData[]{
				new ButtonData("contact", getSubNodeReaction(getContactSubNode())),
				new ButtonData("ignore", getSubNodeReaction(getIgnoreSubNode())),
			}
		);
	}
	
	
	private EncounterNode getContactSubNode() {
		return new EncounterNode(
			"enc_worm_submarine_a2",
			new ButtonData[]{
				new ButtonData("fight", getFightReaction()),
				new ButtonData("advice", getSubNodeReaction(getAdviceSubNode())),
				new ButtonData("good_bye", getSubNodeReaction(getGoodByeSubNode())),
			}
		);
	}


	private EncounterNode getAdviceSubNode() {
		return new EncounterNode(
				"enc_worm_submarine_b3",
				new ButtonData[]{
						new ButtonData("...", getGoAwayReaction()),
				}
		);
	}


	private Reaction getGoAwayReaction() {
		return new Reaction() {
			@Override
			protected void apply() {
				// Closes the dialog before recording the prophecy and calling goBack, the only
				// branch in this encounter that moves the protagonist.
				doCloseScene();
				objectsLayer.propheciesManager.addProphecy(EncounterType.worm_container);
				objectsLayer.protagonistManager.goBack();
			}
		};
	}


	private EncounterNode getGoodByeSubNode() {
		return new EncounterNode(
				"enc_worm_submarine_b2",
				new ButtonData[]{
						new ButtonData("...", getCloseReaction()),
				}
		);
	}


	private Reaction getFightReaction() {
		return new Reaction() {
			@Override
			protected void apply() {
				objectsLayer.protagonistManager.doApplyDamage(1);
				doKillDrone();
				doLaunchSubNode(new EncounterNode(
						"enc_worm_submarine_b1",
						new ButtonData[]{
								new ButtonData("...", getCloseReaction()),
						}
				));
			}
		};
	}
	
	
	/**
	 * Picks uniformly among capsules only: with items [fuel, capsule A, capsule B] the list has
	 * size 2 and nextInt(2) selects A or B. The empty check keeps nextInt from being called with a
	 * bound of zero; with no capsules nothing is removed or announced.
	 */
	private void doKillDrone() {
		ArrayList<AbstractItemData> capsules = doGenerateCapsulesList();
		if (capsules.size() == 0) return;
		int index = YioGdxGame.random.nextInt(capsules.size());
		AbstractItemData abstractItemData = capsules.get(index);
		// Removal touches the shared items list only after doGenerateCapsulesList has finished
		// iterating it, so the loop never walks a list being modified.
		objectsLayer.protagonistManager.items.remove(abstractItemData);
		notifyAboutLoss((IdCapsule) abstractItemData);
	}
	

	private ArrayList<AbstractItemData> doGenerateCapsulesList() {
		ArrayList<AbstractItemData> idCapsules = new ArrayList<>();
		for (AbstractItemData item : objectsLayer.protagonistManager.items) {
			if (item.type != ItemType.capsule) continue;
			idCapsules.add(item);
		}
		return idCapsules;
	}


	private void notifyAboutLoss(IdCapsule idCapsule) {
		// The lookup key is built from the variation type, so a variation stored as X is looked up
		// under name_X.
		String nameKey = "name_" + idCapsule.variationType;
		String name = LanguagesManager.getInstance().getString(nameKey);
		say(LanguagesManager.getInstance().getString("drone_lost") + ": " + name);
	}


	private EncounterNode getIgnoreSubNode() {
		return new EncounterNode(
				"enc_worm_submarine_a1",
				new ButtonData[]{
						new ButtonData("...", getCloseReaction()),
				}
		);
	}


	@Override
	public boolean isHostile() {
		return false;
	}

}
