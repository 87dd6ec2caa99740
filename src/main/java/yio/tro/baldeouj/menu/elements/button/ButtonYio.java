/*
 * Every onMove lets the highlight fade unless the finger is down, runs the long-tap detector when
 * there is a long-tap reaction, updates the darkness fade of nyctophobic buttons and lays out the
 * text again from the current view position. A touch down inside the view, widened by touchOffset,
 * marks the button touched. A touch up then clicks, unless a long tap fired during the press.
 * Clicks and long taps only set flags; checkToPerformAction runs the reactions later, long tap
 * first. Hotkeys run the reaction at once.
 */
package yio.tro.baldeouj.menu.elements.button;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.DarkenElement;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LongTapDetector;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

/**
 * The general menu button, also used as a plain panel: a rounded background with text and an
 * optional icon, or a custom texture in place of all of them. applyText centres its text, with the
 * icon just before it; applyManyTextLines fills the panel from the top left. A button without a
 * reaction only takes the touches that fall on it; panels are also made silent.
 */
public class ButtonYio extends InterfaceElement<ButtonYio> {

    /**
     * One container per paragraph; each applyText or applyManyTextLines call clears the list and
     * builds it again.
     */
    public ArrayList<VisualTextContainer> textContainers;
    public SelectionEngineYio selectionEngineYio;
    public RectangleYio iconPosition;
    public TextureRegion iconTexture;
    public TextureRegion customTexture;
    public TextureRegion selectionTexture;
    public float cornerRadius;
    public boolean convexEnabled;
    public boolean borderEnabled;
    public boolean shadowEnabled;
    public boolean hidden;
    public boolean minimalMode;
    /**
     * Fade used while a darken element is shown; it moves only for nyctophobic buttons.
     */
    public FactorYio nyctoFactor;
    BackgroundYio background;
    BitmapFont font;
    Reaction reaction;
    Reaction longTapReaction;
    SoundType clickSound;
    boolean silent;
    boolean secret;
    boolean nyctophobic;
    boolean ignoreResumePause;
    boolean increaseSelectionOnTouch;
    /**
     * Chooses the layout in updateTextPosition; applyText clears it and applyManyTextLines sets
     * it.
     */
    boolean manyLinesMode;
    /**
     * Already in screen units; setTouchOffset multiplies its argument by the frame width.
     */
    float touchOffset;
    RenderableTextYio textAlignmentReference;
    /**
     * Paths are remembered so onAppResume can fetch the textures again; null means there is no
     * texture or it was given directly.
     */
    String iconPath;
    String customTexturePath;
    /**
     * Set by onClick and cleared by checkToPerformAction, which runs the reaction.
     */
    boolean readyToPerformAction;
    boolean readyToPerformLongTap;
    /**
     * Set when a long tap fires during the current press, so the release doesn't also click.
     */
    boolean longTapped;
    LongTapDetector longTapDetector;
    RepeatYio<ButtonYio> repeatUpdateNycto;


