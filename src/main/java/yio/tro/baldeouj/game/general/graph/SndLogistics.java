/*
 * Holds buy and sell prices per item type. Each map is written as "TYPE amount@" entries, and the
 * two maps are joined with "/". Amounts are rounded by Yio.roundUp when saved. Entry order follows
 * HashMap iteration and is not fixed.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.HashMap;
import java.util.Map;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.ItemType;

public class SndLogistics extends SpecificNodeData{

    public HashMap<ItemType, Float> mapBuy, mapSell;


    public SndLogistics() {
        mapBuy = new HashMap<>();
        mapSell = new HashMap<>();
    }


    @Override
    public String encode() {
        StringBuilder sb = new StringBuilder();
        sb.append(encodeMap(mapBuy));
        sb.append("/");
        sb.append(encodeMap(mapSell));

        return sb.toString();
    }


    private String encodeMap(HashMap<ItemType, Float> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<ItemType, Float> entry : map.entrySet()) {
            // One entry encodes as the type name, a space, the rounded amount and "@"; an empty
            // map encodes as an empty string.
            sb.append(entry.getKey()).append(" ").append(Yio.roundUp(entry.getValue().floatValue())).append("@");
        }
        return sb.toString();
    }


    @Override
    public void decode(String sData) {
        String[] parts = sData.split("/");
        // With fewer than two parts both maps keep their previous contents.
        if (parts.length < 2) return;
        decodeArray(mapBuy, parts[0]);
        decodeArray(mapSell, parts[1]);
    }


    private void decodeArray(HashMap<ItemType, Float> map, String sData) {
        map.clear();
        // Pieces shorter than three characters are skipped. An unknown type or a bad number
        // throws, and it is not caught here, so map entries read before it stay in the map.
        if (sData.length() < 3) return;
        String[] parts = sData.split("@");
        for (String part : parts) {
            if (part.length() < 3) continue;
            String[] subParts = part.split(" ");
            ItemType itemType = ItemType.valueOf(subParts[0]);
            float amount = Float.valueOf(subParts[1]);
            map.put(itemType, amount);
        }
    }
}
