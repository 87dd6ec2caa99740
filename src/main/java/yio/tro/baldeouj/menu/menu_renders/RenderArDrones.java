/*
 * Draws every non-hidden drone in the arena using textures loaded once into arrays and into maps
 * keyed by team colour, paw type, plumage, pattern, eye colour and passive type. renderInternals
 * makes two passes over dronesManager.drones. The first pass draws each drone's layers in a fixed
 * back-to-front order, at an alpha of getOptiValue() times the drone's own alpha. The second pass
 * draws HP bars and passive icons at the plain opti alpha, so they lie above every drone body.
 * Several layers borrow the inherited tempCircle, copying the drone's viewPosition into it so the
 * drone's own circle is left unchanged.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.drones.CorePatternType;
import yio.tro.baldeouj.game.general.drones.EyeColor;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.game.general.drones.PawType;
import yio.tro.baldeouj.game.general.drones.PlumageType;
import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.menu.elements.arena.ApType;
import yio.tro.baldeouj.menu.elements.arena.ArDrone;
import yio.tro.baldeouj.menu.elements.arena.DrEye;
import yio.tro.baldeouj.menu.elements.arena.DrFracture;
import yio.tro.baldeouj.menu.elements.arena.DrHpComponent;
import yio.tro.baldeouj.menu.elements.arena.DrPaw;
import yio.tro.baldeouj.menu.elements.arena.DrWeaponComponent;
import yio.tro.baldeouj.menu.elements.arena.DroneSpecialty;
import yio.tro.baldeouj.menu.elements.arena.PiIcon;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderArDrones extends AbstractArenaRender {

    private TextureRegion convexTexture, hurtTexture, deadTexture, whitePixel;
    private TextureRegion[] fractureTextures;
    HashMap<TeamColor, TextureRegion> mapCoreTextures;
    HashMap<PawType, TextureRegion> mapPawTextures;
    HashMap<PlumageType, TextureRegion> mapPlumageTextures;
    HashMap<CorePatternType, TextureRegion> mapPatternTextures;
    HashMap<TeamColor, TextureRegion> mapHealthTextures;
    HashMap<EyeColor, TextureRegion> mapPupilTextures;
    HashMap<TeamColor, TextureRegion> mapSwarmGlowTextures;
    HashMap<PassiveType, TextureRegion> mapPassiveTextures;
    TextureRegion[] wandTextures;
    TextureRegion[] raygunTextures;
    TextureRegion eyeTexture;
    TextureRegion deadEyeTexture;
    TextureRegion severedEyeTexture;
    TextureRegion invisiblePawTexture;


    @Override
    public void loadTextures() {
        convexTexture = loadInternalTexture("drone_convex");
        // Fracture textures are numbered from 1, "fracture1" to "fractureN" where N is
        // DrFracture.DIVERSITY. The wand and raygun textures below start at index 0.
        fractureTextures = new TextureRegion[DrFracture.DIVERSITY];
        for (int i = 0; i < fractureTextures.length; i++) {
            fractureTextures[i] = loadInternalTexture("fracture" + (i + 1));
        }

        mapPlumageTextures = new HashMap<>();
        for (PlumageType plumageType : PlumageType.values()) {
            // Texture names are built from each enum constant's string form. A texture is loaded
            // for every constant, including nothing, although the render methods skip nothing
            // before any lookup.
            mapPlumageTextures.put(plumageType, loadInternalTexture("plumage_" + plumageType));
        }

        mapPatternTextures = new HashMap<>();
        for (CorePatternType corePatternType : CorePatternType.values()) {
            mapPatternTextures.put(corePatternType, loadInternalTexture("core_pattern_" + corePatternType));
        }

        mapCoreTextures = new HashMap<>();
        for (TeamColor teamColor : TeamColor.values()) {
            mapCoreTextures.put(teamColor, loadInternalTexture("drone_core_" + teamColor));
        }

        mapPupilTextures = new HashMap<>();
        for (EyeColor eyeColor : EyeColor.values()) {
            mapPupilTextures.put(eyeColor, loadInternalTexture("pupil_" + eyeColor));
        }

        mapPawTextures = new HashMap<>();
        for (PawType pawType : PawType.values()) {
            mapPawTextures.put(pawType, loadInternalTexture("paw_" + pawType));
        }

        mapHealthTextures = new HashMap<>();
        for (TeamColor teamColor : TeamColor.values()) {
            mapHealthTextures.put(teamColor, loadInternalTexture("pixel_" + teamColor));
        }

        mapSwarmGlowTextures = new HashMap<>();
        for (TeamColor teamColor : TeamColor.values()) {
            mapSwarmGlowTextures.put(teamColor, loadInternalTexture("w_" + teamColor));
        }

        // Array lengths come from the weapon diversity constants. variation.visualWeaponIndex
        // indexes these arrays at render time, so it must stay below the matching count.
        wandTextures = new TextureRegion[DrWeaponComponent.WAND_VISUAL_DIVERSITY];
        for (int i = 0; i < wandTextures.length; i++) {
            wandTextures[i] = loadInternalTexture("wand" + i);
        }

        raygunTextures = new TextureRegion[DrWeaponComponent.RAYGUN_VISUAL_DIVERSITY];
        for (int i = 0; i < raygunTextures.length; i++) {
            raygunTextures[i] = loadInternalTexture("raygun" + i);
        }

        mapPassiveTextures = new HashMap<>();
        for (PassiveType passiveType : PassiveType.values()) {
            mapPassiveTextures.put(passiveType, loadInternalTexture("passive_" + passiveType));
        }

        eyeTexture = loadInternalTexture("eye");
        deadEyeTexture = loadInternalTexture("dead_eye");
        severedEyeTexture = loadInternalTexture("eye_severed");
        hurtTexture = loadInternalTexture("drone_hurt");
        deadTexture = loadInternalTexture("drone_dead");
        whitePixel = loadInternalTexture("white");
        // blackPixel is not declared in this class; it is inherited and shared by the HP backdrop
        // and the debug drawing methods.
        blackPixel = loadInternalTexture("black");
        invisiblePawTexture = loadInternalTexture("paw_invisible");
    }


    @Override
    public void renderInternals() {
        ArrayList<ArDrone> drones = arenaUiElement.dronesManager.drones;
        for (int i = 0; i < drones.size(); i++) {
            ArDrone drone = drones.get(i);
            // Hidden drones are skipped in both passes.
            if (drone.hidden) continue;
            GraphicsYio.setBatchAlpha(batch, getOptiValue() * drone.getAlpha());
            // Call order sets the layering. Paws go under the body. Fractures, pattern, plumage
            // and eyes go over the core. The hurt tint covers those layers, and the weapon is
            // drawn last so the tint never covers it.
            renderPaws(drone);
            renderBody(drone);
            renderFractures(drone);
            renderPattern(drone);
            renderPlumage(drone);
            renderEyes(drone);
            renderHurt(drone);
            renderWeapon(drone);
        }
        // Resets to the plain opti alpha so HP bars and passive icons do not fade with each
        // drone's own alpha.
        GraphicsYio.setBatchAlpha(batch, getOptiValue());
        for (int i = 0; i < drones.size(); i++) {
            ArDrone drone = drones.get(i);
            if (drone.hidden) continue;
            renderHp(drone);
            renderPassiveIcons(drone);
        }
    }


    /**
     * Draws a black line from the drone's centre to its AI target location, at twice the border
     * thickness.
     */
    private void renderDebugTargetLocation(ArDrone drone) {
        GraphicsYio.drawLine(
                batch, blackPixel,
                drone.viewPosition.center, drone.aiComponent.targetLocation,
                GraphicsYio.borderThickness * 2
        );
    }


    private void renderPassiveIcons(ArDrone drone) {
        // Dead drones show no passive icons. Each icon is drawn at its own position with the
        // texture for its passive type.
        if (!drone.isAlive()) return;

        ArrayList<PiIcon> icons = drone.passiveComponent.icons;
        if (icons.size() == 0) return;

        for (int i = 0; i < icons.size(); i++) {
            PiIcon icon = icons.get(i);
            GraphicsYio.drawByCircle(
                    batch,
                    mapPassiveTextures.get(icon.passiveType),
                    icon.position
            );
        }
    }


    private void renderDebugFocus(ArDrone drone) {
        // The negated comparison also returns when focusFactor is NaN. Otherwise the tint's
        // opacity equals focusFactor.
        if (!(drone.weaponComponent.focusFactor.getValue() > 0)) return;
        GraphicsYio.setBatchAlpha(batch, drone.weaponComponent.focusFactor.getValue());
        GraphicsYio.drawByCircle(batch, blackPixel, drone.viewPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderHurt(ArDrone drone) {
        if (drone.hurtFactor.getValue() == 0) return;
        // The overlay alpha is half of hurtFactor times opti, so hurtFactor 0.6 with opti 1 gives
        // 0.3. The next line restores the per-drone alpha set in renderInternals, so renderWeapon
        // draws at the same alpha as the earlier layers.
        GraphicsYio.setBatchAlpha(batch, 0.5 * drone.hurtFactor.getValue() * getOptiValue());
        GraphicsYio.drawByCircle(batch, hurtTexture, drone.viewPosition);
        GraphicsYio.setBatchAlpha(batch, getOptiValue() * drone.getAlpha());
    }


    private void renderFractures(ArDrone drone) {
        for (DrFracture fracture : drone.fracturesComponent.fractures) {
            // viewIndex selects one of the DIVERSITY fracture textures and must lie in 0 to
            // DIVERSITY - 1.
            if (!fracture.visible) continue;
            GraphicsYio.drawByCircle(batch, fractureTextures[fracture.viewIndex], fracture.position);
        }
    }


    private void renderPlumage(ArDrone drone) {
        if (drone.visualData.plumageType == PlumageType.nothing) return;
        // The plumage is drawn on a copy of the drone circle rotated by π/4 (45°), which leaves
        // viewPosition unrotated.
        tempCircle.setBy(drone.viewPosition);
        tempCircle.angle += Math.PI / 4;
        GraphicsYio.drawByCircle(batch, mapPlumageTextures.get(drone.visualData.plumageType), tempCircle);
    }


    private void renderPattern(ArDrone drone) {
        if (drone.visualData.corePatternType == CorePatternType.nothing) return;
        GraphicsYio.drawByCircle(
                batch, mapPatternTextures.get(drone.visualData.corePatternType), drone.viewPosition
        );
    }


    private void renderWeapon(ArDrone drone) {
        DrWeaponComponent weaponComponent = drone.weaponComponent;

        // A severed right hand hides the weapon entirely; for swarm drones this hides the
        // left-hand glow too.
        if (drone.pawsComponent.rightHand.severed) return;

        // Shooters get a wand and support drones a raygun, each picked by visualWeaponIndex. Swarm
        // drones get hand glows, and any other specialty draws no weapon.
        switch (drone.variation.specialty) {
            case shooter:
                GraphicsYio.drawByCircle(
                        batch, wandTextures[drone.variation.visualWeaponIndex], weaponComponent.viewPosition
                );
                break;
            case support:
                GraphicsYio.drawByCircle(
                        batch, raygunTextures[drone.variation.visualWeaponIndex], weaponComponent.viewPosition
                );
                break;
            case swarm:
                renderSwarmHandGlows(drone);
                break;
        }
    }


    private void renderSwarmHandGlows(ArDrone drone) {
        if (!drone.isAlive()) return;
        if (drone.pipeFlag) return;

        TextureRegion glow = mapSwarmGlowTextures.get(drone.visualData.teamColor);
        // The glow grows with shrinkFactor. For drone radius r and shrinkFactor 0.5, the glow
        // radius is r × (1 + 0.6) × 0.8 = 1.28r; at shrinkFactor 0 it is 0.8r.
        tempCircle.radius = drone.viewPosition.radius * (1 + 1.2f * drone.swarmComponent.shrinkFactor.getValue()) * 0.8f;
        // The angle is cleared because tempCircle may still hold the 45° rotation left by
        // renderPlumage.
        tempCircle.angle = 0;

        if (!drone.pawsComponent.rightHand.severed) {
            tempCircle.center.setBy(drone.pawsComponent.rightHand.endPosition);
            GraphicsYio.drawByCircle(batch, glow, tempCircle);
        }

        if (!drone.pawsComponent.leftHand.severed) {
            tempCircle.center.setBy(drone.pawsComponent.leftHand.endPosition);
            GraphicsYio.drawByCircle(batch, glow, tempCircle);
        }
    }


    private void renderEyes(ArDrone drone) {
        TextureRegion pupilTexture = mapPupilTextures.get(drone.visualData.eyeColor);
        for (DrEye eye : drone.eyesComponent.eyes) {
            // On a dead drone every eye uses the dead texture, whether or not it is severed. On a
            // living drone a severed eye uses its own texture, and an intact eye draws the white
            // first with the pupil in the eye colour on top at pupilPosition.
            if (!drone.isAlive()) {
                GraphicsYio.drawByCircle(batch, deadEyeTexture, eye.position);
            } else if (eye.severed) {
                GraphicsYio.drawByCircle(
                        batch,
                        severedEyeTexture,
                        eye.position
                );
            } else {
                GraphicsYio.drawByCircle(batch, eyeTexture, eye.position);
                GraphicsYio.drawByCircle(batch, pupilTexture, eye.pupilPosition);
            }
        }
    }


    private void renderPaws(ArDrone drone) {
        DrPaw paws[] = drone.pawsComponent.paws;
        for (int i = 0; i < paws.length; i++) {
            DrPaw paw = paws[i];
            if (paw.severed) continue;
            // For non-swarm drones the right-hand paw is never drawn; swarm drones draw every
            // unsevered paw. Index i is used for both paws and visualData.pawTypes, so the two
            // arrays must line up.
            if (drone.getSpecialty() != DroneSpecialty.swarm && paw.type == ApType.right_hand) continue;
            if (DebugFlags.pawDebugRender) {
                renderPawInDebugMode(paw);
            } else {
                renderPaw(paw, drone.visualData.pawTypes[i]);
            }
        }
    }


    private void renderPaw(DrPaw paw, PawType pawType) {
        TextureRegion texture = mapPawTextures.get(pawType);
        // Above an invisibility value of 0.2, every paw uses the invisible texture whatever its
        // type.
        if (paw.drone.getInvisibilityValue() > 0.2) {
            texture = invisiblePawTexture;
        }
        GraphicsYio.drawByCircle(batch, texture, paw.viewPosition);
    }


    private void renderPawInDebugMode(DrPaw paw) {
        GraphicsYio.drawLine(batch, blackPixel, paw.joint, paw.endPosition, GraphicsYio.borderThickness * 4.5f);
    }


    private void renderHp(ArDrone drone) {
        DrHpComponent hpComponent = drone.hpComponent;
        // The black incBounds is drawn first as a backdrop. The white change strip, when visible,
        // goes on top of it, and the team-coloured foreground is drawn last so it stays above the
        // change strip.
        if (!hpComponent.isVisible()) return;
        GraphicsYio.drawByRectangle(batch, blackPixel, hpComponent.incBounds);
        if (hpComponent.changeVisible) {
            GraphicsYio.drawByRectangle(batch, whitePixel, hpComponent.changePosition);
        }
        GraphicsYio.drawByRectangle(batch, mapHealthTextures.get(drone.visualData.teamColor), hpComponent.foregroundPosition);
    }


    private void renderBody(ArDrone drone) {
        tempCircle.setBy(drone.viewPosition);
        GraphicsYio.drawByCircle(batch, getCoreTexture(drone), tempCircle);
        // The core is drawn at the drone's rotation. The convex overlay is drawn at angle 0, so it
        // does not turn with the drone.
        tempCircle.angle = 0;
        GraphicsYio.drawByCircle(batch, convexTexture, tempCircle);
    }


    private TextureRegion getCoreTexture(ArDrone drone) {
        // A dead drone shows deadTexture whatever its team colour.
        if (!drone.isAlive()) return deadTexture;
        return mapCoreTextures.get(drone.visualData.teamColor);
    }


    /**
     * Sets the text's font colour from the first three entries of colorValues, so the array needs
     * at least three entries; the alpha is scaled by the opti value.
     */
    void prepareHpTextColor(RenderableTextYio text, float[] colorValues, float alpha) {
        text.font.setColor(
                colorValues[0],
                colorValues[1],
                colorValues[2],
                alpha * getOptiValue()
        );
    }

}
