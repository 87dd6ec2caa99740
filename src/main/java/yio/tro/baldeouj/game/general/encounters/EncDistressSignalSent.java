/*
 * Resolves a distress call after the single root button in one of two ways. If the 0.66 check
 * passes, rescuers offer transport to the capital, gas station or bar of the current country; each
 * offer is priced by distance and adds debt, a teleport and a fixed fuel gift. Otherwise one of
 * three pirate texts is picked at random and leads to a battle with the default reward. Prices are
 * computed when the rescuer node is built, and each button reuses its stored price.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncDistressSignalSent extends AbstractEncounter {

    /**
     * Fuel units given on rescue; calculatePrice also uses this value to multiply the fuel buy
     * price.
     */
    public static final int FUEL_ADDITION = 16;


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_distress_signal_sent",
                new ButtonData("...", getReaction())
        );
    }


    /**
     * The anonymous Reaction has its own apply, so the outer method is reached through
     * EncDistressSignalSent.this instead of calling itself.
     */
    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                EncDistressSignalSent.this.apply();
            }
        };
    }


    private void apply() {
        if (check(0.66)) {
            String title = LanguagesManager.getInstance().getString("enc_distress_rescuers");
            // The placeholder is filled with a fixed name, not a per-game value.
            title = title.replace("[name]", "Baldeouj");
            doLaunchSubNode(new EncounterNode(title,
                    getRescuersButtonData(NodeType.capital),
                    getRescuersButtonData(NodeType.gas_station),
                    getRescuersButtonData(NodeType.bar)
            ));
        } else {
            String[] keys = new String[]{
                    "enc_distress_pirates1",
                    "enc_distress_pirates2",
                    "enc_distress_pirates3",
            };
            // nextInt(keys.length) yields 0, 1 or 2, so each pirate key is equally likely.
            int index = YioGdxGame.random.nextInt(keys.length);
            String key = keys[index];
            doLaunchSubNode(new EncounterNode(key,
                    new ButtonData("fight", getLaunchBattleReaction(getRewardReaction()))
            ));
        }
    }


    /**
     * Price = fuel buy price × FUEL_ADDITION × 0.07 × distance between node centers ÷ current node
     * radius, truncated to int. Example: a buy price of 25 gives 400, times 0.07 is 28, and a
     * distance of 30 from a node of radius 10 gives 84.
     */
    int calculatePrice(NodeType nodeType) {
        int fuelBuyPrice = Economics.getBuyPrice(new IdBasic(ItemType.fuel, 1));
        float basicPrice = fuelBuyPrice * FUEL_ADDITION;
        float extraFactor = 0.07f;
        Node currentNode = objectsLayer.protagonistManager.currentNode;
        Node targetNode = objectsLayer.worldGraphManager.getNode(nodeType, getCurrentCountryId());
        return (int) (basicPrice * extraFactor * currentNode.position.center.distanceTo(targetNode.position.center) / currentNode.position.radius);
    }


    ButtonData getRescuersButtonData(final NodeType nodeType) {
        String result = LanguagesManager.getInstance().getString("node_" + nodeType);
        // The price is computed once here and captured by the reaction, so the debt added on press
        // equals the amount on the label.
        final int price = calculatePrice(nodeType);
        result += " (" + objectsLayer.countriesManager.generateMoneyString(price) + ")";
        return new ButtonData(result, new Reaction() {
            @Override
            protected void apply() {
                // Closes the scene, then looks up the target node again at press time before
                // adding debt, teleporting and adding FUEL_ADDITION fuel as a new item.
                doCloseScene();
                Node rescuingNode = objectsLayer.worldGraphManager.getNode(nodeType, getCurrentCountryId());
                ProtagonistManager protagonistManager = objectsLayer.protagonistManager;
                protagonistManager.addDebt(price);
                protagonistManager.teleportTo(rescuingNode, true);
                protagonistManager.items.add(new IdBasic(ItemType.fuel, FUEL_ADDITION));
                String fuelItemName = LanguagesManager.getInstance().getString("item_fuel");
                Scenes.simulationOverlay.say("+" + fuelItemName + " (" + FUEL_ADDITION + ")");
            }
        });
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
