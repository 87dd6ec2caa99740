/*
 * Shows a single pirate quest text node whose only button applies the reward reaction; the
 * encounter is non-hostile and returns a null rarity.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncQuestPirate2 extends AbstractEncounter{
    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_quest_pirate2", new ButtonData[]{
                new ButtonData("...", getRewardReaction())
        });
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
