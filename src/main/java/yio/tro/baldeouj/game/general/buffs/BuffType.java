/*
 * Lists the buff kinds; each constant's ordinal indexes BuffsManager's buff array.
 */
package yio.tro.baldeouj.game.general.buffs;

public enum BuffType {
    partner,
    gloom,
    luck,
    unluck,
    willpower, // increases max hp
    charisma,
    greed,
    invisibility,
    vigilance
}
