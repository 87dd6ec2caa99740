/*
 * Serializable rock definition with an id, an output size in pixels and a list of shapes. It
 * encodes as "id/size/shapes", where the shapes part is each RockShape code followed by "#", or
 * "-" when there are none. decode resets every field first, so short input yields an empty scheme.
 */
package yio.tro.baldeouj.menu.elements.rocks_generation;

import java.util.ArrayList;

import yio.tro.baldeouj.game.export.Encodeable;

public class RockScheme implements Encodeable{

    /*

    id : int

    shapes : array of shape

    size : int (in pixels)
     */

    public ArrayList<RockShape> shapes;
    public int id;
    public int size;


    public RockScheme() {
        shapes = new ArrayList<>();
        id = 0;
        size = 0;
    }


    /**
     * Deep-copies size and shapes but keeps this scheme's own id, which is what createCopy depends
     * on.
     */
    void copyFrom(RockScheme another) {
        this.size = another.size;
        shapes.clear();
        for (RockShape rockShape : another.shapes) {
            RockShape instance = new RockShape();
            instance.copyFrom(rockShape);
            shapes.add(instance);
        }
    }


    void decode(String line) {
        id = 0;
        size = 0;
        shapes.clear();
        // Lines under 5 characters are treated as empty; a "-" shapes field is likewise too short
        // and decodes to no shapes.
        if (line.length() < 5) return;
        String[] split = line.split("/");
        id = Integer.valueOf(split[0]);
        size = Integer.valueOf(split[1]);
        decodeShapes(split[2]);
    }


    void decodeShapes(String line) {
        shapes.clear();
        if (line.length() < 5) return;
        String[] split = line.split("#");
        for (String chunk : split) {
            // Java's split drops the empty string after the trailing "#", and chunks under 5
            // characters are skipped as well.
            if (chunk.length() < 5) continue;
            RockShape rockShape = new RockShape();
            rockShape.decode(chunk);
            shapes.add(rockShape);
        }
    }


    String encodeShapes() {
        if (shapes.size() == 0) return "-";
        StringBuilder builder = new StringBuilder();
        for (RockShape rockShape : shapes) {
            builder.append(rockShape.encode());
            builder.append("#");
        }
        return builder.toString();
    }


    @Override
    public String encode() {
        return "" + id
                + "/" + size +
                "/" + encodeShapes();
    }


}
