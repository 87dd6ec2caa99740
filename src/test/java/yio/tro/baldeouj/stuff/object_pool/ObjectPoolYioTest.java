/*
 * Checks that ObjectPoolYio recycles objects. Its move removes items whose isReadyToBeRemoved is
 * true from the shared list. The next getFreshObject then returns that released item, reset,
 * instead of calling createObject.
 */
package yio.tro.baldeouj.stuff.object_pool;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ObjectPoolYioTest {

    /**
     * The done flag drives isReadyToBeRemoved, and reset clears it, which lets the test see that
     * the reused object was reset.
     */
    static class Item implements ReusableYio {
        boolean done;

        public void reset() {
            done = false;
        }

        public boolean isReadyToBeRemoved() {
            return done;
        }
    }


    @Test
    void handsBackReleasedObjectInsteadOfCreating() {
        ArrayList<Item> list = new ArrayList<>();
        // A one-element array is used so the anonymous subclass can count calls to createObject.
        int[] created = {0};
        ObjectPoolYio<Item> pool = new ObjectPoolYio<Item>(list) {
            @Override
            public Item createObject() {
                created[0]++;
                return new Item();
            }
        };
        Item first = pool.getFreshObject();
        pool.getFreshObject();
        first.done = true;
        pool.move();
        assertEquals(1, list.size());
        assertFalse(list.contains(first));

        assertSame(first, pool.getFreshObject());
        assertFalse(first.done);
        // Only the first two getFreshObject calls created objects; the third reused first.
        assertEquals(2, created[0]);
        assertTrue(pool.isEmpty());
    }
}
