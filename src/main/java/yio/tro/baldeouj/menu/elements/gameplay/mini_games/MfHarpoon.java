/*
 * A harpoon shot from just below the element's horizontal center toward a touched point, dragging
 * back any fish it catches. Each move advances three factors, then applies state changes before
 * rebuilding the geometry: head, base line, a 16-segment rope and two claws. The cycle goes like
 * this: roadFactor appears; claws close on a catch or at 95% of the outward trip; once the claws
 * are shut, roadFactor is destroyed and the harpoon retracts. While the claws close, magnetFactor
 * pulls the caught fish onto the head. When the harpoon is back, the fish returns to the element's
 * pool.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.hideout.GoalType;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class MfHarpoon {

    MgeFishingElement element;
    public CircleYio position;
    PointYio targetPoint;
    PointYio startPoint;
    FactorYio roadFactor;
    public CircleYio rightClaw;
    public CircleYio leftClaw;
    /**
     * Claw openness: 1 is fully open, 0 is shut.
     */
    FactorYio clawFactor;
    public LineYio baseLine;
    public ArrayList<LineYio> lines;
    PointYio tempPoint;
    PointYio tempDelta;
    /**
     * The caught fish, or null. MfFish.isReadyToBeRemoved checks it to keep the fish alive.
     */
    MfFish fish;
    /**
     * The fraction of the remaining gap the fish closes toward the head.
     */
    FactorYio magnetFactor;


    public MfHarpoon(MgeFishingElement element) {
        this.element = element;

        targetPoint = new PointYio();
        startPoint = new PointYio();
        position = new CircleYio();
        roadFactor = new FactorYio();
        rightClaw = new CircleYio();
        leftClaw = new CircleYio();
        clawFactor = new FactorYio();
        baseLine = new LineYio();
        tempPoint = new PointYio();
        tempDelta = new PointYio();
        magnetFactor = new FactorYio();

        initLines();
    }


    private void initLines() {
        lines = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            LineYio line = new LineYio();
            line.setThickness(4 * GraphicsYio.borderThickness);
            lines.add(line);
        }
    }


    void spawn(PointYio target) {
        // A new shot is ignored while the harpoon is still out or retracting.
        if (isCurrentlyVisible()) return;

        targetPoint.setBy(target);

        RectangleYio localPosition = element.localPosition;

        startPoint.x = localPosition.x + localPosition.width / 2;
        // The launch point sits 5% of the frame width below the element's bottom edge.
        startPoint.y = localPosition.y - Yio.uiFrame.width * 0.05f;

        roadFactor.reset();
        roadFactor.appear(MovementType.approach, 0.8);

        position.radius = Yio.uiFrame.width * 0.03f;
        position.center.setBy(startPoint);
        position.angle = startPoint.angleTo(target);

        clawFactor.reset();
        // Claws start fully open, so a catch is possible on the way out.
        clawFactor.setValue(1);

        baseLine.setThickness(4 * GraphicsYio.borderThickness);
        baseLine.start.setBy(startPoint);

        fish = null;

        // Clearing magnetFactor keeps the pull from the previous shot off the new one.
        magnetFactor.reset();
    }


    public boolean isCurrentlyVisible() {
        // Retraction keeps the value above 0 until the harpoon is back, so it counts as visible
        // until then.
        return roadFactor.isInAppearState() || roadFactor.getValue() > 0;
    }


    void move() {
        roadFactor.move();
        clawFactor.move();
        magnetFactor.move();

        // Transitions run before geometry, so a state change shows up in the same frame.
        checkToCloseEmpty();
        checkToGoBack();

        updatePosition();
        updateBaseLine();
        updateLines();
        updateClaws();
        updateFishPosition();

        checkToRemoveFish();
        checkToCatch();
    }


    private void checkToRemoveFish() {
        if (!hasFish()) return;
        // The fish is released only once the harpoon is fully home (value 0).
        if (roadFactor.getValue() > 0) return;

        element.poolFish.removeFromExternalList(fish);
        fish = null;
    }


    private void updateFishPosition() {
        if (!hasFish()) return;

        PointYio fp = fish.position.center;

        // Each frame moves the fish magnetFactor's fraction of its gap to the head; at 1 it sits
        // on the head's center.
        fp.x += magnetFactor.getValue() * (position.center.x - fp.x);
        fp.y += magnetFactor.getValue() * (position.center.y - fp.y);
    }


    private void checkToCatch() {
        if (hasFish()) return;
        // Closing or closed claws cannot catch, so only one fish is taken per shot.
        if (clawFactor.isInDestroyState()) return;

        MfFish closestFish = element.findClosestFish(position.center);
        if (closestFish == null) return;
        // Circles touch when the distance is at most the sum of the radii. For example, 0.03w for
        // the harpoon plus about 0.025w for the fish gives a reach of about 0.055w.
        if (closestFish.position.center.distanceTo(position.center) > position.radius + closestFish.position.radius) return;

        fish = closestFish;
        fish.caught = true;
        SoundManager.playSound(SoundType.bling);
        // Closing the claws later triggers checkToGoBack, which starts the retraction.
        clawFactor.destroy(MovementType.approach, 3);
        magnetFactor.appear(MovementType.approach, 4);
        element.score++;
        element.getObjectsLayer().questsManager.onGoalActionPerformed(GoalType.catch_enough_fish);
    }


    public boolean hasFish() {
        return fish != null;
    }


    private void updateLines() {
        // The base line is cut into 16 equal steps; segment i runs from point i to point i+1, so
        // neighbours share endpoints and form one unbroken rope.
        tempDelta.set(baseLine.finish.x - baseLine.start.x, baseLine.finish.y - baseLine.start.y);
        tempDelta.multiply(1d / lines.size());

        for (int i = 0; i < lines.size(); i++) {
            LineYio line = lines.get(i);
            updateTempPoint(i);
            line.start.setBy(tempPoint);
            updateTempPoint(i + 1);
            line.finish.setBy(tempPoint);
        }
    }


    /**
     * The point is rebuilt by adding tempDelta index times from startPoint, which is also the base
     * line's start.
     */
    private void updateTempPoint(int index) {
        tempPoint.setBy(startPoint);

        for (int i = 0; i < index; i++) {
            tempPoint.add(tempDelta);
        }

        // Both rope ends stay on the straight line; only inner points wave, and never during
        // retraction.
        if (index == 0 || index == lines.size()) return;
        if (roadFactor.isInDestroyState()) return;

        // Inner points shift sideways in alternation by 0.02w*(1 - road). For example, at road 0.5
        // odd points move +0.01w and even points -0.01w, so the rope straightens as the head flies
        // out.
        double delta = 1 - roadFactor.getValue();
        delta *= 0.02 * Yio.uiFrame.width;
        delta = index % 2 == 0 ? delta * (-1) : delta;
        tempPoint.relocateRadial(delta, position.angle + Math.PI / 2);
    }


    private void checkToCloseEmpty() {
        if (roadFactor.isInDestroyState()) return;
        // On a miss, the claws shut by themselves once the outward trip reaches 95%.
        if (roadFactor.getProgress() < 0.95) return;

        clawFactor.destroy(MovementType.approach, 4);
    }


    private void checkToGoBack() {
        // Retraction waits until the claws are fully shut.
        if (!clawFactor.isInDestroyState()) return;
        if (clawFactor.getValue() > 0) return;

        roadFactor.destroy(MovementType.lighty, 2);
    }


    private void updateBaseLine() {
        baseLine.finish.setBy(position.center);
        // The base line ends one radius behind the head, and that point is the claws' pivot.
        baseLine.finish.relocateRadial(-position.radius, position.angle);
    }


    private void updateClaws() {
        double delta = clawFactor.getValue();
        // Open claws swing PI/5 each way around the pivot; shut claws lie on the head's axis.
        delta *= Math.PI / 5;

        rightClaw.setBy(position);
        rightClaw.center.rotate(baseLine.finish, -delta);
        rightClaw.angle -= delta;

        leftClaw.setBy(position);
        leftClaw.center.rotate(baseLine.finish, delta);
        leftClaw.angle += delta;
    }


    private void updatePosition() {
        position.center.setBy(startPoint);

        // roadFactor runs from 0 to 1, interpolating the head from startPoint to targetPoint.
        position.center.x += roadFactor.getValue() * (targetPoint.x - position.center.x);
        position.center.y += roadFactor.getValue() * (targetPoint.y - position.center.y);
    }
}
