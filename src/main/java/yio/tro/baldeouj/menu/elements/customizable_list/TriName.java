/*
 * One name label in a tournament results row, placed in the left or right half of its
 * TourneyResultsItem and animated by that item's resultsFactor. move recomputes the title position
 * first, since the winner highlight (incBounds) and the non-winner line are both built from fresh
 * positions; only one of the two is updated, depending on winner. setString must come before move
 * so the title width used for placement is measured.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class TriName {

    public RenderableTextYio title;
    public boolean right;
    private float centerOffset;
    TourneyResultsItem item;
    public TeamColor color;
    public boolean winner;
    public LineYio line;
    public RectangleYio incBounds;


    public TriName(TourneyResultsItem item) {
        this.item = item;
        title = new RenderableTextYio();
        title.setFont(Fonts.microFont);
        centerOffset = 0.05f * Yio.uiFrame.width;
        winner = false;
        incBounds = new RectangleYio();
        line = new LineYio();
        line.setThickness(GraphicsYio.borderThickness * 1.5f);
    }


    void setString(String s) {
        title.setString(s);
        title.updateMetrics();
    }


    void move() {
        updateTitlePosition();
        updateIncBounds();
        updateLine();
    }


    private void updateLine() {
        // Winners get no line; line keeps whatever coordinates it last had.
        if (winner) return;
        float sensorOffset = 0.01f * Yio.uiFrame.width;
        line.start.x = title.position.x - sensorOffset;
        // The line crosses the title at 0.55 of its height below the top and reaches sensorOffset
        // past each end.
        line.start.y = title.position.y - 0.55f * title.height;
        line.finish.x = title.position.x + title.width + sensorOffset;
        line.finish.y = line.start.y;
    }


    private void updateIncBounds() {
        if (!winner) return;
        // Starts as the whole row, is cut to the half on this label's side, then trimmed from the
        // outer edge by (1 - factor) of that half; on a 400-wide row at factor 0.5 the half is 200
        // and 100 of it stays, next to the center.
        incBounds.setBy(item.viewPosition);
        if (right) {
            incBounds.increase(-incBounds.width / 2, Direction.left);
            incBounds.increase(-(1 - item.resultsFactor.getValue()) * incBounds.width, Direction.right);
        } else {
            incBounds.increase(-incBounds.width / 2, Direction.right);
            incBounds.increase(-(1 - item.resultsFactor.getValue()) * incBounds.width, Direction.left);
        }
    }


    private void updateTitlePosition() {
        RectangleYio pos = item.viewPosition;
        title.centerVertical(pos);
        if (right) {
            // Starts centered in the row, then slides outward by (centerOffset + half the width)
            // times the factor; at factor 1 the inner edge ends exactly centerOffset from the
            // row's center line.
            title.position.x = pos.x + pos.width / 2 - title.width / 2;
            title.position.x += (centerOffset + title.width / 2) * item.resultsFactor.getValue();
        } else {
            title.position.x = pos.x + pos.width / 2 - title.width / 2;
            title.position.x -= (centerOffset + title.width / 2) * item.resultsFactor.getValue();
        }
        title.updateBounds();
    }
}
