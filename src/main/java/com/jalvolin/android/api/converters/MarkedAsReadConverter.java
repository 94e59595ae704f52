/*
 * Builds a ReadBooksList from a JSON object whose "_embedded.readBooks" array holds entries with a
 * "bookId". Each such id becomes a ReadBook, in array order.
 */
package com.jalvolin.android.api.converters;

import com.jalvolin.android.domain.markasread.model.ReadBook;
import com.jalvolin.android.domain.markasread.model.ReadBooksList;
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

public class MarkedAsReadConverter implements JsonDeserializer {

    public MarkedAsReadConverter() {
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Starting from an empty array lets a response without "_embedded" or "readBooks" produce
        // an empty list instead of failing.
        JsonArray bookArray = new JsonArray();

        if (json.getAsJsonObject().has("_embedded") && json.getAsJsonObject().getAsJsonObject("_embedded").has("readBooks"))
            bookArray = json.getAsJsonObject().getAsJsonObject("_embedded").getAsJsonArray("readBooks");

        Iterator<JsonElement> iterator = bookArray.iterator();
        List<ReadBook> readBooks = new ArrayList<>();
        while (iterator.hasNext()) {
            JsonObject jsonBook = iterator.next().getAsJsonObject();
            // Entries without "bookId" are skipped, and the other fields of an entry are ignored.
            // Each element must be a JSON object, or getAsJsonObject throws.
            if (jsonBook.has("bookId")) {
                int id = jsonBook.get("bookId").getAsInt();
                readBooks.add(new ReadBook(id));
            }
        }

        ReadBooksList markedAsReadBooks = new ReadBooksList(readBooks);

        return markedAsReadBooks;
    }
}
