/*
 * A list entry for one CatData record: a fixed icon-and-title strip that, when toggled active,
 * expands to show a description from catData.generateText() plus an add button. Each move() places
 * the icon, then the title relative to the icon, advances the expansion factor, and finally hangs
 * the description under the title, so that order matters. A touch down records which button was
 * hit, and the following click opens a keyboard search, runs that button's reaction, or toggles
 * expansion. getHeight() grows with the expansion factor, so the list sees the entry open and
 * close smoothly.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.investigation.CatData;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class CatalogItem extends AbstractCustomListItem{

    public CatData catData;
    public RenderableTextYio title;
    float offset;
    public CircleYio iconPosition;
    public VisualTextContainer description;
    RectangleYio tempRectangle;
    public FactorYio activeFactor;
    public float activeIncDelta;
    float baseHeight;
    public CatButton addButton;
    private float descDelta;
    CatButton tdButton;
    public boolean inCase;

    public CatalogItem(CatData catData) {
        this.catData = catData;
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        title.setString(catData.name);
        title.updateMetrics();
        // Horizontal spacing unit: the icon is inset by one offset, the title gap is a third of
        // it, and the description is four offsets narrower than the item.
        offset = Yio.uiFrame.width * 0.06f;
        iconPosition = new CircleYio();
        iconPosition.radius = Yio.uiFrame.height * 0.012f;
        description = new VisualTextContainer();
        description.setLeftOffset(0);
        tempRectangle = new RectangleYio();
        activeFactor = new FactorYio();
        activeIncDelta = Yio.uiFrame.height * 0.01f;
        baseHeight = Yio.uiFrame.height * 0.04f;
        addButton = new CatButton(this, "add_to_case");
        descDelta = Yio.uiFrame.height * 0.025f;
        // Button hit by the most recent touch down, read by onClicked() to decide between a button
        // reaction and toggling.
        tdButton = null;
        // Once true, getTouchedButton() ignores the add button, so the same record cannot be added
        // twice from this entry.
        inCase = false;
    }


    @Override
    protected void move() {
        updateIconPosition();
        updateTitlePosition();
        moveActiveFactor();
        updateDescriptionPosition();
        moveButtons();
    }


    private void moveButtons() {
        addButton.move();
    }


    /**
     * Text is rebuilt only when opening, so it follows the current width and data; closing keeps
     * it so it stays visible while collapsing.
     */
    public void setActive(boolean b) {
        if (b) {
            activeFactor.appear(MovementType.inertia, 2.5);
            updateDescriptionText();
        } else {
            activeFactor.destroy(MovementType.inertia, 2.5);
        }
    }


    private void updateDescriptionText() {
        // Height starts at 0 and is then set from the laid-out lines, which getHeight() uses for
        // the expanded size.
        description.setSize(getWidth() - 4 * offset, 0);
        description.applyManyTextLines(Fonts.microFont, catData.generateText());
        description.updateHeightToMatchText(0);
    }


    public boolean isActive() {
        return activeFactor.isInAppearState();
    }


    private void updateDescriptionPosition() {
        tempRectangle.setBy(viewPosition);
        tempRectangle.x = title.position.x;
        // Puts the description's top edge descDelta below the bottom of the title, since
        // title.position.y is the title's top.
        tempRectangle.y = title.position.y - title.height - descDelta - description.position.height;
        description.move(tempRectangle);
    }


    private void moveActiveFactor() {
        // While the list itself is appearing and below 40% progress, expansion is frozen so
        // entries do not change height early in that animation.
        if (customizableListYio.getFactor().isInAppearState() && customizableListYio.getFactor().getProgress() < 0.4) return;
        activeFactor.move();
    }


    private void updateIconPosition() {
        // The icon is centred in the top baseHeight strip, which stays put while the entry grows
        // downward.
        iconPosition.center.y = viewPosition.y + viewPosition.height - baseHeight / 2;
        iconPosition.center.x = viewPosition.x + offset + iconPosition.radius;
    }


    private void updateTitlePosition() {
        title.position.y = iconPosition.center.y + title.height / 2;
        title.position.x = iconPosition.center.x + iconPosition.radius + offset / 3;
        title.updateBounds();
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        float height = baseHeight;
        if (activeFactor.getValue() != 0) {
            // Example: baseHeight 0.04H, description 0.1H and factor 0.5 give 0.04H + (0.1H +
            // 0.05H) * 0.5 = 0.115H, the 0.05H leaving room for the gap and button.
            height = baseHeight + (description.position.height + Yio.uiFrame.height * 0.05f) * activeFactor.getValue();
        }
        return height;
    }


    private CatButton getTouchedButton(PointYio touchPoint) {
        // Buttons only exist on an expanded entry.
        if (!isActive()) return null;
        if (!inCase && addButton.isTouchedBy(touchPoint)) return addButton;
        return null;
    }


    public boolean isSomeButtonSelected() {
        if (addButton.selectionEngineYio.isSelected()) return true;
        return false;
    }


    @Override
    public void onTouchDown(PointYio touchPoint) {
        tdButton = getTouchedButton(touchPoint);
        if (tdButton == null) return;
        tdButton.selectionEngineYio.applySelection();
    }


    @Override
    protected void onClicked() {
        // The search entry opens the keyboard on any click and never toggles or uses buttons.
        if (isSearchItem()) {
            doOpenSearchField();
            return;
        }
        if (tdButton != null) {
            performButtonClickReaction();
            return;
        }
        setActive(!isActive());
    }


    private void doOpenSearchField() {
        Scenes.keyboard.create();
        Scenes.keyboard.setReaction(new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String input) {
                // Empty input is ignored and leaves the current filter unchanged; other input is
                // lowercased before filtering.
                if (input.length() == 0) return;
                Scenes.catalog.applyFilter(input.toLowerCase());
            }
        });
    }


    /**
     * A record with neither person nor node stands for the search field.
     */
    public boolean isSearchItem() {
        return catData.person == null && catData.node == null;
    }


    private void performButtonClickReaction() {
        if (tdButton == addButton) {
            // Adds the record to the case and sets inCase, which disables the add button
            // afterwards.
            getGameController().objectsLayer.detectiveManager.addFromCatalog(catData);
            Scenes.notification.show("added_to_case");
            inCase = true;
        }
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderCatalogItem;
    }


    @Override
    protected void initialize() {

    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected void onLongTapped() {

    }
}
