/*
 * Every piece is drawn as a line of the standard border thickness from the black pixel. Each line
 * uses the shared start and finish points, which renderSegment and renderArc overwrite on every
 * call. Straight edges run between the corner arcs, and each arc is six chords covering a quarter
 * turn around its corner centre.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

/**
 * Outlines a rectangle with rounded corners: straight edges between the corners and each corner
 * as a few short segments of its arc.
 */
public class RenderRoundBorder extends RenderInterfaceElement {

    /**
     * Six chords per quarter circle gives a step of π/12, that is 15°.
     */
    private static final int ARC_SEGMENTS = 6;
    private PointYio start;
    private PointYio finish;
    private PointYio center;


    public RenderRoundBorder() {
        start = new PointYio();
        finish = new PointYio();
        center = new PointYio();
    }


    public void renderRoundBorder(RectangleYio position, float cornerRadius) {
        renderRoundBorder(batch, position, cornerRadius);
    }


    public void renderRoundBorder(SpriteBatch spriteBatch, RectangleYio position, float cornerRadius) {
        // Clamped as in RenderRoundShape: width 100, height 30 and radius 20 give r = 15, so
        // opposite arcs never overlap, and a negative radius becomes 0.
        float r = Math.max(0, Math.min(cornerRadius, Math.min(position.width, position.height) / 2));
        float left = position.x;
        float right = position.x + position.width;
        float bottom = position.y;
        float top = position.y + position.height;
        renderSegment(spriteBatch, left + r, bottom, right - r, bottom);
        renderSegment(spriteBatch, left + r, top, right - r, top);
        renderSegment(spriteBatch, left, bottom + r, left, top - r);
        renderSegment(spriteBatch, right, bottom + r, right, top - r);
        // With no radius, the four edges already meet at the corners and no arcs are needed.
        if (r == 0) return;
        // Arcs go counter-clockwise from the top-right: centre (right − r, top − r) starting at
        // angle 0, then top-left from π/2, bottom-left from π and bottom-right from 3π/2.
        renderArc(spriteBatch, right - r, top - r, r, 0);
        renderArc(spriteBatch, left + r, top - r, r, Math.PI / 2);
        renderArc(spriteBatch, left + r, bottom + r, r, Math.PI);
        renderArc(spriteBatch, right - r, bottom + r, r, 3 * Math.PI / 2);
    }


    private void renderArc(SpriteBatch spriteBatch, float x, float y, float r, double startAngle) {
        double step = Math.PI / 2 / ARC_SEGMENTS;
        for (int i = 0; i < ARC_SEGMENTS; i++) {
            center.set(x, y);
            start.setBy(center);
            // Chord i joins the arc points at startAngle + i·step and startAngle + (i+1)·step, so
            // the six chords meet end to end.
            start.relocateRadial(r, startAngle + i * step);
            finish.setBy(center);
            finish.relocateRadial(r, startAngle + (i + 1) * step);
            GraphicsYio.drawLine(spriteBatch, blackPixel, start, finish, GraphicsYio.borderThickness);
        }
    }


    private void renderSegment(SpriteBatch spriteBatch, float x1, float y1, float x2, float y2) {
        start.set(x1, y1);
        finish.set(x2, y2);
        GraphicsYio.drawLine(spriteBatch, blackPixel, start, finish, GraphicsYio.borderThickness);
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {

    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
