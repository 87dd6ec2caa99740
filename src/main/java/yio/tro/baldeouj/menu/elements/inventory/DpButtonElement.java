/*
 * Text button whose label is translated and fitted to its width, with a selection highlight and an
 * optional Reaction. touchDown inside the view marks the press and applies the highlight. touchUp
 * fires the click if the gesture qualifies, and the highlight only advances while no press is
 * held. A click plays the button sound and then runs the reaction, if one is set, with the menu
 * controller.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

public class DpButtonElement extends InterfaceElement<DpButtonElement> {

    public RenderableTextYio title;
    public boolean touchedCurrently;
    Reaction reaction;
    public SelectionEngineYio selectionEngineYio;


    public DpButtonElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        reaction = null;
        selectionEngineYio = new SelectionEngineYio();
    }


    /**
     * position.width must be set first. The text tries mediumFont, falls back to miniFont if too
     * wide, then drops trailing characters one at a time until it fits.
     */
    public DpButtonElement applyText(String textKey) {
        String translatedString = LanguagesManager.getInstance().getString(textKey);
        title.setFont(Fonts.mediumFont);

        if (GraphicsYio.getTextWidth(title.font, translatedString) > position.width) {
            title.setFont(Fonts.miniFont);
        }

        while (GraphicsYio.getTextWidth(title.font, translatedString) > position.width) {
            translatedString = translatedString.substring(0, translatedString.length() - 1);
        }

        title.setString(translatedString);
        title.updateMetrics();
        return this;
    }


    public DpButtonElement setReaction(Reaction reaction) {
        this.reaction = reaction;
        return this;
    }


    @Override
    protected DpButtonElement getThis() {
        return this;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        updateTitlePosition();
        moveSelection();
    }


    private void moveSelection() {
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateTitlePosition() {
        // Recentered on the view position every frame, so the label follows the animated button.
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    @Override
    public boolean touchDown() {
        // A press outside the view clears the flag, so the matching drag and release are declined.
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        if (!touchedCurrently) return false;

        selectionEngineYio.applySelection();

        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        // touchedCurrently is cleared before the click, so the highlight starts advancing again on
        // the next frame.
        if (isClicked()) {
            onClick();
        }

        return true;
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);

        // Without a reaction, a click only plays the sound.
        if (reaction != null) {
            reaction.perform(menuControllerYio);
        }
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderDpButtonElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }
}
