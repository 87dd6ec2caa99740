/*
 * Contract for objects that turn their state into a string through encode.
 */
package yio.tro.baldeouj.game.export;

public interface Encodeable {

    String encode();

}
