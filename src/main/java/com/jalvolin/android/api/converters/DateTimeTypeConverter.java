/*
 * Gson adapter that converts Joda DateTime values to and from JSON strings. It reads with
 * DateTime's string constructor and writes with toString, which produce and accept ISO-8601 text.
 */
package com.jalvolin.android.api.converters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class DateTimeTypeConverter
    implements JsonSerializer, JsonDeserializer
{

    public DateTimeTypeConverter()
    {
    }

    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
        throws JsonParseException
    {
        // Text that is not ISO-8601 makes the DateTime constructor throw IllegalArgumentException.
        return new DateTime(jsonElement.getAsString());
    }

    public JsonElement serialize(Object obj, Type type, JsonSerializationContext context)
    {
        return new JsonPrimitive(((DateTime)obj).toString());
    }
}
