/*
 * Builds MySavedBooks from "_embedded.savedBooks". Each entry with a "bookid" key becomes a
 * SavedBook holding that id and its parsed "date", in array order.
 */
package com.jalvolin.android.api.converters;

import com.jalvolin.android.domain.mybooks.model.MySavedBooks;
import com.jalvolin.android.domain.mybooks.model.SavedBook;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

public class MySavedBooksDeserializer implements JsonDeserializer {

    public MySavedBooksDeserializer() {
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonArray bookArray = new JsonArray();

        // An absent wrapper or array leaves the empty default, giving an empty result.
        if (json.getAsJsonObject().has("_embedded") && json.getAsJsonObject().getAsJsonObject("_embedded").has("savedBooks"))
            bookArray = json.getAsJsonObject().getAsJsonObject("_embedded").getAsJsonArray("savedBooks");

        Iterator<JsonElement> iterator = bookArray.iterator();
        List<SavedBook> mySavedBooks = new ArrayList<>();
        while (iterator.hasNext()) {
            JsonObject jsonBook = iterator.next().getAsJsonObject();
            // The key here is lowercase "bookid", unlike "bookId" in the other converters. Because
            // has is case-sensitive, an entry keyed "bookId" is skipped.
            if (jsonBook.has("bookid")) {
                int id = jsonBook.get("bookid").getAsInt();
                // Each kept entry needs an ISO-8601 "date" string, or DateTime.parse throws and no
                // list is returned.
                DateTime savedDate = DateTime.parse(jsonBook.get("date").getAsString());
                mySavedBooks.add(new SavedBook(id, savedDate));
            }
        }

        MySavedBooks mySaved = new MySavedBooks(mySavedBooks);

        return mySaved;
    }
}
