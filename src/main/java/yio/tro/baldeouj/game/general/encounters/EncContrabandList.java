package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncContrabandList extends AbstractEncounter{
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
        StringBuilder builder = new StringBuilder();

        String templateText = LanguagesManager.getInstance().getString("contraband_list");
        CountryData currentCountryData = objectsLayer.protagonistManager.getCurrentCountryData();
        // The [state] placeholder in the header is replaced with the current country's name, and a
        // colon is added before the list.
        builder.append(templateText.replace("[state]", currentCountryData.name));
        builder.append(":");

        // An empty forbiddenItems collection leaves just the header and colon.
        for (ItemType type : currentCountryData.forbiddenItems) {
            // A fresh item data object is created for each type only so ItemNamesWorker can
            // produce its name; it is not added anywhere.
            AbstractItemData data = ItemDataFactory.create(type);
            // Each entry starts with "#- " and nothing follows the name, so entries are separated
            // only by that prefix.
            builder.append("#- ");
            builder.append(ItemNamesWorker.getInstance().generateName(data));
        }

        return builder.toString();
    }


    @Override
    public RarityType getRarity() {
        return null;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
