/*
 * Lists license kinds as plain enum constants with no data or behavior.
 */
package yio.tro.baldeouj.game.general.items;

public enum LicenseType {

    resource_trading, vigilante, cards, piracy, fishing, drone_purchase, drone_sale, teleportation, buy_license,
    treasure_hunt, visit_capital

}
