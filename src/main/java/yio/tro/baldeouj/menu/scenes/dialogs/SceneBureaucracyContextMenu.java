/*
 * Context menu of bureaucracy services: a paid commercial registry lookup, paying the
 * protagonist's fine, a paid database query, and one consulate entry for each other country. Paid
 * services compare the money held in the current node's country with a fixed price, deduct it, and
 * then act. The database query goes through the on-screen keyboard and ends by launching a
 * database_profile encounter with the typed text.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.encounters.EncDatabaseProfile;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneBureaucracyContextMenu extends AbstractContextMenu{

    /**
     * Prices in the units that generateMoneyString and subtractMoney take.
     */
    public static final int registry_price = 10;
    public static final int database_price = 300;

    @Override
    public void loadItems() {
        ArrayList<ButtonData> buttonDatas = generateConsulatesList();
        // Three fixed entries come first and the consulates follow from index 3. For example, with
        // five countries, four consulates are listed, giving seven items.
        ButtonData[] buttonData = new ButtonData[buttonDatas.size() + 3];
        buttonData[0] = new ButtonData(getCommercialRegistryName(), getRegistryReaction());
        buttonData[1] = new ButtonData(generatePayFineName(), getPayFineReaction());
        buttonData[2] = new ButtonData(LanguagesManager.getInstance().getString("database"), getDatabaseReaction());
        for (int i = 0; i < buttonDatas.size(); i++) {
            buttonData[i + 3] = buttonDatas.get(i);
        }
        contextMenuElement.loadItems(buttonData);
    }


    private Reaction getDatabaseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onDatabaseButtonClicked();
            }
        };
    }


    private void onDatabaseButtonClicked() {
        // Without an active investigation, only a toast appears and this menu stays open.
        if (!getObjectsLayer().detectiveManager.isInvestigationActive()) {
            Scenes.toast.show("no_active_investigations");
            return;
        }
        // The capital dialog and this menu close before the keyboard opens. The keyboard value is
        // then cleared and the hint shows the price.
        Scenes.capitalDialog.destroy();
        destroy();
        Scenes.keyboard.create();
        Scenes.keyboard.setValue("");
        Scenes.keyboard.setHint(generateDatabaseHint());
        Scenes.keyboard.setReaction(new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String buffer) {
                // Empty input is ignored, so nothing is charged. Charging happens only after
                // non-empty text is submitted.
                if (buffer.length() == 0) return;
                onPersonProfileRequested(buffer);
            }
        });
    }


    private void onPersonProfileRequested(String buffer) {
        // check money
        ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
        int countryId = protagonistManager.currentNode.countryId;
        int money = protagonistManager.countMoney(countryId);
        if (money < database_price) {
            Scenes.toast.show(
                    InventoryUiElement.generateNotEnoughMoneyString(
                            getObjectsLayer().countriesManager,
                            countryId,
                            database_price,
                            money
                    )
            );
            return;
        }
        protagonistManager.subtractMoney(countryId, database_price);
        // The charge is announced through the capital dialog's sayAboutMoneySubtraction, which
        // labels it with the "database" key.
        Scenes.capitalDialog.sayAboutMoneySubtraction(database_price, "database");

        // The typed text reaches the encounter through the static EncDatabaseProfile.buffer, so
        // the field must be set before the encounter is created and launched.
        EncDatabaseProfile.buffer = buffer;
        getObjectsLayer().encountersManager.factory.create(EncounterType.database_profile).launch();
    }


    private String generateDatabaseHint() {
        return LanguagesManager.getInstance()
                .getString("database_hint")
                .replace("[price]", getObjectsLayer().countriesManager.generateMoneyString(database_price));
    }


    private ArrayList<ButtonData> generateConsulatesList() {
        ArrayList<ButtonData> result = new ArrayList<>();
        CountryData currentCountryData = getObjectsLayer().protagonistManager.getCurrentCountryData();
        String consulateString = LanguagesManager.getInstance().getString("consulate").toLowerCase();
        for (final CountryData countryData : getObjectsLayer().countriesManager.dataList) {
            // The current country is skipped by reference identity, so it gets no consulate entry.
            if (countryData == currentCountryData) continue;
            // A label looks like "<country name> <consulate word in lower case>".
            String name = countryData.name + " " + consulateString;
            ButtonData buttonData = new ButtonData(name, new Reaction() {
                @Override
                protected void apply() {
                    SceneBureaucracyContextMenu.this.destroy();
                    Scenes.capitalDialog.destroy();
                    // The chosen country is stored on the consulate dialog before create, so it is
                    // in place when that scene builds. Each reaction captures its own loop
                    // variable.
                    Scenes.consulateDialog.countryData = countryData;
                    Scenes.consulateDialog.create();
                }
            });
            result.add(buttonData);
        }
        return result;
    }


    private Reaction getRegistryReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onCommercialRegistryClicked();
            }
        };
    }


    private void onCommercialRegistryClicked() {
        // This menu closes before the money check. On a shortfall, only the toast appears and the
        // capital dialog stays open.
        destroy();

        // check money
        ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
        int countryId = protagonistManager.currentNode.countryId;
        int money = protagonistManager.countMoney(countryId);
        if (money < registry_price) {
            Scenes.toast.show(
                    InventoryUiElement.generateNotEnoughMoneyString(
                            getObjectsLayer().countriesManager,
                            countryId,
                            registry_price,
                            money
                    )
            );
            return;
        }
        // On success, the capital dialog closes and an "information received" message is shown.
        protagonistManager.subtractMoney(countryId, registry_price);
        Scenes.capitalDialog.destroy();
        Scenes.simulationOverlay.say(languagesManager.getString("information_received"));

        // scout registered nodes of the current country
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.countryId != countryId) continue;
            if (!isInRegistry(node)) continue;
            // Nodes already scouted, or in any later ScoutState by ordinal, are left alone. The
            // rest of this country's registry nodes get the player's sight, become scouted, and
            // have the fog cleared at their center.
            if (node.scoutState.ordinal() >= ScoutState.scouted.ordinal()) continue;
            getObjectsLayer().scoutingManager.castPlayerSight(node);
            node.setScoutState(ScoutState.scouted, true);
            getObjectsLayer().fogManager.scout(node.position.center);
        }
    }


    private boolean isInRegistry(Node node) {
        // Only gas stations, workshops, police stations and banks are listed in the registry.
        // Every other node type returns false.
        switch (node.type) {
            default:
                return false;
            case gas_station:
            case workshop:
            case police_station:
            case bank:
                return true;
        }
    }


    private String getCommercialRegistryName() {
        // The label shows the registry price, for example "<commercial registry> (<price for
        // 10>)".
        return LanguagesManager.getInstance().getString("commercial_registry") +
                " (" + getObjectsLayer().countriesManager.generateMoneyString(registry_price) + ")";
    }


    private String generatePayFineName() {
        String base = LanguagesManager.getInstance().getString("quest_name_pay_fine");
        // The label shows the protagonist's current fine amount.
        int fineAmount = getObjectsLayer().protagonistManager.getFine();
        String priceString = getObjectsLayer().countriesManager.generateMoneyString(fineAmount);
        return base + " (" + priceString + ")";
    }


    private Reaction getPayFineReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The menu closes and the payment is left to protagonistManager.payFine. No money
                // check is made here.
                SceneBureaucracyContextMenu.this.destroy();
                SceneBureaucracyContextMenu.this.getObjectsLayer().protagonistManager.payFine();
            }
        };
    }
}
