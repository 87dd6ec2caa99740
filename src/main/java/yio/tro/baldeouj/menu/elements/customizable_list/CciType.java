package yio.tro.baldeouj.menu.elements.customizable_list;

/**
 * This class is used to describe the state of the item.
 */
public enum CciType {
    /**
     * Declaration order fixes each constant's ordinal value.
     */
    unknown, completed, unlocked
}
