/*
 * One Function2 class stands in for many composables that take only a changed value and the
 * composer. The variant field picks which one is called, and changed, with its lowest bit set, is
 * passed through V.p_2.Z along with the composer.
 */
package app.miretor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.ComposeUtils;
import app.ui.support.UiUtils;
import app.ui.common.UiHelpers;
import app.ui.common3.ComposeHelpers;
import app.browse.ui.DalroRelScreenKt;
import app.drararia.DalroRelScreens;
import app.booklist.compose.CategoryViewsKt;
import app.bookheader2.HomeScreen;
import app.follow.FollowsComposables;
import app.inbox.ListScreensKt;
import app.contextmenu2.ContextMenuSectionsKt;
import app.player.PlayerComposables;
import app.util.ViewUtils;
import app.reviews.ui.ReviewsComposablesKt;

public final class PreviewLambda implements Function2 {
    public final int variant;
    public final int changed;

    /**
     * Argument order is reversed relative to the fields: the first parameter becomes changed and
     * the second becomes variant, so new PreviewLambda(0, 3) calls EmptyStateMessage with changed
     * 0.
     */
    public PreviewLambda(int i, int i6) {
        this.variant = i6;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.changed;
        V.o composer = (V.o) obj;
        ((Integer) obj2).intValue();
        // Variants 0 to 25 each have their own case; any other value, including negatives and 26,
        // falls to the default and shows EmptyReviewsText.
        switch (this.variant) {
            case 0:
                // i | 1 sets the lowest bit of the stored value, so changed 4 becomes 5 and
                // changed 1 stays 1.
                BookFilterComposables.SectionTitle(V.p_2.Z(i | 1), composer);
                return unit;
            case 1:
                ComposeUtils.VerticalSpacer(V.p_2.Z(i | 1), composer);
                return unit;
            case 2:
                ComposeHelpers.DividerSpacer(V.p_2.Z(i | 1), composer);
                return unit;
            case 3:
                DalroRelScreenKt.EmptyStateMessage(V.p_2.Z(i | 1), composer);
                return unit;
            case 4:
                DalroRelScreenKt.DalroRelScreen(V.p_2.Z(i | 1), composer);
                return unit;
            case 5:
                // This ProfileHeader comes from app.ui.common3.ComposeHelpers and differs from the
                // one used by variant 14.
                ComposeHelpers.ProfileHeader(V.p_2.Z(i | 1), composer);
                return unit;
            case 6:
                DalroRelScreens.previewContent(V.p_2.Z(i | 1), composer);
                return unit;
            case 7:
                // This UiUtils is the imported app.ui.support.UiUtils.
                UiUtils.Divider(V.p_2.Z(i | 1), composer);
                return unit;
            case 8:
                CategoryViewsKt.SkeletonBars(V.p_2.Z(i | 1), composer);
                return unit;
            case 9:
                CategoryViewsKt.ImagePlaceholder(V.p_2.Z(i | 1), composer);
                return unit;
            case 10:
                HomeScreen.LoadingIndicator(V.p_2.Z(i | 1), composer);
                return unit;
            case 11:
                UiHelpers.AudioDramaBadge(V.p_2.Z(i | 1), composer);
                return unit;
            case 12:
                UiHelpers.AbridgedBadge(V.p_2.Z(i | 1), composer);
                return unit;
            case 13:
                UiHelpers.SeriesBadge(V.p_2.Z(i | 1), composer);
                return unit;
            case 14:
                // Fully qualified because the imported UiUtils name already refers to
                // app.ui.support.UiUtils, which variant 7 uses.
                app.ui.util.UiUtils.ProfileHeader(V.p_2.Z(i | 1), composer);
                return unit;
            case 15:
                // Fully qualified because the imported ComposeHelpers is
                // app.ui.common3.ComposeHelpers, used by variants 2, 5 and 16.
                app.ui.bookmarks.ComposeHelpers.emptyStateFallback(V.p_2.Z(i | 1), composer);
                return unit;
            case 16:
                ComposeHelpers.DisplayLabel(V.p_2.Z(i | 1), composer);
                return unit;
            case 17:
                FollowsComposables.loadingIndicator(V.p_2.Z(i | 1), composer);
                return unit;
            case 18:
                FollowsComposables.emptyState(V.p_2.Z(i | 1), composer);
                return unit;
            case 19:
                ListScreensKt.LoadingIndicator(V.p_2.Z(i | 1), composer);
                return unit;
            case 20:
                ListScreensKt.EmptyState(V.p_2.Z(i | 1), composer);
                return unit;
            case 21:
                ContextMenuSectionsKt.Divider(V.p_2.Z(i | 1), composer);
                return unit;
            case 22:
                PlayerComposables.SkeletonLoader(V.p_2.Z(i | 1), composer);
                return unit;
            case 23:
                ViewUtils.LoadingPlaceholder(V.p_2.Z(i | 1), composer);
                return unit;
            case 24:
                ViewUtils.ErrorState(V.p_2.Z(i | 1), composer);
                return unit;
            case 25:
                ReviewsComposablesKt.PlaceholderItem(V.p_2.Z(i | 1), composer);
                return unit;
            default:
                // Also reached by any variant value outside 0 to 25.
                ReviewsComposablesKt.EmptyReviewsText(V.p_2.Z(i | 1), composer);
                return unit;
        }
    }
}
