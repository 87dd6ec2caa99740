/*
 * Lazy singleton that owns every rock scheme. On construction it reads a code string, either from
 * Preferences or from the bundled rocks.txt depending on a debug flag, and decodes it. The code is
 * each scheme's encoding followed by ">". Schemes can be created with the next free id, copied and
 * deleted. saveValues writes the code back to Preferences, and mass export renders each scheme to
 * a PNG and writes rocks.txt to external storage.
 */
package yio.tro.baldeouj.menu.elements.rocks_generation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.menu.MenuViewYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RockSchemesManager implements Encodeable {

    private static RockSchemesManager instance;

    public ArrayList<RockScheme> schemes;
    public int[] sizeValues;
    public boolean debugRenderEnabled;


    public RockSchemesManager() {
        schemes = new ArrayList<>();
        debugRenderEnabled = true;
        initSizeValues();
        loadValues();
    }


    /**
     * Output sizes offered in pixels; new rocks take the middle value, 256.
     */
    private void initSizeValues() {
        sizeValues = new int[]{
                128,
                256,
                512
        };
    }


    private void loadValues() {
        String code = retrieveCode();
        decode(code);
    }


    String retrieveCode() {
        if (DebugFlags.loadRocksFromPreferences) {
            Preferences preferences = getPreferences();
            return preferences.getString("code", "-");
        }
        FileHandle fileHandle = Gdx.files.internal("game/atlas_smooth/rocks.txt");
        String result = fileHandle.readString();
        // An empty file is mapped to "-", which decode treats as no schemes.
        if (result.length() == 0) return "-";
        return result;
    }


    /**
     * Only drops the instance; the next getInstance builds a new manager and reloads from storage.
     */
    public static void initialize() {
        instance = null;
    }


    public static RockSchemesManager getInstance() {
        if (instance == null) {
            instance = new RockSchemesManager();
        }
        return instance;
    }


    public RockScheme createNewRock() {
        RockScheme rockScheme = new RockScheme();
        rockScheme.id = getIdForNewRock();
        rockScheme.size = sizeValues[1];
        schemes.add(rockScheme);
        return rockScheme;
    }


    public RockScheme createCopy(RockScheme original) {
        // createNewRock assigns a fresh id and registers the scheme; copyFrom then overwrites size
        // and shapes but not that id.
        RockScheme copy = createNewRock();
        copy.copyFrom(original);
        return copy;
    }


    public void onRockDeletionRequested(RockScheme rockScheme) {
        schemes.remove(rockScheme);
        Scenes.rocksLobby.onRockDeleted();
    }


    public void onMassExportRequested(MenuViewYio menuViewYio) {
        RockExportWorker rockExportWorker = new RockExportWorker();
        // A square at the origin with side equal to the screen width. One worker is reused, and
        // apply resets its state for each scheme.
        RectangleYio position = new RectangleYio(0, 0, GraphicsYio.width, GraphicsYio.width);
        for (RockScheme rockScheme : schemes) {
            rockExportWorker.apply(menuViewYio, rockScheme, position);
        }
        saveRocksCodeToFile();
    }


    private void saveRocksCodeToFile() {
        String code = encode();
        Gdx.files.external("rocks/rocks.txt").writeString(code, false);
    }


    public RockScheme getRockScheme(int id) {
        for (RockScheme rockScheme : schemes) {
            if (rockScheme.id != id) continue;
            return rockScheme;
        }
        return null;
    }


    /**
     * Next id is max + 1 with a floor of 0: ids 1 and 4 give 5, and an empty list gives 1.
     */
    int getIdForNewRock() {
        int result = 0;
        for (RockScheme rockScheme : schemes) {
            result = Math.max(result, rockScheme.id);
        }
        result++;
        return result;
    }


    public void saveValues() {
        Preferences preferences = getPreferences();
        String code = encode();
        preferences.putString("code", code);
        preferences.flush();
    }


    void decode(String code) {
        schemes.clear();
        if (code.length() < 5) return;
        String[] split = code.split(">");
        for (String chunk : split) {
            if (chunk.length() < 5) continue;
            RockScheme rockScheme = new RockScheme();
            rockScheme.decode(chunk);
            // Schemes without shapes are dropped, so an empty rock that was saved does not
            // reappear after a reload.
            if (rockScheme.shapes.size() == 0) continue;
            schemes.add(rockScheme);
        }
    }


    @Override
    public String encode() {
        if (schemes.size() == 0) return "-";
        StringBuilder builder = new StringBuilder();
        for (RockScheme rockScheme : schemes) {
            builder.append(rockScheme.encode());
            builder.append(">");
        }
        return builder.toString();
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences("yio.tro.baldeouj.rocks");
    }


}
