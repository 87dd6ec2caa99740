/*
 * Loads one shared arena atlas and gives it to each AbstractArenaRender found in MenuRenders.list,
 * then draws an arena element by calling a fixed series of those sub-renders. The order of the
 * calls sets the draw order, so the background is painted first and the blackout and shrink layers
 * last, on top of everything else. loadTextures has to run before render, so that each sub-render
 * already holds the atlas and whatever textures it loaded.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.AtlasLoader;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArenaUiElement extends RenderInterfaceElement{

    AtlasLoader arenaAtlas;


    @Override
    public void loadTextures() {
        // The atlas is created once and shared. Each sub-render gets it before its own
        // loadTextures call, so the field is already set while that call runs.
        arenaAtlas = new AtlasLoader("game/arena/", true);
        for (RenderInterfaceElement renderInterfaceElement : MenuRenders.list) {
            // Entries in the list that are not arena renders are skipped.
            if (!(renderInterfaceElement instanceof AbstractArenaRender)) continue;
            AbstractArenaRender renderArenaEntity = (AbstractArenaRender) renderInterfaceElement;
            renderArenaEntity.arenaAtlas = arenaAtlas;
            renderArenaEntity.loadTextures();
        }
    }


    @Override
    public void render(InterfaceElement element) {
        // Each call draws over the ones before it. For example, particles land above blood, and
        // blackout and shrink cover every earlier layer.
        MenuRenders.renderArBackground.render(element);
        MenuRenders.renderArDebugFlows.render(element);
        MenuRenders.renderArCorpses.render(element);
        MenuRenders.renderArFish.render(element);
        MenuRenders.renderArWaves.render(element);
        MenuRenders.renderArBubbles.render(element);
        MenuRenders.renderArPieces.render(element);
        MenuRenders.renderArSwirls.render(element);
        MenuRenders.renderArRubberBands.render(element);
        MenuRenders.renderArRays.render(element);
        MenuRenders.renderArMinions.render(element);
        MenuRenders.renderArMagicShots.render(element);
        MenuRenders.renderArDrones.render(element);
        MenuRenders.renderArTrash.render(element);
        MenuRenders.renderArInanimateObjects.render(element);
        MenuRenders.renderArBlood.render(element);
        MenuRenders.renderArFields.render(element);
        MenuRenders.renderArParticles.render(element);
        MenuRenders.renderArPipe.render(element);
        MenuRenders.renderArDebug.render(element);
        MenuRenders.renderArBlackout.render(element);
        MenuRenders.renderArShrink.render(element);
        // Resets the batch alpha to 1 so later renders start opaque, whatever value the last
        // sub-render left.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
