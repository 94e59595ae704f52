/*
 * Shows a dynamic banner through case 0 of UserStatsLambda and builds the share flow around it.
 * shareBanner allocates picture slots, counts the drawn elements, and passes both to
 * ShareBannerLambda, which the banner receives as its (Int, Picture) callback.
 */
package app.banner

import android.graphics.Picture
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.banner.lambdas.ShareBannerLambda
import app.ui.compose.ComposableLambdas
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import com.jalvolin.domainmodels.target.Target

/** Height of the user stats banner in dp. */
val bannerHeight = 850f

@Composable fun userStatsBanner(dynamicBanner: DynamicBanner, onShareImageClick: (Int, Picture) -> Unit) {
    ComposableLambdas.render(false) {
        UserStatsLambda(0, dynamicBanner, onShareImageClick)()
    }
}

@Composable fun shareBanner(dynamicBanner: DynamicBanner, onShareComplete: () -> Unit) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val shareProgress = kotlin.jvm.internal.E_2()

    // The array holds one slot per element, share buttons included, so slot indices match the
    // element positions that UserStatsLambda case 0 iterates with forEachIndexed.
    val bannerPictures: Array<Picture?> = arrayOfNulls(dynamicBanner.dynamicBannerElements.size)

    // Share buttons are not drawn, so they are not counted as banners
    val numberOfBanners = dynamicBanner.dynamicBannerElements.count {
        // Example: for [Text, Image, Button(ShareUserStatsBanner)] the count is 2, but the array
        // has 3 slots. Buttons with any other target type, or with no target, still count.
        when (it) {
            is DynamicBannerElement.Button -> when (it.target?.type) {
                Target.TargetType.ShareUserStatsBanner -> false
                Target.TargetType.DynamicContentRefreshTrigger -> true
                else -> true
            }
            else -> true
        }
    }

    userStatsBanner(
        dynamicBanner = dynamicBanner,
        onShareImageClick = ShareBannerLambda(
            bannerPictures,
            numberOfBanners,
            shareProgress,
            coroutineScope,
            context,
            onShareComplete,
        ),
    )
}
