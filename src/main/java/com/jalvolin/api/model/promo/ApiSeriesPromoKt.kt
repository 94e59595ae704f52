/*
 * Implements zzed by returning what zzc() yields on the zzpi.zza.zzb.zza() result cast to zzpj,
 * and offers a shared INSTANCE plus a ClassLoader helper that looks up a class by name.
 */
package com.jalvolin.api.model.promo

import com.google.android.gms.internal.measurement.zzpi
import com.google.android.gms.internal.measurement.zzpj
import com.google.android.gms.measurement.internal.zzed
import com.google.android.gms.measurement.internal.zzeh

class ApiSeriesPromoKt : zzed {
    override fun zza(): Any? {
        val flagList: List<*>? = zzeh.zzaI
        return (zzpi.zza.zzb.zza() as zzpj).zzc()
    }

    companion object {
        @JvmField
        val INSTANCE: ApiSeriesPromoKt = ApiSeriesPromoKt()

        @JvmStatic
        fun ClassLoader.tryLoadClass(
            fqName: String,
        ): Class<*>? =
            try {
                // Passing false loads the class without running its static initializers; a missing
                // class yields null instead of an exception.
                Class.forName(fqName, false, this)
            } catch (e: ClassNotFoundException) {
                null
            }
    }
}