    public ButtonYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        textContainers = new ArrayList<>();
        selectionEngineYio = new SelectionEngineYio();
        iconPosition = new RectangleYio();
        iconTexture = null;
        customTexture = null;
        selectionTexture = null;
        cornerRadius = GraphicsYio.defCornerRadius;
        convexEnabled = true;
        borderEnabled = true;
        shadowEnabled = true;
        hidden = false;
        minimalMode = false;
        nyctoFactor = new FactorYio();
        background = null;
        font = Fonts.bigFont;
        reaction = null;
        longTapReaction = null;
        clickSound = SoundType.button;
        silent = false;
        secret = false;
        nyctophobic = false;
        ignoreResumePause = false;
        increaseSelectionOnTouch = true;
        manyLinesMode = false;
        touchOffset = 0;
        textAlignmentReference = null;
        iconPath = null;
        customTexturePath = null;
        initLongTapDetector();
        initRepeats();
    }


    private void initLongTapDetector() {
        longTapDetector = new LongTapDetector() {
            @Override
            public void onLongTapDetected() {
                ButtonYio.this.onLongTapDetected();
            }
        };
    }


    private void initRepeats() {
        repeatUpdateNycto = new RepeatYio<ButtonYio>(this, 30, 1) {
            @Override
            public void performAction() {
                // The darkness check walks every visible element, so it runs through the repeat
                // rather than from onMove directly.
                parent.updateNyctoState();
            }
        };
    }


    @Override
    public void onMove() {
        moveSelection();
        moveLongTapDetector();
        moveNycto();
        // Runs every frame, so the text follows the view position while the button animates.
        updateTextPosition();
    }


    private void moveSelection() {
        // The highlight stays lit while the finger is down.
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void moveLongTapDetector() {
        // Without a long-tap reaction the detector is never fed or moved.
        if (longTapReaction == null) return;
        longTapDetector.move();
    }


    private void moveNycto() {
        if (!nyctophobic) return;
        nyctoFactor.move();
        repeatUpdateNycto.move();
    }


    private void updateNyctoState() {
        boolean hasDarkness = isDarknessDetected();
        // Any darken element in its appear state is enough; the fade starts only on a change, so
        // it isn't restarted every period.
        if (hasDarkness && !nyctoFactor.isInAppearState()) nyctoFactor.appear(MovementType.inertia, 2);
        if (!hasDarkness && !nyctoFactor.isInDestroyState()) nyctoFactor.destroy(MovementType.inertia, 2);
    }


    private boolean isDarknessDetected() {
        for (int i = 0; i < menuControllerYio.visibleElements.size(); i++) {
            InterfaceElement element = menuControllerYio.visibleElements.get(i);
            if (!(element instanceof DarkenElement)) continue;
            if (!element.getFactor().isInAppearState()) continue;
            return true;
        }
        return false;
    }


    private void updateTextPosition() {
        if (manyLinesMode) {
            moveManyLines();
        } else {
            moveCentredText();
        }
    }


    /**
     * Paragraphs follow each other from the top left corner, inside the same margins that
     * applyManyTextLines wrapped them to.
     */
    private void moveManyLines() {
        // Positions are relative to the view: with a view height of 0.3 and a top offset of 0.025,
        // the first paragraph ends at 0.275 and each next one starts where the previous ended.
        float top = viewPosition.height - getTopTextOffset();
        for (VisualTextContainer textContainer : textContainers) {
            textContainer.position.x = getHorizontalTextOffset();
            textContainer.position.y = top - textContainer.position.height;
            textContainer.move(viewPosition);
            top -= textContainer.position.height;
        }
    }


    /**
     * The icon and the text form one block centred in the button. With an alignment reference
     * the block is as wide as the reference line, so the text of every button that shares it
     * starts at the same x.
     */
    private void moveCentredText() {
        float textWidth = getTextBlockWidth();
        float iconPart = getIconPart(viewPosition);
        // For example, a width of 0.8, an icon part of 0.1 and text 0.4 wide give blockX 0.15: the
        // icon starts at 0.15 and the text at 0.25.
        float blockX = (viewPosition.width - iconPart - textWidth) / 2;
        // The icon takes absolute coordinates, so the view x is added here, while the text
        // containers get offsets relative to the view.
        updateIconPosition(viewPosition.x + blockX);
        // Half the block height above the centre; the block height uses the cap height, so letters
        // without descenders look centred.
        float top = viewPosition.height / 2 + getTextBlockHeight() / 2;
        for (VisualTextContainer textContainer : textContainers) {
            textContainer.position.x = blockX + iconPart;
            textContainer.position.y = top - textContainer.position.height;
            textContainer.move(viewPosition);
            top -= textContainer.position.height;
        }
    }


    private void updateIconPosition(float x) {
        if (iconTexture == null) return;
        float size = getIconSize(viewPosition);
        // Square, vertically centred on the view, starting at the given absolute x.
        iconPosition.set(x, viewPosition.y + viewPosition.height / 2 - size / 2, size, size);
    }


    private float getIconSize(RectangleYio rectangle) {
        return 0.55f * rectangle.height;
    }


    /**
     * The icon and the gap between it and the text.
     */
    private float getIconPart(RectangleYio rectangle) {
        if (iconTexture == null) return 0;
        // The icon plus a gap of 0.4 of its size before the text.
        return 1.4f * getIconSize(rectangle);
    }


    private float getTextBlockWidth() {
        // With a reference, the measured text width is ignored entirely, even when the text is
        // wider.
        if (textAlignmentReference != null) return textAlignmentReference.width;
        float width = 0;
        for (VisualTextContainer textContainer : textContainers) {
            for (RenderableTextYio renderableTextYio : textContainer.textList) {
                width = Math.max(width, renderableTextYio.width);
            }
        }
        return width;
    }


    /**
     * From the top of the first line to the bottom of the last line's letters.
     */
    private float getTextBlockHeight() {
        int linesCount = 0;
        BitmapFont textFont = null;
        for (VisualTextContainer textContainer : textContainers) {
            linesCount += textContainer.textList.size();
            if (textFont != null || textContainer.textList.size() == 0) continue;
            // The first font found in a non-empty container stands for all lines; it is non-null
            // whenever linesCount is above zero.
            textFont = textContainer.textList.get(0).font;
        }
        if (linesCount == 0) return 0;
        // For example, 3 lines give 2 line heights plus one cap height.
        return (linesCount - 1) * textFont.getLineHeight() + textFont.getCapHeight();
    }


    private float getHorizontalTextOffset() {
        return 0.045f * position.width;
    }


    private float getTopTextOffset() {
        return 0.025f * Yio.uiFrame.height;
    }


    /**
     * Takes a language key.
     */
    public ButtonYio applyText(String key) {
        manyLinesMode = false;
        textContainers.clear();
        // Text is wrapped to the space left beside the icon; a button with no width yet wraps to
        // the full frame width instead of a zero or negative width.
        float width = position.width - getIconPart(position);
        if (width <= 0) {
            width = Yio.uiFrame.width;
        }
        addTextContainer(LanguagesManager.getInstance().getString(key), width);
        return this;
    }


    /**
     * Takes a language key; '#' in its text starts a new line.
     */
    public ButtonYio applyManyTextLines(String key) {
        ArrayList<String> lines = new ArrayList<>();
        lines.add(LanguagesManager.getInstance().getString(key));
        return applyManyTextLines(lines);
    }


    /**
     * Takes text that is already translated, one paragraph per item.
     */
    public ButtonYio applyManyTextLines(ArrayList<String> lines) {
        manyLinesMode = true;
        textContainers.clear();
        // The same margins on both sides that moveManyLines uses as its left offset.
        float width = position.width - 2 * getHorizontalTextOffset();
        for (String line : lines) {
            addTextContainer(line, width);
        }
        return this;
    }


    private void addTextContainer(String text, float width) {
        VisualTextContainer textContainer = new VisualTextContainer();
        textContainer.setLeftOffset(0);
        textContainer.setSize(width, 0);
        // Uses the font current at this moment, so setFont must come before the text is applied.
        textContainer.applyManyTextLines(font, text);
        textContainer.updateHeightToMatchText(0);
        textContainers.add(textContainer);
    }


    @Override
    public void onAppear() {
        // Clears any press, pending action or long tap left from before the button was last
        // destroyed.
        touchedCurrently = false;
        readyToPerformAction = false;
        readyToPerformLongTap = false;
        longTapped = false;
        selectionEngineYio.reset();
        nyctoFactor.reset();
        repeatUpdateNycto.setCountDown(1);
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    /**
     * Textures loaded from files are taken again from the cache, which has just restored them.
     * Textures given from outside are kept as they are, so buttons that have them ignore this.
     */
    @Override
    public void onAppResume() {
        if (ignoreResumePause) return;
        CacheTexturesManager cacheTexturesManager = menuControllerYio.cacheTexturesManager;
        if (iconPath != null) {
            iconTexture = cacheTexturesManager.getTexture(iconPath);
        }
        if (customTexturePath != null) {
            customTexture = cacheTexturesManager.getTexture(customTexturePath);
        }
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderButtonYio;
    }


    @Override
    public boolean checkToPerformAction() {
        if (readyToPerformLongTap) {
            // Both flags are cleared before the reaction runs, so a reaction that changes the menu
            // can't make it run twice.
            readyToPerformLongTap = false;
            longTapReaction.perform(menuControllerYio);
            return true;
        }

        if (readyToPerformAction) {
            readyToPerformAction = false;
            // This flag is set only when a reaction exists, so reaction is non-null here.
            reaction.perform(menuControllerYio);
            return true;
        }

        return false;
    }


    @Override
    public boolean touchDown() {
        // A button without a reaction still returns true here, so it takes the touches that fall
        // on it.
        touchedCurrently = viewPosition.isPointInside(currentTouch, touchOffset);
        if (!touchedCurrently) return false;

        longTapped = false;
        if (isSelectedOnTouch()) {
            selectionEngineYio.applySelection();
        }
        if (longTapReaction != null) {
            longTapDetector.onTouchDown(currentTouch);
        }
        return true;
    }


    /**
     * Silent buttons serve as panels, so they don't light up either. The highlight stays at its
     * full value while the finger is down, which is how a held button is told apart.
     */
    private boolean isSelectedOnTouch() {
        if (silent) return false;
        if (secret) return false;
        return increaseSelectionOnTouch;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        if (longTapReaction != null) {
            longTapDetector.onTouchDrag(currentTouch);
        }
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        if (longTapReaction != null) {
            longTapDetector.onTouchUp(currentTouch);
        }
        // A long tap has already done its own job, so releasing the finger doesn't click.
        if (isClicked() && !longTapped) {
            onClick();
        }
        return true;
    }


    private void onClick() {
        playClickSound();
        // The click sound plays even without a reaction.
        if (reaction == null) return;
        readyToPerformAction = true;
    }


    private void onLongTapDetected() {
        // A long tap reported after the finger has left the button is ignored.
        if (!touchedCurrently) return;
        longTapped = true;
        readyToPerformLongTap = true;
        if (!silent) {
            SoundManager.playSound(SoundType.long_tap);
        }
    }


    private void playClickSound() {
        if (silent) return;
        if (secret) return;
        SoundManager.playSound(clickSound);
    }


    /**
     * A hotkey runs the reaction at once, as if the button was tapped.
     */
    @Override
    public void pressArtificially(int keycode) {
        // Without a reaction the hotkey does nothing at all, not even the sound or the highlight.
        if (reaction == null) return;
        if (isSelectedOnTouch()) {
            selectionEngineYio.applySelection();
        }
        playClickSound();
        reaction.perform(menuControllerYio);
    }


    /**
     * Takes the other element's place and, when it is a button too, its look.
     */
    @Override
    public ButtonYio clone(InterfaceElement element) {
        super.clone(element);
        if (element instanceof ButtonYio) {
            // Only the style is copied: text, icon, reactions and sounds stay as they are.
            copyStyle((ButtonYio) element);
        }
        return this;
    }


    private void copyStyle(ButtonYio source) {
        background = source.background;
        cornerRadius = source.cornerRadius;
        convexEnabled = source.convexEnabled;
        borderEnabled = source.borderEnabled;
        shadowEnabled = source.shadowEnabled;
        font = source.font;
        touchOffset = source.touchOffset;
    }


    /**
     * The background set on this button, or else the one its scene gives to buttons.
     */
    public BackgroundYio getBackground() {
        if (background != null) return background;
        // A scene's button background applies only while this button has none of its own; gray is
        // left for buttons without a scene.
        if (sceneOwner != null) return sceneOwner.getButtonBackground();
        return BackgroundYio.gray;
    }


    public boolean hasReaction() {
        return reaction != null;
    }


    public ButtonYio setReaction(Reaction reaction) {
        this.reaction = reaction;
        return this;
    }


    public ButtonYio setLongTapReaction(Reaction longTapReaction) {
        this.longTapReaction = longTapReaction;
        return this;
    }


    public ButtonYio setBackground(BackgroundYio background) {
        this.background = background;
        return this;
    }


    public ButtonYio setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }


    public ButtonYio setConvex(boolean convexEnabled) {
        this.convexEnabled = convexEnabled;
        return this;
    }


    /**
     * Same as setConvex.
     */
    public ButtonYio setConvexEnabled(boolean convexEnabled) {
        return setConvex(convexEnabled);
    }


    public ButtonYio setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
        return this;
    }


    public ButtonYio setShadow(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        return this;
    }


    /**
     * Leaves only the background: no shadow, convex shading or border.
     */
    public ButtonYio enableMinimalMode() {
        minimalMode = true;
        return this;
    }


    /**
     * Takes the name of a file in menu/icons, without the extension.
     */
    public ButtonYio setIconTexture(String iconName) {
        // Built from the name, and remembered so onAppResume can reload the same file.
        iconPath = "menu/icons/" + iconName + ".png";
        iconTexture = menuControllerYio.cacheTexturesManager.getTexture(iconPath);
        return this;
    }


    public ButtonYio loadCustomTexture(String path) {
        customTexturePath = path;
        customTexture = menuControllerYio.cacheTexturesManager.getTexture(path);
        return this;
    }


    public ButtonYio setCustomTexture(TextureRegion customTexture) {
        // The path is cleared so onAppResume doesn't replace this texture with an earlier loaded
        // one.
        customTexturePath = null;
        this.customTexture = customTexture;
        return this;
    }


    public ButtonYio setSelectionTexture(TextureRegion selectionTexture) {
        this.selectionTexture = selectionTexture;
        return this;
    }


    public ButtonYio enableBottomInsetPixel(String path) {
        bottomInsetPixel = GraphicsYio.loadTextureRegion(path, false);
        return this;
    }


    /**
     * Used by the texts applied after it.
     */
    public ButtonYio setFont(BitmapFont font) {
        this.font = font;
        return this;
    }


    public ButtonYio setClickSound(SoundType clickSound) {
        this.clickSound = clickSound;
        return this;
    }


    /**
     * A silent button neither clicks nor lights up when touched.
     */
    public ButtonYio setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }


    /**
     * A hidden button isn't drawn, but it still takes touches and hotkeys.
     */
    public ButtonYio setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }


    /**
     * A secret button gives no sign of being pressed: no highlight and no click sound.
     */
    public ButtonYio setSecret(boolean secret) {
        this.secret = secret;
        return this;
    }


    /**
     * A nyctophobic button fades out while a darken element is shown.
     */
    public ButtonYio setNyctophobic(boolean nyctophobic) {
        this.nyctophobic = nyctophobic;
        return this;
    }


    public ButtonYio setIgnoreResumePause(boolean ignoreResumePause) {
        this.ignoreResumePause = ignoreResumePause;
        return this;
    }


    /**
     * With false, touching the button doesn't light its highlight.
     */
    public ButtonYio setIncreaseSelectionOnTouch(boolean increaseSelectionOnTouch) {
        this.increaseSelectionOnTouch = increaseSelectionOnTouch;
        return this;
    }


    /**
     * The offset is a fraction of the UI frame width, by which the touch area exceeds the button.
     */
    public ButtonYio setTouchOffset(double touchOffset) {
        // For example, 0.02 on a frame width of 1 widens the touch area by 0.02 on each side.
        this.touchOffset = (float) (touchOffset * Yio.uiFrame.width);
        return this;
    }


    /**
     * The text block takes the width of the reference line, so buttons of the same size that
     * share it start their text at the same x.
     */
    public ButtonYio setTextAlignmentReference(RenderableTextYio textAlignmentReference) {
        this.textAlignmentReference = textAlignmentReference;
        return this;
    }


    public ButtonYio setKey(String key) {
        // Sets the key field of the base element.
        this.key = key;
        return this;
    }


    @Override
    protected ButtonYio getThis() {
        return this;
    }
}
