/*
 * Base for every object simulated on the arena: it holds a logical position, a separate view
 * position for animation, a speed vector and a hitbox, and hands timed effects to an
 * ApoPassiveComponent built in the constructor. Subclasses supply mass, glow, hitbox scale and
 * wall collision. The movement helpers scale speed and friction by the RefreshRateDetector
 * multiplier. The position-map location is copied from the position center.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;

public abstract class AbstractPhysicalObject extends AbstractPmObjectYio {

    public CircleYio position; // position on arena
    public CircleYio viewPosition; // this position may differ from position because of animations
    protected float friction; // value in range from 0 to 1
    public boolean pipeFlag; // suck this object in pipe
    public PointYio currentSpeed;
    public ApoPassiveComponent passiveComponent;
    public ArenaUiElement arenaUiElement; // backlink
    public CircleYio hitbox;


    public AbstractPhysicalObject(ArenaUiElement arenaUiElement) {
        this.arenaUiElement = arenaUiElement;
        passiveComponent = new ApoPassiveComponent(this);
        position = new CircleYio();
        viewPosition = new CircleYio();
        currentSpeed = new PointYio();
        hitbox = new CircleYio();
        // onReset runs last so that the passive component already exists when reset reaches it.
        onReset();
    }


    protected void onReset() {
        passiveComponent.reset();
        friction = 0.015f;
        pipeFlag = false;
    }


    /**
     * Copies the position, then scales only the radius; e.g. radius 10 with relative size 0.8
     * gives a hitbox of radius 8 at the same center.
     */
    public void updateHitbox() {
        hitbox.setBy(position);
        hitbox.radius *= getHitboxRelativeSize();
    }


    public CircleYio getHitbox() {
        return hitbox;
    }


    public boolean hasPassive(PassiveType passiveType) {
        return passiveComponent.hasPassive(passiveType);
    }


    public void addPassive(PassiveType passiveType, long duration) {
        passiveComponent.addPassive(passiveType, duration);
    }


    public double getAlpha() {
        return passiveComponent.getObjectOpacity();
    }


    public float getInvisibilityValue() {
        return passiveComponent.invisibilityFactor.getValue();
    }


    void move() {
        passiveComponent.move();
    }


    @Override
    protected void updatePmPosition() {
        pmPosition.setBy(position.center);
    }


    /**
     * Multiplies speed by 1 - multiplier * friction on each call; with multiplier 1 and the
     * default friction 0.015, speed keeps 98.5% per call.
     */
    protected void applyFriction() {
        currentSpeed.multiply(1 - RefreshRateDetector.getInstance().multiplier * friction);
    }


    protected void applyCurrentSpeed() {
        position.center.x += RefreshRateDetector.getInstance().multiplier * currentSpeed.x;
        position.center.y += RefreshRateDetector.getInstance().multiplier * currentSpeed.y;
    }


    void checkToLoseHpFromCollision(float radius, AbstractPhysicalObject collidingObject) {

    }


    abstract double getRelativeMass();


    public boolean isAlive() {
        return false;
    }


    public int getTeam() {
        return -1;
    }


    /**
     * Derived from getTeam, so a subclass that overrides getTeam also changes this result.
     */
    public int getEnemyTeam() {
        return ArTeamsManager.getOppositeTeam(getTeam());
    }


    public boolean canBePushed() {
        return true;
    }


    abstract void collideWithWalls();


    void onPassiveAdded(PassiveType passiveType) {

    }


    void onPassiveRemoved(PassiveType passiveType) {

    }


    abstract float getRelativeGlowRadius();


    abstract float getHitboxRelativeSize();


    public void onRemoved() {
        passiveComponent.onRemoved();
    }


    public abstract boolean isAnimate();


    void onFieldEffectApplied(ArFieldType fieldType) {

    }


    @Override
    public String toString() {
        // Short debug label made of the class name and the hash code taken modulo 100000.
        return "[" + getClass().getSimpleName() + " " + hashCode() % 100000 + "]";
    }
}
