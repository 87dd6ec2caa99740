/*
 * Shows the player's quests in a darkened modal list with a close button, rebuilt from the quests
 * manager each time the scene appears. On appear the rows are rebuilt first and the manager's
 * active quest is marked afterwards, because highlighting searches the rows just created. Refusing
 * a quest goes through the manager before the matching row is dropped, and reload rebuilds the
 * rows only while the scene is visible. Rows are matched to quests by object identity, and every
 * loop skips rows that are not QuestListItem, such as the hint and the spacer.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.quests.AbstractQuest;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.EmptyListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.QuestListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.QuestsHintItem;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneQuests extends ModalSceneYio{

    /**
     * Null until initialize runs, which is why updateDescriptions checks it before iterating.
     */
    private CustomizableListYio customizableListYio;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createList();
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.85, 0.4)
                .centerHorizontal()
                .alignBottom(0.06)
                .setTitle("quests")
                .setBackgroundColor(BackgroundYio.quests)
                .setConvexEnabled(true)
                .setBorderEnabled(false)
                .invertTitleColor()
                .setAnimation(AnimationYio.down);
    }


    /**
     * Clears the active mark on each quest row; hint and spacer rows are skipped because only
     * QuestListItem carries that state.
     */
    public void deactivateAllItems() {
        for (AbstractCustomListItem item : customizableListYio.items) {
            if (!(item instanceof QuestListItem)) continue;
            QuestListItem questItem = (QuestListItem) item;
            questItem.setActive(false);
        }
    }


    /**
     * The manager is told first, so its own list changes even when the quest has no row here; a
     * quest without a row leaves the list untouched.
     */
    public void onRefused(AbstractQuest quest) {
        getObjectsLayer().questsManager.onRefused(quest);

        QuestListItem questItem = findItem(quest);
        if (questItem != null) {
            customizableListYio.removeItem(questItem);
        }
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // The repeated-visit button is removed whenever the quest list opens.
        Scenes.repeatedVisit.destroy();
        loadValues();
        // Must follow loadValues, since findItem searches the rows that loadValues just created.
        highlightActiveQuest();
        getObjectsLayer().optimizationManager.onDialogAppear(this);
    }


    /**
     * A row matches only if it holds this exact quest object (reference comparison); returns null
     * when no row does.
     */
    private QuestListItem findItem(AbstractQuest quest) {
        QuestListItem answer = null;
        for (AbstractCustomListItem item : customizableListYio.items) {
            if (!(item instanceof QuestListItem)) continue;
            QuestListItem questItem = (QuestListItem) item;
            if (questItem.quest != quest) continue;
            answer = questItem;
            break;
        }
        return answer;
    }


    public void updateDescriptions() {
        if (customizableListYio == null) return;
        for (AbstractCustomListItem item : customizableListYio.items) {
            if (!(item instanceof QuestListItem)) continue;
            QuestListItem questItem = (QuestListItem) item;
            questItem.updateDescriptionText();
        }
    }


    private void highlightActiveQuest() {
        // With no active quest, or an active quest that has no row, nothing is highlighted.
        AbstractQuest quest = getObjectsLayer().questsManager.activeQuest;
        if (quest == null) return;
        QuestListItem questItem = findItem(quest);
        if (questItem == null) return;
        questItem.setActive(true);
    }


    /**
     * Does nothing while hidden, because onAppear rebuilds the rows the next time the scene opens.
     */
    public void reload() {
        if (!isCurrentlyVisible()) return;
        loadValues();
        customizableListYio.moveElement();
        customizableListYio.moveElement();
    }


    /**
     * Rebuilds from scratch: an empty quest list yields only the hint row; otherwise a spacer of
     * 1.5% of the UI frame height (15 units on a 1000-high frame) comes first, then one row per
     * quest in the manager's order.
     */
    private void loadValues() {
        customizableListYio.clearItems();
        ArrayList<AbstractQuest> quests = getObjectsLayer().questsManager.quests;

        if (quests.size() == 0) {
            customizableListYio.addItem(new QuestsHintItem());
            return;
        } else {
            customizableListYio.addItem(new EmptyListItem(Yio.uiFrame.height * 0.015f));
        }

        for (AbstractQuest quest: quests) {
            QuestListItem questItem = new QuestListItem();
            questItem.setQuest(quest);
            customizableListYio.addItem(questItem);
        }
    }

}
