/*
 * Estimates how strong each variation type is by playing random battles between equal teams of 2
 * or 3 variations, over and over. After each battle, every variation on the winning team gets a
 * victory in its TgvsData entry and every one on the losing team gets a defeat; time-outs record
 * nothing. Every 100 battles the entries are sorted by win ratio, and a report prints the top and
 * bottom types, an encoded list of all ratios and a reliability percentage based on the average
 * number of matches per type.
 */
package yio.tro.baldeouj.game.tests;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.arena.ArBattleResults;
import yio.tro.baldeouj.menu.elements.arena.ArParameters;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.arena.VariationType;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;

public class TestGatherVariationStatistics extends AbstractArenaTest {

    /**
     * Holds one entry per VariationType, built by initDataList. Each report re-sorts it, so
     * entries are looked up by type through getData, not by position.
     */
    ArrayList<TgvsData> dataList;
    /**
     * Types already seen by tagUsedType, kept so each is printed only once.
     */
    ArrayList<VariationType> usedTypes;


    @Override
    public String getName() {
        return "Gather variation statistics";
    }


    @Override
    protected void execute() {
        usedTypes = new ArrayList<>();
        initDataList();

        System.out.println();
        System.out.println("TestGatherVariationStatistics.execute");
        System.out.println();
        int iterations = 0;
        // Has no exit condition; results are read from the periodic reports while the loop keeps
        // running.
        while (true) {
            ArParameters arParameters = generateParameters();
            ArBattleResults arBattleResults = performBattle(arParameters, 60);

            detectBullshit(arParameters, arBattleResults);

            // Any winner other than 0 or 1, such as 2 for a time-out, falls to default and tags
            // nobody.
            switch (arBattleResults.winner) {
                default:
                    break;
                case 0:
                    // human wins
                    tag(arParameters.predefinedHumanTeam, true);
                    tag(arParameters.enemyTeam, false);
                    break;
                case 1:
                    // enemy wins
                    tag(arParameters.predefinedHumanTeam, false);
                    tag(arParameters.enemyTeam, true);
                    break;
            }

            iterations++;
            // The 100th battle and every later multiple of 100 prints a report. Among the other
            // battles, every 5th prints "=", so 19 marks (5, 10, ... 95) appear between reports.
            if (iterations % 100 == 0) {
                showIntermediaryReport(iterations);
            } else {
                if (iterations % 5 == 0) {
                    System.out.print("=");
                }
            }
        }
    }


