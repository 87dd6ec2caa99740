/*
 * Lists the two kinds of save: normal and editor.
 */
package yio.tro.baldeouj.game.save_system;

public enum SaveType {

    normal, editor

}
