/*
 * Builds the language picker: initialize creates a scrollable list, fills it with one clickable
 * row per available language, and adds a back button that leads to the settings scene. Clicking a
 * row stores that row's key as the manually chosen language, reinitializes fonts, tears down the
 * menu and rebuilds the initial scene. It may then show a toast crediting the translator.
 */
package yio.tro.baldeouj.menu.scenes.options;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguageChooseData;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.LocaleWorker;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.SliReaction;
import yio.tro.baldeouj.menu.elements.customizable_list.TitleListItem;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.ColorYio;

public class SceneLanguages extends SceneYio{

    private CustomizableListYio customizableListYio;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    public void initialize() {
        createCustomizableList();
        loadValues();
        spawnBackButton(getBackReaction());
    }


    /**
     * Clears the list first so a repeated call doesn't duplicate rows. Rows alternate darkening,
     * starting with the first row darkened, so rows 1 and 3 darken while rows 2 and 4 don't. Each
     * row is 7% of the UI frame height.
     */
    private void loadValues() {
        customizableListYio.clearItems();
        SliReaction clickReaction = getClickReaction();

        ArrayList<LanguageChooseData> languages = LanguagesManager.getInstance().getChooseListItems();
        // Sorts the list returned by the manager in place, using LanguageChooseData's natural
        // ordering.
        Collections.sort(languages);

        boolean darken = true;
        for (LanguageChooseData languageChooseData : languages) {
            ScrollListItem language = new ScrollListItem();
            language.setTitle(languageChooseData.title);
            language.setKey(languageChooseData.name);
            language.setClickReaction(clickReaction);
            language.setHeight(Yio.uiFrame.height * 0.07f);
            language.setDarken(darken);
            darken = !darken;
            customizableListYio.addItem(language);
        }
    }


    private void addTitle() {
        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(LanguagesManager.getInstance().getString("languages"));
        titleListItem.setAccentColor(ColorYio.red);
        customizableListYio.addItem(titleListItem);
    }


    private void createCustomizableList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.74)
                .centerHorizontal()
                .alignBottom(0.08000000000000002)
                .setTitle("languages", 0.04)
        ;
    }


    private SliReaction getClickReaction() {
        return new SliReaction() {
            @Override
            public void apply(ScrollListItem scrollListItem) {
                // The row key was set to the language's name in loadValues, so this passes the
                // name, not the displayed title.
                applyLanguage(scrollListItem.key);
            }
        };
    }


    /**
     * The choice is stored before Fonts.init and before the menu is cleared and rebuilt, so those
     * rebuilds see the new language. Afterwards the user lands on the initial scene, not back on
     * this list.
     */
    private void applyLanguage(String key) {
        LocaleWorker.setManuallyChosenLanguage(key);
        Fonts.init();

        menuControllerYio.clear();
        menuControllerYio.createInitialScene();

        showToastAboutAuthor();
    }


    private void showToastAboutAuthor() {
        LanguageChooseData languageChooseData = LanguagesManager.getInstance().extractCurrentLanguageData();
        // No toast appears if there is no data for the current language, or if its author equals
        // the single name excluded here.
        if (languageChooseData == null) return;
        if (languageChooseData.author.equals("lumenfold")) return;

        Scenes.toast.show(
                languageChooseData.title
                + " translation by "
                + languageChooseData.author
        );
    }


    private Reaction getBackReaction() {
        return getOpenSceneReaction(Scenes.settings);
    }
}
