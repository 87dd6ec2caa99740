/*
 * Spawns and animates the arena's pooled particle effects: magic shots, broken magic lines, rock
 * blasts, illusion minion deaths, area and manual explosions, and perimeter rings. Each spawn
 * method takes an object from poolParticles, sets its type, center, start and target radius,
 * velocity and alpha, radius and friction animations, then calls onSpawned. The pool is built
 * around the arParticles list, so spawned particles show up in that list and move() steps them
 * every tick before the pool itself moves. Most spawn loops first ask checkToSkip, which thins new
 * particles once the list reaches a soft limit taken from the graphics quality setting.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

/**
 * Particle effects for the arena element, fed by game events and advanced through move().
 */
public class ArParticlesManager extends AbstractArenaManager{

    // manager handles technical details of particles

    public ArrayList<ArParticle> arParticles;

    /**
     * Creates ArParticle instances bound to this manager and works on arParticles as its external
     * list.
     */
    ObjectPoolYio<ArParticle> poolParticles;
    /**
     * Advanced once per move() call; its action prints the particle report when the debug flag is
     * on.
     */
    RepeatYio<ArParticlesManager> repeatDebug;
    /**
     * Particle count at which checkToSkip starts dropping spawns; fixed once in the constructor
     * from graphics quality.
     */
    int softLimit;
    /**
     * Scratch points reused across calls instead of allocating per spawn; their contents only mean
     * something during the call that set them.
     */
    PointYio tempPoint = new PointYio();
    PointYio tempImpulse = new PointYio();
    PointYio tempDelta = new PointYio();


