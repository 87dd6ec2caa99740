/*
 * Spawns and advances explosion particles. explode chooses a red burst for a live bullet or a
 * white burst for a blank one, and explodeFrog makes a smaller red burst with no drift. Each burst
 * takes particles from poolParticles, which fills the public particles list. It then sets their
 * start, finish, radius and timers, and sorts the list by target radius. move() lets the pool run
 * and then advances each particle, which handles its own flight and fading.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class RjParticlesManager {

    RjombaUiElement rjombaUiElement;
    public ArrayList<RjParticle> particles;
    /**
     * The pool is given particles as its external list; onAppear clears that list through the
     * pool.
     */
    ObjectPoolYio<RjParticle> poolParticles;


    public RjParticlesManager(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;
        particles = new ArrayList<>();
        initPools();
    }


    private void initPools() {
        poolParticles = new ObjectPoolYio<RjParticle>(particles) {
            @Override
            public RjParticle createObject() {
                return new RjParticle(RjParticlesManager.this);
            }
        };
    }


    void onAppear() {
        poolParticles.clearExternalList();
    }


    void explode(RjBullet bullet) {
        // Points opposite the slingshot's travelSpeed; the burst is pushed that way.
        double angle = rjombaUiElement.slingshot.travelSpeed.getAngle() + Math.PI;
        if (bullet.live) {
            explodeLive(bullet.viewPosition.center, angle);
        } else {
            explodeBlank(bullet.viewPosition.center, angle);
        }
    }


    void explodeLive(PointYio p, double angle) {
        SoundManager.playSound(SoundType.explosion2);
        float width = Yio.uiFrame.width;
        float minRadius = GraphicsYio.borderThickness * 2;

        int n = 150;

        for (int i = 0; i < n; i++) {
            RjParticle particle = poolParticles.getFreshObject();
            particle.type = RjPaType.circle_red;
            particle.start.setBy(p);
            particle.finish.setBy(particle.start);
            // power = u^0.6 leans toward 1: u = 0.25 gives about 0.435, so most particles fly far.
            float power = (float) Math.pow(YioGdxGame.random.nextFloat(), 0.6);
            double rndAngle = Yio.getRandomAngle();
            // The finish point is a random scatter of up to 0.4 width, then shifted 0.3 width
            // along the angle, so the whole cloud drifts together.
            particle.finish.relocateRadial(0.4f * width * power, rndAngle);
            particle.finish.relocateRadial(width * 0.3f, angle);
            particle.appearFactor.appear(MovementType.approach, 5);
            // Particles that travel less (low power) get a slightly faster way speed, by up to
            // 0.5.
            particle.wayFactor.appear(MovementType.approach, 1.8 + 0.9 * Yio.getRTSV() + 0.5 * (1 - power));
            particle.targetRadius = (1 + 0.3f * Yio.getRTSV()) * 0.07f * width;
            // Squaring (1 - power) shrinks particles that fly far: power 0.5 keeps a quarter of
            // the base radius, and power near 1 falls to minRadius.
            particle.targetRadius *= (1 - power);
            particle.targetRadius *= (1 - power);
            particle.targetRadius = Math.max(particle.targetRadius, minRadius);
            particle.lifeFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(250));
            particle.brightnessFactor.setValue(1);
            // The fade speed scales with power, so particles that barely travel stay bright the
            // longest.
            particle.brightnessFactor.destroy(MovementType.simple, (YioGdxGame.random.nextFloat() * 1.2f + 0.1) * power);
            // Exact equality works because Math.max returns minRadius itself when it clamps; half
            // of the clamped particles become red strokes three times as large.
            if (particle.targetRadius == minRadius && YioGdxGame.random.nextDouble() < 0.5) {
                particle.type = RjPaType.stroke_red;
                particle.targetRadius *= 3;
            }
        }

        // The whole list is sorted again, older particles included, by ascending targetRadius.
        Collections.sort(particles);
    }


    /**
     * Same layout as explodeLive, but white and smaller: the base radius is 0.02 width, the floor
     * is 5 border thicknesses, brightness is fixed between 0.9 and 1 with no fade, and clamped
     * particles become strokes only twice as large.
     */
    void explodeBlank(PointYio p, double angle) {
        SoundManager.playSound(SoundType.strike);
        float width = Yio.uiFrame.width;
        float minRadius = GraphicsYio.borderThickness * 5;

        int n = 150;

        for (int i = 0; i < n; i++) {
            RjParticle particle = poolParticles.getFreshObject();
            particle.type = RjPaType.circle_white;
            particle.start.setBy(p);
            particle.finish.setBy(particle.start);
            float power = (float) Math.pow(YioGdxGame.random.nextFloat(), 0.6);
            double rndAngle = Yio.getRandomAngle();
            particle.finish.relocateRadial(0.4f * width * power, rndAngle);
            particle.finish.relocateRadial(width * 0.3f, angle);
            particle.appearFactor.appear(MovementType.approach, 5);
            particle.wayFactor.appear(MovementType.approach, 1.8 + 0.9 * Yio.getRTSV() + 0.5 * (1 - power));
            particle.targetRadius = (1 + 0.3f * Yio.getRTSV()) * 0.02f * width;
            particle.targetRadius *= (1 - power);
            particle.targetRadius *= (1 - power);
            particle.targetRadius = Math.max(particle.targetRadius, minRadius);
            particle.lifeFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(250));
            particle.brightnessFactor.setValue(1 - 0.1 * YioGdxGame.random.nextDouble());
            if (particle.targetRadius == minRadius && YioGdxGame.random.nextDouble() < 0.5) {
                particle.type = RjPaType.stroke_white;
                particle.targetRadius *= 2;
            }
        }

        Collections.sort(particles);
    }


    /**
     * Like explodeLive, but on a third of the frame width, with 75 particles, no sound and no
     * shift along a direction, so the burst spreads evenly around p.
     */
    void explodeFrog(PointYio p) {
        float width = Yio.uiFrame.width * 0.33f;
        float minRadius = GraphicsYio.borderThickness * 2;

        int n = 75;

        for (int i = 0; i < n; i++) {
            RjParticle particle = poolParticles.getFreshObject();
            particle.type = RjPaType.circle_red;
            particle.start.setBy(p);
            particle.finish.setBy(particle.start);
            float power = (float) Math.pow(YioGdxGame.random.nextFloat(), 0.6);
            double rndAngle = Yio.getRandomAngle();
            particle.finish.relocateRadial(0.4f * width * power, rndAngle);
            particle.appearFactor.appear(MovementType.approach, 5);
            particle.wayFactor.appear(MovementType.approach, 1.8 + 0.9 * Yio.getRTSV() + 0.5 * (1 - power));
            particle.targetRadius = (1 + 0.3f * Yio.getRTSV()) * 0.07f * width;
            particle.targetRadius *= (1 - power);
            particle.targetRadius *= (1 - power);
            particle.targetRadius = Math.max(particle.targetRadius, minRadius);
            particle.lifeFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(250));
            particle.brightnessFactor.setValue(1);
            particle.brightnessFactor.destroy(MovementType.simple, (YioGdxGame.random.nextFloat() * 1.2f + 0.1) * power);
            if (particle.targetRadius == minRadius && YioGdxGame.random.nextDouble() < 0.5) {
                particle.type = RjPaType.stroke_red;
                particle.targetRadius *= 3;
            }
        }

        Collections.sort(particles);
    }


    /**
     * Each particle runs its own flight, fade and death check; poolParticles.move is called first.
     */
    void move() {
        poolParticles.move();
        moveParticles();
    }


    private void moveParticles() {
        for (int i = 0; i < particles.size(); i++) {
            RjParticle particle = particles.get(i);
            particle.move();
        }
    }
}
