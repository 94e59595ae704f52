package app.markers

/**
 * Which child of the search screen has the focus: the suggestions list (ordinal 0) or the results
 * (ordinal 1), in the order SearchFragmentAction switches on.
 */
enum class SearchFocusSection {
    SearchSuggestions,
    SearchResult,
}
