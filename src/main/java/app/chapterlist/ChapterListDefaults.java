/*
 * Holds one shared static d0.c instance built around ChapterHeaderItem.instance.
 */
package app.chapterlist;

public abstract class ChapterListDefaults {
    public static final d0.c styles = new d0.c(932499539, false, ChapterHeaderItem.instance);
}
