/*
 * Checks text wrapping against a real font. A headless libGDX application is started once and a
 * 20-pixel FreeType font is generated from font.ttf. Both tests then wrap one long sentence to a
 * width of 150, first through TextFitParser and then through VisualTextContainer. Each asserts
 * that every line fits that width and that joining the lines gives back the same words in the same
 * order, so no word was dropped or split.
 */
package yio.tro.baldeouj.menu;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yio.tro.baldeouj.GlStub;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TextWrapTest {

    static final String TEXT = "The old submarine drifts past the reef while the crew counts coins and argues about the map";
    static HeadlessApplication application;
    static BitmapFont font;


    @BeforeAll
    static void createFont() {
        // The headless application is created first because it sets up Gdx.files, which the font
        // generator reads below.
        application = new HeadlessApplication(new ApplicationAdapter() {});
        GlStub.install();
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 20;
        font = generator.generateFont(parameter);
        // Only the generator is disposed here; the generated font stays in use by every test until
        // the application exits.
        generator.dispose();
    }


    @AfterAll
    static void exit() {
        application.exit();
    }


    /**
     * Joins the lines with spaces, trims, and splits on runs of spaces, so empty lines disappear:
     * ["a b", "", "c"] becomes "a b  c" and then [a, b, c].
     */
    static List<String> words(List<String> lines) {
        return Arrays.asList(String.join(" ", lines).trim().split(" +"));
    }


    @Test
    void parserKeepsEveryWordWithinWidth() {
        float width = 150;
        // The trailing empty string checks that an empty entry comes out as an empty last line; it
        // is wrapped in an ArrayList because parseText takes one.
        ArrayList<String> source = new ArrayList<>(List.of(TEXT, ""));
        ArrayList<String> lines = TextFitParser.getInstance().parseText(source, font, width, false);
        // More than three lines proves that the 150 width actually forced the sentence to wrap.
        assertTrue(lines.size() > 3);
        assertEquals("", lines.get(lines.size() - 1));
        assertEquals(Arrays.asList(TEXT.split(" ")), words(lines));
        for (String line : lines) {
            assertTrue(GraphicsYio.getTextWidth(font, line) <= width, line);
        }
    }


    @Test
    void containerBreaksAtHashAndStacksLinesInsideItsBlock() {
        VisualTextContainer container = new VisualTextContainer();
        container.setLeftOffset(0);
        container.setSize(150, 0);
        // The '#' forces a break, so "Short title" must be a line of its own even though it would
        // fit beside the next words.
        container.applyManyTextLines(font, "Short title#" + TEXT);
        container.updateHeightToMatchText(0);
        // The block's bottom edge is at y 100, so every line's bottom, position.y minus height,
        // must stay at or above 100.
        container.move(new RectangleYio(10, 100, 150, 0));

        ArrayList<String> strings = new ArrayList<>();
        // Starting at Float.MAX_VALUE lets the first line pass, and each later line must sit
        // strictly lower than the one before it.
        float previousTop = Float.MAX_VALUE;
        for (RenderableTextYio line : container.viewList) {
            strings.add(line.string);
            assertTrue(line.width <= 150, line.string);
            assertTrue(line.position.y < previousTop);
            assertTrue(line.position.y - line.height >= 100);
            previousTop = line.position.y;
        }
        assertEquals("Short title", strings.get(0));
        assertEquals(Arrays.asList(("Short title " + TEXT).split(" ")), words(strings));
        // The first line's top must equal the block's bottom plus the height computed by
        // updateHeightToMatchText, meaning the text starts at the top of the block.
        assertEquals(100 + container.position.height, container.viewList.get(0).position.y, 0.01);
    }
}
