/*
 * Visual kinds of flora egg; one kind is shared by a whole laying.
 */
package yio.tro.baldeouj.game.general.flora;

public enum FeType {

    egg,
    bubble,
    web

}
