/*
 * Serializes a tracking DTO to a JSON object by reflection, with DateTime fields written through
 * DateTimeTypeConverter, then removes the "value" key when the DTO's value is -1.
 */
package com.jalvolin.android.api.converters;

import com.jalvolin.android.domain.tracking.JalvoLinTrackingDTO;
import com.jalvolin.android.api.converters.DateTimeTypeConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class JalvoLinTrackingDTOSerializer implements JsonSerializer<JalvoLinTrackingDTO> {

  @Override
  public JsonElement serialize(
      JalvoLinTrackingDTO jalvoLinTrackingDTO, Type type, JsonSerializationContext context) {

    // This fresh Gson registers only the DateTime adapter, so serializing the DTO here does not
    // route back into this serializer.
    final Gson gson =
        new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeConverter()).create();
    JsonObject json = gson.toJsonTree(jalvoLinTrackingDTO).getAsJsonObject();
    if (jalvoLinTrackingDTO.getValue() == -1) {
      // A value of -1 is left out of the payload.
      json.remove("value");
    }
    return json;
  }
}
