/*
 * A context-menu row describing one quest type, with a localized title above a wrapped block of
 * description text. Its height is built from the offsets and the measured text, so the menu can
 * stack it like any other row. move places the title first and then hangs the description below
 * it.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.SpecificNodeData;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;

public class CmeQuest extends AbstractCmeItem {

    public VisualTextContainer description;
    public RenderableTextYio title;
    float verOffset, tOffset, horOffset;
    RectangleYio tempRectangle;
    SpecificNodeData nodeData;
    QuestType questType;
    public SelectionEngineYio selectionEngineYio;


    public CmeQuest(ContextMenuElement element, QuestType questType, SpecificNodeData nodeData) {
        super(element);
        this.questType = questType;
        this.nodeData = nodeData;
        // All spacing is taken from the UI frame. For a frame height of 1000, verOffset is 30 and
        // tOffset is 10.
        verOffset = 0.03f * Yio.uiFrame.height;
        tOffset = verOffset / 3;
        horOffset = Yio.uiFrame.width * 0.04f;

        initTitle();
        initDescription();

        tempRectangle = new RectangleYio();
        selectionEngineYio = new SelectionEngineYio();
    }


    private void initDescription() {
        String barString = LanguagesManager.getInstance().getString("bar_" + questType);
        description = new VisualTextContainer();
        description.setLeftOffset(0);
        // The wrap width is the menu width minus four horizontal offsets. The height starts at 0
        // and is then grown to fit the wrapped lines.
        description.setSize(element.localPosition.width - horOffset * 4, 0);
        description.applyManyTextLines(Fonts.microFont, barString);
        description.updateHeightToMatchText(0);
    }


    private void initTitle() {
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        title.setString(LanguagesManager.getInstance().getString("quest_name_" + questType));
        title.updateMetrics();
    }


    @Override
    protected float getTargetHeight() {
        // Example: verOffset 30, title height 25, tOffset 10 and a description of 60 give 60 + 25
        // + 10 + 60 = 155.
        return verOffset * 2 + title.height + tOffset + description.position.height;
    }


    @Override
    protected void move() {
        // The title must be placed first, because the description's position is computed from the
        // title's position.
        updateTitlePosition();
        updateDescriptionPosition();
        moveSelection();
    }


    private void moveSelection() {
        if (element.touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateDescriptionPosition() {
        tempRectangle.setBy(position);
        tempRectangle.x = title.position.x;
        // Title y is its top edge, set verOffset below the row's top. Subtracting the title
        // height, the gap and the description height gives the description's bottom edge.
        tempRectangle.y = title.position.y - title.height - tOffset - description.position.height;
        description.move(tempRectangle);
    }


    private void updateTitlePosition() {
        title.position.x = position.x + horOffset;
        title.position.y = position.y + position.height - verOffset;
        title.updateBounds();
    }
}
