/*
 * Modal confirmation for taking a quest offered at a bar or a police station. The caller sets the
 * quest type and the node data, then opens the scene. On appearing, it fills the announce view
 * with the quest's name and description and resizes the view to fit the text. Agreeing removes the
 * quest from the node's offer, closes that node's dialog, registers the quest and closes this
 * scene, unless a detective quest is already taken.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.SndBar;
import yio.tro.baldeouj.game.general.graph.SndPoliceStation;
import yio.tro.baldeouj.game.general.graph.SpecificNodeData;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneConfirmQuest extends ModalSceneYio{

    private AnnounceViewElement announceViewElement;
    /**
     * Both are set by the caller before opening; the announce text and the agree action read them.
     */
    QuestType questType;
    SpecificNodeData nodeData;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        // The announce view is created before the agree button because the button uses it as its
        // parent.
        createAnnounceView();
        createAgreeButton();
    }


    private void createAgreeButton() {
        ButtonYio button = uiFactory.getButton()
                .setParent(announceViewElement)
                .setSize(0.4, 0.055)
                .alignRight(0.025)
                .setTouchOffset(0.025)
                .alignBottom(GraphicsYio.convertToHeight(0.025));
        button.setBackground(BackgroundYio.mm)
                .setConvex(false)
                .setCornerRadius(GraphicsYio.defCornerRadius * 0.7f)
                .applyText("agree")
                .setReaction(getAgreeReaction());
    }


    private Reaction getAgreeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onAgreeButtonPressed();
            }
        };
    }


    private void onAgreeButtonPressed() {
        // A rejected detective quest leaves the offer, the node dialog and this scene untouched.
        if (checkForDetectiveQuest()) return;

        // The two type checks are independent; node data of neither type, or null, skips the
        // removal and only adds the quest.
        if (nodeData instanceof SndBar) {
            SndBar sndBar = (SndBar) nodeData;
            sndBar.quests.remove(questType);
            Scenes.barDialog.destroy();
        }

        if (nodeData instanceof SndPoliceStation) {
            SndPoliceStation sndPoliceStation = (SndPoliceStation) nodeData;
            sndPoliceStation.quests.remove(questType);
            Scenes.policeStationDialog.destroy();
        }

        getObjectsLayer().questsManager.add(questType);
        destroy();
    }


    private boolean checkForDetectiveQuest() {
        // Rejected only when the quest is a detective quest and one is already taken; if either
        // condition fails, the quest goes through.
        if (!getObjectsLayer().detectiveManager.isDetectiveQuest(questType)) return false;
        if (!getObjectsLayer().questsManager.isDetectiveQuestTaken()) return false;
        Scenes.toast.show("detective_quest_already_taken");
        return true;
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        updateAnnounceView();
    }


    private void updateAnnounceView() {
        String title = generateName();
        String description = generateDescription();
        // The width is kept, so only the height follows the text.
        double originalWidth = announceViewElement.getRelativeWidth();
        String text = description + "# # # ";
        announceViewElement.setTitle(title).setText(text);
        // Reads the adjusted height after the text is set and converts it to a fraction of the UI
        // frame height.
        float h = announceViewElement.adjustedPosition.height / Yio.uiFrame.height;
        // A bottom at 0.3 - h/2 puts the view's centre at 0.3 of the screen height; a height of
        // 0.4 gives a bottom of 0.1.
        announceViewElement.setSize(originalWidth, h).alignBottom(0.3 - h/2);
    }


    private String generateName() {
        // The key joins the prefix with the quest type's string form, so each type needs its own
        // name entry and its own bar description entry.
        return LanguagesManager.getInstance().getString("quest_name_" + questType);
    }


    private String generateDescription() {
        return LanguagesManager.getInstance().getString("bar_" + questType);
    }


    private void createAnnounceView() {
        announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(0.86, 0.5)
                .centerHorizontal()
                .setAnimation(AnimationYio.from_touch)
                .setBorderEnabled(false)
                .setShadowEnabled(false)
                .setBackgroundAlpha(0.96)
                .setBackgroundColor(BackgroundYio.sky)
                .setConvexEnabled(false);
    }


    public void setNodeData(SpecificNodeData nodeData) {
        this.nodeData = nodeData;
    }


    public void setQuestType(QuestType questType) {
        this.questType = questType;
    }
}
