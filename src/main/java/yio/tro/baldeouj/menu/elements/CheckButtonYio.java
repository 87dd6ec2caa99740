/*
 * On touch up, isClicked decides whether the touch was a tap. A tap plays the button sound, flips
 * the state and marks the button ready, and a later checkToPerformAction call runs the reaction
 * once. checkFactor runs from 0 when unchecked to 1 when checked and sets the size of the mark.
 * The selection engine lights the row on touch down and fades it only once the finger is up. Each
 * onMove lays out the title at the left edge of viewPosition and the box at its right edge.
 */
package yio.tro.baldeouj.menu.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

/**
 * A row with a name on the left and a check box on the right. A tap toggles the box, then the
 * reaction runs. Its parent gives its width, like the sliders beside it.
 */
public class CheckButtonYio extends InterfaceElement<CheckButtonYio> {

    public RenderableTextYio title;
    public RectangleYio checkSquare;
    public RectangleYio checkMark;
    public FactorYio checkFactor;
    public SelectionEngineYio selectionEngineYio;
    /**
     * The box's state; it changes only through a tap or setChecked.
     */
    boolean checked;
    Reaction reaction;
    /**
     * Set by a tap and used up by checkToPerformAction, so each tap runs the reaction at most
     * once.
     */
    boolean ready;
    private final double iOffset;


    public CheckButtonYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.bigFont);
        title.setString("");
        title.updateMetrics();
        checkSquare = new RectangleYio();
        checkMark = new RectangleYio();
        checkFactor = new FactorYio();
        selectionEngineYio = new SelectionEngineYio();
        checked = false;
        reaction = null;
        ready = false;
        // The same inset from the parent's sides as the sliders have.
        iOffset = 0.3 * GraphicsYio.convertToWidth(0.07) * Yio.uiFrame.width;
    }


    /**
     * The row takes the parent's width less the insets, and its middle.
     */
    @Override
    public CheckButtonYio setParent(InterfaceElement parent) {
        super.setParent(parent);
        // Setting the parent also sets the size and resets the height to 0.06 of the frame, so
        // call setHeight after setParent. Example: a parent 600 wide on a frame 1000 wide with an
        // inset of 20 gives a width fraction of (600 - 40) / 1000 = 0.56.
        setSize((parent.getPosition().width - 2 * iOffset) / Yio.uiFrame.width, 0.06);
        return centerHorizontal();
    }


    /**
     * Keeps the width and sets the height, as a fraction of the UI frame height.
     */
    public CheckButtonYio setHeight(double height) {
        // setSize takes fractions of the UI frame, so the current width in pixels is turned back
        // into one.
        return setSize(position.width / Yio.uiFrame.width, height);
    }


    /**
     * Takes the other element's place and, when it is a check button too, its font.
     */
    @Override
    public CheckButtonYio clone(InterfaceElement element) {
        super.clone(element);
        if (element instanceof CheckButtonYio) {
            // Only the font is copied; name, state and reaction stay as they were.
            setFont(((CheckButtonYio) element).title.font);
        }
        return this;
    }


    @Override
    public void onMove() {
        // The factor moves first and the box is placed before the mark, because the mark copies
        // the box and uses this frame's factor value.
        checkFactor.move();
        moveSelection();
        updateTitlePosition();
        updateCheckSquare();
        updateCheckMark();
    }


    private void moveSelection() {
        // The highlight stays lit while the finger is down.
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateTitlePosition() {
        title.position.x = viewPosition.x;
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    private void updateCheckSquare() {
        // The box is 45% of the row height, against the right edge and centred vertically; a row
        // 60 high gives a box 27 wide.
        float size = 0.45f * viewPosition.height;
        checkSquare.set(
                viewPosition.x + viewPosition.width - size,
                viewPosition.y + viewPosition.height / 2 - size / 2,
                size,
                size
        );
    }


    /**
     * The mark grows from the middle of the box as checkFactor rises.
     */
    private void updateCheckMark() {
        checkMark.setBy(checkSquare);
        // The amount is minus half the box width at value 0 and minus a fifth of it at 1; for a
        // box 27 wide, that is -13.5 and -5.4.
        checkMark.increase(-(1 - 0.6f * checkFactor.getValue()) * checkSquare.width / 2);
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        // Clearing ready stops a tap from before the button was hidden from running the reaction
        // when it shows again.
        ready = false;
        selectionEngineYio.reset();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCheckButtonYio;
    }


    @Override
    public boolean checkToPerformAction() {
        if (!ready) return false;
        ready = false;
        if (reaction != null) {
            reaction.perform(menuControllerYio);
        }
        return true;
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = isTouchedBy(currentTouch);
        // Touches outside the row are not taken, so other elements can get them.
        if (!touchedCurrently) return false;

        selectionEngineYio.applySelection();
        return true;
    }


    @Override
    public boolean touchDrag() {
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        // Once the touch began on the row, the up is always used, even when the finger moved too
        // far to count as a tap.
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        if (isClicked()) {
            onClick();
        }
        return true;
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);
        toggle();
        ready = true;
    }


    private void toggle() {
        checked = !checked;
        // Checking and unchecking use different movement types, each at speed 3.
        if (checked) {
            checkFactor.appear(MovementType.approach, 3);
        } else {
            checkFactor.destroy(MovementType.lighty, 3);
        }
    }


    /**
     * Sets the state at once, without the animation or the reaction.
     */
    public CheckButtonYio setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            checkFactor.appear(MovementType.approach, 3);
            // appear or destroy sets the direction and setValue then jumps straight to the end.
            // ready is not set, so no reaction runs.
            checkFactor.setValue(1);
        } else {
            checkFactor.destroy(MovementType.lighty, 3);
            checkFactor.setValue(0);
        }
        return this;
    }


    public boolean isChecked() {
        return checked;
    }


    /**
     * Takes a language key.
     */
    public CheckButtonYio setName(String key) {
        // The key is translated at once, so a later change of language doesn't update the name.
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
        return this;
    }


    public CheckButtonYio setFont(BitmapFont font) {
        title.setFont(font);
        title.updateMetrics();
        return this;
    }


    public CheckButtonYio setReaction(Reaction reaction) {
        this.reaction = reaction;
        return this;
    }


    @Override
    protected CheckButtonYio getThis() {
        return this;
    }
}
