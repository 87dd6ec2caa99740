/*
 * Checks that ScrollEngineYio clamps its 100-long slider within 0 to 1000 after impulses of 200 in
 * each direction.
 */
package yio.tro.baldeouj.stuff.scroll_engine;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ScrollEngineYioTest {

    @Test
    void stopsAtItsLimits() {
        ScrollEngineYio engine = new ScrollEngineYio();
        engine.setLimits(0, 1000);
        engine.setSlider(0, 100);
        engine.setFriction(0.05);
        engine.setSoftLimitOffset(50);

        engine.giveImpulse(200);
        for (int i = 0; i < 600; i++) engine.move();
        assertEquals(1000, engine.getSlider().b);
        // The slider keeps its length of 100, so its start a sits 100 below its end b.
        assertEquals(900, engine.getSlider().a);

        engine.giveImpulse(-200);
        for (int i = 0; i < 600; i++) engine.move();
        assertEquals(0, engine.getSlider().a);
    }
}
