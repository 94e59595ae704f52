/*
 * Suspending extension that delegates to the action handler's clearDalroRel.
 */
package app.dalrorel

import com.jalvolin.android.dalrorel.DalroRelBannerBottomSheetFragment

suspend fun DalroRelBannerBottomSheetFragment.performBannerAction() {
    dalroRelActionHandler.clearDalroRel()
}
