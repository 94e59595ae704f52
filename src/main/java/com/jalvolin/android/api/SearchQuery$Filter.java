/*
 * Decides whether a book passes a search filter. The book must offer at least one enabled format,
 * audio book or e-book, and, when a language is set, its language must equal that value exactly.
 */
package com.jalvolin.android.api;

import com.jalvolin.android.api.model.BookModel;

public class SearchQuery$Filter
{

    public boolean includeAudioBook;
    public boolean includeEBook;
    /**
     * Null means any language; the no-argument constructor leaves it null and enables both
     * formats.
     */
    private String language;

    public final boolean matches(BookModel model)
    {
        boolean anyLanguage = false;
        boolean typeMatches;
        if (model.hasAudioBook() && includeAudioBook || model.hasEBook() && includeEBook)
        {
            typeMatches = true;
        } else
        {
            typeMatches = false;
        }
        if (language == null)
        {
            anyLanguage = true;
        }
        // A book with both formats passes if either flag is set; with both flags false, no book
        // passes.
        return typeMatches && (anyLanguage || model.getLanguage().equals(language));
    }

    public SearchQuery$Filter()
    {
        includeAudioBook = true;
        includeEBook = true;
    }

    public SearchQuery$Filter(boolean includeAudioBook, boolean includeEBook, String language)
    {
        this.includeAudioBook = includeAudioBook;
        this.includeEBook = includeEBook;
        this.language = language;
    }
}