    // removes from the storage every variation that is not listed here
    private void filterVariations() {
        VariationType[] allowed = {
                VariationType.swarm_def0,
                VariationType.swarm_def1,
                VariationType.swarm_def2,
                VariationType.def_damager,
                VariationType.explosion_def,
                VariationType.explosion_healing,
                VariationType.explosion_kinetic,
                VariationType.field_invisible,
                VariationType.swarm_illusion,
                VariationType.explosion_rubber_bands,
                VariationType.explosion_aoe,
                VariationType.field_damage,
                VariationType.explosion_rocks,
                VariationType.field_invisible_big,
                VariationType.field_fragility,
                VariationType.field_defense,
                VariationType.field_increase_dps,
                VariationType.field_decrease_dps,
                VariationType.explosion_paralysing,
                VariationType.field_confusion,
                VariationType.explosion_toxic,
                VariationType.explosion_hypnosis,

                VariationType.explosion_vampirism,
                VariationType.explosion_rocks2,
                VariationType.explosion_friendliness,
                VariationType.revive_rocks,
                VariationType.necromancy_drones,
                VariationType.necromancy_minions,
                VariationType.squisher,
                VariationType.kami_explosion,
                VariationType.corpse_spawner,
                VariationType.rocky_spider,
                VariationType.explosion_invisibility,
                VariationType.sticker,
                VariationType.explosion_illusions,
                VariationType.kami_spawn_minions,
                VariationType.kami_preacher,
                VariationType.kami_swapper,
                VariationType.minion_copier,
                VariationType.variation_copier,
                VariationType.variation_swapper,
                VariationType.minion_teleporter,
                VariationType.field_revive_rocks,
                VariationType.field_revive_corpses,
                VariationType.field_make_friendly,
                VariationType.field_magnet,
                VariationType.field_anti_magnet,
                VariationType.field_spawn_rocks,
                VariationType.field_spawn_minion_corpses,
                VariationType.field_link,
                VariationType.field_clear_passives,
                VariationType.field_lock,
                VariationType.field_hypnosis,
                VariationType.field_toxic,
                VariationType.field_spawn_illusions,
                VariationType.field_copy,
                VariationType.field_rotate,
                VariationType.field_rest,
                VariationType.field_tunnel,
                VariationType.field_thorns,
                VariationType.field_wands,
                VariationType.field_spawn_magnets,
                VariationType.field_mines,
                VariationType.field_turn_rocks_into_mines,
                VariationType.field_turn_corpses_into_thorns,
                VariationType.wandy_spider,
                VariationType.give_antimagnet,
                VariationType.swarm_copy0,
                VariationType.swarm_copy1,
                VariationType.swarm_thorn0,
                VariationType.swarm_mine0,
                VariationType.swarm_invisible0,
                VariationType.swarm_strong0,
                VariationType.swarm_strong1,
                VariationType.swarm_strong2,
                VariationType.swarm_toxic2,
                VariationType.swarm_toxic0,
                VariationType.strong_damager,
                VariationType.field_self_rotate,
                VariationType.explosion_thorns,
                VariationType.field_enlarge_minions,
                VariationType.spawn_black_hole,
                VariationType.field_speed_up,
                VariationType.explosion_swirl,
        };
        // Each type missing from allowed has its Variation looked up in the storage and removed
        // from the storage's list.
        VariationType[] values = VariationType.values();
        for (VariationType value : values) {
            if (!contains(allowed, value)) {
                Variation variation = VariationsStorage.getInstance().getVariation(value);
                VariationsStorage.getInstance().list.remove(variation);
            }
        }
    }


    /**
     * Linear scan comparing enum constants by identity.
     */
    private boolean contains(VariationType[] variationTypes, VariationType type) {
        for (int i = 0; i < variationTypes.length; i++) {
            if (variationTypes[i] == type) return true;
        }
        return false;
    }


    /**
     * Prints a marker line whenever the side holding field_defense loses, checked for both the
     * enemy and the human team.
     */
    private void detectPassiveFieldsNotWorking(ArParameters arParameters, ArBattleResults battleResults) {
        if (battleResults.winner == 0 && // human wins
                contains(arParameters.enemyTeam, VariationType.field_defense)) {
            System.out.println("TestGatherVariationStatistics.detectPassiveFieldsNotWorking");
        }

        if (battleResults.winner == 1 && // enemy wins
                contains(arParameters.predefinedHumanTeam, VariationType.field_defense)) {
            System.out.println("TestGatherVariationStatistics.detectPassiveFieldsNotWorking");
        }
    }


