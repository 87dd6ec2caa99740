/*
 * A hideout goal row for a customizable list. It shows a localized goal name, a wrapped
 * description with the target value and reward, and an animated highlight with a small "chosen"
 * label. setGoal fills the name, and onAddedToList builds the description whose measured height
 * getHeight depends on, so setGoal has to come first. Each move places the name, then the
 * description under it, then advances the highlight factor before using its value for the
 * highlight rectangle and label. A tap on an unhighlighted row clears the scene's highlights,
 * highlights this row and stores its goal as the chosen one; a tap on a highlighted row only
 * starts removing its highlight.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.hideout.HideoutGoal;
import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class GoalListItem extends AbstractCustomListItem {

    public HideoutGoal goal;
    public RenderableTextYio name;
    float vOffset, hOffset;
    public VisualTextContainer description;
    RectangleYio tempRectangle;
    public FactorYio highlightFactor;
    public RectangleYio highlightPosition;
    public RenderableTextYio chosenText;
    private float chosenOffset;


    @Override
    protected void initialize() {
        goal = null;
        name = new RenderableTextYio();
        name.setFont(Fonts.mediumFont);
        hOffset = 0.04f * Yio.uiFrame.width;
        // vOffset is hOffset converted into height units, so the horizontal and vertical margins
        // look alike on screen.
        vOffset = (float) GraphicsYio.convertToHeight(hOffset);
        description = new VisualTextContainer();
        description.setLeftOffset(0);
        tempRectangle = new RectangleYio();
        highlightFactor = new FactorYio();
        initChosenText();
        // Inset of the "chosen" label from the highlight's top-right corner.
        chosenOffset = Yio.uiFrame.height * 0.013f;
        highlightPosition = new RectangleYio();
    }


    private void initChosenText() {
        chosenText = new RenderableTextYio();
        chosenText.setFont(Fonts.microFont);
        chosenText.setString(LanguagesManager.getInstance().getString("chosen").toLowerCase());
        chosenText.updateMetrics();
    }


    public void setGoal(HideoutGoal goal) {
        this.goal = goal;
        // The goal must be non-null here, since generateNameString reads goal.goalType.
        name.setString(generateNameString());
        name.updateMetrics();
    }


    @Override
    protected void onAddedToList() {
        super.onAddedToList();

        updateDescriptionText();
    }


    private void updateDescriptionText() {
        // The description takes the row width minus four horizontal offsets, and it starts with
        // zero height that updateHeightToMatchText then grows to fit the wrapped lines.
        description.setSize(getWidth() - 4 * hOffset, 0);
        description.applyManyTextLines(Fonts.microFont, generateDescriptionString());
        description.updateHeightToMatchText(0);
    }


    private String generateNameString() {
        return LanguagesManager.getInstance().getString("goal_name_" + goal.goalType);
    }


    private String generateDescriptionString() {
        // The goal type picks the description key, "[value]" becomes the target value, and the
        // reward text is appended after a "#" marker.
        String replaced = LanguagesManager.getInstance().getString("goal_description_" + goal.goalType).replace("[value]", "" + goal.targetValue);
        replaced += "#";
        replaced += LanguagesManager.getInstance().getString("reward") + ": ";
        // The reward key comes from goal.reward and is lowercased, and its own "[value]" is filled
        // with goal.coins.
        replaced += LanguagesManager.getInstance().getString("reward_" + goal.reward).toLowerCase()
                .replace("[value]", "" + goal.coins);
        return replaced;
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
        float h1 = 0;
        h1 += name.height;
        h1 += getDescriptionOffset();
        h1 += description.position.height;
        // The padding adds up to 0.8 + 2 × 1.4 + 0.5 = 4.1 vOffset around the name and description
        // heights. For example, with vOffset 10, a 20-high name and a 50-high description, the row
        // is 111 high.
        return h1 + getNameOffset() * 2 + vOffset * 0.5f;
    }


    @Override
    protected void move() {
        updateNamePosition();
        updateDescriptionPosition();
        // The factor is advanced before the highlight and label positions read its value, so both
        // follow the current frame of the animation.
        highlightFactor.move();
        updateHighlightPosition();
        updateChosenTextPosition();
    }


    private void updateHighlightPosition() {
        // Nothing is updated while the highlight is fully hidden, so highlightPosition keeps its
        // last values.
        if (highlightFactor.getValue() == 0) return;

        highlightPosition.setBy(viewPosition);

        if (highlightFactor.getValue() < 0.99) {
            // Only the height is scaled, and the bottom edge stays at viewPosition.y, so the
            // highlight grows upward from the row's bottom. With factor 0.5 and a row 100 high,
            // the highlight is 50 high.
            highlightPosition.height *= highlightFactor.getValue();
        }
    }


    private void updateChosenTextPosition() {
        if (getChosenAlpha() == 0) return;

        // The label is right-aligned inside the highlight, chosenOffset from its right edge, and
        // its top sits chosenOffset below the highlight's top.
        chosenText.position.x = highlightPosition.x + highlightPosition.width - chosenOffset - chosenText.width;
        chosenText.position.y = highlightPosition.y + highlightPosition.height - chosenOffset;
        chosenText.updateBounds();
    }


    public float getChosenAlpha() {
        // The label fades with the highlight and reaches at most 0.66 alpha.
        return highlightFactor.getValue() * 0.66f;
    }


    public boolean isHighlighted() {
        return highlightFactor.isInAppearState();
    }


    private void updateDescriptionPosition() {
        tempRectangle.setBy(viewPosition);
        tempRectangle.x = name.position.x;
        // The description's bottom is placed so that its top lands getDescriptionOffset below the
        // name's bottom edge.
        tempRectangle.y = name.position.y - name.height - getDescriptionOffset() - description.position.height;
        description.move(tempRectangle);
    }


    private float getDescriptionOffset() {
        return 0.8f * vOffset;
    }


    private void updateNamePosition() {
        name.position.x = viewPosition.x + hOffset;
        // The name's top is 1.4 vOffset below the row's top.
        name.position.y = viewPosition.y + viewPosition.height - getNameOffset();
        name.updateBounds();
    }


    private float getNameOffset() {
        return 1.4f * vOffset;
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onClicked() {
        if (!isHighlighted()) {
            // Highlights are cleared through the goals scene before this row is highlighted and
            // its goal is stored in HideoutWorker.
            Scenes.hideoutGoals.removeHighlights();
            doHighlight();
            HideoutWorker.getInstance().chosenGoal = goal;
        } else {
            removeHighlight();
        }
    }


    public void doHighlight() {
        // The factor is reset before appear so that each new highlight starts the appear animation
        // afresh.
        highlightFactor.reset();
        highlightFactor.appear(MovementType.approach, 1.5);
    }


    public void removeHighlight() {
        highlightFactor.destroy(MovementType.approach, 1.3);
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderGoalListItem;
    }
}
