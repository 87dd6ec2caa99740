/*
 * Fires as soon as the protagonist holds a pocket_black_hole item, with no scene check. It gives
 * the exit raid tutorial quest and shows no message.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.quests.QuestType;

public class TrigExitRaid extends SmTrigger{

    @Override
    public boolean check() {
        return objectsLayer.protagonistManager.hasItem(ItemType.pocket_black_hole);
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[] {
                getGiveQuestAction(QuestType.tutorial_exit_raid),
        };
    }
}
