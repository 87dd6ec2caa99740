package yio.tro.baldeouj.game.general.quests;

/**
 * Names the quest kinds, with the tutorial kinds grouped at the end. QuTutorialPolice passes
 * solve_murder to questsManager.getQuest to check whether that quest exists.
 */
public enum QuestType {
    
    courier,
    junkman,
    pirate,
    debtor,

    pay_fine,
    help_consulate,
    get_visa,

    pseudo_scientists,
    cargo,
    anti_card_sect,

    save_trader,
    open_safe,
    drone_test_drive,
    thieves_guild,
    garbage_collection,

    debug_investigation,
    solve_murder,
    find_blackmailer,
    smart_fish,
    termi_net,


    vengeance,
    treasure_hunt,
    tournament,
    network_marketing,
    meditation,
    mini_boss,
    final_boss,
    hideout,


    // tutorial
    tutorial_workshop,
    tutorial_logistics,
    tutorial_bleent,
    tutorial_fuel,
    tutorial_bank,
    tutorial_police,
    tutorial_countries,
    tutorial_kubiq,
    tutorial_exit_raid,

    ;
}
