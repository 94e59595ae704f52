package com.jalvolin.userbooks.db

import com.google.android.gms.internal.measurement.zzih
import com.google.android.gms.internal.measurement.zzii
import com.google.android.gms.internal.measurement.zzij
import java.io.Serializable

/**
 * Wraps [value] unless it is already wrapped; serializable values get the serializable wrapper.
 *
 * @param value the [zzih] to wrap
 * @return a wrapped [zzih].
 */
fun wrapSerializable(value: zzih): zzih = when {
    // This check comes first, so an already-wrapped value that is also Serializable is returned as
    // is instead of being wrapped again.
    value is zzij || value is zzii -> value
    value is Serializable -> zzii(value)
    else -> zzij(value)
}
