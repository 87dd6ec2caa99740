/*
 * Keys of the calculator keypad; declaration order fixes their row-by-row grid placement, four per
 * row.
 */
package yio.tro.baldeouj.menu.elements.inventory;

public enum CalcBType {

    clear,
    percent,
    divide,
    multiply,
    num7,
    num8,
    num9,
    minus,
    num4,
    num5,
    num6,
    plus,
    num1,
    num2,
    num3,
    equals,
    num0,
    dot

}
