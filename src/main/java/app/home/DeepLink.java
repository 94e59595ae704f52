/*
 * Base type for parsed deep-link targets. It holds the URL path words that pick out each kind:
 * localized keyword lists for books, book lists, series and categories, and fixed path segments
 * for contributor, inspiration, magic link, taste profile, search, home, history and statistics
 * screens.
 */
package app.home;

import java.util.Arrays;
import java.util.Collections;

import java.util.List;

public abstract class DeepLink {
    public static final String CONTRIBUTOR_PATH;
    /**
     * Arrays.asList gives fixed-size lists, so adding or removing entries throws, while set calls
     * still work.
     */
    public static final List SERIES_KEYWORDS = Arrays.asList(new String[]{"series", "serie", "kirjasarja", "seria"});
    public static final List CATEGORY_KEYWORDS = Collections.singletonList("category");

    static {
        // The path constants are declared further down without initializers, and Java allows them
        // to be assigned here before their declaration text.
        CONTRIBUTOR_PATH = "contributor";
        INSPIRATION_PATH = "inspiration";
        MAGIC_LINK_PATH = "magiclink";
        TASTE_PROFILE_PATH = "dalroRel";
        SEARCH_PATH = "search";
        HOME_PATH = "home";
        MY_HISTORY_PATH = "my-history";
        USER_STATISTICS_PATH = "user-statistics";
    }
    public static final List BOOK_LIST_KEYWORDS = Arrays.asList(new String[]{"booklist", "boklista", "bokliste", "kirjalista", "buecherliste", "lista-ksiazek", "bogliste", "boekenlijst", "elenco-di-libri", "lista-de-libros", "liste-de-livre"});

    public static final List BOOK_KEYWORDS = Arrays.asList(new String[]{"book", "bok", "kirja", "buch", "ksiazka", "bog", "boek", "libro", "livre"});
    public static final String INSPIRATION_PATH;
    public static final String MAGIC_LINK_PATH;
    public static final String TASTE_PROFILE_PATH;
    public static final String SEARCH_PATH;
    public static final String HOME_PATH;
    public static final String MY_HISTORY_PATH;
    public static final String USER_STATISTICS_PATH;
}
