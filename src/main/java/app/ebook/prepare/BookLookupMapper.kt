/*
 * Turns a nullable key string into a mapped form of the download status from
 * owner.downloadManager. The mode picks the mapping function, and a null key gives null.
 */
package app.ebook.prepare

import app.dispatch.CallbackDispatcher
import app.download.DownloadMapperLambda
import app.util.AppUtils
import kotlin.jvm.internal.Ref

class BookLookupMapper(
    private val owner: QuaneNexViewModel,
    private val mode: Int,
) : Function1<String?, Any?> {
    override fun invoke(p1: String?): Any? = when (mode) {
        0 -> if (p1 != null) AppUtils.mapLiveData(owner.downloadManager.observeDownloadStatus(p1), DownloadMapperLambda(11)) else null
        else -> if (p1 != null) {
            // A new empty holder is made on each call, so separate calls never share it.
            val result: Ref.ObjectRef<Any> = Ref.ObjectRef()
            AppUtils.mapLiveData(owner.downloadManager.observeDownloadStatus(p1), CallbackDispatcher(result, 12))
        } else {
            null
        }
    }
}
