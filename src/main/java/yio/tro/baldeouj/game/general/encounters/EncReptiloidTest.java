/*
 * Builds a rare, hostile quiz with three questions, each offering three buttons where only the
 * middle one leads on. The first question lists two real country names around a generated name.
 * The second lists grid addresses rotated around the level centre, with the protagonist's own
 * address in the middle. The third uses the fixed numbers 3, 4 and 5. Wrong answers, fighting and
 * declining the test all start a battle, and passing all three offers a gloom potion. Every
 * question and its answers are built up front when the root node is created, because each correct
 * answer receives a ready-built node.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class EncReptiloidTest extends AbstractEncounter{
    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_reptiloid_test", new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                new ButtonData("no", getSubNodeReaction(getNoNode())),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    private EncounterNode getNoNode() {
        return new EncounterNode("enc_reptiloid_test_a1", new ButtonData[]{
                new ButtonData("agree", getSubNodeReaction(getFirstQuestionNode())),
                new ButtonData("decline", getLaunchBattleReaction(getRewardReaction())),
        });
    }


    private EncounterNode getFirstQuestionNode() {
        ButtonData[] options = generateCountriesAnswers();
        String s = LanguagesManager.getInstance().getString("enc_reptiloid_test_a2");
        s = s.replace("[answers]", generateAnswersString(options));
        return new EncounterNode(s, options);
    }


    /**
     * Joins the three button keys with commas for the [answers] token; it reads indices 0 to 2, so
     * options must hold at least three entries.
     */
    String generateAnswersString(ButtonData[] options) {
        StringBuilder sb = new StringBuilder();
        sb.append(options[0].key);
        sb.append(", ");
        sb.append(options[1].key);
        sb.append(", ");
        sb.append(options[2].key);
        return sb.toString();
    }


    ButtonData[] generateCountriesAnswers() {
        // Copies the list so shuffling and trimming leave the manager's list untouched. The loop
        // keeps two random countries, so at least two must exist.
        ArrayList<CountryData> dataList = new ArrayList<>(objectsLayer.countriesManager.dataList);
        Collections.shuffle(dataList);
        while (dataList.size() > 2) {
            dataList.remove(0);
        }

        ButtonData[] options = new ButtonData[3];
        options[0] = new ButtonData(dataList.get(0).name, getFailReaction());
        // The generated name takes the middle slot and is the only answer that leads to the next
        // question; both real countries lead to the fail node.
        String generatedName = objectsLayer.countriesManager.createNameGenerator().generate();
        options[1] = new ButtonData(generatedName, getSubNodeReaction(getSecondQuestionNode()));
        options[2] = new ButtonData(dataList.get(1).name, getFailReaction());
        return options;
    }


    private EncounterNode getSecondQuestionNode() {
        return new EncounterNode("enc_reptiloid_test_a3", generateSectorAnswers());
    }


    ButtonData[] generateSectorAnswers() {
        ButtonData[] options = new ButtonData[3];
        // The two wrong answers use the same angular offset with opposite signs, so they lie on
        // either side of the protagonist's bearing from the level centre.
        options[0] = new ButtonData(getAddress(2.0734511513692637), getFailReaction());

        // The correct answer is the grid address of the protagonist's current node, read when this
        // node is built.
        PointYio address = objectsLayer.protagonistManager.currentNode.position.center;
        String s = objectsLayer.worldGraphManager.gridManager.getAddress(address);
        options[1] = new ButtonData(s, getSubNodeReaction(getThirdQuestionNode()));

        options[2] = new ButtonData(getAddress(-2.0734511513692637), getFailReaction());

        return options;
    }


    private EncounterNode getThirdQuestionNode() {
        return new EncounterNode("enc_reptiloid_test_a4", new ButtonData[]{
                new ButtonData("3", getFailReaction()),
                new ButtonData("4", getSubNodeReaction(getSuccessNode())),
                new ButtonData("5", getFailReaction())
        });
    }


    private EncounterNode getSuccessNode() {
        // The reward reaction receives the potion built up front; declining closes without it.
        return new EncounterNode("enc_reptiloid_test_a5", new ButtonData[]{
                new ButtonData("receive_reward", getRewardReaction(generateReward())),
                new ButtonData("decline", getCloseReaction()),
        });
    }


    AbstractItemData[] generateReward() {
        return new AbstractItemData[]{
                ItemDataFactory.create(ItemType.gloom_potion)
        };
    }


    /**
     * Takes the level centre and the angle from it toward the protagonist's node, then adds delta.
     * It moves the point by 40% of the level width along that angle through relocateRadial and
     * converts it to a grid address.
     */
    String getAddress(double delta) {
        PointYio base = new PointYio();
        RectangleYio levelBounds = objectsLayer.gameController.sizeManager.levelBounds;
        base.x = levelBounds.x + levelBounds.width / 2;
        base.y = levelBounds.y + levelBounds.height / 2;
        double angle = base.angleTo(objectsLayer.protagonistManager.currentNode.position.center) + delta;
        base.relocateRadial(levelBounds.width * 0.4, angle);
        return objectsLayer.worldGraphManager.gridManager.getAddress(base);
    }


    /**
     * Shared by every wrong answer; the fail node is built only when the reaction runs.
     */
    Reaction getFailReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doLaunchSubNode(getFailNode());
            }
        };
    }


    /**
     * Its only button starts a battle whose win applies the reward reaction, so a failed test
     * leads straight into combat.
     */
    private EncounterNode getFailNode() {
        return new EncounterNode("enc_reptiloid_test_b1", new ButtonData[]{
                new ButtonData("...", getLaunchBattleReaction(getRewardReaction()))
        });
    }


    @Override
    public boolean isHostile() {
        return true;
    }
}
