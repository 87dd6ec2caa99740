/*
 * Draws the arena's fields and their separate icons, both taken from fieldsManager. Each field is
 * drawn as a ring of black perimeter dots, a team-coloured glow at its icon spot, and its type
 * icon at half the glow's radius. Loose icons are drawn afterwards, each at its own alpha, and the
 * batch alpha is reset to 1 at the end.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.menu.elements.arena.ArFeIcon;
import yio.tro.baldeouj.menu.elements.arena.ArField;
import yio.tro.baldeouj.menu.elements.arena.ArFieldType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArFields extends AbstractArenaRender{

    CircleYio tempCircle;
    TextureRegion dotTexture;
    HashMap<TeamColor, TextureRegion> mapGlows;
    HashMap<ArFieldType, TextureRegion> mapIcons;


    public RenderArFields() {
        tempCircle = new CircleYio();
    }


    @Override
    public void loadTextures() {
        mapIcons = new HashMap<>();
        // Icons and glows both use the "field_" prefix, so an ArFieldType and a TeamColor constant
        // with the same name would load the same texture name.
        for (ArFieldType eyeColor : ArFieldType.values()) {
            mapIcons.put(eyeColor, loadInternalTexture("field_" + eyeColor));
        }
        mapGlows = new HashMap<>();
        for (TeamColor teamColor : TeamColor.values()) {
            mapGlows.put(teamColor, loadInternalTexture("field_" + teamColor));
        }
        dotTexture = loadInternalTexture("black");
    }


    @Override
    public void renderInternals() {
        renderFields();
        renderIcons();
        // Both passes leave the batch at the last item's alpha, so the alpha is reset here.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderIcons() {
        ArrayList<ArFeIcon> icons = arenaUiElement.fieldsManager.icons;
        for (int i = 0; i < icons.size(); i++) {
            ArFeIcon icon = icons.get(i);
            float alpha = icon.getAlpha();
            // Fully transparent icons are skipped without drawing.
            if (alpha == 0) continue;
            GraphicsYio.setBatchAlpha(batch, alpha * getOptiValue());
            GraphicsYio.drawByCircle(batch, mapIcons.get(icon.fieldType), icon.viewPosition);
        }
    }


    private void renderFields() {
        ArrayList<ArField> fields = arenaUiElement.fieldsManager.fields;
        for (int i = 0; i < fields.size(); i++) {
            ArField field = fields.get(i);
            float alpha = field.getAlpha() * getOptiValue();
            GraphicsYio.setBatchAlpha(batch, alpha);
            // Perimeter dots are drawn only while the field's radius is below the screen height;
            // larger fields show only the glow and the icon.
            if (field.position.radius < GraphicsYio.height) {
                for (int j = 0; j < field.perimeter.size(); j++) {
                    CircleYio dot = field.perimeter.get(j);
                    GraphicsYio.drawByCircle(batch, dotTexture, dot);
                }
            }
            GraphicsYio.drawByCircle(
                    batch, mapGlows.get(field.owner.visualData.teamColor), field.iconPosition
            );
            tempCircle.setBy(field.iconPosition);
            // The type icon sits inside its glow at half the radius, so a glow of radius 40 holds
            // an icon of radius 20.
            tempCircle.radius /= 2;
            GraphicsYio.drawByCircle(batch, mapIcons.get(field.type), tempCircle);
        }
    }
}
