/*
 * Converts ApiNewRelicLogEntity to and from a JSON object with the keys "logs" and "common",
 * passing each value to a nested adapter that is taken from the Moshi instance at construction.
 * When reading, the keys may come in any order and unknown keys are skipped. The entity is built
 * only after the closing brace, once both fields are known. When writing, logs always comes first,
 * then common.
 */
package com.jalvolin.api.newrelic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class ApiNewRelicLogEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiNewRelicLogEntity>() {
  /**
   * The order of these keys sets the indices that selectName returns below: 0 is "logs" and 1 is
   * "common".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("logs", "common")

  private val listOfLogAdapter: JsonAdapter<List<ApiNewRelicLogEntity.Log>> =
      moshi.adapter<List<ApiNewRelicLogEntity.Log>>(Types.newParameterizedType(List::class.java,
      ApiNewRelicLogEntity.Log::class.java), emptySet(), "logs")

  private val commonAdapter: JsonAdapter<ApiNewRelicLogEntity.Common> =
      moshi.adapter<ApiNewRelicLogEntity.Common>(ApiNewRelicLogEntity.Common::class.java,
      emptySet(), "common")

  public override fun fromJson(reader: JsonReader): ApiNewRelicLogEntity {
    var logs: List<ApiNewRelicLogEntity.Log>? = null
    var common: ApiNewRelicLogEntity.Common? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit JSON null for either key throws
      // at once, while an absent key throws only after endObject.
      when (reader.selectName(options)) {
        0 -> logs = listOfLogAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logs", "logs",
            reader)

        1 -> common = commonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("common", "common",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiNewRelicLogEntity(
        logs = logs ?: throw Util.missingProperty("logs", "logs", reader),
        common = common ?: throw Util.missingProperty("common", "common", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiNewRelicLogEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("logs")
    listOfLogAdapter.toJson(writer, value_.logs)
    writer.name("common")
    commonAdapter.toJson(writer, value_.common)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ApiNewRelicLogEntity)"
}
