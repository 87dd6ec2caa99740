/*
 * Keeps a flat list of map tags and sorts each into a TagGroup by grid sector, with at most one
 * tag of each type per group. add maps a node to its tag type and sector, rejecting visited nodes
 * and duplicate types. onVisited finds the tag by the same type and sector and removes it from
 * both its group and the list. encode and decode store the list as comma-separated tag strings,
 * rebuilding the groups while decoding.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.stuff.posmap.PmSectorIndex;

public class TagsManager extends AbstractGameplayManager{

    public ArrayList<STag> tags;
    /**
     * Scratch sector index reused by every findTag call, so lookups must not overlap.
     */
    PmSectorIndex tempIndex;


    public TagsManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        tags = new ArrayList<>();
        tempIndex = new PmSectorIndex();
    }


    @Override
    public void onAdvancedStuffCreated() {

    }


    public void onBasicStuffCreated() {
        tags.clear();
    }


    /**
     * Removes the tag from its group as well as the flat list, so a later add of the same type in
     * that sector passes the group check again.
     */
    public void onVisited(Node node) {
        STag foundTag = findTag(node);
        if (foundTag == null) return;

        // remove visited tag

        foundTag.group.tags.remove(foundTag);
        tags.remove(foundTag);
    }


    /**
     * Converts the node's center to a sector, then returns the first tag whose type and sector
     * both match, or null.
     */
    public STag findTag(Node node) {
        TagType tagType = getTagType(node.type);
        objectsLayer.worldGraphManager.gridManager.updateSectorIndex(tempIndex, node.position.center);

        for (int i = 0; i < tags.size(); i++) {
            STag tag = tags.get(i);
            if (tag.type != tagType) continue;
            if (tag.sectorIndex.x != tempIndex.x) continue;
            if (tag.sectorIndex.y != tempIndex.y) continue;
            return tag;
        }

        return null;
    }


    /**
     * A tag rejected by the group check is never added to the list, so a failed add leaves no
     * trace.
     */
    public boolean add(Node node) {
        if (node.scoutState == ScoutState.visited) return false; // can't add tag if node is visited
        STag tag = new STag(this);
        tag.type = getTagType(node.type);
        objectsLayer.worldGraphManager.gridManager.updateSectorIndex(tag.sectorIndex, node.position.center);

        if (!syncGroupsWithNewTag(tag)) return false;

        tags.add(tag);
        // Refreshes the view position of every tag, not only the new one.
        updateViewPositions();

        return true;
    }


    /**
     * Joins the group of any existing tag in the same sector, failing if that group already has
     * this type. Otherwise it opens a new group whose sector comes from this tag.
     */
    private boolean syncGroupsWithNewTag(STag tag) {
        STag t = findTagInSameSector(tag);

        if (t != null) {
            if (t.group.contains(tag.type)) return false;
            t.group.tags.add(tag);
            tag.group = t.group;
        } else {
            tag.group = new TagGroup();
            tag.group.tags.add(tag);
            tag.group.updateSectorIndex();
        }

        return true;
    }


    public float getAlpha() {
        return objectsLayer.worldGraphManager.gridManager.getRawAlpha();
    }


    private void updateViewPositions() {
        for (STag tag : tags) {
            tag.updateViewPosition();
        }
    }


    private STag findTagInSameSector(STag tag) {
        STag t;

        for (int i = 0; i < tags.size(); i++) {
            t = tags.get(i);
            if (t.isInSameSector(tag)) return t;
        }

        return null;
    }


    /**
     * Node types without a case, through default, give null.
     */
    public static TagType getTagType(NodeType nodeType) {
        switch (nodeType) {
            default:
                return null;
            case bank:
                return TagType.bank;
            case bar:
                return TagType.bar;
            case capital:
                return TagType.capital;
            case encounter:
                return TagType.pirate;
            case gas_station:
                return TagType.gas_station;
            case logistics:
                return TagType.logistics;
            case police_station:
                return TagType.police_station;
            case workshop:
                return TagType.workshop;
        }
    }


    @Override
    public void moveActually() {
        // Only prints a notice; tags are not advanced per frame here.
        System.out.println("TagsManager.moveActually: shouldn't be used");
    }


    @Override
    public void moveVisually() {
        System.out.println("TagsManager.moveVisually: shouldn't be used");
    }


    /**
     * Entries shorter than three characters are skipped, so the "-" written for an empty list
     * decodes to no tags. Unlike add, the sync result is not checked here, so every longer entry
     * is kept.
     */
    public void decode(String encodedString) {
        tags.clear();

        for (String tagString : encodedString.split(",")) {
            if (tagString.length() < 3) continue;
            STag tag = new STag(this);
            tag.decode(tagString);
            syncGroupsWithNewTag(tag);
            tags.add(tag);
        }

        updateViewPositions();
    }


    @Override
    public String encode() {
        // An empty list becomes "-", which decode skips as too short.
        if (tags.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();

        for (STag tag : tags) {
            builder.append(tag.encode());
            // Every tag, the last included, is followed by a comma; split drops the trailing empty
            // piece on decoding.
            builder.append(",");
        }

        return builder.toString();
    }

}
