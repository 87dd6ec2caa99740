/*
 * Per-bullet state the hard AI assigns to each sorted position: not yet known, known live, or
 * known blank.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

public enum RjAiKnowledge {

    unknown,
    live,
    blank

}
