/*
 * Checks that RepeatYio with a period of 6 runs performAction on every sixth move, and that
 * setCountDown(1) makes the very next move fire.
 */
package yio.tro.baldeouj.stuff;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RepeatYioTest {

    @Test
    void firesEveryPeriod() {
        int[] fired = {0};
        RepeatYio<int[]> repeat = new RepeatYio<int[]>(fired, 6) {
            @Override
            public void performAction() {
                parent[0]++;
            }
        };
        for (int i = 0; i < 5; i++) repeat.move();
        assertEquals(0, fired[0]);
        repeat.move();
        assertEquals(1, fired[0]);
        // Twelve more moves cover two more periods, bringing the count from 1 to 3.
        for (int i = 0; i < 12; i++) repeat.move();
        assertEquals(3, fired[0]);

        repeat.setCountDown(1);
        repeat.move();
        assertEquals(4, fired[0]);
    }
}
