/*
 * Gathers static helpers called through the companion: composables for account creation, book
 * selection, sign-in, popups, a collapsing header and a sort bar, plus color conversion, rounding
 * division, JSON parsing, Parcel and Bundle helpers, and lazy, trace and class-loader lookups.
 * Each composable opens with Y(key), folds changed and defaults into a dirty word of three-bit
 * slots, calls R() instead of its body when the skip test passes, and at the end gives the scope
 * from w() an object built from its arguments. Screens call smaller composables defined here, and
 * the companion fields cache lookups between calls. Subclasses supply the abstract instance
 * callbacks.
 */
package helpers

import A.A_2
import B0.Z_2
import B0.a0_2
import B0.b0_2
import E.g0_2
import E.m0_2
import E0.M_2
import E0.Y_2
import E0.r0_2
import S.f2
import Te.n0_2
import V.N_2
import V.Q0_2
import V.S_2
import V.X_2
import V.k_2
import V.o
import V.p_2
import V.v0_2
import V.w_2
import account.CreateAccountViewModel
import account.PasswordStrength
import account.PasswordStrengthChecker
import android.content.Context
import android.content.ContextWrapper
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import components.Buttons
import components.FieldType
import components.TextFields
import downloads.DownloadEntity
import i0.i_2
import java.io.IOException
import java.io.StringReader
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.RoundingMode
import java.util.Collections
import java.util.UUID
import o0.E_2
import selection.SelectionState
import signin.GoogleSignInState
import styles.PrimaryStyle
import styles.SecondaryStyle
import styles.TertiaryStyle
import dalrorel.BookSelection
import app.browse.ui.DalroRelViewModel
import theme.AppColors
import theme.AppTheme
import theme.AppTypography
import app.theme.ThemeKt
import tracking.ScreenTracker
import updates.Update
import validation.Validators
import y.C_2
import z.j_2
import z.p0_2

