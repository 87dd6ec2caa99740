/*
 * Draws optional debug overlays on the arena, each gated by its own DebugFlags switch and drawn
 * only while the opti value is exactly 1. The overlays are variation-key labels next to drones
 * before the battle, a shading of occupied PosMap sectors, and the strength values for indices 0
 * and 1 before the battle. Labels are built once in loadTextures and stored in mapTitles, while
 * the strength figures reuse the single text field.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.menu.elements.arena.ArDrone;
import yio.tro.baldeouj.menu.elements.arena.ArDronesManager;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PosMapYio;

public class RenderArDebug extends AbstractArenaRender{


    HashMap<Variation, RenderableTextYio> mapTitles;
    RectangleYio tempRectangle;
    RenderableTextYio text;


    public RenderArDebug() {
        tempRectangle = new RectangleYio();
        text = new RenderableTextYio();
        text.setFont(Fonts.microFont);
    }


    /**
     * Creates one pre-measured micro-font label per variation, keyed by Variation. When the flag
     * is off, mapTitles stays null.
     */
    private void initMapTitles() {
        if (!DebugFlags.showVariationKeys) return;
        mapTitles = new HashMap<>();
        for (Variation variation : VariationsStorage.getInstance().list) {
            RenderableTextYio renderableTextYio = new RenderableTextYio();
            renderableTextYio.setFont(Fonts.microFont);
            renderableTextYio.setString("" + variation.key);
            renderableTextYio.updateMetrics();
            mapTitles.put(variation, renderableTextYio);
        }
    }


    @Override
    public void loadTextures() {
        if (DebugFlags.showVariationKeys) {
            initMapTitles();
        }
    }


    @Override
    public void renderInternals() {
        // All overlays are skipped while the optimisation factor is not fully at 1.
        if (getOptiValue() != 1) return;
        renderVariationKeys();
        renderPosMapArena();
        renderStrength();
    }


    private void renderStrength() {
        if (!DebugFlags.showArenaDebugStrength) return;
        if (arenaUiElement.hasBattleStarted()) return;
        ArDronesManager dronesManager = arenaUiElement.dronesManager;

        // The index 0 strength is drawn near the bottom-left of the UI frame and the index 1
        // strength near the top (0.99 of its height), both rounded up.
        text.setString("" + Yio.roundUp(dronesManager.calculateStrength(0)));
        text.position.x = Yio.uiFrame.x + 0.03f * Yio.uiFrame.width;
        text.position.y = 0.03f * Yio.uiFrame.height;
        GraphicsYio.renderText(batch, text);

        text.setString("" + Yio.roundUp(dronesManager.calculateStrength(1)));
        text.position.y = 0.99f * Yio.uiFrame.height;
        GraphicsYio.renderText(batch, text);
    }


    private void renderPosMapArena() {
        if (!DebugFlags.showPosMapArena) return;
        float sectorSize = arenaUiElement.sectorSize;
        tempRectangle.width = sectorSize;
        tempRectangle.height = sectorSize;
        PosMapYio posMap = arenaUiElement.posMapArena;
        for (int x = 0; x < posMap.width; x++) {
            for (int y = 0; y < posMap.height; y++) {
                ArrayList<AbstractPmObjectYio> objects = posMap.getSector(x, y);
                if (objects.size() == 0) continue;
                // Sector (x, y) becomes a square of side sectorSize, offset from the UI frame
                // origin by index × sectorSize.
                tempRectangle.x = Yio.uiFrame.x + x * sectorSize;
                tempRectangle.y = Yio.uiFrame.y + y * sectorSize;
                // Darkness rises by 0.1 per object and is capped at 0.7, so 3 objects draw at 0.3
                // and 10 or more at 0.7.
                GraphicsYio.setBatchAlpha(batch, Math.min(0.7, objects.size() * 0.1));
                GraphicsYio.drawByRectangle(batch, blackPixel, tempRectangle);
            }
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderVariationKeys() {
        if (!DebugFlags.showVariationKeys) return;
        if (arenaUiElement.hasBattleStarted()) return;
        for (ArDrone drone : arenaUiElement.dronesManager.drones) {
            // mapTitles is filled only if the flag was on when loadTextures ran. Drones whose
            // variation has no label are skipped.
            RenderableTextYio renderableTextYio = mapTitles.get(drone.variation);
            if (renderableTextYio == null) continue;
            renderableTextYio.position.x = drone.viewPosition.center.x - renderableTextYio.width / 2;
            // Drones in the lower half of the screen get their label above them (1.8 radii plus
            // the label height), and drones in the upper half get it 1.8 radii below their centre.
            if (drone.viewPosition.center.y < GraphicsYio.height / 2) {
                renderableTextYio.position.y = drone.viewPosition.center.y + 1.8f * drone.viewPosition.radius + renderableTextYio.height;
            } else {
                renderableTextYio.position.y = drone.viewPosition.center.y - 1.8f * drone.viewPosition.radius;
            }
            renderableTextYio.updateBounds();
            tempRectangle.setBy(renderableTextYio.bounds);
            // The backing rectangle extends 1% of the frame width beyond the text bounds and is
            // drawn at half alpha.
            tempRectangle.increase(Yio.uiFrame.width * 0.01f);
            GraphicsYio.setBatchAlpha(batch, 0.5);
            GraphicsYio.drawByRectangle(batch, blackPixel, tempRectangle);
            // The text is drawn white at the renderer's alpha, then the font colour is set back to
            // black.
            renderableTextYio.font.setColor(1, 1, 1, alpha);
            GraphicsYio.renderText(batch, renderableTextYio);
            renderableTextYio.font.setColor(Color.BLACK);
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
