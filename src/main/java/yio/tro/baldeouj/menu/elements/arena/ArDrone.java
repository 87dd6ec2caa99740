/*
 * Models one arena drone as a physical object whose behaviour is spread over component objects,
 * each built in the constructor with a back-reference to the drone. The manager calls spawn to
 * place it and start a delay. After that, move runs every frame in a fixed order: appearance, AI
 * steering, flow and friction, view position and angle, wall then object collisions, and finally
 * per-component updates. Battle start and end hooks fan out to the components. At battle end, hp
 * is written back to the parent capsule as a fraction of max hp, and black-marked drones are
 * killed. Hypnosis flips the team through changeTeam, which re-registers the drone with the teams
 * manager.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.drones.DroneVisualData;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.DirectionWorker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class ArDrone extends AbstractPhysicalObject {

    public DrWeaponComponent weaponComponent;
    public DrHpComponent hpComponent;
    DrFlickeringComponent flickeringComponent;
    DrCollisionComponent collisionComponent;
    public DrEyesComponent eyesComponent;
    public DrPawsComponent pawsComponent;
    public DrFracturesComponent fracturesComponent;
    DrBleedingComponent bleedingComponent;
    public DrSwarmComponent swarmComponent;
    public DrAiComponent aiComponent;
    public DroneVisualData visualData;
    public FactorYio hurtFactor;
    public boolean blackMark;  // marked drones are killed when the battle ends
    public boolean hidden;  // hidden drones don't leave blood splashes
    /**
     * Starts at -1 in the constructor; spawn assigns the real team.
     */
    public int team;
    /**
     * Stays null until setVariation is called; getSpecialty, hasWand and isKamikaze dereference
     * it, so they need a variation set first.
     */
    public Variation variation;

    public IdCapsule parentCapsule;  // drone hp is transferred to capsule at the end of battle
    ArDronesManager dronesManager;
    PointYio tempPoint;
    FactorYio appearFactor;
    private FactorYio delayFactor;  // little delay before appearance
    /**
     * View center at the start of the current frame; updateViewAngle derives the heading from this
     * point to the new center.
     */
    PointYio previousPosition;
    PointYio previousSpeed;
    double previousViewAngle;
    /**
     * Smoothed copy of currentSpeed that trails it, updated in updateVisualSpeed.
     */
    PointYio visualSpeed;
    /**
     * Advanced once per move call and calls spawnBubble on the drone each time it fires.
     */
    RepeatYio<ArDrone> repeatSpawnBubble;

    public ArDrone(ArDronesManager dronesManager) {
        super(dronesManager.arenaUiElement);
        this.dronesManager = dronesManager;
        appearFactor = new FactorYio();
        tempPoint = new PointYio();
        previousPosition = new PointYio();
        collisionComponent = new DrCollisionComponent(this);
        team = -1;
        hpComponent = new DrHpComponent(this);
        flickeringComponent = new DrFlickeringComponent(this);
        previousSpeed = new PointYio();
        visualSpeed = new PointYio();
        weaponComponent = new DrWeaponComponent(this);
        visualData = new DroneVisualData();
        visualData.randomize();
        eyesComponent = new DrEyesComponent(this);
        pawsComponent = new DrPawsComponent(this);
        fracturesComponent = new DrFracturesComponent(this);
        bleedingComponent = new DrBleedingComponent(this);
        hurtFactor = new FactorYio();
        variation = null;
        swarmComponent = new DrSwarmComponent(this);
        blackMark = false;
        delayFactor = new FactorYio();
        parentCapsule = null;
        hidden = false;
        initAI();
        initRepeats();
    }


    private void initAI() {
        aiComponent = new DrAiComponent(this);
    }


    private void initRepeats() {
        repeatSpawnBubble = new RepeatYio<ArDrone>(this, 15) {
            @Override
            public void performAction() {
                parent.spawnBubble();
            }
        };
    }


    /**
     * View position is reset and then copied from position, and previousPosition is synced, so the
     * first frame computes its heading from the spawn point rather than a stale location. The
     * delay is clamped to at least 1 ms so convertMillisToSpeed always gets a positive duration; a
     * delay of 0 becomes a near-instant 1 ms.
     */
    void spawn(CircleYio circle, int team, long delay) {
        this.team = team;
        viewPosition.reset();
        position.setBy(circle);
        viewPosition.setBy(position);
        updatePreviousPosition();
        delayFactor.reset();
        delayFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(Math.max(1, delay)));
        pawsComponent.init();
        flickeringComponent.onSpawned();
        fracturesComponent.updateVisibility();
        hpComponent.onSpawned();
        aiComponent.onSpawned();
    }


    /**
     * Setting appearFactor to 1 makes checkToHideOutside return early, so the drone shows at its
     * true position without the slide-in.
     */
    void forceAppearance() {
        viewPosition.setBy(position);
        appearFactor.setValue(1);
    }



    void onBattleStarted() {
        weaponComponent.onBattleStarted();
        aiComponent.onBattleStarted();
        swarmComponent.onBattleStarted();
    }


    /**
     * Hp is copied to the capsule before the black-mark kill, so the capsule keeps the hp the
     * drone had when the battle finished, not the zero from the kill.
     */
    void onBattleEnded(ArBattleResults battleResults) {
        swarmComponent.onBattleEnded();
        transferHpToParentCapsule();
        checkToNotifyAboutDeath();
        checkToRemoveParentCapsule(battleResults);
        checkToDieFromBlackMark();
    }


    private void checkToNotifyAboutDeath() {
        // Only a dead drone that came from a capsule produces a message.
        if (hpComponent.hp > 0) return;
        if (parentCapsule == null) return;
        String string = LanguagesManager.getInstance().getString("drone_died");
        String name = ItemNamesWorker.getInstance().generateName(parentCapsule).toLowerCase();
        // The localized text holds a [name] placeholder, which is replaced by the capsule's
        // generated name in lower case.
        Scenes.simulationOverlay.say(string.replace("[name]", name));
    }


    private void checkToRemoveParentCapsule(ArBattleResults battleResults) {
        if (parentCapsule == null) return;
        // The capsule is handed to the protagonist manager as lost only when the battle result
        // reports winner 1.
        if (battleResults.winner != 1) return;
        arenaUiElement.getObjectsLayer().protagonistManager.onDroneLostInBattle(parentCapsule);
    }


    private void transferHpToParentCapsule() {
        if (parentCapsule == null) return;
        // Stores hp as a fraction: 30 hp of a 120 max gives 0.25. loadHpFromCapsule multiplies it
        // back by maxHp.
        parentCapsule.hp = hpComponent.hp / hpComponent.maxHp;
    }


    private void checkToDieFromBlackMark() {
        if (!blackMark) return;
        kill();
    }


    void onChildDied(ArMinion deadChild) {
        swarmComponent.onChildDied(deadChild);
    }


    @Override
    public boolean isAlive() {
        return hpComponent.hp > 0;
    }


    private void updatePreviousPosition() {
        previousPosition.setBy(viewPosition.center);
    }


    /**
     * Dead drones emit nothing. A bubble starts at a chosen paw's end, with a random angle and a
     * third argument drawn from the range 0 to 0.2.
     */
    void spawnBubble() {
        if (!isAlive()) return;
        arenaUiElement.bubblesManager.spawnBubble(
                getPointForNewBubble(),
                Yio.getRandomAngle(),
                YioGdxGame.random.nextDouble() * 0.2
        );
    }


    PointYio getPointForNewBubble() {
        return pawsComponent.getPawForNewBubble().endPosition;
    }


    @Override
    void move() {
        // Recorded before anything moves, so updateViewAngle compares against where the drone
        // stood when this frame began.
        updatePreviousPosition();

        repeatSpawnBubble.move();
        appearFactor.move();
        delayFactor.move();

        // Starts the slide-in only once the spawn delay has run out.
        checkToAppear();

        updatePreviousSpeed();
        updatePreviousViewAngle();

        moveAi(); // after updating previous speed

        // Speed is built up in this order: global flow, then current speed applied, then friction,
        // and visualSpeed is smoothed from the result.
        applyGlobalFlow();
        applyCurrentSpeed();
        applyFriction();
        updateVisualSpeed();

        updateViewPosition();
        super.move();

        updateViewAngle(); // after moving
        collisionComponent.move();
        collisionComponent.collideWithWalls();
        updateHitbox();
        collisionComponent.collideWithObjects(); // after walls
        // The position map is updated only after both collision passes have settled the final
        // position.
        notifyPosMapAboutMovement(); // after collisions

        hpComponent.move();
        pawsComponent.move();
        flickeringComponent.move();
        pawsComponent.applyPawsReactionToRotation();
        eyesComponent.move();
        weaponComponent.move();

        pawsComponent.updateViewPositions();
        fracturesComponent.move();
        bleedingComponent.move();
        hurtFactor.move();
        swarmComponent.move();
    }


    private void checkToAppear() {
        // The isInAppearState guard keeps appear from being restarted on every frame once it has
        // begun.
        if (appearFactor.isInAppearState()) return;
        if (delayFactor.getProgress() < 1) return;
        appearFactor.appear(MovementType.approach, 2);
    }


    private void notifyPosMapAboutMovement() {
        arenaUiElement.posMapArena.onObjectChangedPosition(this);
    }


    private void moveAi() {
        // AI steering runs only for living drones after the battle has started, so drones stay
        // idle during placement.
        if (!arenaUiElement.hasBattleStarted()) return;
        if (!isAlive()) return;
        aiComponent.move();
    }


    private void applyGlobalFlow() {
        // Only dead drones are carried by the arena's global flow; living ones ignore it.
        if (isAlive()) return;
        currentSpeed.add(arenaUiElement.globalFlow);
    }


    private void updateVisualSpeed() {
        // Exponential smoothing: with multiplier 1, each frame closes 20% of the gap. For example,
        // visualSpeed 0 chasing speed 10 becomes 2, then 3.6. The refresh-rate multiplier keeps
        // the pace similar at other frame rates.
        double increment = 0.2 * RefreshRateDetector.getInstance().multiplier;

        visualSpeed.x += increment * (currentSpeed.x - visualSpeed.x);
        visualSpeed.y += increment * (currentSpeed.y - visualSpeed.y);
    }


    private void updatePreviousViewAngle() {
        previousViewAngle = viewPosition.angle;
    }


    private void updatePreviousSpeed() {
        previousSpeed.setBy(currentSpeed);
    }


    @Override
    void checkToLoseHpFromCollision(float speedDelta, AbstractPhysicalObject otherObject) {
        // The bull passive ignores all collision damage, both from minions and from impacts.
        if (passiveComponent.effectBull) return;

        // A hostile minion that can attack deals its computed damage and triggers the enlargement,
        // blood and attack callbacks. It then returns, so speed-based impact damage is skipped for
        // that contact.
        if (otherObject instanceof ArMinion) {
            ArMinion minion = (ArMinion) otherObject;
            if (shouldBeHurtBy(minion)) {
                float minionDamage = ArDamageCalculator.getDamageFromMinion(minion, this);
                hpComponent.decreaseValue(minionDamage);
                hpComponent.enlargement = true;
                arenaUiElement.bloodManager.onDroneReceivedDamage(otherObject.viewPosition.center, this, otherObject);
                minion.combatComponent.onAttackedSomeone(this, minionDamage);
                return;
            }
        }

        // Impacts below 1% of the UI width do no damage. With width 1000, the threshold is 10. A
        // speedDelta of 25 gives deltaNorm 15, deltaRel 1.5 and base damage 15, before the damage
        // calculator adjusts it.
        float deltaNorm = speedDelta - Yio.uiFrame.width *0.01f;
        if (deltaNorm < 0) return;

        float deltaRel = deltaNorm / (Yio.uiFrame.width *0.01f);
        int damage = (int) (10 * deltaRel);
        damage = (int) ArDamageCalculator.getNaturalDamageFromCollision(damage, this);
        hpComponent.decreaseValue(damage);

        checkForDefragmentationOnCollision(damage);
    }


    /**
     * Minions never hurt drones of their own team, nor when their combat component reports they
     * cannot attack.
     */
    boolean shouldBeHurtBy(ArMinion minion) {
        if (minion.team == this.team) return false;
        if (!minion.combatComponent.canAttack()) return false;
        return true;
    }


    /**
     * Runs only behind the debug flag and for damage of at least 15. Each paw then has about a 10%
     * chance of being torn off, and each eye about 20%.
     */
    private void checkForDefragmentationOnCollision(int damage) {
        if (!DebugFlags.defragmentationOnCollision) return;
        if (damage < 15) return;

        for (DrPaw paw: pawsComponent.paws) {
            if (YioGdxGame.random.nextDouble() > 0.1) continue;
            pawsComponent.tearOff(paw);
        }

        for (DrEye eye : eyesComponent.eyes) {
            if (YioGdxGame.random.nextDouble() > 0.2) continue;
            eyesComponent.tearOff(eye);
        }
    }


    void onHitByExplosion(float strength, float factor) {
        if (passiveComponent.effectBull) return;

        for (DrPaw paw: pawsComponent.paws) {
            // The tear-off chance scales with strength and factor. At strength 1 and factor 1, an
            // ordinary paw is lost 60% of the time. A right hand needs a second roll at 0.66, so
            // it is lost about 40% of the time.
            if (YioGdxGame.random.nextDouble() <= (0.6 * strength) * factor) {
                if (paw.type != ApType.right_hand) {
                    pawsComponent.tearOff(paw);
                    continue;
                }

                // right hands are quite strong
                if (YioGdxGame.random.nextDouble() <= 0.66) {
                    pawsComponent.tearOff(paw);
                    continue;
                }
            }
        }

        for (DrEye eye : eyesComponent.eyes) {
            if (YioGdxGame.random.nextDouble() <= (0.25 * strength) * factor) {
                eyesComponent.tearOff(eye);
            }
        }

        // Splash count is strength times 10, truncated, so strength 0.55 gives 5. Hidden drones
        // drop no splashes and start no bleeding, since the whole loop body is skipped.
        int bloodSplashes = (int) (strength * 10);

        for (int i = 0; i < bloodSplashes; i++) {
            if (hidden) continue;
            arenaUiElement.bloodManager.dropCustomBloodSplash(
                    viewPosition.center,
                    (0.005f * Yio.uiFrame.width) * (1 - 0.8f * YioGdxGame.random.nextFloat()),
                    Yio.getRandomAngle()
            );
            // Each splash also launches bleeding with 1.5 times the splash count, in a fresh
            // random direction.
            bleedingComponent.launch((int) (1.5 * bloodSplashes), Yio.getRandomAngle());
        }
    }


    void kill() {
        hpComponent.kill();
    }


    /**
     * Tells the manager first, then lets each component react. The death sound is played last.
     */
    void onDeath() {
        dronesManager.onDroneDied(this);
        pawsComponent.onDeath();
        aiComponent.onDeath();
        bleedingComponent.onDeath();
        swarmComponent.onDeath();
        passiveComponent.onDeath();

        arenaUiElement.soundsWorker.onDroneDied();
    }


    void onSpawned() {
        lookInGeneralEnemyDirection();
    }


    private void lookInGeneralEnemyDirection() {
        // A drone in the lower half faces up (π/2), one in the upper half faces down, and the view
        // angle is set to match.
        if (position.center.y < GraphicsYio.height / 2) {
            position.angle = Math.PI/2;
        } else {
            position.angle = -Math.PI/2;
        }
        viewPosition.angle = position.angle;
    }


    private void updateViewAngle() {
        // The angle is left alone before the battle, while standing still, and after death, so a
        // dead drone keeps its last facing.
        if (!arenaUiElement.battleStarted) return;
        if (currentSpeed.x == 0 && currentSpeed.y == 0) return;
        if (!isAlive()) return;

        // The heading comes from actual movement this frame. An active weapon focus can replace it
        // with an aiming angle.
        double newViewAngle = previousPosition.angleTo(viewPosition.center);

        if (weaponComponent.focusFactor.getValue() > 0) {
            newViewAngle = weaponComponent.getFocusedAngle(viewPosition.center, newViewAngle);
        }

        if (newViewAngle == 0) return;

        // Both loops shift the current angle by whole turns until it lies within π of the target,
        // so easing takes the short way round. Current 3.0 with target -3.0 becomes about -3.28, a
        // gap of only 0.28.
        while (viewPosition.angle > newViewAngle + Math.PI) {
            viewPosition.angle -= 2 * Math.PI;
        }

        while (viewPosition.angle < newViewAngle - Math.PI) {
            viewPosition.angle += 2 * Math.PI;
        }

        // A gap over 0.75π snaps at once. Smaller gaps are eased by 15% per frame, scaled by the
        // refresh-rate multiplier.
        if (Math.abs(newViewAngle - viewPosition.angle) > 0.75 * Math.PI) {
            viewPosition.angle = newViewAngle;
            return;
        }

        viewPosition.angle += 0.15 * RefreshRateDetector.getInstance().multiplier * (newViewAngle - viewPosition.angle);
    }


    void onStartRequested() {
        // Snaps the physical angle to the nearest direction known to DirectionWorker, based on the
        // current view angle.
        position.angle = DirectionWorker.getAngle(DirectionWorker.getNearestDirection(viewPosition.angle));
    }


    private void updateViewPosition() {
        viewPosition.center.setBy(position.center);

        // While hurt, the drawn radius swells. An ouchDelta of 0.2 with hurtFactor at 0.5 draws it
        // 1.1 times its real radius.
        if (hurtFactor.getValue() != 0 && hpComponent.enlargement) {
            viewPosition.radius = position.radius * (1 + hpComponent.ouchDelta * hurtFactor.getValue());
        } else {
            viewPosition.radius = position.radius;
        }

        checkToHideOutside();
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
                // Hypnosis moves the drone to the opposite team. Removing the passive below flips
                // it back again.
                changeTeam(ArTeamsManager.getOppositeTeam(team));
                arenaUiElement.particlesManager.spawnMiniExplosion(viewPosition.center, ArPaType.stroke_white);
                break;
        }
    }


    @Override
    void onPassiveRemoved(PassiveType passiveType) {
        super.onPassiveRemoved(passiveType);

        switch (passiveType) {
            case hypnosis:
                changeTeam(ArTeamsManager.getOppositeTeam(team));
                arenaUiElement.particlesManager.spawnMiniExplosion(viewPosition.center, ArPaType.stroke_white);
                break;
        }
    }


    public DroneSpecialty getSpecialty() {
        return variation.specialty;
    }


    public void setVariation(Variation variation) {
        this.variation = variation;
        onVariationSet();
    }


    public void setParentCapsule(AbstractItemData iData) {
        parentCapsule = (IdCapsule) iData;
        loadHpFromCapsule();
    }


    private void loadHpFromCapsule() {
        hpComponent.hp = (float) (parentCapsule.hp * hpComponent.maxHp);
    }


    private void onVariationSet() {
        swarmComponent.onVariationSet();
        hpComponent.onVariationSet();
    }


    public boolean hasWand() {
        // Swarm-specialty drones are the only ones without a wand.
        return getSpecialty() != DroneSpecialty.swarm;
    }


    @Override
    public int getTeam() {
        return team;
    }


    public boolean isBlind() {
        return eyesComponent.isBlind();
    }


    public void changeTeam(int newTeam) {
        // The old team is captured before reassignment, so the teams manager can drop the drone
        // from it before adding it to the new team. The AI is reset so it does not keep targets
        // chosen for the old side.
        int oldTeam = team;
        team = newTeam;
        updateColor();

        arenaUiElement.teamsManager.removeObject(this, oldTeam);
        arenaUiElement.teamsManager.addObject(this, newTeam);
        aiComponent.reset();
    }


    void updateColor() {
        visualData.teamColor = dronesManager.getTeamColor(team);
    }


    boolean isKamikaze() {
        // Only the four kami variation types count as kamikaze; every other type falls to default.
        switch (variation.type) {
            default:
                return false;
            case kami_explosion:
            case kami_spawn_minions:
            case kami_preacher:
            case kami_swapper:
                return true;
        }
    }


    private void checkToHideOutside() {
        // While appearFactor is below 1, the drawn center is pulled toward a point two radii
        // beyond the nearer top or bottom edge. At 0 it sits fully off screen, at 0.5 halfway in,
        // and at 1 this method returns early.
        if (appearFactor.getValue() == 1) return;

        tempPoint.setBy(position.center);
        if (tempPoint.y < GraphicsYio.height / 2) {
            tempPoint.y = -2 * position.radius;
        } else {
            tempPoint.y = GraphicsYio.height + 2 * position.radius;
        }

        viewPosition.center.x += (1 - appearFactor.getValue()) * (tempPoint.x - viewPosition.center.x);
        viewPosition.center.y += (1 - appearFactor.getValue()) * (tempPoint.y - viewPosition.center.y);
    }


    @Override
    public String toString() {
        // Taking the hash code modulo 100000 shortens the id and can yield a negative number.
        return "[" + getClass().getSimpleName() + " " + team + " " + hashCode() % 100000 + "]";
    }


    @Override
    public boolean isAnimate() {
        return true;
    }


    @Override
    float getHitboxRelativeSize() {
        // Returns a fixed ratio that the base class applies to the drone's hitbox size.
        return 0.88f;
    }


    @Override
    float getRelativeGlowRadius() {
        return 167f / 100;
    }


    @Override
    double getRelativeMass() {
        // Returns a fixed mass factor that the base class uses for this object.
        return 3;
    }
}
