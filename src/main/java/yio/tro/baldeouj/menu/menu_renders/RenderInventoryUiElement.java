/*
 * Draws an inventory element each frame. render casts the element and skips it when its view
 * rectangle lies wholly below the UI frame's y. Otherwise it paints layers in a fixed order so
 * later ones cover earlier ones: cached page images, group backgrounds, hideout purse dashes, drag
 * feedback, fading icons, item icons with overlays, stack counts, trade prices and a debug cell
 * outline. loadTextures fills maps keyed by item type, group type, capsule color and drone
 * specialty, and must run before render reads them. Scratch rectangle, line, point and circle
 * objects are reused across draws instead of being created per frame.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.items.IdQuantumEcholocator;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemGroupType;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.arena.DroneSpecialty;
import yio.tro.baldeouj.menu.elements.inventory.CapsuleColor;
import yio.tro.baldeouj.menu.elements.inventory.InventoryCell;
import yio.tro.baldeouj.menu.elements.inventory.InventoryDragComponent;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.inventory.IpcDash;
import yio.tro.baldeouj.menu.elements.inventory.IuCachePage;
import yio.tro.baldeouj.menu.elements.inventory.IuDyingIcon;
import yio.tro.baldeouj.stuff.AtlasLoader;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.DirectionWorker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.Masking;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;

public class RenderInventoryUiElement extends RenderInterfaceElement {

    /**
     * One icon per ItemType value; an entry can hold null when its icon failed to load.
     */
    private HashMap<ItemType, TextureRegion> mapItemTextures;
    private HashMap<ItemGroupType, TextureRegion> mapGroupTextures;
    private HashMap<DroneSpecialty, TextureRegion> mapSpecialtyTextures;
    private TextureRegion backgroundTexture;
    private TextureRegion groupBorderTexture;
    private TextureRegion lineTexture;
    private TextureRegion shadeTexture;
    private TextureRegion dropPixel;
    private TextureRegion skullTexture;
    private TextureRegion greenLightTexture;
    /**
     * The element being drawn, set at the start of render and read by every helper, so the helpers
     * are only meaningful during a render call.
     */
    private InventoryUiElement iuElement;
    /**
     * Scratch shapes overwritten by each helper before use; their contents mean nothing between
     * calls.
     */
    private RectangleYio tempRectangle = new RectangleYio();
    private LineYio tempLine = new LineYio();
    private PointYio tempPoint = new PointYio();
    CircleYio tempCircle = new CircleYio();
    private AtlasLoader atlasItems;
    private TextureRegion whitePixel;
    private TextureRegion dragInvalidTexture;
    private HashMap<CapsuleColor, TextureRegion> mapCapsuleTextures;
    private AtlasLoader atlasGroups;


    @Override
    public void loadTextures() {
        // Both atlases are created first because the icon, group, capsule and green light lookups
        // below read from them.
        atlasItems = new AtlasLoader("menu/items/", true);
        atlasGroups = new AtlasLoader("menu/inventory/", false);
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        shadeTexture = loadInternalTexture("shade.png", true);
        backgroundTexture = new Storage3xTexture(atlasGroups, "background.png").getNormal();
        groupBorderTexture = new Storage3xTexture(atlasGroups, "white.png").getNormal();
        lineTexture = loadInternalTexture("line.png", true);
        mapItemTextures = new HashMap<>();
        // Card item types get card-specific file names through loadIconTexture(ItemType); other
        // types use their own string form.
        for (ItemType itemType : ItemType.values()) {
            mapItemTextures.put(itemType, loadIconTexture(itemType));
        }
        mapGroupTextures = new HashMap<>();
        for (ItemGroupType groupType : ItemGroupType.values()) {
            // Group file names are built from the enum constant's string form between the group_
            // prefix and the .png suffix.
            mapGroupTextures.put(groupType, new Storage3xTexture(atlasGroups, "group_" + groupType + ".png").getNormal());
        }
        dragInvalidTexture = loadInternalTexture("drag_invalid.png", false);
        mapCapsuleTextures = new HashMap<>();
        for (CapsuleColor capsuleColor : CapsuleColor.values()) {
            mapCapsuleTextures.put(capsuleColor, new Storage3xTexture(atlasItems, "capsule_" + capsuleColor + ".png").getNormal());
        }
        mapSpecialtyTextures = new HashMap<>();
        for (DroneSpecialty droneSpecialty : DroneSpecialty.values()) {
            mapSpecialtyTextures.put(droneSpecialty, loadIconTexture("specialty_" + droneSpecialty));
        }
        dropPixel = GraphicsYio.loadTextureRegion("menu/items/drop_pixel.png", false);
        skullTexture = loadInternalTexture("skull.png", true);
        greenLightTexture = atlasItems.getTexture("green_light.png");
    }


    /**
     * Chooses the icon file name: each of the two card kinds uses its own prefix plus the card
     * type reported by ItemConverter, and every other type uses its string form. The bleent check
     * runs first, so it wins if both checks would match.
     */
    private TextureRegion loadIconTexture(ItemType type) {
        if (ItemSpecs.isBleentCard(type)) {
            return loadIconTexture("item_bleent_" + ItemConverter.getInstance().getBuCardType(type));
        }
        if (ItemSpecs.isRjombaCard(type)) {
            return loadIconTexture("item_rjomba_" + ItemConverter.getInstance().getRjCardType(type));
        }
        return loadIconTexture(type + "");
    }


    /**
     * Turning any exception into null lets the loops in loadTextures continue past a name that
     * cannot be built.
     */
    private TextureRegion loadIconTexture(String name) {
        try {
            return new Storage3xTexture(atlasItems, name + ".png").getNormal();
        } catch (Exception e) {
            // missing textures are left as null
            return null;
        }
    }


    /**
     * Every internal texture is taken from the menu/inventory/ folder, and needMipMap is passed
     * through unchanged.
     */
    private TextureRegion loadInternalTexture(String name, boolean needMipMap) {
        return GraphicsYio.loadTextureRegion("menu/inventory/" + name, needMipMap);
    }


    @Override
    public void render(InterfaceElement element) {
        iuElement = (InventoryUiElement) element;
        // The element's top edge is y plus height, e.g. a view at y 0.1 with height 0.2 is skipped
        // when Yio.uiFrame.y is 0.35.
        if (element.getViewPosition().y + element.getViewPosition().height < Yio.uiFrame.y) return;
        // Order matters because each call draws over the previous ones, so cached pages form the
        // bottom layer and the debug outline the top.
        renderCache();
        renderGroups();
        renderPurse();
        renderDrag();
        renderDyingIcons();
        renderItems();
        renderStacks();
        renderPrices();
        renderOccupiedCells();
        // Many helpers leave the batch at partial alpha, so full opacity is restored for whatever
        // draws next.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderPurse() {
        // Purse dashes are drawn only in hideout mode, each as two white lines.
        if (!iuElement.hideoutMode) return;
        GraphicsYio.setBatchAlpha(batch, alpha);
        for (IpcDash dash : iuElement.purseComponent.dashes) {
            GraphicsYio.drawLine(batch, whitePixel, dash.line1);
            GraphicsYio.drawLine(batch, whitePixel, dash.line2);
        }
    }


    private void renderOccupiedCells() {
        if (!DebugFlags.showOccupiedCells) return;
        for (InventoryCell cell : iuElement.cells) {
            if (cell.isEmpty()) continue;
            tempRectangle.setBy(cell.position);
            // increase is given a negative amount, 0.22 of the width, so the outline sits inside
            // the cell rather than on its edge.
            tempRectangle.increase(tempRectangle.width * -0.22f);
            GraphicsYio.setBatchAlpha(batch, alpha * 0.66);
            GraphicsYio.renderBorder(batch, whitePixel, tempRectangle);
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderPrices() {
        // Prices appear only in trade mode, and each visible one fades with its own priceFactor: a
        // black box first, then white text over it at the same alpha.
        if (!iuElement.isInTradeMode()) return;
        for (int i = 0; i < iuElement.items.size(); i++) {
            InventoryItem item = iuElement.items.get(i);
            if (!item.isPriceVisible()) continue;

            float renderAlpha = alpha * item.priceFactor.getValue();
            GraphicsYio.setBatchAlpha(batch, renderAlpha);

            GraphicsYio.drawByRectangle(batch, blackPixel, item.priceBounds);
            renderWhiteText(item.priceText, whitePixel, renderAlpha);
        }
    }


    private void renderDyingIcons() {
        for (int i = 0; i < iuElement.dyingIcons.size(); i++) {
            IuDyingIcon dyingIcon = iuElement.dyingIcons.get(i);
            // Icons flagged ready for removal are skipped, and the rest fade by their own alpha
            // using the same per-type map as live items.
            if (dyingIcon.isReadyToBeRemoved()) continue;

            GraphicsYio.setBatchAlpha(batch, alpha * dyingIcon.getAlpha());
            GraphicsYio.drawByRectangle(batch, mapItemTextures.get(dyingIcon.type), dyingIcon.viewPosition);
        }
    }


    /**
     * Two passes over the items: all tinted stack backgrounds first, at 15 percent of group alpha,
     * then all counts. This keeps a later item's background from covering an earlier item's count.
     * Items whose price covers the stack, or whose group alpha is zero, are skipped in both
     * passes.
     */
    private void renderStacks() {
        for (int i = 0; i < iuElement.items.size(); i++) {
            InventoryItem item = iuElement.items.get(i);
            if (!item.isStack() || item.isPriceCoveringStack()) continue;

            double gAlpha = item.getGroupAlpha();
            if (gAlpha == 0) continue;

            GraphicsYio.setBatchAlpha(batch, alpha * 0.15 * gAlpha);
            GraphicsYio.drawByRectangle(batch, mapGroupTextures.get(item.groupType), item.stackBounds);
        }

        for (int i = 0; i < iuElement.items.size(); i++) {
            InventoryItem item = iuElement.items.get(i);
            if (!item.isStack() || item.isPriceCoveringStack()) continue;

            double gAlpha = item.getGroupAlpha();
            if (gAlpha == 0) continue;

            // In hideout mode the count uses the junkyard font at element alpha, ignoring group
            // alpha, and the font alpha is set back to 1. Otherwise the text alpha is element
            // alpha times group alpha.
            if (iuElement.hideoutMode) {
                GraphicsYio.setFontAlpha(Fonts.junkyardFont, alpha);
                Fonts.junkyardFont.draw(
                        batch,
                        item.stackViewText.string,
                        item.stackViewText.position.x,
                        item.stackViewText.position.y
                );
                GraphicsYio.setFontAlpha(Fonts.junkyardFont, 1);
            } else {
                GraphicsYio.renderText(batch, item.stackViewText, alpha * gAlpha);
            }
        }
    }


    private void renderDrag() {
        InventoryDragComponent dc = iuElement.dragComponent;
        // Nothing is drawn while lift is zero. A magneted item takes priority: it gets a black
        // border three thicknesses wide at up to half opacity, and the return skips the highlight.
        if (dc.liftFactor.getValue() == 0) return;
        if (dc.magnetedItem != null) {
            GraphicsYio.setBatchAlpha(batch, alpha * 0.5 * dc.liftFactor.getValue());
            GraphicsYio.renderBorder(batch, blackPixel, dc.magnetedItem.position, GraphicsYio.borderThickness * 3);
            return;
        }

        // Outside the drop bounds, the dimmed screen is shown. Inside them, the highlight cell is
        // tinted at up to 30 percent with the texture chosen by getDragHighlightTexture.
        if (dc.isOutOfDropBounds()) {
            renderDropBounds();
        } else {
            GraphicsYio.setBatchAlpha(batch, alpha * 0.3 * dc.liftFactor.getValue());
            GraphicsYio.drawByRectangle(
                    batch,
                    getDragHighlightTexture(),
                    dc.highlightPosition
            );
        }
    }


    private void renderDropBounds() {
        RectangleYio dropBounds = iuElement.dragComponent.dropBounds;
        // The batch has to stop while the shape renderer draws the rounded drop bounds into the
        // mask, and is then restarted inside the Masking calls.
        batch.end();

        Masking.begin();
        prepareShapeRenderer();
        drawRoundRectShape(dropBounds, 0);
        shapeRenderer.end();
        batch.begin();
        Masking.continueAfterBatchBegin();
        // With inverted mode applied after the bounds shape went into the mask, the full-screen
        // quad is drawn under that mask at 0.25 times alpha times lift.
        Masking.applyInvertedMode();
        GraphicsYio.setBatchAlpha(batch, alpha * 0.25 * iuElement.dragComponent.liftFactor.getValue());
        GraphicsYio.drawByRectangle(batch, dropPixel, GraphicsYio.screenPosition);
        GraphicsYio.setBatchAlpha(batch, alpha);

        Masking.end(batch);
    }


    /**
     * A white pixel marks a valid drop target and the invalid texture marks any other.
     */
    TextureRegion getDragHighlightTexture() {
        if (iuElement.dragComponent.valid) return whitePixel;
        return dragInvalidTexture;
    }


    /**
     * For each item with nonzero group alpha: the background is inset by one border thickness, the
     * group tint is drawn at 25 percent, and a border 1.5 thicknesses wide at 40 percent, all
     * scaled by group alpha.
     */
    private void renderGroups() {
        for (int i = 0; i < iuElement.items.size(); i++) {
            InventoryItem item = iuElement.items.get(i);
            double gAlpha = item.getGroupAlpha();
            if (gAlpha == 0) continue;
            tempRectangle.setBy(item.position);
            tempRectangle.increase(-GraphicsYio.borderThickness);
            GraphicsYio.setBatchAlpha(batch, alpha * gAlpha);
            GraphicsYio.drawByRectangle(batch, backgroundTexture, tempRectangle);
            GraphicsYio.setBatchAlpha(batch, alpha * 0.25 * gAlpha);
            GraphicsYio.drawByRectangle(batch, mapGroupTextures.get(item.groupType), item.groupPosition);
            GraphicsYio.setBatchAlpha(batch, alpha * 0.4 * gAlpha);
            GraphicsYio.renderBorder(batch, groupBorderTexture, item.groupPosition, GraphicsYio.borderThickness * 1.5f);
        }
    }


    private void renderItems() {
        for (int i = 0; i < iuElement.items.size(); i++) {
            InventoryItem item = iuElement.items.get(i);
            renderItem(item);
        }
    }


    /**
     * The overlays come after the icon so the skull, selection and mass-sale tag sit on top of it.
     */
    private void renderItem(InventoryItem item) {
        renderIcon(item);
        renderContrabandSymbol(item);
        renderSelection(item);
        renderMassSaleTag(item);
    }


    private void renderMassSaleTag(InventoryItem item) {
        if (!item.taggedForMassSale) return;

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.renderBorder(batch, whitePixel, item.groupPosition, GraphicsYio.borderThickness * 2.5f);
        tempRectangle.setBy(item.groupPosition);
        // The white strip starts at the group rectangle's corner and is five border thicknesses
        // plus the text height tall, e.g. thickness 2 and text height 12 give 22; the label is
        // drawn over it.
        tempRectangle.height = GraphicsYio.borderThickness * 5 + item.msText.height;
        GraphicsYio.drawByRectangle(batch, whitePixel, tempRectangle);
        GraphicsYio.renderText(batch, item.msText, alpha);
    }


    private void renderContrabandSymbol(InventoryItem item) {
        if (!item.contraband) return;
        FactorYio emf = iuElement.dragComponent.liftFactor;
        // The skull is hidden while lift is appearing, and otherwise fades out as lift rises, with
        // alpha times one minus lift.
        if (emf.isInAppearState()) return;
        GraphicsYio.setBatchAlpha(batch, alpha * (1 - emf.getValue()));
        // A square 0.3 cells wide in the item's top right, e.g. cellSize 100 and thickness 2 give
        // side 30, a right edge 4 units inside the item's right edge and a top edge 6 units below
        // its top.
        float height = iuElement.cellSize * 0.3f;
        float indent = GraphicsYio.borderThickness * 3;
        tempRectangle.width = height;
        tempRectangle.height = height;
        tempRectangle.x = item.position.x + item.position.width - indent - tempRectangle.width + GraphicsYio.borderThickness;
        tempRectangle.y = item.position.y + item.position.height - indent - tempRectangle.height;
        GraphicsYio.drawByRectangle(batch, skullTexture, tempRectangle);
    }


    private void renderSelection(InventoryItem item) {
        if (!item.selectionEngineYio.isSelected()) return;
        GraphicsYio.setBatchAlpha(batch, alpha * item.selectionEngineYio.getAlpha());
        GraphicsYio.drawByRectangle(batch, whitePixel, item.selectionPosition);
    }


    private void renderIcon(InventoryItem item) {
        // Capsules and quantum echolocators have their own drawing; every other type uses its
        // plain icon at item alpha.
        switch (item.getType()) {
            default:
                GraphicsYio.setBatchAlpha(batch, alpha * item.getAlpha());
                GraphicsYio.drawByRectangle(batch, mapItemTextures.get(item.getType()), item.iconPosition);
                break;
            case capsule:
                renderCapsule(item);
                break;
            case quantum_echolocator:
                renderQuantumEcholocator(item);
                break;
        }
    }


    private void renderQuantumEcholocator(InventoryItem item) {
        GraphicsYio.setBatchAlpha(batch, alpha * item.getAlpha());
        GraphicsYio.drawByRectangle(batch, mapItemTextures.get(item.getType()), item.iconPosition);

        // The cast expects item.data to be an IdQuantumEcholocator for this type. The light
        // appears only when an objects layer exists and the data reports ready at the protagonist
        // manager's time.
        IdQuantumEcholocator data = (IdQuantumEcholocator) item.data;
        ObjectsLayer objectsLayer = menuViewYio.yioGdxGame.gameController.objectsLayer;
        if (objectsLayer == null) return;
        int time = objectsLayer.protagonistManager.time;
        if (!data.isReadyToUse(time)) return;

        // blink the light once per second
        int s = (int) (System.currentTimeMillis() / 1000);
        // Even seconds show the light and odd ones hide it, e.g. 1001500 ms gives s = 1001, which
        // is hidden.
        if (s % 2 != 0) return;

        RectangleYio pos = item.iconPosition;
        // The radius is 0.15 icon widths, centred 78 percent across and 91 percent up, e.g. a 100
        // by 100 icon at the origin gives radius 15 at (78, 91).
        tempCircle.radius = pos.width * 0.15f;
        tempCircle.center.x = pos.x + pos.width * 0.78f;
        tempCircle.center.y = pos.y + pos.height * 0.91f;
        GraphicsYio.drawByCircle(batch, greenLightTexture, tempCircle);
    }


    private void renderCapsule(InventoryItem item) {
        // The capsule body and specialty icon use full item alpha; the hp and strength bars are
        // black, with backgrounds at 20 percent and foregrounds at 50 percent.
        float finalAlpha = alpha * item.getAlpha();
        DroneSpecialty specialty = item.droneComponent.variation.specialty;
        GraphicsYio.setBatchAlpha(batch, finalAlpha);
        GraphicsYio.drawByRectangle(batch, mapCapsuleTextures.get(item.droneComponent.capsuleColor), item.iconPosition);
        GraphicsYio.drawByCircle(batch, mapSpecialtyTextures.get(specialty), item.droneComponent.specialtyIconPosition);

        GraphicsYio.setBatchAlpha(batch, finalAlpha * 0.2);
        GraphicsYio.drawByRectangle(batch, blackPixel, item.droneComponent.hpBackground);
        GraphicsYio.drawByRectangle(batch, blackPixel, item.droneComponent.strBackground);
        GraphicsYio.setBatchAlpha(batch, finalAlpha * 0.5);
        GraphicsYio.drawByRectangle(batch, blackPixel, item.droneComponent.hpForeground);
        GraphicsYio.drawByRectangle(batch, blackPixel, item.droneComponent.strForeground);
    }


    /**
     * Each page is drawn from its cached texture region at element alpha, forming the base layer.
     */
    private void renderCache() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        for (int i = 0; i < iuElement.pages.size(); i++) {
            IuCachePage page = iuElement.pages.get(i);
            GraphicsYio.drawByRectangle(batch, page.cacheEngine.textureRegion, page.viewPosition);
        }
    }


    /**
     * Draws the grid straight from the cells: background, half-height shading, internal lines,
     * then the outer border, each over the previous.
     */
    private void renderDirectly() {
        renderBackground();
        renderShades();
        renderInternalLines();
        renderBorder();
    }


    private void renderInternalLines() {
        GraphicsYio.setBatchAlpha(batch, alpha * 0.25);
        for (InventoryCell cell : iuElement.cells) {
            if (!cell.alive) continue;
            // Only the first two Direction constants are checked from each cell, and lines toward
            // alive neighbours are drawn at 25 percent alpha.
            for (int i = 0; i < 2; i++) {
                Direction direction = Direction.values()[i];
                if (!cell.isAdjacentAlive(direction)) continue;
                renderLineBetweenCells(cell, direction, GraphicsYio.borderThickness * 3);
            }
        }
    }


    private void renderBorder() {
        GraphicsYio.setBatchAlpha(batch, alpha * 0.8);
        for (InventoryCell cell : iuElement.cells) {
            if (!cell.alive) continue;
            // Each side without an alive neighbour gets a line, so the border follows the outline
            // of the alive cells at 80 percent alpha.
            for (Direction direction : Direction.values()) {
                if (cell.isAdjacentAlive(direction)) continue;
                renderLineBetweenCells(cell, direction, GraphicsYio.borderThickness * 3);
            }
        }
    }


    /**
     * Starts at the cell centre, goes half a cell along the direction's angle and half a cell at
     * +90 degrees to one corner, then a full cell at -90 degrees to the other corner of that side.
     * E.g. a 100-unit cell centred at (50, 50) with angle 0 passes (100, 50), starts the line at
     * (100, 100) and ends it at (100, 0).
     */
    private void renderLineBetweenCells(InventoryCell cell, Direction direction, float thickness) {
        float be = iuElement.cellSize / 2;
        double angle = DirectionWorker.getAngle(direction);

        tempPoint.set(
                cell.position.x + cell.position.width / 2,
                cell.position.y + cell.position.height / 2
        );
        tempPoint.relocateRadial(be, angle);
        tempPoint.relocateRadial(be, angle + Math.PI / 2);
        tempLine.start.setBy(tempPoint);

        tempPoint.relocateRadial(be * 2, angle - Math.PI / 2);
        tempLine.finish.setBy(tempPoint);
        GraphicsYio.drawLine(batch, lineTexture, tempLine.start, tempLine.finish, thickness);
    }


    private void renderShades() {
        GraphicsYio.setBatchAlpha(batch, alpha * 0.05);
        for (InventoryCell cell : iuElement.cells) {
            if (!cell.alive) continue;
            tempRectangle.setBy(cell.position);
            // Halving the height with y unchanged shades only the lower half of each alive cell,
            // at 5 percent alpha.
            tempRectangle.height *= 0.5f;
            GraphicsYio.drawByRectangle(batch, shadeTexture, tempRectangle);
        }
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        // The background is drawn at full element alpha, then a white wash at 10 percent over the
        // same rectangle.
        GraphicsYio.drawByRectangle(batch, backgroundTexture, iuElement.getViewPosition());

        GraphicsYio.setBatchAlpha(batch, alpha * 0.1);
        GraphicsYio.drawByRectangle(batch, whitePixel, iuElement.getViewPosition());
    }


    /**
     * May return null for a type whose icon failed to load.
     */
    public TextureRegion getIconTexture(ItemType itemType) {
        return mapItemTextures.get(itemType);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
