package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.prophecies.Prophecy;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncPropheticCave extends AbstractEncounter{
    public EncPropheticCave() {
    }


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    /**
     * getSubNode runs while the root node is being built, so a prophecy is added even if the
     * player picks "ignore".
     */
    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_prophetic_cave", new ButtonData[]{
                new ButtonData("explore", getSubNodeReaction(getSubNode())),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    private EncounterNode getSubNode() {
        Prophecy prophecy = objectsLayer.propheciesManager.addProphecy();
        String s = LanguagesManager.getInstance().getString("enc_prophetic_cave_a1");
        // Replaces the [prophecy] marker with the quoted message; without the marker it is not
        // shown.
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
