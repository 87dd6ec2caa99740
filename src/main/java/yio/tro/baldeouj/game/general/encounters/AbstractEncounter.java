/*
 * Base for dialog-driven encounters. A subclass builds a tree of EncounterNode objects in
 * createRootNode, and launch shows the root in the encounter scene. The button reactions built
 * here move between nodes, start arena battles, mini-games and card games, charge for services and
 * hand out rewards. They all read and change the protagonist through the ObjectsLayer passed to
 * initialize, which must be called before any reaction runs. The parameters of the last battle are
 * kept so that a later reward can gain a capsule of an enemy variation, and the luck and unluck
 * buffs force chance checks and bribes to pass or fail.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.buffs.BuffType;
import yio.tro.baldeouj.game.general.graph.SndCheckpoint;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.arena.ArParameters;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.bleent.BleentGlobalWorker;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeParameters;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.rjomba.RjombaGlobalWorker;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.AbstractDialogScene;
import yio.tro.baldeouj.menu.scenes.dialogs.AbstractMgeScene;
import yio.tro.baldeouj.menu.scenes.options.StatisticsWorker;

public abstract class AbstractEncounter {

    /**
     * Set by doLaunchBattle and read by checkToModifyReward. It stays null until a battle has been
     * launched from this encounter, and while it is null rewards are never modified.
     */
    private ArParameters lastBattleParameters;
    ObjectsLayer objectsLayer;
    public EncounterNode rootNode;
    /**
     * Rebuilt from the protagonist's living capsules on each battle launch. The arena receives
     * this same list object as availableDronesLink.
     */
    protected ArrayList<Variation> protagonistDrones;
    public EncounterType type;
    /**
     * Scratch list reused by checkToFlatten, so a substitute can be picked from the team minus the
     * chosen member without touching the team itself.
     */
    private ArrayList<Variation> tempVariations;


    public AbstractEncounter() {
        objectsLayer = null;
        rootNode = null;
        protagonistDrones = new ArrayList<>();
        type = null;
        tempVariations = new ArrayList<>();
    }


    public void initialize(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
    }


    /**
     * Launches at the country's normal strength, a multiplier of 1.
     */
    protected Reaction getLaunchBattleReaction(final Reaction victoryReaction) {
        return getLaunchBattleReaction(1, victoryReaction);
    }


    protected Reaction getLaunchBattleReaction(final float strengthMultiplier, final Reaction victoryReaction) {
        return new Reaction() {
            @Override
            protected void apply() {
                onLaunchBattleRequested(strengthMultiplier, victoryReaction);
            }
        };
    }


    /**
     * If the protagonist can evade, the battle is deferred: the evade context menu receives the
     * multiplier, the victory reaction and this encounter, and the encounter scene stays open.
     * Otherwise the scene closes and the battle starts at once.
     */
    private void onLaunchBattleRequested(float strengthMultiplier, Reaction victoryReaction) {
        if (objectsLayer.protagonistManager.canEvade()) {
            Scenes.evadeContextMenu.create();
            Scenes.evadeContextMenu.contextMenuElement.setDialogButton(AbstractDialogScene.lastButtonClicked);
            Scenes.evadeContextMenu.loadItems();
            Scenes.evadeContextMenu.setStrengthMultiplier(strengthMultiplier);
            Scenes.evadeContextMenu.setVictoryReaction(victoryReaction);
            Scenes.evadeContextMenu.setEncounter(this);
            return;
        }
        doCloseScene();
        doLaunchBattle(strengthMultiplier, victoryReaction);
    }


    protected Reaction getMiniGameReaction(final AbstractMgeScene scene, final MgeParameters parameters) {
        return new Reaction() {
            @Override
            protected void apply() {
                doLaunchMiniGame(scene, parameters);
            }
        };
    }


    /**
     * Paid-service button. With too little money in the current country's currency, only a toast
     * is shown. Otherwise the price is subtracted, the payment is announced using the localized
     * key, the follow-up reaction runs, and only then is the encounter scene closed.
     */
    protected Reaction getServiceReaction(final String key, final int price, final Reaction afterPaymentReaction) {
        return new Reaction() {
            @Override
            protected void apply() {
                if (!doesProtagonistHaveEnoughMoney(price)) {
                    showNotEnoughMoneyToast(price);
                    return;
                }
                objectsLayer.protagonistManager.subtractMoney(getCurrentCountryId(), price);
                sayAboutMoneySubtraction(price, key);
                afterPaymentReaction.perform(menuControllerYio);
                doCloseScene();
            }
        };
    }


    /**
     * Card-game button. The ticket price is checked against the current country's money, then the
     * bleent or rjomba game starts with a stake of twice the ticket (a ticket of 50 gives 100).
     * The ticket is taken and the encounter scene destroyed only if launchGame returns true.
     */
    protected Reaction getCardGameReaction(final boolean bleent, final int ticketPrice) {
        return new Reaction() {
            @Override
            protected void apply() {
                int countryId = getCurrentCountryId();
                ProtagonistManager pm = objectsLayer.protagonistManager;
                if (pm.countMoney(countryId) < ticketPrice) {
                    showNotEnoughMoneyToast(ticketPrice);
                    return;
                }
                if (bleent) {
                    if (!BleentGlobalWorker.getInstance().launchGame(pm, ticketPrice * 2)) return;
                } else {
                    if (!RjombaGlobalWorker.getInstance().launchGame(pm, ticketPrice * 2)) return;
                }
                Scenes.encounter.destroy();
                pm.subtractMoney(countryId, ticketPrice);
            }
        };
    }


    /**
     * Starts an arena battle using the protagonist's living drones. With none, the zero-drones
     * scene is shown with the defeat reaction instead. The enemy strength is the multiplier times
     * the current country's average strength.
     */
    public void doLaunchBattle(float strengthMultiplier, Reaction victoryReaction) {
        updateProtagonistDrones();

        if (protagonistDrones.size() == 0) {
            Scenes.zeroDrones.setDefeatReaction(getDefeatReaction());
            Scenes.zeroDrones.create();
            return;
        }

        Scenes.arena.create();
        lastBattleParameters = new ArParameters();
        lastBattleParameters.enemyTeam = generateEnemyTeam(strengthMultiplier);
        lastBattleParameters.availableDronesLink = protagonistDrones;
        lastBattleParameters.defeatReaction = getDefeatReaction();
        lastBattleParameters.victoryReaction = victoryReaction;
        lastBattleParameters.drawReaction = getDrawReaction();
        lastBattleParameters.slightlyDamageEnemy = true;

        // Must run after lastBattleParameters is created, because the partner buff adds one random
        // ally to its predefined human team.
        checkToAddDronePartner();

        Scenes.arena.init(lastBattleParameters);
    }


    private void checkToAddDronePartner() {
        if (!objectsLayer.buffsManager.hasBuff(BuffType.partner)) return;

        Variation variation = VariationsStorage.getInstance().getRandomVariation(YioGdxGame.random);
        lastBattleParameters.predefinedHumanTeam.add(variation);
    }


    /**
     * Null by default, so a draw triggers nothing unless a subclass overrides this.
     */
    protected Reaction getDrawReaction() {
        return null;
    }


    private ArrayList<Variation> generateEnemyTeam(float strengthMultiplier) {
        CountryData countryData = objectsLayer.protagonistManager.getCurrentCountryData();
        return generateTeamByStrength(strengthMultiplier * countryData.averageStrength);
    }


    /**
     * Draws random variations until their summed strength reaches the target or five have been
     * drawn, so the last draw can overshoot. Example: a target of 10 with draws of strength 4, 3
     * and 5 stops at three members totalling 12. A target of 0 or less gives an empty team.
     */
    public ArrayList<Variation> generateTeamByStrength(double strength) {
        ArrayList<Variation> result = new ArrayList<>();

        double curStrength = 0;
        while (curStrength < strength && result.size() < 5) {
            Variation variation = VariationsStorage.getInstance().getRandomVariation(YioGdxGame.random);
            result.add(variation);
            curStrength += variation.strength;
        }

        // sometimes turn a big team into one variation plus copies of another
        checkToFlatten(result);

        return result;
    }


    /**
     * Acts only on teams of four or five. One random member is kept, and every other slot is
     * overwritten with a single variation picked from the rest. Example: A,B,C,D keeping B with
     * substitute D becomes D,B,D,D. The comparison is by reference, so any slot holding the same
     * object as the chosen member also stays.
     */
    private void checkToFlatten(ArrayList<Variation> team) {
        if (team.size() < 4) return;
        // Continues only when nextDouble is at most 0.1, which gives roughly a 10% chance to
        // flatten.
        if (YioGdxGame.random.nextDouble() > 0.1) return;

        Variation chosenVariation = Yio.getRandomItem(team);
        tempVariations.clear();
        tempVariations.addAll(team);
        tempVariations.remove(chosenVariation);
        Variation substitutionVariation = Yio.getRandomItem(tempVariations);
        for (int i = 0; i < team.size(); i++) {
            if (team.get(i) != chosenVariation) {
                team.set(i, substitutionVariation);
            }
        }
    }


    /**
     * Returns the localized label followed by the price in parentheses, written in the current
     * country's currency.
     */
    protected String getServiceString(String key, int price) {
        String moneyString = objectsLayer.countriesManager.generateMoneyString(getCurrentCountryId(), price);
        return LanguagesManager.getInstance().getString(key) + " " + "(" + moneyString + ")";
    }


    /**
     * The default defeat costs the protagonist one point of damage. The zero-drones scene gets the
     * same reaction.
     */
    protected Reaction getDefeatReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.protagonistManager.doApplyDamage(1);
            }
        };
    }


    /**
     * Takes every capsule item that is not dead and makes a new Variation copied from the stored
     * prototype of its variation type, linked back to that capsule. The battle therefore gets
     * fresh objects rather than the storage prototypes.
     */
    protected void updateProtagonistDrones() {
        protagonistDrones.clear();

        for (AbstractItemData item : objectsLayer.protagonistManager.items) {
            if (item.type != ItemType.capsule) continue;

            IdCapsule capsule = (IdCapsule) item;

            if (capsule.isDead()) continue;

            Variation prototype = VariationsStorage.getInstance().getVariation(capsule.variationType);
            Variation copy = new Variation(prototype.type, prototype.id);
            copy.setBy(prototype);
            copy.setParentCapsule(item);

            protagonistDrones.add(copy);
        }
    }


    protected Reaction getSubNodeReaction(final EncounterNode subNode) {
        return new Reaction() {
            @Override
            protected void apply() {
                doLaunchSubNode(subNode);
            }
        };
    }


    /**
     * Closes the current scene and leaves the next node in the encounters manager's freshNode
     * field. The node is not displayed here.
     */
    protected void doLaunchSubNode(EncounterNode freshNode) {
        doCloseScene();
        objectsLayer.encountersManager.freshNode = freshNode;
    }


    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
            }
        };
    }


    /**
     * The standard reward is generated when this reaction is built, not when the button is
     * pressed.
     */
    protected Reaction getRewardReaction() {
        return getRewardReaction(objectsLayer.rewardsWorker.generateStandardReward());
    }


    protected Reaction getRewardReaction(final AbstractItemData[] rewardItems) {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                doGiveReward(checkToModifyReward(rewardItems));
            }
        };
    }


    /**
     * Needs a red magnet and an earlier battle against a non-empty team. In that case it returns a
     * new array one longer than the input, holding the original items plus a capsule with 0 hp
     * whose type is that of a random enemy. Otherwise the same array comes back unchanged.
     */
    protected AbstractItemData[] checkToModifyReward(AbstractItemData[] rewardItems) {
        if (!objectsLayer.protagonistManager.hasItem(ItemType.magnet_red)) return rewardItems;
        if (lastBattleParameters == null) return rewardItems;

        ArrayList<Variation> enemyTeam = lastBattleParameters.enemyTeam;
        if (enemyTeam.size() == 0) return rewardItems;

        int len = rewardItems.length;
        AbstractItemData[] target = new AbstractItemData[len + 1];
        System.arraycopy(rewardItems, 0, target, 0, rewardItems.length);

        IdCapsule cap = (IdCapsule) ItemDataFactory.create(ItemType.capsule);
        cap.hp = 0;
        cap.variationType = enemyTeam.get(YioGdxGame.random.nextInt(enemyTeam.size())).type;
        target[len] = cap;

        return target;
    }


    /**
     * Puts the item's generated name in place of the [item] placeholder in the localized item_lost
     * text.
     */
    protected void notifyAboutItemLoss(AbstractItemData item) {
        String string = LanguagesManager.getInstance().getString("item_lost");
        string = string.replace("[item]", ItemNamesWorker.getInstance().generateName(item));
        say(string);
    }


    protected void doCloseScene() {
        Scenes.encounter.destroy();
    }


    public abstract RarityType getRarity();


    protected abstract EncounterNode createRootNode();


    public boolean hasQuest() {
        return false;
    }


    /**
     * The luck buff makes every check pass and unluck makes every check fail, with luck winning if
     * both are present. Otherwise the check passes with probability chance; for example, 0.66
     * passes about two times in three.
     */
    protected boolean check(double chance) {
        if (objectsLayer.buffsManager.hasBuff(BuffType.luck)) return true;
        if (objectsLayer.buffsManager.hasBuff(BuffType.unluck)) return false;

        return YioGdxGame.random.nextDouble() < chance;
    }


    /**
     * Without luck or unluck, a bribe works only when the checkpoint's corruption is strictly
     * below the current country's corruption.
     */
    protected boolean canBeBribed(SndCheckpoint checkpoint) {
        if (objectsLayer.buffsManager.hasBuff(BuffType.luck)) return true;
        if (objectsLayer.buffsManager.hasBuff(BuffType.unluck)) return false;

        return checkpoint.corruption < objectsLayer.protagonistManager.getCurrentCountryData().corruption;
    }


    protected int getCurrentCountryId() {
        return objectsLayer.protagonistManager.currentNode.countryId;
    }


    public abstract boolean isHostile();


    protected boolean doesProtagonistHaveEnoughMoney(int price) {
        return objectsLayer.protagonistManager.countMoney(getCurrentCountryId()) >= price;
    }


    protected void showNotEnoughMoneyToast(int price) {
        String string = InventoryUiElement.generateNotEnoughMoneyString(
                objectsLayer.countriesManager,
                getCurrentCountryId(),
                price,
                objectsLayer.protagonistManager.countMoney(getCurrentCountryId())
        );
        Scenes.toast.show(string);
    }


    /**
     * The argument is looked up as a localization key before it is shown.
     */
    protected void say(String string) {
        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString(string));
    }


    /**
     * Shows a plus sign, the amount in the current country's currency, and the reason text
     * lowercased in parentheses.
     */
    protected void sayAboutMoneyAddition(int amount, String reasonKey) {
        String string = "+";
        string += objectsLayer.countriesManager.generateMoneyString(
                getCurrentCountryId(),
                amount
        );
        string += " (";
        string += LanguagesManager.getInstance().getString(reasonKey).toLowerCase();
        string += ")";
        Scenes.simulationOverlay.say(string);
    }


    /**
     * Same format as sayAboutMoneyAddition but with a minus sign. Paid services use it after the
     * money is taken.
     */
    protected void sayAboutMoneySubtraction(int amount, String reasonKey) {
        String string = "-";
        string += objectsLayer.countriesManager.generateMoneyString(
                getCurrentCountryId(),
                amount
        );
        string += " (";
        string += LanguagesManager.getInstance().getString(reasonKey).toLowerCase();
        string += ")";
        Scenes.simulationOverlay.say(string);
    }


    /**
     * Ties the mini-game element to the dialog button clicked last, as the evade menu does. The
     * encounter scene is not closed here.
     */
    protected void doLaunchMiniGame(AbstractMgeScene scene, MgeParameters parameters) {
        scene.create();
        scene.mgElement.setDialogButton(AbstractDialogScene.lastButtonClicked);
        scene.mgElement.setParameters(parameters);
    }


    /**
     * Records the reward in statistics before the receive-reward scene shows the items.
     */
    protected void doGiveReward(AbstractItemData[] itemsToGive) {
        StatisticsWorker.getInstance().onRewardReceived(itemsToGive);
        Scenes.receiveReward.create();
        Scenes.receiveReward.loadItems(itemsToGive);
    }


    /**
     * The node tree is rebuilt on every launch, so each run starts from freshly built nodes and
     * reactions.
     */
    public void launch() {
        rootNode = createRootNode();
        showDialog(rootNode);
    }


    protected void showDialog(EncounterNode node) {
        Scenes.encounter.setNode(node);
        Scenes.encounter.create();
    }
}
