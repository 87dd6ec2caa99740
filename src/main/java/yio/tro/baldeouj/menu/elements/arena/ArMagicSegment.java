/*
 * One segment of a magic line: a short pooled line whose ends drift with their own decaying
 * velocities while a set of factors drives its life, fade, brightness, thickness and breaking.
 * spawn and then randomizeSpeeds start it. move runs each frame: it advances the factors and fires
 * the state changes they trigger, then moves and damps the ends, possibly detaches from the
 * previous segment, and re-snaps its start. It counts as removable once its alpha has faded to
 * zero.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ArMagicSegment implements ReusableYio {

    ArMagicManager magicManager;

    public LineYio line;
    public FactorYio alphaFactor, brightnessFactor, thicknessFactor; // fades out
    /**
     * Once lifeFactor reaches 0.5 the line starts to thin, and at 1 it starts to fade; breakFactor
     * reaching 1 detaches the segment from its neighbour.
     */
    FactorYio lifeFactor, breakFactor;
    PointYio speedStart, speedFinish, tempPoint;
    public TeamColor color;
    /**
     * While set, this segment's start is pinned to that segment's finish every frame.
     */
    ArMagicSegment previousSegment;
    float defaultThickness;

    public ArMagicSegment(ArMagicManager magicManager) {
        this.magicManager = magicManager;
        line = new LineYio();
        alphaFactor = new FactorYio();
        lifeFactor = new FactorYio();
        speedStart = new PointYio();
        speedFinish = new PointYio();
        breakFactor = new FactorYio();
        brightnessFactor = new FactorYio();
        thicknessFactor = new FactorYio();
        tempPoint = new PointYio();
    }


    @Override
    public void reset() {
        line.reset();
        alphaFactor.reset();
        lifeFactor.reset();
        speedStart.reset();
        speedFinish.reset();
        previousSegment = null;
        color = null;
        breakFactor.reset();
        brightnessFactor.reset();
        thicknessFactor.reset();
        defaultThickness = GraphicsYio.borderThickness * 6;
        tempPoint.reset();
    }


    void spawn(PointYio start, PointYio finish, long duration, TeamColor teamColor) {
        color = teamColor;
        line.start.setBy(start);
        line.finish.setBy(finish);
        // Color must be set first because updateDefaultThickness switches on it: red lines are 6
        // border thicknesses wide and all others 18.
        updateDefaultThickness();
        line.thickness = defaultThickness;
        alphaFactor.setValue(1);
        // Setting alpha directly and stopping it leaves the fade to be started later by
        // checkToFadeOut.
        alphaFactor.stop();
        lifeFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(duration));

        double f1 = YioGdxGame.random.nextDouble();
        // Squaring skews the random value low, so break speeds lie between 0.4 and 0.9 but cluster
        // near 0.4, and most segments hold on longer.
        f1 *= f1;
        double breakSpeed = 0.5 * f1 + 0.4;
        breakFactor.appear(MovementType.simple, breakSpeed);

        brightnessFactor.setValue(1);
        // Brightness decays from 1, which getBrightness maps onto a range from 1 down to 0.5.
        brightnessFactor.destroy(MovementType.lighty, 1.5);

        // updateThickness keeps line.thickness at the team default until shrinking begins.
        thicknessFactor.setValue(1);
    }


    private void updateDefaultThickness() {
        switch (color) {
            case red:
                defaultThickness = GraphicsYio.borderThickness * 6;
                break;
            default:
                defaultThickness = GraphicsYio.borderThickness * 18;
                break;
        }
    }


    /**
     * Speeds are added onto the stored values, relying on reset having zeroed them, so this runs
     * once per spawn. Both ends get a push along the line, from 1% of UI width at ratio 0 to
     * almost nothing at the far end, plus a sideways push whose size follows sin(2π·factor) scaled
     * by magicFactor.
     */
    void randomizeSpeeds(float factor, float magicFactor, float ratio) {
        double baseAngle = line.start.angleTo(line.finish);
        double arcAngle = 2 * Math.PI * factor;
        double sinusoid = Math.sin(arcAngle);
        tempPoint.reset();
        tempPoint.relocateRadial((1 - ratio) * 0.01f * Yio.uiFrame.width, baseAngle);
        speedStart.relocateRadial(
                0.0007f * (4 * sinusoid * magicFactor + 0.3 * Yio.getRTSV()) * Yio.uiFrame.width,
                baseAngle + Math.PI / 2 + 0.2 * Yio.getRTSV()
        );
        speedFinish.relocateRadial(
                0.0007f * (4 * sinusoid * magicFactor + 0.3 * Yio.getRTSV()) * Yio.uiFrame.width,
                baseAngle + Math.PI / 2 + 0.2 * Yio.getRTSV()
        );
        speedStart.add(tempPoint);
        speedFinish.add(tempPoint);
    }


    void move() {
        alphaFactor.move();
        lifeFactor.move();
        breakFactor.move();
        brightnessFactor.move();
        thicknessFactor.move();
        checkToFadeOut();
        checkToDecreaseThickness();

        applySpeed();
        applyFriction();
        checkToBreak();

        // Runs after applySpeed, so the pinned start overrides its own drift; after a break the
        // start drifts freely.
        visuallyLinkToPreviousSegment();

        updateThickness();
    }


    private void checkToDecreaseThickness() {
        // Starts the shrink only once, after life passes halfway; 0.4 is the factor's speed.
        if (thicknessFactor.isInDestroyState()) return;
        if (lifeFactor.getValue() < 0.5) return;

        thicknessFactor.destroy(MovementType.simple, 0.4);
    }


    private void updateThickness() {
        if (thicknessFactor.getValue() == 1) return;

        line.thickness = defaultThickness * thicknessFactor.getValue();
    }


    private void checkToBreak() {
        if (previousSegment == null) return;
        if (breakFactor.getValue() < 1) return;

        setPreviousSegment(null);

        magicManager.arenaUiElement.particlesManager.onMagicLineBroke(line.start, color);
    }


    private void visuallyLinkToPreviousSegment() {
        if (previousSegment == null) return;
        line.start.setBy(previousSegment.line.finish);
    }


    private void applyFriction() {
        // Damping per frame is scaled by the refresh multiplier: a multiplier of 1 keeps 97.5% of
        // the speed, and 2 keeps 95%.
        float f = 1 - 0.025f * RefreshRateDetector.getInstance().multiplier;

        speedStart.x *= f;
        speedStart.y *= f;
        speedFinish.x *= f;
        speedFinish.y *= f;
    }




    private void applySpeed() {
        line.start.x += speedStart.x * RefreshRateDetector.getInstance().multiplier;
        line.start.y += speedStart.y * RefreshRateDetector.getInstance().multiplier;

        line.finish.x += speedFinish.x * RefreshRateDetector.getInstance().multiplier;
        line.finish.y += speedFinish.y * RefreshRateDetector.getInstance().multiplier;
    }


    private void checkToFadeOut() {
        if (lifeFactor.getValue() < 1) return;
        if (alphaFactor.isInDestroyState()) return;

        alphaFactor.destroy(MovementType.lighty, 1);
    }


    public boolean isCurrentlyVisible() {
        return getAlpha() > 0;
    }


    public float getBrightness() {
        return 0.5f + brightnessFactor.getValue() * 0.5f;
    }


    public float getAlpha() {
        return alphaFactor.getValue();
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // Needs both a started fade and a value of zero, so a segment is removed only once its
        // fade has finished.
        return alphaFactor.isInDestroyState() && alphaFactor.getValue() == 0;
    }


    public void setPreviousSegment(ArMagicSegment previousSegment) {
        this.previousSegment = previousSegment;
    }
}
