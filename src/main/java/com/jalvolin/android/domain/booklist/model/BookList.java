/*
 * Holds one list of books as Gson reads it from JSON, with the HAL links under "_links" and
 * compact book entries under "books", and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: links, books,
 * id, count, title, description. A new field must be added to both in step, or every later field
 * is read from the wrong place. CREATOR rebuilds instances through that constructor.
 */
package com.jalvolin.android.domain.booklist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvolin.android.api.hal.HalLinks;
import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.api.model.TinyBookModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookList implements Parcelable {

	@SerializedName("_links")
	public HalLinks halLinks;
	@SerializedName("books")
	public List<TinyBookModel> bookModels;

	public int id;
	/**
	 * Has no setter, so it is filled only by Gson or when read back from a Parcel.
	 */
	public int count;
	public String title;

	public String description;

	public BookList() {
	}

	public List<TinyBookModel> getBookModels() {
		return bookModels;
	}

	public int getCount() {
		return count;
	}

	public String getDescription() {
		return description;
	}

	public HalLinks getHalLinks() {
		return halLinks;
	}

	public int getId() {
		return id;
	}

	/**
	 * Follows the self link to its href, and throws NullPointerException when halLinks is null or
	 * has no self link.
	 */
	public String getRefUrl() {
		return getHalLinks().getSelf()
							.gethRef();
	}

	public String getTitle() {
		return title;
	}

	public void setBookModels(List<TinyBookModel> bookModels) {
		this.bookModels = bookModels;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override public String toString() {
		final StringBuilder out = new StringBuilder(super.toString());

		out.append("{");
		out.append("title=").append(title);
		out.append(", description=").append(description);
		out.append(", count=").append(count);
		// A null book list only leaves out the per-book lines.
		if (bookModels != null) {
			for (final BookModel bookModel : bookModels) {
				out.append("\n\tBOOK:").append(bookModel.getId()).append(",title:").append(bookModel.getTitle());
			}
		}
		out.append("\n}");
		return out.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.halLinks, flags);
		dest.writeTypedList(bookModels);
		dest.writeInt(this.id);
		dest.writeInt(this.count);
		dest.writeString(this.title);
		dest.writeString(this.description);
	}

	/**
	 * Reads in exactly the order writeToParcel wrote. A null book list written by writeTypedList
	 * comes back as null, not as an empty list.
	 */
	public BookList(Parcel in) {
		this.halLinks = in.readParcelable(HalLinks.class.getClassLoader());
		this.bookModels = in.createTypedArrayList(TinyBookModel.CREATOR);
		this.id = in.readInt();
		this.count = in.readInt();
		this.title = in.readString();
		this.description = in.readString();
	}

	public static final Creator<BookList> CREATOR = new Creator<BookList>() {
		@Override
		public BookList createFromParcel(Parcel source) {
			return new BookList(source);
		}

		@Override
		public BookList[] newArray(int size) {
			return new BookList[size];
		}
	};
}
