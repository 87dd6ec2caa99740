/*
 * Builds the localized display name, the description and the use-action key for an item.
 * generateName and generateDescription first store the item in the shared itemData field, then
 * dispatch by type to a private helper that reads that field, so the helpers are valid only after
 * one of those entry points has set it. Text comes from LanguagesManager keys built from type
 * names, with placeholders such as [state] and [value] filled from country data, game time or item
 * fields. Country data and the current time come from the ObjectsLayer passed to setObjectsLayer,
 * which has to be set before country-bound items, visas or bonds are named or described.
 */
package yio.tro.baldeouj.game.general.items;

import java.util.Random;

import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.alchemy.AlchemicRecipe;
import yio.tro.baldeouj.game.general.alchemy.AlchemyWorker;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.bleent.BuCardData;
import yio.tro.baldeouj.stuff.name_generator.NameGenerator;

public class ItemNamesWorker {

    private static ItemNamesWorker instance;
    ObjectsLayer objectsLayer;
    /**
     * Item currently being named or described; it is overwritten at the start of each generateName
     * or generateDescription call.
     */
    AbstractItemData itemData;


    /**
     * Drops the cached worker so the next getInstance builds a new one, whose objectsLayer has to
     * be set again.
     */
    public static void initialize() {
        instance = null;
    }


    public static ItemNamesWorker getInstance() {
        if (instance == null) instance = new ItemNamesWorker();
        return instance;
    }


    /**
     * Checks run in order and the first match wins. Any type not matched falls back to the plain
     * localized name with a stack count, so a stack of 3 gets " (x3)".
     */
    public String generateName(AbstractItemData itemData) {
        this.itemData = itemData;

        if (ItemSpecs.isMoney(itemData.type)) return generateMoneyName();
        if (ItemSpecs.isBleentCard(itemData.type)) return generateBleentCardName();
        if (ItemSpecs.isRjombaCard(itemData.type)) return generateRjombaCardName();
        if (itemData.type == ItemType.capsule) return generateCapsuleName();
        if (ItemSpecs.isPassport(itemData.type)) return generatePassportName();
        if (ItemSpecs.isLicense(itemData.type)) return generateLicenseName();
        if (itemData.type == ItemType.visa) return generateVisaName();
        if (itemData.type == ItemType.mini_game) return generateMiniGameName();
        if (itemData.type == ItemType.prophecy) return generateProphecyName();

        return generateDefaultName();
    }


    private String generateProphecyName() {
        return LanguagesManager.getInstance().getString("prophecy");
    }


    /**
     * Potions are tested before the switch, so every potion type gets "drink"; types not listed
     * return "use".
     */
    public String getUseActionKey(ItemType itemType) {
        if (ItemSpecs.isPotion(itemType)) return "drink";

        switch (itemType) {
            case treasure_map:
                return "show";
            case ankh:
                return "squeeze";
            case banana_green:
            case banana_yellow:
            case mushroom_green:
            case crazy_apple:
                return "eat";
            case suspicious_bottle:
            case envelope:
            case time_fridge:
                return "open";
            case boring_notebook:
                return "play";
            case history_notes_a:
            case history_notes_b:
            case history_notes_c:
                return "read";
        }

        return "use";
    }


    /**
     * The index picks a letter by position in the string, so index 0 gives "A" and index 3 gives
     * "E". -1 means no letter, and an index past the string's end throws
     * StringIndexOutOfBoundsException.
     */
    private String generateMiniGameName() {
        IdMiniGame idMiniGame = (IdMiniGame) itemData;
        String typeString = getString("item_" + itemData.type);
        if (idMiniGame.index == -1) return typeString;
        String letter = "ABCEFGHIJKLMN".charAt(idMiniGame.index) + "";
        return typeString + " " + letter;
    }


