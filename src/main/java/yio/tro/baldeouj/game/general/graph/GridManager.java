/*
 * Splits the level into square sectors, builds the line segments that draw the grid, and keeps
 * edge labels (letters along the bottom, numbers along the left) next to the visible screen edge.
 * onBasicStuffCreated must run first: it resizes sectors so they fit the level width, then builds
 * lines and labels from that size. move then repositions the labels from the camera frame and
 * zoom. The same sector size and level origin turn a world point into a sector index or an address
 * such as "C0", and grid alpha falls as viewZoomLevel rises from 1 to 2.5.
 */
package yio.tro.baldeouj.game.general.graph;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.game.general.CameraController;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.posmap.PmSectorIndex;

public class GridManager {

    WorldGraphManager worldGraphManager;
    char[] alphabet;
    public ArrayList<LineYio> verticalLines;
    public ArrayList<LineYio> horizontalLines;
    RectangleYio tempRectangle;
    PointYio tempPoint;
    /**
     * Side of one square sector in world units. It starts at 40% of screen width and is replaced
     * by adjustSectorSize.
     */
    public float sectorSize;
    /**
     * Zoom range over which getRawAlpha goes from 1 down to 0.
     */
    private float minZoom;
    private float maxZoom;
    public ArrayList<RenderableTextYio> leftIndexes;
    public BitmapFont font;
    public ArrayList<RenderableTextYio> bottomIndexes;


    public GridManager(WorldGraphManager worldGraphManager) {
        this.worldGraphManager = worldGraphManager;
        sectorSize = GraphicsYio.width * 0.4f;
        tempPoint = new PointYio();
        tempRectangle = new RectangleYio();
        verticalLines = new ArrayList<>();
        horizontalLines = new ArrayList<>();
        minZoom = 1.0f;
        maxZoom = 2.5f;
        leftIndexes = new ArrayList<>();
        font = Fonts.mediumFont;
        bottomIndexes = new ArrayList<>();

        initAlphabet();
    }


    private void initAlphabet() {
        alphabet = new char[]{
                'A',
                'B',
                'C',
                'D',
                'E',
                'F',
                'G',
                'H',
                'I',
                'J',
                'K',
                'L',
                'M',
                'N',
                'O',
                'P',
                'Q',
                'R',
                'S',
                'T',
                'U',
                'V',
                'W',
                'X',
                'Y',
                'Z'
        };
    }


    void move() {
        moveLeftIndexes();
        moveBottomIndexes();
    }


    /**
     * Sets each column label's y to the camera frame's bottom plus a margin of 1% of screen width
     * per unit of viewZoomLevel, plus the text height. Math.max stops the label from going below
     * the level's bottom when the frame reaches past it. Only y changes; x stays where
     * initBottomIndexes put it.
     */
    private void moveBottomIndexes() {
        CameraController cameraController = worldGraphManager.objectsLayer.gameController.cameraController;
        RectangleYio mapBounds = worldGraphManager.objectsLayer.gameController.sizeManager.levelBounds;
        RectangleYio frame = cameraController.frame;
        for (RenderableTextYio renderableTextYio : bottomIndexes) {
            float offset = cameraController.viewZoomLevel * 0.01f * GraphicsYio.width;
            renderableTextYio.position.y = frame.y + offset + renderableTextYio.height;
            renderableTextYio.position.y = Math.max(renderableTextYio.position.y, mapBounds.y + offset + renderableTextYio.height);
            renderableTextYio.updateBounds();
        }
    }


    /**
     * Columns 0 to 25 get one letter. Above that the first letter counts full alphabets past the
     * first one: 26 gives firstIndex 0 and i 0, "AA", and 53 gives 1 and 1, "BB". An index of 702
     * or more would need firstIndex 26 and throws ArrayIndexOutOfBoundsException.
     */
    public String generateBottomIndexString(int index) {
        if (index < alphabet.length) {
            return "" + alphabet[index];
        } else {
            int firstIndex = index / alphabet.length - 1;
            int i = index % alphabet.length;
            return "" + alphabet[firstIndex] + alphabet[i];
        }
    }


    /**
     * Row labels follow the frame's left edge plus the zoom margin, but never go left of the
     * level.
     */
    private void moveLeftIndexes() {
        CameraController cameraController = worldGraphManager.objectsLayer.gameController.cameraController;
        RectangleYio mapBounds = worldGraphManager.objectsLayer.gameController.sizeManager.levelBounds;
        RectangleYio frame = cameraController.frame;
        for (RenderableTextYio renderableTextYio : leftIndexes) {
            float offset = cameraController.viewZoomLevel * 0.01f * GraphicsYio.width;
            renderableTextYio.position.x = frame.x + offset;
            renderableTextYio.position.x = Math.max(renderableTextYio.position.x, mapBounds.x + offset);
            renderableTextYio.updateBounds();
        }
    }


    /**
     * Lines and labels step by sectorSize, so the size must be adjusted before they are built.
     */
    void onBasicStuffCreated() {
        adjustSectorSize();
        updateLines();
        initLeftIndexes();
        initBottomIndexes();
    }


    /**
     * Width 1000 with size 400 gives 1200 / 400 = 3 sectors of 333.3. Width 900 gives 2.75,
     * truncated to 2, so size 450. A level narrower than half a sector gives count 0, and the
     * float division then yields infinity.
     */
    private void adjustSectorSize() {
        RectangleYio mapBounds = getMapBounds();
        // round the number of sectors so they fit the level width exactly
        float count = (mapBounds.width + sectorSize / 2) / sectorSize;
        count = (int) count;
        sectorSize = mapBounds.width / count;
    }


