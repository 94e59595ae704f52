/*
 * Turns a book-list JSON object into a BookList. Gson with the DateTime converter fills the list's
 * own fields, then the books under "_embedded" are parsed as TinyBookModel items and each gets its
 * own embedded contributors before the list is attached. A fresh Gson without this deserializer is
 * built on each call, so the nested parsing uses plain reflection and never re-enters this method.
 */
package com.jalvolin.android.api.converters;

import com.jalvolin.android.api.model.TinyBookModel;
import com.jalvolin.android.domain.booklist.model.BookList;
import com.jalvolin.android.domain.contributor.model.Contributor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class BookListDeserializer
    implements JsonDeserializer
{

    public BookListDeserializer()
    {
    }

    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
        throws JsonParseException
    {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(DateTime.class, new DateTimeTypeConverter());
        Gson gson = builder.create();
        BookList bookList = (BookList)gson.fromJson(jsonElement, (Type) BookList.class);
        bookList = (BookList)Primitives.wrap(BookList.class).cast(bookList);
        // Without "_embedded.books" the list is returned as Gson filled it, and setBookModels is
        // never called.
        if (!jsonElement.getAsJsonObject().has("_embedded") || !jsonElement.getAsJsonObject().get("_embedded").getAsJsonObject().has("books"))
        {
            return bookList;
        }
        JsonArray books = jsonElement.getAsJsonObject().get("_embedded").getAsJsonObject().get("books").getAsJsonArray();
        ArrayList bookModels = (ArrayList)gson.fromJson(books, (new TypeToken<ArrayList<TinyBookModel>>() {
        }).getType());
        // Contributors are embedded per book and parsed separately
        for (int i = 0; i < bookModels.size(); i++)
        {
            // Raw books are paired with parsed models by index, which works because both come from
            // the same array in the same order. A book without "_embedded" keeps whatever
            // contributors Gson gave it; when "_embedded" is present it must hold a "contributors"
            // array.
            JsonElement embedded = ((JsonObject)books.get(i)).get("_embedded");
            if (embedded != null)
            {
                Object contributors = (ArrayList)gson.fromJson(embedded.getAsJsonObject().get("contributors").getAsJsonArray(), (new TypeToken<ArrayList<Contributor>>() {
                }).getType());
                ((TinyBookModel)bookModels.get(i)).setContributors(((List) (contributors)));
            } else
            {
                continue;
            }
        }

        bookList.setBookModels(bookModels);
        return bookList;
    }
}
