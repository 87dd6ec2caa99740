/*
 * For each country whose alpha factor is above zero, draws a colored rectangle and then white text
 * centered inside it. The rectangle is the country's viewBounds scaled by viewScale around the
 * same center. The text uses the same scale, which is set on the font only for this draw and then
 * put back to 1.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderCountryNames extends GameRender {

    /**
     * One pixel texture per ColorYio value. renderBounds indexes it with countryId, so each id
     * must be below the number of colors.
     */
    TextureRegion[] pixels;
    RectangleYio tempBounds = new RectangleYio();
    CircleYio tempCircle = new CircleYio();


    @Override
    protected void loadTextures() {
        pixels = new TextureRegion[ColorYio.values().length];
        for (int i = 0; i < ColorYio.values().length; i++) {
            pixels[i] = roughAtlas.getTexture("pixel_" + ColorYio.values()[i] + ".png");
        }
    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    public void render() {
        ArrayList<CountryData> dataList = getObjectsLayer().countriesManager.dataList;
        for (int i = 0; i < dataList.size(); i++) {
            CountryData data = dataList.get(i);
            renderName(data);
        }

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderName(CountryData data) {
        if (data.alphaFactor.getValue() == 0) return;

        // Order matters here: renderBounds fills tempBounds, and renderText positions the text
        // from it.
        renderBounds(data);
        renderText(data);
    }


    private void renderText(CountryData data) {
        RenderableTextYio text = data.viewText;
        text.font.getData().setScale(data.viewScale);
        // Centers the scaled text in tempBounds. Example: rectangle center x 120, scale 2, text
        // width 10 gives x = 120 − 10 = 110.
        text.position.x = tempBounds.x + tempBounds.width / 2 - data.viewScale * text.width / 2;
        text.position.y = tempBounds.y + tempBounds.height / 2 + data.viewScale * text.height / 2;

        renderWhiteText(text, data.alphaFactor.getValue());
        // The font object is reused for other text, so its scale goes back to 1 after this draw.
        text.font.getData().setScale(1);
    }


    private void renderBounds(CountryData data) {
        updateTempBounds(data);
        GraphicsYio.setBatchAlpha(batchMovable, data.alphaFactor.getValue());
        GraphicsYio.drawByRectangle(batchMovable, pixels[data.countryId], tempBounds);
    }


    private void renderGeometricalCenter(CountryData data) {
        tempCircle.center.setBy(data.geometricalCenter);
        // Reads tempBounds as last set by updateTempBounds, so it must run after renderBounds for
        // the same country.
        tempCircle.radius = tempBounds.height / 10;
        GraphicsYio.drawByCircle(batchMovable, getWhitePixel(), tempCircle);
    }


    /**
     * Scales the bounds about their center. Example: x 100, width 40, scale 0.5 gives width 20 and
     * x = 100 + 20 − 10 = 110, so the center stays at 120.
     */
    private void updateTempBounds(CountryData data) {
        RectangleYio bounds = data.viewBounds;
        tempBounds.width = data.viewScale * bounds.width;
        tempBounds.height = data.viewScale * bounds.height;
        tempBounds.x = bounds.x + bounds.width / 2 - tempBounds.width / 2;
        tempBounds.y = bounds.y + bounds.height / 2 - tempBounds.height / 2;
    }

}
