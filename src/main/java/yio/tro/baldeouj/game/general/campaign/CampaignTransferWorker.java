/*
 * Encodes a campaign level index as five symbols and decodes such a code back by search. Each slot
 * reseeds one Random with the index times a fixed per-slot seed and draws from a 23-symbol table,
 * rejecting symbols already in the code; level 0 is five circles. Decoding re-encodes indices 0 to
 * the last level and returns the first match. On PC, construction checks every pair of codes for
 * collisions and prints the first one found.
 */
package yio.tro.baldeouj.game.general.campaign;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.progress_sync.PceType;

public class CampaignTransferWorker {

    private static CampaignTransferWorker instance;
    /**
     * Encrypt indexes into this table, so reordering or resizing it changes every code.
     */
    public PceType[] types;
    private Random random;
    /**
     * One seed per code slot; changing any value changes the codes for all nonzero levels.
     */
    private long[] seeds;


    public CampaignTransferWorker() {
        initTypes();
        initSeeds();
        random = new Random();
        // Must run after initTypes and initSeeds because it calls encrypt.
        checkForOverlaps();
    }


    private void initSeeds() {
        seeds = new long[]{9179, 3019, 5779, 7613, 5771};
    }


    public static void initialize() {
        instance = null;
        getInstance();
    }


    public static CampaignTransferWorker getInstance() {
        if (instance == null) {
            instance = new CampaignTransferWorker();
        }
        return instance;
    }


    public PceType[] encrypt() {
        return encrypt(getHighestCompletedLevel());
    }


    /**
     * Reseeding before each slot makes the result depend only on index, so the same level always
     * yields the same code.
     */
    public PceType[] encrypt(int index) {
        if (index == 0) return generateZeroCode();
        // five distinct symbols, each picked deterministically from the level index
        PceType[] answer = new PceType[5];
        for (int i = 0; i < 5; i++) {
            // The int index is widened to long for the product; index 2 in slot 0 seeds with 2 ×
            // 9179 = 18358.
            random.setSeed(index * seeds[i]);
            PceType type;
            while (true) {
                // Draws continue from the same seeded sequence until a symbol not yet in the code
                // appears; unfilled slots are null and never match.
                int typeIndex = random.nextInt(999999999) % types.length;
                type = types[typeIndex];
                if (contains(answer, type)) continue;
                break;
            }
            answer[i] = type;
        }
        return answer;
    }


    private boolean contains(PceType[] answer, PceType type) {
        for (PceType pceType : answer) {
            if (pceType == type) return true;
        }
        return false;
    }


    private PceType[] generateZeroCode() {
        PceType[] answer = new PceType[5];
        Arrays.fill(answer, PceType.circle);
        return answer;
    }


    /**
     * Tries each of the 258 indices in order; a code matching none of them returns 0, the same
     * result as the all-circles code.
     */
    public int decrypt(PceType[] types) {
        for (int i = 0; i <= CampaignManager.LAST_LEVEL_INDEX; i++) {
            if (equals(encrypt(i), types)) return i;
        }
        return 0;
    }


    public void checkForOverlaps() {
        // Skipped off PC because it encodes every one of the 33,153 index pairs.
        if (YioGdxGame.platformType != PlatformType.pc) return;
        for (int i = 0; i <= CampaignManager.LAST_LEVEL_INDEX; i++) {
            PceType[] id1 = encrypt(i);
            for (int j = i + 1; j <= CampaignManager.LAST_LEVEL_INDEX; j++) {
                PceType[] id2 = encrypt(j);
                if (equals(id1, id2)) {
                    System.out.println();
                    System.out.println("CampaignTransferWorker.checkForOverlaps, problem");
                    System.out.println(i + " " + Arrays.toString(id1));
                    System.out.println(j + " " + Arrays.toString(id2));
                    return;
                }
            }
        }
    }


    /**
     * Compares position by position over the length of the first array.
     */
    private boolean equals(PceType[] id1, PceType[] id2) {
        for (int i = 0; i < id1.length; i++) {
            if (id1[i] != id2[i]) return false;
        }
        return true;
    }


    /**
     * Returns the largest completed index, or 0 when nothing is completed, so the default code
     * represents that level.
     */
    public int getHighestCompletedLevel() {
        ArrayList<Integer> completedLevels = CampaignManager.getInstance().completedLevels;
        int size = completedLevels.size();

        if (size == 0) return 0;

        int answer = 0;
        for (int i : completedLevels) {
            if (i > answer) answer = i;
        }
        return answer;
    }


    public void showAllCodesInConsole() {
        System.out.println();
        System.out.println("CampaignTransferWorker.showAllCodesInConsole");
        for (int i = 0; i <= CampaignManager.LAST_LEVEL_INDEX; i++) {
            PceType[] encrypt = encrypt(i);
            System.out.println(i + ": " + Arrays.toString(encrypt));
        }
    }


    private void initTypes() {
        types = new PceType[23];
        types[0] = PceType.circle;
        types[1] = PceType.ring;
        types[2] = PceType.dotted_ring;
        types[3] = PceType.bomb;
        types[4] = PceType.studded_ring;
        types[5] = PceType.radioactive_ring;
        types[6] = PceType.gear;
        types[7] = PceType.triangle;
        types[8] = PceType.square;
        types[9] = PceType.wheel;
        types[10] = PceType.dice1;
        types[11] = PceType.dice2;
        types[12] = PceType.dice4;
        types[13] = PceType.dice6;
        types[14] = PceType.hypno;
        types[15] = PceType.heart;
        types[16] = PceType.swords;
        types[17] = PceType.skull;
        types[18] = PceType.star;
        types[19] = PceType.crown;
        types[20] = PceType.cherry;
        types[21] = PceType.face1;
        types[22] = PceType.face3;
    }
}
