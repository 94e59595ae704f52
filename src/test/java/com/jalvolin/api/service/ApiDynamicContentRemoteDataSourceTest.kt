/*
 * Tests ApiDynamicContentRemoteDataSource against a proxy DynamicContentApi that accepts only
 * fetchDynamicBanner and returns the given banner. One banner holds elements of every kind with
 * known, unknown and odd values. A single list comparison therefore pins down how type, style,
 * target and chart data are mapped, including each fallback.
 */
package com.jalvolin.api.service

import com.jalvolin.api.DynamicContentApi
import com.jalvolin.api.dynamiccontent.ApiBannerData
import com.jalvolin.api.dynamiccontent.ApiDataPoints
import com.jalvolin.api.dynamiccontent.ApiDynamicBanner
import com.jalvolin.api.dynamiccontent.ApiDynamicBannerElement
import com.jalvolin.api.dynamiccontent.ApiDynamicBannerElementTarget
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.dynamiccontent.BannerColorScheme
import com.jalvolin.domainmodels.dynamiccontent.BannerElementButtonStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementTextStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementTitleStyle
import com.jalvolin.domainmodels.dynamiccontent.ChartColorScheme
import com.jalvolin.domainmodels.dynamiccontent.ChartDataPoint
import com.jalvolin.domainmodels.dynamiccontent.ChartType
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import com.jalvolin.domainmodels.target.Target
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiDynamicContentRemoteDataSourceTest {

    private fun dataSource(banner: ApiDynamicBanner) = ApiDynamicContentRemoteDataSource(
        Proxy.newProxyInstance(DynamicContentApi::class.java.classLoader, arrayOf(DynamicContentApi::class.java)) { _, method, _ ->
            check(method.name == "fetchDynamicBanner")
            FetchSuccess(banner) as FetchResult<ApiDynamicBanner>
        } as DynamicContentApi,
    )

    /**
     * All targets share the same URL and tracking id; only the type string varies, known or
     * unknown.
     */
    private fun target(type: String) = ApiDynamicBannerElementTarget(type, "jalvolin://booklist/7", "t1")

    @Test
    fun bannerElementsMapByTypeStyleAndData() = runBlocking {
        // The elements cover a type given as Title and a text with a title style name. They also
        // include unknown styles, an unknown target type, an unknown element type, a non-numeric
        // chart value, and an unknown chart type and scheme.
        val banner = ApiDynamicBanner(
            id = 5, trackingId = "b5", colorScheme = "color3",
            dynamicBannerElements = listOf(
                ApiDynamicBannerElement(type = "Title", style = "header2", value = "Your year"),
                ApiDynamicBannerElement(type = "text", style = "styledHeader1", value = "Styled"),
                ApiDynamicBannerElement(type = "text", style = "nonsense", value = "Plain"),
                ApiDynamicBannerElement(type = "button", style = "share-button", value = "Share", dynamicBannerElementTarget = target("BookList")),
                ApiDynamicBannerElement(type = "button", style = "huge", value = "Go", dynamicBannerElementTarget = target("teleport")),
                ApiDynamicBannerElement(type = "divider"),
                ApiDynamicBannerElement(type = "sparkles"),
                ApiDynamicBannerElement(type = "chart", data = ApiBannerData.ApiChart("pie", "scheme_2", listOf(ApiDataPoints("a", "1.5"), ApiDataPoints("b", "n/a")))),
                ApiDynamicBannerElement(type = "chart", data = ApiBannerData.ApiChart("radar", "neon", emptyList())),
            ),
        )

        val mapped = (dataSource(banner).fetchDynamicBanner("https://api.test/banners/5") as FetchSuccess).value

        // The lowercase color3 maps to Color3.
        assertEquals(BannerColorScheme.Color3, mapped.bannerColorScheme)
        // The Title element becomes Text with no style, and styledHeader1 on a text becomes a
        // title style. An unknown text style gives BannerElementTextStyle.Default. share-button
        // maps to ShareTextButton with its BookList target kept. An unknown button style falls
        // back to Default, and an unknown target type leaves the target null. sparkles becomes
        // Unknown, the value n/a becomes 0f, and radar and neon fall back to UNKNOWN and SCHEME_1.
        assertEquals(
            listOf(
                DynamicBannerElement.Text("Your year", null),
                DynamicBannerElement.Text("Styled", BannerElementTitleStyle.StyledHeader1),
                DynamicBannerElement.Text("Plain", BannerElementTextStyle.Default),
                DynamicBannerElement.Button("Share", BannerElementButtonStyle.ShareTextButton, Target(Target.TargetType.BookList, "jalvolin://booklist/7", "t1")),
                DynamicBannerElement.Button("Go", BannerElementButtonStyle.Default, null),
                DynamicBannerElement.Divider,
                DynamicBannerElement.Unknown,
                DynamicBannerElement.Chart(listOf(ChartDataPoint("a", 1.5f), ChartDataPoint("b", 0f)), ChartType.PIE, ChartColorScheme.SCHEME_2),
                DynamicBannerElement.Chart(emptyList(), ChartType.UNKNOWN, ChartColorScheme.SCHEME_1),
            ),
            mapped.dynamicBannerElements,
        )
    }
}
