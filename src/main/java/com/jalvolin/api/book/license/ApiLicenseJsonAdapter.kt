package com.jalvolin.api.book.license

import ag.C_2
import ag.J_2
import ag.O_2
import ag.r_2
import ag.u_2
import ag.w_2
import bg.f_2
import java.lang.reflect.Constructor

class ApiLicenseJsonAdapter(moshi: J_2) : r_2<ApiLicense>() {
  private val options: u_2 = u_2.a("isbn", "_links", "assetid",
      "headers", "owned")

  private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(),
      "isbn")

  private val linksAdapter: r_2<ApiLicense.Links> =
      moshi.c(ApiLicense.Links::class.java, emptySet(), "links")

  private val mapOfStringStringAdapter: r_2<Map<String, String>> =
      moshi.c(O_2.f(Map::class.java, String::class.java,
      String::class.java), emptySet(), "headers")

  private val nullableBooleanAdapter: r_2<Boolean?> = moshi.c(Boolean::class.javaObjectType,
      emptySet(), "isEditionOwned")

  /**
   * This is cached after the first reflective lookup. Concurrent callers may each look it up, but
   * they all store an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ApiLicense>? = null

  /**
   * 32 is 21 for the prefix, 10 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiLicense").append(')') }

  /**
   * A null value for isbn, links, assetId or headers throws inside the loop. If one of them is
   * absent, it throws after the loop.
   */
  override fun fromJson(reader: w_2): ApiLicense {
    var isbn: String? = null
    var links: ApiLicense.Links? = null
    var assetId: String? = null
    var headers: Map<String, String>? = null
    var isEditionOwned: Boolean? = null
    // The mask starts with every bit set. Clearing bit i marks constructor parameter i as
    // supplied, following Kotlin's default-argument bitmask.
    var mask0 = -1
    reader.b()
    while (reader.h()) {
      when (reader.a0(options)) {
        0 -> {
          isbn = stringAdapter.fromJson(reader)
            ?: throw f_2.m("isbn", "isbn", reader)
        }
        1 -> {
          links = linksAdapter.fromJson(reader)
            ?: throw f_2.m("links", "_links", reader)
        }
        2 -> {
          assetId = stringAdapter.fromJson(reader)
            ?: throw f_2.m("assetId", "assetid", reader)
        }
        3 -> {
          headers = mapOfStringStringAdapter.fromJson(reader)
            ?: throw f_2.m("headers", "headers", reader)
        }
        4 -> {
          isEditionOwned = nullableBooleanAdapter.fromJson(reader)
          // isEditionOwned is parameter 4, so bit 0x10 is cleared: -1 becomes 0xffffffef. An
          // explicit JSON null still counts as supplied.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.i0()
          reader.j0()
        }
      }
    }
    reader.e()
    // This holds only when "owned" was read, so no default is needed and the plain constructor
    // runs.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiLicense(
          isbn = isbn ?: throw f_2.g("isbn", "isbn", reader),
          links = links ?: throw f_2.g("links", "_links", reader),
          assetId = assetId ?: throw f_2.g("assetId", "assetid", reader),
          headers = headers ?: throw f_2.g("headers", "headers", reader),
          isEditionOwned = isEditionOwned
      )
    } else {
      // Reflectively invoke the synthetic constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiLicense> = constructorRef ?:
          ApiLicense::class.java.getDeclaredConstructor(String::class.java, ApiLicense.Links::class.java,
          String::class.java, Map::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          f_2.c).also { constructorRef = it }
      // The last two arguments are the mask and a null marker. If bit 4 is still set, Kotlin fills
      // in the default null for isEditionOwned.
      return localConstructor.newInstance(
          isbn ?: throw f_2.g("isbn", "isbn", reader),
          links ?: throw f_2.g("links", "_links", reader),
          assetId ?: throw f_2.g("assetId", "assetid", reader),
          headers ?: throw f_2.g("headers", "headers", reader),
          isEditionOwned,
          mask0,
          null
      )
    }
  }

  /**
   * All five keys are always passed to the writer in this fixed order.
   */
  override fun toJson(writer: C_2, value: ApiLicense?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.l("isbn")
    stringAdapter.toJson(writer, value.isbn)
    writer.l("_links")
    linksAdapter.toJson(writer, value.links)
    writer.l("assetid")
    stringAdapter.toJson(writer, value.assetId)
    writer.l("headers")
    mapOfStringStringAdapter.toJson(writer, value.headers)
    writer.l("owned")
    nullableBooleanAdapter.toJson(writer, value.isEditionOwned)
    writer.g()
  }
}
