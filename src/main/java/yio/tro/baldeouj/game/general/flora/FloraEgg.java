/*
 * Models one egg. position is its collision circle, used while spawning. viewPosition is the
 * smaller drawn circle, which follows position plus the shared deviation offset.
 */
package yio.tro.baldeouj.game.general.flora;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;

public class FloraEgg {

    EggsManager eggsManager;
    CircleYio position;
    public CircleYio viewPosition;
    public FeType type;
    FloraDeviation deviation;


    public FloraEgg(EggsManager eggsManager) {
        this.eggsManager = eggsManager;
        position = new CircleYio();
        viewPosition = new CircleYio();
        type = null;
        deviation = null;
    }


    void onSpawned() {
        // Random jitter of up to 0.75 of the radius in a random direction, applied after the
        // collisions.
        position.center.relocateRadial(YioGdxGame.random.nextDouble() * 0.75 * position.radius, Yio.getRandomAngle());
        viewPosition.setBy(position);
        // The drawn circle is 40 percent of the collision radius, leaving gaps between settled
        // eggs.
        viewPosition.radius *= 0.4f;
    }


    void move() {
        updateViewPosition();
    }


    private void updateViewPosition() {
        viewPosition.center.setBy(position.center);
        // Requires a deviation; EggsManager sets one on every egg it creates.
        viewPosition.center.add(deviation.delta);
    }


    public boolean isCurrentlyVisible() {
        return eggsManager.objectsLayer.gameController.cameraController.isCircleInViewFrame(viewPosition);
    }


    public void setDeviation(FloraDeviation deviation) {
        this.deviation = deviation;
    }


    public void setType(FeType type) {
        this.type = type;
    }

}
