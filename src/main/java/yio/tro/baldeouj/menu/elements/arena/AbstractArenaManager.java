/*
 * Base for arena managers, which hold their arena element and implement init and move.
 */
package yio.tro.baldeouj.menu.elements.arena;

public abstract class AbstractArenaManager {


    ArenaUiElement arenaUiElement;


    public AbstractArenaManager(ArenaUiElement arenaUiElement) {
        this.arenaUiElement = arenaUiElement;
    }


    abstract void init();


    abstract void move();

}
