/*
 * Debug menu that lists test actions in a scrollable list, with alternating darkened rows. The
 * tests array fixes the display order. Each entry either opens a scene, launches an arena or
 * encounter, or acts on saves and campaign data. Every shown inline test reports isInstant as
 * true. A back button returns to the main menu.
 */
package yio.tro.baldeouj.menu.scenes;

import com.badlogic.gdx.Gdx;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.AutoPlayWorker;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.encounters.EncountersManager;
import yio.tro.baldeouj.game.tests.AbstractTest;
import yio.tro.baldeouj.game.tests.TestCheckArenaPredictability;
import yio.tro.baldeouj.game.tests.TestCheckArenaStability;
import yio.tro.baldeouj.game.tests.TestGatherVariationStatistics;
import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.CircleButtonYio;
import yio.tro.baldeouj.menu.elements.arena.ArParameters;
import yio.tro.baldeouj.menu.elements.arena.VariationType;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.DtCustomItem;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;

public class SceneDebugTests extends SceneYio {

    private CircleButtonYio backButton;
    /**
     * Built by createTestsArray before createCustomizableList reads it, so initialize has to keep
     * that order.
     */
    AbstractTest[] tests;
    CustomizableListYio customizableListYio;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected void initialize() {
        createBackButton();
        createTestsArray();
        createCustomizableList();
    }


    /**
     * Entries are displayed top to bottom in this order.
     */
    private void createTestsArray() {
        tests = new AbstractTest[]{
                createForceExceptionTest(),
                createOpenSceneTest("Choose game mode", Scenes.chooseGameMode),
                createOpenSceneTest("About pro version",  Scenes.aboutProVersion),
                createResetCampaignTest(),
                createOpenSceneTest("Rocks", Scenes.rocksLobby),
                getArenaTest(),
                new TestCheckArenaStability(),
                new TestCheckArenaPredictability(),
                new TestGatherVariationStatistics(),
                createSampleFightTest(),
                createMiniGamesTest(),
                createFunnyNumbersTest(),
                createOpenSceneTest("New game released", Scenes.attraction),
                createExportSaveFileTest(),
                createAutoPlayTest(),
        };
    }


    /**
     * Opens the on-screen keyboard and waits for input. Auto play is switched on only when the
     * entered text is exactly "Ttt", which is case-sensitive. Any other input does nothing.
     */
    private AbstractTest createAutoPlayTest() {
        return new AbstractTest() {
            @Override
            public String getName() {
                return "Auto play";
            }

            @Override
            protected void execute() {
                Scenes.keyboard.create();
                Scenes.keyboard.setReaction(new AbstractKbReaction() {
                    @Override
                    public void onInputFromKeyboardReceived(String input) {
                        if (!input.equals("Ttt")) return;

                        // The main menu is created first. Then the debug flag is set and
                        // AutoPlayWorker is enabled with the game controller.
                        Scenes.mainMenu.create();
                        DebugFlags.autoPlayMode = true;
                        AutoPlayWorker.getInstance().enable(getGameController());
                    }
                });
            }

            @Override
            public boolean isInstant() {
                return true;
            }
        };
    }


    private AbstractTest createExportSaveFileTest() {
        return new AbstractTest() {
            @Override
            public String getName() {
                return "Export save file";
            }

            @Override
            protected void execute() {
                // Reads the level code stored under the "autosave" slot and puts it on the
                // clipboard. Then it returns to the main menu and confirms with a notification.
                String code = yioGdxGame.gameController.savesManager.getLevelCode("autosave");
                Gdx.app.getClipboard().setContents(code);
                Scenes.mainMenu.create();
                Scenes.notification.show("Save file exported to clipboard");
            }

            @Override
            public boolean isInstant() {
                return true;
            }
        };
    }


    private AbstractTest createFunnyNumbersTest() {
        return new AbstractTest() {
            @Override
            public String getName() {
                return "Funny numbers";
            }

            @Override
            protected void execute() {
                Scenes.funnyNumbers.create();
            }

            @Override
            public boolean isInstant() {
                return true;
            }
        };
    }


    private AbstractTest createMiniGamesTest() {
        return new AbstractTest() {
            @Override
            public String getName() {
                return "Mini games";
            }

            // The encounter runs on a fresh EncountersManager wrapped around a new ObjectsLayer
            // for the current game controller. It does not use the layer of any running game.
            @Override
            protected void execute() {
                Scenes.mainMenu.create();
                EncountersManager encountersManager = new EncountersManager(new ObjectsLayer(getGameController()));
                encountersManager.factory.create(EncounterType.debug_mini_games).launch();
            }

            @Override
            public boolean isInstant() {
                return true;
            }
        };
    }


