/*
 * Trash kinds: def, bubble, rectangle and triangle are picked at random; blood comes only from
 * spawnBlood.
 */
package yio.tro.baldeouj.game.general.world_dynamic;

public enum WtType {
    def, bubble, rectangle, triangle, blood
}
