/*
 * Stateless helpers: fixed number-to-name tables, string building onto new or given builders,
 * spacer and group emission through a Composer, JSON write steps, null checks that throw, and
 * fixed lists of exception handlers and dispatcher factories. No method here calls another or
 * keeps state. Methods that take a StringBuilder, map, JsonWriter or Composer change that
 * argument, so several calls on the same one take effect in the order they are made.
 */
package app.api3

import androidx.compose.foundation.layout.d_2
import coroutines.ExceptionHandler
import dispatchers.DispatcherFactory
import handlers.ExtraExceptionHandler
import java.util.Arrays
import java.util.HashMap
import java.util.ServiceConfigurationError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlinx.coroutines.android.AndroidDispatcherFactory
import kotlinx.coroutines.android.AndroidExceptionPreHandler
import kotlinx.coroutines.test.internal.TestMainDispatcherFactory
import logging.Logger
import resources.StringResources
import runtime.Composer
import strings.Strings
import ui.Modifier
import ui.ModifierCompanion
import widgets.SpacerComposable

object ComposeUtils {
    /**
     * Only the codes 1 to 9 have names, for example 7 gives "CENTER"; there is no entry for 0.
     */
    fun alignmentToString(value: Int): String = when(value) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> null!!
    }

    /**
     * Unmatched codes return the four-letter text "null", not a null reference, so 9 gives "null".
     */
    fun dimensionTypeToString(value: Int): String = when(value) {
        1 -> "UNKNOWN"
        2 -> "HORIZONTAL_DIMENSION"
        3 -> "VERTICAL_DIMENSION"
        4 -> "LEFT"
        5 -> "RIGHT"
        6 -> "TOP"
        7 -> "BOTTOM"
        8 -> "BASELINE"
        else -> "null"
    }

    fun registrationStatusToString(value: Int): String = when(value) {
        1 -> "ATTEMPT_MIGRATION"
        2 -> "NOT_GENERATED"
        3 -> "UNREGISTERED"
        4 -> "REGISTERED"
        5 -> "REGISTER_ERROR"
        else -> "null"
    }

    /**
     * Only 1 and 2 are named; 0 and every other value fall to the text "null".
     */
    fun configStatusToString(value: Int): String = when(value) {
        1 -> "OK"
        2 -> "BAD_CONFIG"
        else -> "null"
    }

    /**
     * Shifts 1 to 5 up by one, so 3 gives 4; any other input, including 0 and 6, throws instead of
     * returning.
     */
    fun remapIndex(n: Int): Int = when(n) {
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> 6
        else -> throw NullPointerException()
    }

    /** Emits a spacer sized from [modifier] and returns the modifier built from [nextModifier]. */
    fun spacerThenSize(
        modifier: ModifierCompanion,
        size: Float,
        composer: Composer,
        nextModifier: ModifierCompanion,
        nextSize: Float
    ): Modifier {
        // The spacer is emitted before the second modifier is built, and the spacer's modifier is
        // not returned.
        SpacerComposable.spacer(composer, d_2.e(modifier, size))
        return d_2.d(nextModifier, nextSize)
    }

    /**
     * Prefix comes first, so prefix "id:" with 42 gives "id:42".
     */
    fun prefixLong(value: Long, prefix: String): String {
        return StringBuilder(prefix).append(value).toString()
    }

    /** Reads a string resource inside a group started with [key]. */
    fun stringResourceInGroup(composer: Composer, key: Int, id: Int, resourceComposer: Composer, flag: Boolean): String {
        // The resource is read between startGroup and endGroup so that it falls inside the group
        // opened with key; the text is held in a local so the group can close before returning.
        composer.startGroup(key)
        val text = StringResources.stringResource(id, resourceComposer)
        composer.endGroup(flag)
        return text
    }

    fun concatPair(first: String, second: String): String {
        return StringBuilder(first).append(second).toString()
    }

    fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String): String {
        return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
    }

    /**
     * The builder is changed in place and the result is its entire contents, not just the appended
     * part: a builder holding "a" with 5 and ';' gives "a5;".
     */
    fun appendIntChar(builder: StringBuilder, value: Int, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendPair(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    /**
     * A Boolean appends as "true" or "false", so true with "," gives "true,".
     */
    fun appendBooleanString(builder: StringBuilder, value: Boolean, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendKotlinClass(factory: ReflectionFactory, javaClass: Class<*>, builder: StringBuilder): String {
        // Appends the string form of the Kotlin class object the factory returns for javaClass.
        builder.append(factory.getOrCreateKotlinClass(javaClass))
        return builder.toString()
    }

    /**
     * Returns the builder itself rather than a String so callers can keep appending; prefix "n=",
     * 7 and ";" gives a builder holding "n=7;".
     */
    fun builderWithLong(prefix: String, suffix: String, value: Long): StringBuilder {
        return StringBuilder(prefix).append(value).append(suffix)
    }

    fun builderOfThree(first: String, second: String, third: String): StringBuilder {
        return StringBuilder(first).append(second).append(third)
    }

    fun builderOfFive(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
        return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
    }

    fun builderWithMarker(prefix: String, marker: SimpleTypeMarker, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(marker).append(suffix)
    }

    /** Fixed list of exception handlers; any failure is reported as a service configuration error. */
    fun exceptionHandlers(): Iterator<ExceptionHandler> {
        try {
            // Arrays.asList gives a fixed-size list, so remove on this iterator is unsupported;
            // the Android pre-handler is always yielded first.
            return Arrays.asList<ExceptionHandler>(AndroidExceptionPreHandler(), ExtraExceptionHandler()).iterator()
        } catch (e: Throwable) {
            // The original throwable stays as the cause and its message is reused, so callers see
            // a service-loading error.
            throw ServiceConfigurationError(e.message, e)
        }
    }

    fun childFqName(identifier: String, parent: FqName, expression: String): FqName {
        val child = parent.child(Name.identifier(identifier))
        // Throws a NullPointerException naming expression if child returns null, instead of
        // passing null on.
        Intrinsics.checkNotNullExpressionValue(child, expression)
        return child
    }

    /** Writes [value] through [adapter], then the next property [name]. */
    fun writeIntThenName(value: Int, adapter: JsonAdapter<in Int>, writer: JsonWriter, name: String) {
        // The value is written before the name, which ends one property and starts the next;
        // JsonWriter.name needs the writer to be inside an object, otherwise Moshi throws.
        adapter.toJson(writer, Integer.valueOf(value))
        writer.name(name)
    }

    /** Throws a parameter-is-null exception when [flag] is 0. */
    fun throwIfParameterNull(flag: Int, paramName: String) {
        // Zero is the only value that throws; any nonzero flag returns normally.
        if (flag == 0) {
            val e = NullPointerException(Intrinsics.createParameterIsNullExceptionMessage(paramName))
            Intrinsics.sanitizeStackTrace(e, Intrinsics::class.java.name)
            throw e
        }
    }

    fun logWithInt(value: Int, message: String, tag: String) {
        Logger.log(tag, StringBuilder(message).append(value).toString())
    }

    fun putTwo(firstValue: Int, map: HashMap<in String, in Int>, firstKey: String, secondValue: Int, secondKey: String) {
        // Both keys go into the same map, so if firstKey equals secondKey the second value
        // overwrites the first.
        map.put(firstKey, firstValue)
        map.put(secondKey, secondValue)
    }

    /** Emits a spacer sized from [modifier], then closes two groups. */
    fun spacerThenEndGroups(modifier: ModifierCompanion, size: Float, composer: Composer, firstFlag: Boolean, secondFlag: Boolean) {
        SpacerComposable.spacer(composer, d_2.e(modifier, size))
        // Groups close innermost first: firstFlag goes to the group opened last, then secondFlag
        // to the one enclosing it.
        composer.endGroup(firstFlag)
        composer.endGroup(secondFlag)
    }

    /** Fails like an invalid cast unless [value] is null. */
    fun requireNullForCast(value: Any?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    fun appendFour(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    /** Writes [value] through [adapter], then the next property [name]. */
    fun writeBooleanThenName(value: Boolean, adapter: JsonAdapter<in Boolean>, writer: JsonWriter, name: String) {
        // Same order as writeIntThenName: the boxed value completes the current property before
        // the next name is opened.
        adapter.toJson(writer, java.lang.Boolean.valueOf(value))
        writer.name(name)
    }

    /** Fixed list of main dispatcher factories; any failure is reported as a service configuration error. */
    fun mainDispatcherFactories(): Iterator<DispatcherFactory> {
        try {
            // The Android factory is always yielded before the test factory, and the list cannot
            // change size.
            return Arrays.asList<DispatcherFactory>(AndroidDispatcherFactory(), TestMainDispatcherFactory()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
    }

    /** Throws a must-not-be-null exception for [expression] when [flag] is 0. */
    fun throwIfExpressionNull(flag: Int, expression: String) {
        // Only a flag of 0 throws; the message is built from expression and the fixed " must not
        // be null" text.
        if (flag == 0) {
            val e = NullPointerException(Strings.join(expression, " must not be null"))
            Intrinsics.sanitizeStackTrace(e, Intrinsics::class.java.name)
            throw e
        }
    }
}
