/*
 * A capsule item that records which arena variation it holds and a health fraction. Economics
 * prices it from both fields. It encodes as "variationType/hp".
 */
package yio.tro.baldeouj.game.general.items;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.arena.VariationType;

public class IdCapsule extends AbstractItemData {

    public VariationType variationType;
    public double hp;


    public IdCapsule() {
        variationType = null;
        // nextDouble returns a value in [0, 1), so a new capsule starts with hp in (0.5, 1].
        hp = 1 - YioGdxGame.random.nextDouble() * 0.5d;
    }


    @Override
    public ItemType getTypeIfPossible() {
        return ItemType.capsule;
    }


    /**
     * Only hp strictly between 0 and 1 counts as broken, so a new capsule is broken unless
     * nextDouble returned exactly 0.
     */
    public boolean isBroken() {
        return hp > 0 && hp < 1;
    }


    /**
     * Uses exact equality, so only an hp of exactly 0 counts as dead.
     */
    public boolean isDead() {
        return hp == 0;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData idNew) {
        IdCapsule idCapsule = (IdCapsule) idNew;

        variationType = idCapsule.variationType;
        hp = idCapsule.hp;
    }


    @Override
    protected String encodeSpecificStuff() {
        // hp is written in Double's string form, which Double.valueOf reads back to the same
        // value.
        return "" + variationType + "/" + hp;
    }


    @Override
    protected void decodeSpecificStuff(String source) {
        String[] split = source.split("/");

        variationType = VariationType.valueOf(split[0]);
        hp = Double.valueOf(split[1]);
    }
}
