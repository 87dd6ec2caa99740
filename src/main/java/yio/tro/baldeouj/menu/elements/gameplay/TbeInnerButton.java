/*
 * Lays out and animates one icon-plus-label button inside the horizontal strip owned by
 * TmButtonsElement. The owner sets hook, then calls move. move places the icon circle and the
 * title around hook and grows incBounds from the title bounds. It then derives the touch area and
 * the selection rectangle from incBounds and advances the selection animation. getFullWidth feeds
 * the owner's spacing, and applySelection restarts the highlight when the button is pressed.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.AtlasLoader;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class TbeInnerButton {

    TmButtonsElement tmButtonsElement;
    Reaction reaction;
    String key;
    public TextureRegion iconTexture;
    public RenderableTextYio title;
    public CircleYio iconPosition;
    PointYio hook; // center of the button's full width
    public RectangleYio incBounds; // all elements included
    public RectangleYio touchArea;
    /**
     * Gap between the icon and the title, also used as padding on the right; set to 2% of the UI
     * frame width.
     */
    float innerOffset;
    public SelectionEngineYio selectionEngineYio;
    public RectangleYio selectionPosition;
    /**
     * Drives the extra growth of the selection rectangle; restarted from zero by applySelection.
     */
    private FactorYio srFactor;


    public TbeInnerButton(TmButtonsElement tmButtonsElement, String iconName, String value, Reaction reaction) {
        this.tmButtonsElement = tmButtonsElement;
        this.reaction = reaction;
        // Keeps the untranslated value, which the owner's onClick switch compares against "apply",
        // while the title shows the translated string.
        this.key = value;
        iconPosition = new CircleYio();
        loadIconTexture(iconName);
        initTitle(value);
        incBounds = new RectangleYio();
        hook = new PointYio();
        innerOffset = 0.02f * Yio.uiFrame.width;
        touchArea = new RectangleYio();
        selectionEngineYio = new SelectionEngineYio();
        selectionPosition = new RectangleYio();
        srFactor = new FactorYio();
    }


    private void loadIconTexture(String iconName) {
        iconTexture = new Storage3xTexture(getGameplayAtlas(), iconName).getNormal();
    }


    private AtlasLoader getGameplayAtlas() {
        return tmButtonsElement.getGameController().yioGdxGame.menuViewYio.gameplayAtlas;
    }


    private void initTitle(String value) {
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        title.setString(LanguagesManager.getInstance().getString(value));
        title.updateMetrics();
    }


    /**
     * Order matters: incBounds is built from title.bounds, and the touch area and selection
     * rectangle are built from incBounds, so each step needs the one before it.
     */
    void move() {
        updateTitleAndIconPositions();
        updateIncBounds();
        updateTouchPosition();
        moveSelection();
        updateSelectionPosition();
    }


    public void applySelection() {
        selectionEngineYio.applySelection();
        srFactor.reset();
        srFactor.appear(MovementType.approach, 3);
    }


    private void updateSelectionPosition() {
        selectionPosition.setBy(incBounds);
        // The growth factor rises from 0.25 to 0.35 as srFactor goes from 0 to 1; with an
        // incBounds height of 100 the selection expands by 25, then by up to 35.
        float mul = 0.25f + srFactor.getValue() * 0.1f;
        selectionPosition.increase(mul * incBounds.height);
    }


    boolean isTouchedBy(PointYio touchPoint) {
        return touchArea.isPointInside(touchPoint);
    }


    private void moveSelection() {
        // While the owner reports a finger down, the highlight and its growth are frozen, so a
        // pressed button stays highlighted until release.
        if (tmButtonsElement.touchedCurrently) return;
        selectionEngineYio.move();
        srFactor.move();
    }


    private void updateTouchPosition() {
        touchArea.setBy(incBounds);
        // Makes the touch target larger than the drawn bounds by 4% of the UI frame width.
        touchArea.increase(0.04f * Yio.uiFrame.width);
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        // title.bounds covers only the text, so the left side is extended by the icon diameter
        // plus the gap.
        incBounds.increase(innerOffset + 2 * iconPosition.radius, Direction.left);
        incBounds.increase(innerOffset, Direction.right);
        incBounds.increase(0.03f * Yio.uiFrame.width);
    }


    private void updateTitleAndIconPositions() {
        // Left edge of the button relative to hook; e.g. hook.x 300 and full width 200 give x =
        // 100. The owner measures hook.x from 0, so viewPosition.x is added below.
        float x = hook.x - getFullWidth() / 2;
        // Radius is 40% of the strip height, so the icon diameter fills 80% of it.
        iconPosition.radius = 0.4f * tmButtonsElement.getViewPosition().height;
        iconPosition.center.x = tmButtonsElement.getViewPosition().x + x + iconPosition.radius;
        iconPosition.center.y = hook.y;

        title.position.x = iconPosition.center.x + iconPosition.radius + innerOffset;
        // Offsetting by half the text height centers the title vertically on hook.y.
        title.position.y = hook.y + title.height / 2;
        title.updateBounds();
    }


    /**
     * The owner calls this in updateHooks before move in the same tick, so it uses the icon radius
     * set on the previous move.
     */
    float getFullWidth() {
        return 2 * iconPosition.radius + 2 * innerOffset + title.width;
    }
}
