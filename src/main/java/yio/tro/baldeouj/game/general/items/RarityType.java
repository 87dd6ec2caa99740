/*
 * Three rarity tiers, which ItemSpecs.getRarity(Random) rolls at 85%, 11% and 4%.
 */
package yio.tro.baldeouj.game.general.items;

public enum RarityType {

    common, rare, legendary

}
