/*
 * Builds encounter objects from an EncounterType value in two stages. createRawObject maps each
 * listed type to a freshly constructed concrete AbstractEncounter subclass. create then stamps
 * that type onto the object and initializes it against the objectsLayer held by the owning
 * EncountersManager. A type with no case yields null from both methods, so callers of create must
 * expect null as well as a ready encounter.
 */
package yio.tro.baldeouj.game.general.encounters;

public class EncountersFactory {

    /**
     * Owning manager, fixed at construction; the only thing read from it here is objectsLayer, and
     * that read happens on each create call rather than once in the constructor.
     */
    EncountersManager manager;


    /**
     * The manager is stored as given; a null manager is not detected here and only fails later,
     * when create dereferences it.
     */
    public EncountersFactory(EncountersManager manager) {
        this.manager = manager;
    }


    /**
     * Returns a brand-new, uninitialized instance on every call, so two calls with the same type
     * never share an object. Every case returns immediately, so no label falls through into the
     * next. Switching on a null enum throws NullPointerException in Java, so a null type never
     * reaches the default branch. Being protected, this mapping can be replaced by a subclass
     * without changing create.
     */
    protected AbstractEncounter createRawObject(EncounterType type) {
        switch (type) {
            // Java matches enum cases by value, not by position, so listing default first does not
            // shadow the cases below it; it is taken only for constants that have no explicit
            // case, for example any constant added to EncounterType without a matching line here.
            default:
                // An unmapped type is reported on standard output and answered with null instead
                // of an exception, so the game keeps running and create passes the null back to
                // its caller.
                System.out.println("EncountersFactory.createRawObject: not specified for " + type);
                return null;
            // Each case pairs one EncounterType constant with one constructor, and every
            // constructor is called with no arguments. Supporting a new encounter therefore takes
            // a new case here. Without it the type silently goes down the default path.
            case nothing:
                return new EncNothing();
            case battle:
                return new EncBattle();
            case pirates_demand_money:
                return new EncPiratesDemandMoney();
            case pirates_demand_drone:
                return new EncPiratesDemandDrone();
            case pirates_chase:
                return new EncPiratesChase();
            case scout_nearby:
                return new EncScoutNearby();
            case ran_out_of_fuel:
                return new EncRanOutOfFuel();
            case dead_submarine:
                return new EncDeadSubmarine();
            case wild_drones:
                return new EncWildDrones();
            case coward_pirates:
                return new EncCowardPirates();
            case cave:
                return new EncCave();
            case quest_pirate1:
                return new EncQuestPirate1();
            case quest_pirate2:
                return new EncQuestPirate2();
            case contraband_list:
                return new EncContrabandList();
            case checkpoint_contraband_found:
                return new EncCheckpointContrabandFound();
            case checkpoint_no_permission:
                return new EncCheckpointNoPermission();
            case checkpoint_debt:
                return new EncCheckpointDebt();
            case licenses_list:
                return new EncLicensesList();
            case checkpoint_fine:
                return new EncCheckpointFine();
            case distress_signal_sent:
                return new EncDistressSignalSent();
            case help_consulate:
                return new EncHelpConsulate();
            case cards_tournament:
                return new EncCardsTournament();
            case adventurer:
                return new EncAdventurer();
            case boss:
                return new EncBoss();
            case mini_boss:
                return new EncMiniBoss();
            case traveling_merchant:
                return new EncTravelingMerchant();
            case caravan:
                return new EncCaravan();
            case gas_station_under_attack:
                return new EncGasStationUnderAttack();
            case bounty_hunter:
                return new EncBountyHunter();
            case cats_or_dogs:
                return new EncCatsOrDogs();
            case explosion_imminent:
                return new EncExplosionImminent();
            case slime:
                return new EncSlime();
            case gift:
                return new EncGift();
            case giant_creature:
                return new EncGiantCreature();
            case scam:
                return new EncScam();
            case dead_drone:
                return new EncDeadDrone();
            case battle_aftermath:
                return new EncBattleAftermath();
            case danger_advance:
                return new EncDangerAdvance();
            case mysterious_suitcase:
                return new EncMysteriousSuitcase();
            case police_patrol:
                return new EncPolicePatrol();
            case card_game_lover:
                return new EncCardGameLover();
            case fake_currency_exchange:
                return new EncFakeCurrencyExchange();
            case school_of_fry:
                return new EncSchoolOfFry();
            case big_red_button:
                return new EncBigRedButton();
            case ai_chat_bot:
                return new EncAiChatBot();
            case rock_paper_scissors:
                return new EncRockPaperScissors();
            case scientists:
                return new EncScientists();
            case pseudo_scientists_found:
                return new EncPseudoScientistsFound();
            case hypnotoad:
                return new EncHypnotoad();
            case fake_scare:
                return new EncFakeScare();
            case jellyfish:
                return new EncJellyfish();
            case worm_container:
                return new EncWormContainer();
            case worm_submarine:
                return new EncWormSubmarine();
            case worm_web:
                return new EncWormWeb();
            case pirates_ran_away:
                return new EncPiratesRanAway();
            case beggar:
                return new EncBeggar();
            case fire_inspection:
                return new EncFireInspection();
            case good_bad_news:
                return new EncGoodBadNews();
            case boasting:
                return new EncBoasting();
            case adventurer_asks_about_pirates:
                return new EncAdventurerAsksAboutPirates();
            case dispute:
                return new EncDispute();
            case shipwreck:
                return new EncShipwreck();
            case collectors:
                return new EncCollectors();
            case illegal_trader:
                return new EncIllegalTrader();
            case cargo_quest:
                return new EncCargoQuest();
            case anti_card_sect_preacher:
                return new EncAntiCardSectPreacher();
            case trader_friend_in_distress:
                return new EncTraderFriendInDistress();
            case trader_friend_found:
                return new EncTraderFriendFound();
            case safe_purchase:
                return new EncSafePurchase();
            case safe_hint:
                return new EncSafeHint();
            case drone_test_drive:
                return new EncDroneTestDrive();
            case cockroach_scientist_gratitude:
                return new EncCockroachScientistGratitude();
            case deck_burn_ritual:
                return new EncDeckBurnRitual();
            case debug_mini_games:
                return new EncDebugMiniGames();
            case tic_tac_toe:
                return new EncTicTacToe();
            case rogue_ai:
                return new EncRogueAi();
            case red_eyes:
                return new EncRedEyes();
            case depressurization:
                return new EncDepressurization();
            case queue:
                return new EncQueue();
            case stuck_in_rock:
                return new EncStuckInRock();
            case thieves_guild:
                return new EncThievesGuild();
            case thieves_guild_end:
                return new EncThievesGuildEnd();
            case spider_in_cabin:
                return new EncSpiderInCabin();
            case old_acquaintance:
                return new EncOldAcquaintance();
            case cowardly_submarine:
                return new EncCowardlySubmarine();
            case caravan_to_capital:
                return new EncCaravanToCapital();
            case pirates_ahead:
                return new EncPiratesAhead();
            case garbage_collectors:
                return new EncGarbageCollectors();
            case garbage_collection:
                return new EncGarbageCollection();
            case border_closed:
                return new EncBorderClosed();
            case investigate_residents:
                return new EncInvestigateResidents();
            case investigate_employees:
                return new EncInvestigateEmployees();
            case investigate_clients:
                return new EncInvestigateClients();
            case murder_solved:
                return new EncMurderSolved();
            case blackmailer_found:
                return new EncBlackmailerFound();
            case police_chase:
                return new EncPoliceChase();
            case prophetic_cave:
                return new EncPropheticCave();
            case genie_from_bottle:
                return new EncGenieFromBottle();
            case genie_again:
                return new EncGenieAgain();
            case talking_with_fish:
                return new EncTalkingWithFish();
            case smart_fish:
                return new EncSmartFish();
            case lost_trident:
                return new EncLostTrident();
            case trident_brought:
                return new EncTridentBrought();
            case random_teleportation:
                return new EncRandomTeleportation();
            case prophet:
                return new EncProphet();
            case vending_machine:
                return new EncVendingMachine();
            case volcano:
                return new EncVolcano();
            case pirates_dead_kamikaze:
                return new EncPiratesDeadKamikaze();
            case termi_net:
                return new EncTermiNet();
            case termi_net_completed:
                return new EncTermiNetCompleted();
            case abandoned_laboratory:
                return new EncAbandonedLaboratory();
            case partner:
                return new EncPartner();
            case treasure_found:
                return new EncTreasureFound();
            case on_mushroom_eaten:
                return new EncOnMushroomEaten();
            case abandoned_power_plant:
                return new EncAbandonedPowerPlant();
            case crazy_apple:
                return new EncCrazyApple();
            case reptiloid_test:
                return new EncReptiloidTest();
            case alchemist:
                return new EncAlchemist();
            case network_marketing_entry:
                return new EncNetworkMarketingEntry();
            case network_marketing_base:
                return new EncNetworkMarketingBase();
            case network_marketing_complex:
                return new EncNetworkMarketingComplex();
            case yoga:
                return new EncYoga();
            case inspector:
                return new EncInspector();
            case residential_bleent_victory:
                return new EncResidentialBleentVictory();
            case confirm_exit_raid:
                return new EncConfirmExitRaid();
            case on_death:
                return new EncOnDeath();
            case tutorial_lore:
                return new EncTutorialLore();
            case history_cockroaches:
                return new EncHistoryCockroaches();
            case history_octopuses:
                return new EncHistoryOctopuses();
            case history_lizards:
                return new EncHistoryLizards();
            case mule:
                return new EncMule();
            case checkpoint_demo_version:
                return new EncCheckpointDemoVersion();
            // database_profile is the last mapped constant. After this point control never reaches
            // the end of the switch for a handled type, because every branch above has already
            // returned.
            case database_profile:
                return new EncDatabaseProfile();
        }
    }


    /**
     * Public entry point. For example, create(EncounterType.cave) gets a new EncCave from
     * createRawObject, sets its type field to cave, calls initialize with the manager's
     * objectsLayer and returns it. For an unmapped type the console message is printed and null
     * comes back without any initialization.
     */
    public AbstractEncounter create(EncounterType type) {
        // The concrete class is chosen solely by the switch in createRawObject; nothing else about
        // the type is consulted at this step.
        AbstractEncounter rawObject = createRawObject(type);
        // This guard is what keeps an unmapped type from crashing below, since writing
        // rawObject.type or calling initialize on null would throw NullPointerException.
        if (rawObject == null) return null;

        // The constructors receive no type, so this assignment is where the object learns which
        // constant produced it. It is done before initialize so the value is already in place
        // while initialization runs. Reordering these two lines would leave type unset during
        // initialize.
        rawObject.type = type;
        // Initialization needs the manager's objectsLayer, which is read now rather than cached. A
        // manager that was null at construction fails here with NullPointerException, after the
        // raw object has already been built.
        rawObject.initialize(manager.objectsLayer);

        // What is returned is the same instance that was constructed and initialized above. The
        // factory keeps no reference to it, so ownership passes entirely to the caller.
        return rawObject;
    }
}
