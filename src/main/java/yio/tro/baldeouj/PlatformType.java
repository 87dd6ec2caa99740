/*
 * The four platforms the code branches on for font quality and key handling.
 */
package yio.tro.baldeouj;

public enum PlatformType {
    pc,
    android,
    ios,
    steam
}