abstract class ComposeHelpers {
    companion object {
        /**
         * Class loader cached by getDynamiteClassLoader. While it stays null, the next call
         * repeats the whole lookup, so a null result is never remembered.
         */
        @JvmField
        var sharedClassLoader: ClassLoader? = null

        /**
         * Thread found or started by getDynamiteClassLoader and reused on later calls. The
         * thread-group search runs only while this is null.
         */
        @JvmField
        var dynamiteThread: Thread? = null

        /**
         * Value of Trace.TRACE_TAG_APP read by reflection in isTraceEnabled. It stays 0 until that
         * reflective path has run once.
         */
        @JvmField
        var traceTagApp: Long = 0L

        /**
         * Reflective handle to Trace.isTagEnabled(long), set only on the fallback path of
         * isTraceEnabled. While it is null, that method first tries Trace.isEnabled directly.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        /**
         * Starts true. The first NoSuchMethodError from suppressLayout below the SDK check in
         * setLayoutSuppressed sets it to false for good, and later calls then skip the attempt.
         */
        @JvmField
        var suppressLayoutSupported: Boolean = true

        /**
         * Keeps a state object in the composer slot, made by p_2.N(false, N_2.f) only when the
         * slot holds the k_2.a marker, so it starts false. The method also registers an effect
         * built by D.g_2 from the interaction source and that state. The same state object is
         * returned on every pass.
         */
        @JvmStatic
        fun rememberBooleanState(interactionSource: D.l_2, composer: o, changed: Int): S_2<*> {
            // j_2.c returns the current slot value. Comparing it by identity with the k_2.a marker
            // tells an empty slot apart from one filled on an earlier pass.
            var state = j_2.c(-1805515472, -492369756, composer)
            val empty = k_2.a
            if (state === empty) {
                state = p_2.N(false, N_2.f)
                composer.j0(state)
            }
            composer.u(false)
            val isPressed = state as S_2<*>
            composer.X(2084875410)
            // Non-short-circuit or calls h for both inputs every time, so the sequence of h calls
            // is the same on each pass whatever the first result. Either input reporting a change
            // rebuilds the D.g_2 effect object.
            val inputsChanged = composer.h(interactionSource) or composer.h(isPressed)
            var effect = composer.M()
            if (inputsChanged || effect === empty) {
                effect = D.g_2(interactionSource, isPressed, null)
                composer.j0(effect)
            }
            val collectInteractions = effect as Qg.p_2<*, *, *>
            composer.u(false)
            // p_2.e gets interactionSource as its key, so handing in a different source gives the
            // effect a different key.
            p_2.e(collectInteractions, composer, interactionSource)
            composer.u(false)
            return isPressed
        }

        /**
         * Wraps the two strings in an Ff.a_2 and returns the Le.c from a builder for the Ff.a_2
         * class, with c set to 1 and g set to an Le.a_2 holding that value. createContextComponent
         * builds for the same class with the same c, but it also declares a Context dependency and
         * uses an A2.g_2 for g.
         */
        @JvmStatic
        fun createAuthComponent(clientId: String, secretId: String): Le.c<*> {
            val libraryVersion = Ff.a_2(clientId, secretId)
            val builder = Le.c.b(Ff.a_2::class.java)
            builder.c = 1
            builder.g = Le.a_2(libraryVersion)
            return builder.d()
        }

        /**
         * Returns an rg.g_2 made from the first g.n found by unwrapping the composer's Context
         * chain, together with the owner's default factory. The result is null when the owner does
         * not implement HasDefaultViewModelProviderFactory. The X(1770922558) call is matched by
         * the u(false) below on both paths.
         */
        @JvmStatic
        fun byteSwap(owner: ViewModelStoreOwner, composer: o): rg.g_2? {
            composer.X(1770922558)
            var factory: rg.g_2? = null
            if (owner is HasDefaultViewModelProviderFactory) {
                var context = composer.n(Y_2.b) as Context
                val delegateFactory = owner.defaultViewModelProviderFactory
                // Each pass runs the wrapper test before the g.n test and then steps to
                // baseContext. The loop ends only on a match, or by throwing when it reaches a
                // context that is not a ContextWrapper.
                while (true) {
                    if (context !is ContextWrapper) {
                        throw IllegalStateException(
                            "Expected an activity context for creating a HiltViewModelFactory but instead found: $context"
                        )
                    }
                    if (context is g.n) {
                        factory = rg.g_2.c(context, delegateFactory)
                        break
                    }
                    context = context.baseContext
                }
            } else {
                factory = null
            }
            composer.u(false)
            return factory
        }

        /**
         * Hands the enum array straight to Kg.b_2. Any ordering comes from the array as passed.
         */
        @JvmStatic
        fun <T : Enum<T>> enumEntriesOf(entries: Array<T>): Kg.b_2<T> {
            return Kg.b_2(entries)
        }

        // Interpolates two ARGB colors, blending the color channels in linear space.
        @JvmStatic
        fun blendArgbColors(startColor: Int, fraction: Float, endColor: Int): Int {
            // Equal inputs return at once, so fraction has no effect then. For example, 0xFF336699
            // blended with itself at 0.7 comes back unchanged and never goes through the sRGB
            // round trip.
            if (startColor == endColor) {
                return startColor
            }
            // Alpha is scaled to 0..1 but never passed through sRGBToLinear, so it reaches
            // nf.e_2.a on its plain scale. Red, green and blue are converted to linear first and
            // converted back afterwards.
            val startAlpha = (startColor shr 24 and 0xff) / 255.0f
            val startRed = sRGBToLinear((startColor shr 16 and 0xff) / 255.0f)
            val startGreen = sRGBToLinear((startColor shr 8 and 0xff) / 255.0f)
            val startBlue = sRGBToLinear((startColor and 0xff) / 255.0f)
            val endRed = sRGBToLinear((endColor shr 16 and 0xff) / 255.0f)
            val endGreen = sRGBToLinear((endColor shr 8 and 0xff) / 255.0f)
            val endBlue = sRGBToLinear((endColor and 0xff) / 255.0f)
            // Each channel goes through nf.e_2.a with the end value, the start value, fraction and
            // the start value again, in that order. All four calls use the same argument order, so
            // a change to one must be made in all four.
            val alpha = nf.e_2.a((endColor shr 24 and 0xff) / 255.0f, startAlpha, fraction, startAlpha)
            val red = nf.e_2.a(endRed, startRed, fraction, startRed)
            val green = nf.e_2.a(endGreen, startGreen, fraction, startGreen)
            val blue = nf.e_2.a(endBlue, startBlue, fraction, startBlue)
            val redValue = linearToSRGB(red) * 255.0f
            val greenValue = linearToSRGB(green) * 255.0f
            val blueValue = linearToSRGB(blue) * 255.0f
            // Each channel is rounded to 0..255 and placed at bit 24 for alpha, 16 for red, 8 for
            // green and 0 for blue. For example, an alpha of 1.0 gives 255 shl 24, which sets the
            // Int's sign bit as an opaque ARGB value does. A channel of 0xFF stays at about 1.0
            // through both curves and rounds back to 255.
            val alphaBits = Math.round(alpha * 255.0f) shl 24
            val colorBits = Math.round(redValue) shl 16 or alphaBits or (Math.round(greenValue) shl 8)
            return Math.round(blueValue) or colorBits
        }

        /**
         * Builds an Le.c for the Ff.a_2 class with c set to 1. It declares a Context dependency
         * through Le.j_2.c and b, and sets g to an A2.g_2 holding 2, the name and the extractor.
         */
        @JvmStatic
        fun createContextComponent(name: String, extractor: C.p_2): Le.c<*> {
            val builder = Le.c.b(Ff.a_2::class.java)
            builder.c = 1
            builder.b(Le.j_2.c(Context::class.java))
            builder.g = A2.g_2(2, name, extractor)
            return builder.d()
        }

        /**
         * Keeps one I3.c wrapper per holder in refHolder.a and returns it while its b still equals
         * the given database. A null holder field or a different database creates a fresh wrapper
         * that replaces the old one. Kotlin's != here calls equals; it is not an identity check.
         */
        @JvmStatic
        fun getWrappedDatabase(refHolder: I3.d_2, sqLiteDatabase: SQLiteDatabase): I3.c {
            var database = refHolder.a
            if (database == null || database.b != sqLiteDatabase) {
                database = I3.c(sqLiteDatabase)
                refHolder.a = database
            }
            return database
        }

        /**
         * Reports whether tracing is on. Where Trace.isEnabled can be called, its answer is used
         * directly. If that call fails with NoSuchMethodError or NoClassDefFoundError, the method
         * reflects Trace.isTagEnabled with the TRACE_TAG_APP value and caches both in the
         * companion fields. Lookup and access failures are logged and read as false.
         */
        @JvmStatic
        fun isTraceEnabled(): Boolean {
            try {
                // This branch runs only while isTagEnabledMethod is null. Once the reflective path
                // has cached the method, later calls go straight to the invoke below.
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (e: NoSuchMethodError) {
            } catch (e: NoClassDefFoundError) {
            }
            var enabled: Boolean
            try {
                // The field and the method are looked up only while the method is still null.
                // traceTagApp is written first, so if getMethod fails the tag stays set, the
                // method stays null, and the lookup repeats on the next call.
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    val parameterTypes = arrayOf<Class<*>>(java.lang.Long.TYPE)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", *parameterTypes)
                }
                enabled = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // An exception thrown inside isTagEnabled itself is not swallowed. A
                // RuntimeException cause is rethrown as is and any other cause is wrapped in a
                // RuntimeException. Every other exception falls to the log-and-false path.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                enabled = false
            }
            return enabled
        }

        /**
         * Maps the mode's ordinal to a holder for initializer. Ordinal 0 builds a Dg.k_2 directly;
         * 1 builds a Dg.j_2 and 2 a Dg.s_2, each with b set to the initializer and c set to the
         * Dg.p_2.a marker. Any other ordinal throws NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun createLazyByMode(mode: Dg.e_2, initializer: Qg.a_2<*>): Dg.d_2<*> {
            val ordinal = mode.ordinal
            val lazy: Dg.d_2<*>
            if (ordinal != 0) {
                val uninitialized = Dg.p_2.a
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    val unsafeLazy = Dg.s_2()
                    lazy = unsafeLazy
                    unsafeLazy.b = initializer
                    unsafeLazy.c = uninitialized
                } else {
                    val publicationLazy = Dg.j_2()
                    lazy = publicationLazy
                    publicationLazy.b = initializer
                    publicationLazy.c = uninitialized
                }
            } else {
                lazy = Dg.k_2(initializer)
            }
            return lazy
        }

        /**
         * Builds the same Dg.k_2 that createLazyByMode gives for ordinal 0, without taking a mode.
         */
        @JvmStatic
        fun createUnsafeLazy(initializer: Qg.a_2<*>): Dg.k_2<*> {
            return Dg.k_2(initializer)
        }

        /**
         * Parses a whole string into one Pf.o through parseJsonReader. Afterwards the reader must
         * be at END_DOCUMENT unless the result is a Pf.p_2. So input with a second top-level value
         * after the first fails with JsonSyntaxException instead of returning the first value.
         */
        @JvmStatic
        fun parseJson(json: String): Pf.o {
            val stringReader = StringReader(json)
            try {
                val jsonReader = JsonReader(stringReader)
                val element = parseJsonReader(jsonReader)
                if (element !is Pf.p_2 && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonSyntaxException("Did not consume the entire document.")
                }
                return element
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        /**
         * Reads one value with leniency forced on and returns whatever Rf.d_2.l produces. The
         * caller's lenient setting is restored in finally, so it is put back even when parsing
         * throws.
         */
        @JvmStatic
        fun parseJsonReader(reader: JsonReader): Pf.o {
            val lenient = reader.isLenient
            reader.isLenient = true
            try {
                return Rf.d_2.l(reader)
            } catch (e: StackOverflowError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } catch (e: OutOfMemoryError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } finally {
                reader.isLenient = lenient
            }
        }

        /**
         * Resolves each styling value from its argument or from a fixed default chosen by a bit of
         * borderStyle, and converts padding and spacing through T of the value read for r0_2.e.
         * The returned Aa.q_2 is kept in the composer slot until a resolved value reports a
         * change. Note that borderColor supplies the insets and borderColor2 is the composer.
         */
        @JvmStatic
        fun rememberCardColors(
            containerColor: Long,
            contentColor: Long,
            cornerRadius: Float,
            padding: Float,
            contentSpacing: Float,
            borderWidth: Float,
            borderColor: g0_2,
            borderColor2: o,
            borderStyle: Int
        ): Aa.q_2 {
            borderColor2.X(-1005756881)
            // Each borderStyle bit picks a default. Bits 1 and 2 take the theme accent for
            // container and content, 4 gives radius 8, 8 gives padding 24, 0x10 gives spacing 8,
            // 0x20 gives border width 0.5, and 0x40 gives 12 on all four insets. For example,
            // borderStyle 0x41 uses the accent container and insets of 12 and keeps every other
            // argument.
            val resolvedContainerColor =
                if ((borderStyle and 1) != 0) AppTheme.colors(borderColor2).accent else containerColor
            val resolvedContentColor =
                if ((borderStyle and 2) != 0) AppTheme.colors(borderColor2).accent else contentColor
            val resolvedCornerRadius = if ((borderStyle and 4) != 0) 8f else cornerRadius
            var resolvedPadding = padding
            if ((borderStyle and 8) != 0) {
                resolvedPadding = 24f
            }
            var resolvedSpacing = contentSpacing
            if ((borderStyle and 0x10) != 0) {
                resolvedSpacing = 8f
            }
            val resolvedBorderWidth = if ((borderStyle and 0x20) != 0) 0.5f else borderWidth
            val resolvedInsets: g0_2
            if ((borderStyle and 0x40) != 0) {
                val inset = 12f
                resolvedInsets = g0_2(inset, inset, inset, inset)
            } else {
                resolvedInsets = borderColor
            }
            val localDensity = r0_2.e
            // Spacing and padding both go through T of the same density value. g9.u_2.m then
            // combines them into the size stored in the style, padding first and spacing second.
            val spacingPx = (borderColor2.n(localDensity) as Y0.b_2).T(resolvedSpacing)
            val size = g9.u_2.m((borderColor2.n(localDensity) as Y0.b_2).T(resolvedPadding), spacingPx)
            borderColor2.X(1207597370)
            // The style object is rebuilt when any resolved value reports a change or the slot is
            // empty.
            val inputsChanged = borderColor2.g(resolvedContainerColor) or borderColor2.g(resolvedContentColor) or
                borderColor2.e(resolvedCornerRadius) or borderColor2.e(resolvedPadding) or
                borderColor2.e(resolvedSpacing) or borderColor2.e(resolvedBorderWidth) or
                borderColor2.h(resolvedInsets) or borderColor2.h(size)
            var remembered = borderColor2.M()
            if (inputsChanged || remembered === k_2.a) {
                remembered = Aa.q_2(
                    resolvedContainerColor,
                    resolvedContentColor,
                    resolvedCornerRadius,
                    resolvedPadding,
                    resolvedSpacing,
                    resolvedBorderWidth,
                    resolvedInsets,
                    size
                )
                borderColor2.j0(remembered)
            }
            val cardStyle = remembered as Aa.q_2
            // These two u(false) calls match the X(-1005756881) and X(1207597370) calls above, one
            // for one.
            borderColor2.u(false)
            borderColor2.u(false)
            return cardStyle
        }

        /**
         * Calls suppressLayout directly at SDK 29 and above. Below that it keeps trying until the
         * first NoSuchMethodError, which it absorbs and records in suppressLayoutSupported. From
         * then on the request is ignored.
         */
        @JvmStatic
        fun setLayoutSuppressed(group: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                group.suppressLayout(suppress)
            } else if (suppressLayoutSupported) {
                try {
                    group.suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    suppressLayoutSupported = false
                }
            }
        }

        @JvmStatic
        fun toDownloadFile(entity: DownloadEntity): DownloadFile {
            return DownloadFile(
                entity.isbn,
                entity.fileName,
                entity.type,
                entity.bypassQueue,
                entity.queuedTimestamp,
                entity.progress,
                entity.fileSize,
                entity.error
            )
        }

        @JvmStatic
        fun toDownloadEntity(file: DownloadFile): DownloadEntity {
            return DownloadEntity(
                file.isbn, file.fileName, file.type, file.bypassQueue,
                file.queuedTimestamp, file.progress, file.fileSize, file.error
            )
        }

        /**
         * Draws a label inside a box centered on its content, with an accent background shaped by
         * L.f_2.a(1). Before the box, n0_2.j receives d_2.q(emptyModifier, 8f). The function has
         * no parameters besides changed, so it skips its body only when changed is 0 and D() is
         * true.
         */
        @JvmStatic
        fun LabelBadge(changed: Int, composer: o) {
            composer.Y(454027909)
            if (changed == 0 && composer.D()) {
                composer.R()
            } else {
                val label = qh.a_2.I(2131952246, composer)
                val emptyModifier = i_2.b
                n0_2.j(composer, androidx.compose.foundation.layout.d_2.q(emptyModifier, 8f))
                val center = i0.a_2.f
                val badgeModifier = androidx.compose.foundation.a_2.b(
                    emptyModifier, AppTheme.colors(composer).accent, L.f_2.a(1)
                )
                composer.X(733328855)
                val boxPolicy = E.s_2.c(center, false, composer)
                composer.X(-1323940314)
                // This sequence recurs for every layout node in the file. P is read as the key
                // hash and q() as the locals, and the applier a is checked. Then a0() runs,
                // followed by p(nodeFactory) when O is true or m0() otherwise. The measure policy
                // and locals are set through p_2.X, and A_2.s sets the hash only when O is true or
                // the slot differs.
                val boxHash = composer.P
                val boxLocals = composer.q()
                val nodeFactory = D0.i_2.b
                val boxContent = b0_2.i(badgeModifier)
                // If the applier a is not a V.d_2, p_2.I() is called and a NullPointerException is
                // thrown before any node is created.
                if (composer.a !is V.d_2<*>) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                p_2.X(D0.i_2.e, composer, boxPolicy)
                p_2.X(D0.i_2.d, composer, boxLocals)
                val setCompositeKeyHash = D0.i_2.f
                if (composer.O || composer.M() != boxHash) {
                    A_2.s(boxHash, composer, boxHash, setCompositeKeyHash)
                }
                // A_2.t receives the same pieces that other functions here write as
                // content.invoke(v0_2(composer), composer, 0) followed by X(2058660585).
                A_2.t(0, boxContent, v0_2(composer), composer, 2058660585)
                val textModifier = androidx.compose.foundation.layout.a_2.k(emptyModifier, 4f, 1.5f)
                f2.b(
                    label, textModifier, AppColors.onAccent, 0L, null, null, null, 0L, null,
                    W0.i_2(3), 0L, 2, false, 1, 0, null, AppTypography.caption, composer, 384,
                    3120, 54776
                )
                A_2.w(composer, false, true, false, false)
            }
            // When w() returns a scope, its d field is set to G6.j_2(changed, 16). DalroRelHeader
            // passes 5 to the same G6.j_2 and SectionDivider passes 2, so the second argument is
            // what tells these uses apart.
            val scope = composer.w()
            if (scope != null) {
                scope.d = G6.j_2(changed, 16)
            }
        }

        /**
         * Writes 1 and then the object, or only 0 for null. readNullableParcelable reads this
         * marker, so the two must be used at matching positions of the same Parcel. The flag 1
         * passed to writeToParcel is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
         */
        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 1)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * Emits the header lambda into an outer box that carries a nested-scroll modifier. After
         * it comes an inner full-size box holding a box headerHeight tall, moved by an offset
         * provider and filled with the resolved color, which wraps the content lambda. The offset
         * is a float state kept in the composer slot. A derived state over it feeds the offset
         * provider, and an effect keyed on the value of resetOffsetKeyState runs components.y_2 on
         * it.
         */
        @JvmStatic
        fun CollapsingHeader(
            modifier: i0.l_2?,
            headerHeight: Float,
            backgroundColor: Long,
            resetOffsetKeyState: Q0_2<*>,
            content: Qg.p_2<*, *, *>,
            header: Qg.q_2<Any?, Any?, Any?, Any?>,
            composer: o,
            changed: Int,
            defaults: Int
        ) {
            composer.Y(-1893843571)
            val modifierDefault = defaults and 1
            var dirty: Int
            var currentModifier = modifier
            var color = backgroundColor
            // Each parameter owns three bits of dirty, starting at bit 1: modifier 0xe,
            // headerHeight 0x70, color 0x380, resetOffsetKeyState 0x1c00, content 0xe000 and
            // header 0x70000. A slot gets 4 when its comparison call returns true and 2 otherwise.
            // A defaulted argument gets a fixed pattern instead, such as changed or 6 for the
            // modifier.
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.h(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.e(headerHeight)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                // When defaults bit 4 is set, && skips g entirely and the slot is written as 128,
                // which is 2 in the color slot. The color itself is chosen later from the theme.
                val colorFlag = if ((defaults and 4) == 0 && composer.g(backgroundColor)) 256 else 128
                dirty = dirty or colorFlag
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.h(resetOffsetKeyState)) 2048 else 1024)
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composer.j(content)) 16384 else 8192)
            }
            if ((defaults and 0x20) != 0) {
                dirty = dirty or 196608
            } else if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composer.j(header)) 131072 else 65536)
            }
            // The mask 0x5b6db keeps bit 0 plus the lowest and highest bit of each of the six
            // slots. 74898, which is 0x12492, requires bit 0 clear and, in every slot, the lowest
            // bit set and the highest clear. A slot of 2 or 6 passes and 4 does not: a changed
            // content puts 16384, which is 4 in slot 0xe000, and the body runs.
            if ((0x5b6db and dirty) == 74898 && composer.D()) {
                composer.R()
            } else {
                composer.T()
                val emptyModifier = i_2.b
                // When bit 0 of changed is set and C() is false, the R() path keeps the arguments
                // as passed and only clears the color slot if bit 4 is set. Otherwise the defaults
                // are resolved here, between T() and v().
                if ((changed and 1) != 0 && !composer.C()) {
                    composer.R()
                    if ((defaults and 4) != 0) {
                        dirty = dirty and 0x380.inv()
                    }
                } else {
                    if (modifierDefault != 0) {
                        currentModifier = emptyModifier
                    }
                    if ((defaults and 4) != 0) {
                        color = AppTheme.colors(composer).surface
                        dirty = dirty and 0x380.inv()
                    }
                }
                composer.v()
                // headerHeight is converted once per pass through d0 of the r0_2.e value. Only
                // this converted number reaches components.z_2; the layout sizes below use
                // headerHeight unconverted.
                val headerHeightPx = (composer.n(r0_2.e) as Y0.b_2).d0(headerHeight)
                composer.X(-748830638)
                var offsetObj = composer.M()
                val empty = k_2.a
                // The offset state starts at 0.0f and is created only when the slot holds the
                // k_2.a marker, so it persists from pass to pass. The derived state, the reset
                // effect object and the offset provider below are also created once and never
                // rebuilt. They capture only headerOffset or headerOffsetState, which are
                // themselves created once.
                if (offsetObj === empty) {
                    offsetObj = p_2.L(0.0f)
                    composer.j0(offsetObj)
                }
                val headerOffset = offsetObj as X_2
                var derivedObj = A_2.i(-748821899, composer, false)
                if (derivedObj === empty) {
                    derivedObj = p_2.D(Jb.g_2(headerOffset, 3))
                    composer.j0(derivedObj)
                }
                val headerOffsetState = derivedObj as Q0_2<*>
                composer.u(false)
                // resetKey is read before the effect is registered, and p_2.e is keyed on that
                // value. A new value in resetOffsetKeyState therefore gives p_2.e a different key.
                val resetKey = resetOffsetKeyState.getValue()
                composer.X(-748817890)
                var resetObj = composer.M()
                if (resetObj === empty) {
                    resetObj = components.y_2(headerOffset, null)
                    composer.j0(resetObj)
                }
                val resetOffset = resetObj as Qg.p_2<*, *, *>
                composer.u(false)
                p_2.e(resetOffset, composer, resetKey)
                // The nested-scroll modifier wraps the resolved modifier with components.z_2,
                // given the offset state and the converted height. It sits on the outer box, which
                // holds both the header lambda and the inner box.
                val scrollModifier = androidx.compose.ui.input.nestedscroll.a_2.a(
                    currentModifier, components.z_2(headerOffset, headerHeightPx), null
                )
                composer.X(733328855)
                val topStart = i0.a_2.b
                val outerPolicy = E.s_2.c(topStart, false, composer)
                composer.X(-1323940314)
                val outerHash = composer.P
                val outerLocals = composer.q()
                val nodeFactory = D0.i_2.b
                val outerContent = b0_2.i(scrollModifier)
                val validApplier = composer.a is V.d_2<*>
                if (!validApplier) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                val setMeasurePolicy = D0.i_2.e
                p_2.X(setMeasurePolicy, composer, outerPolicy)
                val setLocalMap = D0.i_2.d
                p_2.X(setLocalMap, composer, outerLocals)
                val setCompositeKeyHash = D0.i_2.f
                if (composer.O || composer.M() != outerHash) {
                    A_2.s(outerHash, composer, outerHash, setCompositeKeyHash)
                }
                A_2.t(0, outerContent, v0_2(composer), composer, 2058660585)
                // header is invoked with a_2.b(0.0f, headerHeight, 0.0f, 0.0f, 13). It runs before
                // the inner box is emitted, so it is the first child of the outer box.
                val headerPadding = androidx.compose.foundation.layout.a_2.b(0.0f, headerHeight, 0.0f, 0.0f, 13)
                // Shifting dirty right by 12 moves the content slot from 0xe000 down to 0xe and
                // the header slot from 0x70000 down to 0x70. These are the positions the two calls
                // below pass on.
                val shiftedDirty = dirty shr 12
                header.invoke(headerPadding, composer, shiftedDirty and 0x70)
                val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                composer.X(733328855)
                val innerPolicy = E.s_2.c(topStart, false, composer)
                composer.X(-1323940314)
                val innerHash = composer.P
                val innerLocals = composer.q()
                val innerContent = b0_2.i(fillMaxSize)
                if (!validApplier) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                p_2.X(setMeasurePolicy, composer, innerPolicy)
                p_2.X(setLocalMap, composer, innerLocals)
                if (composer.O || composer.M() != innerHash) {
                    A_2.s(innerHash, composer, innerHash, setCompositeKeyHash)
                }
                A_2.t(0, innerContent, v0_2(composer), composer, 2058660585)
                // The box around content gets a fixed height of headerHeight, then an offset from
                // offsetProvider, then a background of the resolved color with E_2.a, wrapped in
                // that order.
                val headerSize = androidx.compose.foundation.layout.d_2.e(emptyModifier, headerHeight)
                composer.X(1475048065)
                var offsetProviderObj = composer.M()
                if (offsetProviderObj === empty) {
                    offsetProviderObj = Jb.H_2(headerOffsetState, 9)
                    composer.j0(offsetProviderObj)
                }
                val offsetProvider = offsetProviderObj as Qg.l_2<*, *>
                composer.u(false)
                val headerModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.a_2.g(headerSize, offsetProvider), color, E_2.a
                )
                composer.X(733328855)
                val headerPolicy = E.s_2.c(topStart, false, composer)
                composer.X(-1323940314)
                val headerHash = composer.P
                val headerLocals = composer.q()
                val headerContent = b0_2.i(headerModifier)
                if (!validApplier) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                p_2.X(setMeasurePolicy, composer, headerPolicy)
                p_2.X(setLocalMap, composer, headerLocals)
                if (composer.O || composer.M() != headerHash) {
                    A_2.s(headerHash, composer, headerHash, setCompositeKeyHash)
                }
                A_2.t(0, headerContent, v0_2(composer), composer, 2058660585)
                A_2.r(shiftedDirty and 0xe, content, composer, false, true)
                A_2.w(composer, false, false, false, true)
                A_2.w(composer, false, false, false, true)
                composer.u(false)
                composer.u(false)
            }
            // After a pass that ran the body, the scope gets the resolved currentModifier and
            // color. After a skipped pass it gets the raw arguments. The original changed and
            // defaults are passed along in both cases.
            val scope = composer.w()
            if (scope != null) {
                scope.d = components.x_2(
                    currentModifier, headerHeight, color, resetOffsetKeyState, content, header, changed, defaults
                )
            }
        }

        // Integer division using the given rounding mode.
        @JvmStatic
        fun divideRounded(dividend: Int, divisor: Int, mode: RoundingMode): Int {
            // A zero divisor throws at once, with the same message as Int division by zero, before
            // any rounding mode is looked at.
            if (divisor == 0) {
                throw ArithmeticException("/ by zero")
            }
            // Kotlin's / truncates toward zero, so quotient is the DOWN result and remainder
            // carries the dividend's sign. For example, -7 and 2 give quotient -3 and remainder
            // -1. An exact division returns here for every mode, UNNECESSARY included.
            val quotient = dividend / divisor
            val remainder = dividend - divisor * quotient
            if (remainder == 0) {
                return quotient
            }
            // signum is 1 when dividend and divisor share a sign and -1 otherwise. The xor has its
            // sign bit set only when the signs differ, shr 31 spreads that bit to -1 or 0, and or
            // 1 turns 0 into 1. Rounding away from zero moves the quotient by this amount.
            val signum = (dividend xor divisor) shr 31 or 1
            val roundAway: Boolean = when (mode) {
                RoundingMode.UNNECESSARY ->
                    throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                RoundingMode.DOWN -> false
                RoundingMode.FLOOR -> signum < 0
                RoundingMode.UP -> true
                RoundingMode.CEILING -> signum > 0
                // For the half modes, comparison is the absolute remainder minus its distance to
                // the next multiple of the divisor. It is negative below half, zero at exactly
                // half and positive above. With 7 and 2, the absolute remainder 1 minus (2 - 1)
                // gives 0, a tie.
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder = Math.abs(remainder)
                    val comparison = absRemainder - (Math.abs(divisor) - absRemainder)
                    if (comparison == 0) {
                        // On a tie, HALF_UP rounds away and HALF_DOWN keeps the quotient.
                        // HALF_EVEN rounds away only when the quotient is odd. For example, 7/2
                        // has quotient 3 and yields 4, while 5/2 has quotient 2 and stays at 2.
                        mode == RoundingMode.HALF_UP ||
                            (quotient and 1 and (if (mode != RoundingMode.HALF_EVEN) 0 else 1)) != 0
                    } else {
                        comparison > 0
                    }
                }
                else -> throw AssertionError()
            }
            // FLOOR and CEILING decide by signum. With -7 and 2, FLOOR rounds away to -3 + (-1) =
            // -4, while CEILING stays at -3.
            return if (roundAway) quotient + signum else quotient
        }

        /**
         * Shows content in a c1.s_2 popup object, built from the dismiss callback, properties,
         * host view, layout direction, density and an id. The object is kept in the composer slot
         * until view or density reports a change. On each pass that runs the body, the dismiss
         * callback, properties and layout direction go to P.O_2 with the popup in the p_2.g call.
         * Defaults bit 2 replaces properties with c1.r_2(0); bit 1 only marks the dismiss slot.
         */
        @JvmStatic
        fun AppPopup(
            onDismissRequest: Qg.a_2<*>?,
            properties: c1.r_2?,
            content: Qg.p_2<*, *, *>,
            composer: o,
            changed: Int,
            defaults: Int
        ) {
            composer.Y(-2032877254)
            var dirty: Int
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.j(onDismissRequest)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val propertiesDefault = defaults and 2
            var currentProperties = properties
            if (propertiesDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.h(properties)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.j(content)) 256 else 128)
            }
            // 0x2db with 146, which is 0x92, is the three-slot form of the skip test.
            // onDismissRequest, properties and content must each read 2 or 6.
            if ((dirty and 0x2db) == 146 && composer.D()) {
                composer.R()
            } else {
                if (propertiesDefault != 0) {
                    currentProperties = c1.r_2(0)
                }
                val view = composer.n(Y_2.f) as View
                val density = composer.n(r0_2.e) as Y0.b_2
                val layoutDirection = composer.n(r0_2.k) as Y0.l_2
                val parentComposition = p_2.S(composer)
                val currentContent = p_2.T(content, composer)
                // The popup id comes from n0_2.T with an empty key array and c1.e_2.i, cast to
                // UUID. It reaches the popup only when the popup object is built.
                val popupId = n0_2.T(arrayOf<Any>(), null, null, c1.e_2.i, composer, 6) as UUID
                composer.X(511388516)
                val inputsChanged = composer.h(view) or composer.h(density)
                var remembered = composer.M()
                if (inputsChanged || remembered === k_2.a) {
                    val popupLayout = c1.s_2(onDismissRequest, currentProperties, view, layoutDirection, density, popupId)
                    remembered = popupLayout
                    val popupContent = c1.d_2(currentContent, 1)
                    val composableContent = d0.c(488261145, true, popupContent)
                    // Setup runs in this order: the parent composition context is set, the wrapped
                    // content is put into k, m is set to true, the attached-or-parent check runs,
                    // and only then is d() called. The new object is stored with j0 only after all
                    // of these steps complete.
                    val popupView = popupLayout.e
                    popupView.setParentCompositionContext(parentComposition)
                    popupView.k.setValue(composableContent)
                    popupView.m = true
                    // A popup view whose e is null and which is not attached to a window makes
                    // this throw before d() runs. In that case nothing is stored in the slot.
                    if (popupView.e == null && !popupView.isAttachedToWindow()) {
                        throw IllegalStateException(
                            "createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference."
                                .toString()
                        )
                    }
                    popupView.d()
                    composer.j0(remembered)
                }
                composer.u(false)
                val popup = remembered as c1.s_2
                // p_2.c keys c1.b_2 on the popup object, so a rebuilt popup gets a new effect.
                p_2.c(popup, c1.b_2(popup, 0), composer)
                p_2.g(P.O_2(popup, onDismissRequest, currentProperties, layoutDirection, 1), composer)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = a0_2(onDismissRequest, currentProperties, content, changed, defaults, 7)
            }
        }

        // Finds or starts the GmsDynamite thread and returns its context class loader.
        @JvmStatic
        @Synchronized
        fun getDynamiteClassLoader(): ClassLoader? {
            // The whole lookup runs only while no loader is cached. @Synchronized keeps callers
            // from running it at the same time.
            if (sharedClassLoader == null) {
                var thread = dynamiteThread
                var loader: ClassLoader? = null
                var hasThread = true
                // The main looper thread's group is searched only when no thread is cached. A
                // missing group leaves thread null, so the method returns a null loader and the
                // search runs again on the next call.
                if (thread == null) {
                    val mainGroup = Looper.getMainLooper().thread.threadGroup
                    if (mainGroup == null) {
                        thread = null
                    } else {
                        // Under a lock on Void::class.java, the main group's child groups are
                        // listed and the first one named dynamiteLoader is used. If none exists, a
                        // group with that name is created under the main group. That group's
                        // threads are then listed and the first one named GmsDynamite is taken.
                        synchronized(Void::class.java) {
                            var failure: SecurityException? = null
                            var loaderGroup: ThreadGroup? = null
                            try {
                                val activeGroupCount = mainGroup.activeGroupCount()
                                val groups = arrayOfNulls<ThreadGroup>(activeGroupCount)
                                mainGroup.enumerate(groups)
                                var threadIndex = 0
                                var groupIndex = 0
                                while (true) {
                                    if (groupIndex >= activeGroupCount) {
                                        loaderGroup = null
                                        break
                                    }
                                    loaderGroup = groups[groupIndex]
                                    if ("dynamiteLoader" == loaderGroup!!.name) {
                                        break
                                    }
                                    groupIndex++
                                }
                                if (loaderGroup == null) {
                                    loaderGroup = ThreadGroup(mainGroup, "dynamiteLoader")
                                }
                                val activeCount = loaderGroup!!.activeCount()
                                val threads = arrayOfNulls<Thread>(activeCount)
                                loaderGroup!!.enumerate(threads)
                                while (true) {
                                    if (threadIndex >= activeCount) {
                                        thread = null
                                        break
                                    }
                                    thread = threads[threadIndex]
                                    if ("GmsDynamite" == thread!!.name) {
                                        break
                                    }
                                    threadIndex++
                                }
                            } catch (e: SecurityException) {
                                // A SecurityException while listing is kept in failure and leaves
                                // thread null. Because failure is set, no new thread is created
                                // below.
                                failure = e
                                thread = null
                            }
                            // A new GmsDynamite thread is made through dg.N_2 only when listing
                            // succeeded and found none. It gets a null context class loader before
                            // start. A failure at any step is kept for the single warning logged
                            // afterwards.
                            if (failure == null && thread == null) {
                                try {
                                    thread = dg.N_2(loaderGroup, "GmsDynamite")
                                } catch (e: SecurityException) {
                                    failure = e
                                }
                                if (failure == null) {
                                    try {
                                        thread!!.contextClassLoader = null
                                        thread!!.start()
                                    } catch (e: SecurityException) {
                                        failure = e
                                    }
                                }
                            }
                            if (failure != null) {
                                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + failure!!.message)
                            }
                        }
                    }
                    // The thread, or null, is stored even when the search failed. A failed search
                    // is therefore retried on the next call, while a found thread is reused.
                    dynamiteThread = thread
                    if (thread == null) {
                        hasThread = false
                    }
                }
                // The loader is read from dynamiteThread under a lock on that thread, and a
                // SecurityException there is logged and leaves loader null. If the thread's
                // context loader is still null, sharedClassLoader stays unset and the read is
                // repeated on the next call.
                if (hasThread) {
                    synchronized(thread!!) {
                        try {
                            loader = dynamiteThread!!.contextClassLoader
                        } catch (e: SecurityException) {
                            Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.message)
                        }
                    }
                }
                sharedClassLoader = loader
            }
            return sharedClassLoader
        }

        /**
         * Applies the standard sRGB-to-linear transfer to one channel in 0..1. Values up to
         * 0.04045 are divided by 12.92; larger ones use ((v + 0.055) / 1.055) raised to 2.4. For
         * example, 0.5 maps to about 0.214, and linearToSRGB undoes the mapping.
         */
        @JvmStatic
        fun sRGBToLinear(value: Float): Float {
            return if (value <= 0.04045f) value / 12.92f else {
                Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            }
        }

        /**
         * Reads a serializable map from the bundle and returns an unmodifiable HashMap copy. The
         * copy keeps only entries whose key and value are both non-null. A missing entry, or one
         * holding null, returns com.google.android.gms.internal.cast.X_2.h instead.
         */
        @JvmStatic
        fun getIntegerMapFromBundle(bundle: Bundle, key: String): Map<*, *> {
            val serializable = bundle.getSerializable(key) as Map<*, *>?
            if (serializable == null) {
                return com.google.android.gms.internal.cast.X_2.h
            }
            val map = HashMap<Int, Int>()
            for (entry in serializable.entries) {
                if (entry != null && entry.key != null && entry.value != null) {
                    // Every kept key and value is cast to Int, so a map holding other types throws
                    // ClassCastException here; such entries are not filtered out. A stored value
                    // that is not a Map fails the same way at the cast above.
                    map[entry.key as Int] = entry.value as Int
                }
            }
            return Collections.unmodifiableMap(map)
        }

        /**
         * Collects first name, last name, email and password from the view model through p_2.w.
         * For each one it keeps a Boolean state in the composer slot, seeded from that value's
         * validity. Everything goes to CreateAccountContent, with one Q6.l_2 handler per field
         * built from the view model and that field's state. The Q6.m_2 submit handler gets all
         * four values, the view model, showSnackbar and the Context.
         */
        @JvmStatic
        fun CreateAccountScreen(
            viewModel: CreateAccountViewModel,
            showSnackbar: Qg.l_2<*, *>,
            tracker: ScreenTracker?,
            composer: o,
            changed: Int
        ) {
            composer.Y(-2121936526)
            // The tracker effect made by Jb.D_2(tracker, 7) is registered through g9.t_2.c before
            // any state is read. DalroRelScreen does the same with 9.
            g9.t_2.c(Jb.D_2(tracker, 7), composer, 0)
            val firstName = p_2.w(viewModel.firstName, composer)
            composer.X(653428126)
            var firstNameObj = composer.M()
            val empty = k_2.a
            val policy = N_2.f
            // Validity states are seeded only when their slot holds the k_2.a marker, so later
            // edits do not recompute them here. They change only through what the Q6.l_2 handlers
            // do with them.
            if (firstNameObj === empty) {
                firstNameObj = p_2.N(CreateAccountViewModel.isValidName(firstName.getValue() as String), policy)
                composer.j0(firstNameObj)
            }
            val isFirstNameValid = firstNameObj as S_2<*>
            composer.u(false)
            val lastName = p_2.w(viewModel.lastName, composer)
            composer.X(653433341)
            var lastNameObj = composer.M()
            if (lastNameObj === empty) {
                lastNameObj = p_2.N(CreateAccountViewModel.isValidName(lastName.getValue() as String), policy)
                composer.j0(lastNameObj)
            }
            val isLastNameValid = lastNameObj as S_2<*>
            composer.u(false)
            val email = p_2.w(viewModel.email, composer)
            composer.X(653438235)
            var emailObj = composer.M()
            if (emailObj === empty) {
                val value = email.getValue() as String
                emailObj = p_2.N(Validators.EMAIL_REGEX.b(value), policy)
                composer.j0(emailObj)
            }
            val isEmailValid = emailObj as S_2<*>
            composer.u(false)
            val password = p_2.w(viewModel.password, composer)
            composer.X(653443361)
            var passwordObj = composer.M()
            // The starting password validity is whether a PasswordStrengthChecker built on the
            // current value scores it above 0. A score of 0 or less starts it false.
            if (passwordObj === empty) {
                val value = password.getValue() as String
                val emailRegex = Validators.EMAIL_REGEX
                passwordObj = p_2.N(PasswordStrengthChecker(value).score(value) > 0, policy)
                composer.j0(passwordObj)
            }
            val isPasswordValid = passwordObj as S_2<*>
            composer.u(false)
            val context = composer.n(Y_2.b) as Context
            // Both changed words passed here are 0, so every slot in CreateAccountContent starts
            // at 0 and each argument is compared there.
            CreateAccountContent(
                firstName.getValue() as String,
                lastName.getValue() as String,
                email.getValue() as String,
                password.getValue() as String,
                isFirstNameValid.getValue() as Boolean,
                isLastNameValid.getValue() as Boolean,
                isEmailValid.getValue() as Boolean,
                isPasswordValid.getValue() as Boolean,
                Q6.l_2(viewModel, isFirstNameValid, 0),
                Q6.l_2(viewModel, isLastNameValid, 1),
                Q6.l_2(viewModel, isEmailValid, 2),
                Q6.l_2(viewModel, isPasswordValid, 3),
                Q6.m_2(firstName, lastName, email, password, viewModel, showSnackbar, context),
                composer,
                0,
                0
            )
            val scope = composer.w()
            if (scope != null) {
                scope.d = Eb.i_2(changed, 7, viewModel, showSnackbar, tracker)
            }
        }

        /**
         * Draws a centered column holding a title, the first-name, last-name and email fields, a
         * password field, a row with the strength display and a hint, and a primary button. The
         * thirteen parameters need two changed words. changed holds the ten slots from firstName
         * to onLastNameChange, and changed1 holds the last three.
         */
        @JvmStatic
        fun CreateAccountContent(
            firstName: String,
            lastName: String,
            email: String,
            password: String,
            isFirstNameValid: Boolean,
            isLastNameValid: Boolean,
            isEmailValid: Boolean,
            isPasswordValid: Boolean,
            onFirstNameChange: Qg.l_2<*, *>,
            onLastNameChange: Qg.l_2<*, *>,
            onEmailChange: Qg.l_2<*, *>,
            onPasswordChange: Qg.l_2<*, *>,
            onCreateAccount: Qg.a_2<*>,
            composer: o,
            changed: Int,
            changed1: Int
        ) {
            composer.Y(-1468237813)
            var dirty: Int
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.h(firstName)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.h(lastName)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.h(email)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.h(password)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composer.i(isFirstNameValid)) 16384 else 8192)
            }
            if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (composer.i(isLastNameValid)) 131072 else 65536)
            }
            if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composer.i(isEmailValid)) 1048576 else 524288)
            }
            if ((changed and 0x1c00000) == 0) {
                dirty = dirty or (if (composer.i(isPasswordValid)) 8388608 else 4194304)
            }
            if ((changed and 0xe000000) == 0) {
                dirty = dirty or (if (composer.j(onFirstNameChange)) 67108864 else 33554432)
            }
            if ((changed and 0x70000000) == 0) {
                dirty = dirty or (if (composer.j(onLastNameChange)) 536870912 else 268435456)
            }
            var dirty1: Int
            if ((changed1 and 0xe) == 0) {
                dirty1 = changed1 or (if (composer.j(onEmailChange)) 4 else 2)
            } else {
                dirty1 = changed1
            }
            if ((changed1 and 0x70) == 0) {
                dirty1 = dirty1 or (if (composer.j(onPasswordChange)) 32 else 16)
            }
            val dirty2 = if ((changed1 and 0x380) == 0) {
                dirty1 or (if (composer.j(onCreateAccount)) 256 else 128)
            } else {
                dirty1
            }
            // Under mask 0x5b6db6db, ten slots of 2 give 306783378, which is 0x12492492. Under
            // mask 0x2db, three slots give 146. Both words must pass and D() must be true before
            // R() replaces the body.
            if ((0x5b6db6db and dirty) == 306783378 && (dirty2 and 0x2db) == 146 && composer.D()) {
                composer.R()
            } else {
                val emptyModifier = i_2.b
                val columnModifier = Zc.e_2.a0(
                    androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.c, fg.g_2.F(composer), E_2.a
                        ),
                        20f, 0.0f, 2
                    ),
                    Zc.e_2.P(composer)
                )
                val centerHorizontally = i0.a_2.o
                composer.X(-483455358)
                val columnPolicy = E.y_2.a(E.m_2.c, centerHorizontally, composer)
                composer.X(-1323940314)
                val columnHash = composer.P
                val columnLocals = composer.q()
                val nodeFactory = D0.i_2.b
                val columnContent = b0_2.i(columnModifier)
                val validApplier = composer.a is V.d_2<*>
                if (!validApplier) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                val setMeasurePolicy = D0.i_2.e
                p_2.X(setMeasurePolicy, composer, columnPolicy)
                val setLocalMap = D0.i_2.d
                p_2.X(setLocalMap, composer, columnLocals)
                val setCompositeKeyHash = D0.i_2.f
                if (composer.O || composer.M() != columnHash) {
                    A_2.s(columnHash, composer, columnHash, setCompositeKeyHash)
                }
                A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
                val title = qh.a_2.I(2131952283, composer)
                val titleAlign = W0.i_2(3)
                f2.b(
                    title, null, 0L, 0L, null, null, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, null,
                    AppTypography.heading, composer, 0, 0, 65022
                )
                n0_2.j(composer, androidx.compose.foundation.layout.d_2.e(emptyModifier, 38f))
                val verticalPadding = 4f
                val firstNameModifier = androidx.compose.foundation.layout.a_2.l(emptyModifier, 0.0f, verticalPadding, 1)
                val firstNameAutofill = rd.a_2.O(j0.i_2.PersonFirstName)
                val firstNameLabel = qh.a_2.I(2131951953, composer)
                val nameType = FieldType.Name
                // InputField's flags are rebuilt by shifting each slot to the position of the
                // matching argument. dirty shl 9 moves firstName from 0xe to 0x1c00, the fourth
                // argument. dirty shl 6 moves isFirstNameValid from 0xe000 to 0x380000, the
                // seventh. dirty shr 18 moves onFirstNameChange from 0xe000000 to 0x380 of the
                // second word, the thirteenth argument.
                val dirtyShl6 = dirty shl 6
                TextFields.InputField(
                    firstNameModifier, firstNameAutofill, firstNameLabel, firstName, 2131231377, null,
                    isFirstNameValid, null, "first-name-field", nameType, null, 30, onFirstNameChange, null,
                    null, composer, dirty shl 9 and 0x1c00 or 0x36000036 or (dirtyShl6 and 0x380000),
                    dirty shr 18 and 0x380 or 0x30, 25760
                )
                val lastNameModifier = androidx.compose.foundation.layout.a_2.l(emptyModifier, 0.0f, verticalPadding, 1)
                val lastNameAutofill = rd.a_2.O(j0.i_2.PersonLastName)
                val lastNameLabel = qh.a_2.I(2131951955, composer)
                // The last-name field uses the same mapping one slot further along. lastName at
                // 0x70 shifted left by 6 lands at 0x1c00, isLastNameValid at 0x70000 shifted left
                // by 3 lands at 0x380000, and onLastNameChange at 0x70000000 shifted right by 21
                // lands at 0x380.
                val dirtyShl3 = dirty shl 3
                TextFields.InputField(
                    lastNameModifier, lastNameAutofill, lastNameLabel, lastName, 2131231377, null,
                    isLastNameValid, null, "last-name-field", nameType, null, 30, onLastNameChange, null,
                    null, composer, dirtyShl6 and 0x1c00 or 0x36000036 or (dirtyShl3 and 0x380000),
                    dirty shr 21 and 0x380 or 0x30, 25760
                )
                // For the email field, email at 0x380 shifted left by 3 goes to 0x1c00, and
                // isEmailValid already sits at 0x380000. onEmailChange comes from the first slot
                // of the second word: dirty2 shifted left by 6 gives 0x380.
                TextFields.InputField(
                    androidx.compose.foundation.layout.a_2.l(emptyModifier, 0.0f, verticalPadding, 1),
                    rd.a_2.O(j0.i_2.EmailAddress), qh.a_2.I(2131952350, composer), email, 2131231096, null,
                    isEmailValid, null, "email-field", FieldType.Email, null, 200, onEmailChange, null, null,
                    composer, dirtyShl3 and 0x1c00 or 0x36000036 or (dirty and 0x380000),
                    dirty2 shl 6 and 0x380 or 0x30, 25760
                )
                // The requester object is created once. The password field's Q6.n callback and the
                // row below, which is attached to it through the relocation modifier, both refer
                // to this one object.
                composer.X(-1503014588)
                var requesterObj = composer.M()
                val empty = k_2.a
                if (requesterObj === empty) {
                    requesterObj = J.f_2()
                    composer.j0(requesterObj)
                }
                val bringIntoViewRequester = requesterObj as J.f_2
                composer.u(false)
                val focusManager = composer.n(r0_2.f) as m0.e_2
                // The coroutine scope holder comes from j_2.c's slot and is built through A_2.h
                // and p_2.A only when that slot is empty. Its b field is the scope passed to Q6.n
                // together with the requester.
                val scopeObj = j_2.c(773894976, -492369756, composer)
                val scopeHolder = if (scopeObj === empty) A_2.h(p_2.A(composer), composer) else scopeObj
                composer.u(false)
                val coroutineScope = (scopeHolder as w_2).b
                composer.u(false)
                val passwordModifier = androidx.compose.foundation.layout.a_2.l(emptyModifier, 0.0f, verticalPadding, 1)
                val passwordLabel = qh.a_2.I(2131952351, composer)
                val passwordType = FieldType.Password
                // For PasswordField, password at 0x1c00 shifted right by 3 lands at 0x380, the
                // third argument. isPasswordValid at 0x1c00000 shifted right by 6 lands at
                // 0x70000, the sixth. onPasswordChange stays at 0x70 of the second word. The weak
                // flag comes from a new PasswordStrengthChecker on every pass that runs the body.
                TextFields.PasswordField(
                    passwordModifier, passwordLabel, password, 2131231389, null, isPasswordValid,
                    PasswordStrengthChecker(password).strength() == PasswordStrength.Weak, "password-field",
                    passwordType, null, 99, onPasswordChange, K6.g_2(focusManager, 2), null,
                    Q6.n(coroutineScope, bringIntoViewRequester, 0), composer,
                    dirty shr 3 and 0x380 or 0x6c00006 or (dirty shr 6 and 0x70000), dirty2 and 0x70 or 6, 8720
                )
                val rowModifier = androidx.compose.foundation.relocation.a_2.a(emptyModifier, bringIntoViewRequester)
                composer.X(693286680)
                val rowPolicy = m0_2.a(E.m_2.a, i0.a_2.k, composer)
                composer.X(-1323940314)
                val rowHash = composer.P
                val rowLocals = composer.q()
                val rowContent = b0_2.i(rowModifier)
                if (!validApplier) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                p_2.X(setMeasurePolicy, composer, rowPolicy)
                p_2.X(setLocalMap, composer, rowLocals)
                if (composer.O || composer.M() != rowHash) {
                    A_2.s(rowHash, composer, rowHash, setCompositeKeyHash)
                }
                rowContent.invoke(v0_2(composer), composer, 0)
                composer.X(2058660585)
                // Another PasswordStrengthChecker is built from password for rd.a_2.h. The
                // strength display and the weak flag above therefore each use their own checker on
                // the same text.
                rd.a_2.h(PasswordStrengthChecker(password), composer, 0)
                if (!(1.0f > 0.0)) {
                    val message = X0.a_2.o("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                n0_2.j(composer, LayoutWeightElement(a.a_2.y(1.0f, Float.MAX_VALUE), true))
                val passwordHint = qh.a_2.I(2131951956, composer)
                f2.b(
                    passwordHint, null, 0L, 0L, null, null, null, 0L, null, W0.i_2(6), 0L, 0, false, 0, 0, null,
                    AppTypography.caption, composer, 0, 0, 65022
                )
                A_2.w(composer, false, true, false, false)
                if (!(1.0f > 0.0)) {
                    val message = X0.a_2.o("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                n0_2.j(composer, LayoutWeightElement(a.a_2.y(1.0f, Float.MAX_VALUE), true))
                // The button's click handler is D9.Q(11, focusManager, onCreateAccount). The focus
                // manager read above reaches both this handler and the password field's K6.g_2
                // handler.
                Buttons.PrimaryButton(
                    M_2.r(emptyModifier, "create-account-final"), qh.a_2.I(2131952283, composer), PrimaryStyle, 0,
                    false, false, null, D9.Q(11, focusManager, onCreateAccount), composer, 6, 120
                )
                f7.b_2.u(emptyModifier, 100f, composer, false, true)
                composer.u(false)
                composer.u(false)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = Q6.k_2(
                    firstName, lastName, email, password, isFirstNameValid, isLastNameValid, isEmailValid,
                    isPasswordValid, onFirstNameChange, onLastNameChange, onEmailChange, onPasswordChange,
                    onCreateAccount, changed, changed1
                )
            }
        }

        /**
         * Stacks a done button in SecondaryStyle and a later button in TertiaryStyle in a column,
         * each tagged through M_2.r. Each button's flags take its callback's slot moved to
         * 0x70000, the sixth-argument position. For example, onDone's 0xe shifted left by 15 gives
         * 0x70000, and so does onLater's 0x70 shifted left by 12.
         */
        @JvmStatic
        fun BrareToButtons(onDone: Qg.a_2<*>, onLater: Qg.a_2<*>, composer: o, changed: Int) {
            composer.Y(357381845)
            val dirty = if ((changed and 0xe) == 0) {
                (if (composer.j(onDone)) 4 else 2) or changed
            } else {
                changed
            }
            val flags = if ((changed and 0x70) == 0) {
                dirty or (if (composer.j(onLater)) 32 else 16)
            } else {
                dirty
            }
            // 18, which is 0x12, under mask 0x5b is the two-slot skip test for onDone and onLater.
            if ((flags and 0x5b) == 18 && composer.D()) {
                composer.R()
            } else {
                val emptyModifier = i_2.b
                val columnModifier = androidx.compose.foundation.layout.a_2.q(emptyModifier, 2)
                composer.X(-483455358)
                val columnPolicy = E.y_2.a(E.m_2.c, i0.a_2.n, composer)
                composer.X(-1323940314)
                val columnHash = composer.P
                val columnLocals = composer.q()
                val nodeFactory = D0.i_2.b
                val columnContent = b0_2.i(columnModifier)
                if (composer.a !is V.d_2<*>) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                p_2.X(D0.i_2.e, composer, columnPolicy)
                p_2.X(D0.i_2.d, composer, columnLocals)
                val setCompositeKeyHash = D0.i_2.f
                if (composer.O || composer.M() != columnHash) {
                    A_2.s(columnHash, composer, columnHash, setCompositeKeyHash)
                }
                A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
                val doneModifier = M_2.r(
                    androidx.compose.foundation.layout.d_2.d(emptyModifier, 1.0f), "finish-book-done-button"
                )
                Buttons.ResourceButton(
                    2131952209, SecondaryStyle, doneModifier, false, null, onDone, composer,
                    0x180 or (flags shl 15 and 0x70000), 24
                )
                val laterModifier = M_2.r(
                    f7.b_2.b(emptyModifier, 20f, composer, emptyModifier, 1.0f), "finish-book-later-button"
                )
                Buttons.ResourceButton(
                    2131952151, TertiaryStyle, laterModifier, false, null, onLater, composer,
                    0x180 or (flags shl 12 and 0x70000), 24
                )
                A_2.w(composer, false, true, false, false)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = U7.h_2(onDone, onLater, changed, 1)
            }
        }

        /**
         * Shows a heading, the current book's cover, a subtitle, the title when there is one, and
         * BrareToButtons, in a horizontally centered column. bookState is read twice on each pass,
         * once for the cover and once for the title.
         */
        @JvmStatic
        fun BrareToContent(bookState: Q0_2<*>, onDone: Qg.a_2<*>, onLater: Qg.a_2<*>, composer: o, changed: Int) {
            composer.Y(189156220)
            var dirty: Int
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.h(bookState)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.j(onDone)) 32 else 16)
            }
            val flags = if ((changed and 0x380) == 0) {
                dirty or (if (composer.j(onLater)) 256 else 128)
            } else {
                dirty
            }
            if ((flags and 0x2db) == 146 && composer.D()) {
                composer.R()
            } else {
                val emptyModifier = i_2.b
                val columnModifier = androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.layout.d_2.d(Zc.e_2.a0(emptyModifier, Zc.e_2.P(composer)), 1.0f), 26f
                )
                val centerHorizontally = i0.a_2.o
                composer.X(-483455358)
                val columnPolicy = E.y_2.a(E.m_2.c, centerHorizontally, composer)
                composer.X(-1323940314)
                val columnHash = composer.P
                val columnLocals = composer.q()
                val nodeFactory = D0.i_2.b
                val columnContent = b0_2.i(columnModifier)
                if (composer.a !is V.d_2<*>) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                p_2.X(D0.i_2.e, composer, columnPolicy)
                p_2.X(D0.i_2.d, composer, columnLocals)
                val setCompositeKeyHash = D0.i_2.f
                if (composer.O || composer.M() != columnHash) {
                    A_2.s(columnHash, composer, columnHash, setCompositeKeyHash)
                }
                A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
                val heading = qh.a_2.I(2131952193, composer)
                val headingStyle = AppTypography.heading
                f2.b(
                    heading, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headingStyle,
                    composer, 0, 0, 65534
                )
                n0_2.j(composer, androidx.compose.foundation.layout.d_2.e(emptyModifier, 36f))
                // A null book passes null as the cover address to g9.a_2.a and does not fail. The
                // title text below is also left out for a null book.
                val book = bookState.getValue() as Book?
                n4.p_2.a(
                    g9.a_2.a(if (book != null) book.coverUrl else null, g9.a_2.a, 0, composer, 12).a(), null, null,
                    null, composer, 56, 1020
                )
                n0_2.j(composer, androidx.compose.foundation.layout.d_2.e(emptyModifier, 27f))
                val subtitle = qh.a_2.I(2131952149, composer)
                f2.b(
                    subtitle, null, 0L, 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null,
                    AppTypography.body, composer, 0, 0, 65022
                )
                val currentBook = bookState.getValue() as Book?
                val title: String?
                if (currentBook != null) {
                    title = currentBook.title
                } else {
                    title = null
                }
                composer.X(-2113892854)
                // The title text sits inside its own X(-2113892854) and u(false) pair, so that
                // pair is opened and closed whether or not there is a title.
                if (title != null) {
                    f2.b(
                        title, null, 0L, 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null,
                        headingStyle, composer, 0, 0, 65022
                    )
                }
                composer.u(false)
                val buttonSpacing = 54f
                n0_2.j(composer, androidx.compose.foundation.layout.d_2.e(emptyModifier, buttonSpacing))
                val shiftedFlags = flags shr 3
                // flags shr 3 moves onDone's slot (0x70) to 0xe and onLater's (0x380) to 0x70, the
                // slots BrareToButtons reads for them.
                BrareToButtons(onDone, onLater, composer, shiftedFlags and 0x70 or (shiftedFlags and 0xe))
                f7.b_2.u(emptyModifier, buttonSpacing, composer, false, true)
                composer.u(false)
                composer.u(false)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = W5.d_2(bookState, onDone, onLater, changed, 0)
            }
        }

        /**
         * Keeps a GoogleSignInState in the composer slot, wraps the three callbacks in handler
         * objects and starts GoogleSignInLauncher with them. content receives a launch callback
         * built by A6.a_2 from the state. Each handler is rebuilt only when its slot reads exactly
         * 4, so a callback passed with the unchanged or static pattern keeps the earlier wrapper.
         */
        @JvmStatic
        fun GoogleSignInHandler(
            onCredential: Qg.l_2<*, *>,
            onError: Qg.l_2<*, *>,
            onCancel: Qg.a_2<*>,
            content: Qg.q_2<Any?, Any?, Any?, Any?>,
            composer: o,
            changed: Int
        ) {
            composer.Y(-1045162602)
            var dirty: Int
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.j(onCredential)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.j(onError)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.j(onCancel)) 256 else 128)
            }
            val flags = if ((changed and 0x1c00) == 0) {
                dirty or (if (composer.j(content)) 2048 else 1024)
            } else {
                dirty
            }
            // 1170, which is 0x492, under mask 0x16db is the four-slot skip test.
            if ((flags and 0x16db) == 1170 && composer.D()) {
                composer.R()
            } else {
                var stateObj = j_2.c(940279350, -936449906, composer)
                val empty = k_2.a
                if (stateObj === empty) {
                    stateObj = GoogleSignInState()
                    composer.j0(stateObj)
                }
                val signInState = stateObj as GoogleSignInState
                composer.u(false)
                composer.u(false)
                composer.X(-1508013077)
                // This reads the dirty slot directly instead of making another comparison call.
                // Likewise, 32 and 256 are the value 4 in the onError and onCancel slots.
                val credentialChanged = (flags and 0xe) == 4
                var credentialObj = composer.M()
                if (credentialChanged || credentialObj === empty) {
                    credentialObj = G5.d_2(16, onCredential)
                    composer.j0(credentialObj)
                }
                val credentialHandler = credentialObj as Qg.l_2<*, *>
                composer.u(false)
                composer.X(-1508007449)
                val errorChanged = (flags and 0x70) == 32
                var errorObj = composer.M()
                if (errorChanged || errorObj === empty) {
                    errorObj = G5.d_2(17, onError)
                    composer.j0(errorObj)
                }
                val errorHandler = errorObj as Qg.l_2<*, *>
                composer.u(false)
                composer.X(-1507999094)
                val cancelChanged = (flags and 0x380) == 256
                var cancelObj = composer.M()
                if (cancelChanged || cancelObj === empty) {
                    cancelObj = W8.d_2(onCancel, 3)
                    composer.j0(cancelObj)
                }
                val cancelHandler = cancelObj as Qg.a_2<*>
                composer.u(false)
                // GoogleSignInLauncher is called with changed 0. Every slot there therefore starts
                // at 0 and each argument, including this fixed client id string, is compared
                // afresh.
                GoogleSignInLauncher(
                    signInState, "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com", credentialHandler,
                    errorHandler, cancelHandler, composer, 0
                )
                composer.X(-1507995698)
                val stateChanged = composer.h(signInState)
                var launchObj = composer.M()
                if (stateChanged || launchObj === empty) {
                    launchObj = A6.a_2(signInState, 24)
                    composer.j0(launchObj)
                }
                val launchSignIn = launchObj as Qg.a_2<*>
                composer.u(false)
                // content gets the launch callback and flags shr 6 and 0x70, which moves content's
                // own slot from 0x1c00 to 0x70.
                content.invoke(launchSignIn, composer, flags shr 6 and 0x70)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = Aa.g_2(onCredential, onError, onCancel, content, changed, 8)
            }
        }

        /**
         * Undoes sRGBToLinear. Linear values up to 0.0031308 are multiplied by 12.92; larger ones
         * are raised to 1/2.4, multiplied by 1.055, and then 0.055 is subtracted. A linear 0.214
         * comes back to about 0.5, and 0.0031308 maps to about 0.04045, where the two pieces meet.
         */
        @JvmStatic
        fun linearToSRGB(value: Float): Float {
            return if (value <= 0.0031308f) value * 12.92f else {
                (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 -
                    0.054999999701976776)
                    .toFloat()
            }
        }

        /**
         * Takes the activityResultRegistry of the nearest j.j_2 owner and registers the a0_2(4)
         * contract with K6.h_2 as the result handler. signin.c runs in an effect keyed on
         * signInState.launchRequested. The holder and launcher objects are created once. The
         * registration object is rebuilt when holder, registry, key, contract or the current
         * result handler changes.
         */
        @JvmStatic
        fun GoogleSignInLauncher(
            signInState: GoogleSignInState,
            clientId: String,
            onCredential: Qg.l_2<*, *>,
            onError: Qg.l_2<*, *>,
            onCancel: Qg.a_2<*>,
            composer: o,
            changed: Int
        ) {
            composer.Y(195747216)
            var dirty: Int
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.h(signInState)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.h(clientId)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.j(onCredential)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.j(onError)) 2048 else 1024)
            }
            val flags = if ((0xe000 and changed) == 0) {
                dirty or (if (composer.j(onCancel)) 16384 else 8192)
            } else {
                dirty
            }
            // 9362, which is 0x2492, under mask 0xb6db is the five-slot skip test.
            if ((flags and 0xb6db) == 9362 && composer.D()) {
                composer.R()
            } else {
                val localContext = Y_2.b
                val context = composer.n(localContext) as Context
                // A new contract object and a new result handler are made on every pass that runs
                // the body. The handler goes through p_2.T, while the result of p_2.T for the
                // contract is discarded.
                val contract = androidx.fragment.app.a0_2(4)
                val resultHandler = K6.h_2(context, onCredential, onCancel, signInState, onError, 1)
                composer.X(-1408504823)
                p_2.T(contract, composer)
                val currentOnResult = p_2.T(resultHandler, composer)
                val registryKey = n0_2.T(arrayOf<Any>(), null, null, h.b_2.i, composer, 6) as String
                composer.X(1418020823)
                // The owner comes from the h.g_2.a local when that is set. Otherwise the Context
                // chain is unwrapped through baseContext until a j.j_2 is found. A context that is
                // not a ContextWrapper ends the search with null, and the check below then throws.
                var registryOwner = composer.n(h.g_2.a) as j.j_2?
                if (registryOwner == null) {
                    var candidate: Context? = composer.n(localContext) as Context
                    while (true) {
                        if (candidate is ContextWrapper) {
                            if (candidate !is j.j_2) {
                                candidate = candidate.baseContext
                                continue
                            }
                        } else {
                            candidate = null
                        }
                        registryOwner = candidate as j.j_2?
                        break
                    }
                }
                composer.u(false)
                if (registryOwner == null) {
                    throw IllegalStateException(
                        "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
                            .toString()
                    )
                }
                val activityResultRegistry = registryOwner.activityResultRegistry
                composer.X(-1672765924)
                var holderObj = composer.M()
                val empty = k_2.a
                if (holderObj === empty) {
                    holderObj = h.a_2<Any?>()
                    composer.j0(holderObj)
                }
                val launcherHolder = holderObj as h.a_2<Any?>
                var launcherObj = A_2.i(-1672765850, composer, false)
                if (launcherObj === empty) {
                    launcherObj = h.i_2<Any?, Any?>(launcherHolder)
                    composer.j0(launcherObj)
                }
                val launcher = launcherObj as h.i_2<*, *>
                composer.u(false)
                composer.X(-1672765582)
                // or makes h run on all five keys on every pass. Any one of them reporting a
                // change rebuilds the M.o0_2 registration object.
                val registrationChanged = composer.h(launcherHolder) or composer.h(activityResultRegistry) or
                    composer.h(registryKey) or composer.h(contract) or composer.h(currentOnResult)
                var registrationObj = composer.M()
                if (registrationChanged || registrationObj === empty) {
                    registrationObj = M.o0_2(launcherHolder, activityResultRegistry, registryKey, contract, currentOnResult, 2)
                    composer.j0(registrationObj)
                }
                val register = registrationObj as Qg.l_2<*, *>
                composer.u(false)
                composer.X(-1239538271)
                composer.X(1618982084)
                // The stored V.B_2 depends only on registry, key and contract, not on the result
                // handler. A new handler alone therefore does not replace it, even though it
                // rebuilds the registration object above.
                val registryChanged = composer.h(activityResultRegistry)
                val effectKeysChanged = composer.h(registryKey) or registryChanged or composer.h(contract)
                val effectObj = composer.M()
                if (effectKeysChanged || effectObj === empty) {
                    composer.j0(V.B_2(register))
                }
                A_2.v(composer, false, false, false)
                // launchRequested is read on each pass and used as the key of p_2.e, so a change
                // in that value gives the signin.c effect a new key.
                val launchRequested = signInState.launchRequested.getValue() as Boolean
                p_2.e(signin.c(signInState, context, clientId, launcher, onError, onCancel, null), composer, launchRequested)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = Fb.l_2(signInState, clientId, onCredential, onError, onCancel, changed, 7)
            }
        }

        /**
         * Shows, in a full-width row with space between, an animated block whose visibility and
         * label come from the SelectionState count. The block's content is built by Fb.q_2 from
         * the label, onSave and the selection.
         */
        @JvmStatic
        fun SelectionFooter(selectedBooksState: Q0_2<*>, onSave: Qg.l_2<*, *>, composer: o, changed: Int) {
            composer.Y(-1252577526)
            val dirty = if ((changed and 0xe) == 0) {
                (if (composer.h(selectedBooksState)) 4 else 2) or changed
            } else {
                changed
            }
            val flags = if ((changed and 0x70) == 0) {
                dirty or (if (composer.j(onSave)) 32 else 16)
            } else {
                dirty
            }
            if ((flags and 0x5b) == 18 && composer.D()) {
                composer.R()
            } else {
                val rowModifier = androidx.compose.foundation.layout.d_2.d(i_2.b, 1.0f)
                val spaceBetween = E.m_2.e
                composer.X(693286680)
                val rowPolicy = m0_2.a(spaceBetween, i0.a_2.k, composer)
                composer.X(-1323940314)
                val rowHash = composer.P
                val rowLocals = composer.q()
                val nodeFactory = D0.i_2.b
                val rowContent = b0_2.i(rowModifier)
                if (composer.a !is V.d_2<*>) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                p_2.X(D0.i_2.e, composer, rowPolicy)
                p_2.X(D0.i_2.d, composer, rowLocals)
                val setCompositeKeyHash = D0.i_2.f
                if (composer.O || composer.M() != rowHash) {
                    A_2.s(rowHash, composer, rowHash, setCompositeKeyHash)
                }
                A_2.t(0, rowContent, v0_2(composer), composer, 2058660585)
                val rowScope = E.o0_2.a_3
                val currentSelection = selectedBooksState.getValue() as SelectionState
                val resources = (composer.n(Y_2.b) as Context).resources
                val count = currentSelection.count
                val label: String
                // A count of -1 or 0 takes the fallback label from f7.b_2.d. Any other count
                // formats a quantity string with count as both the quantity and the argument; for
                // example, 3 calls getQuantityString with 3 and 3 and puts the result in the
                // label.
                if (count != -1 && count != 0) {
                    composer.X(-406256976)
                    label = qh.a_2.J(
                        2131952263, arrayOf<Any>(resources.getQuantityString(2131820547, count, count)), composer
                    )
                    composer.u(false)
                } else {
                    label = f7.b_2.d(composer, -406259613, 2131952261, composer, false)
                }
                // Visibility tests count > -1, so a count of 0 shows the block with the fallback
                // label. Only -1 hides it.
                val visible = count > -1
                val enterOffset = K9.e_2(25)
                val defaultEasing = y.x_2.a
                val zeroOffset = Y0.i_2.c
                val visibilityThresholds = p0_2.a
                val enterOffsetThreshold = qe.b_2.r(1, 1)
                // Enter and exit both use z.e_2.t(0.0f, 400.0f, ...) with a threshold built from
                // qe.b_2.r(1, 1). They differ only in E.b0_2's first argument, 9 for enter and 11
                // for exit, and in the K9.e_2 offset passed with it.
                val enterSpec = z.e_2.t(0.0f, 400.0f, Y0.i_2(enterOffsetThreshold), 1)
                val enterTransform = E.b0_2(9, enterOffset)
                val enter = y.B_2(y.O_2(null, y.M_2(enterTransform, enterSpec), null, null, false, null, 61))
                val exitOffset = K9.e_2(26)
                val exitOffsetThreshold = qe.b_2.r(1, 1)
                val exitSpec = z.e_2.t(0.0f, 400.0f, Y0.i_2(exitOffsetThreshold), 1)
                val exitTransform = E.b0_2(11, exitOffset)
                androidx.compose.animation.a_2.c(
                    rowScope, visible, null, enter,
                    C_2(y.O_2(null, y.M_2(exitTransform, exitSpec), null, null, false, null, 61)), null,
                    d0.h_2.b(composer, 230099270, Fb.q_2(label, onSave, currentSelection, 1)), composer, 1600518, 18
                )
                A_2.w(composer, false, true, false, false)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = G5.f_2(selectedBooksState, onSave, changed, 7)
            }
        }

        /**
         * Draws a column with a title in the heading style and a subtitle in the body style, both
         * full width and padded through a_2.n with 16. It has no arguments besides changed, so it
         * skips only when changed is 0 and D() is true.
         */
        @JvmStatic
        fun DalroRelHeader(changed: Int, composer: o) {
            composer.Y(386308229)
            if (changed == 0 && composer.D()) {
                composer.R()
            } else {
                composer.X(-483455358)
                val emptyModifier = i_2.b
                val columnPolicy = E.y_2.a(E.m_2.c, i0.a_2.n, composer)
                composer.X(-1323940314)
                val columnHash = composer.P
                val columnLocals = composer.q()
                val nodeFactory = D0.i_2.b
                val columnContent = b0_2.i(emptyModifier)
                if (composer.a !is V.d_2<*>) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                p_2.X(D0.i_2.e, composer, columnPolicy)
                p_2.X(D0.i_2.d, composer, columnLocals)
                val setCompositeKeyHash = D0.i_2.f
                if (composer.O || composer.M() != columnHash) {
                    A_2.s(columnHash, composer, columnHash, setCompositeKeyHash)
                }
                A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
                val spacing = 16f
                val titleModifier = androidx.compose.foundation.layout.d_2.d(
                    androidx.compose.foundation.layout.a_2.n(emptyModifier, 0.0f, 0.0f, 0.0f, spacing, 7), 1.0f
                )
                val title = qh.a_2.I(2131952271, composer)
                f2.b(
                    title, titleModifier, 0L, 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null,
                    AppTypography.heading, composer, 48, 0, 65020
                )
                val subtitleModifier = androidx.compose.foundation.layout.d_2.d(
                    androidx.compose.foundation.layout.a_2.n(emptyModifier, 0.0f, spacing, 0.0f, spacing, 5), 1.0f
                )
                val subtitle = qh.a_2.I(2131952608, composer)
                f2.b(
                    subtitle, subtitleModifier, 0L, 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0,
                    null, AppTypography.body, composer, 48, 0, 65020
                )
                A_2.w(composer, false, true, false, false)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = G6.j_2(changed, 5)
            }
        }

        /**
         * Draws a clickable, horizontally centered column with the book cover, an 8 spacer, and a
         * row holding a checkbox and a label. A click on the column and a change of the checkbox
         * both go to onToggle, each through its own wrapper holding the current BookSelection.
         * There is no skip test, so the body runs on every call and changed is used only for the
         * scope.
         */
        @JvmStatic
        fun DalroRelBookItem(
            book: DalroRelBook,
            selectionState: Q0_2<*>,
            onToggle: Qg.l_2<*, *>,
            composer: o,
            changed: Int
        ) {
            composer.Y(831844775)
            // selectionState is read once at the start. That snapshot feeds the click wrapper, the
            // checkbox state and the checkbox's change wrapper in this pass.
            val currentSelection = selectionState.getValue() as BookSelection
            val bookDetails = book.book
            val centerHorizontally = i0.a_2.o
            val emptyModifier = i_2.b
            val itemModifier = J0.m_2.b(emptyModifier, false, S9.e_2(27))
            composer.X(-1478308396)
            val interactionObj = composer.M()
            val interactionSource = (if (interactionObj === k_2.a) A_2.g(composer) else interactionObj) as D.l_2
            composer.u(false)
            val clickableModifier = androidx.compose.foundation.a_2.d(
                itemModifier, interactionSource, null, false, null, D9.Q(onToggle, 20, currentSelection), 28
            )
            composer.X(-483455358)
            val columnPolicy = E.y_2.a(E.m_2.c, centerHorizontally, composer)
            composer.X(-1323940314)
            val columnHash = composer.P
            val columnLocals = composer.q()
            val nodeFactory = D0.i_2.b
            val columnContent = b0_2.i(clickableModifier)
            val validApplier = composer.a is V.d_2<*>
            if (!validApplier) {
                p_2.I()
                throw NullPointerException()
            }
            composer.a0()
            if (composer.O) {
                composer.p(nodeFactory)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = D0.i_2.e
            p_2.X(setMeasurePolicy, composer, columnPolicy)
            val setLocalMap = D0.i_2.d
            p_2.X(setLocalMap, composer, columnLocals)
            val setCompositeKeyHash = D0.i_2.f
            if (composer.O || composer.M() != columnHash) {
                A_2.s(columnHash, composer, columnHash, setCompositeKeyHash)
            }
            columnContent.invoke(v0_2(composer), composer, 0)
            composer.X(2058660585)
            // The cover box gets J0.m_2.b semantics from S9.e_2(24) and an a_2.c of 1.0. n0_2.a
            // receives this modifier with the theme background color and the cover address.
            val coverModifier = androidx.compose.foundation.layout.a_2.c(
                J0.m_2.b(emptyModifier, false, S9.e_2(24)), 1.0f
            )
            val coverUrl = bookDetails.coverUrl
            n0_2.a(
                coverModifier, AppTheme.colors(composer).background, coverUrl, "", B0.j_2.e, null, false, null,
                composer, 27648, 224
            )
            val spacing = 8f
            n0_2.j(composer, androidx.compose.foundation.layout.d_2.e(emptyModifier, spacing))
            val rowModifier = androidx.compose.foundation.layout.d_2.d(
                androidx.compose.foundation.layout.a_2.j(emptyModifier, 0f), 1.0f
            )
            val centerVertically = i0.a_2.l
            val start = E.m_2.a
            composer.X(693286680)
            val rowPolicy = m0_2.a(start, centerVertically, composer)
            composer.X(-1323940314)
            val rowHash = composer.P
            val rowLocals = composer.q()
            val rowContent = b0_2.i(rowModifier)
            if (!validApplier) {
                p_2.I()
                throw NullPointerException()
            }
            composer.a0()
            if (composer.O) {
                composer.p(nodeFactory)
            } else {
                composer.m0()
            }
            p_2.X(setMeasurePolicy, composer, rowPolicy)
            p_2.X(setLocalMap, composer, rowLocals)
            if (composer.O || composer.M() != rowHash) {
                A_2.s(rowHash, composer, rowHash, setCompositeKeyHash)
            }
            rowContent.invoke(v0_2(composer), composer, 0)
            composer.X(2058660585)
            // The checkbox's semantics come from dalrorel.F_2 with bookDetails. It is drawn
            // checked when currentSelection.isSelected is true.
            val checkboxModifier = J0.m_2.b(emptyModifier, false, dalrorel.F_2(bookDetails, 1))
            w0.c.b(
                currentSelection.isSelected, Ea.c(14, onToggle, currentSelection), checkboxModifier, false, null,
                0.0f, false, composer, 0, 120
            )
            n0_2.j(composer, androidx.compose.foundation.layout.d_2.q(emptyModifier, 6f))
            val labelModifier = J0.m_2.a(emptyModifier, S9.e_2(25))
            val label = qh.a_2.I(2131952270, composer)
            f2.b(
                label, labelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                AppTypography.caption, composer, 0, 3120, 55292
            )
            A_2.w(composer, false, true, false, false)
            f7.b_2.u(emptyModifier, spacing, composer, false, true)
            composer.u(false)
            composer.u(false)
            val scope = composer.w()
            if (scope != null) {
                scope.d = Eb.i_2(changed, 11, book, selectionState, onToggle)
            }
        }

        /**
         * Draws a full-size column: an end-aligned toolbar with a close control, then a centered
         * column holding a grid of the liked books with weight 1, and a footer with a save button
         * and a hint. itemContent and onBookClick reach the grid content through Fb.p_2.
         */
        @JvmStatic
        fun DalroRelContent(
            likedBooksState: Q0_2<*>,
            hasBooksToSaveState: Q0_2<*>,
            itemContent: Qg.q_2<*, *, *, *>,
            onBookClick: Qg.p_2<*, *, *>,
            onSave: Qg.a_2<*>,
            onDismissDialog: Qg.a_2<*>,
            composer: o,
            changed: Int
        ) {
            composer.Y(-1824781922)
            var dirty: Int
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.h(likedBooksState)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.h(hasBooksToSaveState)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.j(itemContent)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.j(onBookClick)) 2048 else 1024)
            }
            if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (composer.j(onSave)) 16384 else 8192)
            }
            val flags = if ((changed and 0x70000) == 0) {
                dirty or (if (composer.j(onDismissDialog)) 131072 else 65536)
            } else {
                dirty
            }
            if ((flags and 0x5b6db) == 74898 && composer.D()) {
                composer.R()
            } else {
                val likedBooks = likedBooksState.getValue() as List<*>
                composer.X(1623275129)
                // Fewer than four liked books always give 3 columns, and Ee.b_2.J is not called in
                // that case. Four or more books take their column count from Ee.b_2.J(0, 1,
                // composer). For example, two books give 3 columns and five books give whatever
                // that call returns.
                val columns = if (likedBooks.size < 4) 3 else Ee.b_2.J(0, 1, composer).columns
                composer.u(false)
                val emptyModifier = i_2.b
                val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                val background = AppTheme.colors(composer).background
                val rectangleShape = E_2.a
                val screenModifier = androidx.compose.foundation.a_2.b(fillMaxSize, background, rectangleShape)
                composer.X(-483455358)
                val top = E.m_2.c
                val screenPolicy = E.y_2.a(top, i0.a_2.n, composer)
                composer.X(-1323940314)
                val screenHash = composer.P
                val screenLocals = composer.q()
                val nodeFactory = D0.i_2.b
                val screenContent = b0_2.i(screenModifier)
                val validApplier = composer.a is V.d_2<*>
                if (!validApplier) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                val setMeasurePolicy = D0.i_2.e
                p_2.X(setMeasurePolicy, composer, screenPolicy)
                val setLocalMap = D0.i_2.d
                p_2.X(setLocalMap, composer, screenLocals)
                val setCompositeKeyHash = D0.i_2.f
                if (composer.O || composer.M() != screenHash) {
                    A_2.s(screenHash, composer, screenHash, setCompositeKeyHash)
                }
                A_2.t(0, screenContent, v0_2(composer), composer, 2058660585)
                val toolbarModifier = androidx.compose.foundation.layout.d_2.d(emptyModifier, 1.0f)
                val end = E.m_2.b
                composer.X(693286680)
                val toolbarPolicy = m0_2.a(end, i0.a_2.k, composer)
                composer.X(-1323940314)
                val toolbarHash = composer.P
                val toolbarLocals = composer.q()
                val toolbarContent = b0_2.i(toolbarModifier)
                if (!validApplier) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                p_2.X(setMeasurePolicy, composer, toolbarPolicy)
                p_2.X(setLocalMap, composer, toolbarLocals)
                if (composer.O || composer.M() != toolbarHash) {
                    A_2.s(toolbarHash, composer, toolbarHash, setCompositeKeyHash)
                }
                A_2.t(0, toolbarContent, v0_2(composer), composer, 2058660585)
                composer.X(-1484087476)
                // A value of 131072 is 4 in the onDismissDialog slot, 4 shifted left by 15. The
                // Aa.f_2 close wrapper is rebuilt only then or when its slot is empty.
                val dismissFlags = flags and 0x70000
                val dismissChanged = dismissFlags == 131072
                var closeObj = composer.M()
                val empty = k_2.a
                if (dismissChanged || closeObj === empty) {
                    closeObj = Aa.f_2(onDismissDialog, 20)
                    composer.j0(closeObj)
                }
                val onClose = closeObj as Qg.a_2<*>
                composer.u(false)
                // The close control from O3.a_2.f gets the cached onClose wrapper and is the only
                // child of the end-aligned toolbar row.
                O3.a_2.f(0, 1, onClose, composer, null)
                A_2.w(composer, false, true, false, false)
                val centerHorizontally = i0.a_2.o
                val contentModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.d(emptyModifier, 1.0f),
                    AppTheme.colors(composer).background, rectangleShape
                )
                composer.X(-483455358)
                val contentPolicy = E.y_2.a(top, centerHorizontally, composer)
                composer.X(-1323940314)
                val contentHash = composer.P
                val contentLocals = composer.q()
                val contentNodes = b0_2.i(contentModifier)
                if (!validApplier) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                p_2.X(setMeasurePolicy, composer, contentPolicy)
                p_2.X(setLocalMap, composer, contentLocals)
                if (composer.O || composer.M() != contentHash) {
                    A_2.s(contentHash, composer, contentHash, setCompositeKeyHash)
                }
                A_2.t(0, contentNodes, v0_2(composer), composer, 2058660585)
                if (!(1.0f > 0.0)) {
                    val message = X0.a_2.o("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                // The grid takes the weight modifier, so it fills the height the toolbar and
                // footer leave. Spacing of 10 is used in both directions, and the grid config is
                // read again for its contentPadding.
                val weightModifier = LayoutWeightElement(a.a_2.y(1.0f, Float.MAX_VALUE), true)
                val gridState = G.F_2.a(composer)
                val cells = G.a_2(columns)
                val gridSpacing = 10f
                val horizontalArrangement = E.m_2.g(gridSpacing)
                val verticalArrangement = E.m_2.g(gridSpacing)
                val gridConfig = Ee.b_2.J(0, 1, composer)
                val gridContent = Fb.p_2(likedBooks, itemContent, onBookClick, 4)
                G.k_2.c(
                    cells, weightModifier, gridState, gridConfig.contentPadding, false, verticalArrangement,
                    horizontalArrangement, null, false, gridContent, composer, 1769472, 400
                )
                val horizontalPadding = 24f
                val footerModifier = androidx.compose.foundation.layout.d_2.d(
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.a_2.l(emptyModifier, horizontalPadding, 0.0f, 2),
                        0.0f, 8f, 0.0f, 0.0f, 13
                    ),
                    1.0f
                )
                composer.X(-483455358)
                val footerPolicy = E.y_2.a(top, centerHorizontally, composer)
                composer.X(-1323940314)
                val footerHash = composer.P
                val footerLocals = composer.q()
                val footerContent = b0_2.i(footerModifier)
                if (!validApplier) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                p_2.X(setMeasurePolicy, composer, footerPolicy)
                p_2.X(setLocalMap, composer, footerLocals)
                if (composer.O || composer.M() != footerHash) {
                    A_2.s(footerHash, composer, footerHash, setCompositeKeyHash)
                }
                A_2.t(0, footerContent, v0_2(composer), composer, 2058660585)
                val buttonModifier = androidx.compose.foundation.layout.a_2.q(emptyModifier, 2)
                val saveLabel = qh.a_2.I(2131952838, composer)
                val saveStyle = SecondaryStyle
                val hasBooksToSave = hasBooksToSaveState.getValue() as Boolean
                composer.X(2064825318)
                // The M6.m_2 save wrapper depends on both onSave and onDismissDialog. It is
                // rebuilt when either slot reads 4, which is 16384 for onSave or 131072 for
                // onDismissDialog.
                val saveChanged = (dismissFlags == 131072) or ((flags and 0xe000) == 16384)
                var saveObj = composer.M()
                if (saveChanged || saveObj === empty) {
                    saveObj = M6.m_2(onSave, onDismissDialog, 1)
                    composer.j0(saveObj)
                }
                val onSaveClick = saveObj as Qg.a_2<*>
                composer.u(false)
                // LabelButton's fourth argument is hasBooksToSave, read from its state on this
                // pass.
                Buttons.LabelButton(
                    saveLabel, saveStyle, buttonModifier, hasBooksToSave, null, null, null, 0L, onSaveClick,
                    composer, 384, 240
                )
                val hintModifier = androidx.compose.foundation.layout.d_2.d(
                    androidx.compose.foundation.layout.a_2.n(emptyModifier, 0.0f, 16f, 0.0f, horizontalPadding, 5),
                    1.0f
                )
                val hint = qh.a_2.I(2131952607, composer)
                f2.b(
                    hint, hintModifier, 0L, 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null,
                    AppTypography.caption, composer, 48, 0, 65020
                )
                A_2.w(composer, false, true, false, false)
                A_2.w(composer, false, true, false, false)
                A_2.w(composer, false, true, false, false)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = Fb.i_2(
                    likedBooksState, hasBooksToSaveState, itemContent, onBookClick, onSave, onDismissDialog,
                    changed, 3
                )
            }
        }

        /**
         * Shows the DalroRel content under ThemeKt.ProvideTheme with false, after registering the
         * tracker effect and collecting likedBooks and hasBooksToSave through p_2.w. When defaults
         * bit 1 is set, the view model is created here from the owner given by a2.b_2.a, through
         * byteSwap and Sg.a_2.X. Otherwise viewModel must be non-null, because the !! below throws
         * on null.
         */
        @JvmStatic
        fun DalroRelScreen(
            viewModel: DalroRelViewModel?,
            tracker: ScreenTracker?,
            onClose: Qg.a_2<*>,
            composer: o,
            changed: Int,
            defaults: Int
        ) {
            composer.Y(827746795)
            var currentViewModel = viewModel
            if ((defaults and 1) != 0) {
                composer.X(1890788296)
                val owner = a2.b_2.a(composer)
                if (owner == null) {
                    throw IllegalStateException(
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString()
                    )
                }
                val factory = byteSwap(owner, composer)
                composer.X(1729797275)
                // Creation extras come from the owner when it implements
                // HasDefaultViewModelProviderFactory, and are Z1.a_2.b otherwise. In that second
                // case byteSwap has also returned null for the factory.
                val extras: Z1.b_2 = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    Z1.a_2.b
                }
                val created: ViewModel = Sg.a_2.X(DalroRelViewModel::class.java, owner, factory, extras, composer)
                composer.u(false)
                composer.u(false)
                currentViewModel = created as DalroRelViewModel
            }
            g9.t_2.c(Jb.D_2(tracker, 9), composer, 0)
            val likedBooks = p_2.w(currentViewModel!!.likedBooks, composer)
            val hasBooksToSave = p_2.w(currentViewModel.hasBooksToSave, composer)
            ThemeKt.ProvideTheme(
                false,
                d0.h_2.b(
                    composer, 1989947753,
                    dalrorel.j0_2(likedBooks, hasBooksToSave, onClose, currentViewModel, tracker, 0)
                ),
                composer, 48, 1
            )
            val scope = composer.w()
            if (scope != null) {
                // The scope gets the resolved view model, not the argument that may be null,
                // together with the original changed and defaults.
                scope.d = D6.b_2(currentViewModel, tracker, onClose, changed, defaults, 4)
            }
        }

        /**
         * Draws a full-width, surface-colored column with a divider, a row of two half-width
         * toggle chips for sort and filter, and another divider. Defaults bit 1 picks the empty
         * modifier and bit 2 a height of 50. The other default bits only mark their slots, and the
         * values passed in are used as given.
         */
        @JvmStatic
        fun SortFilterBar(
            modifier: i0.l_2?,
            height: Float,
            filterSelected: Boolean,
            sortSelected: Boolean,
            showFilterBadge: Boolean,
            onSortClick: Qg.a_2<*>,
            onFilterClick: Qg.a_2<*>,
            composer: o,
            changed: Int,
            defaults: Int
        ) {
            composer.Y(-1466363294)
            val modifierDefault = defaults and 1
            var currentModifier = modifier
            var currentHeight = height
            var dirty: Int
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.h(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val heightDefault = defaults and 2
            if (heightDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.e(height)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.i(filterSelected)) 256 else 128)
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.i(sortSelected)) 2048 else 1024)
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (composer.i(showFilterBadge)) 16384 else 8192)
            }
            if ((defaults and 0x20) != 0) {
                dirty = dirty or 196608
            } else if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (composer.j(onSortClick)) 131072 else 65536)
            }
            if ((defaults and 0x40) != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composer.j(onFilterClick)) 1048576 else 524288)
            }
            // 599186, which is 0x92492, under mask 0x2db6db is the seven-slot skip test.
            if ((0x2db6db and dirty) == 599186 && composer.D()) {
                composer.R()
            } else {
                val emptyModifier = i_2.b
                if (modifierDefault != 0) {
                    currentModifier = emptyModifier
                }
                // The default height of 50 is applied only when the body runs. On a skipped pass
                // currentHeight keeps the argument.
                currentHeight = if (heightDefault != 0) 50f else currentHeight
                val barModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.d(currentModifier, 1.0f),
                    AppTheme.colors(composer).surface, E_2.a
                )
                composer.X(-483455358)
                val columnPolicy = E.y_2.a(E.m_2.c, i0.a_2.n, composer)
                composer.X(-1323940314)
                val columnHash = composer.P
                val columnLocals = composer.q()
                val nodeFactory = D0.i_2.b
                val columnContent = b0_2.i(barModifier)
                val applier = composer.a
                if (applier !is V.d_2<*>) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                val setMeasurePolicy = D0.i_2.e
                p_2.X(setMeasurePolicy, composer, columnPolicy)
                val setLocalMap = D0.i_2.d
                p_2.X(setLocalMap, composer, columnLocals)
                val setCompositeKeyHash = D0.i_2.f
                if (composer.O || composer.M() != columnHash) {
                    A_2.s(columnHash, composer, columnHash, setCompositeKeyHash)
                }
                A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
                Zc.e_2.b(0.0f, 0, 7, 0L, composer, null)
                val rowModifier = androidx.compose.foundation.layout.d_2.d(
                    androidx.compose.foundation.layout.d_2.e(emptyModifier, currentHeight), 1.0f
                )
                val spaceBetween = E.m_2.e
                val centerVertically = i0.a_2.l
                composer.X(693286680)
                val rowPolicy = m0_2.a(spaceBetween, centerVertically, composer)
                composer.X(-1323940314)
                val rowHash = composer.P
                val rowLocals = composer.q()
                val rowContent = b0_2.i(rowModifier)
                if (applier !is V.d_2<*>) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                p_2.X(setMeasurePolicy, composer, rowPolicy)
                p_2.X(setLocalMap, composer, rowLocals)
                if (composer.O || composer.M() != rowHash) {
                    A_2.s(rowHash, composer, rowHash, setCompositeKeyHash)
                }
                A_2.t(0, rowContent, v0_2(composer), composer, 2058660585)
                val rowScope = E.o0_2.a_3
                val sortLabel = qh.a_2.I(2131952288, composer)
                val fillHeight = androidx.compose.foundation.layout.d_2.c(emptyModifier, 1.0f)
                val buttonPadding = 8f
                val sortModifier = rowScope.a(
                    M_2.r(
                        androidx.compose.foundation.layout.a_2.n(fillHeight, buttonPadding, 0.0f, 0.0f, 0.0f, 14),
                        "sort-button"
                    ),
                    0.5f, true
                )
                composer.X(619416554)
                // The sort semantics object X6.h_2(1, sortLabel, sortSelected) is rebuilt when the
                // sortSelected slot reads 4, which is 2048 at 0x1c00, or when h reports a new
                // label. The filter semantics below check slot 0x380 for 256 instead.
                val sortSemanticsChanged = ((dirty and 0x1c00) == 2048) or composer.h(sortLabel)
                var sortSemanticsObj = composer.M()
                val empty = k_2.a
                if (sortSemanticsChanged || sortSemanticsObj === empty) {
                    sortSemanticsObj = X6.h_2(1, sortLabel, sortSelected)
                    composer.j0(sortSemanticsObj)
                }
                val sortSemantics = sortSemanticsObj as Qg.l_2<*, *>
                composer.u(false)
                val sortButtonModifier = J0.m_2.b(sortModifier, true, sortSemantics)
                composer.X(619425603)
                // The components.h_2 click wrappers are rebuilt only when the callback's slot
                // reads 4. That is 131072 at 0x70000 for onSortClick and 1048576 at 0x380000 for
                // onFilterClick.
                val sortClickChanged = (dirty and 0x70000) == 131072
                var sortClickObj = composer.M()
                if (sortClickChanged || sortClickObj === empty) {
                    sortClickObj = components.h_2(onSortClick, 17)
                    composer.j0(sortClickObj)
                }
                val onSort = sortClickObj as Qg.a_2<*>
                composer.u(false)
                // dirty shl 3 moves sortSelected from 0x1c00 to 0xe000, ToggleChip's
                // fifth-argument slot. The filter chip gets filterSelected from 0x380 into the
                // same slot with shl 6. Only the filter chip passes a badge lambda, built from
                // showFilterBadge.
                Buttons.ToggleChip(
                    sortButtonModifier, 2131231435, 0L, sortLabel, sortSelected, onSort, null, composer,
                    dirty shl 3 and 0xe000, 68
                )
                val filterLabel = qh.a_2.I(2131952207, composer)
                val filterModifier = rowScope.a(
                    M_2.r(
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.d_2.c(emptyModifier, 1.0f),
                            0.0f, 0.0f, buttonPadding, 0.0f, 11
                        ),
                        "filter-button"
                    ),
                    0.5f, true
                )
                composer.X(619440622)
                val filterSemanticsChanged = composer.h(filterLabel) or ((dirty and 0x380) == 256)
                var filterSemanticsObj = composer.M()
                if (filterSemanticsChanged || filterSemanticsObj === empty) {
                    filterSemanticsObj = X6.h_2(2, filterLabel, filterSelected)
                    composer.j0(filterSemanticsObj)
                }
                val filterSemantics = filterSemanticsObj as Qg.l_2<*, *>
                composer.u(false)
                val filterButtonModifier = J0.m_2.b(filterModifier, true, filterSemantics)
                composer.X(619450757)
                val filterClickChanged = (dirty and 0x380000) == 1048576
                var filterClickObj = composer.M()
                if (filterClickChanged || filterClickObj === empty) {
                    filterClickObj = components.h_2(onFilterClick, 18)
                    composer.j0(filterClickObj)
                }
                val onFilter = filterClickObj as Qg.a_2<*>
                composer.u(false)
                Buttons.ToggleChip(
                    filterButtonModifier, 2131231165, 0L, filterLabel, filterSelected, onFilter,
                    d0.h_2.b(composer, -1107467210, f9.m_2(showFilterBadge)), composer,
                    dirty shl 6 and 0xe000 or 0x180000, 4
                )
                A_2.w(composer, false, true, false, false)
                Zc.e_2.b(0.0f, 0, 7, 0L, composer, null)
                A_2.w(composer, false, true, false, false)
            }
            // The scope receives currentHeight. That is 50 after a body pass with defaults bit 2
            // set, and the raw argument after a skipped pass.
            val scope = composer.w()
            if (scope != null) {
                scope.d = components.F_2(
                    currentModifier, currentHeight, filterSelected, sortSelected, showFilterBadge, onSortClick,
                    onFilterClick, changed, defaults
                )
            }
        }

        /**
         * Emits one divider through Zc.e_2.b, with Fb.f_2.a(composer) as its fourth argument. It
         * skips when changed is 0 and D() is true.
         */
        @JvmStatic
        fun SectionDivider(changed: Int, composer: o) {
            composer.Y(2060267839)
            if (changed == 0 && composer.D()) {
                composer.R()
            } else {
                Zc.e_2.b(0.0f, 0, 5, Fb.f_2.a(composer), composer, null)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = G6.j_2(changed, 2)
            }
        }

        /**
         * Packs first into the high 32 bits and second into the low 32 bits of a Long, using their
         * raw IEEE-754 bits, so NaN bit patterns are kept. For example, 1.0f and 2.0f give
         * 0x3F80000040000000.
         */
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            val high = java.lang.Float.floatToRawIntBits(first).toLong()
            // The mask with 0xffffffffL is needed because toLong sign-extends. -1.0f has bits
            // 0xBF800000, which would become 0xFFFFFFFFBF800000 and overwrite the high half
            // through or without the mask.
            val packed = java.lang.Float.floatToRawIntBits(second).toLong() and 0xffffffffL or (high shl 32)
            val unspecified = Y0.p_2.c
            return packed
        }

        /**
         * Reads the marker written by writeNullableParcelable. Any nonzero marker makes creator
         * read the object from the following Parcel data; 0 returns null and reads nothing more.
         */
        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            return if (parcel.readInt() != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }

        /**
         * Emits one layout node with the c1.f_2.b measure policy around content. It uses the empty
         * modifier when defaults bit 1 is set.
         */
        @JvmStatic
        fun SimpleContainer(modifier: i0.l_2?, content: Qg.p_2<*, *, *>, composer: o, changed: Int, defaults: Int) {
            composer.Y(-1177876616)
            val modifierDefault = defaults and 1
            var currentModifier = modifier
            var dirty: Int
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.h(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.j(content)) 32 else 16)
            }
            if ((dirty and 0x5b) == 18 && composer.D()) {
                composer.R()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = i_2.b
                }
                val measurePolicy = c1.f_2.b
                composer.X(-1323940314)
                val layoutHash = composer.P
                val layoutLocals = composer.q()
                val nodeFactory = D0.i_2.b
                val layoutContent = b0_2.i(currentModifier)
                // contentFlags ends up carrying only content's slot. dirty shr 3 and 0xe moves it
                // from 0x70 to 0xe, shl 9 and 0x1c00 keeps only that part at 0x1c00, and the later
                // shr 9 and 0xe brings it back. For example, a changed content (32) arrives at
                // A_2.r as 4, and the modifier bits and 0x180 are masked away.
                val contentFlags = ((dirty shl 3 and 0x70) or (dirty shr 3 and 0xe or 0x180)) shl 9 and 0x1c00 or 6
                if (composer.a !is V.d_2<*>) {
                    p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.m0()
                }
                p_2.X(D0.i_2.e, composer, measurePolicy)
                p_2.X(D0.i_2.d, composer, layoutLocals)
                val setCompositeKeyHash = D0.i_2.f
                if (composer.O || composer.M() != layoutHash) {
                    A_2.s(layoutHash, composer, layoutHash, setCompositeKeyHash)
                }
                A_2.t(0, layoutContent, v0_2(composer), composer, 2058660585)
                A_2.r(contentFlags shr 9 and 0xe, content, composer, false, true)
                composer.u(false)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = Z_2(currentModifier, content, changed, defaults, 2)
            }
        }

        /**
         * Returns the first entry of Update.ALL whose type equals the integer data.c gives for
         * "type", with -1 as the other argument. If several entries share a type, the earliest
         * wins. No match, including an empty ALL, throws IllegalArgumentException with a message
         * built by nf.e_2.j.
         */
        @JvmStatic
        fun readUpdate(data: V3.h_2): Update {
            val type = data.c("type", -1)
            val iterator = Update.ALL.iterator()
            var candidate: Any?
            do {
                if (!iterator.hasNext()) {
                    candidate = null
                    break
                }
                candidate = iterator.next()
            } while ((candidate as Update).type != type)
            val update = candidate as Update?
            if (update == null) {
                throw IllegalArgumentException(nf.e_2.j(type, "Couldn't find Update matching "))
            }
            return update
        }
    }

    /**
     * Subclasses supply the horizontal clamp for a view and a proposed left. None of the companion
     * functions above call any of the instance members.
     */
    abstract fun clampViewPositionHorizontal(view: View, left: Int): Int

    /**
     * Returns 0 for any view unless overridden. The vertical counterpart below takes no view at
     * all.
     */
    open fun getViewHorizontalDragRange(view: View): Int = 0

    open fun getViewVerticalDragRange(): Int = 0

    open fun onViewCaptured(view: View, pointerId: Int) {}

    abstract fun onViewDragStateChanged(state: Int)

    abstract fun onViewPositionChanged(view: View, left: Int, top: Int)

    abstract fun onViewReleased(view: View, xVelocity: Float, yVelocity: Float)

    /**
     * Takes two d1.f_2 values, while onEdgeTouchedThread below pairs one d1.f_2 with a Thread.
     */
    abstract fun onEdgeDragStarted(waiter: d1.f_2, next: d1.f_2)

    abstract fun onEdgeTouchedThread(waiter: d1.f_2, thread: Thread)

    abstract fun tryCaptureView(view: View, pointerId: Int): Boolean

    /**
     * The three canDrop functions all take a d1.g_2 first argument. They differ only in the expect
     * and update types: d1.c here, then Any? and d1.f_2 below.
     */
    abstract fun canDropItems(future: d1.g_2<*>, expect: d1.c, update: d1.c): Boolean

    abstract fun canDropOnTarget(future: d1.g_2<*>, expect: Any?, update: Any?): Boolean

    abstract fun canDropBetween(future: d1.g_2<*>, expect: d1.f_2, update: d1.f_2): Boolean

    abstract fun clampViewPositionVertical(view: View, top: Int): Int
}
