/*
 * Holds one country's state: id, name and the currency derived from it, difficulty, contraband and
 * license rules, corruption, and the nodes and geometric centre that CountriesManager fills in.
 * Each frame, moveVisually fades the name label by camera zoom and centres it on
 * geometricalCenter. encode and decode keep only id, name, difficulty, forbidden items, corruption
 * and licensed activities; the rest is rebuilt afterwards. The constructor reads the camera
 * controller through countriesManager, so that chain must exist before any country is created.
 */
package yio.tro.baldeouj.game.general;

import java.util.ArrayList;
import java.util.Arrays;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.game.general.items.MoneySymbol;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class CountryData implements Encodeable, Comparable<CountryData> {

    CountriesManager countriesManager;
    public int countryId;
    public String name;
    public int difficulty;
    public PointYio geometricalCenter;
    /**
     * Written by CountriesManager.updateDistances and used only by compareTo to rank countries.
     */
    float distance;
    public RenderableTextYio viewText;
    public RectangleYio viewBounds;
    public float viewScale;
    public FactorYio alphaFactor;
    public String currency;
    float zoomCutValue;
    public ArrayList<ItemType> forbiddenItems;
    public double corruption;
    public ArrayList<LicenseType> licensedActivities;
    /**
     * Looked up from difficulty in updateAverageStrength.
     */
    public double averageStrength;
    public ArrayList<Node> nodes;


    public CountryData(CountriesManager countriesManager) {
        this.countriesManager = countriesManager;
        countryId = -1;
        name = null;
        difficulty = -1;
        geometricalCenter = new PointYio();
        distance = 0;
        viewText = new RenderableTextYio();
        viewText.setFont(Fonts.giantFont);
        viewBounds = new RectangleYio();
        viewScale = 5;
        updateZoomCutValue();
        alphaFactor = new FactorYio();
        currency = null;
        forbiddenItems = new ArrayList<>();
        corruption = 0;
        licensedActivities = new ArrayList<>();
        nodes = new ArrayList<>();
    }


    private void updateZoomCutValue() {
        CameraController cameraController = countriesManager.objectsLayer.gameController.cameraController;
        float zmax = cameraController.zoomMaximum;
        float zmin = cameraController.zoomMinimum;
        // Sets the cut 70% of the way from minimum to maximum zoom, e.g. zoom 1 to 3 gives 2.4.
        zoomCutValue = zmin + 0.7f * (zmax - zmin);
    }


    public void setName(String name) {
        this.name = name;

        // view text needs name for metrics
        viewText.setString(this.name);
        viewText.updateMetrics();
        // The currency is derived from the name, so CountriesManager's clash check only works
        // after setName has run.
        updateCurrency();
    }


    private void updateCurrency() {
        currency = MoneySymbol.convertToCurrency(name);
    }


    void moveVisually() {
        // The factor is moved before the checks, so a fade started in this frame begins moving on
        // the next one.
        alphaFactor.move();
        checkToFadeIn();
        checkToFadeOut();
        updateViewTextPosition();
        updateViewBounds();
    }


    private void checkToFadeOut() {
        if (alphaFactor.isInDestroyState()) return;
        // Fades out once the view zoom is at or below the cut value.
        if (getViewZoomLevel() > zoomCutValue) return;

        alphaFactor.destroy(MovementType.lighty, 3);
    }


    private void checkToFadeIn() {
        if (alphaFactor.isInAppearState()) return;
        // Fades in once the view zoom is at or above the cut value.
        if (getViewZoomLevel() < zoomCutValue) return;

        alphaFactor.appear(MovementType.approach, 2);
    }


    private float getViewZoomLevel() {
        return countriesManager.objectsLayer.gameController.cameraController.viewZoomLevel;
    }


    private void updateViewBounds() {
        viewBounds.setBy(viewText.bounds);
        viewBounds.increase(Yio.uiFrame.height * 0.01f);
    }


    private void updateViewTextPosition() {
        // Offsets by half the text's width and height so the label sits centred on
        // geometricalCenter.
        viewText.position.x = geometricalCenter.x - viewText.width / 2;
        viewText.position.y = geometricalCenter.y + viewText.height / 2;
        viewText.updateBounds();
    }


    public void onAdvancedStuffCreated() {
        updateAverageStrength();
        updateNodes();
    }


    void updateNodes() {
        nodes.clear();
        for (Node node : countriesManager.objectsLayer.worldGraphManager.nodes) {
            if (node.countryId != countryId) continue;
            nodes.add(node);
        }
    }


    private void updateAverageStrength() {
        double[] values = new double[]{1.5, 3, 4, 9};
        // Difficulty indexes this table directly: 0 gives 1.5 and 3 gives 9; any value outside 0
        // to 3 throws an index exception.
        averageStrength = values[difficulty];
    }


    /**
     * Keeps a number of license types equal to difficulty by removing random entries, so
     * difficulty 0 requires no licenses. If resource_trading is picked for removal, one reroll is
     * made, which makes it more likely to stay.
     */
    public void randomizeLicensedActivities() {
        licensedActivities.clear();
        int quantity = difficulty;
        ArrayList<LicenseType> list = new ArrayList<>(Arrays.asList(LicenseType.values()));
        while (list.size() > quantity) {
            int index = YioGdxGame.random.nextInt(list.size());
            if (list.get(index) == LicenseType.resource_trading) {
                index = YioGdxGame.random.nextInt(list.size());
            }
            list.remove(index);
        }
        licensedActivities.addAll(list);
    }


    public void randomizeForbiddenItems() {
        forbiddenItems.clear();

        // Gives 1 to 5 entries, all distinct, because getItemTypeToForbid rejects types that are
        // already forbidden.
        int quantity = 1 + YioGdxGame.random.nextInt(5);
        for (int i = 0; i < quantity; i++) {
            ItemType itemTypeToForbid = getItemTypeToForbid();
            forbiddenItems.add(itemTypeToForbid);
        }
    }


    private ItemType getItemTypeToForbid() {
        ItemType itemType;

        // Redraws until the type is not capsule, fuel, a document or already forbidden, which
        // includes the three fixed contraband types.
        do {
            int index = YioGdxGame.random.nextInt(ItemType.values().length);
            itemType = ItemType.values()[index];
        } while (itemType == ItemType.capsule
                || itemType == ItemType.fuel
                || isForbidden(itemType)
                || ItemSpecs.isDocument(itemType));

        return itemType;
    }


    public boolean isContraband(ItemType itemType) {
        return isForbidden(itemType);
    }


    boolean isForbidden(ItemType itemType) {
        // These three types count as contraband in every country, whatever forbiddenItems holds.
        if (itemType == ItemType.license_fake) return true;
        if (itemType == ItemType.passport_fake) return true;
        if (itemType == ItemType.wealth_potion) return true;
        return forbiddenItems.contains(itemType);
    }


    public boolean isHardestCountry() {
        // With four countries ranked from 0, difficulty 3 is the top rank.
        return difficulty == 3;
    }


    public boolean isLicenseRequired(LicenseType licenseType) {
        return licensedActivities.contains(licenseType);
    }


    @Override
    public String encode() {
        // The field order must match the split indexes 0 to 5 used by decode.
        return countryId + "&" +
                name + "&" +
                difficulty + "&" +
                encodeForbiddenItems() + "&" +
                Yio.roundUp(corruption) + "&" +
                encodeLicensedActivities();
    }


    private String encodeLicensedActivities() {
        // "-" marks an empty list, and decode treats anything shorter than three characters as
        // empty.
        if (licensedActivities.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (LicenseType licenseType : licensedActivities) {
            builder.append(licenseType);
            builder.append(" ");
        }
        return builder.toString();
    }


    private String encodeForbiddenItems() {
        if (forbiddenItems.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (ItemType itemType : forbiddenItems) {
            builder.append(itemType);
            builder.append(" ");
        }
        return builder.toString();
    }


    public void decode(String source) {
        String[] split = source.split("&");
        countryId = Integer.valueOf(split[0]);
        // Goes through setName so the currency and label metrics are rebuilt from the loaded name.
        setName(split[1]);
        difficulty = Integer.valueOf(split[2]);
        decodeForbiddenItems(split[3]);
        corruption = Double.valueOf(split[4]);
        decodeLicensedActivities(split[5]);
    }


    private void decodeLicensedActivities(String source) {
        licensedActivities.clear();
        // Chunks under three characters, such as the "-" marker or the empty piece after a
        // trailing space, add nothing.
        if (source.length() < 3) return;
        for (String chunk : source.split(" ")) {
            if (chunk.length() < 3) continue;
            LicenseType licenseType = LicenseType.valueOf(chunk);
            licensedActivities.add(licenseType);
        }
    }


    private void decodeForbiddenItems(String source) {
        forbiddenItems.clear();
        if (source.length() < 3) return;
        for (String chunk : source.split(" ")) {
            if (chunk.length() < 3) continue;
            ItemType itemType = ItemType.valueOf(chunk);
            forbiddenItems.add(itemType);
        }
    }


    @Override
    public int compareTo(CountryData o) {
        // Casting to int truncates the difference, so distances less than 1 apart compare equal,
        // e.g. 2.7 and 2.2 give 0.
        return (int) (distance - o.distance);
    }

}
