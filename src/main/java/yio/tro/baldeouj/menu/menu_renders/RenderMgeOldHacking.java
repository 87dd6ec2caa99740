/*
 * Draws the old hacking mini-game each frame from the state held in MgeOldHackingElement.
 * loadTextures must run first, filling the texture fields mostly from the menu/hacking atlas.
 * renderInternals then casts the element and calls the layer methods in a fixed order, so each
 * later layer paints over the earlier ones: background, falling digit rain, conditions, wires,
 * numbers, blocks, the red condition tint and the finish banner. Four debug layers come last and
 * draw only while DebugFlags.showHackDebug is set. Every layer scales its alpha by the render's
 * alpha and the element's local alpha.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.HackBlock;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.HackCell;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.HackCondition;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.HackDroplet;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.HackNumber;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.HackOperationType;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.HackRain;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.HackWire;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeOldHackingElement;
import yio.tro.baldeouj.stuff.AtlasLoader;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.DirectionWorker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;

public class RenderMgeOldHacking extends AbstractMgeRender {

    AtlasLoader atlasLoader;
    private TextureRegion redTexture;
    private TextureRegion greenTexture;
    private TextureRegion backgroundTexture;
    TextureRegion[] numTextures;
    TextureRegion[] matrixTextures;
    private MgeOldHackingElement mhElement;
    private TextureRegion boltTexture;
    /**
     * Scratch circle shared by the rain, condition and wire-direction layers; each of them sets
     * the radius and center it needs before drawing, since the previous layer leaves its own
     * values here.
     */
    CircleYio tempCircle = new CircleYio();
    private TextureRegion redCircleTexture;
    private TextureRegion redTriangleTexture;


    @Override
    public void loadTextures() {
        atlasLoader = new AtlasLoader("menu/hacking/", false);
        backgroundTexture = atlasLoader.getTexture("hack_bg.png");
        // Ten digit textures, hack0 to hack9, indexed by a number's value in renderNumbers.
        numTextures = new TextureRegion[10];
        for (int i = 0; i < numTextures.length; i++) {
            numTextures[i] = atlasLoader.getTexture("hack" + i + ".png");
        }
        // Ten textures, matrix0 to matrix9, indexed by a droplet's viewIndex in renderRain.
        matrixTextures = new TextureRegion[10];
        for (int i = 0; i < matrixTextures.length; i++) {
            matrixTextures[i] = atlasLoader.getTexture("matrix" + i + ".png");
        }
        redTexture = atlasLoader.getTexture("red.png");
        greenTexture = atlasLoader.getTexture("green.png");
        boltTexture = atlasLoader.getTexture("hack_bolt.png");
        // blackPixel is taken from this atlas and serves for borders, wires, condition dots,
        // selection fills and debug marks.
        blackPixel = atlasLoader.getTexture("black.png");
        // Loaded from its own path instead of the hacking atlas; only the debug generator-circle
        // layer uses it.
        redCircleTexture = GraphicsYio.loadTextureRegion("game/debug/debug_red_zone.png", false);
        redTriangleTexture = atlasLoader.getTexture("red_triangle.png");
    }


    @Override
    protected void renderInternals() {
        // Cast once per frame and kept in mhElement, which every layer method below reads.
        mhElement = (MgeOldHackingElement) element;
        renderBackground();
        renderRain();
        renderConditions();
        renderWires();
        renderNumbers();
        renderBlocks();
        renderRed();
        renderFinish();
        renderOccupiedCells();
        renderGeneratorCircles();
        renderWireDirections();
        renderAnchorWires();
    }


    private void renderFinish() {
        // The banner is drawn only while the finish factor is in its appear state; otherwise
        // nothing is shown.
        if (!mhElement.finishFactor.isInAppearState()) return;
        tempRectangle.setBy(mhElement.finishText.bounds);
        // The banner grows with the factor: with a ui height of 1000 and a factor of 0.5 the text
        // bounds are enlarged by 1000 * 0.01 * 0.5 = 5.
        tempRectangle.increase(Yio.uiFrame.height * 0.01f * mhElement.finishFactor.getValue());
        // Red by default, switched to green when finishResult is true.
        TextureRegion texture = redTexture;
        if (mhElement.finishResult) texture = greenTexture;
        // Fill, border and text use the same fading alpha, so the whole banner fades in together.
        GraphicsYio.setBatchAlpha(batch, mhElement.finishFactor.getValue() * alpha * mhElement.getLocalAlpha());
        GraphicsYio.drawByRectangle(batch, texture, tempRectangle);
        GraphicsYio.renderBorder(batch, blackPixel, tempRectangle, 2 * GraphicsYio.borderThickness);
        GraphicsYio.renderText(batch, mhElement.finishText, mhElement.finishFactor.getValue() * alpha * mhElement.getLocalAlpha());
    }


    private void renderAnchorWires() {
        // Debug layer: each anchor wire found by the scanner gets a half-transparent red square
        // over its cell.
        if (!DebugFlags.showHackDebug) return;

        for (HackWire wire : mhElement.scanner.anchorWires) {
            GraphicsYio.setBatchAlpha(batch, alpha * 0.5 * mhElement.getLocalAlpha());
            GraphicsYio.drawByRectangle(batch, redTexture, wire.cell.position);
        }
    }


    private void renderWireDirections() {
        if (!DebugFlags.showHackDebug) return;

        for (HackWire wire : mhElement.wires) {
            // Debug layer: a red triangle at each wire's cell center, rotated to the wire's output
            // direction, with a radius of 12% of sectorSize.
            tempCircle.radius = 0.12f * mhElement.sectorSize;
            tempCircle.center.x = wire.cell.position.x + wire.cell.position.width / 2;
            tempCircle.center.y = wire.cell.position.y + wire.cell.position.height / 2;
            tempCircle.angle = DirectionWorker.getAngle(wire.outputDirection);

            GraphicsYio.setBatchAlpha(batch, alpha * mhElement.getLocalAlpha());
            GraphicsYio.drawByCircle(batch, redTriangleTexture, tempCircle);
        }
    }


    private void renderGeneratorCircles() {
        if (!DebugFlags.showHackDebug) return;

        // Debug layer: generator circles at 10% alpha.
        for (CircleYio circle : mhElement.generator.circles) {
            GraphicsYio.setBatchAlpha(batch, alpha * 0.1 * mhElement.getLocalAlpha());
            GraphicsYio.drawByCircle(batch, redCircleTexture, circle);
        }
    }


    @Override
    protected void renderScore() {
        // Sets mhElement itself instead of relying on renderInternals having run first; the score
        // text fades with the element's factor and its local alpha.
        mhElement = (MgeOldHackingElement) element;
        renderWhiteText(mhElement.scoreView, mhElement.getFactor().getValue() * mhElement.getLocalAlpha());
    }


    private void renderRain() {
        HackRain rain = mhElement.rain;
        // Without a rain object there are no droplets to draw.
        if (rain == null) return;

        for (HackDroplet droplet : rain.dynamicDroplets) {
            if (!droplet.visible) continue;
            // Invisible droplets and droplets whose appear factor is zero are skipped, because
            // they would be drawn fully transparent.
            if (droplet.appearFactor.getValue() == 0) continue;
            GraphicsYio.setBatchAlpha(batch, alpha * 0.3 * mhElement.getLocalAlpha() * droplet.appearFactor.getValue());
            tempCircle.setBy(droplet.position);
            // Only the scratch circle is shrunk, by one border thickness, so the glyph sits a
            // little inside the droplet's circle.
            tempCircle.radius -= GraphicsYio.borderThickness;
            // viewIndex picks one of the ten matrix textures, so it must lie in 0 to 9.
            GraphicsYio.drawByCircle(batch, matrixTextures[droplet.viewIndex], tempCircle);
        }
    }


    private void renderRed() {
        for (HackCondition condition : mhElement.conditions) {
            // Conditions with a zero red factor are skipped. The rest get a red square at up to
            // 50% alpha, scaled by the factor, so a factor of 0.4 gives 0.2 of the base alpha.
            if (condition.redFactor.getValue() == 0) continue;
            GraphicsYio.setBatchAlpha(batch, alpha * 0.5 * mhElement.getLocalAlpha() * condition.redFactor.getValue());
            GraphicsYio.drawByRectangle(batch, redTexture, condition.position);
        }
    }


    private void renderConditions() {
        // The dot radius is set once before the loop; only the center changes for each perimeter
        // point.
        tempCircle.radius = 1.2f * GraphicsYio.borderThickness;
        for (HackCondition condition : mhElement.conditions) {
            GraphicsYio.setBatchAlpha(batch, alpha * mhElement.getLocalAlpha());
            // A condition's outline is a row of small black dots on its perimeter points, followed
            // by its title text.
            for (PointYio point : condition.perimeter) {
                tempCircle.center.setBy(point);
                GraphicsYio.drawByCircle(batch, blackPixel, tempCircle);
            }
            GraphicsYio.renderText(batch, condition.title, alpha * mhElement.getLocalAlpha());
        }
    }


    private void renderNumbers() {
        for (HackNumber number : mhElement.numbers) {
            // Numbers that are not visible are skipped.
            if (!number.isVisible()) continue;
            // This local alpha shadows the field. It fades in with appearFactor and out as
            // fadeFactor rises, so a fadeFactor of 1 hides every number.
            float alpha = this.alpha * mhElement.getLocalAlpha() * number.appearFactor.getValue() * (1 - mhElement.fadeFactor.getValue());
            GraphicsYio.setBatchAlpha(batch, alpha);
            // number.value selects the digit texture, so it must lie in 0 to 9.
            GraphicsYio.drawByCircle(batch, numTextures[number.value], number.position);
        }
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, alpha * mhElement.getLocalAlpha());
        GraphicsYio.drawByRectangle(batch, backgroundTexture, mhElement.localPosition);
    }


    private void renderOccupiedCells() {
        if (!DebugFlags.showHackDebug) return;

        // Alpha is set once here, because every occupied cell uses the same 10% value.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.1 * mhElement.getLocalAlpha());

        for (HackCell cell : mhElement.cells) {
            if (!cell.isOccupied()) continue;

            // Debug layer: an X drawn over each occupied cell.
            GraphicsYio.renderDebugX(batch, blackPixel, cell.position);
        }
    }


    private void renderWires() {
        for (HackWire wire : mhElement.wires) {
            // Alpha is set again for each wire, because the selection fill below changes it.
            GraphicsYio.setBatchAlpha(batch, alpha * mhElement.getLocalAlpha());
            GraphicsYio.drawLine(batch, blackPixel, wire.inputLine);
            GraphicsYio.drawLine(batch, blackPixel, wire.outputLine);

            // A selected wire's cell gets a black fill faded by the selection engine's alpha.
            if (wire.selectionEngineYio.isSelected()) {
                GraphicsYio.setBatchAlpha(batch, alpha * mhElement.getLocalAlpha() * wire.selectionEngineYio.getAlpha());
                GraphicsYio.drawByRectangle(batch, blackPixel, wire.cell.position);
            }
        }
    }


    private void renderBlocks() {
        GraphicsYio.setBatchAlpha(batch, alpha * mhElement.getLocalAlpha());
        for (HackBlock block : mhElement.blocks) {
            renderBlock(block);
        }
    }


    private void renderBlock(HackBlock block) {
        // The corner radius is 90% of the default and is shared by the fill and the border, so the
        // two line up.
        float corner = 0.9f * GraphicsYio.defCornerRadius;
        MenuRenders.renderRoundShape.renderRoundShape(block.position, BackgroundYio.white, corner);
        MenuRenders.renderRoundBorder.renderRoundBorder(block.position, corner);

        // Bolt blocks show only the bolt icon; every other operation type shows its title and
        // formula text instead.
        if (block.operationType == HackOperationType.bolt) {
            GraphicsYio.drawByCircle(batch, boltTexture, block.iconPosition);
        } else {
            GraphicsYio.renderText(batch, block.title, alpha * mhElement.getLocalAlpha());
            GraphicsYio.renderText(batch, block.formula, alpha * mhElement.getLocalAlpha());
        }
    }
}
