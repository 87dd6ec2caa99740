/*
 * Builds random strings from a list of masks and a map of one-character group keys. addMask and
 * addGroup must fill them before generate() is called. The Random is the one shared through
 * YioGdxGame unless setRandom replaces it.
 */
package yio.tro.baldeouj.stuff.name_generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import yio.tro.baldeouj.YioGdxGame;

/**
 * Makes names from masks. generate() picks a random mask; each character of it that is the key of
 * a group becomes a random word of that group, and every other character stays as it is. Group
 * words are separated by spaces, and repeated words are picked more often.
 */
public class NameGenerator {

    ArrayList<String> masks;
    /**
     * Only the first character of each key is kept. Adding a group with the same first character
     * replaces the earlier group.
     */
    HashMap<Character, String[]> groups;
    boolean capitalize;
    Random random;


    public NameGenerator() {
        masks = new ArrayList<>();
        groups = new HashMap<>();
        capitalize = false;
        random = YioGdxGame.random;
    }


    public void addMask(String mask) {
        masks.add(mask);
    }


    public void addGroup(String key, String words) {
        // Splits on single spaces, so two spaces in a row add an empty word to the group.
        groups.put(key.charAt(0), words.split(" "));
    }


    public String generate() {
        // Needs at least one mask: with none, nextInt(0) throws.
        String mask = masks.get(random.nextInt(masks.size()));
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mask.length(); i++) {
            char c = mask.charAt(i);
            String[] words = groups.get(c);
            if (words == null) {
                stringBuilder.append(c);
                continue;
            }
            stringBuilder.append(words[random.nextInt(words.length)]);
        }
        // Only the first character of the result is upper-cased, whether it came from a word or
        // from the mask itself.
        if (capitalize && stringBuilder.length() > 0) {
            stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
        }
        return stringBuilder.toString();
    }


    public void clearGroups() {
        groups.clear();
    }


    public void clearMasks() {
        masks.clear();
    }


    public void setCapitalize(boolean capitalize) {
        this.capitalize = capitalize;
    }


    public void setRandom(Random random) {
        this.random = random;
    }
}
