/*
 * The three possible outcomes of a card match.
 */
package yio.tro.baldeouj.menu.elements.bleent;

public enum BleentResultsType {

    victory, defeat, draw

}
