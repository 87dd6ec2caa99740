/*
 * Models one bullet in the magazine, which is either live or blank. Its on-screen circle is
 * rebuilt each frame from its slot's center plus five modifiers applied in list order. Modifier 0
 * animates a slot change, 1 pulls toward the slingshot's shot point, 2 toward the slingshot travel
 * point, 3 lifts by half a radius, and 4 slides off the left edge. Separate factors handle growing
 * in, masking the bullet's type, and a delayed start of that mask. The manager calls move() each
 * frame; it ends by exploding and removing a shot bullet that has left the UI frame.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjBullet implements Comparable<RjBullet>{

    RjBulletsManager manager;
    public CircleYio viewPosition;
    public FactorYio maskFactor;
    public FactorYio appearFactor;
    public boolean live; //if false, bullet is blank
    RjSlot slot; // where bullet sits now
    RjSlot previousSlot; // used to specify initial conditions for animation
    /**
     * Acts as a timer: when it reaches 1 in checkToHide, hide() starts the mask.
     */
    FactorYio hideDelayFactor;
    /**
     * Set from the slot's radius in setSlot; updateRadius scales the view radius relative to it.
     */
    float targetRadius;
    public FactorYio squishFactor;
    /**
     * Scratch point reused by the shot-position modifier every frame.
     */
    PointYio tempPoint;
    ArrayList<AbstractRjBulletModifier> modifiers;


    public RjBullet(RjBulletsManager manager) {
        this.manager = manager;
        slot = null;
        viewPosition = new CircleYio();
        live = false;
        maskFactor = new FactorYio();
        hideDelayFactor = new FactorYio();
        appearFactor = new FactorYio();
        // Starts appearing at construction, so a new bullet grows from zero radius.
        appearFactor.appear(MovementType.approach, 0.8);
        tempPoint = new PointYio();
        squishFactor = new FactorYio();

        initModifiers();
    }


    private void initModifiers() {
        modifiers = new ArrayList<>();

        // move to another slot if needed
        modifiers.add(new AbstractRjBulletModifier() {
            @Override
            void apply() {
                approachSlot(viewPosition, previousSlot);
            }
        });

        // move to shot position (center of slingshot)
        modifiers.add(new AbstractRjBulletModifier() {
            @Override
            void apply() {
                RjSlingshot slingshot = manager.rjombaUiElement.slingshot;
                tempPoint.setBy(slingshot.middlePoint);
                // Offsets the shot point from the slingshot's middle by 0.6 of the bullet radius
                // along the slingshot's target angle.
                tempPoint.relocateRadial(viewPosition.radius * 0.6f, slingshot.targetAngle);
                approach(viewPosition, tempPoint);
            }
        });

        // move to slingshot travel point
        modifiers.add(new AbstractRjBulletModifier() {
            @Override
            void apply() {
                RjSlingshot slingshot = manager.rjombaUiElement.slingshot;
                approach(viewPosition, slingshot.travelPoint);
            }
        });

        // shift up by half a radius
        modifiers.add(new AbstractRjBulletModifier() {
            @Override
            void apply() {
                // With the factor at 1 and radius 20, the center rises by 10.
                viewPosition.center.y += factorYio.getValue() * 0.5f * viewPosition.radius;
            }
        });

        // exit screen to the left
        modifiers.add(new AbstractRjBulletModifier() {
            @Override
            void apply() {
                // The target lies two radii left of the frame, so the whole circle is off screen
                // when the factor reaches 1.
                float targetX = Yio.uiFrame.x - viewPosition.radius * 2;
                viewPosition.center.x += factorYio.getValue() * (targetX - viewPosition.center.x);
            }
        });
    }


    /**
     * True while modifier 0 is decaying after jumpTo and has not yet reached 0.
     */
    boolean isMovingToAnotherSlot() {
        FactorYio factorYio = modifiers.get(0).factorYio;
        return factorYio.isInDestroyState() && factorYio.getValue() > 0;
    }


    /**
     * Sets the slot-change factor to 1 and then starts its decay. The animation therefore begins
     * fully at previousSlot and eases toward the new slot as the value falls.
     */
    public void jumpTo(RjSlot slot) {
        previousSlot = this.slot;
        this.slot = slot;
        modifiers.get(0).factorYio.reset();
        modifiers.get(0).factorYio.setValue(1);
        modifiers.get(0).factorYio.destroy(MovementType.inertia, 2.8d);
    }


    /**
     * Re-issues the decay of the slot-change factor with speed 4.5 instead of the 2.8 used by
     * jumpTo.
     */
    void forceJump() {
        modifiers.get(0).factorYio.destroy(MovementType.inertia, 4.5d);
    }


    /**
     * Counts as hidden only when the mask is heading in and is already above 0.95.
     */
    public boolean isHidden() {
        return maskFactor.isInAppearState() && maskFactor.getValue() > 0.95;
    }


    /**
     * Unlike jumpTo, this leaves previousSlot and the slot-change animation alone; it also records
     * the slot's radius as the size target.
     */
    public void setSlot(RjSlot slot) {
        this.slot = slot;
        targetRadius = slot.position.radius;
    }


    /**
     * The delay in milliseconds becomes the timer's speed, and the mask starts only when
     * checkToHide sees the timer reach 1. For example, fillEmptySlots gives slot 0 a delay of 2500
     * and slot 2 a delay of 2400.
     */
    void hide(int delay) {
        hideDelayFactor.reset();
        hideDelayFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(delay));
    }


    /**
     * Resetting the delay timer stops a pending delayed hide from calling this again.
     */
    void hide() {
        hideDelayFactor.reset();
        maskFactor.appear(MovementType.approach, 1);
    }


    void reveal() {
        maskFactor.destroy(MovementType.approach, 2);
    }


    /**
     * The radius is updated before the position because the shot offset, the lift and the exit
     * target all read this frame's radius. The explode check runs last, on the final position.
     */
    void move() {
        appearFactor.move();
        maskFactor.move();
        squishFactor.move();

        updateRadius();
        checkToHide();
        updatePosition();
        checkToExplode();
    }


    /**
     * Fires only for a bullet sent toward the travel point (modifier 2 appearing) whose center has
     * left the UI frame. Such a bullet is then exploded, removed from the manager and reported to
     * the flow manager.
     */
    private void checkToExplode() {
        if (!modifiers.get(2).factorYio.isInAppearState()) return;
        if (Yio.uiFrame.isPointInside(viewPosition.center)) return;

        manager.rjombaUiElement.particlesManager.explode(this);
        manager.remove(this);
        manager.rjombaUiElement.flowManager.onBulletReachedScreenBounds(this);
    }


    public float getMaskAlpha() {
        // In debug mode the mask is half as opaque, so the bullet's type shows through.
        if (DebugFlags.debugRjomba) return maskFactor.getValue() * 0.5f;
        return maskFactor.getValue();
    }


    /**
     * With suppression alpha 1 the plain appear alpha is used. Otherwise the suppression applies
     * to every bullet except one that has started toward the shot point, which stays fully
     * visible.
     */
    public float getAlpha() {
        float suppressionAlpha = manager.rjombaUiElement.slingshot.getSuppressionAlpha();
        if (suppressionAlpha == 1) return appearFactor.getValue();
        if (modifiers.get(1).factorYio.getValue() > 0) suppressionAlpha = 1;
        return appearFactor.getValue() * suppressionAlpha;
    }


    /**
     * While disappearing, the bullet shrinks only to 80%: a value of 0 gives 0.8 × targetRadius.
     * While appearing, it scales from zero, so a value of 0.5 with target 20 gives radius 10.
     */
    private void updateRadius() {
        if (appearFactor.isInDestroyState()) {
            viewPosition.radius = targetRadius;
            viewPosition.radius *= 1 - (1 - appearFactor.getValue()) * 0.20f;
        } else {
            viewPosition.radius = appearFactor.getValue() * targetRadius;
        }
    }


    /**
     * The timer advances only while appearing; once it hits 1, hide() resets it, so it triggers
     * once.
     */
    private void checkToHide() {
        if (!hideDelayFactor.isInAppearState()) return;

        hideDelayFactor.move();

        if (hideDelayFactor.getValue() == 1) {
            hide();
        }
    }


    /**
     * Starting from the slot center each frame makes the modifiers offsets that add up in list
     * order rather than build up across frames; slot must be non-null here.
     */
    private void updatePosition() {
        viewPosition.center.setBy(slot.viewPosition.center);
        for (int i = 0; i < modifiers.size(); i++) {
            modifiers.get(i).move();
        }
    }


    /**
     * Orders bullets by the index of their current slot.
     */
    @Override
    public int compareTo(RjBullet o) {
        return slot.index - o.slot.index;
    }


    @Override
    public String toString() {
        if (live) {
            return "[Bullet: live]";
        } else {
            return "[Bullet: blank]";
        }
    }
}
