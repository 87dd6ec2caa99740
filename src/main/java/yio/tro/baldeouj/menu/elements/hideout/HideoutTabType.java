/*
 * Names the four hideout tabs. The order matters, because each ordinal sets an icon's slot in the
 * tab bar and its index in the icon list.
 */
package yio.tro.baldeouj.menu.elements.hideout;

public enum HideoutTabType {

    junkyard,
    market,
    goals,
    raid,

}
