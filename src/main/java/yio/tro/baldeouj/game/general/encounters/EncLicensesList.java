/*
 * Shows a read-only message listing the activities licensed in the protagonist's current country,
 * with a single close button. generateText loads a localized template and substitutes the country
 * name for "[state]". If the country has no licensed activities it returns the short
 * "licenses_none" text; otherwise it appends a colon and one entry per activity.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncLicensesList extends AbstractEncounter{


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                generateText(),
                new ButtonData[]{
                        new ButtonData("...", getCloseReaction())
                }
        );
    }


    private String generateText() {
        CountryData countryData = objectsLayer.protagonistManager.getCurrentCountryData();

        // The empty case returns early with its own template, so no colon or entries are appended.
        if (countryData.licensedActivities.size() == 0) {
            String key = "licenses_none";
            String text = LanguagesManager.getInstance().getString(key);
            return text.replace("[state]", countryData.name);
        }

        StringBuilder builder = new StringBuilder();
        String key = "licenses_list";
        String text = LanguagesManager.getInstance().getString(key);
        builder.append(text.replace("[state]", countryData.name));
        builder.append(":");
        for (LicenseType activity : countryData.licensedActivities) {
            // Entries are concatenated with only the "#- " prefix between them. For two activities
            // A and B the result is "text:#- A#- B".
            builder.append("#- ");
            // The lookup key is "activity_" followed by the activity's string form.
            builder.append(LanguagesManager.getInstance().getString("activity_" + activity));
        }

        return builder.toString();
    }


    @Override
    public boolean isHostile() {
        return false;
    }


    @Override
    public RarityType getRarity() {
        return null;
    }
}
