/*
 * Draws arena minions in three passes over the same list, so each layer covers all minions before
 * the next starts: first paws, then bodies with eyes and hurt overlays, then hp bars and passive
 * icons. The first two passes set the batch alpha per minion to the opti value times the minion's
 * alpha. The third pass uses only the opti value, so hp bars and icons don't fade with the minion.
 * Before drawing, quality is chosen from the minion count and selects which resolution of the
 * triple textures bodies and eyes use. Invisible minions are skipped in every pass.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.menu.elements.arena.ArMinion;
import yio.tro.baldeouj.menu.elements.arena.MnHpComponent;
import yio.tro.baldeouj.menu.elements.arena.MnPaw;
import yio.tro.baldeouj.menu.elements.arena.PiIcon;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public class RenderArMinions extends AbstractArenaRender{


    /**
     * Above this many minions, bodies and eyes switch to the lower quality: 41 minions give
     * quality 1, exactly 40 still give 2.
     */
    public static final int OPTI_CUT = 40;
    HashMap<TeamColor, Storage3xTexture> mapBodyTextures;
    HashMap<TeamColor, TextureRegion> mapHealthTextures;
    HashMap<PassiveType, Storage3xTexture> mapPassiveTextures;
    /**
     * Fills the strip that shows a recent hp change.
     */
    private TextureRegion whitePixel;
    private TextureRegion hurtTexture;
    /**
     * Set once per frame by updateQuality and passed to Storage3xTexture.getTexture for bodies and
     * eyes.
     */
    private int quality;
    /**
     * Indexed by minion level, so with three entries a level must lie between 0 and 2.
     */
    Storage3xTexture[] eyeTextures;
    private TextureRegion illusionTexture;


    @Override
    public void loadTextures() {
        mapBodyTextures = new HashMap<>();
        for (TeamColor teamColor : TeamColor.values()) {
            mapBodyTextures.put(teamColor, load3xTexture("minion_" + teamColor));
        }

        mapHealthTextures = new HashMap<>();
        for (TeamColor teamColor : TeamColor.values()) {
            mapHealthTextures.put(teamColor, loadInternalTexture("pixel_" + teamColor));
        }

        mapPassiveTextures = new HashMap<>();
        for (PassiveType passiveType : PassiveType.values()) {
            mapPassiveTextures.put(passiveType, load3xTexture("passive_" + passiveType));
        }

        whitePixel = loadInternalTexture("white");
        // blackPixel is inherited from the base render; here it draws the paws and the hp bar
        // background.
        blackPixel = loadInternalTexture("black");
        hurtTexture = loadInternalTexture("minion_hurt");

        eyeTextures = new Storage3xTexture[3];
        for (int i = 0; i < eyeTextures.length; i++) {
            eyeTextures[i] = load3xTexture("mn_eyes" + i);
        }

        illusionTexture = loadInternalTexture("minion_illusion");
    }


    @Override
    public void renderInternals() {
        GraphicsYio.setBatchAlpha(batch, getOptiValue());

        ArrayList<ArMinion> minions = arenaUiElement.minionsManager.minions;
        ArMinion minion;
        // Quality has to be known before the passes that draw bodies and eyes.
        updateQuality();
        int i;

        for (i = 0; i < minions.size(); i++) {
            minion = minions.get(i);
            if (!minion.isVisible()) continue;
            GraphicsYio.setBatchAlpha(batch, getOptiValue() * minion.getAlpha());
            renderPaws(minion);
        }

        for (i = 0; i < minions.size(); i++) {
            minion = minions.get(i);
            if (!minion.isVisible()) continue;
            GraphicsYio.setBatchAlpha(batch, getOptiValue() * minion.getAlpha());
            renderBody(minion);
            renderEyes(minion);
            renderHurt(minion);
        }

        // Drops the last minion's alpha, so hp bars and icons are drawn only at the opti value.
        GraphicsYio.setBatchAlpha(batch, getOptiValue());

        for (i = 0; i < minions.size(); i++) {
            minion = minions.get(i);
            if (!minion.isVisible()) continue;
            renderHp(minion);
            renderPassive(minion);
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void updateQuality() {
        quality = 2;
        if (arenaUiElement.minionsManager.minions.size() > OPTI_CUT) {
            quality = 1;
        }
    }


    private void renderPassive(ArMinion minion) {
        // Dead minions show no passive icons.
        if (!minion.isAlive()) return;

        ArrayList<PiIcon> icons = minion.passiveComponent.icons;
        if (icons.size() == 0) return;

        PiIcon icon;
        for (int i = 0; i < icons.size(); i++) {
            icon = icons.get(i);
            // Icons always use the low texture, whatever the current quality.
            GraphicsYio.drawByCircle(batch, mapPassiveTextures.get(icon.passiveType).getLow(), icon.position);
        }
    }


    private void renderEyes(ArMinion minion) {
        // Team 0 illusions get no eyes, which matches renderBody swapping in the illusion texture
        // for them.
        if (minion.illusion && minion.team == 0) return;
        // A shared temp circle takes the position plus the movement angle, so the minion's own
        // viewPosition is not rotated.
        tempCircle.setBy(minion.viewPosition);
        tempCircle.angle = minion.pawsComponent.movementAngle;
        GraphicsYio.drawByCircle(batch, eyeTextures[minion.level].getTexture(quality), tempCircle);
    }


    private void renderHurt(ArMinion minion) {
        if (minion.hurtFactor.getValue() == 0) return;
        // The overlay alpha grows with the hurt factor: a hurt factor of 0.5 and an opti value of
        // 1 give 0.4 * 0.5 = 0.2.
        GraphicsYio.setBatchAlpha(batch, 0.4 * minion.hurtFactor.getValue() * getOptiValue());
        GraphicsYio.drawByCircle(batch, hurtTexture, minion.viewPosition);
        // Restores the opti value only; the next minion in the loop sets its own alpha again
        // anyway.
        GraphicsYio.setBatchAlpha(batch, getOptiValue());
    }


    private void renderHp(ArMinion minion) {
        MnHpComponent hpComponent = minion.hpComponent;
        if (!hpComponent.isVisible()) return;

        // The hp bar is built back to front: black background over incBounds, an optional white
        // change strip, then the team-coloured foreground.
        GraphicsYio.drawByRectangle(batch, blackPixel, hpComponent.incBounds);
        if (hpComponent.changeVisible) {
            GraphicsYio.drawByRectangle(batch, whitePixel, hpComponent.changePosition);
        }
        GraphicsYio.drawByRectangle(batch, mapHealthTextures.get(minion.color), hpComponent.foregroundPosition);
    }


    private void renderPaws(ArMinion minion) {
        MnPaw[] paws = minion.pawsComponent.paws;
        MnPaw currentPaw;
        for (int i = 0; i < paws.length; i++) {
            currentPaw = paws[i];
            // Each paw is a black line from its hook point to its end point, drawn at the paw's
            // own thickness.
            GraphicsYio.drawLine(batch, blackPixel, currentPaw.hookPoint, currentPaw.endPoint, currentPaw.thickness);
        }
    }


    private void renderBody(ArMinion minion) {
        TextureRegion bodyTexture = getBodyTexture(minion);
        // Team 0 illusions replace the team-coloured body with the single illusion texture.
        if (minion.illusion && minion.team == 0) {
            bodyTexture = illusionTexture;
        }
        GraphicsYio.drawByCircle(batch, bodyTexture, minion.viewPosition);
    }


    private TextureRegion getBodyTexture(ArMinion minion) {
        return mapBodyTextures.get(minion.color).getTexture(quality);
    }


}
