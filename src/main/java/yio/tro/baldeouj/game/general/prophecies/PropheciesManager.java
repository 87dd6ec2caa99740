/*
 * Keeps prophecies, which are announced encounters that fall due some time after they are heard.
 * addProphecy stamps the current protagonist time and picks a random type from a fixed list of
 * encounter types, unless a type is given. checkToFulfillProphecy is polled by callers: it takes
 * out and returns the first prophecy old enough, or null. The list is saved as comma-terminated
 * records, or "-" when empty, and onBasicStuffCreated or decode reset it.
 */
package yio.tro.baldeouj.game.general.prophecies;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.menu.scenes.options.StatisticsWorker;

public class PropheciesManager extends AbstractGameplayManager {

    public ArrayList<Prophecy> prophecies;
    /**
     * The encounter types that can be prophesied when no type is given. Each entry is equally
     * likely in getRandomSupportedEncounterType.
     */
    private EncounterType[] supportedEncounters;


    public PropheciesManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        prophecies = new ArrayList<>();

        initSupportedEncounters();
    }


    private void initSupportedEncounters() {
        supportedEncounters = new EncounterType[] {
                EncounterType.coward_pirates,
                EncounterType.traveling_merchant,
                EncounterType.bounty_hunter,
                EncounterType.battle_aftermath,
                EncounterType.police_patrol,
                EncounterType.fake_currency_exchange,
                EncounterType.worm_container,
                EncounterType.drone_test_drive,
                EncounterType.red_eyes,
                EncounterType.queue,
                EncounterType.thieves_guild,
                EncounterType.spider_in_cabin,
                EncounterType.old_acquaintance,
                EncounterType.garbage_collectors,
                EncounterType.wild_drones,
                EncounterType.explosion_imminent,
                EncounterType.mysterious_suitcase,
                EncounterType.big_red_button,
                EncounterType.good_bad_news,
        };
    }


    public EncounterType getRandomSupportedEncounterType() {
        return supportedEncounters[YioGdxGame.random.nextInt(supportedEncounters.length)];
    }


    public Prophecy addProphecy() {
        return addProphecy(getRandomSupportedEncounterType());
    }


    /**
     * The prophecy's age is measured from the protagonist time at the moment of this call. Every
     * prophecy added here also counts toward the prophecy statistics.
     */
    public Prophecy addProphecy(EncounterType encounterType) {
        Prophecy prophecy = new Prophecy();
        prophecy.time = objectsLayer.protagonistManager.time;
        prophecy.encounterType = encounterType;
        prophecies.add(prophecy);

        StatisticsWorker.getInstance().onProphecyHeard();

        return prophecy;
    }


    /**
     * A prophecy that is ready is removed before its type is returned, so each one is fulfilled at
     * most once.
     */
    public EncounterType checkToFulfillProphecy() {
        Prophecy prophecy = findProphecyReadyToBeFulfilled();
        if (prophecy == null) return null;
        prophecies.remove(prophecy);
        return prophecy.encounterType;
    }


    /**
     * Returns the first prophecy in the order they were added that has passed its threshold. Later
     * prophecies are not checked once an earlier one qualifies.
     */
    private Prophecy findProphecyReadyToBeFulfilled() {
        if (prophecies.size() == 0) return null;

        int time = objectsLayer.protagonistManager.time;

        for (Prophecy prophecy : prophecies) {
            // The delay is 5 plus a random 0 to 2, drawn again for each prophecy on every call.
            // For example, a prophecy heard at time 10 is never ready before 15, always ready from
            // 17, and at 15 or 16 it depends on that draw.
            if (time < prophecy.time + 5 + YioGdxGame.random.nextInt(3)) continue;
            return prophecy;
        }

        return null;
    }


    /**
     * Starting a new world clears any prophecies left over from a previous one.
     */
    public void onBasicStuffCreated() {
        prophecies.clear();
    }


    @Override
    public void moveActually() {
        System.out.println("PropheciesManager.moveActually: shouldn't be used");
    }


    @Override
    public void moveVisually() {
        System.out.println("PropheciesManager.moveVisually: shouldn't be used");
    }


    @Override
    public String encode() {
        // An empty list encodes as "-". decode treats it as empty because it is shorter than three
        // characters.
        if (prophecies.size() == 0) return "-";

        StringBuilder result = new StringBuilder();
        for (Prophecy prophecy : prophecies) {
            result.append(prophecy.encode());
            result.append(",");
        }

        return result.toString();
    }


    @Override
    public void onAdvancedStuffCreated() {

    }


    /**
     * Works like MuleManager.decode: it clears the list, ignores text under three characters, and
     * skips short comma-separated pieces. A trailing comma adds no empty record.
     */
    public void decode(String string) {
        prophecies.clear();

        if (string.length() < 3) return;

        String[] split = string.split(",");
        for (String part : split) {
            if (part.length() < 3) continue;
            Prophecy prophecy = new Prophecy();
            prophecy.decode(part);
            prophecies.add(prophecy);
        }
    }
}
