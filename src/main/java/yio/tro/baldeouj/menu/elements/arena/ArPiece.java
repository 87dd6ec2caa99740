/*
 * Free-flying debris left behind when a drone loses an eye or a paw. Each piece copies the severed
 * part's circle and keeps part of the drone's velocity, plus a push away from the drone's center.
 * After that, every move makes it drift, spin, slow down and ride the arena's global flow. The
 * manager calls one spawn overload right after construction and then move every frame, and paw
 * pieces also drop blood through the repeat timer.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.drones.PawType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class ArPiece {

    ArPiecesManager piecesManager;
    public ArPieceType type;
    public CircleYio position;
    public PawType pawType;
    PointYio speed;
    double da;
    RepeatYio<ArPiece> repeatDropBlood;
    PointYio tempPoint;


    public ArPiece(ArPiecesManager piecesManager) {
        this.piecesManager = piecesManager;
        type = null;
        position = new CircleYio();
        pawType = null;
        speed = new PointYio();
        da = 0;
        tempPoint = new PointYio();

        initRepeats();
    }


    private void initRepeats() {
        // The repeat holds this piece as its parent and routes its action to checkToDropBlood; it
        // is ticked at the end of move.
        repeatDropBlood = new RepeatYio<ArPiece>(this, 20) {
            @Override
            public void performAction() {
                parent.checkToDropBlood();
            }
        };
    }


    void spawn(DrEye eye) {
        type = ArPieceType.eye;
        position.setBy(eye.position);
        initSpeed(eye);
    }


    private void initSpeed(DrEye eye) {
        ArDrone drone = eye.eyesComponent.drone;
        speed.reset();
        speed.add(drone.currentSpeed);
        // Keeps 30 to 40 percent of the drone's current velocity. It then adds e along the angle
        // from the drone's center to the piece, so pieces fly outward. With a width of 1000, base
        // is 1, and if getRTSV returned 0.5, e would be 1.2.
        float sm = 0.3f + YioGdxGame.random.nextFloat() * 0.1f;
        speed.x *= sm;
        speed.y *= sm;
        float base = GraphicsYio.width * 0.001f;
        float e = base + base * 0.4f * Yio.getRTSV();
        speed.relocateRadial(e, drone.viewPosition.center.angleTo(position.center));
    }


    void spawn(DrPaw paw, DrWeaponComponent weaponComponent) {
        type = ArPieceType.wand;
        position.setBy(weaponComponent.viewPosition);
        initSpeed(paw);
        randomizeDa();
    }


    void spawn(DrPaw paw) {
        type = ArPieceType.paw;
        pawType = paw.getViewType();
        position.setBy(paw.viewPosition);
        initSpeed(paw);
        randomizeDa();
    }


    private void randomizeDa() {
        // The spin is added to the angle in radians, scaled by the multiplier, and decays through
        // the same friction factor as speed.
        da = 0.02 * Yio.getRTSV();
    }


    /**
     * Same velocity rule as the eye overload, with the paw's owning drone as the source of speed
     * and direction.
     */
    private void initSpeed(DrPaw paw) {
        speed.reset();
        speed.add(paw.drone.currentSpeed);
        float sm = 0.3f + YioGdxGame.random.nextFloat() * 0.1f;
        speed.x *= sm;
        speed.y *= sm;
        float base = GraphicsYio.width * 0.001f;
        float e = base + base * 0.4f * Yio.getRTSV();
        speed.relocateRadial(e, paw.drone.viewPosition.center.angleTo(position.center));
    }


    public boolean isCurrentlyVisible() {
        return piecesManager.arenaUiElement.getViewPosition().intersects(position);
    }


    /**
     * Flow is added after friction, so it is only damped on the next move. With a multiplier of 1,
     * a steady flow settles the speed near 100 times the flow, since v = 0.99v + flow.
     */
    void move() {
        applySpeed();
        applyRotation();
        applyFriction();
        applyGlobalFlow();
        repeatDropBlood.move();
    }


    void checkToDropBlood() {
        if (type != ArPieceType.paw) return;
        // nextFloat lies in [0, 1), so roughly one check in four goes on to drop blood.
        if (YioGdxGame.random.nextFloat() > 0.25f) return;

        tempPoint.setBy(position.center);
        // The splash lands half a radius behind the piece, opposite its current angle.
        tempPoint.relocateRadial(position.radius * 0.5f, position.angle + Math.PI);
        piecesManager.arenaUiElement.bloodManager.dropCustomBloodSplash(
                tempPoint,
                0d,
                0d
        );
    }


    private void applyGlobalFlow() {
        speed.add(
                piecesManager.arenaUiElement.globalFlow
        );
    }


    private void applyFriction() {
        // With a multiplier of 1 the factor is 0.99, which removes 1 percent of speed and spin
        // each move.
        float f = 1 - RefreshRateDetector.getInstance().multiplier * 0.01f;
        speed.x *= f;
        speed.y *= f;
        da *= f;
    }


    private void applyRotation() {
        position.angle += RefreshRateDetector.getInstance().multiplier * da;
    }


    private void applySpeed() {
        // Each step is scaled by the refresh-rate multiplier, as rotation and friction are.
        position.center.x += RefreshRateDetector.getInstance().multiplier * speed.x;
        position.center.y += RefreshRateDetector.getInstance().multiplier * speed.y;
    }
}
