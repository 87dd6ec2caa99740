/*
 * Logistics dialog whose description is the base text followed by a price table for five resource
 * types, with buy and sell columns. Columns are aligned by padding each cell with hair spaces
 * until the measured width of the line so far reaches a target x. This lets the table line up in a
 * proportional font. Buttons lead to buy and sell scenes and to the investigation context menu.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.SndLogistics;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneLogisticsDialog extends AbstractDialogScene {


    private float nameColumnWidth;
    public static String space = "\u200a"; // hair space
    /**
     * A static field that is reassigned by every constructor call; its order sets the row order of
     * the table.
     */
    public static ItemType[] array;
    /**
     * Widths of the localized resource names, measured once in the constructor and used only to
     * size the name column.
     */
    private float[] lengths;
    private float spaceSymbolWidth;


    public SceneLogisticsDialog() {
        array = new ItemType[]{
                ItemType.resource_tools,
                ItemType.resource_bone,
                ItemType.resource_nails,
                ItemType.resource_fish,
                ItemType.resource_cherry,
        };
        lengths = new float[array.length];
        for (int i = 0; i < lengths.length; i++) {
            lengths[i] = GraphicsYio.getTextWidth(Fonts.miniFont, LanguagesManager.getInstance().getString("" + array[i]));
        }
        updateSpaceSymbolWidth();
    }


    private void updateSpaceSymbolWidth() {
        // The hair space is measured in context, as the width difference between "ww" + space +
        // "w" and "www", so it reflects the space as laid out between glyphs.
        String format = "ww".concat(space).concat("w");
        float w1 = GraphicsYio.getTextWidth(Fonts.miniFont, "www");
        float w2 = GraphicsYio.getTextWidth(Fonts.miniFont, format);
        spaceSymbolWidth = w2 - w1;
    }


    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[]{
                new ButtonData("buy", getSwitchToSceneReaction(Scenes.logisticsBuy)),
                new ButtonData("sell", getSwitchToSceneReaction(Scenes.logisticsSell)),
                new ButtonData("investigate", getContextMenuReaction(Scenes.investigationContextMenu, 2)),
        };
    }


    @Override
    protected String generateDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.generateDescription());

        // Separates the base text from the table.
        sb.append("# #");
        generateTable(sb);

        return sb.toString();
    }


    private void generateTable(StringBuilder sb) {
        // The name column ends at the widest name plus 7% of the screen width; the buy and sell
        // targets follow at 14% steps beyond it.
        nameColumnWidth = getMaxNameLength() + Yio.uiFrame.width * 0.07f;
        sb.append(generateLine("", "Buy", "Sell"));
        // The current node's data must be SndLogistics, and both maps must hold an entry for every
        // type in array.
        SndLogistics snd = (SndLogistics) getCurrentNode().data;
        String currency = getObjectsLayer().countriesManager.getData(getCurrentNode().countryId).currency;
        for (int i = 0; i < array.length; i++) {
            // Stored prices are multiplied by 4 and truncated; e.g. 2.6 becomes 10.
            int buy = (int) (4 * snd.mapBuy.get(array[i]));
            int sell = (int) (4 * snd.mapSell.get(array[i]));
            sb.append(generateLine(languagesManager.getString("" + array[i]), currency + buy, currency + sell));
        }
    }


    /**
     * Each line is measured from its own start, so a cell's padding depends only on earlier cells
     * of the same line. The header row passes an empty name, so its first cell is pure padding.
     */
    private String generateLine(String name, String buy, String sell) {
        StringBuilder sb = new StringBuilder();
        float increment = Yio.uiFrame.width * 0.14f;
        float currentX = nameColumnWidth;

        append(sb, name, currentX);
        currentX += increment;
        append(sb, buy, currentX);
        currentX += increment;
        append(sb, sell, currentX);

        return sb.append("#").toString();
    }


    private void append(StringBuilder sb, String text, float requiredX) {
        sb.append(text);
        // The whole line so far is measured, making requiredX an absolute position within the
        // line; text already past the target gets no padding.
        float currentX = GraphicsYio.getTextWidth(Fonts.miniFont, sb.toString());
        while (currentX < requiredX) {
            sb.append(space);
            // The width is advanced by the measured hair-space width instead of remeasuring the
            // string after each space.
            currentX += spaceSymbolWidth;
        }
    }


    private float getMaxNameLength() {
        // Returns 0 when there are no names.
        float result = 0;
        for (int i = 0; i < lengths.length; i++) {
            result = Math.max(result, lengths[i]);
        }
        return result;
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }


    @Override
    protected double getTextAreaHeight() {
        return 0.27;
    }
}
