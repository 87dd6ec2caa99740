/*
 * Plays a wave that clears the lock-pick grid: launch() gives every cell a deadline that grows
 * with its distance from the touch point and sorts the entries by time. Each move() then removes
 * all entries that are due from the head and starts shrinking their cells, so the cells vanish in
 * a ripple outward.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class LpWave implements ReusableYio {

    MgeLockPickElement element;
    ArrayList<LpwData> list;
    ObjectPoolYio<LpwData> pool;
    PointYio tempPoint;


    public LpWave(MgeLockPickElement element) {
        this.element = element;
        list = new ArrayList<>();
        tempPoint = new PointYio();
        initPools();
    }


    private void initPools() {
        pool = new ObjectPoolYio<LpwData>(list) {
            @Override
            public LpwData createObject() {
                return new LpwData();
            }
        };
    }


    @Override
    public void reset() {
        pool.clearExternalList();
    }


    public void launch(PointYio touchPos) {
        pool.clearExternalList();

        for (LpCell cell : element.cells) {
            // The delay is 66 ms per sector of distance; a cell three sectors away goes at 198 ms.
            long delay = (long) (66 * touchPos.distanceTo(cell.body.center) / element.sectorSize);

            LpwData lpwData = pool.getFreshObject();
            lpwData.cell = cell;
            lpwData.time = System.currentTimeMillis() + delay;
        }

        Collections.sort(list);
    }


    void move() {
        // This loop drains every entry that is due in one frame, not just one.
        while (eat()) {

        }
    }


    private boolean eat() {
        if (list.size() == 0) return false;
        LpwData lpwData = list.get(0);
        // Because the list is sorted, a head that is not yet due means that no later entry is due
        // either.
        if (System.currentTimeMillis() < lpwData.time) return false;

        pool.removeFromExternalList(lpwData);

        lpwData.cell.squishFactor.destroy(MovementType.approach, 2);
        lpwData.cell.appearFactor.destroy(MovementType.approach, 1);

        return true;
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return list.size() == 0;
    }
}
