/*
 * Plain enum of five constants, starting with empty, with no data or behavior.
 */
package yio.tro.baldeouj.game.general.items;

public enum PnType {

    empty, countries, scout_nearby, capital, futures

}
