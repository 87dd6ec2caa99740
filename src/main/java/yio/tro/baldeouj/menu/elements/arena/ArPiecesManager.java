/*
 * Owns the severed-part pieces. It clears them on init, appends one piece per severed eye or paw,
 * and moves every piece each frame.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

public class ArPiecesManager extends AbstractArenaManager{

    public ArrayList<ArPiece> pieces;


    public ArPiecesManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);

        pieces = new ArrayList<>();
    }


    @Override
    void init() {
        pieces.clear();
    }


    @Override
    void move() {
        movePieces();
    }


    public void onEyeSevered(DrEye eye) {
        ArPiece piece = new ArPiece(this);
        pieces.add(piece);
        piece.spawn(eye);
    }


    public void onPawSevered(DrPaw paw) {
        ArPiece piece = new ArPiece(this);
        pieces.add(piece);

        // A drone's right hand holding a wand becomes a wand piece placed at the weapon's view
        // position. Every other paw becomes a paw piece at its own view position.
        if (paw.drone.hasWand() && paw.type == ApType.right_hand) {
            piece.spawn(paw, paw.drone.weaponComponent);
        } else {
            piece.spawn(paw);
        }
    }


    private void movePieces() {
        for (ArPiece piece : pieces) {
            piece.move();
        }
    }
}
