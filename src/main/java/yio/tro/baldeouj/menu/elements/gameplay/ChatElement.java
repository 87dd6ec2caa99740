/*
 * Holds the stack of chat messages shown over gameplay. say pulls a message from a pool bound to
 * the messages list and starts it. Each onMove lets the pool drop messages whose
 * isReadyToBeRemoved is true, then moves every message with its list index so that it slides to
 * its row. The element takes no touch input.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ChatElement extends InterfaceElement<ChatElement> {

    public ArrayList<ChatMessage> messages;
    ObjectPoolYio<ChatMessage> poolMessages;


    public ChatElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        initMessages();
    }


    private void initMessages() {
        messages = new ArrayList<>();

        poolMessages = new ObjectPoolYio<ChatMessage>(messages) {
            @Override
            public ChatMessage createObject() {
                return new ChatMessage(ChatElement.this);
            }
        };
        // Sets how often the pool checks for messages that can be removed.
        poolMessages.setRemovalFrequency(10);
    }


    public void say(String text) {
        // getFreshObject has to put the message into messages before spawn runs, because spawn
        // finds its row through indexOf.
        ChatMessage message = poolMessages.getFreshObject();
        message.spawn(text);
    }


    @Override
    public void onMove() {
        // Pruning comes before moving, so the indices passed on close up as soon as a finished
        // message leaves.
        poolMessages.move();
        moveMessages();
    }


    private void moveMessages() {
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            // The index is the row: 0 is at the top, and later messages sit one rowHeight lower
            // each.
            message.move(i);
        }
    }


    public void onBasicStuffCreated() {
        // Drops every message at once, for example when a new session is set up.
        poolMessages.clearExternalList();
    }


    @Override
    protected ChatElement getThis() {
        return this;
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderChatElement;
    }
}
