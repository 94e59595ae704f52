package com.jalvolin.api.book.license

import ag.C_2
import ag.J_2
import ag.r_2
import ag.u_2
import ag.w_2
import bg.f_2
import com.jalvolin.domainmodels.Link

class ApiPreviewLicense_LinksJsonAdapter(moshi: J_2) :
    r_2<ApiPreviewLicense.Links>() {
  private val options: u_2 = u_2.a("self")

  private val linkAdapter: r_2<Link> = moshi.c(Link::class.java, emptySet(),
      "self")

  /**
   * 45 is 21 for the prefix, 23 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiPreviewLicense.Links").append(')') }

  override fun fromJson(reader: w_2): ApiPreviewLicense.Links {
    var self: Link? = null
    reader.b()
    while (reader.h()) {
      when (reader.a0(options)) {
        // A null self throws here. A missing self throws after the loop, since Links has no
        // default.
        0 -> self = linkAdapter.fromJson(reader) ?: throw f_2.m("self", "self", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.i0()
          reader.j0()
        }
      }
    }
    reader.e()
    return ApiPreviewLicense.Links(
        self = self ?: throw f_2.g("self", "self", reader)
    )
  }

  /**
   * Null values are rejected rather than written.
   */
  override fun toJson(writer: C_2, value: ApiPreviewLicense.Links?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.l("self")
    linkAdapter.toJson(writer, value.self)
    writer.g()
  }
}
