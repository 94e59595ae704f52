/*
 * Implements zzed as a singleton whose zza returns the result of zzpc.zza.zza().zzd().
 */
package com.jalvolin.api.di

import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.measurement.internal.zzed
import com.google.android.gms.measurement.internal.zzeh

object ApiModule : zzed {
    override fun zza(): Any? {
        val list = zzeh.zzaI
        return zzpc.zza.zza().zzd()
    }
}
