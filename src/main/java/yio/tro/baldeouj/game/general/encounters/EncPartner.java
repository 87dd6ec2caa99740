/*
 * Rare, non-hostile encounter made of two text nodes. The button on the second node grants the
 * partner buff through the buffs manager and then closes the scene, so the buff is added only on
 * that final press.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.buffs.BuffType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncPartner extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_partner", new ButtonData[]{
                new ButtonData("...", getSubNodeReaction(getSubNode()))
        });
    }


    private EncounterNode getSubNode() {
        return new EncounterNode("enc_partner_a1", new ButtonData[]{
                new ButtonData("...", getExitReaction())
        });
    }


    /**
     * The buff is added before the scene closes, so it is already in place as soon as the dialog
     * is gone.
     */
    private Reaction getExitReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.buffsManager.addBuff(BuffType.partner);
                doCloseScene();
            }
        };
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
