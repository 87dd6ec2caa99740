/*
 * Checks that FactorYio ends exactly on 1 after appear and exactly on 0 after destroy for every
 * MovementType, and that after reset, move reports nothing happening.
 */
package yio.tro.baldeouj.stuff.factor_yio;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class FactorYioTest {

    @Test
    void reachesItsEndsExactlyAndKeepsItsState() {
        FactorYio factor = new FactorYio();
        factor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(500));
        // At the speed given by convertMillisToSpeed(500), 29 moves leave the value below 1 and
        // the 30th lands on exactly 1.
        for (int i = 0; i < 29; i++) factor.move();
        assertTrue(factor.getValue() < 1);
        factor.move();
        assertEquals(1, factor.getValue());
        assertEquals(1, factor.getProgress());
        assertTrue(factor.isInAppearState());
        // Once the value has settled, move returns false.
        assertFalse(factor.move());

        for (MovementType type : MovementType.values()) {
            factor.destroy(type, 1);
            // With speed 1, 2000 moves leave every movement type ample time to finish.
            for (int i = 0; i < 2000; i++) factor.move();
            assertEquals(0, factor.getValue(), type.name());
            assertTrue(factor.isInDestroyState());
            factor.appear(type, 1);
            for (int i = 0; i < 2000; i++) factor.move();
            assertEquals(1, factor.getValue(), type.name());
        }

        factor.reset();
        assertFalse(factor.move());
        assertFalse(factor.isInAppearState());
    }
}
