/*
 * Keeps every arena drone of both teams and runs their whole life, from spawning through combat
 * events to removal. A repeat timer in move calls checkToSpawnDrones, which spawns both teams once
 * per init, and only after the element's optiFactor reaches 0.9. Each new drone is added to
 * drones, posMapArena and teamsManager; remove takes it out of those and also tells the rubber
 * bands. Death hooks record where the drone died and run kamikaze effects. move must run every
 * tick: it checks for spawning, moves the drones, runs choiceWorker, then does an optional NaN
 * check.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class ArDronesManager extends AbstractArenaManager{


    /**
     * Drones of both teams together, in the order they were added; the team field tells them
     * apart.
     */
    public ArrayList<ArDrone> drones;
    CircleYio tempCircle;
    /**
     * Set to 3.5% of the UI frame width when the manager is built.
     */
    float maxSpeed;
    private PointYio tempPoint;
    /**
     * Scratch list used by getDroneForWand and cleared at the start of each call, so its contents
     * only hold until the next call.
     */
    public ArrayList<ArDrone> tempList;
    /**
     * Chosen in checkToSpawnDrones; both stay null until the first spawn.
     */
    public TeamColor teamColor0, teamColor1;
    public ArChoiceWorker choiceWorker;
    /**
     * Worked out again in onBattleStarted and returned by areMinionCorpsesRelevant.
     */
    private boolean necromancyDetected;
    /**
     * Repeat timer, built with 5, that calls checkToSpawnDrones from move.
     */
    RepeatYio<ArDronesManager> repeatCheck;
    /**
     * Set by init and cleared by the first spawn, so teams spawn at most once per init.
     */
    boolean readyToSpawn;
    /**
     * Filled by copying, so it keeps the death point after the dead drone is removed.
     */
    public PointYio lastDroneDeathPosition;


    public ArDronesManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);

        drones = new ArrayList<>();
        tempCircle = new CircleYio();
        maxSpeed = 0.035f * Yio.uiFrame.width;
        tempPoint = new PointYio();
        tempList = new ArrayList<>();
        choiceWorker = new ArChoiceWorker(this);
        lastDroneDeathPosition = new PointYio();

        initRepeats();
    }


    private void initRepeats() {
        repeatCheck = new RepeatYio<ArDronesManager>(this, 5) {
            @Override
            public void performAction() {
                parent.checkToSpawnDrones();
            }
        };
    }


    @Override
    void init() {
        // Each drone gets onRemoved before the list is emptied; readyToSpawn then lets the next
        // repeat tick spawn fresh teams.
        clearDrones();
        readyToSpawn = true;
    }


    private void clearDrones() {
        for (int i = 0; i < drones.size(); i++) {
            drones.get(i).onRemoved();
        }
        drones.clear();
    }


    void onStartRequested() {
        for (ArDrone drone : drones) {
            drone.onStartRequested();
        }
    }


    void checkToSpawnDrones() {
        if (!readyToSpawn) return;
        // Until optiFactor reaches 0.9 this returns early and readyToSpawn stays true, so a later
        // tick tries again.
        if (arenaUiElement.optiFactor.getValue() < 0.9) return;

        // Cleared before spawning, so later repeat ticks cannot spawn a second set.
        readyToSpawn = false;

        teamColor0 = getRandomColorForTeam(null);
        // Team 0's color is passed in, so team 1 gets a different color that also forms an allowed
        // pair.
        teamColor1 = getRandomColorForTeam(teamColor0);

        spawnTeam(0);
        spawnTeam(1);

        // Runs after both teams exist, so damage and onSpawned reach every drone.
        onDronesSpawned();
    }


    private void spawnTeam(int team) {
        double complexityFactor;
        double x;
        long gap = 0;
        ArrayList<Variation> variations = arenaUiElement.parameters.getVariations(team);
        // Centers the row of drones, spaced 0.2 apart, on 0.5 of the frame width. With 3
        // variations the offset is min(0.4, 0.9)/2 = 0.2, so x = 0.3, 0.5, 0.7; with 1 variation x
        // = 0.5. From six variations on, the cap keeps the start at 0.05.
        complexityFactor = 0.5 - Math.min((variations.size() - 1) * 0.2, 0.9) / 2;
        x = complexityFactor;
        for (Variation variation : variations) {
            spawnDrone(x, team, variation, gap);
            x += 0.2;
            // Delays to activation go 0, 50, 100 and so on, so the drones switch on one after
            // another.
            gap += 50;
        }
    }


    /**
     * Each drone of the team is hit with about a 66% chance (draws above 0.66 are skipped). Its hp
     * is multiplied by a factor in (0.75, 1]; for example hp 100 with a draw of 0.4 becomes 100 ×
     * 0.9 = 90.
     */
    public void slightlyDamageTeam(int team) {
        for (ArDrone drone : drones) {
            if (drone.team != team) continue;
            if (YioGdxGame.random.nextDouble() > 0.66) continue;
            drone.hpComponent.hp *= (1.0 - YioGdxGame.random.nextDouble() * 0.25);
        }
    }


    private void onDronesSpawned() {
        // Team 1 is damaged before onSpawned runs.
        if (arenaUiElement.parameters.slightlyDamageEnemy) {
            slightlyDamageTeam(1);
        }

        for (ArDrone drone : drones) {
            drone.onSpawned();
        }
    }


    /**
     * Returns null for any index other than 0 or 1, and before the first spawn.
     */
    public TeamColor getTeamColor(int teamIndex) {
        if (teamIndex == 0) return teamColor0;
        if (teamIndex == 1) return teamColor1;
        return null;
    }


    ArDrone spawnDrone(double x, int team, Variation variation, long delayToActivate) {
        PointYio position = new PointYio();
        // x is a fraction of the UI frame width, measured from the frame's left edge.
        position.x = (float) (Yio.uiFrame.x + x * Yio.uiFrame.width);
        if (team == 1) {
            // Team 1 sits two default radii below the top of the frame. Team 0 sits 1.1 ×
            // tempCircle.radius above the bottom, where tempCircle.radius is the radius left by
            // the last spawn.
            position.y = Yio.uiFrame.y + Yio.uiFrame.height - getDefaultRadius() * 2;
        } else {
            position.y = Yio.uiFrame.y + tempCircle.radius * 1.1f;
        }

        return spawnDrone(position, team, variation, delayToActivate);
    }


    ArDrone spawnDrone(PointYio position, int team, Variation variation, long delayToActivate) {
        // tempCircle is shared scratch state: every spawn overwrites it before handing it to
        // drone.spawn.
        tempCircle.radius = getDefaultRadius();
        tempCircle.center.setBy(position);

        ArDrone drone = new ArDrone(this);
        drone.spawn(tempCircle, team, delayToActivate);
        drones.add(drone);

        drone.eyesComponent.setAngles(0.81 + 0.1 * Yio.getRTSV());
        drone.setVariation(variation);

        arenaUiElement.posMapArena.addObject(drone);
        drone.updateColor();

        // remove undoes these registrations, and also the one in drones.
        arenaUiElement.teamsManager.addObject(drone, team);

        return drone;
    }


    ArDrone spawnDroneDuringCombat(PointYio position, int team, Variation variation, double angle) {
        // Changes the caller's point in place; in revive, that point is the old drone's
        // viewPosition.center.
        limitByArenaBounds(position);

        ArDrone drone = spawnDrone(position, team, variation, 0);
        if (drone == null) return null;
        drone.position.angle = angle;
        // Sets the angle, starts the battle for the drone and forces it to show at once, so it can
        // join a battle already underway.
        drone.onBattleStarted();
        drone.forceAppearance();
        drone.blackMark = true;

        return drone;
    }


    private void limitByArenaBounds(PointYio position) {
        RectangleYio bounds = arenaUiElement.getPosition();
        // Each axis is clamped on its own. With bounds x from 0 to 100, the point (-5, 50) becomes
        // (0, 50).
        if (position.x < bounds.x) position.x = bounds.x;
        if (position.x > bounds.x + bounds.width) position.x = bounds.x + bounds.width;
        if (position.y < bounds.y) position.y = bounds.y;
        if (position.y > bounds.y + bounds.height) position.y = bounds.y + bounds.height;
    }


    void remove(ArDrone drone) {
        drones.remove(drone);

        arenaUiElement.posMapArena.removeObject(drone);
        arenaUiElement.teamsManager.removeObject(drone, drone.team);
        arenaUiElement.rubberBandsManager.onObjectRemoved(drone);
    }


    public float getDefaultRadius() {
        // Based on GraphicsYio.width, while spawn positions use Yio.uiFrame.
        return 0.04f * GraphicsYio.width;
    }


    public void onDroneDied(ArDrone drone) {
        // Stored before arenaUiElement.onDroneDied runs, so it already holds this death's position
        // during that call.
        lastDroneDeathPosition.setBy(drone.viewPosition.center);
        arenaUiElement.onDroneDied(drone);
        checkForKamikazeActivation(drone);
    }


    private void checkForKamikazeActivation(ArDrone drone) {
        if (!drone.isKamikaze()) return;

        // The explosion particles appear for every kamikaze drone; only the four types below add a
        // further effect.
        arenaUiElement.particlesManager.spawnKamikazeExplosion(drone.position.center);

        switch (drone.variation.type) {
            case kami_explosion:
                // The blast is aimed at the team opposite the dead drone's team.
                arenaUiElement.explosionWorker.applyKamikazeExplosion(drone.position.center, drone.variation, ArTeamsManager.getOppositeTeam(drone.team));
                break;
            case kami_spawn_minions:
                spawnMinions(drone, drone.position.center);
                break;
            case kami_preacher:
                preachMinions(drone.team);
                break;
            case kami_swapper:
                ArDrone enemyDrone = findClosestDrone(drone.position.center, drone.getEnemyTeam());
                // If no enemy drone is found, the swapper leaves only the particles.
                if (enemyDrone == null) break;
                enemyDrone.kill();
                // The nearest enemy is killed and comes back on the swapper's team with its own
                // variation, tied to the swapper by a rubber band with value 0.2.
                ArDrone copiedDrone = revive(enemyDrone, drone.team, enemyDrone.variation);
                arenaUiElement.particlesManager.spawnBigExplosion(copiedDrone.viewPosition.center);
                arenaUiElement.rubberBandsManager.link(drone, copiedDrone, 0.2);
                break;
        }
    }


    public ArDrone revive(ArDrone oldDrone, int team, Variation variation) {
        // The old drone is deleted first. The new drone then takes its view center, clamped to the
        // arena, and its view angle.
        arenaUiElement.delete(oldDrone);

        return arenaUiElement.dronesManager.spawnDroneDuringCombat(
                oldDrone.viewPosition.center,
                team,
                variation,
                oldDrone.viewPosition.angle
        );
    }


    public ArDrone findClosestDrone(PointYio position, int teamIndex) {
        ArDrone resultDrone = null;
        float minDist = 0;

        for (ArDrone drone : drones) {
            if (drone.team != teamIndex) continue;
            float currentDist = position.distanceTo(drone.position.center);

            // A drone closer than borderThickness to the query point is skipped, so a drone's own
            // center never returns that same drone. On equal distance the earlier drone in the
            // list wins, and the result is null when no drone qualifies.
            if (currentDist < GraphicsYio.borderThickness) continue;
            if (resultDrone != null && currentDist >= minDist) continue;

            resultDrone = drone;
            minDist = currentDist;
        }

        return resultDrone;
    }


    private void preachMinions(int teamNew) {
        for (ArMinion minion : arenaUiElement.minionsManager.minions) {
            if (minion.team == teamNew) continue;
            // Dead minions are left on their team; only live minions of other teams switch to
            // teamNew.
            if (!minion.isAlive()) continue;
            minion.changeTeam(teamNew);
        }
    }


    private void spawnMinions(ArDrone drone, PointYio position) {
        for (int i = 0; i < drone.variation.swarmSize; i++) {
            tempPoint.setBy(position);
            // tempPoint starts halfway between position and the drone's center. With the call
            // above, both are the same point.
            tempPoint.x = tempPoint.x + (drone.position.center.x - tempPoint.x) * 0.5f;
            tempPoint.y = tempPoint.y + (drone.position.center.y - tempPoint.y) * 0.5f;

            tempPoint.relocateRadial(
                    YioGdxGame.random.nextFloat() * 0.2f * Yio.uiFrame.width,
                    Yio.getRandomAngle()
            );

            RectangleYio bounds = arenaUiElement.getPosition();
            // Points scattered outside the arena are dropped, so fewer than swarmSize minions may
            // appear.
            if (!bounds.isPointInside(tempPoint)) continue;

            arenaUiElement.minionsManager.spawn(drone, tempPoint, drone.team);
        }
    }


    TeamColor getRandomColorForTeam(TeamColor colorForThisAlready) {
        TeamColor teamColor;

        // Keeps drawing random colors until one is allowed; with a null argument the first draw is
        // accepted.
        do {
            int colorIndex = YioGdxGame.random.nextInt(TeamColor.values().length);
            teamColor = TeamColor.values()[colorIndex];
        } while (!isColorPairAllowed(colorForThisAlready, teamColor));

        return teamColor;
    }


    private boolean isColorPairAllowed(TeamColor color0, TeamColor color1) {
        if (color0 == null) return true;
        if (color1 == null) return true;

        if (color0 == color1) return false;

        // Puts the lower ordinal first, so the two forbidden pairs below are checked in a single
        // order.
        if (color0.ordinal() > color1.ordinal()) return isColorPairAllowed(color1, color0);

        if (color0 == TeamColor.purple && color1 == TeamColor.red) return false;
        if (color0 == TeamColor.green && color1 == TeamColor.yellow) return false;

        return true;
    }


    ArDrone getDroneForWand(int team) {
        ArDrone drone;
        tempList.clear();

        for (int i = 0; i < drones.size(); i++) {
            drone = drones.get(i);
            // Skips swarm drones and drones that spawn wands themselves. If none are left, it
            // falls back to any drone of the team, which may be null.
            if (drone.team != team) continue;
            if (drone.getSpecialty() == DroneSpecialty.swarm) continue;
            if (doesSpawnWands(drone.variation)) continue;
            tempList.add(drone);
        }

        if (tempList.size() > 0) {
            return tempList.get(YioGdxGame.random.nextInt(tempList.size()));
        }

        return getRandomDrone(team);
    }


    private boolean doesSpawnWands(Variation variation) {
        switch (variation.type) {
            default:
                return false;
            case field_wands:
            case wandy_spider:
                return true;
        }
    }


    void onBattleStarted() {
        // The flag is updated before the drones' callbacks run, so areMinionCorpsesRelevant is
        // current while they run.
        updateNecromancyDetected();

        for (ArDrone drone : drones) {
            drone.onBattleStarted();
        }
    }


    private void updateNecromancyDetected() {
        necromancyDetected = false;

        for (ArDrone drone : drones) {
            switch (drone.variation.type) {
                default:
                    // A non-matching type moves on to the next drone; a match sets the flag and
                    // the outer break ends the scan at the first match.
                    continue;
                case necromancy_minions:
                case field_revive_corpses:
                case field_spawn_minion_corpses:
                case field_turn_corpses_into_thorns:
                    necromancyDetected = true;
                    break;
            }
            break;
        }
    }


    void onBattleEnded(ArBattleResults arBattleResults) {
        // Going backwards keeps the indices valid if a drone removes itself from drones during its
        // callback.
        for (int i = drones.size() - 1; i >= 0; i--) {
            drones.get(i).onBattleEnded(arBattleResults);
        }
    }


    void onMinionDied(ArMinion minion) {
        for (int i = 0; i < drones.size(); i++) {
            ArDrone drone = drones.get(i);
            // Only the first drone that owns the minion is told.
            if (minion.drone != drone) continue;

            drone.onChildDied(minion);
            break;
        }
    }


    public boolean areMinionCorpsesRelevant() {
        return necromancyDetected;
    }


    public ArDrone findDrone(VariationType variationType) {

        for (int i = 0; i < drones.size(); i++) {
            ArDrone drone = drones.get(i);
            if (drone.variation.type == variationType) return drone;
        }

        return null;
    }


    public ArDrone getRandomDrone() {
        if (drones.size() == 0) return null;
        return drones.get(YioGdxGame.random.nextInt(drones.size()));
    }


    /**
     * Draws at most 500 times, then returns null. If 1 drone in 10 is on the team, missing it
     * every time has a chance of 0.9^500, about 1e-23. It also returns null when the team has no
     * drones.
     */
    public ArDrone getRandomDrone(int team) {
        if (drones.size() == 0) return null;
        int cx = 0;

        while (cx < 500) {
            cx++;
            ArDrone randomDrone = drones.get(YioGdxGame.random.nextInt(drones.size()));
            if (randomDrone.team == team) return randomDrone;
        }

        return null;
    }


    @Override
    void move() {
        repeatCheck.move();
        moveDrones();
        choiceWorker.move();

        doCheckForNan();
    }

    private void doCheckForNan() {
        // Only checks the x of each view center. On the first NaN it prints every drone's
        // variation type, shows a notification and exits the app.
        if (!DebugFlags.checkForNan) return;
        if (drones.size() == 0) return;

        for (ArDrone drone : drones) {
            if (!Float.isNaN(drone.viewPosition.center.x)) continue;

            System.out.println();
            System.out.println("ArDronesManager.doCheckForNan: " + generateNanReport());
            Scenes.notification.show("NaN problem detected");
            arenaUiElement.menuControllerYio.yioGdxGame.exitApp();

            break;
        }
    }


    public float calculateStrength(int team) {
        float result = 0;

        for (ArDrone drone : drones) {
            if (drone.team != team) continue;
            result += drone.variation.strength;
        }

        return result;
    }


    private String generateNanReport() {
        StringBuilder builder = new StringBuilder();

        for (ArDrone drone : drones) {
            builder.append(drone.variation.type);
            builder.append(" ");
        }

        // An empty drone list gives "-" instead of an empty report.
        if (builder.length() == 0) {
            builder.append("-");
        }

        return builder.toString();
    }


    private void moveDrones() {
        // drones.size() is read again on every step, so drones added while moving are moved in the
        // same pass.
        for (int i = 0; i < drones.size(); i++) {
            drones.get(i).move();
        }
    }

}
