/*
 * Shows one flavor text picked at random from a fixed list of keys, with a single close button.
 * The encounter is common and non-hostile.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncNothing extends AbstractEncounter{


    /**
     * Each entry serves as a localization key for the root node's text. Adding an entry puts it
     * into the random pool.
     */
    private String[] keys = {
            "nothing_reef",
            "nothing_geysers",
            "nothing_abyss",
            "nothing_seaweed",
            "nothing_maelstrom",
            "nothing_ground",
            "nothing_eggs",
            "nothing_bolt",
            "nothing_current",
            "nothing_larvae",
            "nothing_trap",
            "nothing_crystals",
            "nothing_iceberg",
            "nothing_mushrooms",
            "nothing_sun_eaters",
            "nothing_nothing",
            "nothing_music_festival",
            "nothing_glitchy_fish",
            "nothing_railroad",
            "nothing_worm_eyes",
            "nothing_eggs_clutch",
            "nothing_teleporting_plant",
            "nothing_greenhouses"
    };


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                generateMessageKey(),
                new ButtonData[]{
                        new ButtonData("...", getCloseReaction())
                }
        );
    }


    /**
     * A key is picked anew each time createRootNode runs, so repeated visits can show different
     * texts.
     */
    private String generateMessageKey() {
        // The keys array must stay non-empty.
        return Yio.getRandomItem(keys);
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
