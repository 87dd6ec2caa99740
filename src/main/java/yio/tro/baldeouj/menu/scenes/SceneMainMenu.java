/*
 * Builds the main menu: a column of four buttons chosen by platform, a logo above them, a
 * community links button at the top right and a hidden secret button at the top left. The play
 * button runs the first-launch start, opens the hideout when there are no saves, or otherwise
 * launches the autosave. Tapping the logo raises a wisdom counter that a repeat driven from move()
 * drains, so only quick taps reach the secret screen. initialize must call createMenu before
 * createLogo, because the logo is aligned above the first element in the scene's list.
 */
package yio.tro.baldeouj.menu.scenes;

import com.badlogic.gdx.Input;

import java.util.ArrayList;

import yio.tro.baldeouj.OneTimeInfo;
import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.export.IwLaunch;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.save_system.SavesManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.ConditionYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.sound.MusicManager;
import yio.tro.baldeouj.stuff.AppTimeTracker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.SceFactory;

public class SceneMainMenu extends SceneYio {


    private ButtonYio logo;
    /**
     * Menu buttons in creation order. Index 0 gets the Enter hotkey, and the last one gets Back.
     */
    ArrayList<ButtonYio> tempList;
    /**
     * Logo tap counter. Each tap adds 6, and each firing of repeatDecreaseWisdom takes one away,
     * never going below zero.
     */
    int wisdom;
    RepeatYio<SceneMainMenu> repeatDecreaseWisdom;


    public SceneMainMenu() {
        tempList = new ArrayList<>();
        initRepeats();
    }


    private void initRepeats() {
        repeatDecreaseWisdom = new RepeatYio<SceneMainMenu>(this, 6) {
            @Override
            public void performAction() {
                if (wisdom == 0) return;
                wisdom--;
            }
        };
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.green;
    }


    @Override
    public void initialize() {
        createMenu();
        createLogo();
        createCommunityButton();
        createSecretButton();
    }


    /**
     * Always yields four entries: play or resume, tournament, settings, then about_game on iOS or
     * exit elsewhere. Each entry carries an icon name, the key used for the text, and the
     * reaction.
     */
    private TempButtonData[] initData() {
        ArrayList<TempButtonData> list = new ArrayList<>();

        list.add(new TempButtonData("resume", getResumeKey(), getPlayReaction()));
        list.add(new TempButtonData("award", "tournament", getTournamentReaction()));
        list.add(new TempButtonData("settings", "settings", getOpenSceneReaction(Scenes.settings)));

        if (YioGdxGame.platformType == PlatformType.ios) {
            list.add(new TempButtonData("about_game", "about_game", getOpenSceneReaction(Scenes.aboutGame)));
        } else {
            list.add(new TempButtonData("exit", "exit", getExitReaction()));
        }

        return list.toArray(new TempButtonData[0]);
    }


    private String getResumeKey() {
        // Until the first launch is recorded the button reads play; after that it reads resume.
        if (!OneTimeInfo.getInstance().firstLaunchPerformed) {
            return "play";
        }

        return "resume";
    }