    /**
     * Appends the name of the visa's country in parentheses after the localized visa name.
     */
    private String generateVisaName() {
        IdVisa idVisa = (IdVisa) itemData;
        String countryName = objectsLayer.countriesManager.getData(idVisa.countryId).name;
        return getString("item_" + itemData.type) + " (" + countryName + ")";
    }


    private String generateLicenseName() {
        return getString("item_" + itemData.type);
    }


    /**
     * Diplomatic passports reuse the default name, and cheap and fake ones show only their
     * localized name. Colored passports add the country name when their color resolves to existing
     * country data.
     */
    private String generatePassportName() {
        if (itemData.type == ItemType.passport_diplomatic) {
            return generateDefaultName();
        }

        String previousPart = getString("item_" + itemData.type);
        if (itemData.type == ItemType.passport_cheap) return previousPart;
        if (itemData.type == ItemType.passport_fake) return previousPart;
        int countryId = ItemConverter.getInstance().getCountryId(itemData.type);
        CountryData countryData = objectsLayer.countriesManager.getData(countryId);
        // A color id with no country data keeps the bare name instead of failing.
        if (countryData == null) return previousPart;

        return previousPart + " (" + countryData.name + ")";
    }


    /**
     * The stack suffix appears only for stacks above 1.
     */
    private String generateDefaultName() {
        return getString("item_" + itemData.type)
                + (itemData.stack > 1 ? " (x" + itemData.stack + ")" : "");
    }


    /**
     * A capsule whose hp is exactly 0 gets a lowercased "dead" marker after its variation name.
     */
    private String generateCapsuleName() {
        IdCapsule idCapsule = (IdCapsule) itemData;
        String hpPart = idCapsule.hp == 0 ? " (" + getString("dead").toLowerCase() + ")" : "";
        return getString("name_" + idCapsule.variationType) + hpPart;
    }


    /**
     * Card data is built from the item type only to recover the card's type name for the lookup
     * key.
     */
    private String generateBleentCardName() {
        BuCardData buCardData = new BuCardData();
        buCardData.setBy(itemData.type);

        return getString("card_name_" + buCardData.type) + " (" + getString("bleent").toLowerCase() + ")";
    }


    private String generateRjombaCardName() {
        return getString("rj_name_" + ItemSpecs.convertToRjCardType(itemData.type)) + " (" + getString("rjomba").toLowerCase() + ")";
    }


    /**
     * The currency name from countriesManager is placed directly before the stack count, and the
     * lowercased text of the item_money_red key follows in parentheses.
     */
    private String generateMoneyName() {
        String countryName = objectsLayer.countriesManager.getCurrencyName(itemData.type);
        String all = getString("item_money_red").toLowerCase();
        return countryName + itemData.stack + " (" + all + ")";
    }


    /**
     * Uses the same shared-field dispatch as generateName but in its own order; unmatched types
     * use the raw item_description_ text.
     */
    public String generateDescription(AbstractItemData itemData) {
        this.itemData = itemData;

        if (ItemSpecs.isBleentCard(itemData.type)) return generateBleentCardDescription();
        if (ItemSpecs.isRjombaCard(itemData.type)) return generateRjombaCardDescription();
        if (ItemSpecs.isMoney(itemData.type)) return generateMoneyDescription();
        if (ItemSpecs.isPassport(itemData.type)) return generatePassportDescription();
        if (ItemSpecs.isLicense(itemData.type)) return generateLicenseDescription();
        if (itemData.type == ItemType.capsule) return generateCapsuleDescription();
        if (itemData.type == ItemType.paper_note) return generateNoteDescription();
        if (itemData.type == ItemType.visa) return generateVisaDescription();
        if (itemData.type == ItemType.bond) return generateBondDescription();
        if (itemData.type == ItemType.prophecy) return generateProphecyDescription();
        if (itemData.type == ItemType.recipe_note) return generateRecipeNoteDescription();

        return getRawDescription();
    }


