/*
 * A mini-game item that stores an integer index, encoded as its decimal text. setValues fills
 * type, stack and index in one chained call.
 */
package yio.tro.baldeouj.game.general.items;

public class IdMiniGame extends AbstractItemData {

    public int index;


    public IdMiniGame() {
        // -1 marks an item with no index assigned.
        index = -1;
    }


    @Override
    public ItemType getTypeIfPossible() {
        return ItemType.mini_game;
    }


    /**
     * Returns this so creation and setup can be chained. It also sets type and a stack of 1.
     */
    public IdMiniGame setValues(int index) {
        this.type = ItemType.mini_game;
        this.stack = 1;
        this.index = index;

        return this;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData idNew) {
        IdMiniGame idMiniGame = (IdMiniGame) idNew;

        index = idMiniGame.index;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + index;
    }


    @Override
    protected void decodeSpecificStuff(String source) {
        index = Integer.valueOf(source);
    }
}
