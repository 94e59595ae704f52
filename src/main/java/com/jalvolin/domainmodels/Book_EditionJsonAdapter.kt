package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class Book_EditionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Book.Edition>() {
  /**
   * Caches the constructor found by reflection, and is volatile so that a reference stored by one
   * thread is seen by others. Concurrent first calls may each look the constructor up and store
   * it, which only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Book.Edition>? = null

  /**
   * selectName returns the position in this list, which matches branches 0 to 9 below. The order
   * also matches the parameter types in the reflective lookup, so bit 7 of the mask refers to
   * previewEnabled, the eighth entry.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isbn", "format", "published",
      "availableFrom", "jalvoLinUnpublishDate", "copyrightOwners", "contributors", "previewEnabled",
      "publisher", "singleSalesInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "isbn")

  private val formatAdapter: JsonAdapter<Book.Edition.Format> =
      moshi.adapter(Book.Edition.Format::class.java, emptySet(), "format")

  /**
   * One adapter serves all three date fields, and each of them may be null.
   */
  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(
      DateTime::class.java, emptySet(), "published")

  private val listOfCopyrightOwnerAdapter: JsonAdapter<List<Book.CopyrightOwner>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Book.CopyrightOwner::class.java), emptySet(), "copyrightOwners")

  private val listOfContributorAdapter: JsonAdapter<List<Book.Contributor>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Book.Contributor::class.java),
      emptySet(), "contributors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "previewEnabled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "publisher")

  private val nullableSingleSalesInfoAdapter: JsonAdapter<Book.SingleSalesInfo?> =
      moshi.adapter(Book.SingleSalesInfo::class.java, emptySet(), "singleSalesInfo")

  override fun fromJson(reader: JsonReader): Book.Edition {
    // Only a placeholder: when the key is absent, the mask-taking constructor ignores this value
    // and uses the declared default. mask0 starts at -1, with all 32 bits set.
    var previewEnabled: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    var isbn: String? = null
    var format: Book.Edition.Format? = null
    var published: DateTime? = null
    var availableFrom: DateTime? = null
    var jalvoLinUnpublishDate: DateTime? = null
    var copyrightOwners: List<Book.CopyrightOwner>? = null
    var contributors: List<Book.Contributor>? = null
    var publisher: String? = null
    var singleSalesInfo: Book.SingleSalesInfo? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isbn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isbn", "isbn",
            reader)
        1 -> format = formatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format", "format",
            reader)
        2 -> published = nullableDateTimeAdapter.fromJson(reader)
        3 -> availableFrom = nullableDateTimeAdapter.fromJson(reader)
        4 -> jalvoLinUnpublishDate = nullableDateTimeAdapter.fromJson(reader)
        5 -> copyrightOwners = listOfCopyrightOwnerAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("copyrightOwners", "copyrightOwners", reader)
        6 -> contributors = listOfContributorAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("contributors", "contributors", reader)
        // Example: -1 and 0xffffff7f clears bit 7, whose value is 128, and gives -129. This is the
        // only bit the loop clears.
        7 -> {
          previewEnabled = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("previewEnabled", "previewEnabled", reader)
          // previewEnabled was given, so its default no longer applies.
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
    if (mask0 == 0xffffff7f.toInt()) {
      // Every defaulted parameter was present, so the primary constructor is used.
      return Book.Edition(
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
    }
    // Missing parameters take their defaults through the synthetic constructor.
    val localConstructor: Constructor<Book.Edition> = this.constructorRef
        ?: Book.Edition::class.java.getDeclaredConstructor(String::class.java,
        Book.Edition.Format::class.java, DateTime::class.java, DateTime::class.java,
        DateTime::class.java, List::class.java, List::class.java, Boolean::class.javaPrimitiveType,
        String::class.java, Book.SingleSalesInfo::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The arguments must follow the types in the lookup above: the ten fields, then mask0, then
    // null for the marker parameter. If the lookup list and Book.Edition's parameters drift apart,
    // getDeclaredConstructor throws NoSuchMethodException. A missing isbn, format or list still
    // throws missingProperty here, so it fails the same way on both paths.
    return localConstructor.newInstance(
        isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
        format ?: throw Util.missingProperty("format", "format", reader),
        published,
        availableFrom,
        jalvoLinUnpublishDate,
        copyrightOwners ?: throw Util.missingProperty("copyrightOwners", "copyrightOwners", reader),
        contributors ?: throw Util.missingProperty("contributors", "contributors", reader),
        previewEnabled,
        publisher,
        singleSalesInfo,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Book.Edition?) {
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
    // Nullable fields pass null to their adapters, and whether a null key is emitted at all
    // follows the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.publisher)
    writer.name("singleSalesInfo")
    nullableSingleSalesInfoAdapter.toJson(writer, value_.singleSalesInfo)
    writer.endObject()
  }

  /**
   * 34 is the exact length of the result: 21 characters for the prefix, 12 for the type name and 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Book.Edition").append(')') }
}
