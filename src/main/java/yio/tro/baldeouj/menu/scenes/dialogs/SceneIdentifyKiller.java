/*
 * Modal scene where the player picks the killer from a circle of suspects. The list title is the
 * "identify_killer" text with [killer] replaced by the target's nickname in lower case. Each time
 * the scene appears, the list is rebuilt from the detective manager. Each row stores the person's
 * id as its key; clicking a row looks that person up, reports them to the quests manager as the
 * identified target and closes the scene.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.investigation.Person;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.EmptyListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.SliReaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneIdentifyKiller extends ModalSceneYio{

    private CustomizableListYio customizableListYio;

    @Override
    protected void initialize() {
        // Layers are created in order: darkening, close button, then the list on top.
        createDarken();
        createCloseButton();
        createList();
    }


    private void createList() {
        // The list takes 80% of the width and half the height, placed 4% above the bottom.
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.8, 0.5)
                .centerHorizontal()
                .alignBottom(0.04)
                .setTitle(generateIdentifyKillerText())
                .setBackgroundColor(BackgroundYio.dialog)
                .setConvexEnabled(false)
                .setShadowEnabled(true)
                .invertTitleColor()
                .setBorderEnabled(false)
                .setAnimation(AnimationYio.down);
    }


    private String generateIdentifyKillerText() {
        String rawText = LanguagesManager.getInstance().getString("identify_killer");
        String key = getObjectsLayer().detectiveManager.getTargetNicknameKey();
        // The nickname is lowercased so it reads naturally inside the sentence.
        String killerNickname = LanguagesManager.getInstance().getString(key).toLowerCase();
        return rawText.replace("[killer]", killerNickname);
    }


    @Override
    protected void onAppear() {
        // The list is reloaded on every appearance, so suspects always reflect the current
        // detective state.
        super.onAppear();
        loadValues();
    }


    public void loadValues() {
        // Clearing happens before the emptiness check, so an empty circle leaves the list with no
        // items at all, not even spacers.
        customizableListYio.clearItems();

        ArrayList<Person> circle = getObjectsLayer().detectiveManager.createCircleOfSuspects();

        if (circle.size() == 0) return;

        // Spacers of 2% of screen height frame the suspect rows above and below.
        customizableListYio.addItem(new EmptyListItem(Yio.uiFrame.height * 0.02f));
        for (Person person : circle) {
            ScrollListItem scrollListItem = new ScrollListItem();
            scrollListItem.setTextColorInverted(true);
            scrollListItem.setFont(Fonts.miniFont);
            scrollListItem.setHeight(Yio.uiFrame.height * 0.045f);
            scrollListItem.setCentered(true);
            // The id is stored as a string key and parsed back to an int in the click reaction.
            scrollListItem.setKey("" + person.id);
            scrollListItem.setTitle(person.getFullName());
            scrollListItem.setClickReaction(getClickReaction());
            customizableListYio.addItem(scrollListItem);
        }
        customizableListYio.addItem(new EmptyListItem(Yio.uiFrame.height * 0.02f));
    }


    private SliReaction getClickReaction() {
        return new SliReaction() {
            @Override
            public void apply(ScrollListItem item) {
                // The key is always the numeric id set in loadValues, so parsing it recovers the
                // person's id.
                int id = Integer.valueOf(item.key);
                Person person = getObjectsLayer().personsManager.getPerson(id);
                getObjectsLayer().questsManager.identifyDetectiveTarget(person);
                // The scene closes only after the target has been reported.
                destroy();
            }
        };
    }
}
