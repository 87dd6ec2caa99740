/*
 * Draws the chat element's messages, each as a translucent background rectangle with white title
 * text on top. Both layers are faded by the renderer's alpha times the message's own alpha, and
 * batch alpha is reset to full at the end.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.ChatElement;
import yio.tro.baldeouj.menu.elements.gameplay.ChatMessage;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderChatElement extends RenderInterfaceElement {

    private ChatElement chatElement;
    private TextureRegion backgroundTexture;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        backgroundTexture = GraphicsYio.loadTextureRegion("pixels/chat.png", false);
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        chatElement = (ChatElement) element;

        for (ChatMessage chatMessage : chatElement.messages) {
            // A message with zero alpha is skipped entirely, so neither its background nor its
            // text is drawn.
            if (chatMessage.getAlpha() == 0) continue;

            // 1. back
            GraphicsYio.setBatchAlpha(batch, 0.7 * alpha * chatMessage.getAlpha());
            GraphicsYio.drawByRectangle(batch, backgroundTexture, chatMessage.incBounds);

            // 2. title
            renderWhiteText(chatMessage.title, whitePixel, alpha * chatMessage.getAlpha());
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
