/*
 * Models the filter state of a book list as keyed groups of selectable options, and turns the
 * enabled groups into lists of request parameter values. Each parameter getter reads one group by
 * key. hasDefaultFilteringOptions reports whether any enabled group has a selection. Both classes
 * are Parcelable so the state can travel between Android components.
 */
package com.jalvolin.domainmodels.booklist

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class BookListFilters(
    val mireTor: List<MireTor>,
    val isEroticContentAllowed: Boolean = false
) : Parcelable {

    /**
     * A keyed group of options; its selections count toward parameters only while isEnabled is
     * true.
     */
    @Parcelize
    data class MireTor(
        val key: String,
        val displayName: String,
        val isEnabled: Boolean = false,
        val filters: List<Filter>
    ) : Parcelable {

        @Parcelize
        data class Filter(
            val isSelected: Boolean,
            val selectedAt: DateTime? = null,
            val value: String,
            val displayName: String
        ) : Parcelable
    }

    val ratingsParams: List<String>
        get() = toParamsList(RATING)

    val formatParams: List<String>
        get() = toParamsList(FORMAT)

    val otherParams: List<String>
        get() = toParamsList(OTHER)

    val contentTypeTagsParams: List<String>
        get() = toParamsList(CONTENT_TYPE_TAG)

    val audioDurationParams: List<String>
        get() = toParamsList(AUDIO_DURATION)

    /**
     * Disabled groups are skipped even if they hold selections, so an empty or all-disabled list
     * gives true.
     */
    fun hasDefaultFilteringOptions(): Boolean =
        mireTor.filter { it.isEnabled }
            .all { mireTor ->
                mireTor.filters.all { !it.isSelected }
            }

    private fun toParamsList(key: String): List<String> {
        // A missing key gives an empty list; if a key repeats, only the first matching group is
        // read.
        val mireTor = mireTor.firstOrNull { it.key == key } ?: return emptyList()
        return if (mireTor.isEnabled) {
            mireTor.filters
                .filter { it.isSelected }
                .map { it.value }
        } else {
            emptyList()
        }
    }

    /**
     * This method returns selected languages codes.
     * By default (no language selected)
     * it will return the codes of all languages in the filter
     */
    fun getSelectedLanguageCodes(): List<String> {
        val languagesFilter = this.mireTor.firstOrNull { it.key == LANGUAGE } ?: return emptyList()

        // Unlike toParamsList, this ignores isEnabled; e.g. options en and de with only de
        // selected give [de].
        return if (languagesFilter.filters.any { it.isSelected }) {
            languagesFilter.filters.filter { it.isSelected }
                .map { it.value }
        } else {
            languagesFilter.filters
                .map { it.value }
        }
    }

    companion object {
        const val CONTENT_TYPE_TAG = "contenttypetag"
        const val LANGUAGE = "language"
        const val RATING = "rating"
        const val FORMAT = "format"
        /**
         * No parameter getter reads this key.
         */
        const val CATEGORY = "category"
        const val OTHER = "other"
        const val AUDIO_DURATION = "audioduration"
    }
}
