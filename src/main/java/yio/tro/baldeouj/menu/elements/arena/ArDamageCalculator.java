/*
 * Computes damage as a base value times a modifier built from passives. The base is a drone's
 * variation damage, a minion's damage, or a raw value for collisions and explosions, which have no
 * caster.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.game.general.drones.PassiveType;

public class ArDamageCalculator {


    public static float getDefaultDamage(ArDrone caster, AbstractPhysicalObject enemy) {
        return caster.variation.damage * getDamageModifier(caster, enemy);
    }


    public static float getDamageFromMinion(ArMinion minion, AbstractPhysicalObject enemy) {
        return minion.getDamage() * getDamageModifier(minion, enemy);
    }


    public static float getNaturalDamageFromCollision(float value, AbstractPhysicalObject enemy) {
        return value * getDamageModifier(null, enemy);
    }


    public static float getExplosionDamage(float damageFactor, AbstractPhysicalObject enemy) {
        return damageFactor * getDamageModifier(null, enemy);
    }


    /**
     * Factors multiply in order. For example, a fragile target with increased defense gives 2.5 /
     * 2 = 1.25, and a caster with increase_damage raises that to 3.75. A null caster skips the
     * caster checks, and an illusion minion always takes 999 times damage.
     */
    public static float getDamageModifier(AbstractPhysicalObject caster, AbstractPhysicalObject enemy) {
        if (enemy instanceof ArMinion && ((ArMinion) enemy).illusion) {
            return 999;
        }

        float res = 1;

        if (enemy.hasPassive(PassiveType.fragility)) {
            res *= 2.5f;
        }

        if (enemy.hasPassive(PassiveType.increase_defense)) {
            res /= 2;
        }

        if (caster != null && caster.hasPassive(PassiveType.increase_damage)) {
            res *= 3;
        }

        if (caster != null && caster.hasPassive(PassiveType.decrease_damage)) {
            res = (float) (res / 3.6);
        }

        return res;
    }
}
