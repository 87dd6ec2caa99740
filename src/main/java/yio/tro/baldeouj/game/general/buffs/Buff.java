/*
 * Holds one buff's type and the protagonist time at which it ends, and converts it to and from a
 * space-separated text form such as "luck 125".
 */
package yio.tro.baldeouj.game.general.buffs;

import yio.tro.baldeouj.game.export.Encodeable;

public class Buff implements Encodeable{

    public BuffType type;
    public int deathTime;


    public Buff() {
        type = null;
        deathTime = 0;
    }


    void decode(String inputString) {
        String[] parts = inputString.split(" ");
        type = BuffType.valueOf(parts[0]);
        deathTime = Integer.valueOf(parts[1]);
    }


    @Override
    public String encode() {
        return "" + type + " " + deathTime;
    }
}
