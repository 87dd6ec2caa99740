/*
 * Non-hostile common encounter with one root node that offers fight, PDA and ignore. PDA opens a
 * follow-up node whose only button closes the encounter.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncAdventurerAsksAboutPirates extends AbstractEncounter{


    @Override
    public boolean isHostile() {
        return false;
    }


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        String text = "enc_adventurer_asks_about_pirates";
        return new EncounterNode(text, new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                new ButtonData("PDA", getSubNodeReaction(getPdaSubNode())),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    private EncounterNode getPdaSubNode() {
        String text = "enc_adventurer_asks_about_pirates_a1";
        return new EncounterNode(text, new ButtonData[]{
                new ButtonData("good_bye", getCloseReaction())
        });
    }
}
