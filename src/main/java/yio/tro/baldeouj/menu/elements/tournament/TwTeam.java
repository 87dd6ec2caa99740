/*
 * Holds a randomly named tournament team and the variations it fields. The constructor gives every
 * team a generated name. TournamentWorker then fills the variations through randomize, and
 * getStrength sums their strength values, which TournamentWorker uses to decide simulated matches
 * and toString prints.
 */
package yio.tro.baldeouj.menu.elements.tournament;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.stuff.name_generator.NameGenerator;

public class TwTeam {

    public String name;
    public ArrayList<Variation> variations;


    public TwTeam() {
        variations = new ArrayList<>();
        generateName();
    }


    private void generateName() {
        NameGenerator nameGenerator = new NameGenerator();

        nameGenerator.addGroup("a", "a a o o e u");
        nameGenerator.addGroup("b", "t p d g k l b");
        nameGenerator.addGroup("r", "r t tr p rp s d z");
        nameGenerator.addGroup("v", "w f h l v n m");
        String qPart = "United United United United Albion Rangers Celtic Celtic Celtic Wanderers Athletic Town Borough City Vale " +
                "Minsters Stags Blues Seagulls Hawks Spires Knights Hornets Arrows Dragons Falcons Wolves Warriors Warriors Warriors Warriors Lions Titans Raiders Bulls Tigers";
        nameGenerator.addGroup("q", qPart);

        // Each mask is written in the group keys a, b, r, v and q registered above, with a space
        // before q.
        String maskBase = "baba";
        nameGenerator.addMask(maskBase + "av q");
        nameGenerator.addMask("avaraba q");
        nameGenerator.addMask("rav" + "vaar q");
        nameGenerator.addMask("b" + "babar q");
        nameGenerator.addMask("vav" + "var q");
        nameGenerator.addMask("b" + "v" + "ara" + "ab q");
        nameGenerator.addMask("ara" + "rab q");

        nameGenerator.setCapitalize(true);
        name = nameGenerator.generate();
    }


    void randomize(Random random, int teamSize) {
        // Clears first, so calling again replaces the lineup instead of adding to it; a teamSize
        // of 4 gives four variations.
        variations.clear();
        for (int i = 0; i < teamSize; i++) {
            Variation variation = VariationsStorage.getInstance().getRandomVariation(random);
            variations.add(variation);
        }
    }


    public float getStrength() {
        // An empty lineup has strength 0.
        float result = 0;
        for (int i = 0; i < variations.size(); i++) {
            Variation variation = variations.get(i);
            result += variation.strength;
        }
        return result;
    }


    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        // Produces text such as "[Name | 12 | A B C D]", with the rounded strength in the middle
        // and one type per variation.
        stringBuilder.append("[");
        stringBuilder.append(name);
        stringBuilder.append(" | ");
        stringBuilder.append(Yio.roundUp(getStrength()));
        stringBuilder.append(" | ");
        for (int i = 0; i < variations.size(); i++) {
            Variation variation = variations.get(i);
            stringBuilder.append(variation.type).append(" ");
        }
        // Drops the space after the last type; with no variations it removes the space after the
        // second " | " instead.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        stringBuilder.append("]");

        return stringBuilder.toString();
    }

}
