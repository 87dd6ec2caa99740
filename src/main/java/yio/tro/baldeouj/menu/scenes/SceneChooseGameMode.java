/*
 * Builds the game-mode menu: a centred column of wide buttons, an info button that opens help, and
 * a back button. Each row comes from a TempButtonData entry holding an icon name, a text key and a
 * reaction. The buttons are first created with their own text, and then given a shared text
 * alignment reference. That reference is the widest first text line among them. The first button
 * also answers to the Enter key.
 */
package yio.tro.baldeouj.menu.scenes;

import com.badlogic.gdx.Input;

import java.util.ArrayList;

import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.CircleButtonYio;
import yio.tro.baldeouj.menu.elements.ConditionYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class SceneChooseGameMode extends SceneYio{

    /**
     * Filled by createButtons in the same order as initData. alignButtons then reads it back to
     * find the widest label and re-apply text.
     */
    ArrayList<ButtonYio> tempList;
    private CircleButtonYio infoButton;


    public SceneChooseGameMode() {
        tempList = new ArrayList<>();
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.green;
    }


    @Override
    protected void initialize() {
        createButtons();
        createInfoButton();

        spawnBackButton(getBackReaction());
    }


    /**
     * Sits in the top-right corner and opens the help scene. Whether it may appear is decided by
     * getInfoCondition.
     */
    private void createInfoButton() {
        infoButton = uiFactory.getCircleButton()
                .setSize(GraphicsYio.convertToWidth(0.09))
                .alignRight(0.04)
                .alignTop(0.02)
                .setTouchOffset(0.05)
                .setAnimation(AnimationYio.up)
                .setAllowedToAppear(getInfoCondition())
                .loadTexture("menu/icons/question.png")
                .setReaction(getOpenSceneReaction(Scenes.help));
    }


    /**
     * The condition is re-evaluated through get(), so it reads YioGdxGame.platformType when asked
     * rather than when created. It yields false only on iOS.
     */
    private ConditionYio getInfoCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                if (YioGdxGame.platformType == PlatformType.ios) return false;
                return true;
            }
        };
    }


    /**
     * An invisible 0.08-sized button pinned to the top-right corner that opens the secret screen.
     */
    private void createSecretButton() {
        uiFactory.getButton()
                .setSize(0.08)
                .alignTop(0)
                .alignRight(0)
                .setHidden(true)
                .setReaction(getOpenSceneReaction(Scenes.secretScreen));
    }


    /**
     * Places the buttons as a block centred vertically on 0.45, with 0.015 between rows. With five
     * rows, the block is 5*0.07 + 4*0.015 = 0.41 tall, so vSpace starts at 0.205 + 0.45 - 0.07 =
     * 0.585. That is the bottom of the top button.
     */
    private void createButtons() {
        double vSize = 0.07;
        TempButtonData[] data = initData();
        double vSpace = (vSize * data.length + 0.015 * (data.length - 1)) / 2 + 0.45 - vSize;
        for (TempButtonData buttonData : data) {
            ButtonYio buttonYio = uiFactory.getButton()
                    .setSize(0.75, vSize)
                    .centerHorizontal()
                    .alignBottom(vSpace)
                    .setTouchOffset(GraphicsYio.convertToWidth(0.0075))
                    .setIconTexture(buttonData.iconName)
                    .setKey(buttonData.key)
                    .applyText(buttonData.key)
                    .setReaction(buttonData.reaction);
            // Each step is the button height 0.07 plus the 0.015 gap. With five rows the bottoms
            // go 0.585, 0.5, 0.415, 0.33 and 0.245.
            vSpace -= 0.085;
            tempList.add(buttonYio);
        }
        // Enter triggers the first entry of initData, which is new game. This needs at least one
        // entry in the data array.
        tempList.get(0).setHotkeyKeycode(Input.Keys.ENTER);
        alignButtons();
    }


    /**
     * applyText runs again after the reference is set, so each label is laid out against the
     * widest label. The earlier applyText in createButtons is what produced the widths that
     * getLongestTextLine compares.
     */
    private void alignButtons() {
        RenderableTextYio reference = getLongestTextLine(tempList);
        for (ButtonYio buttonYio : tempList) {
            buttonYio.setTextAlignmentReference(reference);
            buttonYio.applyText(buttonYio.getKey());
        }
    }


    /**
     * Keeps the first line of the first text container with the largest width. On a tie the
     * earlier button wins. It returns null for an empty list and expects every button to already
     * have text applied.
     */
    RenderableTextYio getLongestTextLine(ArrayList<ButtonYio> list) {
        RenderableTextYio reference = null;
        for (ButtonYio buttonYio : list) {
            RenderableTextYio candidate = buttonYio.textContainers.get(0).textList.get(0);
            if (reference == null || candidate.width > reference.width) {
                reference = candidate;
            }
        }
        return reference;
    }


    /**
     * The array order is the top-to-bottom order on screen. The first entry also receives the
     * Enter hotkey.
     */
    private TempButtonData[] initData() {
        return new TempButtonData[]{
                new TempButtonData("space_ship", "new_game", getOpenSceneReaction(Scenes.setupSkirmish)),
                new TempButtonData("swords", "bleent", getOpenSceneReaction(Scenes.chooseBleentDifficulty)),
                new TempButtonData("slingshot", "rjomba", getOpenSceneReaction(Scenes.chooseRjombaDifficulty)),
                new TempButtonData("award", "tournament", getTournamentReaction()),
                new TempButtonData("resume", "resume", getOpenSceneReaction(Scenes.loadFromSlot)),
        };
    }


    /**
     * The tournament button calls tournamentWorker instead of opening a scene directly.
     */
    private Reaction getTournamentReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                menuControllerYio.tournamentWorker.onTournamentButtonPressed();
            }
        };
    }


    /**
     * Pauses the game before showing the main menu.
     */
    private Reaction getBackReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                yioGdxGame.setGamePaused(true);
                Scenes.mainMenu.create();
            }
        };
    }

}
