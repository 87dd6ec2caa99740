/*
 * Tracks a drone's health and lays out its health bar as rectangles: a full-width frame, a
 * foreground sized to hp/maxHp, a padded backing (incBounds), and a lagging "change" segment that
 * drains toward the current hp after a hit. Every hp change from increaseValue, decreaseValue,
 * kill or onVariationSet goes through onHpChanged. That method fires hurt effects, sets flags for
 * move() to consume, and starts death at zero hp. onSpawned must run before move(), because every
 * rectangle is derived from fullPosition's width and height.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class DrHpComponent {

    ArDrone drone;
    public float hp;
    public RectangleYio fullPosition;
    public RectangleYio foregroundPosition;
    public RectangleYio incBounds;
    public RectangleYio changePosition; // that one that gradually decreases when you do damage
    public float currentChangeValue; // this one is used for animating change
    public float maxHp;
    public boolean enlargement;
    /**
     * Toggled by randomizeOuchDelta between 0.1 and -0.01; nothing in this class reads it.
     */
    float ouchDelta;
    long lastTimeOuchDeltaUpdated;
    long changeAllowanceTime; // if current time is greater, then decrease currentChangeValue
    public boolean changeVisible;
    /**
     * Set by onHpChanged so the foreground width is recomputed once, in the next move(), rather
     * than every frame.
     */
    boolean needToUpdateWidth;


    public DrHpComponent(ArDrone drone) {
        this.drone = drone;
        // Stays -1 until onVariationSet runs, which keeps isVisible false, since -1 is not above
        // zero.
        hp = -1;
        fullPosition = new RectangleYio();
        foregroundPosition = new RectangleYio();
        incBounds = new RectangleYio();
        changePosition = new RectangleYio();
        lastTimeOuchDeltaUpdated = 0;
    }


    void onSpawned() {
        fullPosition.width = 1.2f * drone.position.radius;
        fullPosition.height = 0.18f * drone.position.radius;
        changeAllowanceTime = 0;
    }


    public void onVariationSet() {
        maxHp = drone.variation.hp;
        hp = maxHp;
        // Reports the full hp as a gain from zero, so the bar's flags get set. onHealed is skipped
        // because previousHp is 0. If the variation's hp is 0, the early return in onHpChanged
        // means no death is triggered.
        onHpChanged(hp, 0);
    }


    void move() {
        // fullPosition must be updated first, since the foreground, the backing and the change
        // segment all copy from it.
        updateFullPosition();
        checkToUpdateWidth();
        updateForegroundPosition();
        updateIncBounds();
        moveChange();
    }


    private void moveChange() {
        checkToHideChange();
        // Nothing to animate once the segment matches hp.
        if (currentChangeValue == hp) return;
        // After a hit the segment holds for 1000 ms, then drains by 1.2% of maxHp per frame,
        // scaled by the refresh multiplier. For example, with maxHp 200 it drains 2.4 per frame at
        // multiplier 1, clamped at hp. If healing pushed hp above the segment, the first step
        // snaps it up to hp.
        if (System.currentTimeMillis() > changeAllowanceTime) {
            float delta = maxHp / 100f;
            currentChangeValue -= delta * 1.2f * RefreshRateDetector.getInstance().multiplier;
            if (currentChangeValue < hp) {
                currentChangeValue = hp;
            }
        }
        // While hidden, changePosition keeps its last rectangle.
        if (!changeVisible) return;
        changePosition.setBy(fullPosition);
        float factor = currentChangeValue / maxHp;
        changePosition.width = factor * fullPosition.width;
    }


    private void checkToHideChange() {
        if (!changeVisible) return;
        // Hides the segment once it has caught up with hp, or once hp has risen past it.
        if (currentChangeValue > hp) return;
        changeVisible = false;
    }


    private void updateIncBounds() {
        incBounds.setBy(fullPosition);
        // The left and right edges get a negative adjustment of one border thickness, then all
        // sides get a uniform half-thickness adjustment.
        incBounds.increase(-GraphicsYio.borderThickness, Direction.left);
        incBounds.increase(-GraphicsYio.borderThickness, Direction.right);
        incBounds.increase(GraphicsYio.borderThickness / 2);
    }


    private void checkToUpdateWidth() {
        if (!needToUpdateWidth) return;
        needToUpdateWidth = false;
        updateForegroundWidth();
    }


    private void updateForegroundWidth() {
        foregroundPosition.setBy(fullPosition);
        // For example, hp 30 of 120 gives a foreground a quarter of the full width.
        float factor = hp / maxHp;
        foregroundPosition.width = factor * fullPosition.width;
    }


    private void updateForegroundPosition() {
        // Only the origin follows the drone every frame; the width changes only through
        // updateForegroundWidth.
        foregroundPosition.x = fullPosition.x;
        foregroundPosition.y = fullPosition.y;
    }


    public boolean isVisible() {
        // Shown only for a damaged but living drone; full-health and dead drones hide the bar.
        return hp > 0 && hp < maxHp;
    }


    private void updateFullPosition() {
        // Centered horizontally on the drone and placed 1.3 view radii above its center.
        fullPosition.x = drone.viewPosition.center.x - fullPosition.width / 2;
        fullPosition.y = drone.viewPosition.center.y + 1.3f * drone.viewPosition.radius;
    }


    public void increaseValue(float value) {
        if (value == 0) return;
        float previousHp = hp;
        // Clamps at maxHp and recomputes the real gain. For example, hp 95, maxHp 100, value 10
        // gives hp 100 and a gain of 5. At full health the gain is 0 and nothing is reported.
        hp = Math.min(maxHp, hp + value);
        value = hp - previousHp;
        if (value == 0) return;
        onHpChanged(value, previousHp);
    }


    void kill() {
        float previousHp = hp;
        hp = 0;
        // The loss goes out as a negative delta, so hurt effects and death follow. If hp is
        // already 0, onHpChanged returns early and death is not triggered again.
        onHpChanged(hp - previousHp, previousHp);
    }


    public void decreaseValue(float value) {
        if (DebugFlags.invincibleDrones) return;

        if (value == 0) return;
        float previousHp = hp;
        // Clamps at zero and recomputes the real loss. For example, hp 3 hit for 10 gives hp 0 and
        // a loss of 3.
        hp = Math.max(0, hp - value);
        value = previousHp - hp;
        if (value == 0) return;

        // After the battle has ended, hp is restored but the loss is still reported. The hurt
        // effects and bar animation play, while the hp == 0 check cannot trigger death.
        if (getArenaUiElement().battleEnded) hp = previousHp;
        onHpChanged(-value, previousHp);
    }


    private void onHpChanged(float value, float previousHp) {
        if (value == 0) return;
        if (value < 0) onHurt(value);
        // previousHp of 0 excludes the initial setup call from onVariationSet.
        if (value > 0 && previousHp != 0) onHealed(value);
        drone.fracturesComponent.updateVisibility();
        changeVisible = true;
        needToUpdateWidth = true;
        // Runs the change animation immediately so the segment is laid out in the same frame as
        // the change.
        moveChange();
        if (hp == 0) onDeath();
    }


    private void onHealed(float delta) {
        checkToHideChange();
    }


    private void onHurt(float delta) {
        drone.hurtFactor.setValue(1);
        drone.hurtFactor.destroy(MovementType.lighty, 3);
        changeAllowanceTime = System.currentTimeMillis() + 1000;
        randomizeOuchDelta();
        enlargement = false;
    }


    public void randomizeOuchDelta() {
        // Throttled to one toggle per 50 units of ArenaUiElement.internalTime.
        if (ArenaUiElement.internalTime < lastTimeOuchDeltaUpdated + 50) return;
        // Alternates the sign; a starting value of 0 becomes -0.01.
        if (ouchDelta < 0) {
            ouchDelta = 0.1f;
        } else {
            ouchDelta = -0.01f;
        }
        lastTimeOuchDeltaUpdated = ArenaUiElement.internalTime;
    }


    void onDeath() {
        drone.onDeath();
    }


    private ArenaUiElement getArenaUiElement() {
        return drone.dronesManager.arenaUiElement;
    }
}
