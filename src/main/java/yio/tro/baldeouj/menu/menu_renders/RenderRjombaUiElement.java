/*
 * Draws the card-and-slingshot minigame element in one pass per frame: a dimming layer,
 * background, magazine, cards, description text, bullets, slingshot, skulls, particles and three
 * effect overlays, then debug text and a results panel. loadTextures must run before render,
 * because every draw reads the texture fields it fills, most of them from a local atlas. render
 * stores the element and a combined alpha in fields that all helpers read, so the helpers only
 * work when called from render after those are set. Batch alpha is put back to 1 at the end.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.rjomba.RjBullet;
import yio.tro.baldeouj.menu.elements.rjomba.RjCard;
import yio.tro.baldeouj.menu.elements.rjomba.RjCardType;
import yio.tro.baldeouj.menu.elements.rjomba.RjEffectBrush;
import yio.tro.baldeouj.menu.elements.rjomba.RjEffectFrog;
import yio.tro.baldeouj.menu.elements.rjomba.RjEffectHeart;
import yio.tro.baldeouj.menu.elements.rjomba.RjFinishManager;
import yio.tro.baldeouj.menu.elements.rjomba.RjMagazine;
import yio.tro.baldeouj.menu.elements.rjomba.RjPaType;
import yio.tro.baldeouj.menu.elements.rjomba.RjParticle;
import yio.tro.baldeouj.menu.elements.rjomba.RjSkull;
import yio.tro.baldeouj.menu.elements.rjomba.RjSlingshot;
import yio.tro.baldeouj.menu.elements.rjomba.RjTensioner;
import yio.tro.baldeouj.menu.elements.rjomba.RjombaUiElement;
import yio.tro.baldeouj.stuff.AtlasLoader;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.Masking;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;

public class RenderRjombaUiElement extends RenderInterfaceElement{

    /**
     * Reassigned on every render call and read by every helper.
     */
    private RjombaUiElement rjElement;
    private TextureRegion backgroundTexture;
    AtlasLoader localAtlas;
    /**
     * Indexed by RjCardType ordinal and filled in loadCardTextures.
     */
    public TextureRegion[] cardTextures;
    private TextureRegion selectionTexture;
    private TextureRegion backTexture;
    private TextureRegion magSlotTexture;
    private TextureRegion magCornerTexture;
    private TextureRegion magBackgroundTexture;
    private TextureRegion bulletLiveTexture;
    private TextureRegion bulletBlankTexture;
    private TextureRegion bulletMaskTexture;
    private TextureRegion slingshotHolderTexture;
    private TextureRegion tensionerTexture;
    /**
     * One entry per particle type, each holding three detail levels; getParticleTexture picks one
     * by on-screen radius.
     */
    HashMap<RjPaType, Storage3xTexture> map3xParticleTextures;
    /**
     * Particle detail thresholds: a radius above lodRadius1 gets the normal texture, above
     * lodRadius2 the low one, otherwise the lowest. With a UI frame 1000 wide they are 30 and 15,
     * so a particle of radius 20 gets the low texture.
     */
    private float lodRadius1;
    private float lodRadius2;
    private TextureRegion skullTexture;
    private TextureRegion heartTexture;
    private TextureRegion frogTopTexture, frogBottomTexture;
    /**
     * Product of the renderer alpha, the element's internal alpha factor and the finish manager's
     * alpha for other parts; set in render and overwritten by renderMatchResults.
     */
    private float internalAlpha;
    private TextureRegion whitePixel;
    /**
     * Scratch rectangle reused by several helpers, so its contents are only valid within the
     * helper that last set it.
     */
    RectangleYio tempRectangle = new RectangleYio();


    /**
     * The thresholds are computed once here from the frame width at construction time.
     */
    public RenderRjombaUiElement() {
        lodRadius1 = Yio.uiFrame.width * 0.03f;
        lodRadius2 = lodRadius1 / 2;
    }


    @Override
    public void loadTextures() {
        // Must be created before any loadLocalTexture call below, since those read from this
        // atlas.
        localAtlas = new AtlasLoader("game/rjomba/", true);
        backgroundTexture = GraphicsYio.loadTextureRegion("game/rjomba/background.png", true);
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        backTexture = loadLocalTexture("card_back.png");
        selectionTexture = loadLocalTexture("card_selection.png");
        magBackgroundTexture = GraphicsYio.loadTextureRegion("game/rjomba/mag_background.png", false);
        loadCardTextures();
        magSlotTexture = loadLocalTexture("mag_cell.png");
        magCornerTexture = loadLocalTexture("mag_corner.png");
        bulletLiveTexture = loadLocalTexture("mag_bullet_live.png");
        bulletBlankTexture = loadLocalTexture("mag_bullet_blank.png");
        bulletMaskTexture = loadLocalTexture("mag_bullet_mask.png");
        slingshotHolderTexture = loadLocalTexture("slingshot_holder.png");
        tensionerTexture = loadLocalTexture("slingshot_tensioner.png");
        map3xParticleTextures = new HashMap<>();
        // The file name is built from the enum constant's string form, one storage per particle
        // type.
        for (RjPaType paType : RjPaType.values()) {
            map3xParticleTextures.put(paType, new Storage3xTexture(localAtlas, "rj_particle_" + paType + ".png"));
        }
        skullTexture = loadLocalTexture("skull.png");
        heartTexture = loadLocalTexture("rj_effect_heart.png");
        frogTopTexture = loadLocalTexture("rj_frog_top.png");
        frogBottomTexture = loadLocalTexture("rj_frog_bottom.png");
    }


    private void loadCardTextures() {
        // Sized to the enum count so every ordinal used as an index below is in range.
        cardTextures = new TextureRegion[RjCardType.values().length];
        for (RjCardType cardType : RjCardType.values()) {
            String filename = "rj_" + cardType + ".png";
            cardTextures[cardType.ordinal()] = loadLocalTexture(filename);
        }
    }


    private TextureRegion loadLocalTexture(String filename) {
        return localAtlas.getTexture(filename);
    }


    @Override
    public void render(InterfaceElement element) {
        rjElement = (RjombaUiElement) element;
        // Below 0.01 nothing is drawn and the batch alpha is left as it was.
        if (rjElement.getFactor().getValue() < 0.01) return;
        internalAlpha = alpha * rjElement.internalAlphaFactor.getValue() * rjElement.finishManager.getOthersAlpha();
        // The calls run back to front, each layer painting over the earlier ones, so the darkening
        // and background come first and the match results last.
        renderDarken();
        renderBackground();
        renderMagazine();
        renderCards();
        renderDescription();
        renderBullets();
        renderSlingshot();
        renderSkulls();
        renderParticles();
        renderHeart();
        renderBrush();
        renderFrog();
        renderDebug();
        renderMatchResults();
        // Restores full alpha so whatever draws after this element is not faded.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    /**
     * Only with the debug flag set: each AI debug line is drawn over a black box that extends 1%
     * of the frame width beyond the text bounds.
     */
    private void renderDebug() {
        if (!DebugFlags.debugRjomba) return;
        RenderableTextYio line0 = rjElement.aiManager.debugLine0;
        RenderableTextYio line1 = rjElement.aiManager.debugLine1;
        tempRectangle.setBy(line0.bounds);
        tempRectangle.increase(Yio.uiFrame.width * 0.01f);
        GraphicsYio.setBatchAlpha(batch, internalAlpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, tempRectangle);
        renderWhiteText(line0, whitePixel, internalAlpha);
        tempRectangle.setBy(line1.bounds);
        tempRectangle.increase(Yio.uiFrame.width * 0.01f);
        GraphicsYio.setBatchAlpha(batch, internalAlpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, tempRectangle);
        renderWhiteText(line1, whitePixel, internalAlpha);
    }


    private void renderFrog() {
        RjEffectFrog effect = rjElement.performer.effectFrog;
        // A fully hidden effect is skipped; otherwise both frog halves share the effect's fade.
        if (effect.appearFactor.getValue() == 0) return;
        GraphicsYio.setBatchAlpha(batch, internalAlpha * effect.appearFactor.getValue());
        GraphicsYio.drawByCircle(batch, frogTopTexture, effect.topPosition);
        GraphicsYio.drawByCircle(batch, frogBottomTexture, effect.bottomPosition);
    }


    /**
     * The batch is ended while the shape renderer draws the rounded mask, then begun again so the
     * bullets and bottom line are clipped to that mask until Masking.end.
     */
    private void renderBrush() {
        RjEffectBrush effect = rjElement.performer.effectBrush;
        if (effect.appearFactor.getValue() == 0) return;
        batch.end();
        Masking.begin();
        prepareShapeRenderer();
        drawRoundRectShape(effect.maskPosition, 0);
        shapeRenderer.end();
        batch.begin();
        Masking.continueAfterBatchBegin();
        GraphicsYio.setBatchAlpha(batch, internalAlpha * effect.appearFactor.getValue());
        GraphicsYio.drawByCircle(batch, bulletLiveTexture, effect.livePosition);
        GraphicsYio.drawByCircle(batch, bulletBlankTexture, effect.blankPosition);
        GraphicsYio.drawByRectangle(batch, blackPixel, effect.bottomLine);
        Masking.end(batch);
    }


    private void renderHeart() {
        RjEffectHeart effect = rjElement.performer.effectHeart;
        if (effect.appearFactor.getValue() == 0) return;
        GraphicsYio.setBatchAlpha(batch, internalAlpha * effect.appearFactor.getValue());
        GraphicsYio.drawByCircle(batch, heartTexture, effect.position);
        // The heart's value text shows only when the effect allows it, using the same fade as the
        // heart.
        if (effect.isValueVisible()) {
            float borderAlpha = internalAlpha * effect.appearFactor.getValue();
            renderWhiteText(effect.title, whitePixel, borderAlpha);
        }
    }


    /**
     * Draws white backdrops 1.5% of the frame width larger than the title and score, then the two
     * texts on top.
     */
    private void renderMatchResults() {
        RjFinishManager finishManager = rjElement.finishManager;
        if (finishManager.factorYio.getValue() == 0) return;
        // Recomputed without the finish manager's alpha for other parts, so the results panel is
        // not faded along with the rest; as this runs last, the overwritten field affects nothing
        // else this frame.
        internalAlpha = alpha * rjElement.internalAlphaFactor.getValue();
        // Backdrops use 70% of the text alpha: with both alphas at 1 and the finish factor at 0.5,
        // backdrops draw at 0.35 and text at 0.5.
        GraphicsYio.setBatchAlpha(batch, 0.7 * internalAlpha * finishManager.factorYio.getValue());
        tempRectangle.setBy(finishManager.title.bounds);
        tempRectangle.increase(Yio.uiFrame.width * 0.015f);
        GraphicsYio.drawByRectangle(batch, whitePixel, tempRectangle);
        tempRectangle.setBy(finishManager.score.bounds);
        tempRectangle.increase(Yio.uiFrame.width * 0.015f);
        GraphicsYio.drawByRectangle(batch, whitePixel, tempRectangle);
        GraphicsYio.renderText(batch, finishManager.title, internalAlpha * finishManager.factorYio.getValue());
        GraphicsYio.renderText(batch, finishManager.score, internalAlpha * finishManager.factorYio.getValue());
    }


    private void renderSkulls() {
        ArrayList<RjSkull> skulls = rjElement.skullsManager.skulls;
        // Each skull fades by its own appear factor; zero-valued skulls are still drawn, only
        // invisible.
        for (int i = 0; i < skulls.size(); i++) {
            RjSkull skull = skulls.get(i);
            GraphicsYio.setBatchAlpha(batch, internalAlpha * skull.appearFactor.getValue());
            GraphicsYio.drawByCircle(batch, skullTexture, skull.viewPosition);
        }
    }


    private void renderParticles() {
        ArrayList<RjParticle> particles = rjElement.particlesManager.particles;
        for (int i = 0; i < particles.size(); i++) {
            RjParticle particle = particles.get(i);
            // Each particle sets its own brightness and alpha on the batch colour.
            GraphicsYio.setBatchBrightness(batch, particle.brightnessFactor.getValue(), internalAlpha * particle.getAlpha());
            GraphicsYio.drawByCircle(batch, getParticleTexture(particle), particle.viewPosition);
        }
        // Needed because the brightness change stays on the batch colour and would tint later
        // drawing.
        GraphicsYio.resetBatchColor(batch);
    }


    private TextureRegion getParticleTexture(RjParticle particle) {
        Storage3xTexture storage3xTexture = map3xParticleTextures.get(particle.type);
        // The comparisons are strict, so a radius exactly equal to lodRadius1 falls to the low
        // texture.
        if (particle.viewPosition.radius > lodRadius1) return storage3xTexture.getNormal();
        if (particle.viewPosition.radius > lodRadius2) return storage3xTexture.getLow();
        return storage3xTexture.getLowest();
    }


    private void renderSlingshot() {
        RjSlingshot slingshot = rjElement.slingshot;
        if (slingshot.appearFactor.getValue() == 0) return;
        GraphicsYio.setBatchAlpha(batch, internalAlpha * slingshot.appearFactor.getValue());
        float thickness = slingshot.getThickness();
        // Each band runs from a holder's centre to the collision point at the same index, so
        // collisionPoints must be at least as long as holders; holders are drawn afterwards so
        // they cover the band ends.
        for (int i = 0; i < slingshot.holders.length; i++) {
            GraphicsYio.drawLine(batch, blackPixel, slingshot.holders[i].center, slingshot.collisionPoints[i], thickness);
        }
        for (int i = 0; i < slingshot.holders.length; i++) {
            GraphicsYio.drawByCircle(batch, slingshotHolderTexture, slingshot.holders[i]);
        }
        RjTensioner tensioner = slingshot.tensioner;
        // The tensioner has its own fade, applied on top of the internal alpha.
        if (tensioner.appearFactor.getValue() > 0) {
            GraphicsYio.setBatchAlpha(batch, internalAlpha * tensioner.appearFactor.getValue());
            GraphicsYio.drawByCircle(batch, tensionerTexture, tensioner.position);
        }
    }


    private void renderBullets() {
        for (int i = 0; i < rjElement.bulletsManager.bullets.size(); i++) {
            RjBullet bullet = rjElement.bulletsManager.bullets.get(i);
            GraphicsYio.setBatchAlpha(batch, internalAlpha * bullet.getAlpha());
            tempRectangle.setBy(bullet.viewPosition);
            // Squishing stretches the bullet vertically and narrows it horizontally by delta = 0.4
            // × squish × radius per side: radius 10 and squish 0.5 give delta 2, so 2 is added at
            // the top and bottom and 2 removed at left and right.
            if (bullet.squishFactor.getValue() > 0) {
                float delta = 0.4f * bullet.squishFactor.getValue() * bullet.viewPosition.radius;
                tempRectangle.increase(delta, Direction.up);
                tempRectangle.increase(delta, Direction.down);
                tempRectangle.increase(-delta, Direction.right);
                tempRectangle.increase(-delta, Direction.left);
            }
            // Crossfade between the bullet and its mask: at mask alpha 0 only the bullet is drawn,
            // at 1 only the mask, and in between both, with the mask scaled by mask alpha.
            if (bullet.getMaskAlpha() < 1) {
                GraphicsYio.drawByRectangle(batch, getBulletTexture(bullet), tempRectangle);
            }
            if (bullet.getMaskAlpha() > 0) {
                GraphicsYio.setBatchAlpha(batch, internalAlpha * bullet.getAlpha() * bullet.getMaskAlpha());
                GraphicsYio.drawByRectangle(batch, bulletMaskTexture, tempRectangle);
            }
        }
    }


    private TextureRegion getBulletTexture(RjBullet bullet) {
        if (bullet.live) return bulletLiveTexture;
        return bulletBlankTexture;
    }


    private void renderMagazine() {
        RjMagazine magazine = rjElement.magazine;
        GraphicsYio.setBatchAlpha(batch, internalAlpha * magazine.getAlpha());
        // Slots appear only once the magazine width is within one border thickness of its target,
        // i.e. after the width animation settles.
        if (Math.abs(magazine.position.width - magazine.targetWidth) < GraphicsYio.borderThickness) {
            for (int i = 0; i < magazine.slots.size(); i++) {
                GraphicsYio.drawByCircle(batch, magSlotTexture, magazine.slots.get(i).viewPosition);
            }
        }
        // Negative shift of 3.5% of the frame width passed to every chain; chains whose start lies
        // right of their finish are skipped.
        float shift = -0.035f * Yio.uiFrame.width;
        for (int i = 0; i < magazine.chains.size(); i++) {
            LineYio chain = magazine.chains.get(i);
            if (chain.start.x > chain.finish.x) continue;
            GraphicsYio.drawAmplifiedLine(batch, blackPixel, chain, shift);
        }
        for (int i = 0; i < magazine.corners.length; i++) {
            GraphicsYio.drawByCircle(batch, magCornerTexture, magazine.corners[i]);
        }
    }


    private void renderCards() {
        ArrayList<RjCard> cards = rjElement.cardsManager.cards;
        for (int i = 0; i < cards.size(); i++) {
            RjCard card = cards.get(i);
            renderMainPart(card);
            renderSelection(card);
        }
    }


    /**
     * The card is drawn rotated about its centre, with height equal to its radius and width equal
     * to the radius times the horizontal size value.
     */
    private void renderMainPart(RjCard card) {
        GraphicsYio.setBatchAlpha(batch, internalAlpha);
        GraphicsYio.drawRectangleRotatedByCenter(
                batch,
                getCardTexture(card),
                card.viewPosition.center.x,
                card.viewPosition.center.y,
                card.viewPosition.radius * card.getHorSizeValue(),
                card.viewPosition.radius,
                card.viewPosition.angle
        );
    }


    private TextureRegion getCardTexture(RjCard card) {
        // The face switches to the back once the reverse factor passes halfway: 0.6 shows the
        // back, 0.5 still shows the face.
        if (card.reverseFactor.getValue() > 0.5f) {
            return backTexture;
        } else {
            return cardTextures[card.type.ordinal()];
        }
    }


    private void renderSelection(RjCard card) {
        if (!card.selectionEngineYio.isSelected()) return;
        GraphicsYio.setBatchAlpha(batch, internalAlpha * card.selectionEngineYio.getAlpha());
        GraphicsYio.drawByCircle(batch, selectionTexture, card.viewPosition);
    }


    private void renderDescription() {
        FactorYio factor = rjElement.descriptionManager.appearFactor;
        if (factor.getValue() == 0) return;
        GraphicsYio.renderText(batch, rjElement.descriptionManager.title, internalAlpha * factor.getValue());
        for (RenderableTextYio r : rjElement.descriptionManager.visualTextContainer.viewList) {
            GraphicsYio.renderText(batch, r, internalAlpha * factor.getValue());
        }
    }


    private void renderDarken() {
        // Half of the element's appear factor, independent of internalAlpha, laid over the
        // element's whole position.
        GraphicsYio.setBatchAlpha(batch, 0.5f * rjElement.getFactor().getValue());
        GraphicsYio.drawByRectangle(batch, blackPixel, rjElement.getPosition());
    }


    private void renderBackground() {
        // Uses the plain renderer alpha, so the background ignores the internal alpha factor and
        // the finish fade.
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, backgroundTexture, rjElement.backgroundPosition);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
