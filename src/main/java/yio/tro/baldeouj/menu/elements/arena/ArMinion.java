/*
 * A pooled minion fighting in the arena: a physical object that carries a team, a colour, a level
 * and an illusion flag. It delegates paws, hit points, AI, collisions and combat to components
 * built once in the constructor. spawn sets it up from an optional parent drone and registers it
 * in the position map, and move runs one frame through a fixed order of physics, collision and
 * component updates. kill marks it dead and fades it out, after which it drifts with the global
 * flow until it can be removed. Adding or removing hypnosis flips its team through changeTeam.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ArMinion extends AbstractPhysicalObject implements ReusableYio {

    MnCollisionComponent collisionComponent;
    PointYio tempPoint;
    public int team;
    /**
     * False after kill; dead minions stop updating the position map and start following the global
     * flow.
     */
    boolean alive;
    public MnPawsComponent pawsComponent;
    public MnHpComponent hpComponent;
    public FactorYio hurtFactor, appearFactor;
    public MnAiComponent aiComponent;
    public TeamColor color;
    public boolean illusion;
    public ArDrone drone;
    /**
     * Set to -1 by reset until spawn fills it in; feeds getDamage.
     */
    public int level;
    public MnCombatComponent combatComponent;


    public ArMinion(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);

        collisionComponent = new MnCollisionComponent(this);
        tempPoint = new PointYio();
        pawsComponent = new MnPawsComponent(this);
        hpComponent = new MnHpComponent(this);
        hurtFactor = new FactorYio();
        aiComponent = new MnAiComponent(this);
        appearFactor = new FactorYio();
        combatComponent = new MnCombatComponent(this);
    }


    @Override
    public void reset() {
        position.reset();
        viewPosition.reset();
        currentSpeed.reset();
        color = null;
        hurtFactor.reset();
        aiComponent.reset();
        appearFactor.reset();
        combatComponent.reset();

        // Restores the base friction, which kill doubles.
        friction = 0.015f;
        drone = null;
        level = -1;
        illusion = false;
        alive = true;

        onReset();
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return !alive && appearFactor.getValue() == 0;
    }


    @Override
    void move() {
        // Once dead and fully faded, a minion stays frozen until the pool reuses it.
        if (isReadyToBeRemoved()) return;

        appearFactor.move();
        aiComponent.move();
        // Speed is changed, applied and damped before the view catches up, and the hitbox is
        // refreshed after wall collisions, so object collisions and the position map see the
        // corrected position.
        applyGlobalFlow();
        applyCurrentSpeed();
        applyFriction();
        updateViewPosition();
        super.move();
        collisionComponent.move();
        collisionComponent.collideWithWalls();
        updateHitbox();
        collisionComponent.collideWithObjects();
        notifyPosMapAboutMovement();
        pawsComponent.move();
        hpComponent.move();
        hurtFactor.move();
        combatComponent.move();
    }


    private void notifyPosMapAboutMovement() {
        if (!alive) return;
        arenaUiElement.posMapArena.onObjectChangedPosition(this);
    }


    /**
     * drone may be null; then the team stays as given, illusion stays false and the level is 0.
     */
    void spawn(ArDrone drone, PointYio pos, int teamIndex) {
        this.drone = drone;
        team = teamIndex;
        // With the confusion passive, the minion lands on team 0 or 1 at random, ignoring
        // teamIndex.
        checkToAlterTeamOnSpawn(drone);
        updateColor();
        updateIllusionStatus();
        position.center.setBy(pos);
        position.radius = Yio.uiFrame.width * 0.02f;
        viewPosition.setBy(position);
        pawsComponent.onSpawned();
        // The level is set before the hp component's spawn hook runs.
        updateLevel();
        hpComponent.onSpawned();
        appearFactor.appear(MovementType.approach, 0.7);

        arenaUiElement.posMapArena.addObject(this);
    }


    void forceAppearance() {
        // Jumps the appear animation to its end and runs one frame, so the minion shows without
        // sliding out of its drone.
        appearFactor.setValue(1);
        move();
    }


    private void updateIllusionStatus() {
        if (drone == null) return;
        illusion = drone.variation.swarmIllusion;
    }


    /**
     * Moves the minion between team lists in teamsManager and resets its AI, so AI state from the
     * old team does not carry over.
     */
    public void changeTeam(int targetTeamIndex) {
        int previousTeam = team;
        team = targetTeamIndex;

        updateColor();

        arenaUiElement.teamsManager.removeObject(this, previousTeam);
        arenaUiElement.teamsManager.addObject(this, targetTeamIndex);

        aiComponent.reset();
    }


    private void checkToAlterTeamOnSpawn(ArDrone drone) {
        if (drone == null) return;
        if (drone.hasPassive(PassiveType.confusion)) team = YioGdxGame.random.nextInt(2);
    }


    private void updateLevel() {
        if (drone == null) {
            level = 0;
            return;
        }

        if (drone.variation.swarmIllusion) {
            // Illusion swarms get a random level of 0, 1 or 2 instead of the variation's level.
            level = YioGdxGame.random.nextInt(3);
            return;
        }

        level = drone.variation.swarmLevel;
    }


    private void updateColor() {
        color = arenaUiElement.dronesManager.getTeamColor(team);
        // Falls back to red when the team has no colour.
        if (color == null) {
            color = TeamColor.red;
        }
    }


    private void updateViewPosition() {
        // Each frame closes 97% of the gap, so a gap of 10 shrinks to 0.3.
        viewPosition.center.x += (position.center.x - viewPosition.center.x) * 0.97f;
        viewPosition.center.y += (position.center.y - viewPosition.center.y) * 0.97f;

        // while appearing, the minion slides out from its drone
        if (drone == null) return;
        if (!appearFactor.isInAppearState()) return;
        if (appearFactor.getValue() >= 1) return;

        viewPosition.center.setBy(position.center);
        // The view equals position + (1 − appear)·(drone view − position): at appear 0 it sits on
        // the drone, and at 0.5 it is halfway.
        viewPosition.center.x += (1 - appearFactor.getValue()) * (drone.viewPosition.center.x - viewPosition.center.x);
        viewPosition.center.y += (1 - appearFactor.getValue()) * (drone.viewPosition.center.y - viewPosition.center.y);
    }


    private void applyGlobalFlow() {
        // Only dead minions are carried by the global flow.
        if (isAlive()) return;
        currentSpeed.add(arenaUiElement.globalFlow);
    }


    public boolean isVisible() {
        return appearFactor.getValue() > 0;
    }


    @Override
    public boolean isAnimate() {
        return true;
    }


    @Override
    public boolean isAlive() {
        return alive;
    }


    @Override
    void checkToLoseHpFromCollision(float force, AbstractPhysicalObject collisionObject) {
        // The bull effect makes the minion immune both to collision damage and to the illusion's
        // collision hit.
        if (passiveComponent.effectBull) return;
        hpComponent.checkToLoseHpFromCollision(force, collisionObject);
    }


    void checkToDieFromCollision(AbstractPhysicalObject collisionObject) {
        if (collisionObject == null) return;
        if (passiveComponent.effectBull) return;

        // An illusion loses 1 hp on touching any object of another team.
        if (illusion && collisionObject.getTeam() != team) {
            hpComponent.decreaseValue(1, collisionObject);
        }
    }


    public float getDamage() {
        // Level 0 deals 1 damage and level 2 deals 2.6.
        return 1 + level * 0.8f;
    }


    @Override
    float getHitboxRelativeSize() {
        return 0.95f;
    }


    @Override
    float getRelativeGlowRadius() {
        return 1.9f;
    }


    void kill() {
        // Repeated kills are ignored, so death notifications go out only once.
        if (!alive) return;

        alive = false;
        onDeath();

        appearFactor.destroy(MovementType.simple, 0.6);
        // Doubling friction (from 0.015 after reset to 0.03) slows the body while it fades at
        // speed 0.6.
        friction *= 2;
    }


    private void onDeath() {
        arenaUiElement.minionsManager.onMinionDied(this);
        arenaUiElement.dronesManager.onMinionDied(this);
        passiveComponent.onDeath();

        arenaUiElement.soundsWorker.onMinionDied(this);
    }


    @Override
    double getRelativeMass() {
        return 1;
    }


    @Override
    public double getAlpha() {
        // Multiplies the spawn and death fade by whatever alpha the base class computes.
        return (double) appearFactor.getValue() * super.getAlpha();
    }


    @Override
    public int getTeam() {
        return team;
    }


    @Override
    void collideWithWalls() {
        collisionComponent.collideWithWalls();
    }


    @Override
    void onPassiveAdded(PassiveType passiveType) {
        super.onPassiveAdded(passiveType);
        aiComponent.onPassiveAdded(passiveType);

        switch (passiveType) {
            case hypnosis:
                // Adding and removing hypnosis each flip to the opposite team, so a removal undoes
                // the matching addition as long as nothing else changed the team in between.
                changeTeam(ArTeamsManager.getOppositeTeam(team));
                break;
        }
    }


    @Override
    void onPassiveRemoved(PassiveType passiveType) {
        super.onPassiveRemoved(passiveType);

        switch (passiveType) {
            case hypnosis:
                changeTeam(ArTeamsManager.getOppositeTeam(team));
                break;
        }
    }


    @Override
    public String toString() {
        // The hash is cut to at most five digits to keep the identifier short.
        return "[" + getClass().getSimpleName() + " " + color + " " + hashCode() % 100000 + "]";
    }
}
