/*
 * Tracks one Buff per BuffType and decides activity by comparing each buff's deathTime with the
 * protagonist's time counter. addBuff announces the buff on the simulation overlay, starts or
 * extends its deathTime and, on activation, triggers effects such as a max HP refresh or a sight
 * cast. onTimePassed fires deactivation effects for buffs ending at the current time, where an
 * ending luck buff brings in unluck. encode and decode save and restore all deathTimes as
 * comma-separated text.
 */
package yio.tro.baldeouj.game.general.buffs;

import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class BuffsManager extends AbstractGameplayManager{

    /**
     * Indexed by BuffType ordinal and filled once, so getBuff returns a Buff for any valid type.
     */
    public Buff[] buffs;


    public BuffsManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        Economics.setBuffsManager(this);
        initBuffs();
    }


    private void initBuffs() {
        buffs = new Buff[BuffType.values().length];
        for (int i = 0; i < buffs.length; i++) {
            buffs[i] = new Buff();
            buffs[i].type = BuffType.values()[i];
            buffs[i].deathTime = 0;
        }
    }


    public void addBuff(BuffType needType) {
        addBuff(needType, getDefaultDuration(needType));
    }


    public void addBuff(BuffType needType, int duration) {
        notifyAboutBuff(needType);

        Buff buff = getBuff(needType);
        boolean wasInactive = false;
        // The message above is shown on every call. An inactive buff counts from the current time
        // and an active one is extended: at time 100 an inactive luck ends at 125, while an active
        // one ending at 110 moves to 135.
        if (!isActive(buff)) {
            buff.deathTime = objectsLayer.protagonistManager.time;
            wasInactive = true;
        }
        buff.deathTime += duration;
        // Activation effects run only on the inactive-to-active change, after deathTime is set, so
        // hasBuff already reports true.
        if (wasInactive) {
            onBuffActivated(buff);
        }
    }


    /**
     * Durations use the units of protagonistManager.time.
     */
    private int getDefaultDuration(BuffType buffType) {
        switch (buffType) {
            case luck:
                return 25;
            case unluck:
                return 50;
            case charisma:
                return 7;
            case greed:
                return 101;
            case vigilance:
                return 220;
            case partner:
                return 300;
            case gloom:
                return 120;
            case invisibility:
                return 78;
            case willpower:
                return 250;
            default:
                return 30;
        }
    }


    private void notifyAboutBuff(BuffType needType) {
        String string1 = LanguagesManager.getInstance().getString("buff_added");
        String string2 = LanguagesManager.getInstance().getString("buff_" + needType);
        Scenes.simulationOverlay.say(string1 + ": " + string2.toLowerCase());
    }


    private void onBuffActivated(Buff buff) {
        switch (buff.type) {
            default:
                break;
            case willpower:
                objectsLayer.protagonistManager.onMaxHpChanged();
                break;
            case vigilance:
                objectsLayer.scoutingManager.castPlayerSight();
                break;
        }
    }


    private void onBuffDeactivated(Buff buff) {
        switch (buff.type) {
            default:
                break;
            case willpower:
                objectsLayer.protagonistManager.onMaxHpChanged();
                break;
            // An ending luck buff is followed by unluck for its default 50.
            case luck:
                addBuff(BuffType.unluck);
                break;
        }
    }


    public boolean hasBuff(BuffType buffType) {
        return isActive(getBuff(buffType));
    }


    Buff getBuff(BuffType buffType) {
        return buffs[buffType.ordinal()];
    }


    public boolean isActive(Buff buff) {
        // The end is exclusive: at time equal to deathTime the buff already counts as inactive.
        return objectsLayer.protagonistManager.time < buff.deathTime;
    }


    public void onTimePassed() {
        for (Buff buff : buffs) {
            // Uses equality, so deactivation effects fire only if this runs at the exact time a
            // buff ends; a later call does not catch it.
            if (buff.deathTime == objectsLayer.protagonistManager.time) {
                onBuffDeactivated(buff);
            }
        }
    }


    @Override
    public void moveActually() {
        System.out.println("BuffsManager.moveActually: shouldn't be called");
    }


    @Override
    public void moveVisually() {
        System.out.println("BuffsManager.moveVisually: shouldn't be called");
    }


    @Override
    public void onAdvancedStuffCreated() {

    }


    /**
     * Accepts the encode format, e.g. "luck 125,unluck 0,"; fragments shorter than three
     * characters are skipped, and types missing from the string keep their current deathTime.
     */
    public void decode(String inputString) {
        if (inputString.length() < 3) return;

        for (String partString : inputString.split(",")) {
            if (partString.length() < 3) continue;

            String[] parts = partString.split(" ");
            BuffType buffType = BuffType.valueOf(parts[0]);
            Buff buff = getBuff(buffType);
            buff.deathTime = Integer.valueOf(parts[1]);
        }
    }


    @Override
    public String encode() {
        // Writes every buff, active or not, each followed by a comma.
        StringBuilder builder = new StringBuilder();
        for (Buff buff : buffs) {
            builder.append(buff.encode()).append(",");
        }
        return builder.toString();
    }
}
