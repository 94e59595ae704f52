/*
 * Builds a MyHistory from "_embedded.books" in a JSON object. Each entry that has a "bookId"
 * becomes a FinishedBook holding that id and its parsed "finishedDate", in array order.
 */
package com.jalvolin.android.api.converters;

import com.jalvolin.android.domain.myhistory.model.FinishedBook;
import com.jalvolin.android.domain.myhistory.model.MyHistory;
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

public class MyHistoryDeserializer implements JsonDeserializer {

    public MyHistoryDeserializer() {
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Defaulting to an empty array makes a missing wrapper or "books" key yield an empty
        // history.
        JsonArray bookArray = new JsonArray();

        if (json.getAsJsonObject().has("_embedded") && json.getAsJsonObject().getAsJsonObject("_embedded").has("books"))
            bookArray = json.getAsJsonObject().getAsJsonObject("_embedded").getAsJsonArray("books");

        Iterator<JsonElement> iterator = bookArray.iterator();
        List<FinishedBook> finishedBooks = new ArrayList<>();
        while (iterator.hasNext()) {
            JsonObject jsonBook = iterator.next().getAsJsonObject();
            if (jsonBook.has("bookId")) {
                int id = jsonBook.get("bookId").getAsInt();
                // An entry with "bookId" must also carry a "finishedDate" ISO-8601 string.
                // Otherwise get returns null or parsing throws, and the whole history fails.
                DateTime finishDate = DateTime.parse(jsonBook.get("finishedDate").getAsString());
                finishedBooks.add(new FinishedBook(id, finishDate));
            }
        }

        MyHistory myFinishedBooks = new MyHistory(finishedBooks);

        return myFinishedBooks;
    }
}