    private AbstractTest getArenaTest() {
        return new AbstractTest() {
            @Override
            public String getName() {
                return "Arena";
            }

            @Override
            protected void execute() {
                // This scene is destroyed before MenuSwitcher builds a random arena.
                destroy();
                MenuSwitcher.getInstance().createRandomArena();
            }

            @Override
            public boolean isInstant() {
                return true;
            }
        };
    }


    private AbstractTest createSampleFightTest() {
        return new AbstractTest() {
            @Override
            public String getName() {
                return "Launch sample fight";
            }

            @Override
            protected void execute() {
                doLaunchArenaWithSpecificTeams();
            }

            @Override
            public boolean isInstant() {
                return true;
            }
        };
    }


    /**
     * A fixed four-against-four match. The human side uses swarm_def0, swarm_def1, swarm_def1,
     * swarm_def0. The enemy side swaps the third slot for field_anti_magnet.
     */
    private void doLaunchArenaWithSpecificTeams() {
        doLaunchArena(
                new VariationType[]{
                        VariationType.swarm_def0,
                        VariationType.swarm_def1,
                        VariationType.swarm_def1,
                        VariationType.swarm_def0,
                },
                new VariationType[]{
                        VariationType.swarm_def0,
                        VariationType.swarm_def1,
                        VariationType.field_anti_magnet,
                        VariationType.swarm_def0,
                }
        );
    }


    /**
     * Each VariationType is looked up in VariationsStorage and appended in array order. A repeated
     * type adds one entry per occurrence. The debug scene is destroyed and the arena created
     * before init receives the parameters.
     */
    private void doLaunchArena(VariationType[] humanTypes, VariationType[] enemyTypes) {
        ArParameters arParameters = new ArParameters();
        for (VariationType variationType : humanTypes) {
            arParameters.predefinedHumanTeam.add(VariationsStorage.getInstance().getVariation(variationType));
        }
        for (VariationType variationType : enemyTypes) {
            arParameters.enemyTeam.add(VariationsStorage.getInstance().getVariation(variationType));
        }
        Scenes.debugTests.destroy();
        Scenes.arena.create();
        Scenes.arena.init(arParameters);
    }


    private AbstractTest createResetCampaignTest() {
        return new AbstractTest() {
            @Override
            public String getName() {
                return "Reset campaign progress";
            }

            @Override
            protected void execute() {
                Scenes.confirmResetCampaignProgress.create();
            }

            @Override
            public boolean isInstant() {
                return true;
            }
        };
    }


    /**
     * Opens the message dialog and fills it with a long placeholder paragraph.
     */
    private AbstractTest getShowMessageTest() {
        return new AbstractTest() {
            @Override
            public String getName() {
                return "Show message";
            }

            @Override
            protected void execute() {
                Scenes.messageDialog.create();
                Scenes.messageDialog.updateText("Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris");
            }

            @Override
            public boolean isInstant() {
                return true;
            }
        };
    }


    private AbstractTest createForceExceptionTest() {
        return new AbstractTest() {
            @Override
            public String getName() {
                return "Force exception";
            }

            @Override
            protected void execute() {
                Yio.forceException();
            }

            @Override
            public boolean isInstant() {
                return true;
            }
        };
    }


    /**
     * name and sceneYio are captured by the anonymous test. Running it destroys this debug scene
     * and then creates the target scene.
     */
    private AbstractTest createOpenSceneTest(final String name, final SceneYio sceneYio) {
        return new AbstractTest() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            protected void execute() {
                destroy();
                sceneYio.create();
            }

            @Override
            public boolean isInstant() {
                return true;
            }
        };
    }


    /**
     * darken starts true and flips after each item. Rows 0, 2, 4 and so on are darkened, and rows
     * 1, 3, 5 are not.
     */
    private void createCustomizableList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.78)
                .centerHorizontal()
                .alignBottom(0.05)
                .setTitle("Tests");

        boolean darken = true;
        for (AbstractTest test : tests) {
            DtCustomItem item = new DtCustomItem();
            item.setTest(test);
            item.setDarken(darken);
            darken = !darken;
            customizableListYio.addItem(item);
        }
    }


    /**
     * Back returns to the main menu.
     */
    private void createBackButton() {
        backButton = spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
    }

}
