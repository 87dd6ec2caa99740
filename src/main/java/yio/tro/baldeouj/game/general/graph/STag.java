/*
 * A tag pinned to one grid sector. It is saved as the text "x y TYPE", and its on-screen circle is
 * placed in the top-left corner of that sector. Tags of one group are laid out in a row by their
 * order in the group's list. The view position depends on level bounds and sector size read
 * through the manager, so updateViewPosition must run after sectorIndex and group are set.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.posmap.PmSectorIndex;

public class STag implements Encodeable {

    TagsManager manager;
    public TagType type;
    public CircleYio viewPosition;
    public TagGroup group;
    public PmSectorIndex sectorIndex;


    public STag(TagsManager tagsManager) {
        this.manager = tagsManager;
        sectorIndex = new PmSectorIndex();
        sectorIndex.x = -1;
        sectorIndex.y = -1;
        type = null;
        viewPosition = new CircleYio();
        // The view radius is 2% of the UI frame width, and updateViewPosition uses it for both
        // insets and spacing.
        viewPosition.radius = Yio.uiFrame.width * 0.02f;
        group = null;
    }


    void updateViewPosition() {
        PointYio position = viewPosition.center;
        RectangleYio levelBounds = manager.objectsLayer.gameController.sizeManager.levelBounds;
        float size = manager.objectsLayer.worldGraphManager.gridManager.sectorSize;
        // Sector y + 1 gives the sector's top edge, so the tag starts from the top-left corner.
        position.x = levelBounds.x + sectorIndex.x * size;
        position.y = levelBounds.y + (sectorIndex.y + 1) * size;
        // Inset is 1.5 radii on each axis. With radius 10 and corner (100, 200), the first tag's
        // center is (115, 185).
        float cornerBonus = viewPosition.radius / 2;
        position.x += viewPosition.radius + cornerBonus;
        position.y -= viewPosition.radius + cornerBonus;

        // lay tags of the group out in a row
        ArrayList<STag> sTags = group.tags;
        // Each slot is one diameter plus half a radius wide (25 for radius 10). group must be set,
        // and if this tag is not in group.tags, indexOf gives -1 and the tag shifts one slot left.
        position.x += sTags.indexOf(this) * (cornerBonus + viewPosition.radius * 2);
    }


    public boolean isInSameSector(STag sTag2) {
        if (sectorIndex.x != sTag2.sectorIndex.x) return false;
        if (sectorIndex.y != sTag2.sectorIndex.y) return false;
        return true;
    }


    public boolean isCurrentlyVisible() {
        return manager.objectsLayer.gameController.cameraController.isCircleInViewFrame(viewPosition);
    }


    @Override
    public String encode() {
        return sectorIndex.x + " " + sectorIndex.y + " " + type;
    }


    /**
     * Expects exactly the layout that encode writes. A non-numeric index or an unknown type name
     * throws instead of being skipped.
     */
    public void decode(String sData) {
        String[] parts = sData.split(" ");
        sectorIndex.x = Integer.valueOf(parts[0]);
        sectorIndex.y = Integer.valueOf(parts[1]);
        type = TagType.valueOf(parts[2]);
    }
}
