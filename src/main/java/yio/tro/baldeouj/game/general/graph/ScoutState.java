package yio.tro.baldeouj.game.general.graph;

/**
 * Visibility level of a node, set by ScoutingManager.
 */
public enum ScoutState {
    unknown,
    known, // adjacent to visited nodes aka transitionally close to you
    scouted, // adjacent to you while the vigilance buff is active
    visited // you have previously visited this node
}
