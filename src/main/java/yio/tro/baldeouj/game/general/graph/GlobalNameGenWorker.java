/*
 * Builds one random-name generator per kind of map node and returns the one that fits a given
 * NodeType, all held in one shared, lazily created instance. The constructor fills every generator
 * field through one init method per field, and getGenerator maps a node type to one of those
 * fields. Each init method registers word or letter groups under single-character keys and adds
 * masks written in those same characters, so the mask "a b" refers to the groups keyed "a" and
 * "b". initialize throws the shared instance away and builds a new one at once.
 */
package yio.tro.baldeouj.game.general.graph;

import yio.tro.baldeouj.stuff.name_generator.NameGenerator;

public class GlobalNameGenWorker {

    public NameGenerator genPoliceStation;
    public NameGenerator genBoss;
    public NameGenerator genCapital;
    public NameGenerator genResidential;
    public NameGenerator genBank;
    public NameGenerator genGasStation;
    public NameGenerator genBar;
    public NameGenerator genWorkshop;
    public NameGenerator genLogistics;
    public NameGenerator genCommercial;
    public NameGenerator genDefault;
    /**
     * Stays null until the first getInstance or initialize call.
     */
    private static GlobalNameGenWorker instance;


    /**
     * Each init method assigns only its own field, so the order of these calls does not change the
     * result, and all eleven generators exist before the constructor returns.
     */
    public GlobalNameGenWorker() {
        initDefault();
        initCommercial();
        initLogistics();
        initWorkshop();
        initBar();
        initGasStation();
        initBank();
        initBoss();
        initCapital();
        initPoliceStation();
        initResidential();
    }


    /**
     * Enum cases match by label, so listing default first hides none of the cases below it. boss
     * and mini_boss share genBoss, and any NodeType not listed gets genDefault. A null nodeType
     * throws NullPointerException, as with any switch on an enum.
     */
    public NameGenerator getGenerator(NodeType nodeType) {
        switch (nodeType) {
            default:
                return genDefault;
            case commercial:
                return genCommercial;
            case logistics:
                return genLogistics;
            case workshop:
                return genWorkshop;
            case bar:
                return genBar;
            case gas_station:
                return genGasStation;
            case bank:
                return genBank;
            case boss:
            case mini_boss:
                return genBoss;
            case capital:
                return genCapital;
            case police_station:
                return genPoliceStation;
            case residential:
                return genResidential;
        }
    }


    private void initResidential() {
        genResidential = new NameGenerator();
        genResidential.addGroup("a", "Vista Grand Emerald Haven Sunset Riverstone Harbor Aurora Oakwood Luxury Lux Diamond Golden Parkside Veranda Affordable Skyline Whispering Royal Cozy");
        genResidential.addGroup("b", "Apartments Apartments Apartments Residences Condominiums Gardens Estates Lofts Suites Hotel Motel");
        genResidential.addMask("a b");
        genResidential.setCapitalize(true);
    }


    /**
     * The fixed text "Police Dept. " contains no 'b' or '3', so only the trailing bb-33 uses
     * groups: consonant letters and digits from 2 to 9. This generator and genDefault are the only
     * two without a setCapitalize call.
     */
    private void initPoliceStation() {
        genPoliceStation = new NameGenerator();
        genPoliceStation.addGroup("b", "Q W R R T T P P S S F F G H H K K L L Z X C V B N N M");
        genPoliceStation.addGroup("3", "2 3 4 5 6 7 8 9");
        genPoliceStation.addMask("Police Dept. bb-33");
    }


    /**
     * "a" holds vowels, "b" and "v" hold consonants, and "r" also holds the clusters "tr" and
     * "rp". The twelve masks are five to seven keys long.
     */
    private void initCapital() {
        genCapital = new NameGenerator();
        genCapital.addGroup("a", "a a o o u y e");
        genCapital.addGroup("b", "t p d g k l b");
        genCapital.addGroup("r", "r t tr p rp s d z");
        genCapital.addGroup("v", "w f h l v n m");
        genCapital.addMask("baaba");
        genCapital.addMask("baabava");
        genCapital.addMask("babaa");
        genCapital.addMask("babaava");
        genCapital.addMask("babaaba");
        genCapital.addMask("bavaa");
        genCapital.addMask("baava");
        genCapital.addMask("baara");
        genCapital.addMask("baarava");
        genCapital.addMask("baaraba");
        genCapital.addMask("baraa");
        genCapital.addMask("baraar");
        genCapital.setCapitalize(true);
    }


    /**
     * Uses the same consonant groups as genCapital but a vowel group without e and y. "baara" is
     * added twice, so seven masks come from six distinct patterns.
     */
    private void initBoss() {
        genBoss = new NameGenerator();
        genBoss.addGroup("a", "a a o o u");
        genBoss.addGroup("b", "t p d g k l b");
        genBoss.addGroup("r", "r t tr p rp s d z");
        genBoss.addGroup("v", "w f h l v n m");
        genBoss.addMask("baara");
        genBoss.addMask("raaba");
        genBoss.addMask("ravaa");
        genBoss.addMask("baara");
        genBoss.addMask("baraa");
        genBoss.addMask("raraa");
        genBoss.addMask("raara");
        genBoss.setCapitalize(true);
    }


