/*
 * Kinds of passive effect a Passive can carry, each held in its type field.
 */
package yio.tro.baldeouj.game.general.drones;

public enum PassiveType {

    invisible,
    fragility,
    increase_defense,
    increase_damage,
    decrease_damage,
    confusion,
    toxic,
    hypnosis,
    paralysis,
    vampirism,
    heal,
    antimagnet,
    explosion,
    copy,
    thorn,
    mine,
    bull

}
