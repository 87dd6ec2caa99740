/*
 * Hostile encounter whose root node offers only a fight button, so the player has no way to
 * decline. Its text is one of seven localized battle messages picked uniformly at random.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncBattle extends AbstractEncounter{


    private String []keys = {
            "battle_sudden_strike",
            "battle_slavery",
            "battle_arrest",
            "battle_organism",
            "battle_pirates",
            "battle_flock",
            "battle_confusion",
    };


    @Override
    public boolean isHostile() {
        return true;
    }


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(generateMessageKey(), new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction()))
        });
    }


    /**
     * Despite the name, this returns the localized text, not a key. Only battle_arrest gets its
     * [name] placeholder filled, and that uses a fixed name.
     */
    private String generateMessageKey() {
        String random = keys[YioGdxGame.random.nextInt(keys.length)];
        String text = LanguagesManager.getInstance().getString(random);
        if (random.equals("battle_arrest")) {
            return text.replace("[name]", "Baldeouj");
        }
        return text;
    }
}
