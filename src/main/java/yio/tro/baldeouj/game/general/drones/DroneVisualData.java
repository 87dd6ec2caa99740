/*
 * Holds a drone's appearance: team colour, eye colour, four paw types, a core pattern and plumage.
 * New instances start from fixed defaults, and randomize rebuilds the look from the game's shared
 * Random.
 */
package yio.tro.baldeouj.game.general.drones;

import java.util.Arrays;

import yio.tro.baldeouj.YioGdxGame;

public class DroneVisualData {

    public TeamColor teamColor;
    public EyeColor eyeColor;
    public PawType[] pawTypes;
    public CorePatternType corePatternType;
    public PlumageType plumageType;


    public DroneVisualData() {
        teamColor = null;
        eyeColor = null;
        pawTypes = new PawType[4];
        Arrays.fill(pawTypes, null);
        corePatternType = null;
        plumageType = null;

        applyDefaultValues();
    }


    public void applyDefaultValues() {
        teamColor = TeamColor.red;
        eyeColor = EyeColor.def;
        Arrays.fill(pawTypes, PawType.def);
        corePatternType = CorePatternType.nothing;
        plumageType = PlumageType.nothing;
    }


    /**
     * Each optional feature keeps its default with probability 0.3 and otherwise takes a uniform
     * pick of its enum, which can land on the default again.
     */
    public void randomize() {
        applyDefaultValues();

        // Team colour is always drawn uniformly, with no chance of keeping red.
        teamColor = TeamColor.values()[YioGdxGame.random.nextInt(TeamColor.values().length)];

        eyeColor = EyeColor.def;
        if (YioGdxGame.random.nextDouble() > 0.3) {
            eyeColor = EyeColor.values()[YioGdxGame.random.nextInt(EyeColor.values().length)];
        }

        PawType main = PawType.def;
        if (YioGdxGame.random.nextDouble() > 0.3) {
            main = PawType.values()[YioGdxGame.random.nextInt(PawType.values().length)];
        }
        // All four paws share one type first, so a drone only has two paw types when the branch
        // below fires.
        Arrays.fill(pawTypes, main);

        // With probability 0.3, paws 2 and 3 switch to a second random type, possibly the same as
        // the main one.
        if (YioGdxGame.random.nextDouble() < 0.3) {
            PawType alternate = PawType.values()[YioGdxGame.random.nextInt(PawType.values().length)];
            pawTypes[2] = alternate;
            pawTypes[3] = alternate;
        }

        corePatternType = CorePatternType.nothing;
        if (YioGdxGame.random.nextDouble() > 0.3) {
            corePatternType = CorePatternType.values()[YioGdxGame.random.nextInt(CorePatternType.values().length)];
        }

        plumageType = PlumageType.nothing;
        if (YioGdxGame.random.nextDouble() > 0.3) {
            plumageType = PlumageType.values()[YioGdxGame.random.nextInt(PlumageType.values().length)];
        }
    }
}
