/*
 * Interactive editor for one RockScheme. Points are stored relative to the element's view
 * rectangle, with 0..1 on each axis. touchDown grabs the nearest point within a small screen
 * radius and makes its shape current, and touchDrag moves that point. On a click, touchUp deletes
 * the grabbed point, inserts a point into a segment of the current shape, or appends one, creating
 * a shape first if none is current. A label above the canvas shows the current shape's height, and
 * setting readyToExport makes the next checkToPerformAction write the scheme to a PNG through
 * RockExportWorker.
 */
package yio.tro.baldeouj.menu.elements.rocks_generation;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class RockCanvasElement extends InterfaceElement<RockCanvasElement> {

    public RockScheme rockScheme;
    public RockShape currentShape;
    public RenderableTextYio hText;
    /**
     * True only between a touchDown that landed inside the element and the following touchUp; drag
     * and up events are ignored otherwise.
     */
    boolean touchedCurrently;
    /**
     * The actual PointYio held in a shape's list, so setting it moves that shape's point in place;
     * null when the touch did not start near any point.
     */
    PointYio dragPoint;
    RepeatYio<RockCanvasElement> repeatUpdateHeightText;
    /**
     * Scratch screen-space point shared by several methods; its value is only meaningful right
     * after the call that set it.
     */
    PointYio tempPoint;
    CircleYio tempCircle;
    /**
     * One-shot flag: checkToPerformAction clears it before exporting, so each request produces one
     * export.
     */
    public boolean readyToExport;


    public RockCanvasElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        rockScheme = null;
        tempPoint = new PointYio();
        tempCircle = new CircleYio();
        readyToExport = false;
        hText = new RenderableTextYio();
        hText.setFont(Fonts.mediumFont);
        hText.setString("-");
        hText.updateMetrics();
        initRepeats();
    }


    private void initRepeats() {
        // Driven by onMove through move(); each time the repeat fires it refreshes the height
        // label instead of rebuilding the string on every call.
        repeatUpdateHeightText = new RepeatYio<RockCanvasElement>(this, 20) {
            @Override
            public void performAction() {
                parent.updateHeightText();
            }
        };
    }


    @Override
    public void onMove() {
        repeatUpdateHeightText.move();
        updateHTextPosition();
    }


    private void updateHTextPosition() {
        hText.position.x = viewPosition.x;
        // The label's y is the view's top edge plus a gap of 1% of screen height plus the text's
        // own height.
        hText.position.y = viewPosition.y + viewPosition.height + 0.01f * GraphicsYio.height + hText.height;
        hText.updateBounds();
    }


    void updateHeightText() {
        String nextString = generateHeightString();
        // Skips updateMetrics when the text has not changed.
        if (hText.string.equals(nextString)) return;
        hText.setString(nextString);
        hText.updateMetrics();
    }


    private String generateHeightString() {
        if (currentShape == null) return "-";
        return "" + currentShape.height;
    }


    public void onShapeDeletionRequested() {
        if (currentShape == null) return;
        rockScheme.shapes.remove(currentShape);
        currentShape = null;
    }


    /**
     * Reversing changes the direction the outline is traced and the order in which
     * checkForPointInsertion scans segments; the set of points is unchanged.
     */
    public void onInvertButtonPressed() {
        if (currentShape == null) return;
        Collections.reverse(currentShape.points);
    }


    /**
     * Cycles the selection as none, first, ..., last, none; with three shapes it goes null, 0, 1,
     * 2, null. With no shapes and nothing selected it stays null.
     */
    public void onToggleButtonPressed() {
        ArrayList<RockShape> shapes = rockScheme.shapes;
        if (currentShape == null) {
            if (shapes.size() == 0) return;
            currentShape = shapes.get(0);
        } else {
            int index = shapes.indexOf(currentShape);
            if (index == shapes.size() - 1) {
                currentShape = null;
            } else {
                currentShape = shapes.get(index + 1);
            }
        }
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        dragPoint = null;
        readyToExport = false;
    }


    @Override
    public boolean checkToPerformAction() {
        if (readyToExport) {
            readyToExport = false;
            // Passes the canvas's own view rectangle, so the worker captures exactly the area the
            // editor occupies.
            new RockExportWorker().apply(menuControllerYio.yioGdxGame.menuViewYio, rockScheme, viewPosition);
            return true;
        }
        return false;
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = isTouchedBy(currentTouch);
        if (!touchedCurrently) return false;
        updateDragPoint();
        return true;
    }


    /**
     * Grabs a point only if its screen position is within 8 border thicknesses of the touch; the
     * grab also makes that point's shape current, which onClick relies on when deleting it.
     */
    void updateDragPoint() {
        dragPoint = null;
        PointYio nearPoint = findClosestPoint();
        if (nearPoint == null) return;
        updateTempPointByRelativePoint(nearPoint);
        if (tempPoint.distanceTo(currentTouch) > 8 * GraphicsYio.borderThickness) return;
        dragPoint = nearPoint;
        currentShape = getShapeByPoint(dragPoint);
    }


    /**
     * Matches by identity, so only the object returned by findClosestPoint is found, even if
     * another shape holds a point with equal coordinates.
     */
    RockShape getShapeByPoint(PointYio point) {
        for (RockShape rockShape : rockScheme.shapes) {
            for (PointYio tPoint : rockShape.points) {
                if (tPoint == point) return rockShape;
            }
        }
        return null;
    }


    /**
     * Distances are measured in screen pixels after converting each relative point. The strict
     * comparison keeps the first point on ties, and the result is null when no shape has points.
     */
    PointYio findClosestPoint() {
        PointYio pointYio = null;
        float min = 0;
        for (RockShape rockShape : rockScheme.shapes) {
            for (PointYio point : rockShape.points) {
                updateTempPointByRelativePoint(point);
                float len = tempPoint.distanceTo(currentTouch);
                if (pointYio == null || len < min) {
                    min = len;
                    pointYio = point;
                }
            }
        }
        return pointYio;
    }


    /**
     * Relative to screen: with view x = 100, width = 400 and point.x = 0.25, tempPoint.x = 100 +
     * 0.25 * 400 = 200.
     */
    void updateTempPointByRelativePoint(PointYio point) {
        tempPoint.x = viewPosition.x + point.x * viewPosition.width;
        tempPoint.y = viewPosition.y + point.y * viewPosition.height;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;
        checkToDrag();
        return true;
    }


    private void checkToDrag() {
        if (dragPoint == null) return;
        // Inverse of updateTempPointByRelativePoint, with no clamping, so dragging past the edge
        // gives values outside 0..1.
        float x = (currentTouch.x - viewPosition.x) / viewPosition.width;
        float y = (currentTouch.y - viewPosition.y) / viewPosition.height;
        dragPoint.set(x, y);
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        if (isClicked()) onClick();
        return true;
    }


    /**
     * Priority order: delete the grabbed point, then try inserting into a segment of the current
     * shape, then append at the end of the current or a newly created shape.
     */
    private void onClick() {
        if (dragPoint != null) {
            currentShape.points.remove(dragPoint);
            return;
        }
        if (checkForPointInsertion()) return;
        createCurrentShapeIfNecessary();
        addNewPoint(currentShape.points.size());
    }


    /**
     * Only segments between consecutive list entries are tested, and the first hit wins by
     * inserting at i + 1. A click near the closing edge from last back to first falls through to
     * appending.
     */
    boolean checkForPointInsertion() {
        if (currentShape == null) return false;
        ArrayList<PointYio> points = currentShape.points;
        for (int i = 0; i < points.size() - 1; i++) {
            PointYio pointYio1 = points.get(i);
            PointYio pointYio2 = points.get(i + 1);
            if (isPointCloseToLine(pointYio1, pointYio2, currentTouch)) {
                addNewPoint(i + 1);
                return true;
            }
        }
        return false;
    }


    /**
     * Walks from pointYio1 toward pointYio2 in 100 equal steps and reports true as soon as the
     * touch lies within 5 border thicknesses of a sample position. The step length is the relative
     * length times the view width, divided by 100.
     */
    boolean isPointCloseToLine(PointYio pointYio1, PointYio pointYio2, PointYio point) {
        updateTempPointByRelativePoint(pointYio1);
        tempCircle.center.setBy(tempPoint);
        tempCircle.radius = 5 * GraphicsYio.borderThickness;
        float distance = pointYio1.distanceTo(pointYio2) * viewPosition.width;
        double angle = pointYio1.angleTo(pointYio2);
        // tempPoint is reused here as the step vector, built from the origin at the segment's
        // angle.
        tempPoint.reset();
        tempPoint.relocateRadial(distance / 100, angle);
        for (int i = 0; i < 100; i++) {
            if (point.distanceTo(tempCircle.center) < tempCircle.radius) return true;
            tempCircle.center.add(tempPoint);
        }
        return false;
    }


    /**
     * The index is the list size when appending, or i + 1 when inserting between points i and i +
     * 1.
     */
    private void addNewPoint(int index) {
        float x = (currentTouch.x - viewPosition.x) / viewPosition.width;
        float y = (currentTouch.y - viewPosition.y) / viewPosition.height;
        PointYio pointYio = new PointYio();
        pointYio.set(x, y);
        currentShape.points.add(index, pointYio);
    }


    private void createCurrentShapeIfNecessary() {
        if (currentShape != null) return;
        RockShape rockShape = new RockShape();
        rockShape.height = getHeightForNewShape();
        rockScheme.shapes.add(rockShape);
        currentShape = rockShape;
    }


    /**
     * A new shape goes one above the current maximum; heights 0 and 2 give 3, and an empty scheme
     * gives 0.
     */
    int getHeightForNewShape() {
        int result = -1;
        for (RockShape rockShape : rockScheme.shapes) {
            result = Math.max(result, rockShape.height);
        }
        result++;
        return result;
    }


    @Override
    public void onDestroy() {

    }


    /**
     * Clears the selection so a shape from the previous scheme is not edited.
     */
    public void setRockScheme(RockScheme rockScheme) {
        this.rockScheme = rockScheme;
        loadValues();
    }


    private void loadValues() {
        currentShape = null;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderRockCanvasElement;
    }


    @Override
    protected RockCanvasElement getThis() {
        return this;
    }
}
