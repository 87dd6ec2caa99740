/*
 * Safe keypad keys; SafeUiElement places one button per constant in this order, three per row.
 */
package yio.tro.baldeouj.menu.elements.inventory;

public enum SafeBType {
    delete, num0, enter, num7, num8, num9, num4, num5, num6, num1, num2, num3
}
