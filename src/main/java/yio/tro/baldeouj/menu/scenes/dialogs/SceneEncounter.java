/*
 * Shows an encounter node's localized message as scrollable text in a dialog whose buttons come
 * from that node. setNode stores the node and marks the scene as not initialized. On the next
 * initialize, the scene first measures how many characters fill most of the screen width. It then
 * derives the text area height from the message, lets the base class build the dialog, and
 * attaches a scroll bar to the list. Each time the scene appears, it closes the repeated-visit
 * scene, disposes the SceFactory instance, reloads the text and may autosave.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.encounters.EncounterNode;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.CachedTextItem;
import yio.tro.baldeouj.menu.elements.customizable_list.EmptyListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.SceFactory;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneEncounter extends AbstractDialogScene {

    EncounterNode node;
    private CachedTextItem cachedTextItem;
    private double textAreaHeight;
    int averageLength;


    public SceneEncounter(){
        cachedTextItem = new CachedTextItem();
        cachedTextItem.setInternalOffset(Yio.uiFrame.width * 0.015f);
        cachedTextItem.setFont(Fonts.miniFont);
        cachedTextItem.setTextColorInverted(true);
    }


    @Override
    protected void initialize() {
        // averageLength must be set before calculateTextAreaHeight, which divides by it;
        // measureAverageLength never returns less than 26, so that division cannot be by zero.
        averageLength = measureAverageLength();
        // Both values are stored before super.initialize() so getTextAreaHeight already returns
        // the current node's height if the base class reads it while building.
        textAreaHeight = calculateTextAreaHeight();
        super.initialize();
        // Runs after the base initialization because it needs customizableListYio, and it does
        // nothing if no list exists.
        createScrollBar();
    }


    private void createScrollBar() {
        if (customizableListYio == null) return;
        RectangleYio position = customizableListYio.getPosition();
        // Converts the list's pixel size to fractions of the UI frame, e.g. a 540-pixel-wide list
        // on a 720-pixel frame gives 0.75.
        float reWidth = position.width / Yio.uiFrame.width;
        float reHeight = position.height / Yio.uiFrame.height;
        uiFactory.getScrollHelperElement().setParent(customizableListYio)
                .setSize(reWidth, reHeight)
                .alignRight(0)
                .centerVertical()
                .setInverted(true)
                .setLightMode(true)
                .setEncounterMode(true)
                .setAutoHideEnabled(false)
                .setAppearParameters(MovementType.inertia, 1.6)
                .setScrollEngineYio(customizableListYio.getScrollEngineYio());
    }


    @Override
    protected void onAppear() {
        Scenes.repeatedVisit.destroy();
        SceFactory.getInstance().dispose();
        loadText();
        checkForAutosave();
    }


    private void checkForAutosave() {
        // Skips the autosave if the last one happened less than two minutes (120000 ms) ago.
        if (System.currentTimeMillis() < getGameController().savesManager.lastTimeAutosaved + 2*60*1000) return;
        getGameController().applyAutosaveIfPossible();
    }


    private void loadText() {
        if (customizableListYio == null) return;
        // The list is rebuilt on every appearance, so old text never piles up; when dialog text is
        // disabled by the debug flag, only the 1% top spacer remains.
        customizableListYio.clearItems();
        customizableListYio.addItem(new EmptyListItem(Yio.uiFrame.height * 0.01f));
        if (DebugFlags.disableDialogText) return;
        // The same cachedTextItem is reused across appearances and gets the current node's text
        // re-applied each time.
        cachedTextItem.applyText(customizableListYio, BackgroundYio.dialog, generateDescription());
        customizableListYio.addItem(cachedTextItem);
    }


    /**
     * Appends 'o' until the string is wider than 70% of the frame, but never stops before 26
     * characters or goes past 40. The result is therefore in the range 26..40 and acts as an
     * estimated number of characters per line.
     */
    private int measureAverageLength() {
        StringBuilder sb = new StringBuilder();

        while (sb.length() < 40 && (sb.length() <= 25 || !isStringWideEnough(sb.toString()))) {
            sb.append("o");
        }

        return sb.length();
    }


    private boolean isStringWideEnough(String text) {
        float textWidth = GraphicsYio.getTextWidth(Fonts.miniFont, text);
        return textWidth > Yio.uiFrame.width * 0.7f;
    }


    @Override
    protected String generateDescription() {
        String rawText = languagesManager.getString(node.messageKey);
        return replaceParenthesis(rawText);
    }


    /**
     * Turns single quotes used as quotation marks into double quotes: at the string's ends, next
     * to '#', after or before a space, and before a period. For example, 'Hi' he said becomes "Hi"
     * he said, while an apostrophe inside a word such as don't is left alone.
     */
    public static String replaceParenthesis(String rawText) {
        // An empty string is returned unchanged, which also keeps charAt(0) from being called on
        // it.
        if (rawText.length() == 0) return rawText;

        if (rawText.charAt(0) == '\'') {
            rawText = "\"" + rawText.substring(1);
        }
        if (rawText.charAt(rawText.length() - 1) == '\'') {
            rawText = rawText.substring(0, rawText.length() - 1) + "\"";
        }
        return rawText.replace("#'", "#\"").replace("'#", "\"#").replace(" '", " \"").replace("' ", "\" ").replace("'.", "\".");
    }


    @Override
    protected String getTitleKey() {
        return "";
    }


    @Override
    protected ButtonData[] getButtonsData() {
        return node.buttonDataArray;
    }


    @Override
    protected double getTextAreaHeight() {
        return textAreaHeight;
    }


    private double calculateTextAreaHeight() {
        String rawText = generateDescription();

        // Estimates the line count as characters per estimated line plus one extra line per '#'.
        // For example, 300 characters with averageLength 30 and two '#' gives 10 + 2 = 12.
        int lengthCount = rawText.length() / averageLength + countOccurrences(rawText, "#");
        double desiredHeight = Math.max(0.15, 0.028 * lengthCount);

        // The height is at least 0.15 and at most a cap that shrinks by 0.05 per button, plus a
        // 0.02 margin. With 12 lines and 3 buttons: 0.028 * 12 = 0.336, which is below the 0.46
        // cap, so the result is 0.356.
        return Math.min(0.61 - 0.05 * getButtonsData().length, desiredHeight) + 0.02;
    }


    private int countOccurrences(String rawText, String searchString) {
        int l1 = rawText.length();
        int l2 = rawText.replace(searchString, "").length();
        // Counts non-overlapping occurrences by how many characters removing them takes away; e.g.
        // two '#' in a 50-character text leave 48, giving (50 - 48) / 1 = 2.
        return (l1 - l2) / searchString.length();
    }


    public void setNode(EncounterNode node) {
        this.node = node;
        // Marking the scene not initialized makes the next initialize recompute averageLength and
        // textAreaHeight for the new node.
        tagAsNotInitialized();
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return false;
    }
}
