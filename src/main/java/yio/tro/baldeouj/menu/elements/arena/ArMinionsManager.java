/*
 * Keeps the arena's minions. New minions come from a pool that fills the shared minions list, and
 * each one is registered with the teams manager under its team. move() steps every minion, then
 * the pool, then two repeats: one moves the idle point and one thins out the crowd once the battle
 * is over. A death notifies the arena element, fires the effect of each passive the minion held,
 * and then calls onRemoved. When a battle ends, all passives are reset and the losing team is
 * killed.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;
import java.util.Map;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.drones.Passive;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ArMinionsManager extends AbstractArenaManager {

    /**
     * Shared by every manager; while it is debug_inspect, the idle point is not re-rolled.
     */
    public static ArDebugTouchModeType tmType = ArDebugTouchModeType.def;
    /**
     * Checked only for spawns that name a drone, and only after the fact: a spawn is refused when
     * the team list already holds more than 150 entries, so a list of exactly 150 still accepts
     * one more.
     */
    public static final int LIMIT = 150;
    /**
     * The pool's external list, so the pool adds fresh minions here and also clears it.
     */
    public ArrayList<ArMinion> minions;
    /**
     * Starts at the screen centre in init() and is later moved by randomizeIdlePoint().
     */
    public PointYio idlePoint;
    ObjectPoolYio<ArMinion> poolMinions;
    RepeatYio<ArMinionsManager> repeatRandomizeIdlePoint;
    /**
     * Scratch point reused by every spawn helper, so its value only lasts until the next helper
     * writes it.
     */
    PointYio tempPoint;
    RectangleYio tempRectangle;
    ArrayList<PassiveType> tempPassives;
    RepeatYio<ArMinionsManager> repeatCleanAfterBattle;


    public ArMinionsManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);
        minions = new ArrayList<>();
        idlePoint = new PointYio();
        tempPoint = new PointYio();
        tempRectangle = new RectangleYio();
        tempPassives = new ArrayList<>();
        initPools();
        initRepeats();
    }


    private void initRepeats() {
        repeatRandomizeIdlePoint = new RepeatYio<ArMinionsManager>(this, 300) {
            @Override
            public void performAction() {
                if (tmType == ArDebugTouchModeType.debug_inspect) return;
                parent.randomizeIdlePoint();
            }
        };
        repeatCleanAfterBattle = new RepeatYio<ArMinionsManager>(this, 30) {
            @Override
            public void performAction() {
                parent.cleanAfterBattle();
            }
        };
    }


    private void initPools() {
        poolMinions = new ObjectPoolYio<ArMinion>(minions) {
            @Override
            public ArMinion createObject() {
                return new ArMinion(arenaUiElement);
            }
        };
    }


    @Override
    void init() {
        // Minions get onRemoved before the list is emptied, so each one sees its removal.
        clearMinions();
        idlePoint.set(GraphicsYio.width / 2, GraphicsYio.height / 2);
    }


    private void clearMinions() {
        for (int i = 0; i < minions.size(); i++) {
            minions.get(i).onRemoved();
        }
        poolMinions.clearExternalList();
    }


    /**
     * Makes 200 attempts, 50 in each of four corner clusters: team 0 along the bottom and team 1
     * along the top. Attempts that land outside the arena are dropped.
     */
    void spawnSomeRandomMinions() {
        float marginX = Yio.uiFrame.width * 0.1f;
        float marginY = GraphicsYio.height * 0.15f;
        for (int i = 0; i < 50; i++) {
            spawnRandomMinionNearby(Yio.uiFrame.x + marginX, Yio.uiFrame.y + marginY, 0);
            spawnRandomMinionNearby(Yio.uiFrame.x + Yio.uiFrame.width * 0.9f, Yio.uiFrame.y + marginY, 0);
            spawnRandomMinionNearby(Yio.uiFrame.x + marginX, Yio.uiFrame.y + GraphicsYio.height - marginY, 1);
            spawnRandomMinionNearby(Yio.uiFrame.x + Yio.uiFrame.width * 0.9f, Yio.uiFrame.y + GraphicsYio.height - marginY, 1);
        }
    }


    /**
     * The offset is a random angle at a distance in [0, 0.1 × frame width). Passing a null drone
     * means the team limit is not checked.
     */
    void spawnRandomMinionNearby(float centerX, float centerY, int team) {
        tempPoint.set(centerX, centerY);
        float radCoeff = Yio.uiFrame.width * 0.1f * YioGdxGame.random.nextFloat();
        double angle = Yio.getRandomAngle();
        tempPoint.relocateRadial(radCoeff, angle);
        spawn(null, tempPoint, team);
    }


    /**
     * Places the copy half a radius away from the original. This returns null when the point is
     * off the arena or the drone's team is over the limit.
     */
    public ArMinion copy(ArMinion original) {
        tempPoint.setBy(original.position.center);
        tempPoint.relocateRadial(original.position.radius / 2, Yio.getRandomAngle());
        ArMinion arMinion = spawn(original.drone, tempPoint, original.team);
        if (arMinion == null) return null;
        arMinion.forceAppearance();
        return arMinion;
    }


    public ArMinion spawn(ArDrone drone) {
        tempPoint.setBy(drone.position.center);
        // The minion appears 0.04 frame widths beyond the drone's edge. It goes downward (-π/2)
        // for team 1 and upward for any other team, and the direction is tilted by 0.9 ×
        // Yio.getRTSV().
        float radius = drone.position.radius + Yio.uiFrame.width * 0.04f;
        double angle = drone.team == 1 ? -Math.PI / 2 : Math.PI / 2;
        tempPoint.relocateRadial(radius, angle + Yio.getRTSV() * 0.9);
        return spawn(drone, tempPoint, drone.team);
    }


    public ArMinion spawn(ArDrone drone, PointYio center, int team) {
        return spawn(drone, center, team, true);
    }


    /**
     * The order is the limit check (drone spawns only), then the bounds check, then the pool, then
     * team registration. With playSound false, the drone link that ArMinion.spawn received is
     * cleared afterwards.
     */
    public ArMinion spawn(ArDrone drone, PointYio center, int team, boolean playSound) {
        if (drone != null) {
            if (arenaUiElement.teamsManager.getList(drone.team).size() > LIMIT) return null;
        }
        if (!arenaUiElement.getPosition().isPointInside(center)) return null;

        ArMinion arMinion = poolMinions.getFreshObject();
        arMinion.spawn(drone, center, team);
        arenaUiElement.teamsManager.addObject(arMinion, arMinion.team);

        if (!playSound) {
            arMinion.drone = null;
        } else {
            arenaUiElement.soundsWorker.onMinionSpawned();
        }

        return arMinion;
    }


    /**
     * Unlike spawn(), this skips both the team limit and the arena-bounds check, and it plays no
     * sound.
     */
    void revive(ArCorpse arCorpse, int team) {
        ArMinion arMinion = poolMinions.getFreshObject();
        arMinion.spawn(null, arCorpse.position.center, team);
        arenaUiElement.teamsManager.addObject(arMinion, team);
        arenaUiElement.particlesManager.spawnMiniExplosion(arMinion.position.center, ArPaType.stroke_black);
    }


    /**
     * The arena element is notified first and death effects run next, both before the minion's own
     * onRemoved.
     */
    void onMinionDied(ArMinion minion) {
        arenaUiElement.onMinionDied(minion);
        checkForPassiveDeathTrigger(minion);
        minion.onRemoved();
    }


    /**
     * Takes the minion out of the list directly, without the onRemoved or death-trigger path that
     * onMinionDied uses.
     */
    public void removeManually(ArMinion minion) {
        poolMinions.removeFromExternalList(minion);
        arenaUiElement.onRemoved(minion);
    }


    private void checkForPassiveDeathTrigger(ArMinion minion) {
        // Each type is read from the Passive value, not the map key. All types are collected into
        // tempPassives first and then handled in turn.
        if (minion.passiveComponent.mapPassives.size() == 0) return;
        tempPassives.clear();
        for (Map.Entry<PassiveType, Passive> entry : minion.passiveComponent.mapPassives.entrySet()) {
            tempPassives.add(entry.getValue().type);
        }
        for (int i = 0; i < tempPassives.size(); i++) {
            PassiveType ptype = tempPassives.get(i);
            checkForPassiveDeathTrigger(minion, ptype);
        }
    }


    private void checkForPassiveDeathTrigger(ArMinion minion, PassiveType ptype) {
        // Passive types not listed here have no death effect.
        switch (ptype) {
            case thorn:
                arenaUiElement.inanimateObjectsManager.spawn(AioType.thorn, minion.position.center, minion.currentSpeed);
                break;
            case mine:
                arenaUiElement.inanimateObjectsManager.spawn(AioType.mine, minion.position.center, minion.currentSpeed);
                break;
            case explosion:
                arenaUiElement.explosionWorker.applyMinionDeathExplosion(minion);
                break;
            case copy:
                doCopyDeadMinion(minion);
                break;
        }
    }


    /**
     * Tries three copies, each one radius away at a random angle. Each one inherits the dead
     * minion's drone so the team limit applies, then the link is dropped and it gains
     * increase_defense with value 300.
     */
    private void doCopyDeadMinion(ArMinion minion) {
        ArMinion newMinion;
        for (int i = 0; i < 3; i++) {
            tempPoint.setBy(minion.position.center);
            tempPoint.relocateRadial(minion.position.radius, Yio.getRandomAngle());
            newMinion = spawn(minion.drone, tempPoint, minion.team);
            if (newMinion == null) continue;
            newMinion.drone = null;
            newMinion.addPassive(PassiveType.increase_defense, 300);
        }
    }


    void onBattleEnded(ArBattleResults battleResults) {
        removeAllPassives();
        // Only the opposite of the winner is killed; the winner's team survives.
        killMinions(ArTeamsManager.getOppositeTeam(battleResults.winner));
    }


    private void removeAllPassives() {
        for (ArMinion minion : minions) {
            minion.passiveComponent.reset();
        }
    }


    void killMinions(int team) {
        ArMinion minion;
        // Goes backwards through the list and skips minions that are already dead or belong to
        // another team.
        for (int i = minions.size() - 1; i >= 0; i--) {
            minion = minions.get(i);
            if (!minion.isAlive()) {
                continue;
            }
            if (minion.team != team) {
                continue;
            }
            minion.kill();
        }
    }


    /**
     * Does nothing until battleEnded is set. Example: with 47 minions it makes 4 random picks.
     * Picks may repeat or land on dead minions, so fewer than 4 may die, and fewer than 10 minions
     * means no picks at all.
     */
    void cleanAfterBattle() {
        if (!arenaUiElement.battleEnded) return;
        int amount = minions.size() / 10;
        if (amount == 0) return;
        ArMinion minion;
        for (int i = 0; i < amount; i++) {
            int index = YioGdxGame.random.nextInt(minions.size());
            minion = minions.get(index);
            if (!minion.isAlive()) continue;
            minion.kill();
        }
    }


    @Override
    void move() {
        // Minions move before the pool, and the repeats run last in each tick.
        moveMinions();
        poolMinions.move();
        repeatRandomizeIdlePoint.move();
        repeatCleanAfterBattle.move();
    }


    void randomizeIdlePoint() {
        float margin = Yio.uiFrame.width * 0.05f;
        // The new idle point is uniform inside the arena rectangle inset by 5% of the frame width.
        tempRectangle.setBy(arenaUiElement.getPosition());
        tempRectangle.increase(-margin);
        idlePoint.x = tempRectangle.x + YioGdxGame.random.nextFloat() * tempRectangle.width;
        idlePoint.y = tempRectangle.y + YioGdxGame.random.nextFloat() * tempRectangle.height;
    }


    private void moveMinions() {
        for (int i = 0; i < minions.size(); i++) {
            minions.get(i).move();
        }
    }


    /**
     * No-op hook; the start of a battle needs no minion work here.
     */
    void onBattleStarted() {

    }
}
