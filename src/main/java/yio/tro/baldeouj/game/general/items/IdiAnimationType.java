/*
 * Enumerates three animation styles: shrink-fade, drop into container, enlarge-fade.
 */
package yio.tro.baldeouj.game.general.items;

public enum IdiAnimationType {

    fade_out_and_shrink,
    drop_into_container,
    fade_out_and_enlarge

}
