/*
 * Enumerates every item kind handled by ItemSpecs, which classifies types through switch tables
 * rather than through fields on the constants. A constant added here falls into each table's
 * default branch until it is listed: size 1, 1, stack limit 8, common rarity, group def, and no
 * category. getBuyableType draws from values(), so a new constant can also be rolled as buyable
 * unless it is added to that method's exclusions.
 */
package yio.tro.baldeouj.game.general.items;

public enum ItemType {

    capsule, kubiq,

    junk_fried_fish, junk_ancient_coin, junk_gear, junk_ring, junk_battery, junk_tape, junk_washer,
    junk_resistor, junk_trident, junk_chimaera_tooth, junk_hammer, junk_crystal_purple, junk_crystal_green,
    junk_crystal_cyan, junk_knife, junk_flashlight, junk_compass, junk_nail,

    money_yellow, money_cyan, money_blue, money_aqua, money_purple, money_red, money_brown, money_green,

    passport_yellow, passport_cyan, passport_blue, passport_aqua,
    passport_purple, passport_red, passport_brown, passport_green, passport_fake, passport_cheap,

    resource_tools, resource_bone, resource_nails, resource_fish, resource_cherry,

    license_yellow, license_cyan, license_blue, license_aqua,
    license_purple, license_red, license_brown, license_green, license_fake,

    paper_note, key, fuel, neutrino_bomb, safe, suitcase

    , golden_cup, silver_cup, inkstone, envelope, mini_game, calculator, banana_yellow, banana_green, scissors,
    magnet_red, deck_bleent, deck_rjomba, diskette, hacker_tools, printer, mirror, suspicious_bottle, luck_potion, bond,
    torn_paper, broken_mini_game, broken_calculator, broken_key, broken_scissors, broken_hammer, broken_bottle,
    bleent_card_chain, bleent_card_flag, bleent_card_boomerang, bleent_card_mimic, bleent_card_heart, bleent_card_brush,
    bleent_card_bolt, bleent_card_shield, bleent_card_swords1, bleent_card_swords3, bleent_card_swords5,
    bleent_card_swords7, bleent_card_swords9,
    rjomba_card_boomerang, rjomba_card_brush, rjomba_card_flag, rjomba_card_frog, rjomba_card_heart,
    rjomba_card_key, rjomba_card_magnifier, rjomba_card_scissors, rjomba_card_chain, rjomba_card_telescope,
    rjomba_card_wrench, rjomba_card_dice, rjomba_card_diskette, rjomba_card_bolt,
    upgrade_module_speed, upgrade_module_print_money, upgrade_module_hp, visa, pda,
    fish_language_stone, prophecy, whale_eye, hallucinogenic_worm_larva, mushroom_brown, mushroom_red, mushroom_green,
    flower_cyan, flower_purple, alchemy_set, recipe_note,

    wealth_potion, gloom_potion, willpower_potion, charisma_potion, greed_potion, invisibility_potion, vigilance_potion,
    jewelry_locket, jewelry_ring, jewelry_necklace, jewelry_crown, treasure_map, ankh,
    yang, yin, yin_yang, boring_notebook, time_fridge, sea_mule_egg, upgrade_module_autopilot,
    cheap_safe, quantum_echolocator, macroprocessor, crazy_apple, successful_creature_certificate, resource_miscellaneous,
    raw_fish, pocket_black_hole, lifebuoy, history_notes_a, history_notes_b, history_notes_c, life_potion,
    /**
     * Position in the declaration does not decide category: passport_diplomatic counts as a
     * passport and life_potion as a potion through the ItemSpecs switches, even though they sit
     * apart from their groups.
     */
    passport_diplomatic, frugality_potion, loneliness_potion, fury_potion

}
