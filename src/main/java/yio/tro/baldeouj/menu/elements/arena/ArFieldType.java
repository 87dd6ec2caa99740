/*
 * Lists the kinds of arena field; ArFieldsManager.spawn and indicate take one to create a field or
 * its floating icon.
 */
package yio.tro.baldeouj.menu.elements.arena;

public enum ArFieldType {

    heal,
    add_invisibility,
    damage,
    fragility,
    increase_defense,
    increase_damage,
    decrease_damage,
    confusion,
    toxic,
    hypnosis,
    vampirism,
    revive_rocks,
    revive_corpses,
    make_friendly,
    magnet,
    anti_magnet,
    spawn_rocks,
    spawn_minion_corpses,
    link,
    clear_passives,
    lock,
    spawn_illusions,
    copy,
    rotate,
    rest,
    tunnel,
    thorns,
    wands,
    spawn_magnets,
    mines,
    turn_rocks_into_mines,
    turn_corpses_into_thorns,
    self_rotate,
    enlarge_minions,
    speed_up,

}
