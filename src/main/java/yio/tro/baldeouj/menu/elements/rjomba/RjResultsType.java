/*
 * Two result kinds, victory and defeat, with no attached data.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

public enum RjResultsType {
    victory, defeat
}
