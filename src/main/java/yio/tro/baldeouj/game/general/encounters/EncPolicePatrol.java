/*
 * Non-hostile inspection encounter. If the protagonist has legal permission to be here, a closing
 * node follows. Otherwise the player may fight, offer BRIBE or pay FINE. A declined bribe leads to
 * a node where only a fight or a 500 fine remains, and paid fines and accepted bribes both end at
 * the same b1 closing node.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncPolicePatrol extends AbstractEncounter{

    public static final int BRIBE = 42;
    public static final int FINE = 300;


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_police_patrol", new ButtonData[]{
                new ButtonData("proceed_to_inspection", getShowPapersReaction()),
                new ButtonData("fight", getLaunchBattleReaction(3, getRewardReaction()))
        });
    }


    private Reaction getShowPapersReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                if (objectsLayer.protagonistManager.doesHaveLegalPermissionToBeHere()) {
                    doLaunchSubNode(getSuccessNode());
                } else {
                    doLaunchSubNode(getFailureNode());
                }
            }
        };
    }


    private EncounterNode getFailureNode() {
        return new EncounterNode("enc_police_patrol_a2", new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(3, getRewardReaction())),
                new ButtonData(getServiceString("bribe", BRIBE), getBribeReaction()),
                new ButtonData(getServiceString("quest_name_pay_fine", FINE), getPayFineReaction(FINE))
        });
    }


    private Reaction getBribeReaction() {
        // The check runs while the failure node is being built, not when the button is pressed, so
        // whether the bribe works is settled as soon as that node appears.
        if (check(0.1)) { // successful bribe
            // The payment is handled by the inherited service reaction, which is given the
            // reaction that opens b1.
            return getServiceReaction("bribe", BRIBE, getSuccessfulBribeReaction());
        } else {
            return getBribeDeclinedReaction();
        }
    }


    private Reaction getSuccessfulBribeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doLaunchSubNode(new EncounterNode("enc_police_patrol_b1", new ButtonData[]{
                        new ButtonData("...", getCloseReaction())
                }));
            }
        };
    }


    /**
     * This path calls no service reaction, so the refused bribe is not charged, and the fine
     * offered next rises to 500.
     */
    private Reaction getBribeDeclinedReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doLaunchSubNode(new EncounterNode("enc_police_patrol_b2", new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(3, getRewardReaction())),
                        new ButtonData(getServiceString("quest_name_pay_fine", 500), getPayFineReaction(500))
                }));
            }
        };
    }


    /**
     * Shared by both fine amounts: FINE from the failure node and 500 after a declined bribe. The
     * amount goes to the inherited service reaction together with the reaction that opens b1.
     */
    private Reaction getPayFineReaction(int fine) {
        return getServiceReaction("fine", fine, new Reaction() {
            @Override
            protected void apply() {
                doLaunchSubNode(new EncounterNode("enc_police_patrol_b1", new ButtonData[]{
                        new ButtonData("...", getCloseReaction())
                }));
            }
        });
    }


    private EncounterNode getSuccessNode() {
        return new EncounterNode("enc_police_patrol_a1", new ButtonData[]{
                new ButtonData("...", getCloseReaction())
        });
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
