/*
 * Holds a minion's hit points and works out the hp bar geometry drawn above it. A trailing change
 * bar shows hp that was just lost and drains down after a short delay. Collision impacts come in
 * through checkToLoseHpFromCollision. This method picks between minion damage, drone damage and
 * falling damage from the impact force. Every real change passes through onHpChanged, which starts
 * the hurt effects and kills the minion when hp reaches 0.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class MnHpComponent {

    ArMinion minion;
    public RectangleYio fullPosition, foregroundPosition, incBounds, changePosition;
    /**
     * currentChangeValue is the hp level shown by the trailing change bar. It starts at the hp
     * value from before a change and sinks toward the current hp.
     */
    public float hp, maxHp, currentChangeValue;
    boolean needToUpdateWidth;
    float minHurtValue;
    public boolean changeVisible;
    public double lastHurtAngle;
    long changeAllowanceTime;


    public MnHpComponent(ArMinion minion) {
        this.minion = minion;
        fullPosition = new RectangleYio();
        foregroundPosition = new RectangleYio();
        incBounds = new RectangleYio();
        changePosition = new RectangleYio();
        // Impact forces up to this threshold cause no natural damage. It scales with the screen
        // width.
        minHurtValue = 0.020f * Yio.uiFrame.width;
        lastHurtAngle = 0;
    }


    void move() {
        updateFullPosition();
        checkToUpdateWidth();
        updateForegroundPosition();
        updateIncBounds();
        moveChange();
    }


    private void moveChange() {
        checkToHideChange();

        if (currentChangeValue == hp) return;

        // While the one second window after a hurt is running, the trailing bar stays in place.
        // After that it drops by 0.8% of max hp per frame, scaled by the refresh rate multiplier,
        // and stops once it reaches hp.
        if (System.currentTimeMillis() > changeAllowanceTime) {
            float s = maxHp / 100;
            currentChangeValue -= 0.8f * s * RefreshRateDetector.getInstance().multiplier;
            if (currentChangeValue < hp) {
                currentChangeValue = hp;
            }
        }

        if (!changeVisible) return;

        changePosition.setBy(fullPosition);
        float w = currentChangeValue / maxHp;
        changePosition.width *= w;
    }


    private void checkToHideChange() {
        // Hides the trailing bar once it no longer sits above the current hp.
        if (!changeVisible) return;
        if (currentChangeValue > hp) return;
        changeVisible = false;
    }


    private void updateIncBounds() {
        incBounds.setBy(fullPosition);
        incBounds.increase(GraphicsYio.borderThickness / 2);
    }


    private void checkToUpdateWidth() {
        if (!needToUpdateWidth) return;
        needToUpdateWidth = false;
        updateForegroundWidth();
    }


    private void updateForegroundPosition() {
        foregroundPosition.x = fullPosition.x;
        foregroundPosition.y = fullPosition.y;
    }


    public boolean isVisible() {
        // The bar is shown only while hp is between zero and full, with both ends left out.
        return hp > 0 && hp < maxHp;
    }


    private void updateFullPosition() {
        fullPosition.x = minion.viewPosition.center.x - fullPosition.width / 2;
        fullPosition.y = minion.viewPosition.center.y + 1.3f * minion.viewPosition.radius;
    }


    void checkToLoseHpFromCollision(float force, AbstractPhysicalObject source) {
        // An illusion gets a chance to die from any collision, whatever the source. The damage
        // rules below still run afterward.
        if (minion.illusion) {
            minion.checkToDieFromCollision(source);
        }

        // Being hit by an illusion never does damage.
        if (source instanceof ArMinion && ((ArMinion) source).illusion) return;

        // Enemy minions that are off cooldown deal calculated damage. The attacker then starts its
        // own cooldown, and this minion targets it in return.
        if (source instanceof ArMinion && shouldBeHurtBy((ArMinion) source)) {
            ArMinion sourceMinion = (ArMinion) source;
            float loss = ArDamageCalculator.getDamageFromMinion(sourceMinion, minion);
            decreaseValue(loss, source);
            sourceMinion.combatComponent.onAttackedSomeone(minion, loss);
            minion.aiComponent.setTargetObject(source);
            return;
        }

        // An enemy drone always takes off exactly 1 hp, whatever the force.
        if (source instanceof ArDrone && source.getTeam() != minion.team) {
            decreaseValue(1, source);
            return;
        }

        // For example, with a threshold of 20, a force of 50 gives a real force of 30 and a loss
        // of 1.5 before the damage calculator adjusts it. The real force has to be at least 1 for
        // any loss to happen.
        float realForce = force - minHurtValue;
        if (realForce < 1) return;

        float loss = realForce / minHurtValue * 10;
        loss /= 10;

        if (loss == 0) return;

        loss = ArDamageCalculator.getNaturalDamageFromCollision(loss, minion);
        decreaseValue(loss, source);
    }


    boolean shouldBeHurtBy(ArMinion sourceMinion) {
        if (sourceMinion.team == minion.team) return false;

        if (!sourceMinion.combatComponent.canAttack()) return false;

        return true;
    }


    public void increaseValue(float g) {
        if (g == 0) return;
        if (!minion.isAlive()) return;

        float a = hp;
        // The gain is capped at max hp, and only the amount that was really added gets reported. A
        // full minion therefore triggers nothing.
        hp = Math.min(maxHp, hp + g);
        g = hp - a;

        if (g == 0) return;

        onHpChanged(g);
    }


    public void decreaseValue(float g, AbstractPhysicalObject source) {
        if (g == 0) return;
        if (!minion.isAlive()) return;

        float a = hp;
        // The loss is floored at zero, and only the hp really removed gets reported. With no
        // source, the hurt angle is 0, which later turns off the blood splash offset.
        hp = Math.max(0, hp - g);
        g = a - hp;

        if (g == 0) return;

        // since here we know that value has changed
        if (source == null) {
            lastHurtAngle = 0;
        } else {
            lastHurtAngle = source.position.center.angleTo(minion.position.center);
        }

        onHpChanged(-g);
    }


    void onSpawned() {
        // Sets the bar size from the body radius, so the radius has to be set before spawning.
        hp = maxHp = detectMaxHp();
        fullPosition.width = minion.position.radius * 1.2f;
        fullPosition.height = minion.position.radius * 0.18f;
        changeAllowanceTime = 0;
        onHpChanged(hp);
    }


    float detectMaxHp() {
        if (minion.illusion) {
            return 1;
        }

        float h;
        // Level 0 gives between 2 and 2.8 hp, level 1 between 4 and 4.8, and level 2 between 7 and
        // 7.8. Any other level uses the level 0 range.
        switch (minion.level) {
            default:
            case 0:
                h = 2 + 0.8f * YioGdxGame.random.nextFloat();
                break;
            case 1:
                h = 4 + 0.8f * YioGdxGame.random.nextFloat();
                break;
            case 2:
                h = 7 + 0.8f * YioGdxGame.random.nextFloat();
                break;
        }
        return h;
    }


    void onHpChanged(float g) {
        if (g == 0) return;

        if (g < 0) {
            onHurt();
        }

        // The previous hp is used as the starting point of the trailing bar, and the foreground
        // width is recomputed on the next move.
        currentChangeValue = hp - g;
        changeVisible = true;
        needToUpdateWidth = true;
        moveChange();

        if (hp <= 0) {
            minion.kill();
        }
    }


    private void onHurt() {
        minion.hurtFactor.setValue(1);
        minion.hurtFactor.destroy(MovementType.lighty, 2);

        if (!minion.illusion) {
            double angle = minion.hpComponent.lastHurtAngle;
            // A zero angle means no source direction, and then the splash gets no random offset.
            float r = angle == 0 ? 0 : YioGdxGame.random.nextFloat() * 0.01f * Yio.uiFrame.width;
            minion.arenaUiElement.bloodManager.dropCustomBloodSplash(minion.viewPosition.center, r, angle);
        }

        // Sets the delay before the trailing bar starts to drain.
        changeAllowanceTime = System.currentTimeMillis() + 1000;
    }


    private void updateForegroundWidth() {
        foregroundPosition.setBy(fullPosition);
        float w = hp / maxHp;
        foregroundPosition.width *= w;
    }
}
