/*
 * Groups the tags that share one map sector. Callers can ask whether a tag type is already
 * present, and the group takes its sector from its first tag.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.posmap.PmSectorIndex;

public class TagGroup {


    public ArrayList<STag> tags;
    public PmSectorIndex sectorIndex;


    public TagGroup() {
        tags = new ArrayList<>();
        sectorIndex = new PmSectorIndex();
    }


    public boolean contains(TagType tagType) {
        for (int i = 0; i < tags.size(); i++) {
            STag tag = tags.get(i);
            if (tag.type == tagType) return true;
        }
        return false;
    }


    /**
     * Resets to -1, -1 first, so an empty group ends with that marker; otherwise it copies the
     * first tag's sector.
     */
    public void updateSectorIndex() {
        sectorIndex.x = -1;
        sectorIndex.y = -1;

        if (tags.size() == 0) return;

        STag tag = tags.get(0);
        sectorIndex.setBy(tag.sectorIndex);
    }

}
