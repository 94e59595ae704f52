/*
 * Draws the header of a series detail page: a box holding the series image, an overlay, a
 * bottom-arranged column with the title and, for a known series, a follow button with an optional
 * prompt, plus a row with the book count and a clickable author list. SeriesDetailContent resolves
 * or takes a FollowViewModel, reads its prompt flag and follow state, and sends clicks to
 * FollowClickHandler with classId 0. SeriesScaffold draws the prompt only while the flag read at
 * the start of the pass is true, and every secondary colour comes from secondaryTextColor.
 */
package app.bookdetails3

import com.jalvolin.android.R

import android.content.Context
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.booklist.compose.ComposeHelpers
import app.booklist.compose.ActionLambda
import app.components.IconPosition
import app.compose.ComposeRestartLambda
import app.context.ContextExtensions
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import app.follow.FollowActionData
import app.follow.FollowViewModel
import app.home.UiActionFunction
import app.image.ImagePainters
import app.measure.MeasureLambda
import app.recompose.SeriesDetailContentRestart
import app.text.StringTransform
import app.theme.ColorPalette
import app.theme.SelectableButtonColors
import app.theme.TypographyProvider
import app.userbooks.UserBooksRepositoryImpl
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.Series
import com.jalvolin.domainmodels.authors
import com.jalvolin.domainmodels.toFollowTypeString

object SeriesDetailView {

    /**
     * Shared size for every header image request, built from 240, the same figure given to the
     * image modifier below.
     */
    @JvmField
    val headerImageSize: y4.g_2 = y4.g_2(y4.b_2.a, y4.a_2(240))

    /**
     * Draws the follow prompt with the tooltip colours, fixed dimension values, equal padding on
     * all four sides and SeriesDetailLambdas.tooltipContent as its body, passing onDismiss
     * through.
     */
    @JvmStatic
    fun SeriesScaffold(onDismiss: () -> Unit, composer: V.o, changed: Int) {
        composer.Y(-97096826)
        // When the low bits 0xe of changed are 0, 4 or 2 is merged in from composer.j(onDismiss):
        // with changed 0 and j true, dirty is 4 and (4 and 0xb) is 0, so the prompt is drawn; with
        // j false, dirty is 2 and the D() check decides.
        val dirty = if ((changed and 0xe) == 0) {
            (if (composer.j(onDismiss)) 4 else 2) or changed
        } else {
            changed
        }
        if ((dirty and 0xb) == 2 && composer.D()) {
            composer.R()
        } else {
            val enter = y.x_2.c(null, 3)
            val exit = y.x_2.d(null, 3)
            val position = Aa.c.c
            val background = ColorPalette.tooltipBackground
            val text = ColorPalette.tooltipText
            val f = e4.e_2.F(2131165520, composer)
            val f1 = e4.e_2.F(2131165523, composer)
            val f3 = e4.e_2.F(2131165524, composer)
            val h1 = Aa.d_2(2, 0.5F).a.h()
            val padding = e4.e_2.F(2131165399, composer)
            // The second-to-last flag moves onDismiss's bits: dirty 4 gives (4 shl 6) and 0x380 =
            // 256, or 0x30 = 304; dirty 2 gives 176.
            rd.a_2.n(
                position, enter, exit, null, false,
                td.d_2.V(background, text, f, f3, f1, h1, E.g0_2(padding, padding, padding, padding), composer, 0),
                null, null, 0, null, null, SeriesDetailLambdas.tooltipContent, onDismiss, composer, 100663728,
                ((dirty shl 6) and 0x380) or 0x30, 1752
            )
        }
        // Stores a ComposeRestartLambda holding onDismiss and the original changed, not dirty,
        // when composer.w() returns a scope.
        val scope = composer.w()
        if (scope != null) {
            scope.d = ComposeRestartLambda(onDismiss, changed, 13)
        }
    }

