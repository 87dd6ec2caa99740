/*
 * Holds one pooled blood splash, a rotating circle that drifts with friction and the arena's
 * global flow and grows slightly every tick. spawn places it, picks a random splash type and
 * registers it in the manager's position map. Its life factor runs up, and once it is full the
 * splash starts fading and leaves the map. The pool takes it back when its alpha is almost zero.
 * When a sector was already occupied at spawn, the splash uses simple mode, which draws only the
 * background layer.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;

public class ArBloodSplash extends AbstractPmObjectYio implements ReusableYio {

    ArBloodManager bloodManager;
    public CircleYio position;
    public ArBloodType type;
    ArBloodType[] splashTypes;
    ArBloodType[] strokeTypes;
    FactorYio blurFactor;
    PointYio speed;
    double da; // rotation speed
    FactorYio lifeFactor;
    FactorYio alphaFactor;
    public boolean simpleMode;


    public ArBloodSplash(ArBloodManager bloodManager) {
        this.bloodManager = bloodManager;
        position = new CircleYio();
        blurFactor = new FactorYio();
        speed = new PointYio();
        lifeFactor = new FactorYio();
        alphaFactor = new FactorYio();

        initArrays();
    }


    private void initArrays() {
        splashTypes = new ArBloodType[]{
                ArBloodType.blood1,
                ArBloodType.blood2,
                ArBloodType.blood3,
                ArBloodType.blood4
        };

        strokeTypes = new ArBloodType[]{
                ArBloodType.blood_stroke1
        };
    }


    @Override
    public void reset() {
        type = null;
        position.reset();
        blurFactor.reset();
        speed.reset();
        da = 0;
        lifeFactor.reset();
        alphaFactor.reset();
        simpleMode = false;
    }


    @Override
    protected void updatePmPosition() {
        // Keeps the map position on the circle centre so sector lookups follow the moving splash.
        pmPosition.setBy(position.center);
    }


    void spawn(PointYio startPoint, PointYio startSpeed) {
        position.center.setBy(startPoint);
        // Radius lies between 0.03 and 0.05 of the frame width; for example, a random 0.5 gives
        // 0.04.
        position.radius = 0.05f * Yio.uiFrame.width * (1 - 0.4f * YioGdxGame.random.nextFloat());
        position.angle = Yio.getRandomAngle();
        blurFactor.appear(MovementType.inertia, 0.35);
        type = splashTypes[YioGdxGame.random.nextInt(splashTypes.length)];
        randomizeDa();
        speed.setBy(startSpeed);
        // Over the soft limit the second appear call replaces speed 0.4 with 0.6, so crowded
        // splashes reach fade-out sooner.
        lifeFactor.appear(MovementType.simple, 0.4);
        if (bloodManager.isSoftLimitReached()) {
            lifeFactor.appear(MovementType.simple, 0.6);
        }
        alphaFactor.setValue(1);
        checkToEnableSimpleMode();
        // Registration comes after checkToEnableSimpleMode, so that check sees only other splashes
        // in the sector and never this one.
        bloodManager.posMap.addObject(this);
    }


    private void checkToEnableSimpleMode() {
        if (bloodManager.posMap.getSector(position.center).size() == 0) return;

        // sector already has other splashes
        simpleMode = true;
    }


    void turnIntoStroke(double angle) {
        // A stroke is oriented along the given angle with a small random spread, and half of the
        // time it is flipped by PI.
        position.angle = angle + 0.1 * Yio.getRTSV();
        if (YioGdxGame.random.nextBoolean()) position.angle += Math.PI;
        type = strokeTypes[YioGdxGame.random.nextInt(strokeTypes.length)];
    }


    private void randomizeDa() {
        // The value is set once at spawn and then decays through applyFriction.
        da = 0.04 * Yio.getRTSV();
    }


    void move() {
        blurFactor.move();
        lifeFactor.move();
        alphaFactor.move();

        applyRotation();
        applyFriction();
        applyGlobalFlow();
        applySpeed();

        checkToFadeOut();
        increaseRadius();
    }


    private void increaseRadius() {
        // At multiplier 1 the radius grows by 1 percent per tick, so after 10 ticks it is about
        // 1.105 times larger.
        position.radius *= 1 + 0.01f * RefreshRateDetector.getInstance().multiplier;
    }


    private void checkToFadeOut() {
        if (alphaFactor.isInDestroyState()) return; // do not try to fade out in case factor is already destroying
        // Fading begins only once the life factor has reached 1.
        if (lifeFactor.getValue() < 1) return;

        alphaFactor.destroy(MovementType.simple, 0.1);
        if (bloodManager.isSoftLimitReached()) {
            alphaFactor.destroy(MovementType.simple, 0.2);
        }
        // Leaving the map at fade start frees the sector for new spawns while this splash is still
        // fading.
        bloodManager.posMap.removeObject(this);
    }


    private void applyGlobalFlow() {
        // The global flow is added twice, so the pull on splashes is twice that on bubbles.
        speed.add(bloodManager.arenaUiElement.globalFlow);
        speed.add(bloodManager.arenaUiElement.globalFlow);
    }


    private void applyFriction() {
        // At multiplier 1 speed and spin keep 95 percent per tick, which is about 60 percent after
        // 10 ticks.
        float f = 1 - 0.05f * RefreshRateDetector.getInstance().multiplier;
        speed.x *= f;
        speed.y *= f;
        da *= f;
    }


    private void applyRotation() {
        position.angle += RefreshRateDetector.getInstance().multiplier * da;
    }


    private void applySpeed() {
        position.center.x += RefreshRateDetector.getInstance().multiplier * speed.x;
        position.center.y += RefreshRateDetector.getInstance().multiplier * speed.y;
    }


    public float getBackgroundAlpha() {
        // Simple mode ignores the blur factor, so the background stays at up to 0.66 times the
        // alpha.
        if (simpleMode) {
            return 0.66f * alphaFactor.getValue();
        } else {
            return 0.66f * blurFactor.getValue() * alphaFactor.getValue();
        }
    }


    public float getForegroundAlpha() {
        if (simpleMode) {
            return 0;
        } else {
            // Falls as blur rises; for example, blur 0 gives 1, blur 0.5 gives 0.4 and any blur
            // from about 0.83 upward gives 0.
            return Math.max(0, 1 - 1.2f * blurFactor.getValue());
        }
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // Removal needs both a running destroy and an alpha below 0.05, so a new splash whose
        // alpha is 1 is kept.
        return alphaFactor.isInDestroyState() && alphaFactor.getValue() < 0.05;
    }


    public boolean isCurrentlyVisible() {
        if (isReadyToBeRemoved()) return false;

        // Splashes outside the element's view are reported as not visible even when they are
        // alive.
        if (!bloodManager.arenaUiElement.getViewPosition().intersects(position)) return false;

        return true;
    }
}
