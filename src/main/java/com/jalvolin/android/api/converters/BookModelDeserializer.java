/*
 * Parses a book JSON object into a BookModel with a Gson instance that knows the DateTime
 * converter. It then copies the nested series object's id, count, name and part number into flat
 * fields on the model.
 */
package com.jalvolin.android.api.converters;

import com.jalvolin.android.api.model.BookModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class BookModelDeserializer
    implements JsonDeserializer
{

    public BookModelDeserializer()
    {
    }

    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
        throws JsonParseException
    {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(DateTime.class, new DateTimeTypeConverter());
        Gson gson = builder.create();
        BookModel bookModel = (BookModel)gson.fromJson(jsonElement, (Type) BookModel.class);
        bookModel = (BookModel)Primitives.wrap(BookModel.class).cast(bookModel);
        // The copy runs only when a nested series was parsed; otherwise the flat series fields
        // stay as Gson left them.
        if (bookModel.getSeries() != null)
        {
            bookModel.setSeriesId(bookModel.getSeries().getId());
            bookModel.setSeriesCount(bookModel.getSeries().getCount());
            bookModel.setSeriesName(bookModel.getSeries().getName());
            bookModel.setSeriesPartNumber(bookModel.getSeries().getPartNumber());
        }
        return bookModel;
    }
}
