/*
 * Eight colours; values() lists them in declaration order, starting with yellow.
 */
package yio.tro.baldeouj.stuff;

/**
 * Country and accent colours. A country id is an ordinal here, so the order must not change.
 */
public enum ColorYio {

    yellow, purple, green, brown, cyan, red, aqua, blue

}
