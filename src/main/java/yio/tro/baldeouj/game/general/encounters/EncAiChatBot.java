/*
 * Runs a rare chat encounter in steps. Each answer button opens the on-screen keyboard. A
 * non-empty reply closes the current scene, grants the gift bound to that button, then shows the
 * node for the current step with the reply put into its text. The step counter and the reply
 * buffer are shared state: createRootNode resets step to 0 and each accepted reply advances it by
 * one. Steps 0 and 1 show answer nodes that carry another money gift, step 2 shows one with no
 * gift, and step 3 shows a node with only a fight button.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncAiChatBot extends AbstractEncounter{


    /**
     * Index of the next sub node to show. It is reset in createRootNode and incremented after each
     * accepted reply.
     */
    int step;
    /**
     * Last keyboard reply. getSubNode sets it before a node is built, so replace can fill that
     * node's [input] placeholder.
     */
    String buffer;


    @Override
    public boolean isHostile() {
        return false;
    }


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        step = 0;
        return new EncounterNode("enc_ai_chat_bot", new ButtonData[]{
                new ButtonData("answer", getAnswerReaction(generateMoneyGift())),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    private EncounterNode getFirstGiftNode() {
        return new EncounterNode(replace("enc_ai_chat_bot_a1"), new ButtonData[]{
                new ButtonData("answer", getAnswerReaction(generateMoneyGift())),
                new ButtonData("leave", getCloseReaction())
        });
    }


    private EncounterNode getSecondGiftNode() {
        return new EncounterNode(replace("enc_ai_chat_bot_a2"), new ButtonData[]{
                new ButtonData("answer", getAnswerReaction(generateMoneyGift())),
                new ButtonData("leave", getCloseReaction())
        });
    }


    private EncounterNode getThirdGiftNode() {
        return new EncounterNode(replace("enc_ai_chat_bot_a3"), new ButtonData[]{
                new ButtonData("answer", getAnswerReaction(null)),
                new ButtonData("leave", getCloseReaction())
        });
    }


    private EncounterNode getLastNode() {
        return new EncounterNode(replace("enc_ai_chat_bot_a4"), new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(2, getRewardReaction()))
        });
    }


    private String replace(String key) {
        String text = LanguagesManager.getInstance().getString(key);
        // Every occurrence of [input] in the localized text is swapped for the stored reply.
        return text.replace("[input]", buffer);
    }


    private Reaction getAnswerReaction(final AbstractItemData gift) {
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.keyboard.create();
                Scenes.keyboard.setReaction(getKeyboardReaction(gift));
            }
        };
    }


    private EncounterNode getSubNode(int step, String input) {
        buffer = input;
        switch (step) {
            default:
                // Any step outside 0 to 3 is logged and yields null.
                System.out.println("EncAiChatBot.getSubNode: not specified for " + step);
                return null;
            case 0:
                return getFirstGiftNode();
            case 1:
                return getSecondGiftNode();
            case 2:
                return getThirdGiftNode();
            case 3:
                return getLastNode();
        }
    }


    private IdBasic generateMoneyGift() {
        int countryId = getCurrentCountryId();
        ItemType item = ItemConverter.getInstance().getMoney(countryId);
        // The gift is 50 units of the money item for the current country.
        return new IdBasic(item, 50);
    }


    private AbstractKbReaction getKeyboardReaction(final AbstractItemData gift) {
        return new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String receivedText) {
                // An empty reply is ignored: the scene is not closed, no gift is given and step
                // stays the same.
                if (receivedText.length() == 0) return;
                doCloseScene();
                if (gift != null) {
                    objectsLayer.protagonistManager.items.add(gift);
                    say("+" + ItemNamesWorker.getInstance().generateName(gift));
                }
                // step is read before the increment. The first reply (step 0) grants the root's
                // gift, shows the a1 node and leaves step at 1.
                doLaunchSubNode(EncAiChatBot.this.getSubNode(step, receivedText));
                step++;
            }
        };
    }
}
