/*
 * Kinds of node; Node.createData gives ten of them their own data object, and the rest share one
 * blank object.
 */
package yio.tro.baldeouj.game.general.graph;

public enum NodeType {

    encounter,
    checkpoint,
    hole_in_the_fence,
    commercial,
    logistics,
    workshop,
    bar,
    gas_station,
    bank,
    boss,
    mini_boss,
    capital,
    police_station,
    residential,
    fight,
    fishing_spot,
    bazaar

}
