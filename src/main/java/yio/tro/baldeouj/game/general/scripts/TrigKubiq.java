/*
 * Trigger that fires when the protagonist carries at least one capsule item whose hp is neither 0
 * nor 1; its action gives the tutorial_kubiq quest.
 */
package yio.tro.baldeouj.game.general.scripts;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.quests.QuestType;

public class TrigKubiq extends SmTrigger {
    @Override
    public boolean check() {
        ArrayList<AbstractItemData> items = objectsLayer.protagonistManager.items;
        IdCapsule capsule;
        AbstractItemData item;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            // Items of other types are skipped before the cast, so the IdCapsule cast only sees
            // capsule-typed items.
            if (item.type != ItemType.capsule) continue;
            capsule = (IdCapsule) item;
            // The first qualifying capsule ends the scan; e.g. capsules with hp 1, 0, 2 return
            // true at the third.
            if (capsule.hp != 1 && capsule.hp != 0) return true;
        }

        return false;
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getGiveQuestAction(QuestType.tutorial_kubiq)
        };
    }
}