    /**
     * Team-list overload: true if any variation in the list has the given type.
     */
    private boolean contains(ArrayList<Variation> arrayList, VariationType variationType) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).type == variationType) return true;
        }
        return false;
    }


    /**
     * Order follows VariationType.values() until the first report sorts it.
     */
    private void initDataList() {
        dataList = new ArrayList<>();
        for (VariationType value : VariationType.values()) {
            dataList.add(new TgvsData(value));
        }
    }


    private void showIntermediaryReport(int iterations) {
        // Sorts by descending win ratio (see TgvsData.compareTo), so the strongest types come
        // first.
        Collections.sort(dataList);
        long timeDiff = System.currentTimeMillis() - startTime;
        System.out.println();
        System.out.println("Results for " + iterations + " iterations in " + timeDiff/1000 + " sec");
        for (int i = 0; i < dataList.size(); i++) {
            TgvsData tgvsData = dataList.get(i);
            // Types with no Variation in the storage are skipped, but they still take up a
            // position in the index range checked below.
            if (VariationsStorage.getInstance().getVariation(tgvsData.variationType) == null) continue;
            // Only the first four and last four positions are printed; e.g. with 100 entries,
            // indices 0..3 and 96..99.
            if (i > 3 && i < dataList.size() - 4) continue;
            System.out.println(tgvsData.variationType + ": " + tgvsData.calculateWinRatio());
        }
        System.out.println("-----");
        System.out.println("Code: " + encodeResults());
        System.out.println("Reliability = " + calculateReliabilityPercentage() + "%");
        System.out.println();
        // Eighteen spaces put the "|" in column 19, level with the 19th "=" mark. It shows where
        // the progress line will end before the next report.
        System.out.println(generateSpaces(18) + "|");
    }


    /**
     * Emits "ordinal ratio," for every entry in the current sorted order, including types absent
     * from the storage; e.g. "3 1.5,0 0.8,".
     */
    private String encodeResults() {
        StringBuilder builder = new StringBuilder();
        for (TgvsData tgvsData : dataList) {
            builder.append(tgvsData.variationType.ordinal());
            builder.append(" ");
            builder.append(tgvsData.calculateWinRatio());
            builder.append(",");
        }
        return builder.toString();
    }


    private String generateSpaces(int amount) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < amount; i++) {
            builder.append(" ");
        }
        return builder.toString();
    }


    /**
     * Treats 1000 matches per type as fully reliable; e.g. an average of 250 gives 25%, and 1000
     * or more is capped at 100.
     */
    private int calculateReliabilityPercentage() {
        int averageMatchesPerVariation = calculateAverageMatchesPerVariation();
        return Math.min(100, (int) ((float) averageMatchesPerVariation / 1000 * 100));
    }


    /**
     * Adds victories and defeats over all entries, including types that never played, then
     * integer-divides by the number of entries. Each battle adds one tag per variation on both
     * teams, but only when it has a winner.
     */
    private int calculateAverageMatchesPerVariation() {
        int sum = 0;
        for (TgvsData tgvsData : dataList) {
            sum += tgvsData.defeats + tgvsData.victories;
        }
        return sum / dataList.size();
    }


    /**
     * Counts list elements equal to condition; each Boolean is unboxed for the comparison.
     */
    private int count(ArrayList<Boolean> arrayList, boolean condition) {
        int count = 0;
        for (Boolean aBoolean : arrayList) {
            if (aBoolean == condition) {
                count++;
            }
        }
        return count;
    }


    /**
     * Adds one victory or one defeat per list element, so a type that appears twice in a team is
     * counted twice.
     */
    private void tag(ArrayList<Variation> arrayList, boolean condition) {
        for (Variation variation : arrayList) {
            if (condition) {
                getData(variation.type).victories++;
            } else {
                getData(variation.type).defeats++;
            }
        }
    }


    /**
     * Linear search by type. It can return null only for a type without an entry, and initDataList
     * creates one for every VariationType value.
     */
    TgvsData getData(VariationType variationType) {
        for (TgvsData tgvsData : dataList) {
            if (tgvsData.variationType == variationType) return tgvsData;
        }
        return null;
    }


    ArParameters generateParameters() {
        ArParameters arParameters = new ArParameters();
        // nextInt(2) gives 0 or 1, so both teams have 2 or 3 variations.
        int teamSize = 2 + YioGdxGame.random.nextInt(2);
        arParameters.predefinedHumanTeam = generateRandomTeam(teamSize);
        arParameters.enemyTeam = generateRandomTeam(teamSize);
        return arParameters;
    }


    /**
     * Passes the type of every variation on both teams to tagUsedType.
     */
    private void tagUsedTypes(ArParameters arParameters) {
        for (Variation variation : arParameters.predefinedHumanTeam) {
            tagUsedType(variation.type);
        }
        for (Variation variation : arParameters.enemyTeam) {
            tagUsedType(variation.type);
        }
    }


    /**
     * Prints a type only the first time it is seen; contains is a linear scan of usedTypes.
     */
    private void tagUsedType(VariationType variationType) {
        if (usedTypes.contains(variationType)) return;
        usedTypes.add(variationType);
        System.out.println("" + variationType);
    }


    private void detectBullshit(ArParameters arParameters, ArBattleResults arBattleResults) {

    }
}
