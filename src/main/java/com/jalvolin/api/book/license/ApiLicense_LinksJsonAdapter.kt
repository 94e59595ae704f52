package com.jalvolin.api.book.license

import ag.C_2
import ag.J_2
import ag.r_2
import ag.u_2
import ag.w_2
import com.jalvolin.domainmodels.Link

/**
 * Both links are optional. A missing or null key leaves that field null, and unrecognised keys are
 * skipped.
 */
class ApiLicense_LinksJsonAdapter(moshi: J_2) : r_2<ApiLicense.Links>() {
  private val options: u_2 = u_2.a("download", "stream")

  private val nullableLinkAdapter: r_2<Link?> = moshi.c(Link::class.java, emptySet(),
      "download")

  /**
   * 38 is 21 for the prefix, 16 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiLicense.Links").append(')') }

  override fun fromJson(reader: w_2): ApiLicense.Links {
    var download: Link? = null
    var stream: Link? = null
    reader.b()
    while (reader.h()) {
      when (reader.a0(options)) {
        // One nullable adapter serves both fields, because they share the type Link?.
        0 -> download = nullableLinkAdapter.fromJson(reader)
        1 -> stream = nullableLinkAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.i0()
          reader.j0()
        }
      }
    }
    reader.e()
    return ApiLicense.Links(
        download = download,
        stream = stream
    )
  }

  override fun toJson(writer: C_2, value: ApiLicense.Links?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.l("download")
    nullableLinkAdapter.toJson(writer, value.download)
    writer.l("stream")
    nullableLinkAdapter.toJson(writer, value.stream)
    writer.g()
  }
}
