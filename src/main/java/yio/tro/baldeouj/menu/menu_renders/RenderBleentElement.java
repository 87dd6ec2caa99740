/*
 * Draws a card-game interface element. loadTextures fills a local atlas plus standalone textures
 * for cards, slots, round markers and damage popups. Each frame, render draws its layers in a
 * fixed order, from a dimmed backdrop through slots, cards, status, description and damage popups,
 * up to the match results. Every layer reads state held by managers on the cached BleentUiElement
 * (slots, cards, status, description, damage, finish). Alphas multiply internalAlpha by each
 * manager's own factor, and finishManager.getOthersAlpha fades the slots, status line, round
 * markers and scores together. Card faces are looked up by type ordinal and color ordinal;
 * combinations without a file stay null, and isValid reports this.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.bleent.BleentUiElement;
import yio.tro.baldeouj.menu.elements.bleent.BuCard;
import yio.tro.baldeouj.menu.elements.bleent.BuCardData;
import yio.tro.baldeouj.menu.elements.bleent.BuCardType;
import yio.tro.baldeouj.menu.elements.bleent.BuDamageView;
import yio.tro.baldeouj.menu.elements.bleent.BuFinishManager;
import yio.tro.baldeouj.menu.elements.bleent.BuRoundIndicator;
import yio.tro.baldeouj.menu.elements.bleent.BuScoreView;
import yio.tro.baldeouj.menu.elements.bleent.BuSlot;
import yio.tro.baldeouj.menu.elements.bleent.CardColor;
import yio.tro.baldeouj.stuff.AtlasLoader;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;

public class RenderBleentElement extends RenderInterfaceElement{

    private BleentUiElement buElement;
    private TextureRegion whitePixel;
    private TextureRegion backgroundTexture;
    private TextureRegion separatorTexture;
    private TextureRegion selectionTexture;
    private TextureRegion backTexture;
    private TextureRegion slotTexture;
    private TextureRegion roundUnknownTexture;
    private TextureRegion roundFinishedTexture;
    /**
     * Holds one damage-popup background per card color, read from a file named after that color's
     * string form.
     */
    HashMap<CardColor, TextureRegion> mapDamageBackgroundTextures;
    AtlasLoader localAtlas;
    /**
     * Indexed as [type ordinal][color ordinal].
     */
    public TextureRegion[][] cardTextures;
    /**
     * Scratch rectangle shared by several draw methods; each one resets it with setBy before use,
     * so no values carry over between them.
     */
    RectangleYio tempRectangle = new RectangleYio();
    /**
     * The render alpha multiplied by the element's internal alpha factor, recomputed at the start
     * of every render call.
     */
    private float internalAlpha;


    @Override
    public void loadTextures() {
        // The atlas must exist before any loadLocalTexture call, because those calls read it; card
        // textures are loaded last for this reason.
        localAtlas = new AtlasLoader("game/bleent/", true);
        // The background, white pixel, color backgrounds and separator are loaded as standalone
        // files rather than taken from the atlas.
        backgroundTexture = GraphicsYio.loadTextureRegion("game/bleent/background.png", true);
        backTexture = loadLocalTexture("card_back.png");
        slotTexture = loadLocalTexture("card_slot.png");
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        selectionTexture = loadLocalTexture("card_selection.png");
        roundUnknownTexture = loadLocalTexture("round_unknown.png");
        roundFinishedTexture = loadLocalTexture("round_finished.png");
        mapDamageBackgroundTextures = new HashMap<>();
        for (CardColor cardColor : CardColor.values()) {
            // Each CardColor constant needs a matching png under game/bleent/, because the path is
            // built from the constant's string form.
            mapDamageBackgroundTextures.put(
                    cardColor,
                    GraphicsYio.loadTextureRegion("game/bleent/" + cardColor + ".png", false)
            );
        }
        separatorTexture = GraphicsYio.loadTextureRegion("menu/separator.png", true);
        loadCardTextures();
    }


    private void loadCardTextures() {
        // missing type/color combinations stay null
        cardTextures = new TextureRegion[BuCardType.values().length][CardColor.values().length];
        for (int i = 0; i < BuCardType.values().length; i++) {
            for (int j = 0; j < CardColor.values().length; j++) {
                // The file name joins the type and color strings, as in card_<type>_<color>.png.
                // The internal file is checked for existence before the atlas is asked, so only
                // combinations backed by a file get a texture.
                String filePath = "card_" + BuCardType.values()[i] + "_" + CardColor.values()[j] + ".png";
                if (!Gdx.files.internal("game/bleent/" + filePath).exists()) {
                    cardTextures[i][j] = null;
                } else {
                    cardTextures[i][j] = loadLocalTexture(filePath);
                }
            }
        }
    }


    private TextureRegion loadLocalTexture(String filePath) {
        return localAtlas.getTexture(filePath);
    }


    @Override
    public void render(InterfaceElement element) {
        buElement = (BleentUiElement) element;
        // Skips all drawing while the element's appear factor is below 0.01, meaning it is nearly
        // hidden.
        if (buElement.getFactor().getValue() < 0.01) return;

        // For example, a render alpha of 0.8 and an internal factor of 0.5 give an internalAlpha
        // of 0.4.
        internalAlpha = alpha * buElement.internalAlphaFactor.getValue();

        // Later calls draw over earlier ones, so the match results end up above the damage views,
        // and both end up above the cards.
        renderDarken();
        renderBackground();
        renderSlots();
        renderCards();
        renderStatus();
        renderDescription();
        renderDebug();
        renderDamageViews();
        renderMatchResults();
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderMatchResults() {
        BuFinishManager buFinishManager = buElement.finishManager;
        // Returns early while the finish factor is exactly 0, so nothing is drawn before the
        // results start to appear.
        if (buFinishManager.factorYio.getValue() == 0) return;
        // The white backing panels are drawn at 70% of the fading alpha, so the content beneath
        // shows through slightly.
        GraphicsYio.setBatchAlpha(batch, internalAlpha * 0.7 * buFinishManager.factorYio.getValue());

        tempRectangle.setBy(buFinishManager.title.bounds);
        // Grows the title and score bounds by 1.5% of the UI width on each side, padding the
        // panels around the text. The text is drawn after both panels so that it sits on top.
        tempRectangle.increase(Yio.uiFrame.width * 0.015f);
        GraphicsYio.drawByRectangle(batch, whitePixel, tempRectangle);

        tempRectangle.setBy(buFinishManager.score.bounds);
        tempRectangle.increase(Yio.uiFrame.width * 0.015f);
        GraphicsYio.drawByRectangle(batch, whitePixel, tempRectangle);

        GraphicsYio.renderText(batch, buFinishManager.title, internalAlpha * buFinishManager.factorYio.getValue());
        GraphicsYio.renderText(batch, buFinishManager.score, internalAlpha * buFinishManager.factorYio.getValue());
    }


    private void renderDamageViews() {
        ArrayList<BuDamageView> list = buElement.damageManager.damageViews;
        for (int i = 0; i < list.size(); i++) {
            BuDamageView buDamageView = list.get(i);
            // Popups that have not started appearing are skipped.
            if (buDamageView.appearFactor.getValue() == 0) continue;
            GraphicsYio.setBatchAlpha(batch, internalAlpha * 0.6 * buDamageView.appearFactor.getValue());
            // The shadow is drawn first at 60% of the popup alpha, then the color-keyed
            // background, then the title on top.
            MenuRenders.renderShadow.renderShadow(buDamageView.incBounds, 1.4f * GraphicsYio.defCornerRadius);

            GraphicsYio.setBatchAlpha(batch, internalAlpha * buDamageView.appearFactor.getValue());
            GraphicsYio.drawByRectangle(batch, mapDamageBackgroundTextures.get(buDamageView.color), buDamageView.incBounds);
            GraphicsYio.renderText(batch, buDamageView.title, internalAlpha * buDamageView.appearFactor.getValue());
        }
    }


    private void renderDebug() {
        // Drawn only when DebugFlags.debugBleent is on.
        if (!DebugFlags.debugBleent) return;
        for (BuSlot slot : buElement.slotsManager.slots) {
            if (slot.isEmpty()) continue;
            // Makes a square marker whose side is 2% of the UI width, centered horizontally on the
            // slot. Its y position comes from the setBy copy, and it is drawn at 20% alpha on each
            // non-empty slot.
            tempRectangle.setBy(slot.position);
            tempRectangle.width = Yio.uiFrame.width * 0.02f;
            tempRectangle.height = Yio.uiFrame.width * 0.02f;
            tempRectangle.x = slot.position.center.x - tempRectangle.width / 2f;
            GraphicsYio.setBatchAlpha(batch, internalAlpha * 0.2f);
            GraphicsYio.drawByRectangle(batch, blackPixel, tempRectangle);
        }
    }


    private void renderDescription() {
        FactorYio factorYio = buElement.descriptionManager.appearFactor;
        if (factorYio.getValue() == 0) return;
        // The title and each line of the text container share the description's appear factor, so
        // they fade in together.
        GraphicsYio.renderText(batch, buElement.descriptionManager.title, internalAlpha * factorYio.getValue());
        for (RenderableTextYio renderableText : buElement.descriptionManager.visualTextContainer.viewList) {
            GraphicsYio.renderText(batch, renderableText, internalAlpha * factorYio.getValue());
        }
    }


    private void renderStatus() {
        // The status line and round markers use the same fading alpha as the slots, so they recede
        // together while match results appear.
        GraphicsYio.setBatchAlpha(batch, internalAlpha * buElement.finishManager.getOthersAlpha());
        GraphicsYio.drawLine(batch, blackPixel, buElement.statusManager.line);
        ArrayList<BuRoundIndicator> indicators = buElement.statusManager.indicators;
        for (int i = 0; i < indicators.size(); i++) {
            BuRoundIndicator roundIndicator = indicators.get(i);
            // Finished rounds show the finished marker; every other round shows the unknown
            // marker.
            GraphicsYio.drawByCircle(batch, getRoundTexture(roundIndicator), roundIndicator.position);
        }
        BuScoreView[] scoreViews = buElement.statusManager.scoreViews;
        for (int i = 0; i < scoreViews.length; i++) {
            renderScore(scoreViews[i]);
        }
    }


    private TextureRegion getRoundTexture(BuRoundIndicator roundIndicator) {
        if (roundIndicator.finished) return roundFinishedTexture;
        return roundUnknownTexture;
    }


    private void renderScore(BuScoreView scoreView) {
        // No score backing or text is drawn while currentRound is 0.
        if (buElement.statusManager.currentRound == 0) return;
        tempRectangle.setBy(scoreView.title.bounds);
        // Pads the score bounds by 0.5% of the UI height, and draws the backing at 66% of the
        // status alpha under the text.
        tempRectangle.increase(Yio.uiFrame.height * 0.005f);
        GraphicsYio.setBatchAlpha(batch, internalAlpha * 0.66 * buElement.finishManager.getOthersAlpha());
        GraphicsYio.drawByRectangle(batch, whitePixel, tempRectangle);

        GraphicsYio.renderText(batch, scoreView.title, internalAlpha * buElement.finishManager.getOthersAlpha());
    }


    private void renderSlots() {
        ArrayList<BuSlot> slots = buElement.slotsManager.slots;
        for (int i = 0; i < slots.size(); i++) {
            BuSlot buSlot = slots.get(i);
            GraphicsYio.setBatchAlpha(batch, internalAlpha * buElement.finishManager.getOthersAlpha());
            GraphicsYio.drawByCircle(batch, slotTexture, buSlot.position);
        }
    }


    private void renderCards() {
        ArrayList<BuCard> cards = buElement.cardsManager.cards;
        for (int i = 0; i < cards.size(); i++) {
            BuCard card = cards.get(i);
            // Each card's face, transition face and selection ring are all drawn before the next
            // card, so cards later in the list cover earlier ones.
            renderMainPart(card);
            renderTransformation(card);
            renderSelection(card);
        }
    }


    private void renderMainPart(BuCard card) {
        GraphicsYio.setBatchAlpha(batch, internalAlpha);
        // The horizontal size argument is the radius scaled by getHorSizeValue, and the vertical
        // argument is the plain radius; both are rotated by the view angle about the center. For
        // example, a horizontal size value of 0.5 halves the first argument.
        GraphicsYio.drawRectangleRotatedByCenter(
                batch,
                getCardTexture(card, false),
                card.viewPosition.center.x,
                card.viewPosition.center.y,
                card.viewPosition.radius * card.getHorSizeValue(),
                card.viewPosition.radius,
                card.viewPosition.angle);
    }


    private void renderTransformation(BuCard card) {
        if (card.transformFactor.getValue() == 0) return;
        // Draws the previous face over the current one at 1 minus the transform factor. For
        // example, a factor of 0.25 shows the previous face at 75% of internalAlpha, and a factor
        // of 1 gives it zero alpha.
        GraphicsYio.setBatchAlpha(batch, internalAlpha * (1 - card.transformFactor.getValue()));
        GraphicsYio.drawRectangleRotatedByCenter(
                batch,
                getCardTexture(card, true),
                card.viewPosition.center.x,
                card.viewPosition.center.y,
                card.viewPosition.radius * card.getHorSizeValue(),
                card.viewPosition.radius,
                card.viewPosition.angle);
    }


    private void renderSelection(BuCard card) {
        // The ring is drawn only for selected cards, using the selection engine's own fading
        // alpha.
        if (!card.selectionEngineYio.isSelected()) return;
        GraphicsYio.setBatchAlpha(batch, internalAlpha * card.selectionEngineYio.getAlpha());
        GraphicsYio.drawByCircle(batch, selectionTexture, card.viewPosition);
    }


    public boolean isValid(BuCardData buCardData) {
        // True only when a face texture was loaded for the data's type and color combination.
        return getCardTexture(buCardData) != null;
    }


    private TextureRegion getCardTexture(BuCard card, boolean getPrevious) {
        // Once reverseFactor passes 0.5, the card back replaces both the current and the previous
        // face. For example, a value of 0.6 shows the back in both layers.
        if (card.reverseFactor.getValue() > 0.5f) return backTexture;
        if (getPrevious) return getCardTexture(card.previousData);
        return getCardTexture(card.data);
    }


    public TextureRegion getCardTexture(BuCardData buCardData) {
        // Returns null for combinations that had no file at load time.
        return cardTextures[buCardData.type.ordinal()][buCardData.color.ordinal()];
    }


    private void renderDarken() {
        // Dims the element's whole area with black at up to 50%. This uses the element factor
        // alone, not internalAlpha.
        GraphicsYio.setBatchAlpha(batch, 0.5f * buElement.getFactor().getValue());
        GraphicsYio.drawByRectangle(batch, blackPixel, buElement.getPosition());
    }


    private void renderBackground() {
        // Uses the plain render alpha, so the background ignores the internal alpha factor.
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, backgroundTexture, buElement.backgroundPosition);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
