/*
 * A square fog cell of the level grid, placed by its column and row inside the level bounds and
 * faded out once scouted; FogManager creates, moves and saves these cells.
 */
package yio.tro.baldeouj.game.general.fog;

import yio.tro.baldeouj.game.general.SizeManager;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.posmap.PmSectorIndex;

public class Fog {

    FogManager manager;
    public PmSectorIndex sectorIndex;
    public RectangleYio position;
    public FactorYio appearFactor;


    public Fog(FogManager manager, int i, int j) {
        this.manager = manager;
        sectorIndex = new PmSectorIndex();
        position = new RectangleYio();
        // The factor starts stopped at full value, so the cell is fully covered until scouting
        // begins.
        appearFactor = new FactorYio();
        appearFactor.stop();
        appearFactor.setValue(1);
        setIndex(i, j);
    }


    public boolean isScouted() {
        // A cell counts as scouted from the moment its fade starts, not when the fade finishes.
        return appearFactor.isInDestroyState();
    }


    public void setIndex(int i, int j) {
        sectorIndex.set(i, j);

        SizeManager sizeManager = manager.objectsLayer.gameController.sizeManager;
        float sectorSize = manager.objectsLayer.worldGraphManager.gridManager.sectorSize;
        position.width = sectorSize;
        position.height = sectorSize;
        // Example: a level bounds x of 100 and a sectorSize of 50 put column 3 at x=250.
        position.x = sizeManager.levelBounds.x + i * position.width;
        position.y = sizeManager.levelBounds.y + j * position.height;
    }


    public void move() {
        appearFactor.move();
    }


    String encode() {
        // save only x,y sector

        StringBuilder builder = new StringBuilder();
        builder.append(sectorIndex.x);
        builder.append(" ");
        builder.append(sectorIndex.y);

        return builder.toString();
    }
}
