package app.search2

import com.jalvolin.domainmodels.SearchSuggestion

/**
 * Forwards a clicked suggestion together with its position.
 */
class SuggestionClickHandler(
    val onSuggestionClick: (SearchSuggestion, Int) -> Unit,
    val position: Int,
) : (SearchSuggestion) -> Unit {
    /**
     * The position is fixed when the handler is built, so a moved row needs a new handler.
     */
    override fun invoke(suggestion: SearchSuggestion) {
        onSuggestionClick(suggestion, position)
    }
}
