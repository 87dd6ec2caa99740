/*
 * Kinds of severed debris: eye comes from eyes, while paw and wand come from paws.
 */
package yio.tro.baldeouj.menu.elements.arena;

public enum ArPieceType {

    paw, eye, wand
}
