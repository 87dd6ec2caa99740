/*
 * Lists the kinds of hideout goals. The worker gives each goal a distinct type drawn at random,
 * and only four types get a numeric target; the rest keep -1.
 */
package yio.tro.baldeouj.menu.elements.hideout;

public enum GoalType {

    win_enough_battles_in_row,
    accumulate_money_in_storage_cell,
    kill_mini_boss,
    win_bleent,
    win_rjomba,
    win_tic_tac_toe,
    solve_the_crime,
    visit_all_countries,
    craft_enough_potions,
    find_treasure,
    sell_macroprocessor,
    become_successful_creature,
    catch_enough_fish,
    upgrade_inventory_to_maximum,
    visit_all_nodes,
    win_bleent_tournament,

}
