/*
 * Shows a rare, non-hostile cave dialog where exploring reveals a newly added prophecy and
 * ignoring closes the scene. The prophecy text is put into the localized string by replacing a
 * token with the quoted message.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.prophecies.Prophecy;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncPropheticCave extends AbstractEncounter{
    public EncPropheticCave() {
    }


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    /**
     * The sub node, and with it the prophecy, is built only when the player picks "explore".
     */
    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_prophetic_cave", new ButtonData[]{
                new ButtonData("explore", getExploreReaction()),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    /**
     * Wrapping the call in a reaction keeps getSubNode, and the prophecy it adds, out of root node
     * construction.
     */
    private Reaction getExploreReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doLaunchSubNode(getSubNode());
            }
        };
    }


    /**
     * Each call adds a prophecy. If the localized text lacks the [prophecy] token, replace leaves
     * the text unchanged and the message is not shown.
     */
    private EncounterNode getSubNode() {
        Prophecy prophecy = objectsLayer.propheciesManager.addProphecy();
        String s = LanguagesManager.getInstance().getString("enc_prophetic_cave_a1");
        s = s.replace("[prophecy]", "\"" + prophecy.getMessage() + "\"");
        return new EncounterNode(s, new ButtonData[]{
                new ButtonData("...", getCloseReaction())
        });
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