    /**
     * Joins the localized input names with " + ", then appends " = " and the output name, so
     * inputs A and B with output C give "A + B = C". The index has to be a valid position in
     * AlchemyWorker's recipe list.
     */
    private String generateRecipeNoteDescription() {
        IdRecipeNote idRecipeNote = (IdRecipeNote) itemData;
        AlchemicRecipe recipe = AlchemyWorker.getInstance().recipes.get(idRecipeNote.recipeIndex);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < recipe.input.length; i++) {
            builder.append(LanguagesManager.getInstance().getString("item_" + recipe.input[i]));
            // Leaving out the separator after the last input avoids a trailing " + ".
            if (i < recipe.input.length - 1) {
                builder.append(" + ");
            }
        }
        builder.append(" = ").append(LanguagesManager.getInstance().getString("item_" + recipe.output));
        return builder.toString();
    }


    private String generateProphecyDescription() {
        IdProphecy idProphecy = (IdProphecy) itemData;
        return LanguagesManager.getInstance().getString("prophecy_" + idProphecy.encounterType);
    }


    /**
     * A bond whose timeWhenReady is 0 shows a fixed number. Otherwise [value] is the time left,
     * clamped at 0: ready at 50 with current time 40 gives 10, and with current time 60 gives 0.
     */
    private String generateBondDescription() {
        IdBond idBond = (IdBond) itemData;
        String rawDescription = getRawDescription();
        if (idBond.timeWhenReady == 0) {
            return rawDescription.replace("[value]", "27");
        }
        int difference = idBond.timeWhenReady - objectsLayer.protagonistManager.time;
        difference = Math.max(0, difference);
        return rawDescription.replace("[value]", "" + difference);
    }


    /**
     * Expired visas get a separate message. Otherwise the time left is at least 1, because
     * isExpired returned false; expiry 30 at time 25 gives 5.
     */
    private String generateVisaDescription() {
        IdVisa idVisa = (IdVisa) itemData;

        if (idVisa.isExpired(objectsLayer)) {
            return getString("visa_expired");
        }

        String rawDescription = getRawDescription();
        String stateName = objectsLayer.countriesManager.getData(idVisa.countryId).name;
        int difference = idVisa.expiryTime - objectsLayer.protagonistManager.time;

        return rawDescription
                .replace("[state]", stateName)
                .replace("[value]", difference + "");
    }


    private String getRawDescription() {
        return getString("item_description_" + itemData.type);
    }


    /**
     * Fake licenses use their own text. Real ones fill [state] with the country name and [value]
     * with the lowercased activity of the license type.
     */
    private String generateLicenseDescription() {
        if (itemData.type == ItemType.license_fake) {
            return LanguagesManager.getInstance().getString("item_description_license_fake");
        }

        String licensePart = getString("item_description_license");
        int countryId = ItemConverter.getInstance().getCountryId(itemData.type);
        CountryData countryData = objectsLayer.countriesManager.getData(countryId);
        IdLicense idLicense = (IdLicense) itemData;
        String activityType = getString("activity_" + idLicense.licenseType).toLowerCase();

        // Without country data, a made-up state name is generated from a seed built from the two
        // ordinals, so the same license always shows the same name. Ordinals 1 and 2 give a seed
        // of 133 + 5066 = 5199.
        if (countryData == null) {
            NameGenerator nameGenerator = objectsLayer.countriesManager.createNameGenerator();
            long seed = idLicense.licenseType.ordinal() * 133 + itemData.type.ordinal() * 2533;
            nameGenerator.setRandom(new Random(seed));
            return licensePart
                    .replace("[state]", nameGenerator.generate())
                    .replace("[value]", activityType);
        }

        return licensePart
                .replace("[state]", countryData.name)
                .replace("[value]", activityType);
    }


    /**
     * Diplomatic, cheap and fake passports return fixed texts; colored ones fill [state] with
     * their country's name.
     */
    private String generatePassportDescription() {
        if (itemData.type == ItemType.passport_diplomatic) return getRawDescription();
        if (itemData.type == ItemType.passport_cheap) {
            return getString("item_description_passport_cheap");
        }
        if (itemData.type == ItemType.passport_fake) {
            return getString("item_description_passport_fake");
        }

        String passportPart = getString("item_description_passport");
        int countryId = ItemConverter.getInstance().getCountryId(itemData.type);
        CountryData countryData = objectsLayer.countriesManager.getData(countryId);
        if (countryData == null) {
            // With no country data, the made-up name is seeded from the item's position: x 2 and y
            // 3 give 26 + 51 = 77, so an item at the same place keeps the same name.
            return passportPart.replace("[state]", generateRandomCountryName(itemData.x * 13L + itemData.y * 17L));
        }

        return passportPart
                .replace("[state]", countryData.name);
    }


    private String generateRandomCountryName(long seed) {
        return objectsLayer.countriesManager.generateRandomCountryName(seed);
    }


    private String generateRjombaCardDescription() {
        return getString("rj_description_" + ItemSpecs.convertToRjCardType(itemData.type));
    }


    private String generateBleentCardDescription() {
        BuCardData buCardData = new BuCardData();
        buCardData.setBy(itemData.type);

        return getString("card_description_" + buCardData.type);
    }


    /**
     * Money whose color has no country data is described as fake money.
     */
    private String generateMoneyDescription() {
        String moneyPart = getRawDescription();
        int countryId = ItemConverter.getInstance().getCountryId(itemData.type);
        CountryData countryData = objectsLayer.countriesManager.getData(countryId);
        if (countryData == null) {
            return getString("item_description_money_fake");
        }

        return moneyPart
                .replace("[state]", countryData.name);
    }


    /**
     * Only the countries note type gets extra text: a "# #" gap followed by the countries report.
     */
    private String generateNoteDescription() {
        IdPaperNote idPaperNote = (IdPaperNote) itemData;
        PnType type = idPaperNote.pnType;
        String result = getString("note_" + type);

        switch (type) {
            case countries:
                result += "# #" + generateCountriesReport();
                break;
        }

        return result;
    }


    /**
     * Writes one entry per country: its name, a colon and its lowercased difficulty label, each
     * ending in "#", so the report ends with a trailing "#".
     */
    private String generateCountriesReport() {
        StringBuilder reportBuilder = new StringBuilder();

        for (CountryData countryData : objectsLayer.countriesManager.dataList) {
            String stateDifficulty = getString("country_difficulty" + countryData.difficulty).toLowerCase();
            reportBuilder.append(countryData.name);
            reportBuilder.append(": ");
            reportBuilder.append(stateDifficulty);
            reportBuilder.append("#");
        }

        return reportBuilder.toString();
    }


    /**
     * Strength is the variation's strength divided by VariationsStorage's maxStrength, as a
     * truncated whole percent. Hp is the stored fraction times the variation's max hp, also
     * truncated.
     */
    private String generateCapsuleDescription() {
        IdCapsule idCapsule = (IdCapsule) itemData;
        String variationName = getString("name_" + idCapsule.variationType).toLowerCase();
        Variation v = VariationsStorage.getInstance().getVariation(idCapsule.variationType);
        int strength = (int) (v.strength / VariationsStorage.getInstance().maxStrength * 100);
        int maxHp = v.hp;
        int hp = (int) (idCapsule.hp * maxHp);
        // A capsule with any hp left never shows 0: a fraction of 0.01 of max 50 gives 0.5, which
        // truncates to 0 and is raised to 1.
        if (idCapsule.hp > 0) {
            hp = Math.max(1, hp);
        }

        return " #"
                + getString("variation") + ": " + variationName
                + "#Hp: " + hp + " / " + maxHp
                + "#" + getString("strength") + ": " + strength + "%"
                + "# #" + getString("desc_" + idCapsule.variationType);
    }


    private String getString(String key) {
        return LanguagesManager.getInstance().getString(key);
    }


    public void setObjectsLayer(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
    }
}