    /**
     * The list must exist before initPools, because the pool is constructed around it.
     */
    public ArParticlesManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);
        arParticles = new ArrayList<>();
        initRepeats();
        initSoftLimit();
        initPools();
    }


    private void initRepeats() {
        repeatDebug = new RepeatYio<ArParticlesManager>(this, 120) {
            @Override
            public void performAction() {
                parent.showReportInConsole();
            }
        };
    }


    private void initSoftLimit() {
        // Quality 0 gives 150, 1 gives 300, and 2 or any other value falls through the default
        // label to 500.
        switch (SettingsManager.getInstance().graphicsQuality) { // 0 -> low quality
            case 0:
                softLimit = 150;
                break;
            case 1:
                softLimit = 300;
                break;
            default:
            case 2:
                softLimit = 500;
                break;
        }
    }


    private void initPools() {
        // The pool receives arParticles, so every fresh object it hands out lives in the same list
        // that moveParticles walks.
        poolParticles = new ObjectPoolYio<ArParticle>(arParticles) {
            @Override
            public ArParticle createObject() {
                return new ArParticle(ArParticlesManager.this);
            }
        };
    }


    @Override
    void init() {
        // Empties the shared list through the pool, so a new arena starts with no particles left
        // over.
        poolParticles.clearExternalList();
    }


    @Override
    public void move() {
        // Particles are stepped first, then the pool gets its own move, then the debug repeat
        // ticks.
        moveParticles();
        poolParticles.move();
        repeatDebug.move();
    }


    void showReportInConsole() {
        // Nothing is printed unless the debug flag is set.
        if (!DebugFlags.showReportsAboutParticles) return;

        System.out.println();
        System.out.println("ArParticlesManager.showReportInConsole");

        System.out.println("arParticles.size() = " + arParticles.size());

        // Below 200 particles only the total is printed and the per-type breakdown is skipped.
        if (arParticles.size() < 200) {
            System.out.println("List size is small enough");
            return;
        }

        // Every type is seeded with 0 so the counting loop can unbox map.get for each known type.
        HashMap<ArPaType, Integer> map = new HashMap<>();
        for (ArPaType type : ArPaType.values()) {
            map.put(type, 0);
        }

        for (ArParticle arParticle : arParticles) {
            int count = map.get(arParticle.type);
            map.put(arParticle.type, count + 1);
        }

        for (ArPaType type : ArPaType.values()) {
            System.out.println(type + ": " + map.get(type));
        }
    }


    /**
     * One counter shared by every spawn loop and never reset, so skipping is spread across all
     * effects rather than per call.
     */
    int skipCounter = 0;
    /**
     * Under the limit nothing is skipped; at or above it only every 25th request passes. With
     * softLimit 150 and 150 particles alive, requests 1 to 24 are skipped and request 25 spawns.
     */
    private boolean checkToSkip() {
        if (arParticles.size() < softLimit) return false;
        skipCounter++;
        return skipCounter % 25 != 0;
    }


    public void onMagicShotFired(PointYio startPos, PointYio endPos, TeamColor teamColor) {
        // pw is 1% of the UI frame width and sets the size of the white burst at the shot's end
        // point.
        float pw = 0.01f * Yio.uiFrame.width;
        spawnDecorativeMagicExplosion(endPos, 1f * pw, 1f, ArPaType.stroke_white);

        // Particle count grows with shot length: a shot half the screen width long gives 0.5 * 50
        // = 25 particles. This loop does not consult checkToSkip.
        float pixelDensity = (startPos.distanceTo(endPos)) * 50 / GraphicsYio.width;
        int count = (int) pixelDensity;
        tempDelta.x = endPos.x - startPos.x;
        tempDelta.y = endPos.y - startPos.y;
        double angle = startPos.angleTo(endPos);
        ArPaType type = convertToParticleType(teamColor);
        // Each particle sits at a random point along the segment, start + z * delta with z in [0,
        // 1).
        for (int i = 0; i < count; i++) {
            float z = YioGdxGame.random.nextFloat();
            tempPoint.setBy(startPos);
            tempPoint.x += z * tempDelta.x;
            tempPoint.y += z * tempDelta.y;
            ArParticle arParticle = poolParticles.getFreshObject();
            arParticle.type = type;
            arParticle.position.center.setBy(tempPoint);
            float radius = 0.01f * GraphicsYio.width;
            arParticle.startRadius = radius;
            arParticle.targetRadius = 0.25f * radius;
            double a = angle + 0.3f * getRTSV();
            // Velocity points sideways to the shot direction (angle + PI/2), tilted by 0.3 * RTSV,
            // so the trail spreads out from the line.
            arParticle.speed.relocateRadial(0.002 * getRTSV() * GraphicsYio.width, a + Math.PI / 2);
            arParticle.radiusFactor.appear(MovementType.approach, 2 + 0.3 * getRTSV());
            arParticle.alphaFactor.setValue(1);
            arParticle.alphaFactor.destroy(MovementType.lighty, 1.5 + 0.3 * getRTSV());
            arParticle.frictionFactor.appear(MovementType.lighty, 1 + Math.sqrt(YioGdxGame.random.nextDouble()) * 1.2);
            arParticle.setFriction(0.04);
            arParticle.onSpawned();
        }
    }


    public void onMagicLineBroke(PointYio pandoraPos, TeamColor teamColor) {
        // Only about one call in twenty passes this check and spawns a particle.
        if (YioGdxGame.random.nextInt(20) != 0) return;
        ArParticle arParticle = poolParticles.getFreshObject();
        arParticle.type = convertToParticleType(teamColor);
        arParticle.position.center.setBy(pandoraPos);
        float radius = 0.005f * GraphicsYio.width;
        arParticle.startRadius = radius;
        arParticle.targetRadius = 0.5f * radius;
        arParticle.speed.relocateRadial(0.002 * getRTSV() * GraphicsYio.width, Yio.getRandomAngle());
        arParticle.radiusFactor.appear(MovementType.approach, 2 + 0.3 * getRTSV());
        arParticle.alphaFactor.setValue(1);
        arParticle.alphaFactor.destroy(MovementType.lighty, 1.5 + 0.3 * getRTSV());
        arParticle.frictionFactor.appear(MovementType.lighty, 1 + Math.sqrt(YioGdxGame.random.nextDouble()) * 1.2);
        arParticle.setFriction(0.04);
        arParticle.onSpawned();
    }


    /**
     * Maps the four team colors to magic particle types; any other color prints a message and
     * returns null.
     */
    public static ArPaType convertToParticleType(TeamColor teamColor) {
        switch (teamColor) {
            default:
                System.out.println("ArParticlesManager.convertToParticleType: not defined for " + teamColor);
                return null;
            case green:
                return ArPaType.magic_green;
            case purple:
                return ArPaType.magic_purple;
            case red:
                return ArPaType.magic_red;
            case yellow:
                return ArPaType.magic_yellow;
        }
    }


    public void playExplosionSound() {
        arenaUiElement.soundsWorker.onExplosion();
    }


    /**
     * Plays the explosion sound, then spawns up to 12 white strokes from one point, each one
     * subject to checkToSkip.
     */
    void onRockExplosion(PointYio explosionPos) {
        playExplosionSound();
        float pw = 0.01f * Yio.uiFrame.width;
        for (int i = 0; i < 12; i++) {
            if (checkToSkip()) continue;
            ArParticle arParticle = poolParticles.getFreshObject();
            float z = YioGdxGame.random.nextFloat();
            arParticle.type = ArPaType.stroke_white;
            arParticle.position.center.setBy(explosionPos);
            float radius = pw * (1 + 0.25f * getRTSV());
            arParticle.startRadius = radius;
            arParticle.targetRadius = pw;
            // Speed lies between 0.25 * pw and 0.5 * pw because z is in [0, 1).
            arParticle.speed.relocateRadial(0.5 * pw * (1 - 0.5 * z), Yio.getRandomAngle());
            arParticle.radiusFactor.appear(MovementType.lighty, 1.8 + 0.4 * getRTSV());
            arParticle.alphaFactor.setValue(1);
            // Fade duration is half the base value, so rock debris fades faster than the other
            // bursts.
            arParticle.alphaFactor.destroy(MovementType.lighty, (1.4 + 0.3 * z + 0.4 * getRTSV()) / 2);
            arParticle.frictionFactor.appear(MovementType.lighty, 1 + Math.sqrt(YioGdxGame.random.nextDouble()) * 1.2);
            arParticle.setFriction(0.04);
            arParticle.onSpawned();
        }
    }


    void onMinionDied(ArMinion minion) {
        // Only illusion minions leave a burst; other deaths return without spawning.
        if (!minion.illusion) return;
        spawnMiniExplosion(minion.viewPosition.center, ArPaType.stroke_white);
    }


    /**
     * Uses five particles when the caller gives no count.
     */
    public void spawnMiniExplosion(PointYio explosionPos, ArPaType type) {
        spawnMiniExplosion(explosionPos, type, 5);
    }


    public void spawnMiniExplosion(PointYio explosionPos, ArPaType type, int amount) {
        float pw = 0.01f * Yio.uiFrame.width;
        for (int i = 0; i < amount; i++) {
            if (checkToSkip()) continue;
            ArParticle arParticle = poolParticles.getFreshObject();
            float z = YioGdxGame.random.nextFloat();
            arParticle.type = type;
            arParticle.position.center.setBy(explosionPos);
            float radius = pw * (1 + 0.25f * getRTSV());
            arParticle.startRadius = radius;
            arParticle.targetRadius = pw;
            arParticle.speed.relocateRadial(0.5 * pw * (1 - 0.5 * z), Yio.getRandomAngle());
            arParticle.radiusFactor.appear(MovementType.lighty, 1.8 + 0.4 * getRTSV());
            arParticle.alphaFactor.setValue(1);
            arParticle.alphaFactor.destroy(MovementType.lighty, (1.4 + 0.3 * z + 0.4 * getRTSV()) / 2);
            arParticle.frictionFactor.appear(MovementType.lighty, 1 + Math.sqrt(YioGdxGame.random.nextDouble()) * 1.2);
            arParticle.setFriction(0.04);
            arParticle.onSpawned();
        }
    }


    public void spawnDecorativeMagicExplosion(PointYio explosionPos, float radius, float aw, ArPaType type) {
        // The count comes from the radius in pixels: with a 1000 px frame, pw = 10 gives (int) (5
        // * 10) = 50 particles, before any soft-limit skips.
        int amount = (int) (5 * radius);
        for (int i = 0; i < amount; i++) {
            if (checkToSkip()) continue;
            ArParticle arParticle = poolParticles.getFreshObject();
            float z = YioGdxGame.random.nextFloat();
            arParticle.type = type;
            arParticle.position.center.setBy(explosionPos);
            float startRadius = radius * (1 + 0.25f * getRTSV());
            arParticle.startRadius = startRadius;
            arParticle.targetRadius = radius;
            arParticle.speed.relocateRadial(radius * (1 - 0.5f * z), Yio.getRandomAngle());
            arParticle.radiusFactor.appear(MovementType.lighty, 1.8 + 0.4 * getRTSV());
            arParticle.alphaFactor.setValue(1);
            // aw scales fade time; dividing by 1.4 makes aw = 1 give a value near the base 1.4 +
            // 0.3z + 0.4 RTSV term.
            arParticle.alphaFactor.destroy(MovementType.lighty, (1.4 + 0.3 * z + 0.4 * getRTSV()) / 1.4f * aw);
            arParticle.frictionFactor.appear(MovementType.lighty, 1 + Math.sqrt(YioGdxGame.random.nextDouble()) * 1.2);
            arParticle.setFriction(0.04);
            arParticle.onSpawned();
        }
    }


    /**
     * Plays the sound, then builds three layers: fast white strokes, slower bubbles and a ring of
     * circles at perimeterRadius.
     */
    public void spawnAoeExplosion(PointYio explosionPos, int bodyParticles, float radius, float aOpacity, float perimeterRadius) {
        playExplosionSound();
        // The stroke layer has three times as many particles as the bubble layer.
        for (int i = 0; i < bodyParticles * 3; i++) {
            if (checkToSkip()) continue;
            ArParticle arParticle = poolParticles.getFreshObject();
            float z = YioGdxGame.random.nextFloat();
            arParticle.type = ArPaType.stroke_white;
            arParticle.position.center.setBy(explosionPos);
            float startRadius = radius * (1 + 0.25f * getRTSV());
            arParticle.startRadius = startRadius;
            arParticle.targetRadius = radius;
            arParticle.speed.relocateRadial(radius * (1 - 0.5f * z), Yio.getRandomAngle());
            arParticle.radiusFactor.appear(MovementType.lighty, 1.8 + 0.4 * getRTSV());
            arParticle.alphaFactor.setValue(1);
            arParticle.alphaFactor.destroy(MovementType.lighty, (1.4 + 0.3 * z + 0.4 * getRTSV()) / 1.4f * aOpacity);
            arParticle.frictionFactor.appear(MovementType.lighty, 1 + Math.sqrt(YioGdxGame.random.nextDouble()) * 1.2);
            arParticle.setFriction(0.04);
            arParticle.onSpawned();
        }

        for (int i = 0; i < bodyParticles; i++) {
            // m is in [0, 0.3), so 9 * (m - 0.3) is negative and targetRadius clamps to 0, and
            // bubbles shrink away unless the branch below raises it.
            float m = YioGdxGame.random.nextFloat() * 0.3f;
            if (checkToSkip()) continue;
            ArParticle arParticle = poolParticles.getFreshObject();
            arParticle.type = ArPaType.bubble_small;
            arParticle.position.center.setBy(explosionPos);
            float startRadius = radius * (1.5f + 0.25f * getRTSV());
            arParticle.startRadius = startRadius;
            arParticle.targetRadius = Math.max(0, 9 * (m - 0.3f) * radius);
            arParticle.speed.relocateRadial(radius * (1 - m), Yio.getRandomAngle());
            arParticle.radiusFactor.appear(MovementType.approach, 1 + 0.4 * getRTSV());
            arParticle.alphaFactor.setValue(1);
            arParticle.alphaFactor.destroy(MovementType.lighty, (0.8 + 0.3 * m + 0.1 * getRTSV()) / 1.4f * aOpacity);
            arParticle.frictionFactor.appear(MovementType.lighty, 0.7 + Math.sqrt(YioGdxGame.random.nextDouble()) * 1.6);
            arParticle.setFriction(0.04);
            // About a third of bubbles take this branch: alpha keeps a 0.15 floor driven by
            // minAlphaFactor, target radius stays at least 10% of the start radius, and
            // minSpeedValue is 2.5% of the initial speed.
            if (YioGdxGame.random.nextDouble() < 0.33 && m < 0.6) {
                arParticle.minAlphaValue = 0.15f;
                arParticle.minAlphaFactor.setValue(1);
                arParticle.minAlphaFactor.destroy(MovementType.approach, 0.15 + 0.05 * getRTSV());
                arParticle.targetRadius = Math.max(arParticle.targetRadius, 0.1f * arParticle.startRadius);
                arParticle.slipperyMode = true;
                arParticle.minSpeedValue = arParticle.speed.getDistance() * 0.025f;
            }
            arParticle.onSpawned();
        }

        // The ring is spawned even when the soft limit is skipping the body particles, since
        // spawnPerimeter never checks it.
        spawnPerimeter(explosionPos, perimeterRadius, ArPaType.circle_white);
    }


    /**
     * Same layering as spawnAoeExplosion without sound or ring: two strokes and five bubbles per
     * body particle, and bubbles move at 0.8 of the AoE speed.
     */
    public void spawnManualExplosion(PointYio explosionPos, PointYio impulse, int bodyParticles, float radius, float opacity) {
        for (int i = 0; i < bodyParticles * 2; i++) {
            if (checkToSkip()) continue;
            ArParticle arParticle = poolParticles.getFreshObject();
            float z = YioGdxGame.random.nextFloat();
            arParticle.type = ArPaType.stroke_white;
            arParticle.position.center.setBy(explosionPos);
            float startRadius = radius * (1 + 0.25f * getRTSV());
            arParticle.startRadius = startRadius;
            arParticle.targetRadius = radius;
            arParticle.speed.relocateRadial(radius * (1 - 0.5f * z), Yio.getRandomAngle());
            arParticle.radiusFactor.appear(MovementType.lighty, 1.8 + 0.4 * getRTSV());
            arParticle.alphaFactor.setValue(1);
            arParticle.alphaFactor.destroy(MovementType.lighty, (1.4 + 0.3 * z + 0.4 * getRTSV()) / 1.4f * opacity);
            arParticle.frictionFactor.appear(MovementType.lighty, 1 + Math.sqrt(YioGdxGame.random.nextDouble()) * 1.2);
            arParticle.setFriction(0.04);
            arParticle.onSpawned();
        }

        for (int i = 0; i < bodyParticles * 5; i++) {
            float m = YioGdxGame.random.nextFloat() * 0.3f;
            if (checkToSkip()) continue;
            ArParticle arParticle = poolParticles.getFreshObject();
            arParticle.type = ArPaType.bubble_small;
            arParticle.position.center.setBy(explosionPos);
            float startRadius = radius * (1.5f + 0.25f * getRTSV());
            arParticle.startRadius = startRadius;
            arParticle.targetRadius = Math.max(0, 9 * (m - 0.3f) * radius);
            arParticle.speed.relocateRadial(0.8 * radius * (1 - m), Yio.getRandomAngle());
            arParticle.radiusFactor.appear(MovementType.approach, 1 + 0.4 * getRTSV());
            arParticle.alphaFactor.setValue(1);
            arParticle.alphaFactor.destroy(MovementType.lighty, (0.8 + 0.3 * m + 0.1 * getRTSV()) / 1.4f * opacity);
            arParticle.frictionFactor.appear(MovementType.lighty, 0.7 + Math.sqrt(YioGdxGame.random.nextDouble()) * 1.6);
            arParticle.setFriction(0.04);
            if (YioGdxGame.random.nextDouble() < 0.33 && m < 0.6) {
                arParticle.minAlphaValue = 0.15f;
                arParticle.minAlphaFactor.setValue(1);
                arParticle.minAlphaFactor.destroy(MovementType.approach, 0.15 + 0.05 * getRTSV());
                arParticle.targetRadius = Math.max(arParticle.targetRadius, 0.1f * arParticle.startRadius);
                arParticle.slipperyMode = true;
                arParticle.minSpeedValue = arParticle.speed.getDistance() * 0.025f;
            }
            arParticle.onSpawned();
        }
    }


    /**
     * With 15 body particles this asks for 30 strokes and 75 bubbles at radius 3% of frame width
     * and half opacity.
     */
    public void spawnKamikazeExplosion(PointYio explosionPos) {
        playExplosionSound();
        tempImpulse.reset();
        spawnManualExplosion(explosionPos, tempImpulse, 15, 0.03f * Yio.uiFrame.width, 0.5f);
    }


    /**
     * With 5 body particles this asks for 10 strokes and 25 bubbles at radius 2% of frame width
     * and full opacity.
     */
    public void spawnBigExplosion(PointYio explosionPos) {
        playExplosionSound();
        tempImpulse.reset();
        spawnManualExplosion(explosionPos, tempImpulse, 5, 0.02f * Yio.uiFrame.width, 1f);
    }


    /**
     * White burst at 1.5% of frame width with fade scaled by 0.75, plus a white ring.
     */
    public void spawnHypnotizingExplosion(PointYio position, float perimeterRadius) {
        spawnDecorativeMagicExplosion(position, 0.015f * Yio.uiFrame.width, 0.75f, ArPaType.stroke_white);
        spawnPerimeter(position, perimeterRadius, ArPaType.circle_white);
    }


    /**
     * Black burst at 1.5% of frame width with fade scaled by 0.5, plus a black ring.
     */
    public void spawnPoisonousExplosion(PointYio position, float perimeterRadius) {
        spawnDecorativeMagicExplosion(position, 0.015f * Yio.uiFrame.width, 0.5f, ArPaType.stroke_black);
        spawnPerimeter(position, perimeterRadius, ArPaType.circle_black);
    }


    /**
     * Same parameters as spawnHypnotizingExplosion: white burst at 0.75 fade scale plus a white
     * ring.
     */
    public void spawnParalysingExplosion(PointYio position, float perimeterRadius) {
        spawnDecorativeMagicExplosion(position, 0.015f * Yio.uiFrame.width, 0.75f, ArPaType.stroke_white);
        spawnPerimeter(position, perimeterRadius, ArPaType.circle_white);
    }


    /**
     * Burst only, 2% of frame width; perimeterRadius is accepted but no ring is drawn.
     */
    public void spawnKineticExplosion(PointYio position, float perimeterRadius) {
        spawnDecorativeMagicExplosion(position, 0.02f * Yio.uiFrame.width, 0.5f, ArPaType.stroke_white);
    }


    /**
     * Black burst at 2% of frame width plus a black ring.
     */
    public void spawnRubberBandsExplosion(PointYio position, float perimeterRadius) {
        spawnDecorativeMagicExplosion(position, 0.02f * Yio.uiFrame.width, 0.5f, ArPaType.stroke_black);
        spawnPerimeter(position, perimeterRadius, ArPaType.circle_black);
    }


    private void spawnPerimeter(PointYio explosionPos, float perimeterRadius, ArPaType type) {
        // One particle per 3% of frame width of circumference: perimeterRadius = 0.15 * width
        // gives 2 * PI * 0.15 / 0.03 ≈ 31.4, truncated to 31 steps. A small radius can give zero
        // steps, in which case the loop does not run.
        int stepsCount = (int) ((float) (2 * Math.PI * perimeterRadius) / (0.03f * Yio.uiFrame.width));
        double delta = Math.PI * 2 / stepsCount;
        double angle = 0;
        for (int i = 0; i < stepsCount; i++) {
            ArParticle arParticle = poolParticles.getFreshObject();
            arParticle.type = type;
            arParticle.position.center.setBy(explosionPos);
            // Each particle is placed on the circle at its angle and moves outward along that same
            // angle, so the ring expands.
            arParticle.position.center.relocateRadial(perimeterRadius, angle);
            arParticle.startRadius = GraphicsYio.borderThickness * 2;
            // Black circles start 1.5 times thicker than white ones.
            if (type == ArPaType.circle_black) {
                arParticle.startRadius *= 1.5f;
            }
            arParticle.targetRadius = GraphicsYio.borderThickness;
            arParticle.speed.relocateRadial(2 * GraphicsYio.borderThickness, angle);
            arParticle.radiusFactor.appear(MovementType.lighty, 1.8 + 0.4 * getRTSV());
            arParticle.alphaFactor.setValue(1);
            // Ring particles use a fixed fade duration of 2 and ignore RTSV, unlike the other
            // effects.
            arParticle.alphaFactor.destroy(MovementType.lighty, 2);
            arParticle.frictionFactor.appear(MovementType.lighty, 1 + Math.sqrt(YioGdxGame.random.nextDouble()) * 1.2);
            arParticle.setFriction(0.04);
            arParticle.onSpawned();
            // Angles advance by 2 * PI / stepsCount, so the particles cover the whole circle
            // evenly.
            angle += delta;
        }
    }


    /**
     * Thin wrapper around Yio.getRTSV, the random value that varies sizes, angles and durations
     * throughout this class.
     */
    private float getRTSV() {
        return Yio.getRTSV();
    }


    /**
     * Each particle in the shared list is stepped once per tick.
     */
    private void moveParticles() {
        for (ArParticle arParticle : arParticles) {
            arParticle.move();
        }
    }


    /**
     * Hook called after creation; this manager has nothing to do there.
     */
    public void onEndCreation() {

    }

}
