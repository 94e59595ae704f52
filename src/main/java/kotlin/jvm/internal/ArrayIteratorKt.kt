package kotlin.jvm.internal

import com.jalvolin.domain.FetchFailure

import com.jalvolin.domain.FetchSuccess

import com.google.android.gms.internal.measurement.zzpi
import com.google.android.gms.internal.measurement.zzpj
import com.google.android.gms.measurement.internal.zzed
import com.google.android.gms.measurement.internal.zzeh
import java.lang.reflect.Type
import kotlin.Unit
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber
import com.jalvolin.domain.FetchResult

object ArrayIteratorKt : zzed {

    /**
     * Returns an iterator over the elements of the given array.
     *
     * @param array An array to wrap in an iterator.
     */
    @JvmStatic
    fun <T> iterator(array: Array<T>): ArrayIterator<T> = ArrayIterator(array)

    /**
     * Maps a Retrofit response to a [FetchResult]. A successful response without a body
     * is mapped to [Unit] when the expected type is [Void]; everything else becomes a failure.
     */
    @JvmStatic
    fun Response<*>.toFetchResult(successType: Type): FetchResult<*> {
        if (isSuccessful) {
            val body = body()
            if (body != null) {
                return FetchSuccess(body)
            }
            // A successful response with no body counts as success only when the caller expects
            // Void; any other empty success falls through and becomes a Failure like an HTTP
            // error.
            if (successType == Void::class.java) {
                Timber.w(
                    Exception("VoidFetchResult"),
                    "FetchResult used with Void return type. Mapping to Unit instead. $this"
                )
                return FetchSuccess(Unit)
            }
        }
        // Built from the whole response, so the Failure carries the status code.
        val e = HttpException(this)
        val code = code()
        // 404 and 410 are expected failures and are not logged
        if (!(code == 404 || code == 410)) {
            Timber.w(e, "Request failed")
        }
        // Every failed response ends here, whether or not it was logged.
        return FetchFailure(e)
    }

    override fun zza(): Any? {
        // Reading zzaI makes sure zzeh is initialised first
        zzeh.zzaI
        return (zzpi.zza.zzb.zza() as zzpj).zzb()
    }
}
