/*
 * Draws a notification as a background panel with a white message on top. Nothing is drawn while
 * the factor's progress is below 0.01. The panel uses the renderer alpha, while the message fades
 * with the factor's value, and render resets the batch alpha to 1 afterwards. renderAccent would
 * lay the accent texture over the same rectangle at the secondary alpha.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.NotificationElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderNotification extends RenderInterfaceElement{

    private TextureRegion backgroundTexture;
    private TextureRegion accentTexture;
    private NotificationElement notificationElement;
    private BitmapFont font;


    @Override
    public void loadTextures() {
        backgroundTexture = GraphicsYio.loadTextureRegion("menu/notification/background.png", false);
        accentTexture = GraphicsYio.loadTextureRegion("menu/notification/accent.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        notificationElement = (NotificationElement) element;
        // The font comes from the element each frame, so its color and alpha changes below affect
        // that element's font.
        font = notificationElement.font;

        // Skips drawing an almost invisible notification near the start or end of its animation.
        if (notificationElement.getFactor().getProgress() < 0.01) return;

        renderBackground();
        renderMessage();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderAccent() {
        GraphicsYio.setBatchAlpha(batch, notificationElement.getSecondaryAlpha());
        GraphicsYio.drawByRectangle(batch, accentTexture, notificationElement.getViewPosition());
    }


    private void renderMessage() {
        // Font is set to white and faded by the factor for the message, then restored to opaque
        // black, so later text using this font is not left white or faded.
        font.setColor(Color.WHITE);
        GraphicsYio.setFontAlpha(font, notificationElement.getFactor().getValue());
        GraphicsYio.renderText(batch, font, notificationElement.message, notificationElement.textPosition);
        GraphicsYio.setFontAlpha(font, 1);
        font.setColor(Color.BLACK);
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, backgroundTexture, notificationElement.getViewPosition());
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
