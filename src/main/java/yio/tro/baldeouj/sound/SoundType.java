/*
 * Sound effect identifiers; SoundManager loads one file per constant, named after the constant
 * under sound/, so each constant needs a matching file.
 */
package yio.tro.baldeouj.sound;

public enum SoundType {

    button, back, kb_press, bling, coin, slider_touch, slider_change, long_tap, forbidden,
    build, newspaper, jump, collision, alert3, explosion1, explosion2, explosion5, explosion4,
    spawn1, spawn2, spawn3, alert4, vote, magnet, logistics, idle1, idle2, idle3,
    fail, bankruptcy, strike, tick, editor_remove, editor_add,
    rocket1, rocket2, rocket3, shot1, shot2, shot8, shot9, take_mineral, transform2,
    upgrade2, upgrade3, goals, cleaning,

    spawn_batch1, spawn_batch2, spawn_batch3,

}
