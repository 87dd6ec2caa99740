/*
 * Checks PosMapYio lookups through a PmLooper centred on (50, 50). The dot at (120, 130) must be
 * found and the one at (900, 900) must not. After the near dot moves to (850, 850) and the map is
 * notified, the same lookup finds nothing.
 */
package yio.tro.baldeouj.stuff.posmap;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

import static org.junit.jupiter.api.Assertions.*;

class PosMapYioTest {

    static class Dot extends AbstractPmObjectYio {
        PointYio position = new PointYio();

        Dot(double x, double y) {
            position.set(x, y);
        }

        @Override
        protected void updatePmPosition() {
            // The map reads pmPosition, so each Dot copies its own position into it whenever
            // asked.
            pmPosition.setBy(position);
        }
    }


    @Test
    void findsNearObjectsAndNotFarOnes() {
        PosMapYio posMap = new PosMapYio(new RectangleYio(0, 0, 1000, 1000), 100);
        Dot near = new Dot(120, 130);
        Dot far = new Dot(900, 900);
        posMap.addObject(near);
        posMap.addObject(far);
        ArrayList<AbstractPmObjectYio> found = new ArrayList<>();
        PmLooper<Object> looper = new PmLooper<Object>(null, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> list) {
                // Every list the map hands to process is appended, so found ends up holding all
                // the objects the looper reached.
                found.addAll(list);
            }
        };
        PointYio point = new PointYio();
        point.set(50, 50);
        looper.apply(posMap, point);
        assertEquals(1, found.size());
        assertSame(near, found.get(0));

        near.position.set(850, 850);
        // Changing position alone does not re-file the dot; onObjectChangedPosition makes the map
        // take its new place into account.
        posMap.onObjectChangedPosition(near);
        found.clear();
        looper.apply(posMap, point);
        assertTrue(found.isEmpty());
    }
}
