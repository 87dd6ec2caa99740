/*
 * Selects the curve JumpEngineYio uses to turn the jump phase into a height.
 */
package yio.tro.baldeouj.stuff;

/**
 * Shape of a jump: def rises and falls along a parabola, sin along half a sine wave.
 */
public enum JeyMode {

    def, sin

}
