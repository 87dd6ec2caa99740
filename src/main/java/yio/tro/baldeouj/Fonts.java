/*
 * Builds the game's shared BitmapFonts from a TrueType file chosen by the current language and
 * keeps them in public static fields. init loads the language first, because the font file, the
 * glyph set and the line-height tweak all read the language code. Every size is a fraction of
 * FONT_SIZE, which comes from the UI frame. Each font is rasterised at a platform-dependent
 * quality and then scaled by its inverse, so quality changes sharpness, not on-screen size. The
 * score font comes from its own file with the base glyph set only.
 */
package yio.tro.baldeouj;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.LocaleWorker;
import yio.tro.baldeouj.menu.scenes.dialogs.SceneLogisticsDialog;

public class Fonts {

    /**
     * Base glyph set put into every font; collectAllCharactersFromLanguage skips any character
     * already in it.
     */
    public static final String FONT_CHARACTERS = "abcdefghijklmnopqrstuvwxyz" +
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
            "0123456789][_!$%#@|\\/?-+=()*&.;:,{}\"´`'<^>∞$₵¥₩₱₣₦₮₲₭₳฿";


    public static BitmapFont giantFont, bigFont, mediumFont, miniFont, microFont, junkyardFont, scoreFont;
    /**
     * Base size in rasterised pixels, with the quality factor already applied; each font's size is
     * a fraction of it.
     */
    public static int FONT_SIZE;


    public static void init() {
        // Must run before loadFontFile and getAllCharacters, since both read the current language
        // code.
        LocaleWorker.loadLanguage();
        FileHandle fontFile = loadFontFile();
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
        FreeTypeFontParameter freeTypeFontParameter = new FreeTypeFontParameter();

        // Example: a frame 1000 tall and 400 wide gives min(1000, 800) = 800, so at quality 1.0
        // FONT_SIZE is (int) 32.8 = 32 and the giant font is rasterised at (int) 25.6 = 25.
        float minFrameSize = Math.min(Yio.uiFrame.height, 2 * Yio.uiFrame.width);
        FONT_SIZE = (int) (0.041 * getFontQuality() * minFrameSize);
        freeTypeFontParameter.size = (int) (0.8f * FONT_SIZE);
        freeTypeFontParameter.characters = getAllCharacters();
        freeTypeFontParameter.flip = false;
        giantFont = generator.generateFont(freeTypeFontParameter);
        giantFont.setColor(Color.BLACK);
        // Glyphs are rasterised at quality times nominal size, and scaling by 1/quality restores
        // the nominal size; at quality 0.45 the scale is about 2.22.
        giantFont.getData().setScale((float) (1 / getFontQuality()));

        freeTypeFontParameter.size = (int) (0.75f * FONT_SIZE);
        bigFont = generator.generateFont(freeTypeFontParameter);
        bigFont.setColor(Color.BLACK);
        bigFont.getData().setScale((float) (1 / getFontQuality()));

        freeTypeFontParameter.size = (int) (0.65 * FONT_SIZE);
        mediumFont = generator.generateFont(freeTypeFontParameter);
        mediumFont.setColor(Color.BLACK);
        mediumFont.getData().setScale((float) (1 / getFontQuality()));

        freeTypeFontParameter.size = (int) (0.55 * FONT_SIZE);
        miniFont = generator.generateFont(freeTypeFontParameter);
        miniFont.setColor(Color.BLACK);
        miniFont.getData().setScale((float) (1 / getFontQuality()));

        freeTypeFontParameter.size = (int) (0.42 * FONT_SIZE);
        microFont = generator.generateFont(freeTypeFontParameter);
        microFont.setColor(Color.BLACK);
        microFont.getData().setScale((float) (1 / getFontQuality()));

        freeTypeFontParameter.size = (int) (0.21 * FONT_SIZE);
        junkyardFont = generator.generateFont(freeTypeFontParameter);
        junkyardFont.setColor(Color.BLACK);
        // Uses 1.8/quality instead of 1/quality, so this font is drawn 1.8 times larger than the
        // size it was rasterised for.
        junkyardFont.getData().setScale((float) (1.8 / getFontQuality()));

        createScoreFont();

        checkToAlterLineHeights();

        // Disposed only after the last font from this generator has been generated.
        generator.dispose();
    }


