/*
 * Maps a region name to a currency sign chosen by its first character, falling back to "#" for any
 * letter not listed.
 */
package yio.tro.baldeouj.game.general.items;

public class MoneySymbol {
    public static String convertToCurrency(String regionName) {
        // The match is case-sensitive, e.g. "Kora" gives "₭" but "kora" gives "#"; substring(0, 1)
        // throws on an empty name.
        switch (regionName.substring(0, 1)) {
            case "B":
                return "฿";
            case "G":
                return "₲";
            case "N":
                return "₦";
            case "T":
                return "₮";
            case "K":
                return "₭";
            case "Y":
                return "¥";
            case "W":
                return "₩";
            case "P":
                return "₱";
            case "S":
                return "$";
            case "A":
                return "₳";
            case "C":
                return "₵";
            case "F":
                return "₣";
        }
        return "#";
    }
}
