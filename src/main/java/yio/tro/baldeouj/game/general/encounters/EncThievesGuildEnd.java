/*
 * A non-hostile, scripted closing encounter with no rarity, made of a two-page dialog. The first
 * page's button opens the second, and the second page's button closes the scene. Neither page adds
 * items, quests or money of its own.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncThievesGuildEnd extends AbstractEncounter{

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_thieves_guild_end",
                new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getSubNode()))
                }
        );
    }


    private EncounterNode getSubNode() {
        return new EncounterNode(
                "enc_thieves_guild_end_a1",
                new ButtonData[]{
                        new ButtonData("...", getCloseReaction())
                }
        );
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
