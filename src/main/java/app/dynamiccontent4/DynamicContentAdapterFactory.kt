/*
 * Lets Moshi send one specific case to a custom adapter; returning null from create tells Moshi to
 * try the next registered factory or its built-in adapters.
 */
package app.dynamiccontent4

import com.jalvolin.api.converters.NullToEmptyList
import com.jalvolin.api.dynamiccontent.ApiDynamicBannerElement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

// kind 0 creates the banner element adapter, any other kind the adapter for @NullToEmptyList lists
class DynamicContentAdapterFactory(private val kind: Int) : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? =
        when (kind) {
            // Matches only this exact class, so subclasses and other types fall through.
            0 ->
                if (type == ApiDynamicBannerElement::class.java) {
                    ApiDynamicBannerElementAdapter(moshi)
                } else {
                    null
                }
            else ->
                if (annotations.any { it.annotationClass == NullToEmptyList::class }) {
                    // The declared list type is passed on so the adapter can choose its element
                    // type; the annotations are not forwarded.
                    NullToEmptyListAdapter<Any>(moshi, type)
                } else {
                    null
                }
        }

    companion object {
        /**
         * Shared instance that handles only banner elements.
         */
        val elementFactory = DynamicContentAdapterFactory(0)
    }
}
