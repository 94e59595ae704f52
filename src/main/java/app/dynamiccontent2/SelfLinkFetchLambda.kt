/*
 * Fetches the content behind a dynamic content item's self link through the view model's
 * repository.
 */
package app.dynamiccontent2

import app.dynamiccontent.DynamicContentViewModel
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl

class SelfLinkFetchLambda(
    val viewModel: DynamicContentViewModel,
    val item: DynamicContentItem,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        // The URL is read when the lambda runs, not when it is built.
        val selfLink = item.selfLinkUrl
        return viewModel.repository.contentLinkService.fetchByUrl(selfLink)
    }
}
