/*
 * Animates the pre-match screen of a tournament round, showing the two teams of TournamentWorker's
 * current round on either side of a horizontal separator. onAppear reads the team names and
 * variation names from the worker and resets five factors. onMove then advances them as a chain in
 * which each factor starts only once the one before has progressed far enough. The arena UI
 * element starts the separator and shades, the separator starts the vertical split of the titles,
 * that starts the horizontal slide, and that starts the final push that makes room for the TrsName
 * lists.
 */
package yio.tro.baldeouj.menu.elements.tournament;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class TrsElement extends InterfaceElement<TrsElement> {

    /**
     * Centered line that separatorFactor grows from zero to 80% of the UI width; titles, shades
     * and names are all placed relative to it.
     */
    public RectangleYio separatorPosition;
    public FactorYio separatorFactor;
    public FactorYio shadesFactor;
    public RectangleYio topShadePosition;
    public RectangleYio bottomShadePosition;
    public RenderableTextYio topTitle;
    public RenderableTextYio bottomTitle;
    public FactorYio firstFactor;
    public FactorYio secondFactor;
    public FactorYio thirdFactor;
    public ArrayList<TrsName> topNames;
    public ArrayList<TrsName> bottomNames;
    /**
     * Vertical room given to each variation name, 2.5% of the UI frame height; TrsName also reads
     * it.
     */
    float lineHeight;


    public TrsElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        separatorPosition = new RectangleYio();
        separatorFactor = new FactorYio();
        shadesFactor = new FactorYio();
        topShadePosition = new RectangleYio();
        bottomShadePosition = new RectangleYio();
        firstFactor = new FactorYio();
        topTitle = new RenderableTextYio();
        topTitle.setFont(Fonts.mediumFont);
        bottomTitle = new RenderableTextYio();
        bottomTitle.setFont(Fonts.mediumFont);
        secondFactor = new FactorYio();
        thirdFactor = new FactorYio();
        topNames = new ArrayList<>();
        bottomNames = new ArrayList<>();

        lineHeight = 0.025f * Yio.uiFrame.height;
    }


    /**
     * Order matters: applyFirstShift sets the title positions absolutely every frame, and the
     * second and third shifts add to them, so running the first shift later would erase the
     * others. The separator is also updated before the shades and titles read it.
     */
    @Override
    public void onMove() {
        separatorFactor.move();
        updateSeparatorPosition();
        checkToShowSeparator();

        shadesFactor.move();
        updateShadePositions();

        firstFactor.move();
        checkToLaunchFirstFactor();
        applyFirstShift();

        secondFactor.move();
        checkToLaunchSecondFactor();
        applySecondShift();

        thirdFactor.move();
        checkToLaunchThirdFactor();
        applyThirdShift();

        moveNames();
    }


    private void moveNames() {
        // Names start moving only once the third stage has begun, that is, once the titles start
        // making room for them.
        if (!thirdFactor.isInAppearState()) return;

        for (TrsName name : topNames) {
            name.move();
        }

        for (TrsName name : bottomNames) {
            name.move();
        }
    }


    private void applyThirdShift() {
        if (thirdFactor.getValue() == 0) return;

        // With four variations and lineHeight at 0.025 of the frame height, the top title rises by
        // up to 0.1 of the frame height, leaving one row per name beneath it.
        float shift = getTournamentWorker().currentTeamOne.variations.size() * lineHeight;
        topTitle.position.y += shift * thirdFactor.getValue();

        shift = getTournamentWorker().currentTeamTwo.variations.size() * lineHeight;
        bottomTitle.position.y -= shift * thirdFactor.getValue();
    }


    private void checkToLaunchThirdFactor() {
        if (thirdFactor.isInAppearState()) return;
        // Stages overlap: the third starts when the second is 80% done, the second when the first
        // is 97% done, and the first when the separator is 85% done.
        if (secondFactor.getProgress() < 0.8) return;

        thirdFactor.appear(MovementType.inertia, 1.2);
    }


    private void applySecondShift() {
        if (secondFactor.getValue() == 0) return;

        // Interpolates by the factor value. At 0 both titles stay centered; at 1 the bottom
        // title's left edge meets the separator's left end and the top title's right edge meets
        // its right end.
        bottomTitle.position.x += secondFactor.getValue() * (separatorPosition.x - bottomTitle.position.x);
        topTitle.position.x += secondFactor.getValue() * (separatorPosition.x + separatorPosition.width - topTitle.width - topTitle.position.x);
    }


    private void checkToLaunchSecondFactor() {
        if (secondFactor.isInAppearState()) return;
        if (firstFactor.getProgress() < 0.97) return;

        secondFactor.appear(MovementType.inertia, 1.2);
    }


    private void checkToLaunchFirstFactor() {
        if (firstFactor.isInAppearState()) return;
        if (separatorFactor.getProgress() < 0.85) return;

        firstFactor.appear(MovementType.inertia, 0.8);
    }


    private void applyFirstShift() {
        // Recomputed from scratch each frame and centered on the separator; firstFactor pushes the
        // two titles apart by up to 0.04 of the frame height.
        topTitle.position.x = separatorPosition.x + separatorPosition.width / 2 - topTitle.width / 2;
        float offset = 0.04f * Yio.uiFrame.height;
        topTitle.position.y = separatorPosition.y + separatorPosition.height / 2 + firstFactor.getValue() * offset + topTitle.height;

        bottomTitle.position.x = separatorPosition.x + separatorPosition.width / 2 - bottomTitle.width / 2;
        bottomTitle.position.y = separatorPosition.y + separatorPosition.height / 2 - firstFactor.getValue() * offset;
    }


    private void updateShadePositions() {
        topShadePosition.width = Yio.uiFrame.width;
        topShadePosition.x = Yio.uiFrame.x;
        // The shades start at half size: 0.2 of the frame height at factor value 0, rising to 0.4
        // at value 1.
        topShadePosition.height = (0.5f * shadesFactor.getValue() + 0.5f) * 0.4f * Yio.uiFrame.height;
        topShadePosition.y = separatorPosition.y + separatorPosition.height / 2;

        bottomShadePosition.width = Yio.uiFrame.width;
        bottomShadePosition.x = Yio.uiFrame.x;
        bottomShadePosition.height = topShadePosition.height;
        // The bottom shade hangs below the separator's middle, mirroring the top one above it.
        bottomShadePosition.y = topShadePosition.y - bottomShadePosition.height;
    }


    private void checkToShowSeparator() {
        if (separatorFactor.isInAppearState()) return;
        // Waits until the arena UI element has nearly finished appearing before the intro chain
        // starts.
        if (Scenes.arena.arenaUiElement.getFactor().getProgress() < 0.95) return;

        separatorFactor.appear(MovementType.approach, 1.5);
        shadesFactor.appear(MovementType.approach, 0.4);
    }


    private void updateSeparatorPosition() {
        separatorPosition.width = getTargetSeparatorWidth() * separatorFactor.getValue();
        separatorPosition.height = 1.5f * GraphicsYio.borderThickness;
        separatorPosition.x = Yio.uiFrame.x + Yio.uiFrame.width / 2 - separatorPosition.width / 2;
        separatorPosition.y = Yio.uiFrame.y + Yio.uiFrame.height / 2 - separatorPosition.height / 2;
    }


    private float getTargetSeparatorWidth() {
        return 0.8f * Yio.uiFrame.width;
    }


    /**
     * Every touch handler returns false, so the element never consumes a touch.
     */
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
        return false;
    }


    @Override
    public void onAppear() {
        // currentTeamOne and currentTeamTwo are read here, so TournamentWorker.startRound must
        // already have set them.
        loadValues();
        // Resetting every factor restarts the whole chain from the separator each time the element
        // appears.
        separatorFactor.reset();
        shadesFactor.reset();
        firstFactor.reset();
        secondFactor.reset();
        thirdFactor.reset();
    }


    private void loadValues() {
        topTitle.setString(getTournamentWorker().currentTeamOne.name);
        topTitle.updateMetrics();

        bottomTitle.setString(getTournamentWorker().currentTeamTwo.name);
        bottomTitle.updateMetrics();

        // Name lists are rebuilt on each appearance; queueIndex gives each name its row under its
        // title.
        topNames.clear();
        ArrayList<Variation> variations = getTournamentWorker().currentTeamOne.variations;
        for (int i = 0; i < variations.size(); i++) {
            TrsName trsName = new TrsName(this);
            trsName.text.setString(variations.get(i).name);
            trsName.text.updateMetrics();
            // Top names come from currentTeamOne, the opponent; bottom names come from
            // currentTeamTwo, the player's team.
            trsName.top = true;
            trsName.queueIndex = i;
            topNames.add(trsName);
        }

        bottomNames.clear();
        variations = getTournamentWorker().currentTeamTwo.variations;
        for (int i = 0; i < variations.size(); i++) {
            TrsName trsName = new TrsName(this);
            trsName.text.setString(variations.get(i).name);
            trsName.text.updateMetrics();
            trsName.top = false;
            trsName.queueIndex = i;
            bottomNames.add(trsName);
        }
    }


    private TournamentWorker getTournamentWorker() {
        return menuControllerYio.tournamentWorker;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderTrsElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    protected TrsElement getThis() {
        return this;
    }
}
