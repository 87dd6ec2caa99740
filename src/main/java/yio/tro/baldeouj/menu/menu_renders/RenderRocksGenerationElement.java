/*
 * Draws a test rock-generation element as two overlapping copies of a gradient texture. When the
 * element sets its export flag, it also saves the frame as a PNG. render builds the circle from
 * the element's view position and draws it, then shrinks and turns it for a second draw. It calls
 * checkToExport last, while the batch is still open.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.zip.Deflater;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.rocks_generation.TestRocksGenerationElement;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderRocksGenerationElement extends RenderInterfaceElement{


    private TestRocksGenerationElement rgElement;
    CircleYio tempCircle;
    private TextureRegion debugTexture;


    public RenderRocksGenerationElement() {
        tempCircle = new CircleYio();
    }


    @Override
    public void loadTextures() {
        debugTexture = GraphicsYio.loadTextureRegion("menu/cm_gradient.png", true);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }


    @Override
    public void render(InterfaceElement element) {
        rgElement = (TestRocksGenerationElement) element;

        // clear to transparent so the exported image has no background
        if (rgElement.readyToExport){
            Gdx.gl.glClearColor(0, 0, 0, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }

        // Colour uses normal alpha blending, but the alpha channel is added (ONE, ONE), so
        // overlapping draws build up destination alpha and the drawn areas keep their alpha in the
        // captured image.
        batch.setBlendFunctionSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE);

        updateTempCircle();
        GraphicsYio.drawByCircle(batch, debugTexture, tempCircle);

        // For a view 300 wide, the first radius is 100 and this one is 80, and the angle turns
        // from -PI/4 to 3PI/4.
        tempCircle.radius *= 0.8;
        tempCircle.angle += Math.PI;
        GraphicsYio.drawByCircle(batch, debugTexture, tempCircle);

        checkToExport();
    }


    private void checkToExport() {
        if (!rgElement.readyToExport) return;
        // The flag is cleared first, so one request gives exactly one export.
        rgElement.readyToExport = false;

        // Ending the batch flushes pending draws so the read-back contains both circles; begin is
        // called again so later draws this frame still have an open batch.
        batch.end();
        Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        PixmapIO.writePNG(Gdx.files.external("screenshot.png"), pixmap, Deflater.DEFAULT_COMPRESSION, true);
        pixmap.dispose();
        batch.begin();
    }


    private void updateTempCircle() {
        RectangleYio position = rgElement.getViewPosition();
        tempCircle.center.set(position.x + position.width/2, position.y + position.height/2);
        tempCircle.radius = position.width/3;
        tempCircle.angle = -Math.PI / 4;
    }
}
