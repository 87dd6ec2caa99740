package yio.tro.baldeouj.menu.elements.hideout;

/**
 * The number of constants sets the size of the upgrades list. Coins has no upgrade slot.
 */
public enum HideoutRewardType {

    junkyard_size, // 0 - 10
    purse_capacity, // 0 - 8
    assortment, // additional items in hideout market
    skin, // new skin
    coins,

}
