/*
 * Animates a frog token bound to the team whose turn it was at spawn; the frog can catch a
 * slingshot bullet aimed at that team. It slides in from the left edge on its team's side of the
 * frame. A shot at its team makes it grow and move toward a point 0.33 of the frame height from
 * the centre in the shot's direction. When the bullet leaves the slingshot the mouth opens, and
 * once the slingshot's travel point crosses the frog's circle the bullet is removed, the frog
 * jumps and the shot is settled through the flow manager. It fades out after its mouth closes, at
 * a turn end when the turn is not its team's, or when a new round starts.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.DirectionWorker;
import yio.tro.baldeouj.stuff.JumpEngineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjEffectFrog {

    RjombaUiElement rjombaUiElement;
    public CircleYio topPosition, bottomPosition;
    public FactorYio appearFactor;
    FactorYio activationFactor;
    FactorYio mouthFactor;
    PointYio activationPosition;
    /**
     * This field is set only when the mouth opens, and a catch requires the mouth to be opening,
     * so it is filled whenever processShot reads it.
     */
    private RjBullet bullet;
    int team;
    JumpEngineYio jumpEngineYio;


    public RjEffectFrog(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;

        appearFactor = new FactorYio();
        topPosition = new CircleYio();
        bottomPosition = new CircleYio();
        activationFactor = new FactorYio();
        activationPosition = new PointYio();
        mouthFactor = new FactorYio();
        jumpEngineYio = new JumpEngineYio();
    }


    void onAppear() {
        appearFactor.reset();
        topPosition.reset();
        bottomPosition.reset();
        activationFactor.reset();
        mouthFactor.reset();
        jumpEngineYio.reset();
    }


    void spawn() {
        // The team is fixed from the current turn at spawn time.
        team = rjombaUiElement.flowManager.turn;

        onAppear();

        bottomPosition.radius = topPosition.radius;

        appearFactor.reset();
        appearFactor.appear(MovementType.approach, 1.2);
        updatePositions();
    }


    void onBulletPartedWithSlingshot(RjBullet bullet) {
        // Ignored unless a shot at this frog's team has activated it.
        if (!activationFactor.isInAppearState()) return;

        this.bullet = bullet;
        mouthFactor.appear(MovementType.approach, 3);
    }


    void onShotRequested(Direction direction) {
        if (!appearFactor.isInAppearState()) return;
        // Only a shot whose victim is this frog's team activates it.
        if (RjFlowManager.convertToVictim(direction) != getTeam()) return;

        activationFactor.appear(MovementType.inertia, 2);
        updateActivationPosition(direction);
    }


    private void updateActivationPosition(Direction direction) {
        activationPosition.set(Yio.uiFrame.x + Yio.uiFrame.width / 2, Yio.uiFrame.y + Yio.uiFrame.height / 2);
        double angle = DirectionWorker.getAngle(direction);
        // The target lies 0.33 of the frame height from the frame centre, along the angle of the
        // shot direction.
        activationPosition.relocateRadial(Yio.uiFrame.height * 0.33f, angle);
    }


    private int getTeam() {
        return team;
    }


    void onTurnEnded() {
        // The frog deactivates unless flowManager.turn equals its team at the moment of this call.
        if (rjombaUiElement.flowManager.turn == team) return;
        deactivate();
    }


    void onRoundStarted() {
        deactivate();
    }


    private void deactivate() {
        appearFactor.destroy(MovementType.lighty, 3);
    }


    void move() {
        appearFactor.move();
        activationFactor.move();
        mouthFactor.move();
        jumpEngineYio.move();
        // updatePositions rebuilds both circles from scratch each frame, so applyMouthFactor must
        // run after it; this keeps the mouth offsets from piling up.
        updatePositions();
        applyMouthFactor();
        checkToCatchBullet();
        checkToDie();
    }


    private void checkToDie() {
        // Fades out only after a closing mouth has fully shut.
        if (appearFactor.isInDestroyState()) return;
        if (!mouthFactor.isInDestroyState()) return;
        if (mouthFactor.getValue() > 0) return;

        appearFactor.destroy(MovementType.lighty, 1);
    }


    private void checkToCatchBullet() {
        if (!appearFactor.isInAppearState()) return;
        if (!mouthFactor.isInAppearState()) return;
        if (!didBulletReachCatchingPoint()) return;

        // Removing the bullet here stops it from travelling on to its victim.
        rjombaUiElement.bulletsManager.remove(bullet); // catch bullet
        mouthFactor.destroy(MovementType.approach, 2.5);
        jumpEngineYio.launch(1.8, 0.2);
        processShot();
    }


    private void processShot() {
        // A live bullet blows up the frog and ends the turn. A blank shot while it is the frog's
        // own team's turn counts as a blank self-shot. A blank from the other team ends the turn.
        if (bullet.live) {
            rjombaUiElement.particlesManager.explodeFrog(bottomPosition.center);
            rjombaUiElement.flowManager.endTurn();
            return;
        }

        if (team == rjombaUiElement.flowManager.turn) {
            rjombaUiElement.flowManager.onFrogAteBlankSelfShot();
            return;
        }

        rjombaUiElement.flowManager.endTurn();
    }


    boolean didBulletReachCatchingPoint() {
        Direction direction = rjombaUiElement.slingshot.direction;
        PointYio travelPoint = rjombaUiElement.slingshot.travelPoint;

        // For an upward shot the catch happens once the travel point rises above the circle's
        // bottom edge; for any other direction, once it drops below the top edge.
        if (direction == Direction.up) {
            return travelPoint.y > topPosition.center.y - topPosition.radius;
        } else {
            return travelPoint.y < topPosition.center.y + topPosition.radius;
        }
    }


    private void applyMouthFactor() {
        if (mouthFactor.getValue() == 0) return;
        // Each half of the mouth opens by up to 20% of the radius, in opposite directions.
        float deltaY = 0.2f * topPosition.radius * mouthFactor.getValue();
        topPosition.center.y += deltaY;
        bottomPosition.center.y -= deltaY;
    }


    private void updatePositions() {
        // The base radius is 3.5% of the frame width, scaled up by as much as 1.33 times by
        // activation and further by the jump value. With width 1000, activation 1 and jump 0 it
        // comes to 35 × 1.33 ≈ 46.6.
        topPosition.radius = 0.035f * Yio.uiFrame.width;
        topPosition.radius *= 1 + 0.33f * activationFactor.getValue();
        topPosition.radius *= 1 + jumpEngineYio.getValue();
        // x slides from the left edge to 1.7 radii inward as the appear value goes from 0 to 1.
        topPosition.center.x = Yio.uiFrame.x + 1.7f * topPosition.radius * appearFactor.getValue();
        float delta = Yio.uiFrame.height * 0.05f;
        // Team 0 sits 5% of the frame height above the bottom; the other team sits 5% below the
        // top.
        if (getTeam() == 0) {
            topPosition.center.y = Yio.uiFrame.y + delta + topPosition.radius;
        } else {
            topPosition.center.y = Yio.uiFrame.y + Yio.uiFrame.height - delta - topPosition.radius;
        }

        if (activationFactor.getValue() > 0) {
            // Blends the position toward the activation point in proportion to the activation
            // value.
            topPosition.center.x += activationFactor.getValue() * (activationPosition.x - topPosition.center.x);
            topPosition.center.y += activationFactor.getValue() * (activationPosition.y - topPosition.center.y);
        }

        // The bottom circle copies the top one; only the mouth offset moves them apart.
        bottomPosition.setBy(topPosition);
    }

}
