/*
 * Shows the outcome of an arena battle. setBattleResults picks a victory, defeat or draw title
 * from the winner and builds one RaeLine per qualifying team-0 drone of the arena scene. Each
 * onMove places the title at the top-left inner corner, puts the separator under it and then moves
 * the lines. Releasing a click on the element closes both the results and arena scenes and passes
 * the same results to the protagonist, quest and music managers.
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
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ResultsArenaElement extends InterfaceElement<ResultsArenaElement> {

    public float cornerRadius;
    public RenderableTextYio title;
    ArBattleResults battleResults;
    public RectangleYio separator;
    float offset;
    public ArrayList<RaeLine> lines;
    /**
     * The pool is built over lines as its external list, and updateLines and onAppear empty that
     * list through clearExternalList.
     */
    ObjectPoolYio<RaeLine> poolLines;


    public ResultsArenaElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        cornerRadius = SetupArenaElement.getCornerRadiusMultiplier() * GraphicsYio.defCornerRadius;
        title = new RenderableTextYio();
        title.setFont(Fonts.giantFont);
        separator = new RectangleYio();
        // Inner margin of 2.5% of the UI frame height, used for the title inset and around the
        // separator.
        offset = Yio.uiFrame.height * 0.025f;
        lines = new ArrayList<>();
        initPools();
    }


    private void initPools() {
        poolLines = new ObjectPoolYio<RaeLine>(lines) {
            @Override
            public RaeLine createObject() {
                return new RaeLine(ResultsArenaElement.this);
            }
        };
    }


    public void setBattleResults(ArBattleResults battleResults) {
        this.battleResults = battleResults;
        updateTitleString();
        updateLines();
    }


    private void updateLines() {
        // Rebuilds the lines from scratch. A drone is listed only if it is on team 0, has no
        // blackMark and still has a parentCapsule. Each new line is spawned with the previous one
        // (null for the first), so the lines are chained in drone order.
        poolLines.clearExternalList();
        RaeLine last = null;
        for (ArDrone drone : getArenaUiElement().dronesManager.drones) {
            if (drone.team != 0) continue;
            if (drone.blackMark) continue;
            if (drone.parentCapsule == null) continue;
            RaeLine line = poolLines.getFreshObject();
            line.spawn(last, drone);
            last = line;
        }
    }


    private void updateTitleString() {
        title.setString(LanguagesManager.getInstance().getString(getTitleKey()));
        title.updateMetrics();
    }


    private String getTitleKey() {
        // Winner 0 maps to "victory" and 1 to "defeat". Any other value, negatives included, maps
        // to "draw".
        switch (battleResults.winner) {
            default:
                return "draw";
            case 0:
                return "victory";
            case 1:
                return "defeat";
        }
    }


    @Override
    public void onMove() {
        poolLines.move();
        updateTitlePosition();
        updateSeparatorPosition();
        moveLines();
    }


    private void moveLines() {
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).move();
        }
    }


    private void updateSeparatorPosition() {
        separator.height = 2 * GraphicsYio.borderThickness;
        // The title's position.y is its top edge, so the separator sits one offset below the
        // bottom of the title text.
        separator.y = title.position.y - title.height - offset;
        separator.x = title.position.x;
        // With x at viewPosition.x + offset, subtracting 2 * offset leaves equal margins: a
        // 400-wide view with offset 20 gives a 360-wide separator.
        separator.width = viewPosition.width - 2 * offset;
    }


    private void updateTitlePosition() {
        title.position.x = viewPosition.x + offset;
        title.position.y = viewPosition.y + viewPosition.height - offset;
        title.updateBounds();
    }


    @Override
    protected ResultsArenaElement getThis() {
        return this;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        // No touch is consumed, since every touch method returns false. Only a release that
        // isClicked accepts triggers onClick.
        if (isClicked()) {
            onClick();
        }
        return false;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    /**
     * battleResults must already be set by setBattleResults, because the same object goes to all
     * three managers after both scenes are destroyed.
     */
    public void onClick() {
        Scenes.resultsArena.destroy();
        Scenes.arena.destroy();

        getObjectsLayer().protagonistManager.onBattleFinished(battleResults);
        getObjectsLayer().questsManager.onBattleFinished(battleResults);
        MusicManager.getInstance().onBattleFinished(battleResults);
    }


    @Override
    public void onAppear() {
        // The appear animation starts from the position where the last drone died, and the old
        // lines are dropped.
        animationPoint.setBy(getArenaUiElement().dronesManager.lastDroneDeathPosition);
        poolLines.clearExternalList();
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderResultsArenaElement;
    }


    private ArenaUiElement getArenaUiElement() {
        return Scenes.arena.arenaUiElement;
    }
}