    /**
     * One label per column, starting 2% of screen width right of the level's left edge. The
     * counter supplies the letters, so a label's list position equals its column index, which
     * getAddress relies on.
     */
    private void initBottomIndexes() {
        bottomIndexes.clear();
        RectangleYio mapBounds = getMapBounds();
        float offset = GraphicsYio.width * 0.02f;
        float position = mapBounds.x + offset;
        int counter = 0;
        while (position < mapBounds.x + mapBounds.width) {
            RenderableTextYio renderableTextYio = new RenderableTextYio();
            renderableTextYio.setFont(font);
            renderableTextYio.setString(generateBottomIndexString(counter));
            renderableTextYio.updateMetrics();
            renderableTextYio.position.x = position;
            bottomIndexes.add(renderableTextYio);
            position += sectorSize;
            counter++;
        }
    }


    private RectangleYio getMapBounds() {
        return worldGraphManager.objectsLayer.gameController.sizeManager.levelBounds;
    }


    /**
     * Row labels numbered from 0 at the level's bottom. y adds the text height to the row start
     * plus the 2% margin, and a label's list position equals its row index.
     */
    private void initLeftIndexes() {
        leftIndexes.clear();
        RectangleYio mapBounds = getMapBounds();
        float offset = GraphicsYio.width * 0.02f;
        float position = mapBounds.y + offset;
        int counter = 0;
        while (position < mapBounds.y + mapBounds.height) {
            RenderableTextYio renderableTextYio = new RenderableTextYio();
            renderableTextYio.setFont(font);
            renderableTextYio.setString("" + counter);
            renderableTextYio.updateMetrics();
            renderableTextYio.position.y = position + renderableTextYio.height;
            leftIndexes.add(renderableTextYio);
            position += sectorSize;
            counter++;
        }
    }


    void onAdvancedStuffCreated() {

    }


    private void updateLines() {
        updateHorizontalLines();
        updateVerticalLines();
    }


    public float getCurrentAlpha() {
        return getRawAlpha() * 0.3f;
    }


    /**
     * Zoom is clamped to [minZoom, maxZoom] and mapped linearly onto 1..0. For example, zoom 1.75
     * gives 1 - 0.75 / 1.5 = 0.5, which getCurrentAlpha scales to 0.15.
     */
    public float getRawAlpha() {
        float viewZoomLevel = worldGraphManager.objectsLayer.gameController.cameraController.viewZoomLevel;
        if (viewZoomLevel < minZoom) viewZoomLevel = minZoom;
        if (viewZoomLevel > maxZoom) viewZoomLevel = maxZoom;
        return 1 - (viewZoomLevel - minZoom) / (maxZoom - minZoom);
    }


    /**
     * Column 2 and row 0 give "C0". Indexes outside the label lists throw
     * IndexOutOfBoundsException.
     */
    public String getAddress(int indexX, int indexY) {
        String xString = bottomIndexes.get(indexX).string;
        String yString = leftIndexes.get(indexY).string;
        return xString + yString;
    }


    /**
     * The cast truncates toward zero. With sectorSize 333.3, a point 750 right of and 100 above
     * the level origin lands in column 2, row 0. A point less than one sector left of or below the
     * origin also maps to 0, not -1.
     */
    public String getAddress(PointYio point) {
        RectangleYio mapBounds = getMapBounds();
        int indexX = (int) ((point.x - mapBounds.x) / sectorSize);
        int indexY = (int) ((point.y - mapBounds.y) / sectorSize);
        return getAddress(indexX, indexY);
    }


    /**
     * Same arithmetic as getAddress, written into an existing PmSectorIndex instead of building
     * text.
     */
    public void updateSectorIndex(PmSectorIndex index, PointYio point) {
        RectangleYio mapBounds = getMapBounds();
        index.x = (int) ((point.x - mapBounds.x) / sectorSize);
        index.y = (int) ((point.y - mapBounds.y) / sectorSize);
    }


    /**
     * Draws only interior boundaries. The first line sits one sector right of the level's left
     * edge, and the loop stops before the right edge.
     */
    private void updateVerticalLines() {
        verticalLines.clear();
        RectangleYio mapBounds = getMapBounds();
        float position = mapBounds.x + sectorSize;
        while (position < mapBounds.x + mapBounds.width) {
            LineYio lineYio = new LineYio();
            lineYio.setThickness(GraphicsYio.borderThickness);
            lineYio.setStart(position, 0);
            lineYio.setFinish(position, mapBounds.y + mapBounds.height);
            verticalLines.add(lineYio);
            position += sectorSize;
        }
    }


    /**
     * Builds the row boundaries the same way, each line reaching to the level's right edge.
     */
    private void updateHorizontalLines() {
        horizontalLines.clear();
        RectangleYio mapBounds = getMapBounds();
        float position = mapBounds.y + sectorSize;
        while (position < mapBounds.y + mapBounds.height) {
            LineYio newLine = new LineYio();
            newLine.setThickness(GraphicsYio.borderThickness);
            newLine.setStart(0, position);
            newLine.setFinish(mapBounds.x + mapBounds.width, position);
            horizontalLines.add(newLine);
            position += sectorSize;
        }
    }
}
