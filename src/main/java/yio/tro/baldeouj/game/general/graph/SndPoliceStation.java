/*
 * Holds a police station's quest list. It is saved as quest names each followed by a space, or "-"
 * when empty, and decoding clears and refills the list.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.quests.QuestType;

public class SndPoliceStation extends SpecificNodeData{

    public ArrayList<QuestType> quests;


    public SndPoliceStation() {
        quests = new ArrayList<>();
    }


    @Override
    public String encode() {
        if (quests.size() == 0) return "-";
        StringBuilder sb = new StringBuilder();
        for (QuestType questType : quests) {
            sb.append(questType).append(" ");
        }
        return sb.toString();
    }


    @Override
    public void decode(String sData) {
        quests.clear();
        // "-" and pieces under three characters are ignored. An unknown quest name throws, leaving
        // the quests read before it in the list.
        if (sData.length() < 3) return;
        String[] parts = sData.split(" ");
        for (String part : parts) {
            if (part.length() < 3) continue;
            QuestType questType = QuestType.valueOf(part);
            quests.add(questType);
        }
    }
}
