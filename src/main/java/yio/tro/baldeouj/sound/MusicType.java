/*
 * Track names, each loaded from music/<name>.mp3 by MusicManager.
 */
package yio.tro.baldeouj.sound;

public enum MusicType {

    menu,
    tournament,

    world0, world1, world2, world3,
    arena0, arena1, arena2, arena3,

}
