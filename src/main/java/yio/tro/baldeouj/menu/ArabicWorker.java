/*
 * Reorders text for right-to-left display. The whole string is reversed, then each run of Latin
 * letters and digits is reversed back so it reads left to right again. A run may continue across
 * one or two skippable characters (space, period, @, hyphen, colon, underscore) if a mask
 * character follows them. One shared instance is created lazily, and initialize discards it.
 */
package yio.tro.baldeouj.menu;

public class ArabicWorker {

    private static ArabicWorker instance;
    private String mask;
    private char[] skippableCharacters;


    public ArabicWorker() {
        mask = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
        skippableCharacters = new char[]{' ', '.', '@', '-', ':', '_'};
    }


    public static void initialize() {
        instance = null;
    }


    public static ArabicWorker getInstance() {
        if (instance == null) {
            instance = new ArabicWorker();
        }
        return instance;
    }


    /**
     * Tracing "x#yz": reversed it is "zy#x". The run "zy" stops at '#', which is neither masked
     * nor skippable, and is output as "yz". Then '#' is copied, and the single 'x' is copied too,
     * giving "yz#x". A fully Latin string such as "ab c" comes back unchanged.
     */
    public String parse(String text) {
        String inReverse = text + "";
        inReverse = new StringBuilder(inReverse).reverse().toString();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < inReverse.length(); i++) {
            if (!maskContains(inReverse, i)) {
                stringBuilder.append(inReverse.charAt(i));
                continue;
            }
            int sequenceLength = getSequenceLength(inReverse, i);
            for (int j = i + sequenceLength - 1; j >= i; j--) {
                stringBuilder.append(inReverse.charAt(j));
            }
            // the loop increment moves on to the first character after the sequence
            i = i + sequenceLength - 1;
        }
        return stringBuilder.toString();
    }


    private boolean maskContains(String str, int i) {
        // An index past the end counts as no match instead of throwing, so lookahead at the end of
        // the string is tolerated.
        if (i >= str.length()) return false;
        return mask.contains("" + str.charAt(i));
    }


    private int getSequenceLength(String str, int start) {
        int i;
        // The run extends one character at a time from just after start and stops at the first
        // character that cannot continue it.
        for (i = start + 1; i < str.length(); i++) {
            if (!isInSequence(str, i)) break;
        }
        return Math.max(1, i - start);
    }


    private boolean isInSequence(String str, int i) {
        if (maskContains(str, i)) return true;
        if (isSkippable(str.charAt(i)) && maskContains(str, i + 1)) return true;
        // Two skippable characters in a row, such as ": ", still continue the run if a mask
        // character comes right after them.
        return isSkippable(str.charAt(i)) && i + 1 < str.length() && isSkippable(str.charAt(i + 1)) && maskContains(str, i + 2);
    }


    private boolean isSkippable(char ch) {
        for (int i = 0; i < skippableCharacters.length; i++) {
            if (skippableCharacters[i] == ch) return true;
        }
        return false;
    }


    /**
     * Any character above code 256 counts, except the three typographic quote marks, which stay
     * with the Latin text.
     */
    public boolean isArabic(char ch) {
        if (ch == '“') return false;
        if (ch == '”') return false;
        if (ch == '’') return false;
        return ch > 256;
    }
}
