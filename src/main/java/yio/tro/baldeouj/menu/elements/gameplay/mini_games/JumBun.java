/*
 * Simulates the jumping character: each move() either flies it under gravity or keeps it on its
 * platform, rebuilds its legs, and then tests for landing. Landing ties it to one of the element's
 * platforms through currentPlatform and platDelta and starts that platform's magnet and appear
 * animations. jump() breaks the tie, adds a point to the element's score and pushes the platform
 * down. A platform that leaves the area calls onPlatformDied, which drops the bun into free fall.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class JumBun {

    MgeJumpyElement element;
    public CircleYio position;
    public LineYio leftLeg, rightLeg;
    /**
     * Both are in pixels per frame, scaled by the refresh rate multiplier when applied; platDelta
     * is the bun's offset from the platform, recorded at landing.
     */
    PointYio speed, platDelta;
    public float height;
    public boolean stands;
    public JumPlatform currentPlatform;
    boolean initialJump;
    FactorYio stickFactor;


    public JumBun(MgeJumpyElement element) {
        this.element = element;
        position = new CircleYio();
        leftLeg = new LineYio();
        rightLeg = new LineYio();
        speed = new PointYio();
        platDelta = new PointYio();
        stickFactor = new FactorYio();
    }


    /**
     * Starts standing with no platform, so applySpeed, applyGravity and stickToPlatform all skip
     * it, and it hovers at 80% of the area's height until the first jump.
     */
    void spawn() {
        position.radius = Yio.uiFrame.width * 0.04f;
        RectangleYio lp = element.localPosition;
        position.center.x = lp.x + 0.5f * lp.width;
        position.center.y = lp.y + 0.8f * lp.height;

        stands = true;
        currentPlatform = null;
        initialJump = true;

        speed.reset();
        stickFactor.reset();
    }


    /**
     * The landing test runs last, so it sees the position reached in this frame.
     */
    void move() {
        applySpeed();
        applyGravity();
        updateHeight();
        stickToPlatform();
        updateLegs();
        stickFactor.move();

        checkToLand();
    }


    private void checkToLand() {
        if (stands) return;
        // Only a bun at its apex or falling can land, so a bun rising up through a platform passes
        // it.
        if (speed.y > 0) return;

        JumPlatform collPl = findPlatformInCollision();
        if (collPl == null) return;

        stands = true;
        SoundManager.playSound(SoundType.forbidden);

        currentPlatform = collPl;

        platDelta.x = position.center.x - currentPlatform.position.x;
        // The x offset is taken from the platform's left edge and the y offset from its top edge.
        platDelta.y = position.center.y - (currentPlatform.position.y + currentPlatform.position.height);

        // The stick factor restarts from zero, so stickToPlatform eases the bun onto the platform
        // instead of snapping it there.
        stickFactor.reset();
        stickFactor.appear(MovementType.approach, 1);
        currentPlatform.appearFactor.appear(MovementType.approach, 1);
        currentPlatform.magnetFactor.appear(MovementType.approach, 2);
        currentPlatform.pushDownwards();

        initialJump = false;
    }


    JumPlatform findPlatformInCollision() {
        // Returns the first match in list order.
        for (JumPlatform platform : element.platforms) {
            if (platform.isInCollision(position)) return platform;
        }
        return null;
    }


    private void stickToPlatform() {
        if (!stands) return;
        if (currentPlatform == null) return;

        // While standing, x stays pinned to the horizontal centre of the area; the platform's
        // magnet effect shrinks its view toward the same spot.
        position.center.x = element.localPosition.x + element.localPosition.width / 2;
        position.center.y = currentPlatform.position.y + platDelta.y;

        // dy is the gap to the resting height above the platform top; for example, with top 100,
        // height 14 and centre 110, dy is 4, and a stick factor of 0.5 gives 112.
        float dy = (currentPlatform.position.y + currentPlatform.position.height + height) - position.center.y;
        position.center.y += stickFactor.getValue() * dy;

        // Leftover speed decays by 10% per frame while standing, which relaxes the stretched legs
        // back to rest.
        speed.multiply(1 - 0.1 * RefreshRateDetector.getInstance().multiplier);
    }


    void jump() {
        if (!stands) return;

        stands = false;
        // With a multiplier of 1 and gravity of 0.04 radius per frame, the bun rises for about 26
        // frames, which is roughly 13 radii.
        speed.y = 1.01f * position.radius;
        element.score++;
        SoundManager.playSound(SoundType.jump);
        if (currentPlatform != null) {
            currentPlatform.pushDownwards();
        }
    }


    void onPlatformDied(JumPlatform platform) {
        if (currentPlatform != platform) return;
        stands = false;
        currentPlatform = null;
    }


    private void applySpeed() {
        if (stands) return;
        position.center.x += speed.x * RefreshRateDetector.getInstance().multiplier;
        position.center.y += speed.y * RefreshRateDetector.getInstance().multiplier;
    }


    private void applyGravity() {
        if (stands) return;
        speed.y -= position.radius * 0.04 * RefreshRateDetector.getInstance().multiplier;
    }


    private void updateHeight() {
        height = 1.4f * position.radius;
    }


    private void updateLegs() {
        updateLeg(leftLeg, -3 * Math.PI / 4);
        updateLeg(rightLeg, -Math.PI / 4);
    }


    /**
     * Each leg starts on the body at 0.9 radius and rests straight below, at height under the
     * centre; it then leans 20% of the way toward a point shifted by the vertical speed, so legs
     * trail while rising and shorten while falling.
     */
    private void updateLeg(LineYio line, double angle) {
        line.thickness = GraphicsYio.borderThickness * 3;
        line.start.setBy(position.center);
        line.start.relocateRadial(position.radius * 0.9, angle);
        line.finish.setBy(line.start);
        line.finish.y = position.center.y - height;
        double dist = position.center.distanceTo(line.finish);

        line.finish.y -= speed.y;
        double targetAngle = position.center.angleTo(line.finish);
        double maxDist = position.center.distanceTo(line.finish);
        line.finish.setBy(position.center);
        line.finish.relocateRadial(dist + 0.2 * (maxDist - dist), targetAngle);
    }
}
