/*
 * Names three item groups: def, junk and heal, with no behavior attached.
 */
package yio.tro.baldeouj.game.general.items;

public enum ItemGroupType {
    def,
    junk,
    heal
}
