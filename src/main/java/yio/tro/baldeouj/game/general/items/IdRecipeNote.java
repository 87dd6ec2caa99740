/*
 * Holds one recipe index as the item-specific data of a recipe note. It copies the index from
 * another note and stores it as a bare decimal string in the encoded form.
 */
package yio.tro.baldeouj.game.general.items;

public class IdRecipeNote extends AbstractItemData{

    public int recipeIndex;


    public IdRecipeNote() {
        // -1 marks a note that points at no recipe yet.
        this(-1);
    }


    public IdRecipeNote(int recipeIndex) {
        this.recipeIndex = recipeIndex;
    }


    @Override
    public ItemType getTypeIfPossible() {
        return ItemType.recipe_note;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData abstractItemData) {
        IdRecipeNote idRecipeNote = (IdRecipeNote) abstractItemData;
        recipeIndex = idRecipeNote.recipeIndex;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + recipeIndex;
    }


    @Override
    protected void decodeSpecificStuff(String spec) {
        // Integer.valueOf throws NumberFormatException if spec is not a plain integer; "-1"
        // decodes back to -1.
        recipeIndex = Integer.valueOf(spec);
    }
}
