/*
 * A selectable row for one drone Variation on the arena setup screen. Fields are built in
 * initialize() rather than a constructor, and setVariation() supplies the title text. Two separate
 * factors drive it: highlightFactor marks the row as chosen and animates the "chosen" subtitle,
 * highlight rectangle and apply circle, while activeFactor marks whether it may be picked and dims
 * the row through getActiveAlpha(). A click toggles the highlight and adds or removes the
 * variation in the arena drones manager's choice worker. It then asks the setup arena scene to
 * update active states, which may call setActive() back on rows. move() lays out the base
 * rectangle first, then the title, then the parts placed relative to them.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.arena.ArChoiceWorker;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.JumpEngineYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class ChooseDroneItem extends AbstractCustomListItem{


    public RenderableTextYio title;
    float sideOffset;
    public RectangleYio internalPosition;
    float offset;
    public boolean darken;
    public FactorYio highlightFactor;
    public CircleYio applyPosition;
    JumpEngineYio jumpEngineYio;
    public Variation variation;
    public FactorYio activeFactor; // this is different from highlight
    public RenderableTextYio chosenText;
    private float chosenOffset;
    public RectangleYio highlightPosition;


    @Override
    protected void initialize() {
        variation = null;
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        internalPosition = new RectangleYio();
        sideOffset = Yio.uiFrame.height * 0.02f;
        // getHeight() depends only on screen height, so offset is a third of the 0.07
        // screen-height row, about 0.023 of the screen.
        offset = (float) (getHeight() * 0.33);
        darken = false;
        highlightFactor = new FactorYio();
        applyPosition = new CircleYio();
        jumpEngineYio = new JumpEngineYio();
        activeFactor = new FactorYio();
        // Starting the appear state and forcing the value to 1 makes a new row fully active
        // without an animation.
        activeFactor.appear(MovementType.approach, 1);
        activeFactor.setValue(1);
        chosenText = new RenderableTextYio();
        chosenText.setFont(Fonts.microFont);
        chosenText.setString(LanguagesManager.getInstance().getString("chosen").toLowerCase());
        chosenText.updateMetrics();
        chosenOffset = Yio.uiFrame.height * 0.01f;
        highlightPosition = new RectangleYio();
    }


    public void setVariation(Variation variation) {
        this.variation = variation;
        title.setString(generateTitleString(variation));
        title.updateMetrics();
    }


    private String generateTitleString(Variation variation) {
        if (variation.parentCapsule != null) {
            // The hp ratio scales the capsule's hp, is truncated and kept at least 1: capsule hp
            // 10 with ratio 0.25 gives "name, 2 hp", and ratio 0.05 gives 0.5, truncated to 0,
            // shown as 1.
            int hpValue = Math.max(1, (int) (((IdCapsule) variation.parentCapsule).hp * (double) variation.hp));
            return variation.name + ", " + hpValue + " hp";
        } else {
            return variation.name;
        }
    }


    public void setDarken(boolean darken) {
        this.darken = darken;
    }


    @Override
    protected void move() {
        syncHorizontalPos();
        updateInternalPosition();
        updateTitlePosition();
        updateChosenTextPosition();
        highlightFactor.move();
        updateHighlightPosition();
        updateApplyPosition();
        jumpEngineYio.move();
        activeFactor.move();
    }


    private void updateHighlightPosition() {
        if (highlightFactor.getValue() == 0) return;
        highlightPosition.setBy(internalPosition);
        // Below 0.99 the rectangle is shortened from the top, so the highlight grows up from the
        // row's bottom edge.
        if (highlightFactor.getValue() < 0.99) {
            highlightPosition.height *= highlightFactor.getValue();
        }
    }


    private void updateChosenTextPosition() {
        if (getChosenAlpha() == 0) return;
        chosenText.position.x = title.position.x;
        // The subtitle slides down from the title as the highlight grows, while
        // updateTitlePosition() lifts the title by half that distance, keeping the pair centred.
        chosenText.position.y = title.position.y - (title.height + chosenOffset) * highlightFactor.getValue();
        chosenText.updateBounds();
    }


    private void updateApplyPosition() {
        if (highlightFactor.getValue() == 0) return;
        applyPosition.center.x = internalPosition.x + internalPosition.width - internalPosition.height / 2;
        applyPosition.center.y = internalPosition.y + internalPosition.height / 2;
        // The apply circle starts 0.4 row heights below its resting point and rises while its
        // radius grows to 0.2 of the row height.
        applyPosition.center.y -= (1 - highlightFactor.getValue()) * 0.4f * viewPosition.height;
        applyPosition.radius = internalPosition.height * 0.2f * highlightFactor.getValue();
    }


    public float getChosenAlpha() {
        return highlightFactor.getValue() * 0.66f;
    }


    public boolean isActive() {
        return activeFactor.isInAppearState();
    }


    public void activate() {
        activeFactor.appear(MovementType.approach, 1);
    }


    public void deactivate() {
        activeFactor.destroy(MovementType.approach, 1);
    }


    public float getActiveAlpha() {
        // Maps activeFactor 0..1 to alpha 0.3..1; for example a factor of 0.5 gives 1 - 0.5 * 0.7
        // = 0.65.
        return 1 - (1 - activeFactor.getValue()) * 0.7f;
    }


    public float getApplyAlpha() {
        // Fully opaque as soon as selection starts; it only fades with the factor while
        // deselecting.
        if (highlightFactor.isInAppearState()) return 1;
        return highlightFactor.getValue();
    }


    private void syncHorizontalPos() {
        // Horizontal placement is copied from the list every frame, overriding whatever x and
        // width were set before.
        viewPosition.x = customizableListYio.getParent().getViewPosition().x + customizableListYio.getPosition().x;
        viewPosition.width = customizableListYio.getPosition().width;
    }


    private void updateTitlePosition() {
        title.position.x = internalPosition.x + offset;
        title.centerVertical(internalPosition);
        if (jumpEngineYio.getValue() > 0) {
            title.position.x -= jumpEngineYio.getValue();
        }
        if (highlightFactor.getValue() > 0) {
            title.position.y += (chosenOffset + chosenText.height) * 0.5f * highlightFactor.getValue();
        }
        title.updateBounds();
    }

    private void updateInternalPosition() {
        // The left inset scales with the list's own factor, so it is 0 while the list is hidden;
        // the width is scaled by the ratio of the list's view width to its base width.
        internalPosition.x = viewPosition.x + sideOffset * customizableListYio.getFactor().getValue();
        internalPosition.y = viewPosition.y;
        internalPosition.width = viewPosition.width - sideOffset * 2;
        internalPosition.width *= customizableListYio.getViewPosition().width / customizableListYio.getPosition().width;
        internalPosition.height = viewPosition.height;
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        return 0.07f * GraphicsYio.height;
    }


    public boolean isHighlighted() {
        return highlightFactor.isInAppearState();
    }


    @Override
    protected void onClicked() {
        // Inactive rows ignore clicks unless already chosen, so a chosen row can still be
        // deselected after it becomes inactive.
        if (!isActive() && !isHighlighted()) return;
        if (!isHighlighted()) {
            // Resetting first makes the inertia animation always start from zero.
            highlightFactor.reset();
            highlightFactor.appear(MovementType.inertia, 0.8);
            getChoiceWorker().add(variation);
        } else {
            highlightFactor.destroy(MovementType.approach, 1);
            getChoiceWorker().remove(variation);
        }
        Scenes.setupArena.updateActiveStates();
    }


    public void pressArtificially() {
        onClicked();
    }


    /**
     * Only changes state on a real transition, so repeated calls do not restart the animation.
     */
    public void setActive(boolean b) {
        if (b && !isActive()) {
            activate();
        }
        if (!b && isActive()) {
            deactivate();
        }
    }


    public void jump() {
        // Positive jump values shift the title left, so a jump makes it twitch sideways by up to
        // offset * 0.18.
        jumpEngineYio.launch(1.5, offset * 0.18);
    }


    private ArChoiceWorker getChoiceWorker() {
        return Scenes.arena.arenaUiElement.dronesManager.choiceWorker;
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderChooseDroneItem;
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onPositionChanged() {

    }
}
