/*
 * Team setup panel of the arena. It shows a "your_team" title above itself, a bottom strip with
 * back and fight buttons, and a separator along the strip's top edge. Buttons are only created in
 * onAppear, so onAppear must run before onMove. onMove lays out the title, buttons, strip and
 * separator in that order. touchDown picks the nearest button inside the strip; touchUp re-picks
 * it at the release point and runs its action.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.MusicManager;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class SetupArenaElement extends InterfaceElement<SetupArenaElement> {

    public float cornerRadius;
    public RenderableTextYio title;
    /**
     * bHeight is the button height (5.5% of UI height). bOffset is the margin below and above the
     * buttons (1%).
     */
    float bHeight, bOffset;
    RectangleYio buttonArea;
    public RectangleYio separator;
    private float bsWidth;
    public ArrayList<SaeButton> buttons;
    /**
     * Set by a touchDown that hits a button and cleared on touchUp or destroy. It gates drag and
     * release handling and pauses the buttons' selection engines.
     */
    public boolean touchedCurrently;


    public SetupArenaElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        cornerRadius = getCornerRadiusMultiplier() * GraphicsYio.defCornerRadius;
        bHeight = Yio.uiFrame.height * 0.055f;
        bOffset = Yio.uiFrame.height * 0.01f;
        buttonArea = new RectangleYio();
        separator = new RectangleYio();
        buttons = null;
        initTitle();
    }


    private void initButtons() {
        // The guard makes repeated onAppear calls keep the same two buttons.
        if (buttons != null) return;

        buttons = new ArrayList<>();
        addButton(SabType.back);
        addButton(SabType.fight);
        updateButtonsSumWidth();
    }


    private void addButton(SabType type) {
        SaeButton button = new SaeButton(this);
        button.spawn(type);
        buttons.add(button);
    }


    private void initTitle() {
        title = new RenderableTextYio();
        title.setFont(Fonts.giantFont);
        title.setString(LanguagesManager.getInstance().getString("your_team"));
        title.updateMetrics();
    }


    @Override
    public void onMove() {
        updateTitlePosition();
        updateButtonPositions();
        moveButtons();
        updateButtonArea();
        updateSeparator();
    }


    private void updateSeparator() {
        separator.height = 2 * GraphicsYio.borderThickness;
        // Centred vertically on the top edge of the button strip.
        separator.y = buttonArea.y + buttonArea.height - separator.height / 2;
        separator.width = viewPosition.width - 0.04f * Yio.uiFrame.height;
        separator.x = viewPosition.x + viewPosition.width / 2 - separator.width / 2;
    }


    private void updateButtonArea() {
        buttonArea.setBy(viewPosition);
        // The strip shares the view's x, y and width, and is tall enough for one button plus
        // bOffset above and below.
        buttonArea.height = 2 * bOffset + bHeight;
    }


    private void updateButtonPositions() {
        updateButtonsSumWidth();
        // The leftover width is split into three equal gaps: left, between and right. Example: a
        // 300-wide view with two 120-wide buttons gives oo = 20, placing the buttons at x + 20 and
        // x + 160.
        float oo = (viewPosition.width - bsWidth) / 3;
        float h = oo;
        for (int i = 0; i < buttons.size(); i++) {
            SaeButton button = buttons.get(i);
            button.updateWidth();
            button.position.x = viewPosition.x + h;
            h += button.position.width + oo;
            button.position.y = viewPosition.y + bOffset;
        }
    }


    private void updateButtonsSumWidth() {
        bsWidth = 0;
        for (int i = 0; i < buttons.size(); i++) {
            bsWidth += buttons.get(i).position.width;
        }
    }


    private void moveButtons() {
        for (SaeButton button : buttons) {
            button.move();
        }
    }


    private void updateTitlePosition() {
        title.position.x = viewPosition.x + cornerRadius;
        // The title sits above the view, its bottom edge 1% of UI height over the view's top.
        title.position.y = viewPosition.y + viewPosition.height + 0.01f * Yio.uiFrame.height + title.height;
        title.updateBounds();
    }


    @Override
    protected SetupArenaElement getThis() {
        return this;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onAppear() {
        initButtons();
        touchedCurrently = false;
    }


    private SaeButton getCurrentlyTouchedButton() {
        // Returns null when the touch is outside the strip or the list is empty. Otherwise it
        // returns the button whose rectangle is closest, so a touch in a gap still selects the
        // nearer button.
        if (!buttonArea.isPointInside(currentTouch)) return null;

        SaeButton result = null;
        float minDist = 0;
        for (SaeButton button : buttons) {
            float dist = currentTouch.distanceTo(button.position);
            // The result == null check takes the first button whatever the starting minDist of 0.
            if (result == null || dist < minDist) {
                result = button;
                minDist = dist;
            }
        }

        return result;
    }


    @Override
    public boolean touchDown() {
        SaeButton button = getCurrentlyTouchedButton();
        touchedCurrently = button != null;
        if (!touchedCurrently) return false;

        button.selectionEngineYio.applySelection();

        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;

        if (isClicked()) {
            // The action comes from the release point, which may be a different button than the
            // one selected on touchDown.
            onClick();
        }

        touchedCurrently = false;
        return true;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);

        SaeButton button = getCurrentlyTouchedButton();
        if (button == null) return;

        switch (button.type) {
            case back:
                onBackButtonPressed();
                break;
            case fight:
                onFightButtonPressed();
                break;
            default:
                break;
        }
    }


    private void onBackButtonPressed() {
        Scenes.setupArena.destroy();
        Scenes.enemiesInfoArena.create();
    }


    public void onFightButtonPressed() {
        if (!canStartFight()) {
            // An empty team 0 makes the scene jump instead of starting the battle.
            Scenes.setupArena.startJumping();
            return;
        }

        Scenes.setupArena.destroy();
        Scenes.arena.arenaUiElement.onStartRequested();
        MusicManager.getInstance().onBattleStarted();
    }


    private boolean canStartFight() {
        return Scenes.arena.arenaUiElement.teamsManager.getList(0).size() > 0;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderSetupArenaElement;
    }


    /**
     * Shared with ResultsArenaElement, so both panels use 1.5 times the default corner radius.
     */
    public static float getCornerRadiusMultiplier() {
        return 1.5f;
    }
}
