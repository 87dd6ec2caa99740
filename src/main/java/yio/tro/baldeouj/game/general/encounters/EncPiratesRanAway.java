/*
 * Non-hostile encounter offering chase, loot or ignore. Chasing ends either quietly or in a
 * battle. Looting leads to the reward on a passing check. Otherwise it opens the node from
 * getPoliceSubNode, where the choice is a fight or an explanation that adds FINE to the
 * protagonist and ends in a farewell node.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.stuff.PointYio;

public class EncPiratesRanAway extends AbstractEncounter {

    public static final int FINE = 299;


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_pirates_ran_away", new ButtonData[]{
                new ButtonData("chase", getChaseReaction()),
                new ButtonData("loot", getLootReaction()),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    private Reaction getLootReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // On a passing check the a3 node's only button grants the inherited reward.
                // Otherwise the sector-specific node is opened.
                if (check(0.8)) {
                    doLaunchSubNode(new EncounterNode("enc_pirates_ran_away_a3", new ButtonData[]{
                            new ButtonData("...", getRewardReaction())
                    }));
                } else {
                    doLaunchSubNode(getPoliceSubNode());
                }
            }
        };
    }


    /**
     * The text is localized here, and its [sector] placeholder is replaced with the grid address
     * of the center of the protagonist's current node, so the node is built from finished text.
     */
    private EncounterNode getPoliceSubNode() {
        String name = LanguagesManager.getInstance().getString("enc_pirates_ran_away_b1");
        PointYio pos = objectsLayer.protagonistManager.currentNode.position.center;
        String sector = objectsLayer.worldGraphManager.gridManager.getAddress(pos);
        name = name.replace("[sector]", sector);
        return new EncounterNode(name, new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(3, getRewardReaction())),
                new ButtonData("explain", getExplainReaction())
        });
    }


    private Reaction getExplainReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The fine is added before the farewell node opens, so it applies no matter how
                // the player leaves that node.
                objectsLayer.protagonistManager.addFine(FINE);
                doLaunchSubNode(getExplainSubNode());
            }
        };
    }


    private EncounterNode getExplainSubNode() {
        return new EncounterNode("enc_pirates_ran_away_b2", new ButtonData[]{
                new ButtonData("good_bye", getCloseReaction())
        });
    }


    private Reaction getChaseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // A passing check gives the a1 node, which only closes. Otherwise a2 offers
                // nothing but the fight.
                if (check(0.25)) {
                    doLaunchSubNode(new EncounterNode("enc_pirates_ran_away_a1", new ButtonData[]{
                            new ButtonData("...", getCloseReaction())
                    }));
                } else {
                    doLaunchSubNode(new EncounterNode("enc_pirates_ran_away_a2", new ButtonData[]{
                            new ButtonData("fight", getLaunchBattleReaction(getRewardReaction()))
                    }));
                }
            }
        };
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