    /**
     * Only the ar_EG language changes anything here, and only the line height of mediumFont, which
     * is multiplied by a per-platform ratio.
     */
    private static void checkToAlterLineHeights() {
        switch (LanguagesManager.getInstance().getLanguage()) {
            case "ar_EG":
                double alterRatio = getAlterLineHeightRatio();
                mediumFont.getData().setLineHeight((float) (alterRatio * mediumFont.getLineHeight()));
                break;
        }
    }


    /**
     * Steam has no case of its own, so it falls into default with pc and gets 0.66.
     */
    private static double getAlterLineHeightRatio() {
        switch (YioGdxGame.platformType) {
            default:
            case pc:
                return 0.66;
            case ios:
                return 0.50;
            case android:
                return 0.27;
        }
    }


    /**
     * Glyphs come from FONT_CHARACTERS alone, so language-specific characters are not rasterised
     * for this font. Its size uses the FONT_SIZE computed in init, so init must set it first.
     */
    private static void createScoreFont() {
        FileHandle fileHandle = Gdx.files.internal("score.ttf");
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fileHandle);
        FreeTypeFontParameter freeTypeFontParameter = new FreeTypeFontParameter();

        freeTypeFontParameter.size = (int) (0.5 * FONT_SIZE);
        freeTypeFontParameter.characters = FONT_CHARACTERS;
        scoreFont = generator.generateFont(freeTypeFontParameter);
        scoreFont.getData().setScale((float) (1 / getFontQuality()));
        scoreFont.setColor(Color.BLACK);
    }


    /**
     * Fraction of the nominal size at which glyphs are rasterised. iOS depends on the
     * highQualityFont setting, Android drops to 0.45 only for languages with their own font file,
     * and pc and Steam always get 1.0.
     */
    public static double getFontQuality() {
        switch (YioGdxGame.platformType) {
            case ios:
                if (SettingsManager.getInstance().highQualityFont) {
                    return 1.0;
                } else {
                    return 0.75;
                }
            case android:
                if (isCustomFontFileRequired()) {
                    return 0.45;
                } else {
                    return 1.0;
                }
            default:
                return 1.0;
        }
    }


    /**
     * Languages with their own font load a file named after the language code, such as
     * "ja_JP.ttf"; all other languages share font.ttf.
     */
    private static FileHandle loadFontFile() {
        if (isCustomFontFileRequired()) {
            return Gdx.files.internal(LanguagesManager.getInstance().getLanguage() + ".ttf");
        } else {
            return Gdx.files.internal("font.ttf");
        }
    }


    /**
     * Languages with their own font get every distinct character found in their strings; others
     * use the "lang_characters" string as given. SceneLogisticsDialog.space is appended in both
     * cases.
     */
    public static String getAllCharacters() {
        String langChars = LanguagesManager.getInstance().getString("lang_characters");
        String langCharactersAlternative;
        if (isCustomFontFileRequired()) {
            langCharactersAlternative = collectAllCharactersFromLanguage();
        } else {
            langCharactersAlternative = langChars;
        }
        return FONT_CHARACTERS + langCharactersAlternative + SceneLogisticsDialog.space;
    }


    public static boolean isCustomFontFileRequired() {
        String languageCode = LanguagesManager.getInstance().getLanguage();
        // A null language code counts as needing no custom font, so the default font path is
        // taken.
        if (languageCode == null) return false;
        switch (languageCode) {
            default:
                return false;
            case "ko_KR":
            case "th_TH":
            case "zh_CN":
            case "ja_JP":
            case "ar_EG":
                return true;
        }
    }


    /**
     * Walks every translated value one UTF-16 unit at a time and keeps first-seen order. It skips
     * units already in FONT_CHARACTERS or already collected, so values "ab" and "가나가" yield "가나".
     */
    static String collectAllCharactersFromLanguage() {
        ArrayList<String> characters = new ArrayList<>();
        for (String value : LanguagesManager.getInstance().getAllValues()) {
            for (int i = 0; i < value.length(); i++) {
                String character = value.substring(i, i + 1);
                if (FONT_CHARACTERS.contains(character)) continue;
                if (characters.contains(character)) continue;
                characters.add(character);
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String c : characters) {
            builder.append(c);
        }
        return builder.toString();
    }

}
