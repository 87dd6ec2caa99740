/*
 * Holds one language entry's name, title and author, and sorts entries by title.
 */
package yio.tro.baldeouj.menu;

public class LanguageChooseData implements Comparable<LanguageChooseData>{

    public String name;
    public String title;
    public String author;


    @Override
    public int compareTo(LanguageChooseData lcData) {
        return title.compareTo(lcData.title);
    }
}
