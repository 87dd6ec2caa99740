/*
 * Keeps a rolling list of messages that changes per time step rather than per frame. Each
 * onTimePassed call lowers every message's timeLeft, appends one or two new messages and drops
 * expired ones from the front. A new message is created through createRaw, then given its type,
 * populated with data and turned into text. encode joins each message's encoding with '@'. decode
 * reads an entry's type with a helper before building the matching class.
 */
package yio.tro.baldeouj.game.general.protagonist;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;

public class PdaManager extends AbstractGameplayManager {

    public ArrayList<AbstractPdaMessage> messages;


    public PdaManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        messages = new ArrayList<>();
    }


    @Override
    public void onAdvancedStuffCreated() {
        // Each onTimePassed adds at least one message, so the loop stops once the list holds 30 or
        // more.
        while (messages.size() < 30) {
            onTimePassed();
        }
    }


    public void onBasicStuffCreated() {
        messages.clear();
    }


    public void onTimePassed() {
        notifyMessagesAboutTimePassed();
        // nextInt(2) + 1 yields 1 or 2 new messages per step.
        generateNewMessages(YioGdxGame.random.nextInt(2) + 1);
        removeOldMessages();
    }


    private void removeOldMessages() {
        // Messages are appended in creation order, so removal scans from the oldest. It stops at
        // the first one not ready, even if later ones are.
        while (messages.size() > 0) {
            AbstractPdaMessage pdaMessage = messages.get(0);
            if (!pdaMessage.isReadyToBeRemoved()) break;
            messages.remove(0);
        }
    }


    private void notifyMessagesAboutTimePassed() {
        for (int i = 0; i < messages.size(); i++) {
            AbstractPdaMessage pdaMessage = messages.get(i);
            pdaMessage.timeLeft--;
        }
    }


    private void generateNewMessages(int count) {
        for (int i = 0; i < count; i++) {
            generateNewMessage();
        }
    }


    private void generateNewMessage() {
        PdaMessageType type = decideNextMessageType();
        messages.add(create(type));
    }


    private PdaMessageType decideNextMessageType() {
        // About a third of new messages are forced to the nothing type, which skips the no-repeat
        // check in getRandomMessageType.
        if (YioGdxGame.random.nextDouble() < 0.33) return PdaMessageType.nothing;

        return getRandomMessageType();
    }


    /**
     * Retries the uniform pick until its type differs from the last message's type. With an empty
     * list any type is accepted.
     */
    private PdaMessageType getRandomMessageType() {
        AbstractPdaMessage lastMessage = getLastMessage();
        while (true) {
            PdaMessageType randomItem = Yio.getRandomItem(PdaMessageType.values());
            if (lastMessage != null) {
                if (randomItem == lastMessage.type) continue;
            }
            return randomItem;
        }
    }


    AbstractPdaMessage getLastMessage() {
        if (messages.size() == 0) return null;

        return messages.get(messages.size() - 1);
    }


    private AbstractPdaMessage create(PdaMessageType type) {
        AbstractPdaMessage pdaMessage = createRaw(type);
        if (pdaMessage == null) return null;
        // The type is set before populateSpecificData, and the text is built only after the data
        // is filled in.
        pdaMessage.setType(type);
        pdaMessage.populateSpecificData();
        pdaMessage.updateString();
        return pdaMessage;
    }


    /**
     * Prints and does nothing, since this manager is driven by onTimePassed instead.
     */
    @Override
    public void moveActually() {
        System.out.println("PdaManager.moveActually: shouldn't be used");
    }


    @Override
    public void moveVisually() {
        System.out.println("PdaManager.moveVisually: shouldn't be used");
    }


    private AbstractPdaMessage createRaw(PdaMessageType type) {
        switch (type) {
            default:
                System.out.println("PdaManager.create: not specified for " + type);
                return null;
            case nothing:
                return new ApmNothing(this);
            case pirates_spotted:
                return new ApmPiratesSpotted(this);
            case bar_quest:
                return new ApmBarQuest(this);
            case resource_price:
                return new ApmResourcePrice(this);
            case question_pirates:
                return new ApmQuestionPirates(this);
            case bar_cards:
                return new ApmBarCards(this);
            case bar_tournament:
                return new ApmBarTournament(this);
            case sneaky_pirates:
                return new ApmSneakyPirates(this);
            case bank_run:
                return new ApmBankRun(this);
            case business:
                return new ApmBusiness(this);
        }
    }


    @Override
    public String encode() {
        // decode treats "-" as a single part shorter than 3 characters and skips it, so it
        // restores an empty list.
        if (messages.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (AbstractPdaMessage pdaMessage : messages) {
            builder.append(pdaMessage.encode());
            builder.append("@");
        }
        return builder.toString();
    }


    public void decode(String string) {
        messages.clear();
        // reads the common part of each entry to find out its type
        ApmNothing helper = (ApmNothing) createRaw(PdaMessageType.nothing);
        String[] parts = string.split("@");
        for (String s : parts) {
            // Skips the empty-list marker and any other short fragment.
            if (s.length() < 3) continue;
            // The helper is reused for every entry only to read the type. A fresh instance of that
            // type then decodes the full entry.
            helper.decode(s);
            AbstractPdaMessage pdaMessage = createRaw(helper.type);
            pdaMessage.decode(s);
            messages.add(pdaMessage);
        }
    }
}
