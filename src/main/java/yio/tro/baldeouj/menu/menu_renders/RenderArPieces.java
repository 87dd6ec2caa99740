/*
 * Draws each visible piece as a circle whose texture is chosen by the piece type. Paw pieces are
 * further keyed by paw type, wand and eye pieces each have one texture, and any other type falls
 * back to the black pixel. The batch alpha is set once to the internal alpha for all pieces.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.game.general.drones.PawType;
import yio.tro.baldeouj.menu.elements.arena.ArPiece;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArPieces extends AbstractArenaRender{


    HashMap<PawType, TextureRegion> mapPawTextures;
    TextureRegion wandTexture;
    TextureRegion eyePieceTexture;


    @Override
    public void loadTextures() {
        eyePieceTexture = loadInternalTexture("eye_piece");

        mapPawTextures = new HashMap<>();
        for (PawType pawType : PawType.values()) {
            mapPawTextures.put(pawType, loadInternalTexture("paw_" + pawType));
        }

        wandTexture = loadInternalTexture("w_wand");
    }


    @Override
    public void renderInternals() {
        GraphicsYio.setBatchAlpha(batch, getInternalAlpha());
        for (ArPiece arPiece : arenaUiElement.piecesManager.pieces) {
            if (!arPiece.isCurrentlyVisible()) continue;
            GraphicsYio.drawByCircle(batch, getPieceTexture(arPiece), arPiece.position);
        }
    }


    TextureRegion getPieceTexture(ArPiece arPiece) {
        switch (arPiece.type) {
            default:
                // Any type other than paw, wand or eye is drawn with the inherited black pixel.
                return blackPixel;
            case paw:
                // A paw piece's texture depends on its pawType, not on the piece type alone.
                return mapPawTextures.get(arPiece.pawType);
            case wand:
                return wandTexture;
            case eye:
                return eyePieceTexture;
        }
    }
}
