package yio.tro.baldeouj.menu.elements.keyboard;

/**
 * Types of keys on the keyboard.
 */

public enum CbType {
    normal, backspace, language, space, enter
}
