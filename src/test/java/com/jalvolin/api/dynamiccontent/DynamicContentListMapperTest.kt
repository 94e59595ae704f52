/*
 * Parses dynamic content with the app's Moshi instance and maps it to domain items. Items of an
 * unsupported type are dropped, and the render fields take the values the mapper gives for each
 * type. The second test shows that the element's type decides which data class a banner element's
 * data parses into.
 */
package com.jalvolin.api.dynamiccontent

import com.jalvolin.android.di.dagger.module.NetworkModule
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvideMoshiFactory
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import org.junit.Assert.assertEquals
import org.junit.Test

class DynamicContentListMapperTest {

    private val moshi = NetworkModule_ProvideMoshiFactory(NetworkModule()).get()

    /**
     * The render fragment is spliced in before the links, so a fragment that is not empty must end
     * with a comma.
     */
    private fun item(id: Int, type: String, render: String) =
        """{"id":$id,"type":"$type",$render"_links":{"self":{"href":"https://api.test/items/$id","method":"GET"}}}"""

    @Test
    fun unsupportedItemsAreDroppedAndRenderingFallsBackToDefault() {
        val json = """{"id":3,"count":9,"_embedded":{"items":[
            ${item(1, "BookList", """"render":{"color":"dark"},"rendertype":"TopList",""")},
            ${item(2, "Podcast", "")},
            ${item(4, "DynamicBanner", """"render":{"color":"Dark"},"rendertype":"Carousel",""")}]}}"""

        val list = moshi.adapter(ApiDynamicContentList::class.java).fromJson(json)!!.toDynamicContentItemList()

        // Items 1 and 4 survive, and count comes from the count field, 9, not from the list size.
        assertEquals(listOf(1, 4), list.contentItems.map { it.id })
        assertEquals(9, list.count)
        val (bookList, banner) = list.contentItems
        assertEquals(
            listOf(DynamicContentItem.DynamicContentType.BookList, DynamicContentItem.RenderColor.Dark, DynamicContentItem.RenderType.TopList),
            listOf(bookList.dynamicContentType, bookList.renderColor, bookList.renderType),
        )
        // The banner's render fields come out Default even though its JSON sets Dark and Carousel,
        // while the book list keeps the color dark and TopList.
        assertEquals(
            listOf(DynamicContentItem.DynamicContentType.DynamicBanner, DynamicContentItem.RenderColor.Default, DynamicContentItem.RenderType.Default),
            listOf(banner.dynamicContentType, banner.renderColor, banner.renderType),
        )
    }

    @Test
    fun bannerElementDataFollowsTheElementType() {
        val json = """{"id":5,"trackingid":"b5","elements":[
            {"type":"chart","data":{"type":"pie","colorscheme":"scheme_2","datapoints":[{"label":"a","value":"3"}]}},
            {"type":"simpleList","style":"body1","data":{"items":["x","y"]}},
            {"type":"title","value":"Your year"}]}"""

        val banner = moshi.adapter(ApiDynamicBanner::class.java).fromJson(json)!!

        // A chart element parses to ApiChart, a simpleList to ApiSimpleList, and a title, which
        // has no data field, gives null.
        assertEquals(
            listOf(
                ApiBannerData.ApiChart("pie", "scheme_2", listOf(ApiDataPoints("a", "3"))),
                ApiBannerData.ApiSimpleList(listOf("x", "y")),
                null,
            ),
            banner.dynamicBannerElements.map { it.data },
        )
    }
}
