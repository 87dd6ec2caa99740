/*
 * Holds the state every item shares (type, stack count, grid position x/y and a parent item) and
 * turns it to and from text of the form "type/stack/x/y!specific". The part after "!" belongs to
 * each subclass. setBy copies the shared fields and then calls copySpecificStuff. decode splits on
 * "!" and passes the second piece to decodeSpecificStuff. Subclasses supply the type, the specific
 * copy and the specific encoding.
 */
package yio.tro.baldeouj.game.general.items;

import yio.tro.baldeouj.game.general.ObjectsLayer;

public abstract class AbstractItemData {

    public ItemType type;
    public int stack;
    public int x;
    public int y;
    public AbstractItemData parentData;


    /**
     * getTypeIfPossible is abstract and called here, so it runs before any subclass field
     * initializer or constructor body. A subclass that returns null leaves type unset. A position
     * of -1 marks an item with no grid cell yet.
     */
    public AbstractItemData() {
        type = getTypeIfPossible();
        stack = 1;
        x = -1;
        y = -1;
        parentData = null;
    }


    public abstract ItemType getTypeIfPossible();


    /**
     * Copies type, stack and position but not parentData, so the receiver keeps its own parent.
     */
    public void setBy(AbstractItemData idNew) {
        this.type = idNew.type;
        this.stack = idNew.stack;
        this.x = idNew.x;
        this.y = idNew.y;

        copySpecificStuff(idNew);
    }


    protected abstract void copySpecificStuff(AbstractItemData idNew);


    public String encode() {
        return encodeBasicStuff() + "!" + encodeSpecificStuff();
    }


    private String encodeBasicStuff() {
        return "" + type + "/" + stack + "/" + x + "/" + y;
    }


    protected abstract String encodeSpecificStuff();


    /**
     * Subclasses encode an empty specific part as a placeholder such as "-". String.split drops a
     * trailing empty piece, and split[1] needs a second element.
     */
    public void decode(String source) {
        String[] split = source.split("!");

        decodeBasicStuff(split[0]);
        decodeSpecificStuff(split[1]);
    }


    private void decodeBasicStuff(String source) {
        String[] split = source.split("/");

        type = ItemType.valueOf(split[0]);
        stack = Integer.valueOf(split[1]);
        x = Integer.valueOf(split[2]);
        y = Integer.valueOf(split[3]);
    }


    protected abstract void decodeSpecificStuff(String source);


    public void onPurchased(ObjectsLayer objectsLayer) {

    }


    @Override
    public String toString() {
        return encode();
    }
}
