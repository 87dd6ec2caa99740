/*
 * Rare encounter with a push button. Pushing deals 1 damage to the protagonist through its
 * manager, then shows a follow-up node whose only button closes the encounter.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncBigRedButton extends AbstractEncounter{
    
    
    @Override
    public boolean isHostile() {
        return false;
    }


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_big_red_button", new ButtonData[]{
                new ButtonData("push_red_button", getPushReaction()),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    private Reaction getPushReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Damage is applied before the follow-up node is launched, and the sub node is
                // built fresh on each push.
                objectsLayer.protagonistManager.doApplyDamage(1);
                doLaunchSubNode(getSubNode());
            }
        };
    }


    private EncounterNode getSubNode() {
        return new EncounterNode("enc_big_red_button_a1", new ButtonData[]{
                new ButtonData("...", getCloseReaction())
        });
    }


}
