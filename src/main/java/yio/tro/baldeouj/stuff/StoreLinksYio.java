/*
 * Builds a store link through a lazily created singleton by appending the key, unchanged, to a
 * fixed prefix.
 */
package yio.tro.baldeouj.stuff;

/**
 * Store page of a game by its key ("baldeouj", "kladom"). The addresses are placeholders: the
 * real store pages are not known to this build.
 */
public class StoreLinksYio {

    private static StoreLinksYio instance;


    public static StoreLinksYio getInstance() {
        if (instance == null) {
            instance = new StoreLinksYio();
        }
        return instance;
    }


    public String getLink(String key) {
        return "https://store.example/" + key;
    }
}
