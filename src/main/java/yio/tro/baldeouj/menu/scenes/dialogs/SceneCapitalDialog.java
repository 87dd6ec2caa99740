/*
 * Builds the capital city dialog: a description picked from three localized variants, with the
 * capital's name and its country's name filled in. It also adds three buttons, and each one opens
 * a context menu.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import java.util.Random;

import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneCapitalDialog extends AbstractDialogScene{

    private static String[] keys = {
            "capital_description1",
            "capital_description2",
            "capital_description3"
    };


    @Override
    protected String generateDescription() {
        // seeded by node id so the same capital always gets the same description
        Random random = new Random(getCurrentNode().id * 9999L);
        int index = random.nextInt(keys.length);
        String key = keys[index];
        String rawString = LanguagesManager.getInstance().getString(key);
        CountryData countryData = getObjectsLayer().countriesManager.getData(getCurrentNode().countryId);
        // Both placeholders are replaced literally; a variant that lacks one comes back unchanged
        // at that spot.
        return rawString
                .replace("[name]", getCurrentNode().name)
                .replace("[country]", countryData.name);
    }


    @Override
    protected ButtonData[] getButtonsData() {
        // The second argument of each reaction is that button's own position in this array, 0 to
        // 2.
        return new ButtonData[]{
                new ButtonData("bureaucracy", getContextMenuReaction(Scenes.bureaucracyContextMenu, 0)),
                new ButtonData("trade", getContextMenuReaction(Scenes.capitalTradeContextMenu, 1)),
                new ButtonData("caravan", getContextMenuReaction(Scenes.caravanContextMenu, 2)),
        };
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }


    @Override
    protected double getTextAreaHeight() {
        return 0.4;
    }
}
