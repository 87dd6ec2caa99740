/*
 * Lazily created singleton that passes a link straight to libGDX's openURI() for the platform to
 * open.
 */
package yio.tro.baldeouj.stuff;

import com.badlogic.gdx.Gdx;

public class UrlOpener {

    private static UrlOpener instance;


    public static UrlOpener getInstance() {
        if (instance == null) {
            instance = new UrlOpener();
        }
        return instance;
    }


    public void openURL(String link) {
        Gdx.net.openURI(link);
    }
}
