/*
 * Countdown label of the arena, reading the seconds left from the arena's timerManager. It slides
 * in from above when between 9 and 3 seconds remain, and slides out at 1 second or less. Near the
 * end it also toggles an inverted flag a few times. Two RepeatYio objects advanced in onMove drive
 * the string refresh and the inversion, and the title layout follows alphaFactor on every move.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class TimerArenaElement extends InterfaceElement<TimerArenaElement> {

    public FactorYio alphaFactor;
    public RenderableTextYio title;
    private float offset;
    public RectangleYio incBounds;
    private int currentRenderedSeconds;
    public boolean inverted;
    private int invertCount;
    RepeatYio<TimerArenaElement> repeatUpdate;
    RepeatYio<TimerArenaElement> repeatInvert;


    public TimerArenaElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        alphaFactor = new FactorYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.bigFont);
        incBounds = new RectangleYio();
        // -1 never equals a seconds value, so the first refresh always builds the string.
        currentRenderedSeconds = -1;
        offset = Yio.uiFrame.height * 0.03f;

        initRepeats();
    }


    private void initRepeats() {
        repeatUpdate = new RepeatYio<TimerArenaElement>(this, 6) {
            @Override
            public void performAction() {
                parent.checkToUpdateString();
            }
        };

        repeatInvert = new RepeatYio<TimerArenaElement>(this, 7) {
            @Override
            public void performAction() {
                parent.invert();
            }
        };
    }


    @Override
    public void onMove() {
        alphaFactor.move();
        repeatUpdate.move();
        repeatInvert.move();
        updateTitlePosition();
        updateIncBounds();
        checkToShowText();
        checkToHideText();
    }


    private void checkToHideText() {
        if (alphaFactor.isInDestroyState()) return;
        // Hiding starts once 1 or fewer seconds remain, unless it is already in the destroy state.
        if (getSecondsLeft() > 1) return;

        alphaFactor.destroy(MovementType.lighty, 2);
    }


    private void checkToShowText() {
        if (alphaFactor.isInAppearState()) return;
        // The label is shown only in the 3 to 9 second window, and only when it is not already
        // appearing. Each show restarts the inversion sequence.
        if (getSecondsLeft() > 9) return;
        if (getSecondsLeft() < 3) return;

        alphaFactor.appear(MovementType.approach, 1);
        inverted = false;
        invertCount = 0;
    }


    void checkToUpdateString() {
        int s = getSecondsLeft();
        if (s == currentRenderedSeconds) return;

        // Seconds are turned into milliseconds, then frames, then the formatted time text.
        title.setString(Yio.convertTime(Yio.convertMillisIntoFrames(s * 1000L)));
        title.updateMetrics();
        currentRenderedSeconds = s;

        // At zero seconds the alpha factor is reset.
        if (s < 1) {
            alphaFactor.reset();
        }
    }


    private int getSecondsLeft() {
        return Scenes.arena.arenaUiElement.timerManager.getSecondsLeft();
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        incBounds.increase(Yio.uiFrame.width * 0.015f);
    }


    private void updateTitlePosition() {
        title.centerHorizontal(viewPosition);
        title.position.y = viewPosition.y + viewPosition.height - offset;
        // At alpha 0 the title is lifted by its own height plus offset, and at alpha 1 it rests
        // one offset below the top. At 0.5 it is lifted by half that amount.
        title.position.y += (1 - alphaFactor.getValue()) * (title.height + offset);
        title.updateBounds();
    }


    @Override
    protected TimerArenaElement getThis() {
        return this;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderTimerArenaElement;
    }


    @Override
    public void onAppear() {
        alphaFactor.reset();
        inverted = false;
    }


    void invert() {
        // This acts only at 4 or fewer seconds. Trace from a reset: calls 1 to 3 toggle the flag
        // to true, false, true. Call 4 only counts, so the flag stays true. Call 5 toggles it to
        // false, and later calls stop at the count of 5.
        if (getSecondsLeft() > 4) return;
        if (invertCount == 5) return;

        invertCount++;
        if (invertCount == 4) return;

        inverted = !inverted;
    }
}
