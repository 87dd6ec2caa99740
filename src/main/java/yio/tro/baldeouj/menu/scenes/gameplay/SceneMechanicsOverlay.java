/*
 * Builds the in-game overlay. It places a health bar at the top left with fuel and buffs stacked
 * beneath it, a node name strip across the top, and inventory and quests buttons in the bottom
 * corners. Two elements show only under a condition: a debug-panel button on Android with the
 * super-user flag, and an edge-scrolling layer on the Steam platform. Creation order matters,
 * because the fuel and buff elements are placed under previousElement, meaning whatever element
 * was created just before them. Game code calls onMaxHpChanged to refresh the health bar after
 * creation.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.ConditionYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.gameplay.HealthUiElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneMechanicsOverlay extends ModalSceneYio{

    public HealthUiElement healthUiElement;
    /**
     * Every button shares this side length, computed once in initialize.
     */
    private double bSize;
    private double touchOffset;
    public ButtonYio inventoryButton;
    public ButtonYio questsButton;
    private TextureRegion selectionTexture;


    @Override
    protected void initialize() {
        // Textures must load first, because each button receives selectionTexture while it is
        // built.
        loadTextures();
        bSize = GraphicsYio.convertToWidth(0.05);
        touchOffset = 0.05;
        createAndroidDebugButton();
        // The inventory button is created after the debug button, so the health bar follows it
        // directly, and the fuel and buff elements after that rely on this order.
        createInventoryButton();
        createHealthElement();
        // The fuel element must come right after the health bar, since it casts previousElement to
        // HealthUiElement. Inserting another element in between would break that cast.
        createFuelElement();
        createBuffsElement();
        createQuestsButton();
        createNodeName();
        createEdgeScrollingElement();
    }


    private void createBuffsElement() {
        // previousElement here is the fuel element, so buffs sit directly below it with no gap.
        uiFactory.getBuffsUiElement()
                .setSize(0.1, 0.022)
                .alignLeft(0.01)
                .alignUnder(previousElement, 0)
                .setAnimation(AnimationYio.up);
    }


    private void createNodeName() {
        uiFactory.getNodeNameElement()
                .setSize(1, 0.1)
                .centerHorizontal()
                .alignTop(0)
                .setAnimation(AnimationYio.up);
    }


    private void createQuestsButton() {
        questsButton = uiFactory.getButton()
                .setSize(bSize)
                .alignLeft(0)
                .alignBottom(getBottomBezelOffset())
                .setTouchOffset(touchOffset)
                .setCustomTexture(getTextureFromAtlas("info"))
                .setKey("quests")
                .setIgnoreResumePause(true)
                .setNyctophobic(true)
                .setReaction(getQuestsReaction())
                .setAnimation(AnimationYio.down)
                .setClickSound(SoundType.goals)
                .setSelectionTexture(selectionTexture);
    }


    private Reaction getQuestsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // While the human caravan exists, the quests button does nothing.
                if (getObjectsLayer().caravansManager.humanCaravan != null) return;
                Scenes.quests.create();
            }
        };
    }


    private void createFuelElement() {
        uiFactory.getFuelUiElement()
                .setSize(GraphicsYio.convertToWidth(0.03))
                .alignLeft(0)
                .alignUnder(previousElement, 0)
                .setHealthUiElement((HealthUiElement) previousElement)
                .setAnimation(AnimationYio.up);
    }


    private void createHealthElement() {
        // The bar is three units of the converted 0.027 width wide and 0.027 tall.
        healthUiElement = uiFactory.getHealthUiElement()
                .setSize(GraphicsYio.convertToWidth(0.027) * 3, 0.027)
                .alignTop(0)
                .alignLeft(0)
                .setAnimation(AnimationYio.up);
    }


    private void createEdgeScrollingElement() {
        uiFactory.getEdgeScrollingElement()
                .setSize(1, 1)
                .setAllowedToAppear(getSteamCondition());
    }


    private void createSteamHotkeyViews() {
        uiFactory.getSteamHotkeyViewElement()
                .setSize(1, 1)
                .setAnchor(inventoryButton)
                .setAllowedToAppear(getSteamCondition());
    }


    private ConditionYio getSteamCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return YioGdxGame.platformType == PlatformType.steam;
            }
        };
    }


    private void createInventoryButton() {
        inventoryButton = uiFactory.getButton()
                .setSize(bSize)
                .alignRight(0.01)
                .alignBottom(getBottomBezelOffset())
                .setTouchOffset(touchOffset)
                .setCustomTexture(getTextureFromAtlas("pouch"))
                .setKey("inventory")
                .setIgnoreResumePause(true)
                .setNyctophobic(true)
                .setReaction(getInventoryReaction())
                .setAnimation(AnimationYio.down)
                .setClickSound(SoundType.tick)
                .setSelectionTexture(selectionTexture);
    }


    private Reaction getInventoryReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // As with quests, the inventory opens only while the human caravan is null.
                if (getObjectsLayer().caravansManager.humanCaravan != null) return;
                Scenes.protagonistInventory.create();
            }
        };
    }


    private void createAndroidDebugButton() {
        // This button has no key and is created even when hidden. Whether it appears is decided by
        // its condition.
        uiFactory.getButton()
                .setSize(bSize)
                .alignLeft(0)
                .alignTop(0.08)
                .setTouchOffset(touchOffset)
                .setCustomTexture(getTextureFromAtlas("super_user"))
                .setIgnoreResumePause(true)
                .setReaction(getOpenSceneReaction(Scenes.debugPanel))
                .setAllowedToAppear(getDebugButtonCondition())
                .setAnimation(AnimationYio.up)
                .setSelectionTexture(selectionTexture);
    }


    private ConditionYio getDebugButtonCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                // Both must hold: the super-user flag on and the Android platform.
                if (!DebugFlags.superUserEnabled) return false;
                return YioGdxGame.platformType == PlatformType.android;
            }
        };
    }


    public void onMaxHpChanged() {
        // The guard covers calls made before initialize has created the health element.
        if (healthUiElement == null) return;
        healthUiElement.onMaxHpChanged();
        // After the maximum changes, the bar is refreshed and then repositioned.
        healthUiElement.moveElement();
    }


    private void loadTextures() {
        selectionTexture = getSelectionTexture();
    }

}
