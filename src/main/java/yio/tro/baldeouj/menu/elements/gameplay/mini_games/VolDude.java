/*
 * Models one volleyball player as a circle body standing at a fixed height over the field floor
 * and limited to one half of the field. Each move saves the previous center, advances the walk and
 * jump animations, and applies button input for the human player. It then sets the height from the
 * jump engine and rebuilds both hands and legs from the new position. VolAi moves the computer
 * player by changing the center directly and calling onWalked and applyBounds, the same steps that
 * reactToInput uses.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.JumpEngineYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.scroll_engine.SegmentYio;

public class VolDude {

    MgeVolleyballElement element;
    public boolean human;
    public CircleYio position;
    /**
     * Horizontal range [a, b] allowed for the body center.
     */
    SegmentYio bounds;
    public LineYio leftHand, rightHand, leftLeg, rightLeg;
    float height, handLength;
    /**
     * Center at the start of the current move; the hands and the ball's collision impulse use the
     * difference from it.
     */
    public PointYio previousPosition;
    public FactorYio walkFactor;
    JumpEngineYio jumpEngineYio;


    public VolDude(MgeVolleyballElement element, boolean human) {
        this.element = element;
        this.human = human;
        position = new CircleYio();
        bounds = new SegmentYio();
        leftHand = new LineYio();
        leftHand.setThickness(GraphicsYio.borderThickness * 3);
        rightHand = new LineYio();
        rightHand.setThickness(GraphicsYio.borderThickness * 3);
        previousPosition = new PointYio();
        leftLeg = new LineYio();
        leftLeg.setThickness(GraphicsYio.borderThickness * 3);
        rightLeg = new LineYio();
        rightLeg.setThickness(GraphicsYio.borderThickness * 3);
        walkFactor = new FactorYio();
        jumpEngineYio = new JumpEngineYio();
        spawn();
    }


    private void spawn() {
        position.radius = Yio.uiFrame.width * 0.04f;
        height = position.radius * 1.5f;

        updateBounds();

        position.center.y = element.localPosition.y + height;
        position.center.x = (float) ((bounds.a + bounds.b) / 2);
        previousPosition.setBy(position.center);
        handLength = position.radius * 0.8f;
    }


    private void updateBounds() {
        RectangleYio gamePosition = element.localPosition;
        float offset = position.radius * 2;

        // The human gets the left half and the other dude the right; each keeps two radii from the
        // middle and one radius from its outer wall.
        if (human) {
            bounds.a = gamePosition.x + position.radius;
            bounds.b = gamePosition.x + gamePosition.width / 2 - offset;
        } else {
            bounds.a = gamePosition.x + gamePosition.width / 2 + offset;
            bounds.b = gamePosition.x + gamePosition.width - position.radius;
        }
    }


    void move() {
        // Must come first, so previousPosition holds the last frame's center when the limbs and
        // ball collisions read it.
        previousPosition.setBy(position.center);

        walkFactor.move();
        jumpEngineYio.move();
        reactToInput();

        updateVerticalPosition();

        updateHand(leftHand, Math.PI, Math.PI * 0.1f);
        updateHand(rightHand, 0, -Math.PI * 0.1f);
        updateLeg(leftLeg, Math.PI * 1.3);
        updateLeg(rightLeg, 1.7 * Math.PI);
    }


    private void updateVerticalPosition() {
        position.center.y = element.localPosition.y + height;

        position.center.y += jumpEngineYio.getValue();
    }


    void jump() {
        if (!canJump()) return;

        jumpEngineYio.launch(0.3, position.radius * 10);
        SoundManager.playSound(SoundType.jump);
    }


    boolean canJump() {
        // Allows a jump only when the dude is not rising and is no higher than a tenth of its
        // radius, so no jump starts in mid-air.
        if (jumpEngineYio.isGoingUp()) return false;
        return !(jumpEngineYio.getValue() > position.radius * 0.1);
    }


    void updateLeg(LineYio line, double da) {
        line.start.setBy(position.center);
        line.start.relocateRadial(position.radius * 0.91f, da);
        line.finish.x = line.start.x;
        // Feet reach floor level: center.y minus height equals the field bottom when the dude is
        // standing.
        line.finish.y = position.center.y - height;

        if (walkFactor.getValue() > 0) {
            // While walking, the foot lifts by |sin(offset / radius)| × 0.33 radius × walkFactor;
            // legs at an angle past 1.5π use the complement, so the feet alternate. At an offset
            // of r·π/2, the left foot rises 0.33r and the right foot stays down.
            double factor = Math.abs(Math.sin((position.center.x - element.localPosition.x) / position.radius));
            if (da > Math.PI * 1.5) factor = 1 - factor;
            line.finish.y += factor * 0.33f * position.radius * walkFactor.getValue();
        }
    }


    void updateHand(LineYio line, double da, double rot) {
        line.start.setBy(position.center);
        line.start.relocateRadial(position.radius * 0.93f, da);
        line.finish.setBy(line.start);
        line.finish.relocateRadial(handLength, da + rot);
        // Pulls the tip opposite the body's last movement by 1.5 times that displacement, then
        // rescales the hand to handLength, so only the hand's angle trails the motion.
        line.finish.x -= (position.center.x - previousPosition.x) * 1.5f;
        line.finish.y -= (position.center.y - previousPosition.y) * 1.5f;
        double angle = line.start.angleTo(line.finish);
        line.finish.setBy(line.start);
        line.finish.relocateRadial(handLength, angle);
    }


    private void reactToInput() {
        if (!human) return;

        // The false button moves left and the true button moves right; pressing both at once
        // cancels out.
        if (element.isButtonTouchedCurrently(false)) {
            position.center.x -= getMovementSpeed() * RefreshRateDetector.getInstance().multiplier;
            onWalked();
            applyBounds();
        }

        if (element.isButtonTouchedCurrently(true)) {
            position.center.x += getMovementSpeed() * RefreshRateDetector.getInstance().multiplier;
            onWalked();
            applyBounds();
        }
    }


    public void applyBounds() {
        if (position.center.x < bounds.a) {
            position.center.x = (float) bounds.a;
        }

        if (position.center.x > bounds.b) {
            position.center.x = (float) bounds.b;
        }
    }


    void onWalked() {
        // Resets walkFactor to 1 and then passes it to destroy; leg lifts scale with its value.
        walkFactor.setValue(1);
        walkFactor.destroy(MovementType.approach, 2);
    }


    public float getMovementSpeed() {
        return position.radius * 0.25f;
    }
}
