package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;

public class RjHeartInfo {

    RjAiHard ai;
    int liveQuantity; // at the very beginning, not current
    ArrayList<RjBullet> bullets; // at the very beginning, not current, but sorted
    ArrayList<RjAiKnowledge> knowledgeList;
    int unknownLiveQuantity;
    int unknownBlankQuantity;


    public RjHeartInfo(RjAiHard ai, int liveQuantity) {
        this.ai = ai;
        this.liveQuantity = liveQuantity;
        bullets = new ArrayList<>();
        knowledgeList = new ArrayList<>();
        initBullets();
        initKnowledge();
    }


    void syncKnowledge() {
        for (int i = 0; i < knowledgeList.size(); i++) {
            // Entries that are already known are never overwritten.
            if (knowledgeList.get(i) != RjAiKnowledge.unknown) continue;

            RjBullet bullet = bullets.get(i);
            // A bullet still in sortedBullets but not yet known to the AI stays unknown; one that
            // has left the list, or is known, gets its value from convertToKnowledge.
            if (ai.sortedBullets.contains(bullet) && !ai.isKnown(bullet)) continue;

            knowledgeList.set(i, RjAiHard.convertToKnowledge(bullet));
        }
    }


    boolean isFullInformationKnown() {
        updateUnknownQuantities();
        // Information is full once either kind is fully accounted for; with 3 bullets and 1 live,
        // finding that live one means the other two are blank.
        return unknownLiveQuantity == 0 || unknownBlankQuantity == 0;
    }


    private void updateUnknownQuantities() {
        unknownLiveQuantity = liveQuantity;
        // The blank count is derived as stored bullets minus live, so liveQuantity must not exceed
        // the number of stored bullets.
        unknownBlankQuantity = bullets.size() - unknownLiveQuantity;
        for (int i = 0; i < knowledgeList.size(); i++) {
            if (knowledgeList.get(i) == RjAiKnowledge.live) unknownLiveQuantity--;
            if (knowledgeList.get(i) == RjAiKnowledge.blank) unknownBlankQuantity--;
        }
    }


    private void initKnowledge() {
        for (RjBullet bullet : bullets) {
            knowledgeList.add(RjAiKnowledge.unknown);
        }
    }


    private void initBullets() {
        for (int i = 0; i < ai.sortedBullets.size(); i++) {
            // Only the first three sorted bullets are recorded.
            if (i == 3) break;

            bullets.add(ai.sortedBullets.get(i));
        }
    }
}
