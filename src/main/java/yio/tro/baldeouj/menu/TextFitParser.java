/*
 * One shared instance reuses a single StringBuilder, so calls to parseText must not overlap.
 * parseText cuts each source line into paragraphs, at '#' if asked. wrapParagraph fills lines word
 * by word, measuring each candidate line with the font. addWord starts every new line and breaks a
 * word that is too wide.
 */
package yio.tro.baldeouj.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.GraphicsYio;

/**
 * Word-wraps text so that every line fits a width when drawn with a font. Words are never
 * dropped; only a single word wider than the whole width is cut into pieces.
 */
public class TextFitParser {

    private static TextFitParser instance;
    private StringBuilder lineBuilder;


    public TextFitParser() {
        lineBuilder = new StringBuilder();
    }


    public static TextFitParser getInstance() {
        if (instance == null) {
            instance = new TextFitParser();
        }
        return instance;
    }


    /**
     * Returns the wrapped lines. Each source line starts a new line; with hashBreaksLine, every
     * '#' inside a source line starts one too. An empty paragraph stays as an empty line.
     */
    public ArrayList<String> parseText(ArrayList<String> lines, BitmapFont font, float width, boolean hashBreaksLine) {
        ArrayList<String> result = new ArrayList<>();
        for (String line : lines) {
            if (!hashBreaksLine) {
                wrapParagraph(result, line, font, width);
                continue;
            }
            // The limit -1 keeps empty pieces. "a##b" gives "a", an empty paragraph and "b", so
            // the empty piece becomes an empty line, and so does a trailing '#'.
            for (String paragraph : line.split("#", -1)) {
                wrapParagraph(result, paragraph, font, width);
            }
        }
        return result;
    }


    private void wrapParagraph(ArrayList<String> result, String paragraph, BitmapFont font, float width) {
        // Clears what the last paragraph left in the shared builder.
        lineBuilder.setLength(0);
        // Repeated spaces give empty words, which are skipped, so a run of spaces becomes one.
        for (String word : paragraph.split(" ")) {
            if (word.length() == 0) continue;
            // A word joins the line only if the whole joined text fits. The first word of each
            // line always goes through addWord.
            if (lineBuilder.length() > 0 && GraphicsYio.getTextWidth(font, lineBuilder + " " + word) <= width) {
                lineBuilder.append(" ").append(word);
                continue;
            }
            if (lineBuilder.length() > 0) {
                result.add(lineBuilder.toString());
                lineBuilder.setLength(0);
            }
            addWord(result, word, font, width);
        }
        // A paragraph of spaces only also gives one empty line, like an empty paragraph.
        if (lineBuilder.length() > 0 || paragraph.trim().length() == 0) {
            result.add(lineBuilder.toString());
        }
    }


    /**
     * Starts a new line with the word. A word too wide for a whole line is split; its pieces but
     * the last become lines of their own.
     */
    private void addWord(ArrayList<String> result, String word, BitmapFont font, float width) {
        String rest = word;
        // Example: if the width fits four letters, "abcdefghij" gives the lines "abcd" and "efgh",
        // and "ij" starts the next line.
        while (rest.length() > 1 && GraphicsYio.getTextWidth(font, rest) > width) {
            int length = rest.length() - 1;
            // length stops at 1, so a single letter wider than the width still becomes its own
            // line, and the loop always moves forward.
            while (length > 1 && GraphicsYio.getTextWidth(font, rest.substring(0, length)) > width) {
                length--;
            }
            result.add(rest.substring(0, length));
            rest = rest.substring(length);
        }
        lineBuilder.append(rest);
    }
}
