/*
 * Enumerates debug touch modes: default, spawning explosions, rocks, minions, fields, and
 * inspection.
 */
package yio.tro.baldeouj.menu.elements.arena;

public enum ArDebugTouchModeType {

    def,
    spawn_explosion,
    spawn_rocks,
    debug_inspect,
    spawn_minions,
    spawn_field

}
