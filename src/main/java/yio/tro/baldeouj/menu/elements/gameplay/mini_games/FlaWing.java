/*
 * Computes one wing of the bird as a line. The line starts on the bird's rim and swings around its
 * base angle by an amount that mixes the bird's vertical speed with a steady flapping sine.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;

public class FlaWing {

    public FlaBird bird;
    boolean right;
    public double wingAngle, length;
    double rootAngle;
    double wx;
    public LineYio line;


    public FlaWing(FlaBird bird, boolean right, double wingAngle) {
        this.bird = bird;
        this.right = right;
        this.wingAngle = wingAngle;
        line = new LineYio();
        line.thickness = 3 * GraphicsYio.borderThickness;
        length = 0.028f * Yio.uiFrame.width;
        wx = 0;

        updateRootAngle();
    }


    private void updateRootAngle() {
        if (right) {
            rootAngle = 0;
        } else {
            rootAngle = Math.PI;
        }
    }


    void move() {
        line.start.setBy(bird.position.center);
        // The root sits just inside the rim, at 0.93 of the radius, on the wing's own side.
        line.start.relocateRadial(0.93 * bird.position.radius, rootAngle);

        // f is the vertical speed in radii. Right after a jump it is 0.5, which adds 0.65 rad to
        // the swing before the sine term.
        double f = bird.speed.y / bird.position.radius;
        wx += 0.4 * RefreshRateDetector.getInstance().multiplier;
        double amplitude = f * 1.3 + 0.8 * Math.sin(wx);
        // The swing is clamped to [-1.5, 2] radians and negated for the right wing, so both wings
        // mirror each other.
        amplitude = Math.max(-1.5, Math.min(2, amplitude));

        if (right) amplitude *= (-1);

        line.finish.setBy(line.start);
        line.finish.relocateRadial(length, wingAngle + amplitude);
    }

}