    /**
     * Bit 4 of defaults means no view model was supplied and one is resolved; otherwise viewModel
     * must be non-null or the !! throws. headerHeight only reaches a MeasureLambda on the outer
     * box, and onContributorClick only the author text.
     */
    @JvmStatic
    fun SeriesDetailContent(
        dynamicContentNavigation: DynamicContentNavigation,
        listState: F.F_2,
        viewModel: FollowViewModel?,
        headerHeight: V.S_2,
        seriesMetaData: SeriesMetaData,
        onContributorClick: (Series) -> Unit,
        composer: V.o,
        changed: Int,
        defaults: Int,
    ) {
        composer.Y(1147384270)
        val followViewModel: FollowViewModel
        if ((defaults and 4) != 0) {
            composer.X(1890788296)
            // Resolution fails with IllegalStateException when no ViewModelStoreOwner is present;
            // creation extras come from the owner when it has a default factory, else Z1.a_2.b.
            val owner = a2.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val koinScope = td.d_2.D(owner, composer)
            composer.X(1729797275)
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                Z1.a_2.b
            }
            val resolved = Sg.a_2.X(FollowViewModel::class.java, owner, koinScope, extras, composer)
            composer.u(false)
            composer.u(false)
            followViewModel = resolved as FollowViewModel
        } else {
            followViewModel = viewModel!!
        }
        // Read once per pass: after dismissFollowPrompt below, this local stays true, so the
        // prompt further down is still drawn in the same pass.
        val followPromptVisible = followViewModel.followPromptVisible.getValue() as Boolean
        // The follow prompt goes away as soon as the list is scrolled.
        if (listState.i.b() && followPromptVisible) {
            followViewModel.dismissFollowPrompt()
        }
        val modifier = i0.i_2.b
        composer.X(88174333)
        // Example: with changed bits 0 under 0x1c00, 0 xor 0xc00 = 3072 > 2048, so
        // composer.h(headerHeight) decides; with 0x800, the xor gives 1024 but 0x800 and 0xc00 =
        // 2048, so it is true without asking; with 0x400, both tests fail.
        val heightChanged = ((changed and 0x1c00) xor 0xc00) > 2048 && composer.h(headerHeight) ||
            (changed and 0xc00) == 2048
        var sizeCallback = composer.M()
        // The MeasureLambda is kept in the composer and rebuilt only when the height state changed
        // or the stored value is V.k_2.a.
        if (heightChanged || sizeCallback === V.k_2.a) {
            sizeCallback = MeasureLambda(headerHeight, 12)
            composer.j0(sizeCallback)
        }
        @Suppress("UNCHECKED_CAST")
        val onSize = sizeCallback as (Any?) -> Unit
        composer.u(false)
        val headerModifier = androidx.compose.ui.layout.a_2.d(modifier, onSize)
        composer.X(733328855)
        val topStart = i0.a_2.b
        val boxPolicy = E.s_2.c(topStart, false, composer)
        composer.X(-1323940314)
        val boxHash = composer.P
        val boxLocals = composer.q()
        val constructor = D0.i_2.b
        val boxContent = B0.b0_2.i(headerModifier)
        // Checked once and reused for the column, follow box and row; when composer.a is not a
        // V.d_2, V.p_2.I() runs and a NullPointerException is thrown.
        val hasApplier = composer.a is V.d_2
        if (!hasApplier) {
            V.p_2.I()
            throw NullPointerException()
        }
        composer.a0()
        if (composer.O) {
            composer.p(constructor)
        } else {
            composer.m0()
        }
        val setMeasurePolicy = D0.i_2.e
        V.p_2.X(setMeasurePolicy, composer, boxPolicy)
        val setLocals = D0.i_2.d
        V.p_2.X(setLocals, composer, boxLocals)
        val setHash = D0.i_2.f
        if (composer.O || composer.M() != boxHash) {
            A.A_2.s(boxHash, composer, boxHash, setHash)
        }
        X0.a_2.w(composer, boxContent, composer, 0, 2058660585)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val imageModifier = androidx.compose.foundation.layout.d_2.d(
            androidx.compose.foundation.layout.d_2.e(modifier, 240f), 1.0F
        )
        val contentScale = B0.j_2.c
        val series = seriesMetaData.series
        // Series image first, then the given image, then the cover of the first part.
        val imageUrl = series?.imageUrl?.takeUnless { Yg.k_2.q0(it) }
            ?: seriesMetaData.seriesImageUrl
            ?: series?.seriesParts?.let { Eg.r_2.I0(it) }?.book?.coverUrl
        // imageUrl is null when series and seriesImageUrl are both null, and the series URL is
        // dropped whenever Yg.k_2.q0 returns true for it.
        n4.p_2.a(
            ImagePainters.rememberImagePainter(imageUrl, headerImageSize, 2131231680, composer, 0).painter(),
            imageModifier, topStart, contentScale, composer, 1769912, 920
        )
        // The overlay, the column and the row all follow the image inside the outer box and all
        // take boxScope.b(modifier).
        val overlayModifier = boxScope.b(modifier)
        composer.X(792818249)
        val overlayColor = if (O3.a_2.C(composer)) ColorPalette.headerOverlayDark else o0.r_2.b
        composer.u(false)
        E.s_2.a(androidx.compose.foundation.a_2.b(overlayModifier, o0.r_2.b(0.4F, overlayColor), o0.E_2.a), composer, 0)
        val columnModifier = androidx.compose.foundation.layout.a_2.l(boxScope.b(modifier), 24f, 0.0F, 2)
        val centerHorizontally = i0.a_2.o
        val bottom = E.m_2.e
        composer.X(-483455358)
        val columnPolicy = E.y_2.a(bottom, centerHorizontally, composer)
        composer.X(-1323940314)
        val columnHash = composer.P
        val columnLocals = composer.q()
        val columnContent = B0.b0_2.i(columnModifier)
        if (!hasApplier) {
            V.p_2.I()
            throw NullPointerException()
        }
        composer.a0()
        if (composer.O) {
            composer.p(constructor)
        } else {
            composer.m0()
        }
        V.p_2.X(setMeasurePolicy, composer, columnPolicy)
        V.p_2.X(setLocals, composer, columnLocals)
        if (composer.O || composer.M() != columnHash) {
            A.A_2.s(columnHash, composer, columnHash, setHash)
        }
        X0.a_2.w(composer, columnContent, composer, 0, 2058660585)
        val title = seriesMetaData.displayTitle
        val typography = TypographyProvider.typography
        val titleStyle = typography.heading
        S.f2.b(
            title, null, secondaryTextColor(composer), 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 2, false, 2, 0,
            null, titleStyle, composer, 0, 3120, 54778
        )
        composer.X(1119616979)
        // The follow button and prompt need a known series; with series null the column holds only
        // the title.
        if (series != null) {
            val id = series.id
            val followType = Follow.Type.Series.toFollowTypeString()
            // Follow state joins the repository's getFollowExists result for this series id with
            // initialFollowState; booksRepository must be a UserBooksRepositoryImpl or the cast
            // throws.
            val followState = V.p_2.v(
                (followViewModel.booksRepository as UserBooksRepositoryImpl).getFollowExists(id, followType),
                seriesMetaData.initialFollowState, null, composer, 2
            )
            val followActionData = FollowActionData(
                followState,
                series.id,
                series.name,
                series.seriesLinks.follow.href,
                series.seriesLinks.unfollow.href
            )
            composer.X(733328855)
            val followPolicy = E.s_2.c(topStart, false, composer)
            composer.X(-1323940314)
            val followHash = composer.P
            val followLocals = composer.q()
            val followContent = B0.b0_2.i(modifier)
            if (!hasApplier) {
                V.p_2.I()
                throw NullPointerException()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(setMeasurePolicy, composer, followPolicy)
            V.p_2.X(setLocals, composer, followLocals)
            if (composer.O || composer.M() != followHash) {
                A.A_2.s(followHash, composer, followHash, setHash)
            }
            X0.a_2.w(composer, followContent, composer, 0, 2058660585)
            // The activity comes from the composition's Context and is only used by
            // FollowClickHandler for login navigation.
            val activity = ContextExtensions.findActivity(composer.n(E0.Y_2.b) as Context)
            val isFollowing = followState.getValue() == true
            composer.X(141481328)
            // When O3.a_2.C is false the border is mutedBlue and the text followButtonDefault;
            // when true the border is followButtonDark and the text followButtonDefault while
            // following, mutedBlue otherwise, with a null state counting as not following.
            val borderColor = if (O3.a_2.C(composer)) ColorPalette.followButtonDark else ColorPalette.mutedBlue
            val darkTheme = O3.a_2.C(composer)
            val textColor = when (darkTheme) {
                true -> if (isFollowing) ColorPalette.followButtonDefault else ColorPalette.mutedBlue
                false -> ColorPalette.followButtonDefault
            }
            val buttonColors = SelectableButtonColors(borderColor, textColor)
            composer.u(false)
            ComposeHelpers.followButton(
                followActionData, buttonColors,
                FollowClickHandler(followViewModel, dynamicContentNavigation, activity, 0), composer, 0, 0
            )
            composer.X(-1485477082)
            if (followPromptVisible) {
                // The prompt's onDismiss is UiActionFunction with selector 19 bound to the view
                // model.
                SeriesScaffold(UiActionFunction(followViewModel, 19), composer, 0)
            }
            A.A_2.w(composer, false, false, true, false)
            composer.u(false)
        }
        A.A_2.w(composer, false, false, true, false)
        composer.u(false)
        composer.X(560917883)
        // The count and author row also needs a series and is a sibling of the column inside the
        // outer box.
        if (series != null) {
            val rowModifier = androidx.compose.foundation.layout.a_2.j(boxScope.b(modifier), 16f)
            val centerVertically = i0.a_2.m
            val spaceBetween = E.m_2.g
            composer.X(693286680)
            val rowPolicy = E.m0_2.a(spaceBetween, centerVertically, composer)
            composer.X(-1323940314)
            val rowHash = composer.P
            val rowLocals = composer.q()
            val rowContent = B0.b0_2.i(rowModifier)
            if (!hasApplier) {
                V.p_2.I()
                throw NullPointerException()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(setMeasurePolicy, composer, rowPolicy)
            V.p_2.X(setLocals, composer, rowLocals)
            if (composer.O || composer.M() != rowHash) {
                A.A_2.s(rowHash, composer, rowHash, setHash)
            }
            X0.a_2.w(composer, rowContent, composer, 0, 2058660585)
            val bookCount = series.bookCount
            // The count stays in the layout but is hidden when there are no books.
            val countModifier = fg.g_2.i(modifier, if (bookCount > 0) 1.0F else 0.0F)
            // bookCount is passed both directly and as the only element of the argument array.
            val countText = qh.a_2.G(2131820556, bookCount, arrayOf<Any?>(bookCount), composer)
            val countWeight = Q0.z_2.h
            val spacing = 8f
            val iconColor = secondaryTextColor(composer)
            val textColor = secondaryTextColor(composer)
            e4.e_2.i(
                countModifier, null, countText, typography.caption, null, countWeight, 2131230983, 0, 0, textColor,
                iconColor, spacing, null, composer, 196608, 48, 4498
            )
            // Parts without a book are skipped, and order follows seriesParts.
            val books = ArrayList<Book>()
            for (part in series.seriesParts) {
                val book = part.book
                if (book != null) {
                    books.add(book)
                }
            }
            val authors = books.authors
            // Authors are mapped through StringTransform(28) and joined with ", ", so two authors
            // give two entries split by a comma; with no authors the text stays null.
            val authorsText: String? = if (!authors.isEmpty()) {
                Eg.r_2.O0(authors, ", ", null, null, StringTransform(28), 30)
            } else {
                null
            }
            composer.X(1921187606)
            // With null text nothing is drawn, leaving only the count; the clickable author text
            // carries an ActionLambda with onContributorClick and the series.
            if (authorsText != null) {
                val authorsModifier = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.a_2.e(
                        modifier, false, null, null, ActionLambda(15, onContributorClick, series), 7
                    ),
                    e4.e_2.F(2131165402, composer), 0.0F, 0.0F, 0.0F, 14
                )
                val authorsTextColor = secondaryTextColor(composer)
                val authorsIconColor = secondaryTextColor(composer)
                val authorsWeight = Q0.z_2.h
                val iconPosition = IconPosition.RIGHT
                e4.e_2.i(
                    authorsModifier, null, authorsText, TypographyProvider.typography.caption, iconPosition,
                    authorsWeight, 2131230982, 1, 2, authorsTextColor, authorsIconColor, spacing, null, composer,
                    113467392, 48, 4098
                )
            }
            A.A_2.w(composer, false, false, true, false)
            composer.u(false)
        }
        A.A_2.w(composer, false, false, true, false)
        composer.u(false)
        // The stored SeriesDetailContentRestart holds the resolved followViewModel, not the
        // viewModel argument, together with the original changed and defaults.
        val scope = composer.w()
        if (scope != null) {
            scope.d = SeriesDetailContentRestart(
                dynamicContentNavigation, listState, followViewModel, headerHeight, seriesMetaData,
                onContributorClick, changed, defaults
            )
        }
    }

    /**
     * Returns ColorPalette.mutedBlue regardless of theme; every secondary text and icon colour in
     * this header comes from it.
     */
    @JvmStatic
    fun secondaryTextColor(composer: V.o): Long {
        composer.X(-367594769)
        val color = ColorPalette.mutedBlue
        composer.u(false)
        return color
    }
}
