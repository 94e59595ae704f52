package com.jalvolin.api.book.license

import ag.C_2
import ag.J_2
import ag.r_2
import ag.u_2
import ag.w_2
import bg.f_2
import java.lang.reflect.Constructor

class ApiPreviewLicenseJsonAdapter(moshi: J_2) : r_2<ApiPreviewLicense>() {
  private val options: u_2 = u_2.a("streamurl", "_links")

  private val nullableStringAdapter: r_2<String?> = moshi.c(String::class.java,
      emptySet(), "streamUrl")

  private val nullableLinksAdapter: r_2<ApiPreviewLicense.Links?> =
      moshi.c(ApiPreviewLicense.Links::class.java, emptySet(), "links")

  /**
   * This is cached after the first lookup. A race only repeats the lookup and stores an equal
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ApiPreviewLicense>? = null

  /**
   * 39 is 21 for the prefix, 17 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiPreviewLicense").append(')') }

  override fun fromJson(reader: w_2): ApiPreviewLicense {
    var streamUrl: String? = null
    var links: ApiPreviewLicense.Links? = null
    // Bit 0 tracks streamUrl and bit 1 tracks links. Each bit is cleared when its key is read,
    // even when the value is null.
    var mask0 = -1
    reader.b()
    while (reader.h()) {
      when (reader.a0(options)) {
        0 -> {
          streamUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          links = nullableLinksAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.i0()
          reader.j0()
        }
      }
    }
    reader.e()
    // 0xfffffffc means both bits were cleared. With only streamurl present the mask is 0xfffffffe,
    // so the default for links is applied reflectively.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiPreviewLicense(
          streamUrl = streamUrl,
          links = links
      )
    } else {
      // Reflectively invoke the synthetic constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiPreviewLicense> = constructorRef ?:
          ApiPreviewLicense::class.java.getDeclaredConstructor(String::class.java,
          ApiPreviewLicense.Links::class.java, Int::class.javaPrimitiveType,
          f_2.c).also { constructorRef = it }
      return localConstructor.newInstance(
          streamUrl,
          links,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: C_2, value: ApiPreviewLicense?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.l("streamurl")
    nullableStringAdapter.toJson(writer, value.streamUrl)
    writer.l("_links")
    nullableLinksAdapter.toJson(writer, value.links)
    writer.g()
  }
}
