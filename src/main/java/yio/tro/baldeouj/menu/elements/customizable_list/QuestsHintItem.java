/*
 * Shows the localized "quests_hint" text as a plain row that does nothing when clicked. The text
 * is wrapped once, in onAddedToList, to 70% of the row width, and each move call centers it inside
 * viewPosition.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.VisualTextContainer;

public class QuestsHintItem extends AbstractCustomListItem{

    public VisualTextContainer visualTextContainer;

    @Override
    protected void initialize() {
        visualTextContainer = new VisualTextContainer();
        visualTextContainer.setCenter(true);
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void move() {
        updateTextPosition();
    }


    private void updateTextPosition() {
        // Centering is worked out before the container moves, so each frame follows the row's
        // current viewPosition.
        visualTextContainer.centerHorizontal(viewPosition);
        visualTextContainer.centerVertical(viewPosition);
        visualTextContainer.move(viewPosition);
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
        return getDefaultHeight();
    }


    @Override
    protected void onAddedToList() {
        super.onAddedToList();

        // Width is 70% of the row; the height starts at 0 and is then fitted to the wrapped text.
        visualTextContainer.setSize(0.7f * getWidth(), 0);
        String string = LanguagesManager.getInstance().getString("quests_hint");
        visualTextContainer.applyManyTextLines(Fonts.microFont, string);
        visualTextContainer.updateHeightToMatchText(0);
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderQuestsHintItem;
    }


    @Override
    protected void onClicked() {

    }
}
