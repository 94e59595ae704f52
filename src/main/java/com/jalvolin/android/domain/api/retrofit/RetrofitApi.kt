/*
 * Builds a BBApi implementation with Retrofit on a given base URL. A Gson instance with custom
 * adapters for dates, book models, lists, history, saved books and tracking payloads converts
 * bodies, and RxJava 2 call adapters are registered. Every HTTP call goes through a lazily
 * resolved OkHttpClient.
 */
package com.jalvolin.android.domain.api.retrofit

import com.jalvolin.android.api.converters.JalvoLinTrackingDTOSerializer
import com.jalvolin.android.api.converters.BookListDeserializer
import com.jalvolin.android.api.converters.BookModelDeserializer
import com.jalvolin.android.api.converters.DateTimeTypeConverter
import com.jalvolin.android.api.converters.MarkedAsReadConverter
import com.jalvolin.android.api.converters.MyHistoryDeserializer
import com.jalvolin.android.api.converters.MySavedBooksDeserializer
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.domain.api.BBApi
import com.jalvolin.android.domain.booklist.model.BookList
import com.jalvolin.android.domain.markasread.model.ReadBooksList
import com.jalvolin.android.domain.mybooks.model.MySavedBooks
import com.jalvolin.android.domain.myhistory.model.MyHistory
import com.jalvolin.android.domain.tracking.JalvoLinTrackingDTO
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.DateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitApi(baseUrl: String, httpClient: Lazy<OkHttpClient>) {

  /**
   * A slash is appended because Retrofit rejects a base URL whose path doesn't end in one.
   * HttpUrl.parse returns null for an unparseable string, so a malformed baseUrl fails here at
   * construction through the !! operator.
   */
  val client: BBApi = createInstance(HttpUrl.parse("$baseUrl/")!!, httpClient)
  /**
   * The call factory reads httpClient.value on each request, so the OkHttpClient is first created
   * by the first call rather than by this constructor.
   */
  private fun createInstance(
    baseUrl: HttpUrl,
    httpClient: Lazy<OkHttpClient>,
  ): BBApi =
    Retrofit
      .Builder()
      .addConverterFactory(GsonConverterFactory.create(gson))
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .baseUrl(baseUrl)
      .callFactory { request: Request -> httpClient.value.newCall(request) }
      .build()
      .create(BBApi::class.java)

  /**
   * This is a getter with no backing field, so the client initializer above can read it even
   * though it is declared later. Each read builds a new Gson.
   */
  private val gson: Gson
    get() =
      GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter())
        .registerTypeAdapter(BookModel::class.java, BookModelDeserializer())
        .registerTypeAdapter(
          JalvoLinTrackingDTO::class.java,
          JalvoLinTrackingDTOSerializer())
        .registerTypeAdapter(BookList::class.java, BookListDeserializer())
        .registerTypeAdapter(ReadBooksList::class.java, MarkedAsReadConverter())
        .registerTypeAdapter(MyHistory::class.java, MyHistoryDeserializer())
        .registerTypeAdapter(MySavedBooks::class.java, MySavedBooksDeserializer())
        .create()
}
