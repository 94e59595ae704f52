/*
 * Wraps a Context and uses it to load typefaces, build the k_2 component, turn filter and sort
 * choices into localized strings and fetch a logger. Both typeface paths pass the loaded typeface,
 * font.d and the context to Zc.e_2.R. With the no-argument constructor the context stays null:
 * methods using context!! then throw NullPointerException, and buildComponent throws
 * IllegalStateException.
 */
package app.fonts

import Hc.k_2
import Hc.n
import Hc.v_2
import Hd.L_2
import Hd.o0_2
import Q0.F_2
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import filters.FilterType
import filters.LengthFilter
import filters.PriceFilter
import filters.RatingsRange
import filters.SortOption
import kd.B_2
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.suspendCancellableCoroutine

class FontLoader {
    var context: Context? = null

    constructor()

    constructor(context: Context, mode: Int) {
        // Mode 2 keeps the application context and mode 3 keeps the given context. Any other mode
        // passes the context to B_2.h and then stores it unchanged.
        when (mode) {
            2 -> this.context = context.applicationContext
            3 -> this.context = context
            else -> {
                B_2.h(context)
                this.context = context
            }
        }
    }

    /**
     * Loads [font] through a font callback and suspends until the callback reports back.
     */
    suspend fun loadTypefaceAsync(font: F_2): Typeface? {
        if (font !is F_2) {
            throw IllegalArgumentException("Unknown font type: $font")
        }
        val typeface = suspendCancellableCoroutine { continuation ->
            val resourceId = font.a
            val callback = Q0.b_2(continuation, font)
            val context = context!!
            // A restricted context reports -4 to the callback at once, without starting the
            // resource load.
            if (context.isRestricted) {
                callback.a(-4)
            } else {
                o1.n.b(context, resourceId, TypedValue(), 0, callback, false, false)
            }
        }
        return Zc.e_2.R(typeface as Typeface, font.d, context!!)
    }

    /**
     * Builds the component from the current context.
     */
    fun buildComponent(): k_2 {
        val context = context ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = k_2()
        // Order matters: each provider is built from fields set just before it, so c precedes d
        // and e, and e precedes f. The one sharedProvider instance fills every slot that takes it,
        // including several in first, second and third.
        component.b = Jc.a_2.a(n.a)
        val contextProvider = Mc.d_2(context, 2)
        component.c = contextProvider
        val contextFactory = Ic.e_2(contextProvider)
        component.d = Jc.a_2.a(Ic.g_2(contextProvider, contextFactory))
        val componentContext = component.c
        component.e = Ic.e_2(componentContext as Cg.a_2)
        val derivedProvider = Jc.a_2.a(Mc.d_2(componentContext, 1))
        val sharedProvider = Jc.a_2.a(v_2(component.e, derivedProvider))
        component.f = sharedProvider
        val emptyProvider = Mc.d_2()
        val contextForScheduling = component.c
        val scheduling = Mc.e_2(contextForScheduling, sharedProvider, emptyProvider)
        val executorProvider = component.b
        val factoryProvider = component.d
        val first = v_2(executorProvider, factoryProvider, scheduling, sharedProvider, sharedProvider)
        val second = Nc.j_2(contextForScheduling, factoryProvider, sharedProvider, scheduling, executorProvider, sharedProvider, sharedProvider)
        val third = Mc.e_2(executorProvider, sharedProvider, scheduling, sharedProvider)
        component.g = Jc.a_2.a(v_2(first, second, third))
        return component
    }

    fun getSortLabel(sortField: SortOption): String {
        val context = context
        // Labels follow enum ordinals, so reordering SortOption constants changes the string
        // shown. Any ordinal above 3 throws NoWhenBranchMatchedException.
        return when (sortField.ordinal) {
            0 -> context!!.getString(2131952165)
            1 -> context!!.getString(2131952203)
            2 -> context!!.getString(2131952296)
            3 -> context!!.getString(2131952800)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun getFilterLabel(filter: FilterType): String {
        val context = context
        // FilterType ordinals 0 to 4 map to labels; anything else throws.
        return when (filter.ordinal) {
            0 -> context!!.getString(2131952822)
            1 -> context!!.getString(2131952609)
            2 -> context!!.getString(2131952153)
            3 -> context!!.getString(2131952812)
            4 -> context!!.getString(2131952611)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun getFilterKeyLabel(key: String): String {
        val context = context
        // Unknown keys return an empty string instead of throwing, unlike the ordinal-based
        // methods.
        return when (key) {
            "language" -> context!!.getString(2131952220)
            "format" -> context!!.getString(2131952171)
            "rating" -> context!!.getString(2131952174)
            "category" -> context!!.getString(2131952179)
            "other" -> context!!.getString(2131952247)
            "audioduration" -> context!!.getString(2131952172)
            "contenttypetag" -> context!!.getString(2131952168)
            else -> {
                ""
            }
        }
    }

    fun getPriceLabel(price: PriceFilter): String {
        val context = context

        return when (price.ordinal) {
            0 -> context!!.getString(2131952162)
            1 -> context!!.getString(2131952201)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun getLengthLabel(length: LengthFilter): String {
        // Only ordinal 0 has a label; any other LengthFilter constant throws.
        return when (length.ordinal) {
            0 -> {
                context!!.getString(2131951828)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun getRatingsRangeLabel(ratingsRange: RatingsRange): String {
        val context = context
        return when (ratingsRange.ordinal) {
            0 -> context!!.getString(2131952140)
            1 ->
                context!!.getString(2131952141)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Loads [font] synchronously. With the optional loading strategy a failed load yields a null typeface.
     */
    fun createTypeface(font: F_2): Typeface? {
        var typeface: Typeface? = null
        if (font is F_2) {
            val loadingStrategy = font.e
            val context = context
            val loaded: Typeface?
            if (Sg.a_2.z(loadingStrategy, 0)) {
                loaded = o1.n.a(context, font.a)!!
            } else {
                if (!Sg.a_2.z(loadingStrategy, 1)) {
                    if (Sg.a_2.z(loadingStrategy, 2)) {
                        throw UnsupportedOperationException("Unsupported Async font load path")
                    }
                    throw IllegalArgumentException("Unknown loading type " + Sg.a_2.W(font.e))
                }
                loaded = runCatching { o1.n.a(context, font.a)!! }.getOrNull()
            }
            // A null typeface from strategy 1 is still passed to Zc.e_2.R, and its result is
            // returned.
            typeface = Zc.e_2.R(loaded, font.d, context!!)
        }
        return typeface
    }

    fun getLogger(): L_2 {
        // Takes the j field of the instance o0_2.a returns for this context. Unlike the other
        // methods, the context is not asserted non-null here.
        val logger = o0_2.a(context, null, null).j
        o0_2.e(logger)
        return logger
    }
}
