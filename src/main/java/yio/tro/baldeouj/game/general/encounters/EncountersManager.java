/*
 * Picks which encounter the player meets at a map node and builds it through EncountersFactory.
 * getFreshEncounter runs a fixed chain of chance checks: a resting adventurer, debt collectors,
 * nothing, a treasure map target, a visited node and a prophecy. Only after those does it draw a
 * random type. For that draw, a rarity is chosen from the current streak of common encounters in
 * HistoryManager, and the pool of that rarity is filtered before one entry is picked. Every
 * encounter returned is reported to HistoryManager first, which feeds the streak count back in.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.adventurers.Adventurer;
import yio.tro.baldeouj.game.general.buffs.BuffType;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdTreasureMap;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.AbstractQuest;
import yio.tro.baldeouj.game.general.quests.QuAntiCardSect;
import yio.tro.baldeouj.game.general.quests.QuDroneTestDrive;
import yio.tro.baldeouj.game.general.quests.QuFindBlackmailer;
import yio.tro.baldeouj.game.general.quests.QuGarbageCollection;
import yio.tro.baldeouj.game.general.quests.QuHelpConsulate;
import yio.tro.baldeouj.game.general.quests.QuNetworkMarketing;
import yio.tro.baldeouj.game.general.quests.QuOpenSafe;
import yio.tro.baldeouj.game.general.quests.QuPirate;
import yio.tro.baldeouj.game.general.quests.QuPseudoScientists;
import yio.tro.baldeouj.game.general.quests.QuSaveTrader;
import yio.tro.baldeouj.game.general.quests.QuSmartFish;
import yio.tro.baldeouj.game.general.quests.QuSolveMurder;
import yio.tro.baldeouj.game.general.quests.QuThievesGuild;
import yio.tro.baldeouj.game.general.quests.QuVengeance;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class EncountersManager extends AbstractGameplayManager {

    /**
     * Created in the constructor before initChoice and initSamples, which both use it.
     */
    public EncountersFactory factory;
    public ArrayList<AbstractEncounter> choice; // can generate encounter from this list
    /**
     * Scratch pool that updateTempList rebuilds on every random draw and the filter methods then
     * narrow; its contents only matter during getRandomEncounterType.
     */
    public ArrayList<AbstractEncounter> tempList;
    /**
     * One raw instance per EncounterType, stored in values() order so that an enum's ordinal is
     * its index here; it is used to read fixed properties such as rarity for types found in
     * history.
     */
    private ArrayList<AbstractEncounter> samples;
    /**
     * Node waiting to be shown in the encounter scene; checkToLaunchFreshNode consumes it and sets
     * it back to null.
     */
    EncounterNode freshNode;


    /**
     * Order matters here: factory must exist before initChoice and initSamples use it.
     */
    public EncountersManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);
        factory = new EncountersFactory(this);
        tempList = new ArrayList<>();
        initChoice();
        initSamples();
    }


    /**
     * Because the loop follows EncounterType.values(), samples.get(type.ordinal()) in getSample
     * returns the instance of that type, so this must add exactly one entry per enum value in
     * order.
     */
    private void initSamples() {
        samples = new ArrayList<>();
        EncounterType[] encounterTypes = EncounterType.values();
        for (EncounterType encounterType : encounterTypes) {
            samples.add(factory.createRawObject(encounterType));
        }
    }


    /**
     * Valid only after initSamples has run; the index is the enum ordinal.
     */
    public AbstractEncounter getSample(EncounterType type) {
        return samples.get(type.ordinal());
    }


    /**
     * Weighted pool for random draws: a type listed n times is n times as likely, before
     * filtering, as a single entry of the same rarity, so battle, listed four times, is four times
     * as likely as any one other type of its rarity. Types not listed here are never drawn at
     * random and arise only from the special checks or quest lookups.
     */
    private void initChoice() {
        EncounterType[] encounterTypes = {
                EncounterType.nothing,
                EncounterType.battle,
                EncounterType.battle,
                EncounterType.battle,
                EncounterType.battle,
                EncounterType.pirates_demand_money,
                EncounterType.pirates_demand_drone,
                EncounterType.pirates_chase,
                EncounterType.scout_nearby,
                EncounterType.ran_out_of_fuel,
                EncounterType.dead_submarine,
                EncounterType.wild_drones,
                EncounterType.coward_pirates,
                EncounterType.traveling_merchant,
                EncounterType.caravan,
                EncounterType.bounty_hunter,
                EncounterType.cats_or_dogs,
                EncounterType.explosion_imminent,
                EncounterType.slime,
                EncounterType.gift,
                EncounterType.giant_creature,
                EncounterType.scam,
                EncounterType.dead_drone,
                EncounterType.battle_aftermath,
                EncounterType.danger_advance,
                EncounterType.mysterious_suitcase,
                EncounterType.police_patrol,
                EncounterType.card_game_lover,
                EncounterType.fake_currency_exchange,
                EncounterType.school_of_fry,
                EncounterType.big_red_button,
                EncounterType.ai_chat_bot,
                EncounterType.rock_paper_scissors,
                EncounterType.scientists,
                EncounterType.hypnotoad,
                EncounterType.fake_scare,
                EncounterType.jellyfish,
                EncounterType.worm_container,
                EncounterType.worm_submarine,
                EncounterType.worm_web,
                EncounterType.pirates_ran_away,
                EncounterType.beggar,
                EncounterType.fire_inspection,
                EncounterType.good_bad_news,
                EncounterType.boasting,
                EncounterType.adventurer_asks_about_pirates,
                EncounterType.dispute,
                EncounterType.shipwreck,
                EncounterType.illegal_trader,
                EncounterType.cargo_quest,
                EncounterType.anti_card_sect_preacher,
                EncounterType.trader_friend_in_distress,
                EncounterType.safe_purchase,
                EncounterType.drone_test_drive,
                EncounterType.tic_tac_toe,
                EncounterType.rogue_ai,
                EncounterType.red_eyes,
                EncounterType.depressurization,
                EncounterType.queue,
                EncounterType.stuck_in_rock,
                EncounterType.thieves_guild,
                EncounterType.spider_in_cabin,
                EncounterType.old_acquaintance,
                EncounterType.cowardly_submarine,
                EncounterType.caravan_to_capital,
                EncounterType.pirates_ahead,
                EncounterType.garbage_collectors,
                EncounterType.police_chase,
                EncounterType.prophetic_cave,
                EncounterType.smart_fish,
                EncounterType.random_teleportation,
                EncounterType.prophet,
                EncounterType.vending_machine,
                EncounterType.volcano,
                EncounterType.pirates_dead_kamikaze,
                EncounterType.termi_net,
                EncounterType.abandoned_laboratory,
                EncounterType.partner,
                EncounterType.abandoned_power_plant,
                EncounterType.reptiloid_test,
                EncounterType.alchemist,
                EncounterType.network_marketing_entry,
                EncounterType.yoga,
                EncounterType.inspector,
                EncounterType.mule,
        };
        // Each entry is its own instance from factory.create; a random draw returns only the type,
        // and getFreshEncounter then builds a new encounter from that type.
        choice = new ArrayList<>();
        for (EncounterType et : encounterTypes) {
            choice.add(factory.create(et));
        }
    }


    /**
     * Returns null when no type is decided, for example on a visited node that fails both of its
     * chance checks; in that case history is not updated.
     */
    public AbstractEncounter getFreshEncounter(Node node) {
        EncounterType encounterType = decideNextEncounterType(node);
        if (encounterType == null) return null;
        AbstractEncounter encounter = factory.create(encounterType);
        // Recording happens at creation, not at launch, so the common streak and the fridge
        // include every encounter handed out here.
        objectsLayer.historyManager.notify(encounter);
        return encounter;
    }


    /**
     * Checks run in order and the first that fires wins, so each chance applies only to what
     * earlier checks let through; the 5% "nothing" roll happens only after the adventurer and
     * collector rolls fail. Visited nodes return before the prophecy check, so prophecies are
     * fulfilled only on nodes not yet visited.
     */
    private EncounterType decideNextEncounterType(Node node) {
        // 10% chance when some adventurer is resting at this node.
        if (checkForAdventurer(node)) {
            if (YioGdxGame.random.nextDouble() < 0.1) return EncounterType.adventurer;
        }

        // Only while the protagonist has debt, with a 2% chance.
        if (objectsLayer.protagonistManager.hasDebt()) {
            if (YioGdxGame.random.nextDouble() < 0.02) {
                return EncounterType.collectors;
            }
        }

        if (YioGdxGame.random.nextDouble() < 0.05) return EncounterType.nothing;

        // No roll here: any carried treasure map whose target is this node forces the treasure
        // encounter, once the rolls above have passed.
        if (isTreasureFound(node)) return EncounterType.treasure_found;

        if (node.scoutState == ScoutState.visited) return decideForVisitedNode();

        EncounterType eventuality = objectsLayer.propheciesManager.checkToFulfillProphecy();
        if (eventuality != null) return eventuality;

        return getRandomEncounterType();
    }


    /**
     * Scans every carried item; the cast is guarded by the treasure_map type check.
     */
    private boolean isTreasureFound(Node node) {
        for (AbstractItemData item : objectsLayer.protagonistManager.items) {
            if (item.type != ItemType.treasure_map) continue;
            IdTreasureMap t = (IdTreasureMap) item;
            if (node.id == t.targetNodeId) return true;
        }

        return false;
    }


    /**
     * With the good genie flag set, 3% gives genie_again; otherwise 20% of the remaining cases get
     * a normal random type and the rest get null, so most visits to an already visited node bring
     * no encounter.
     */
    private EncounterType decideForVisitedNode() {
        if (objectsLayer.uniqueEventsManager.goodGenie) {
            if (YioGdxGame.random.nextDouble() < 0.03) return EncounterType.genie_again;
        }

        if (YioGdxGame.random.nextDouble() < 0.2) return getRandomEncounterType();

        return null;
    }


    /**
     * True when any adventurer stands on this exact node, compared by reference, and is resting.
     */
    private boolean checkForAdventurer(Node node) {
        ArrayList<Adventurer> list = objectsLayer.adventurersManager.adventurers;
        for (int i = 0; i < list.size(); i++) {
            Adventurer adventurer = list.get(i);
            if (adventurer.getCurrentNode() == node) {
                if (adventurer.isResting()) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Walks the quests in list order and returns the first match, so when two quests want an
     * encounter at the same node the earlier quest wins; null means no quest applies.
     */
    public EncounterType checkForQuestSpecificEncounter(Node node) {
        ArrayList<AbstractQuest> list = objectsLayer.questsManager.quests;
        for (int i = 0; i < list.size(); i++) {
            AbstractQuest quest = list.get(i);
            EncounterType result = checkForQuestSpecificEncounter(quest, node);
            if (result != null) return result;
        }

        return null;
    }


    /**
     * Each case casts the quest to its class by quest.type and pairs the quest's current step with
     * a specific node, giving null for any other step or node; quest types without a case give
     * null.
     */
    private EncounterType checkForQuestSpecificEncounter(AbstractQuest quest, Node node) {
        EncounterType result;
        switch (quest.type) {
            default:
                result = null;
                break;
            case pirate:
                result = null;
                QuPirate q = (QuPirate) quest;
                if (q.currentStepIndex == 0) {
                    if (node == q.node1) {
                        result = EncounterType.quest_pirate1;
                    }
                } else if (q.currentStepIndex == 1) {
                    if (node == q.node2) {
                        result = EncounterType.quest_pirate2;
                    }
                }
                break;
            case help_consulate:
                result = null;
                QuHelpConsulate u = (QuHelpConsulate) quest;
                if (u.nodes.contains(node)) {
                    result = EncounterType.help_consulate;
                }
                break;
            case pseudo_scientists:
                QuPseudoScientists ps = (QuPseudoScientists) quest;
                ArrayList<Node> psw = ps.way;
                result = null;
                // The target is the last node of the quest's way, so the way must not be empty.
                if (psw.get(psw.size() - 1) == node) {
                    result = EncounterType.pseudo_scientists_found;
                }
                break;
            case save_trader:
                result = null;
                QuSaveTrader st = (QuSaveTrader) quest;
                if (st.currentStepIndex == 0) {
                    if (node == st.targetNode) {
                        result = EncounterType.trader_friend_found;
                    }
                }
                break;
            case open_safe:
                result = null;
                QuOpenSafe os = (QuOpenSafe) quest;
                if (os.currentStepIndex == 1) {
                    if (node == os.targetNode) {
                        result = EncounterType.safe_hint;
                    }
                }
                break;
            case drone_test_drive:
                result = null;
                QuDroneTestDrive dtd = (QuDroneTestDrive) quest;
                if (dtd.currentStepIndex == 2) {
                    if (node == dtd.baseNode) {
                        result = EncounterType.cockroach_scientist_gratitude;
                    }
                }
                break;
            case anti_card_sect:
                result = null;
                QuAntiCardSect acs = (QuAntiCardSect) quest;
                if (acs.currentStepIndex == 0) {
                    if (node == acs.homeNode) {
                        result = EncounterType.deck_burn_ritual;
                    }
                }
                break;
            case thieves_guild:
                result = null;
                QuThievesGuild g = (QuThievesGuild) quest;
                if (g.currentStepIndex == 0) {
                    if (node == g.homeNode) {
                        result = EncounterType.thieves_guild_end;
                    }
                }
                break;
            case garbage_collection:
                result = null;
                QuGarbageCollection gc = (QuGarbageCollection) quest;
                // currentStepIndex selects the node directly, so it must stay within the bounds of
                // gc.nodes; this case checks no step number.
                if (node == gc.nodes[gc.currentStepIndex]) {
                    result = EncounterType.garbage_collection;
                }
                break;
            case solve_murder:
                Scenes.policeStationDialog.destroy();
                result = null;
                QuSolveMurder sm = (QuSolveMurder) quest;
                if (sm.currentStepIndex == 1) {
                    if (node == sm.policeStation) {
                        result = EncounterType.murder_solved;
                    }
                }
                break;
            case find_blackmailer:
                Scenes.barDialog.destroy();
                result = null;
                QuFindBlackmailer fb = (QuFindBlackmailer) quest;
                if (fb.currentStepIndex == 1) {
                    if (node == fb.bar) {
                        result = EncounterType.blackmailer_found;
                    }
                }
                break;
            case smart_fish:
                result = null;
                QuSmartFish sf = (QuSmartFish) quest;
                if (sf.currentStepIndex == 0) {
                    if (node == sf.targetNode) {
                        result = EncounterType.lost_trident;
                    }
                }
                break;
            case vengeance:
                result = null;
                QuVengeance v = (QuVengeance) quest;
                if (v.currentStepIndex == 0) {
                    if (node == v.targetNode) {
                        // Reaching the target node gives one of these five pirate or battle
                        // encounters, picked at random.
                        result = Yio.getRandomItem(new EncounterType[]{
                                EncounterType.pirates_dead_kamikaze,
                                EncounterType.pirates_ahead,
                                EncounterType.pirates_demand_drone,
                                EncounterType.pirates_demand_money,
                                EncounterType.battle
                        });
                    }
                }
                break;
            // Step 0 matches only the base node and step 1 any node where canSellHere is true;
            // each match destroys the related dialog scene before returning, and other steps give
            // null.
            case network_marketing:
                QuNetworkMarketing nm = (QuNetworkMarketing) quest;
                if (nm.currentStepIndex == 0) {
                    result = null;
                    if (node == nm.base) {
                        Scenes.commercialDialog.destroy();
                        result = EncounterType.network_marketing_base;
                    }
                } else if (nm.currentStepIndex == 1) {
                    result = null;
                    if (nm.canSellHere(node)) {
                        Scenes.residentialDialog.destroy();
                        result = EncounterType.network_marketing_complex;
                    }
                } else {
                    result = null;
                }
                break;
        }
        return result;
    }


    /**
     * Public entry for a plain random draw, choosing rarity first and then a filtered pick within
     * that rarity; it can return null when choice holds no encounter of the chosen rarity.
     */
    public EncounterType getRandomEncounterType() {
        RarityType rarityType = decideRarity();
        return getRandomEncounterType(rarityType);
    }


    /**
     * The chance of leaving common grows with the common streak: k = clamp((streak - 1) / 5, 0,
     * 1). A streak of 3 gives k = 0.4, so 0.4 * 0.25 = 10% legendary, 30% rare and 60% common. A
     * streak of 6 or more makes a non-common draw certain, while 0 or 1 makes it impossible.
     */
    private RarityType decideRarity() {
        int d = countCommonEncounters() - 1;
        float k = Math.min(Math.max(d / 5f, 0), 1);
        if (YioGdxGame.random.nextDouble() < k) {
            if (YioGdxGame.random.nextDouble() < 0.25) {
                return RarityType.legendary;
            } else {
                return RarityType.rare;
            }
        }
        return RarityType.common;
    }


    /**
     * Counts back from the newest history entry until the first type whose sample has a non-common
     * rarity; types with null rarity count toward the streak like common ones. With history [rare,
     * common, common] the result is 2, and with no non-common entry it is the whole list size, at
     * most MAX_SIZE.
     */
    public int countCommonEncounters() {
        int counter = 0;
        ArrayList<EncounterType> recentEncounters = getRecentEncounters();
        for (int i = recentEncounters.size() - 1; i >= 0; i--) {
            EncounterType encounterType = recentEncounters.get(i);
            RarityType rarity = getSample(encounterType).getRarity();
            if (rarity != null) {
                if (rarity != RarityType.common) return counter;
            }
            counter++;
        }
        return counter;
    }


    /**
     * Filters run in a fixed order on tempList. If they empty it, the unfiltered pool of that
     * rarity is restored, so the filters never block a draw. The restore also brings back used
     * legendaries and, on fight nodes, peaceful types.
     */
    private EncounterType getRandomEncounterType(RarityType rarityType) {
        updateTempList(rarityType);
        // Null when choice holds nothing of this rarity.
        if (tempList.size() == 0) return null;
        increaseHostilityByDifficulty(rarityType);
        checkToRemoveHostileEncountersFromTempList();
        checkToRemovePeacefulEncountersFromTempList();
        checkForFight();
        removeUsedLegendaries();

        if (tempList.size() == 0) updateTempList(rarityType);

        AbstractEncounter encounter = Yio.getRandomItem(tempList);
        return encounter.type;
    }


    /**
     * Drops legendaries already recorded in history, so a used legendary is drawn again only
     * through the refill after every filter. Iterates backwards so that removal by index does not
     * skip entries.
     */
    private void removeUsedLegendaries() {
        for (int i = tempList.size() - 1; i >= 0; i--) {
            AbstractEncounter encounter = tempList.get(i);
            if (encounter.getRarity() != RarityType.legendary) continue;
            if (objectsLayer.historyManager.isUsedAsLegendary(encounter.type)) {
                tempList.remove(i);
            }
        }
    }


    /**
     * Uses the protagonist's current node, not the node passed to getFreshEncounter; on a fight
     * node only hostile encounters stay.
     */
    private void checkForFight() {
        if (objectsLayer.protagonistManager.currentNode.type != NodeType.fight) return;

        for (int i = tempList.size() - 1; i >= 0; i--) {
            AbstractEncounter encounter = tempList.get(i);
            if (!encounter.isHostile()) {
                tempList.remove(encounter);
            }
        }
    }


    /**
     * Only for common draws: each peaceful entry survives with probability 1 - difficulty * 0.3,
     * and hostile ones always stay. At difficulty 1 a peaceful entry is removed 30% of the time;
     * at difficulty 0 none is removed.
     */
    private void increaseHostilityByDifficulty(RarityType rarityType) {
        if (rarityType != RarityType.common) return;

        double difficulty = objectsLayer.protagonistManager.getCurrentCountryData().difficulty;
        double chanceToFight = 1 - difficulty * 0.3;

        for (int i = tempList.size() - 1; i >= 0; i--) {
            AbstractEncounter encounter = tempList.get(i);
            if (encounter.isHostile()) continue;
            if (YioGdxGame.random.nextDouble() < chanceToFight) continue;
            tempList.remove(encounter);
        }
    }


    /**
     * Under the gloom buff, each peaceful entry is removed with a 50% chance.
     */
    private void checkToRemovePeacefulEncountersFromTempList() {
        if (!objectsLayer.buffsManager.hasBuff(BuffType.gloom)) return;

        for (int i = tempList.size() - 1; i >= 0; i--) {
            AbstractEncounter encounter = tempList.get(i);
            if (encounter.isHostile()) continue;
            if (YioGdxGame.random.nextDouble() < 0.5) continue;
            tempList.remove(encounter);
        }
    }


    /**
     * Only when hp is at most 1 and the country difficulty is at most 0: each hostile entry is
     * kept with a 20% chance and removed otherwise.
     */
    private void checkToRemoveHostileEncountersFromTempList() {
        if (objectsLayer.protagonistManager.hp > 1) return;

        if (objectsLayer.protagonistManager.getCurrentCountryData().difficulty > 0) return;

        for (int i = tempList.size() - 1; i >= 0; i--) {
            AbstractEncounter encounter = tempList.get(i);
            if (!encounter.isHostile()) continue;
            if (YioGdxGame.random.nextDouble() < 0.2) continue;
            tempList.remove(encounter);
        }
    }


    private void checkToRemoveNonQuestEncountersFromTempList() {
        if (objectsLayer.questsManager.quests.size() > 0) return;

        for (int i = tempList.size() - 1; i >= 0; i--) {
            AbstractEncounter encounter = tempList.get(i);
            if (encounter.hasQuest()) continue;
            if (YioGdxGame.random.nextDouble() < 0.5) continue;
            tempList.remove(encounter);
        }
    }


    private void checkToRemoveQuestEncountersFromTempList() {
        if (objectsLayer.questsManager.quests.size() < 2) return;

        for (int i = tempList.size() - 1; i >= 0; i--) {
            AbstractEncounter encounter = tempList.get(i);
            if (!encounter.hasQuest()) continue;
            tempList.remove(encounter);
        }
    }


    /**
     * Copies the instances of exactly this rarity from choice, duplicates included, so the
     * weighting of choice carries into the draw.
     */
    private void updateTempList(RarityType rarityType) {
        tempList.clear();
        for (AbstractEncounter abstractEncounter : choice) {
            if (abstractEncounter.getRarity() != rarityType) continue;
            tempList.add(abstractEncounter);
        }
    }


    /**
     * Shared list owned by HistoryManager, returned as is rather than copied.
     */
    private ArrayList<EncounterType> getRecentEncounters() {
        return objectsLayer.historyManager.recentEncounters;
    }


    @Override
    public void onAdvancedStuffCreated() {

    }


    @Override
    public void moveActually() {
        System.out.println("EncountersManager.moveActually: shouldn't be used");
    }


    @Override
    public void moveVisually() {
        // Runs every visual frame, so a pending node is launched as soon as the scene allows it.
        checkToLaunchFreshNode();
    }


    /**
     * Waits while the dark panel factor is above 0.85, then hands freshNode to the encounter scene
     * and creates it; clearing freshNode afterwards makes each node launch once.
     */
    private void checkToLaunchFreshNode() {
        if (freshNode == null) return;
        if (Scenes.encounter.darkPanelElement.getFactor().getValue() > 0.85) return;
        Scenes.encounter.setNode(freshNode);
        Scenes.encounter.create();
        freshNode = null;
    }


    @Override
    public String encode() {
        return null;
    }
}
