/*
 * Shows one quest as a list row that grows into a detail panel while it is the active quest.
 * setQuest fills the name, onAddedToList lays out the wrapped description and step list, and every
 * move call places the name, description, "active" tag, highlight bar, gradient strips and buttons
 * relative to viewPosition. activeFactor drives the expansion, because getHeight scales the extra
 * height by its value, and it also decides whether touches reach the two buttons. A touch-down
 * stores the button under the finger in tdButton. The click that follows either runs that button's
 * reaction or toggles this quest as the quests manager's active quest.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.quests.AbstractQuest;
import yio.tro.baldeouj.game.general.quests.QuestsManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class QuestListItem extends AbstractCustomListItem {


    public RenderableTextYio name, activeText;
    public RectangleYio topGradientPosition, bottomGradientPosition, activeBounds, highlightPosition;
    /**
     * Animated by setActive; at value 0 the row is collapsed and the layout steps for the
     * highlight and gradients are skipped.
     */
    public FactorYio activeFactor;
    public AbstractQuest quest;
    public VisualTextContainer description;
    public QliButton refuseButton, investigationButton;
    /**
     * Button hit by the latest touch-down, or null; onClicked reads it to decide between a button
     * reaction and toggling the row.
     */
    QliButton tdButton;
    float highlightDelta, activeIncDelta, offset;
    RectangleYio tempRectangle;


    @Override
    protected void initialize() {
        quest = null;
        name = new RenderableTextYio();
        name.setFont(Fonts.mediumFont);
        // Inner padding of 2% of the UI frame height, used by all the layout methods below.
        offset = 0.02f * Yio.uiFrame.height;

        description = new VisualTextContainer();
        description.setLeftOffset(0);

        tempRectangle = new RectangleYio();

        activeFactor = new FactorYio();
        activeText = new RenderableTextYio();
        activeText.setFont(Fonts.microFont);
        // The label is read from the language manager once, at creation.
        activeText.setString(LanguagesManager.getInstance().getString("active").toLowerCase());
        activeText.updateMetrics();
        activeBounds = new RectangleYio();

        refuseButton = new QliButton(this, "refuse");
        investigationButton = new QliButton(this, "investigation");
        investigationButton.setLeftButton(refuseButton);

        tdButton = null;

        // activeIncDelta feeds updateActivePosition, which uses 60% of it as extra padding around
        // the "active" tag.
        activeIncDelta = 0.01f * Yio.uiFrame.height;

        highlightDelta = GraphicsYio.borderThickness + 0.03f * Yio.uiFrame.width;
        highlightPosition = new RectangleYio();
        topGradientPosition = new RectangleYio();
        bottomGradientPosition = new RectangleYio();
    }


    /**
     * Must run before onAddedToList, because updateDescriptionText reads quest.type and
     * quest.steps.
     */
    public void setQuest(AbstractQuest quest) {
        this.quest = quest;

        name.setString(generateNameString(quest));
        name.updateMetrics();
    }


    private String generateNameString(AbstractQuest quest) {
        // The lookup key is "quest_name_" followed by the quest type's string form.
        return LanguagesManager.getInstance().getString("quest_name_" + quest.type);
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onAddedToList() {
        super.onAddedToList();
        moveButtons();
        updateDescriptionText();
    }


    public void updateDescriptionText() {
        // Width leaves 2 * offset of padding on each side; the height starts at 0 and is grown to
        // fit the text by updateHeightToMatchText.
        description.setSize(getWidth() - 4 * offset, 0);
        description.applyManyTextLines(Fonts.microFont, generateDescriptionString());
        description.updateHeightToMatchText(0);
    }


    private String generateDescriptionString() {
        String descPart = LanguagesManager.getInstance().getString("quest_description_" + quest.type);
        // "#" separates the description from the step list, and generateStepsString starts each
        // step with another "#".
        descPart += "#";
        String stepsPart = generateStepsString();
        return descPart + " " + stepsPart;
    }


    private String generateStepsString() {
        String done = LanguagesManager.getInstance().getString("done").toLowerCase();
        StringBuilder stringBuilder = new StringBuilder();
        // Runs up to and including currentStepIndex, so earlier steps get a "(done) " prefix, the
        // current step is shown plain and later steps are hidden. With index 1 and steps A, B, C
        // the result is "#- (done) A#- B". A negative index gives an empty string.
        for (int i = 0; i <= quest.currentStepIndex; i++) {
            String stepString = quest.steps.get(i).getMessage();
            stringBuilder.append("#");
            stringBuilder.append("- ");
            if (i < quest.currentStepIndex) {
                stringBuilder.append("(");
                stringBuilder.append(done);
                stringBuilder.append(") ");
            }
            stringBuilder.append(stepString);
        }
        return stringBuilder.toString();
    }


    @Override
    protected void move() {
        // Order matters: the description is placed from the name's position, so the name must move
        // first.
        moveActiveFactor();
        updateNamePosition();
        updateDescriptionPosition();
        updateActivePosition();
        updateHighlightPosition();
        updateGradientPositions();
        moveButtons();
    }


    private void moveButtons() {
        refuseButton.move();
        investigationButton.move();
    }


    private void updateGradientPositions() {
        // While collapsed the strips keep their last computed positions.
        if (activeFactor.getValue() == 0) return;

        bottomGradientPosition.setBy(viewPosition);
        // A 0.5%-high strip sits on the row's bottom edge, and a 1%-high strip is aligned to its
        // top edge.
        bottomGradientPosition.height = Yio.uiFrame.height * 0.005f;
        topGradientPosition.setBy(bottomGradientPosition);
        topGradientPosition.height = Yio.uiFrame.height * 0.01f;
        topGradientPosition.y = viewPosition.y + viewPosition.height - topGradientPosition.height;
    }


    private void moveActiveFactor() {
        // While the list is still appearing and its progress is below 0.4, the factor is frozen,
        // so the expansion waits until the list is partly shown.
        if (customizableListYio.getFactor().isInAppearState() && customizableListYio.getFactor().getProgress() < 0.4) return;

        activeFactor.move();
    }


    private void updateHighlightPosition() {
        if (activeFactor.getValue() == 0) return;

        // A thin vertical bar, three border thicknesses wide, inset by offset on the left, top and
        // bottom.
        highlightPosition.width = 3 * GraphicsYio.borderThickness;
        highlightPosition.x = viewPosition.x + offset;
        highlightPosition.height = viewPosition.height - 2 * offset;
        highlightPosition.y = viewPosition.y + offset;
    }


    private void updateActivePosition() {
        // The tag is placed in the top-right corner. With a frame height of 1000, offset is 20 and
        // itemDelta is 6, so padding is 26. That gives x = right - 26 - text width and y = top -
        // 20, and the bounds are then grown by 6.
        float itemDelta = activeIncDelta * 0.6f;
        float padding = offset + itemDelta;
        activeText.position.x = viewPosition.x + viewPosition.width - padding - activeText.width;
        activeText.position.y = viewPosition.y + viewPosition.height - padding + itemDelta;
        activeText.updateBounds();
        activeBounds.setBy(activeText.bounds);
        activeBounds.increase(itemDelta);
    }


    public void setActive(boolean active) {
        if (active) {
            // Both directions use inertia movement at speed 2.5; onClicked pairs these calls with
            // the manager's active quest.
            activeFactor.appear(MovementType.inertia, 2.5);
        } else {
            activeFactor.destroy(MovementType.inertia, 2.5);
        }
    }


    /**
     * Reads the factor's appear state rather than its value, so this flips as soon as setActive is
     * called, before the animation ends.
     */
    public boolean isActive() {
        return activeFactor.isInAppearState();
    }


    private void updateDescriptionPosition() {
        tempRectangle.setBy(viewPosition);
        tempRectangle.x = name.position.x;
        // Puts the description's top just under the name: the name's top minus its height minus
        // half an offset, then minus the description's own height.
        tempRectangle.y = name.position.y - name.height - offset / 2 - description.position.height;
        description.move(tempRectangle);
    }


    private void updateNamePosition() {
        name.position.x = viewPosition.x + offset;
        name.position.y = viewPosition.y + viewPosition.height - offset;
        name.updateBounds();
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // Collapsed height is 6% of the frame height. The expanded part adds the description
        // height plus a button row, 8% for refusable quests and otherwise 2%, scaled by
        // activeFactor. With a frame height of 1000, a description of 120 and a refusable quest at
        // factor 0.5: 60 + (120 + 80) * 0.5 = 160.
        float baseHeight = 0.06f * Yio.uiFrame.height;

        if (activeFactor.getValue() == 0) {
            return baseHeight;
        }

        float buttonRowHeightA = 0.08f * Yio.uiFrame.height;
        float buttonRowHeightB = 0.02f * Yio.uiFrame.height;
        float buttonRowHeight = quest.isRefusable() ? buttonRowHeightA : buttonRowHeightB;

        return baseHeight + (description.position.height + buttonRowHeight) * activeFactor.getValue();
    }


    private QliButton getTouchedButton(PointYio touchPoint) {
        // Buttons take no touches while the row is not active.
        if (!isActive()) return null;

        if (refuseButton.isTouchedBy(touchPoint)) {
            return refuseButton;
        }

        if (investigationButton.isTouchedBy(touchPoint)) {
            return investigationButton;
        }

        return null;
    }


    public boolean isSomeButtonSelected() {
        if (refuseButton.selectionEngineYio.isSelected()) return true;
        if (investigationButton.selectionEngineYio.isSelected()) return true;

        return false;
    }


    @Override
    public void onTouchDown(PointYio touchPoint) {
        // Overwritten on every touch-down, including with null when no button is hit, so onClicked
        // never sees a stale button.
        tdButton = getTouchedButton(touchPoint);
        if (tdButton != null) tdButton.selectionEngineYio.applySelection();
    }


    @Override
    protected void onClicked() {
        // A click on a button never toggles the row itself.
        if (tdButton != null) {
            performButtonClickReaction();
            return;
        }

        if (!isActive()) {
            // All rows are cleared first, so only one row is active, and then the manager is told
            // which quest that is; clicking the active row clears it.
            Scenes.quests.deactivateAllItems();
            setActive(true);
            getQuestsManager().setActiveQuest(quest);
        } else {
            setActive(false);
            getQuestsManager().setActiveQuest(null);
        }
    }


    private void performButtonClickReaction() {
        // Each button acts only if the quest allows it; otherwise the click is still used up and
        // nothing happens.
        if (tdButton == refuseButton && quest.isRefusable()) {
            // The quest is handed over before the confirmation scene is created.
            Scenes.confirmRefuseQuest.setQuest(quest);
            Scenes.confirmRefuseQuest.create();
        }

        if (tdButton == investigationButton && quest.isDetective()) {
            // The quests scene is closed before the investigation scene opens.
            Scenes.quests.destroy();
            Scenes.investigation.create();
        }
    }


    private QuestsManager getQuestsManager() {
        return customizableListYio.getObjectsLayer().questsManager;
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderQuestListItem;
    }
}
