/*
 * Common encounter with fight, gift and ignore. The fight reward is an empty item array. The gift
 * button's label and reaction both come from the service helpers, using the same name and the GIFT
 * value.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncBeggar extends AbstractEncounter{


    /**
     * This value is passed to both getServiceString and getServiceReaction, so the shown label and
     * the applied service use the same number.
     */
    public static final int GIFT = 22;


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
        return new EncounterNode("enc_beggar", new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction(new AbstractItemData[0]))),
                new ButtonData(getServiceString("gift", GIFT), getGiftReaction()),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    private Reaction getGiftReaction() {
        return getServiceReaction("gift", GIFT, getCloseReaction());
    }
}
