/*
 * Builds a friendly adventurer encounter. The root text is one of three localized strings picked
 * at random, and a coin flip decides whether a fight button is offered. createRootNode sets the
 * aggressive flag before generateButtonData reads it, so each new root rerolls both the text and
 * the buttons.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncAdventurer extends AbstractEncounter{


    String[] keys = {"enc_adventurer1", "enc_adventurer2", "enc_adventurer3"};
    boolean aggressive;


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
        String key = keys[YioGdxGame.random.nextInt(keys.length)];
        String text = LanguagesManager.getInstance().getString(key);
        // This must run before generateButtonData below, which reads the flag. True gives the
        // buttons fight then leave; false gives only leave.
        aggressive = YioGdxGame.random.nextBoolean();
        return new EncounterNode(text, generateButtonData());
    }


    private ButtonData[] generateButtonData() {
        ArrayList<ButtonData> list = new ArrayList<>();
        if (aggressive) {
            list.add(new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())));
        }
        list.add(new ButtonData("leave", getCloseReaction()));
        return list.toArray(new ButtonData[0]);
    }
}
