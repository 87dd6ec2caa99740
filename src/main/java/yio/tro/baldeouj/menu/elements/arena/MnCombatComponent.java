/*
 * Tracks a minion's attack cooldown and what follows after it strikes: the cooldown restarts, it
 * recoils after hitting a drone, and it heals through vampirism. The cooldown factor is set to 1
 * and then decays to 0. Attacks are allowed only when it is exactly 0. move has to be called each
 * frame to advance that decay.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class MnCombatComponent {

    ArMinion minion;
    FactorYio cooldownFactor;


    public MnCombatComponent(ArMinion minion) {
        this.minion = minion;
        cooldownFactor = new FactorYio();
    }


    void reset() {
        cooldownFactor.reset();
    }


    boolean canAttack() {
        // Illusions can never attack, whatever the cooldown state is.
        if (minion.illusion) return false;
        if (cooldownFactor.getValue() == 0) return true;
        return false;
    }


    void move() {
        cooldownFactor.move();
    }


    void onAttackedSomeone(AbstractPhysicalObject physicalObject, float damage) {
        cooldownFactor.setValue(1);
        // Starts the cooldown at full and lets it fall back to zero over roughly 250 milliseconds.
        cooldownFactor.destroy(MovementType.simple, FactorYio.convertMillisToSpeed(250));

        if (physicalObject instanceof ArDrone) {
            // The angle runs from the drone toward the minion, so the added speed pushes the
            // minion away from the drone it struck. The push is half a percent of the screen
            // width.
            double a = physicalObject.position.center.angleTo(minion.position.center);
            float d = 0.005f * Yio.uiFrame.width;
            PointYio tempPoint = minion.tempPoint;
            tempPoint.reset();
            tempPoint.relocateRadial(d, a);
            minion.currentSpeed.add(tempPoint);
        }

        if (minion.hasPassive(PassiveType.vampirism)) {
            // Vampirism heals twice the damage dealt, and increaseValue caps the result at max hp.
            minion.hpComponent.increaseValue(2 * damage);
        }
    }

}
