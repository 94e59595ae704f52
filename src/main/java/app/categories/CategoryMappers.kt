/*
 * Turns a domain Category into its parcelable form, taking the URL from its self link.
 */
package app.categories

import com.jalvolin.domainmodels.Category

internal fun Category.toCategoryItem(): CategoryItemParcelable =
    CategoryItemParcelable(
        categoryId = id,
        title = title,
        imageUrl = imageUrl,
        categoryUrl = links.self.href,
    )
