/*
 * Base for gameplay managers tied to one objects layer, each defining visual and actual movement
 * steps, string encoding and a setup hook.
 */
package yio.tro.baldeouj.game.general;

public abstract class AbstractGameplayManager {

    public ObjectsLayer objectsLayer;


    public AbstractGameplayManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
    }


    public abstract void moveVisually();


    public abstract void moveActually();


    public abstract String encode();


    public abstract void onAdvancedStuffCreated();

}
