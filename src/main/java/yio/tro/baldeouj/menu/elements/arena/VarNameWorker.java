/*
 * Console utility that prints generated names. apply builds a NameGenerator from the damager
 * groups and masks, prints 16 rows of six padded names to standard output, and then exits the app.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.name_generator.NameGenerator;

public class VarNameWorker {

    YioGdxGame yioGdxGame;
    NameGenerator nameGenerator;


    public VarNameWorker(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
    }


    public void apply() {
        // The generator must exist before printOut, because makeLine calls it for every name.
        initForDamager();
        printOut();
        yioGdxGame.exitApp();
    }


    private void initForFriendlyBuff() {
        nameGenerator = new NameGenerator();
        nameGenerator.addGroup("b", "Z Z X X V C C G Q Q");
        nameGenerator.addGroup("a", "E E A");
        nameGenerator.addMask("bab-a");
        nameGenerator.addMask("bbab-a");
        nameGenerator.addMask("abab-a");
    }


    private void initForDamager() {
        nameGenerator = new NameGenerator();
        nameGenerator.addGroup("a", "e e e e y y o o");
        nameGenerator.addGroup("b", "K K K R R R T S B");
        nameGenerator.addGroup("3", "8 8 8 6 6 4 4 1");
        // Each mask is written only in the keys of the groups registered just above.
        nameGenerator.addMask("abbab_33");
        nameGenerator.addMask("babab_33");
        nameGenerator.addMask("babba_33");
        nameGenerator.addMask("babb_333");
        nameGenerator.addMask("baab_333");
        nameGenerator.addMask("baba_333");
    }


    private void initForSwarm() {
        nameGenerator = new NameGenerator();
        nameGenerator.addGroup("a", "A A A A A A E E I");
        nameGenerator.addGroup("b", "H H V V N L L F G");
        nameGenerator.addGroup("3", "2 3 3 3 5 7 7 9 9");
        nameGenerator.addMask("bab-333");
        nameGenerator.addMask("baba-33");
        nameGenerator.addMask("babb-33");
    }


    private void printOut() {
        System.out.println();
        for (int i = 0; i < 16; i++) {
            System.out.println(makeSingleLine());
        }
        System.out.println();
    }


    private String makeSingleLine() {
        String result = "";
        int l = 0;
        // Columns end at cumulative widths 22, 44 and so on up to 132, and each name is padded
        // with spaces up to the next boundary. Example: a 5-character first name gets 17 spaces. A
        // name longer than the room left gets no padding and pushes the later columns right.
        for (int i = 0; i < 6; i++) {
            l += 22;
            result = makeLine(result, l);
        }
        // Every row is indented by 15 spaces.
        return "               " + result;
    }


    private String makeLine(String startVerifier, int l) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(startVerifier);
        stringBuilder.append(nameGenerator.generate());
        while (stringBuilder.length() < l) {
            stringBuilder.append(" ");
        }

        return stringBuilder.toString();
    }

}
