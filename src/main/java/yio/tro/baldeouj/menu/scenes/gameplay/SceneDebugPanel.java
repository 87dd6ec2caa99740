/*
 * Builds a modal debug panel of stacked buttons, each firing one cheat or test action on the
 * running game through gameController and the objects layer. initialize adds the darkened
 * backdrop, the close button and a 0.6-high panel. createButtons then puts the first button at the
 * panel top and chains the rest beneath it through addButton, which clones whatever
 * previousElement holds, so call order sets on-screen order. Showing the panel turns on debug
 * rendering. Most actions destroy the panel before acting, and onDestroy may reset the touch mode,
 * which shapes the order of steps inside several reactions.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.game.AutoPlayWorker;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.game.touch_modes.TouchMode;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.CheckButtonYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.ItemValidityWorker;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneDebugPanel extends ModalSceneYio {

    /**
     * Vertical gap used as the first button's top offset; addButton reuses it, scaled, as the gap
     * between stacked buttons.
     */
    private double verOffset;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        double panelHeight = 0.6;
        createDefaultPanel(panelHeight);
        createInternals();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Set on every appearance and not cleared anywhere in this class, so debug rendering stays
        // on after the panel closes.
        DebugFlags.renderDebugStuff = true;
        loadValues();
    }


    private void createInternals() {
        createCheckButtons();
        createButtons();
    }


    private void createButtons() {
        // Set before any button is built because addButton reads it for spacing.
        verOffset = 0.01;
        // Side margin of 0.01 converted to width units, subtracted twice so the first button, and
        // every clone of it, leaves equal space on both sides of the 0.75-wide panel.
        double ofs = GraphicsYio.convertToWidth(0.01);
        ButtonYio b = uiFactory.getButton().setParent(defaultPanel)
                .setSize(getPanelWidth() - ofs * 2, 0.06)
                .centerHorizontal().setCornerRadius(GraphicsYio.defCornerRadius / 2)
                .setBackground(BackgroundYio.sky)
                .alignTop(verOffset);
        b.applyText("Autosave");
        b.setReaction(getAutosaveReaction());

        // Each addButton call clones the element built just before it, so these buttons appear top
        // to bottom in the order listed, each 0.0066 (verOffset 0.01 times 0.66) below the
        // previous one.
        addButton("Debug actions", getDebugActionsReaction());
        addButton("TmTeleport", getTmTeleportReaction());
        addButton("Reveal nodes", getRevealNodesReaction());
        addButton("Give items", getGiveItemsReaction());
        addButton("Upgrade inventory", getUpgradeInventoryReaction());
        addButton("Clear inventory", getClearInventoryReaction());
        addButton("Auto play", getAutoPlayReaction());
    }


    private Reaction getAutoPlayReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Asks for a typed confirmation before auto play is enabled.
                Scenes.keyboard.create();
                Scenes.keyboard.setReaction(new AbstractKbReaction() {
                    @Override
                    public void onInputFromKeyboardReceived(String text) {
                        // Any text other than this exact, case-sensitive literal is ignored and
                        // nothing else happens.
                        if (!text.equals("Ttt")) return;

                        destroy();
                        DebugFlags.autoPlayMode = true;
                        AutoPlayWorker.getInstance().enable(gameController);
                    }
                });
            }
        };
    }


    private Reaction getClearInventoryReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Empties the whole inventory and then puts back a single pocket black hole,
                // leaving the player with exactly one item; the inventory scene is then reopened
                // to show the result.
                getObjectsLayer().protagonistManager.items.clear();
                getObjectsLayer().protagonistManager.items.add(new IdBasic(ItemType.pocket_black_hole, 1));
                destroy();
                Scenes.protagonistInventory.create();
            }
        };
    }


    private Reaction getGiveItemsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.cheaterItems.create();
            }
        };
    }


    private Reaction getUpgradeInventoryReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // Switches the protagonist's inventory to the 7x7 player layout, after the panel
                // has been destroyed.
                getObjectsLayer().protagonistManager.setLayoutType(LayoutType.player7x7);
            }
        };
    }


    private Reaction getGiveDronesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                ProtagonistManager pm = getObjectsLayer().protagonistManager;
                ItemValidityWorker itemValidityWorker = new ItemValidityWorker(getObjectsLayer());
                // Adds seven capsule items, and each one passes through the validity worker before
                // it joins the inventory.
                for (int i = 0; i < 7; i++) {
                    IdCapsule drone = (IdCapsule) ItemDataFactory.create(ItemType.capsule);
                    itemValidityWorker.process(drone);
                    pm.items.add(drone);
                }
            }
        };
    }


    private Reaction getGiveMoneyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // Generates one full stack of aqua money, the amount being that item type's stack
                // limit.
                getObjectsLayer().protagonistManager.generateMoney(
                        ItemSpecs.getStackLimit(ItemType.money_aqua)
                );
            }
        };
    }


    private void addButton(String text, Reaction reaction) {
        // Copies size, style and parent from previousElement, the last element built, so buttons
        // must be added in display order and the first one must already exist.
        uiFactory.getButton().clone(previousElement)
                .alignUnder(previousElement, verOffset * 0.66f)
                .applyText(text)
                .setReaction(reaction);
    }


    private Reaction getGiveBlackHoleReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // Unlike the clear-inventory action, this adds to the current items without
                // removing any.
                getObjectsLayer().protagonistManager.items.add(new IdBasic(ItemType.pocket_black_hole, 1));
                Scenes.protagonistInventory.create();
            }
        };
    }


    private Reaction getRevealNodesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // Marks every world node as scouted and clears fog around each node's center, so
                // the whole graph becomes visible in one press.
                for (Node node : getObjectsLayer().worldGraphManager.nodes) {
                    node.setScoutState(ScoutState.scouted);
                    getObjectsLayer().fogManager.scoutNearby(node.position.center);
                }
            }
        };
    }


    private Reaction getTmTeleportReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // destroy runs first because onDestroy may reset the touch mode; setting teleport
                // afterwards keeps it from being reset.
                destroy();
                gameController.setTouchMode(TouchMode.tmTeleport);
            }
        };
    }


    private Reaction getDebugActionsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Leaves the panel open, so this can be pressed again and again.
                gameController.debugActions();
            }
        };
    }


    private Reaction getAutosaveReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                gameController.applyAutosaveIfPossible();
                // The notification is shown whether or not an autosave actually happened.
                Scenes.notification.show("Autosave");
            }
        };
    }


    CheckButtonYio addCheckButton(String name, Reaction reaction) {
        // Check buttons are 0.055 high and sit directly under previousElement with no gap.
        return uiFactory.getCheckButton().setParent(defaultPanel)
                .setHeight(0.055)
                .setName(name)
                .alignUnder(previousElement, 0)
                .setReaction(reaction);
    }


    private void createCheckButtons() {

    }


    @Override
    protected double getPanelWidth() {
        return 0.75;
    }


    private void loadValues() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Touch mode is reset only when the game view fills the screen; otherwise it is left as it
        // was.
        if (yioGdxGame.gameView.coversAllScreen()) {
            getGameController().resetTouchMode();
        }
    }
}
