/*
 * Tag kinds; TagsManager maps node types onto these, with encounter nodes becoming pirate.
 */
package yio.tro.baldeouj.game.general.graph;

public enum TagType {

    pirate,
    bank,
    bar,
    capital,
    gas_station,
    logistics,
    police_station,
    workshop

}