    /**
     * "Bank" is written four times in the suffix group "q", and the mask "aa q" is added twice.
     */
    private void initBank() {
        genBank = new NameGenerator();
        genBank.addGroup("a", "Summit Prime Trust Golden Heritage Capital Legacy Financial Royal");
        genBank.addGroup("q", "Bank Bank Bank Bank Group Trust Finances Corp Corporation Inc Incorporated Ltd");
        genBank.addMask("a q");
        genBank.addMask("aa q");
        genBank.addMask("aa q");
        genBank.setCapitalize(true);
    }


    /**
     * In "aa 3000", '3' is a group key drawing from 2, 3, 4, 5 or 7, while '0' has no group here.
     * "aa" makes up three of the five masks.
     */
    private void initGasStation() {
        genGasStation = new NameGenerator();
        genGasStation.addGroup("a", "Fuel Fuel Gas Gas Rapid Fill Express Power Hub Pump Quick Stop Green Green Turbo Turbo Speedy Eco Eco");
        genGasStation.addGroup("3", "2 3 4 5 7");
        genGasStation.addMask("aa");
        genGasStation.addMask("aa");
        genGasStation.addMask("aa");
        genGasStation.addMask("aaa");
        genGasStation.addMask("aa 3000");
        genGasStation.setCapitalize(true);
    }


    /**
     * Uses the same syllable groups as genBoss, and every mask ends with a space and the key "q",
     * whose list holds venue words such as bar, pub and inn.
     */
    private void initBar() {
        genBar = new NameGenerator();
        genBar.addGroup("a", "a a o o u");
        genBar.addGroup("b", "t p d g k l b");
        genBar.addGroup("r", "r t tr p rp s d z");
        genBar.addGroup("v", "w f h l v n m");
        genBar.addGroup("q", "bar bar bar lounge tavern saloon nectar pub pub club inn bistro");
        genBar.addMask("baaba q");
        genBar.addMask("babaa q");
        genBar.addMask("bavaa q");
        genBar.addMask("baava q");
        genBar.addMask("baara q");
        genBar.addMask("baraa q");
        genBar.addMask("baraar q");
        genBar.setCapitalize(true);
    }


    private void initWorkshop() {
        genWorkshop = new NameGenerator();
        genWorkshop.addGroup("a", "a a o o e u");
        genWorkshop.addGroup("b", "t p d g k l b");
        genWorkshop.addGroup("r", "r t tr p rp s d z");
        genWorkshop.addGroup("v", "w f h l v n m");
        genWorkshop.addGroup("3", "2 3 4 5 6 7 8 9");
        genWorkshop.addMask("baba-33");
        genWorkshop.addMask("avara-33");
        genWorkshop.addMask("rava-33");
        genWorkshop.addMask("babar-33");
        genWorkshop.addMask("vavar-33");
        genWorkshop.addMask("bara-33");
        genWorkshop.addMask("araba-33");
        genWorkshop.setCapitalize(true);
    }


    /**
     * Uses the same groups a, b, r, v and the same seven masks as genCommercial; only the "q" word
     * list differs.
     */
    private void initLogistics() {
        genLogistics = new NameGenerator();
        genLogistics.addGroup("a", "a a o o e u");
        genLogistics.addGroup("b", "t p d g k l b");
        genLogistics.addGroup("r", "r t tr p rp s d z");
        genLogistics.addGroup("v", "w f h l v n m");
        genLogistics.addGroup("q", "Logistics Transportation Distribution Express Transit Cargo Services Courier Transport Delivery Hub");
        genLogistics.addMask("babaav q");
        genLogistics.addMask("avaraba q");
        genLogistics.addMask("ravaar q");
        genLogistics.addMask("babar q");
        genLogistics.addMask("vavar q");
        genLogistics.addMask("baraab q");
        genLogistics.addMask("ararab q");
        genLogistics.setCapitalize(true);
    }


    private void initCommercial() {
        genCommercial = new NameGenerator();
        genCommercial.addGroup("a", "a a o o e u");
        genCommercial.addGroup("b", "t p d g k l b");
        genCommercial.addGroup("r", "r t tr p rp s d z");
        genCommercial.addGroup("v", "w f h l v n m");
        genCommercial.addGroup("q", "Incorporated Corporation Enterprise Industries Group Ventures Solutions Ltd Inc Corp Dynamics Systems Consulting Entertainment Technologies Consortium");
        genCommercial.addMask("babaav q");
        genCommercial.addMask("avaraba q");
        genCommercial.addMask("ravaar q");
        genCommercial.addMask("babar q");
        genCommercial.addMask("vavar q");
        genCommercial.addMask("baraab q");
        genCommercial.addMask("ararab q");
        genCommercial.setCapitalize(true);
    }


    /**
     * Groups of single uppercase letters and digits, with masks of one or two letters, a dash and
     * two or three digits. "ba-333" fills two of the four masks.
     */
    private void initDefault() {
        genDefault = new NameGenerator();
        genDefault.addGroup("a", "E E Y Y Y U U A");
        genDefault.addGroup("b", "Q W R R T T P P S S F F G H H K K L L Z X C V B N N M");
        genDefault.addGroup("3", "2 3 4 5 6 7 8 9");
        genDefault.addMask("ba-333");
        genDefault.addMask("ba-333");
        genDefault.addMask("bb-333");
        genDefault.addMask("bb-33");
    }


    /**
     * Clearing instance first forces getInstance to build a fresh worker, so every generator is
     * rebuilt.
     */
    public static void initialize() {
        instance = null;
        getInstance();
    }


    public static GlobalNameGenWorker getInstance() {
        if (instance == null) instance = new GlobalNameGenWorker();
        return instance;
    }
}
