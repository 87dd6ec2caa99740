/*
 * Chooses the UI language and stores the choice in libGDX Preferences. loadLanguage either detects
 * the language from the device locale or loads the stored lang_name. When detection finds a
 * language other than en_UK, that language is saved as a manual choice, so later launches skip
 * detection. Detection tries the language code first, except "en", then the country code, except
 * UK and US, and otherwise falls back to en_UK.
 */
package yio.tro.baldeouj.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.Locale;

public class LocaleWorker {

    public static final String prefs = "baldeouj.language";
    private static boolean autoDetect;
    private static String langName;


    public static void loadLanguage() {
        Preferences preferences = Gdx.app.getPreferences(prefs);
        // Detection is on until a language has been saved, because the default is true.
        autoDetect = preferences.getBoolean("auto", true);

        if (autoDetect) {
            LanguagesManager.getInstance().load(detectAutomatically());
            checkToDisableAutoDetect();
            return;
        }

        langName = preferences.getString("lang_name");
        LanguagesManager.getInstance().load(langName);
    }


    private static void checkToDisableAutoDetect() {
        String language = LanguagesManager.getInstance().getLanguage();

        // An en_UK result leaves detection on, so the next launch tries to detect the language
        // again.
        if (language.equals("en_UK")) return;

        setManuallyChosenLanguage(language);
    }


    public static String detectAutomatically() {
        // The platform and locale check comes first, and a failed check always gives en_UK.
        if (!LanguagesManager.isXmlExtensionValid()) return "en_UK";

        String languageString = Locale.getDefault().toString().toLowerCase();
        if (languageString.contains("ar_")) return "en_UK";

        try {
            ArrayList<LanguageChooseData> chooseListItems = LanguagesManager.getInstance().getChooseListItems();
            String[] split = Locale.getDefault().toString().split("_");

            // For a locale "de_AT", the first item whose name starts with "de_" is returned. If
            // there is none, "AT" is compared with the part after the underscore in each item
            // name.
            String id = split[0]; // language
            if (!id.equals("en")) {
                for (LanguageChooseData listItem : chooseListItems) {
                    if (!listItem.name.split("_")[0].equals(id)) continue;
                    return listItem.name;
                }
            }

            // A locale with no country part, or an item name with no underscore, throws here. The
            // exception is caught and the result falls back to en_UK.
            id = split[1]; // country
            if (!id.equals("UK") && !id.equals("US")) {
                for (LanguageChooseData listItem : chooseListItems) {
                    if (!listItem.name.split("_")[1].equals(id)) continue;
                    return listItem.name;
                }
            }
        } catch (Exception e) {
            System.out.println("LocaleWorker.detectAutomatically: caught exception");
            e.printStackTrace();
        }

        return "en_UK";
    }


    public static void setManuallyChosenLanguage(String name) {
        Preferences preferences = Gdx.app.getPreferences(prefs);
        preferences.putBoolean("auto", false);
        preferences.putString("lang_name", name);
        // Without flush the values are not written to storage.
        preferences.flush();
    }
}
