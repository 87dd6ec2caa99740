/*
 * Meets an old acquaintance and offers three choices. Fight launches a battle with the default
 * reward. Lending charges PRICE through the service reaction and then shows a follow-up node that
 * closes. Ignore closes at once.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncOldAcquaintance extends AbstractEncounter{


    /**
     * The same amount appears in the lending button label and is charged by the service reaction.
     */
    public static final int PRICE = 50;


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_old_acquaintance",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData(getServiceString("lending", PRICE), getLendingReaction()),
                        new ButtonData("ignore", getCloseReaction())
                }
        );
    }


    private Reaction getLendingReaction() {
        // The service label and the service reaction share the key "lending". After a successful
        // charge, the reaction moves on to the follow-up node.
        return getServiceReaction("lending", PRICE, getSubNodeReaction(getSubNode()));
    }


    private EncounterNode getSubNode() {
        return new EncounterNode(
                "enc_old_acquaintance_a1",
                new ButtonData[]{
                        new ButtonData("...", getCloseReaction())
                }
        );
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
