/*
 * A generic item with no data of its own. Its specific part encodes as "-" and decodes to nothing.
 * Its type is null until the two-argument constructor, setBy or decode sets it.
 */
package yio.tro.baldeouj.game.general.items;

public class IdBasic extends AbstractItemData {

    public IdBasic() {

    }


    /**
     * Position stays at -1, as set by the base constructor.
     */
    public IdBasic(ItemType itemType, int stack) {
        this.type = itemType;
        this.stack = stack;
    }


    @Override
    public ItemType getTypeIfPossible() {
        return null;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "-";
    }


    @Override
    protected void copySpecificStuff(AbstractItemData idNew) {

    }


    @Override
    protected void decodeSpecificStuff(String source) {

    }
}
