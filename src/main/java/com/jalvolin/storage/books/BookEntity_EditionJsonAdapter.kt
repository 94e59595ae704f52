package com.jalvolin.storage.books

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

@Suppress("unused", "UNCHECKED_CAST", "SpreadOperator", "LocalVariableName")
class BookEntity_EditionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookEntity.Edition>() {
  @Volatile
  private var constructorRef: Constructor<BookEntity.Edition>? = null

  /**
   * Each name's position fixes the index selectName returns, so this list must stay in step with
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isbn", "format", "published",
      "availableFrom", "jalvoLinUnpublishDate", "copyrightOwners", "contributors",
      "previewEnabled", "publisher", "singleSalesInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "isbn")

  private val formatAdapter: JsonAdapter<BookEntity.Edition.Format> =
      moshi.adapter(BookEntity.Edition.Format::class.java, emptySet(), "format")

  /**
   * One adapter serves published, availableFrom and jalvoLinUnpublishDate, so all three share one
   * DateTime encoding.
   */
  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "published")

  private val listOfCopyrightOwnerAdapter:
      JsonAdapter<List<BookEntity.CopyrightOwner>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, BookEntity.CopyrightOwner::class.java),
      emptySet(), "copyrightOwners")

  private val listOfContributorAdapter: JsonAdapter<List<BookEntity.Contributor>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BookEntity.Contributor::class.java),
      emptySet(), "contributors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
  emptySet(), "previewEnabled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "publisher")

  private val nullableSingleSalesInfoAdapter: JsonAdapter<BookEntity.SingleSalesInfo?> =
      moshi.adapter(BookEntity.SingleSalesInfo::class.java, emptySet(), "singleSalesInfo")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BookEntity.Edition").append(')') }

  override fun fromJson(reader: JsonReader): BookEntity.Edition {
    var isbn: String? = null
    var format: BookEntity.Edition.Format? = null
    var published: DateTime? = null
    var availableFrom: DateTime? = null
    var jalvoLinUnpublishDate: DateTime? = null
    var copyrightOwners: List<BookEntity.CopyrightOwner>? = null
    var contributors: List<BookEntity.Contributor>? = null
    // previewEnabled starts as false rather than null because the reflective path passes it to a
    // primitive boolean parameter, where null would make newInstance fail; the synthetic
    // constructor then replaces the placeholder with the declared default.
    var previewEnabled: Boolean? = false
    var publisher: String? = null
    var singleSalesInfo: BookEntity.SingleSalesInfo? = null
    // Bit 7 is cleared once previewEnabled has been read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isbn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isbn", "isbn",
            reader)
        1 -> format = formatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format",
            "format", reader)
        2 -> published = nullableDateTimeAdapter.fromJson(reader)
        3 -> availableFrom = nullableDateTimeAdapter.fromJson(reader)
        4 -> jalvoLinUnpublishDate = nullableDateTimeAdapter.fromJson(reader)
        5 -> copyrightOwners = listOfCopyrightOwnerAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("copyrightOwners", "copyrightOwners", reader)
        6 -> contributors = listOfContributorAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("contributors", "contributors", reader)
        7 -> {
          previewEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "previewEnabled", "previewEnabled", reader)
          // 0xffffff7f is -129, so -1 and -129 gives -129; if the key repeats, clearing the same
          // bit again leaves the mask unchanged.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> publisher = nullableStringAdapter.fromJson(reader)
        9 -> singleSalesInfo = nullableSingleSalesInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 equals -129 only when previewEnabled was read, so the direct constructor call is used
    // exactly when no default is needed.
    if (mask0 == 0xffffff7f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BookEntity.Edition(
          isbn = isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
          format = format ?: throw Util.missingProperty("format", "format", reader),
          published = published,
          availableFrom = availableFrom,
          jalvoLinUnpublishDate = jalvoLinUnpublishDate,
          copyrightOwners = copyrightOwners ?: throw Util.missingProperty("copyrightOwners",
              "copyrightOwners", reader),
          contributors = contributors ?: throw Util.missingProperty("contributors", "contributors",
              reader),
          previewEnabled = previewEnabled as Boolean,
          publisher = publisher,
          singleSalesInfo = singleSalesInfo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<BookEntity.Edition> = this.constructorRef ?:
          BookEntity.Edition::class.java.getDeclaredConstructor(String::class.java,
          BookEntity.Edition.Format::class.java, DateTime::class.java, DateTime::class.java,
          DateTime::class.java, List::class.java, List::class.java,
          Boolean::class.javaPrimitiveType, String::class.java,
          BookEntity.SingleSalesInfo::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing mask0, which is still -1 here, makes the synthetic constructor substitute the
      // declared previewEnabled default for the false placeholder; the required values are checked
      // while the arguments are built, so a missing isbn throws before the constructor is invoked.
      return localConstructor.newInstance(
          isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
          format ?: throw Util.missingProperty("format", "format", reader),
          published,
          availableFrom,
          jalvoLinUnpublishDate,
          copyrightOwners ?: throw Util.missingProperty("copyrightOwners", "copyrightOwners",
              reader),
          contributors ?: throw Util.missingProperty("contributors", "contributors", reader),
          previewEnabled,
          publisher,
          singleSalesInfo,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookEntity.Edition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isbn")
    stringAdapter.toJson(writer, value_.isbn)
    writer.name("format")
    formatAdapter.toJson(writer, value_.format)
    writer.name("published")
    nullableDateTimeAdapter.toJson(writer, value_.published)
    writer.name("availableFrom")
    nullableDateTimeAdapter.toJson(writer, value_.availableFrom)
    writer.name("jalvoLinUnpublishDate")
    nullableDateTimeAdapter.toJson(writer, value_.jalvoLinUnpublishDate)
    writer.name("copyrightOwners")
    listOfCopyrightOwnerAdapter.toJson(writer, value_.copyrightOwners)
    writer.name("contributors")
    listOfContributorAdapter.toJson(writer, value_.contributors)
    writer.name("previewEnabled")
    booleanAdapter.toJson(writer, value_.previewEnabled)
    writer.name("publisher")
    // A null publisher goes through the null-safe String adapter as a JSON null, which the writer
    // drops together with its key unless it serializes nulls.
    nullableStringAdapter.toJson(writer, value_.publisher)
    writer.name("singleSalesInfo")
    nullableSingleSalesInfoAdapter.toJson(writer, value_.singleSalesInfo)
    writer.endObject()
  }
}
