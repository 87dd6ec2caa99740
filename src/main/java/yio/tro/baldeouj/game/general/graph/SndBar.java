/*
 * Holds a bar node's stock: card types, quests, three availability flags, a recipe index and an
 * item list. These are saved as seven fields joined by ">". Buying an item removes it from the
 * lists and clears the matching flag or index. Empty lists are written as "-". Decoding rebuilds
 * each field in order, skips any piece too short to be a name, and silently stops at the first
 * failure.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;

public class SndBar extends SpecificNodeData{

    public ArrayList<ItemType> cards;
    public ArrayList<QuestType> quests;
    public boolean tournamentAvailable;
    public boolean deckBleentAvailable;
    public boolean deckRjombaAvailable;
    public int recipeIndex;
    public ArrayList<AbstractItemData> items;


    public SndBar() {
        cards = new ArrayList<>();
        quests = new ArrayList<>();
        tournamentAvailable = false;
        deckBleentAvailable = false;
        deckRjombaAvailable = false;
        // -1 is the starting value and the value onItemPurchased restores after a recipe_note is
        // bought.
        recipeIndex = -1;
        items = new ArrayList<>();
    }


    @Override
    public void onItemPurchased(InventoryItem inventoryItem) {
        // Removes only the first card equal to the purchased type, so a duplicate card type stays.
        cards.remove(inventoryItem.getType());
        if (inventoryItem.getType() == ItemType.deck_bleent) deckBleentAvailable = false;
        if (inventoryItem.getType() == ItemType.deck_rjomba) deckRjombaAvailable = false;
        if (inventoryItem.getType() == ItemType.recipe_note) recipeIndex = -1;

        // The stored list holds parent data, so removal goes through the purchased item's
        // parentData and depends on its equals.
        AbstractItemData masterData = inventoryItem.data.parentData;
        items.remove(masterData);
    }


    @Override
    public String encode() {
        // An empty bar encodes as "->->false>false>false>-1>-". Item encodings must not contain
        // ">" or "%", or decoding splits them in the wrong places.
        return encodeCards() + ">" + encodeQuests() + ">" + tournamentAvailable + ">" +
                deckBleentAvailable + ">" + deckRjombaAvailable + ">" + recipeIndex + ">" +
                encodeItems();
    }


    private String encodeItems() {
        if (items.size() == 0) return "-";
        StringBuilder sb = new StringBuilder();
        for (AbstractItemData itemData : items) {
            sb.append(itemData.encode()).append("%");
        }
        return sb.toString();
    }


    private String encodeQuests() {
        if (quests.size() == 0) return "-";
        StringBuilder sb = new StringBuilder();
        for (QuestType questType : quests) {
            sb.append(questType).append(" ");
        }
        return sb.toString();
    }


    private String encodeCards() {
        if (cards.size() == 0) return "-";
        StringBuilder sb = new StringBuilder();
        for (ItemType itemType : cards) {
            sb.append(itemType).append(" ");
        }
        return sb.toString();
    }


    @Override
    public void decode(String sData) {
        try {
            String[] parts = sData.split(">");
            // With fewer than two fields nothing changes. Missing later fields throw and are
            // caught, so fields decoded before the failure keep their new values.
            if (parts.length < 2) return;
            decodeCards(parts[0]);
            decodeQuests(parts[1]);
            tournamentAvailable = Boolean.valueOf(parts[2]);
            deckBleentAvailable = Boolean.valueOf(parts[3]);
            deckRjombaAvailable = Boolean.valueOf(parts[4]);
            recipeIndex = Integer.valueOf(parts[5]);
            decodeItems(parts[6]);
        } catch (Exception ignored) {
        }
    }


    private void decodeItems(String sData) {
        items.clear();
        // Pieces shorter than three characters, including the "-" placeholder, are skipped; one
        // item that fails to build is dropped without affecting the rest.
        if (sData.length() < 3) return;
        String[] parts = sData.split("%");
        for (String part : parts) {
            if (part.length() < 3) continue;

            try {
                AbstractItemData itemData = ItemDataFactory.create(part);
                items.add(itemData);
            } catch (Exception e) {
            }
        }
    }


    private void decodeQuests(String sData) {
        quests.clear();
        // Trailing spaces left by encodeQuests give no extra pieces, because split drops trailing
        // empty strings; an unknown quest name throws and ends the whole decode.
        if (sData.length() < 3) return;
        String[] parts = sData.split(" ");
        for (String part : parts) {
            if (part.length() < 3) continue;
            QuestType questType = QuestType.valueOf(part);
            quests.add(questType);
        }
    }


    private void decodeCards(String sData) {
        cards.clear();
        // Any text shorter than five characters, including "-", means no cards.
        if (sData.length() < 5) return;
        String[] parts = sData.split(" ");
        for (String part : parts) {
            if (part.length() < 3) continue;

            ItemType itemType = ItemType.valueOf(part);
            cards.add(itemType);
        }
    }
}