    private Reaction getPlayReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onPlayButtonPressed();
            }
        };
    }


    /**
     * There are three outcomes, tried in order. A first launch takes over and returns. With no
     * save items, the hideout opens with null. Otherwise the level code saved under autosave is
     * launched through IwLaunch.
     */
    private void onPlayButtonPressed() {
        if (checkForFirstLaunch()) return;

        SavesManager savesManager = yioGdxGame.gameController.savesManager;

        if (savesManager.items.size() == 0) {
            MenuSwitcher.getInstance().goToHideout(null);
            return;
        }

        String levelCode = savesManager.getLevelCode("autosave");
        (new IwLaunch(getGameController())).perform(levelCode);
    }


    /**
     * Sets the first-launch flag and saves it before starting the hideout confirm panel with an
     * empty item list and the first skin, so later presses skip this branch. Returns true when it
     * has handled the press.
     */
    private boolean checkForFirstLaunch() {
        if (OneTimeInfo.getInstance().firstLaunchPerformed) return false;

        OneTimeInfo.getInstance().firstLaunchPerformed = true;
        OneTimeInfo.getInstance().save();
        Scenes.hideoutConfirmPanel.doStart(null, new ArrayList<AbstractItemData>(), HideoutWorker.getInstance().skins[0]);
        return true;
    }


    private Reaction getTournamentReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                menuControllerYio.tournamentWorker.onTournamentButtonPressed();
            }
        };
    }


    private Reaction getExitReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                yioGdxGame.exitApp();
            }
        };
    }


    private void createSecretButton() {
        uiFactory.getButton()
                .setSize(0.08)
                .alignTop(0)
                .alignLeft(0)
                .setHidden(true)
                .setReaction(getOpenSceneReaction(Scenes.secretScreen));
    }


    private void createCommunityButton() {
        double sizePixel = 0.055;
        // The button is twice this value wide and sizePixel tall; the local named height is what
        // gets passed as the width.
        double sideOffset = GraphicsYio.convertToWidth(sizePixel);
        double height = 2 * sideOffset;

        uiFactory.getButton()
                .setSize(height, sizePixel)
                .alignTop(0)
                .alignRight(0)
                .setTouchOffset(0.03)
                .setAnimation(AnimationYio.up)
                .loadCustomTexture("menu/external/mm_links.png")
                .setIncreaseSelectionOnTouch(false)
                .setAllowedToAppear(getCommunityCondition())
                .setReaction(getOpenSceneReaction(Scenes.community));
    }


    /**
     * The community button is allowed to appear only while LanguagesManager.isXmlExtensionValid()
     * returns true.
     */
    private ConditionYio getCommunityCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return LanguagesManager.isXmlExtensionValid();
            }
        };
    }


    private void createMenu() {
        TempButtonData[] data = initData();

        double buttonWidth = 0.75;
        double buttonHeight = 0.068;
        double offset = 0.015;
        double verticalOffset = 0.15;
        // Chosen so that the last button lands at verticalOffset. With four entries it is 4*0.068
        // + 3*0.015 + 0.15 - 0.068 = 0.399, and steps of 0.083 then give 0.399, 0.316, 0.233 and
        // 0.150.
        double bottomOffset = data.length * buttonHeight + (data.length - 1) * offset + verticalOffset - buttonHeight;

        for (TempButtonData buttonData : data) {
            ButtonYio button = uiFactory.getButton()
                    .setSize(buttonWidth, buttonHeight)
                    .centerHorizontal()
                    .alignBottom(bottomOffset)
                    .setTouchOffset(GraphicsYio.convertToWidth(0.0075))
                    .setIconTexture(buttonData.iconName)
                    .setKey(buttonData.key)
                    .applyText(buttonData.key)
                    .setReaction(buttonData.reaction);

            // button height plus gap
            bottomOffset -= 0.083;
            tempList.add(button);
        }
        tempList.get(0).setHotkeyKeycode(Input.Keys.ENTER);
        if (YioGdxGame.platformType != PlatformType.ios) {
            // On iOS the last slot is about_game, so the Back key is bound only where that slot is
            // exit.
            tempList.get(tempList.size() - 1).setHotkeyKeycode(Input.Keys.BACK);
        }

        alignButtons();
    }


    /**
     * Each button aligns its text against the widest first line across all buttons, then
     * re-applies its own key so its text is laid out again with that reference.
     */
    private void alignButtons() {
        RenderableTextYio longestTextLine = getLongestTextLine(tempList);
        for (ButtonYio button : tempList) {
            button.setTextAlignmentReference(longestTextLine);
            button.applyText(button.getKey());
        }
    }


    /**
     * Looks only at the first line of each button's first text container. A line replaces the
     * current one only if it is strictly wider, so ties keep the earlier button. An empty list
     * returns null.
     */
    RenderableTextYio getLongestTextLine(ArrayList<ButtonYio> container) {
        RenderableTextYio currentLongestTextLine = null;

        for (ButtonYio button : container) {
            RenderableTextYio line =  button.textContainers.get(0).textList.get(0);
            if (currentLongestTextLine != null && !(line.width > currentLongestTextLine.width)) continue;
            currentLongestTextLine = line;
        }

        return currentLongestTextLine;
    }


    private void createLogo() {
        wisdom = 0;
        double width = 0.66;
        // The height is half of the width after conversion to height units.
        double height = GraphicsYio.convertToHeight(width) / 2;
        logo = uiFactory.getButton()
                .setSize(width, height)
                .centerHorizontal()
                .alignAbove(getLocalElementsList().get(0), 0.04)
                .loadCustomTexture("menu/main_menu/mm_logo.png")
                .setSecret(true)
                .setReaction(getLogoReaction());
    }


    private Reaction getLogoReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // several quick taps on the logo open the secret screen
                wisdom += 6;
                // Starting from zero, the first tap gives 6 and the second 12, and neither is
                // above 12. A third tap gives 18 and opens the secret screen, unless six or more
                // decrements ran between the first and third taps.
                if (wisdom > 12) {
                    Scenes.secretScreen.create();
                }
            }
        };
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Each time the menu appears, this notifies MusicManager that the main menu is showing and
        // disposes SceFactory.
        MusicManager.getInstance().onMainMenu();
        SceFactory.getInstance().dispose();
    }


    @Override
    public void move() {
        super.move();
        // Advances the repeat that drains wisdom, so the counter only decays while move is being
        // called.
        repeatDecreaseWisdom.move();
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();
    }


    private void checkForBetaTest() {
        if (YioGdxGame.platformType != PlatformType.android) return;
        if (OneTimeInfo.getInstance().betaTest) return;

        OneTimeInfo.getInstance().betaTest = true;
        OneTimeInfo.getInstance().save();

        Scenes.betaTest.create();
    }


    private void checkForAttraction() {
        if (!LanguagesManager.isXmlExtensionValid()) return;
        if (OneTimeInfo.getInstance().kladomRelease) return;
        if (YioGdxGame.platformType == PlatformType.steam) return;
        if (AppTimeTracker.getInstance().seconds < 3600) return;

        OneTimeInfo.getInstance().kladomRelease = true;
        OneTimeInfo.getInstance().save();
        Scenes.attraction.create();
    }

}
