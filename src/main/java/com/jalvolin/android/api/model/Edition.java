package com.jalvolin.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvolin.android.domain.contributor.model.Contributor;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

import org.joda.time.DateTime;

@DatabaseTable(tableName = "edition")
public class Edition implements Parcelable {
    @DatabaseField(id = true)
    public int id;
    /**
     * Public column-name constants such as this one let query code name a column with the same
     * string the annotation below uses.
     */
    public static final String ISBN = "isbn";
    @DatabaseField(columnName = ISBN)
    public String isbn;
    @DatabaseField
    public EditionFormat format;
    @DatabaseField
    public String publisher;
    /**
     * Because eager is true, OrmLite fills this collection as soon as the edition row is loaded,
     * using the Contributor rows whose foreign field refers to this edition.
     */
    @ForeignCollectionField(eager = true)
    public Collection<Contributor> contributors;
    public static final String RELEASE_DATE = "release_date";
    /**
     * Stored under release_date, but Gson still uses the field name published, since only the two
     * availability dates carry SerializedName keys.
     */
    @DatabaseField(columnName = RELEASE_DATE)

    public DateTime published;
    public static final String AVAILABLE_START = "available_since";
    @DatabaseField(columnName = AVAILABLE_START)
    @SerializedName("jalvoLinPublishDate")
    public DateTime available_since;
    public static final String AVAILABLE_TO = "available_to";
    @DatabaseField(columnName = AVAILABLE_TO)
    @SerializedName("jalvoLinUnpublishDate")
    public DateTime available_to;
    @ForeignCollectionField(eager = true)
    public Collection<CopyrightOwner> copyrightOwners;
    /**
     * Matches the column name OrmLite gives the bookModel foreign field by default, which is the
     * field name plus "_id".
     */
    public static final String BOOK_MODEL_ID = "bookModel_id";
    @DatabaseField(foreign = true)
    public BookModel bookModel;

    @SuppressWarnings("UnusedDeclaration")
    public Edition() {
    }

    public DateTime getAvailable_since() {
        return available_since;
    }

    @SuppressWarnings("UnusedDeclaration")
    public DateTime getAvailable_to() {
        return available_to;
    }

    public BookModel getBookModel() {
        return bookModel;
    }

    public Collection<Contributor> getContributors() {
        return contributors;
    }

    public Collection<CopyrightOwner> getCopyrightOwners() {
        return copyrightOwners;
    }

    public EditionFormat getFormat() {
        return format;
    }

    public int getId() {
        return id;
    }

    public String getIsbn() {
        return isbn;
    }

    public DateTime getPublished() {
        return published;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setAvailable_since(DateTime available_since) {
        this.available_since = available_since;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setAvailable_to(DateTime available_to) {
        this.available_to = available_to;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setBookModel(BookModel bookModel) {
        this.bookModel = bookModel;
    }

    public void setContributors(Collection<Contributor> contributors) {
        this.contributors = contributors;
    }

    public void setCopyrightOwners(Collection<CopyrightOwner> copyrightOwners) {
        this.copyrightOwners = copyrightOwners;
    }

    public void setFormat(EditionFormat format) {
        this.format = format;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setId(int id) {
        this.id = id;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setPublished(DateTime published) {
        this.published = published;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /**
     * format may be null here; it is then printed as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("{");
        sb.append("bookId:");
        // Without a parent book, the placeholder text is printed for both id and title, so
        // toString never dereferences a null bookModel.
        sb.append(bookModel != null ? bookModel.getId() : "DECLINE PARENT BOOK");
        sb.append(", title:");
        sb.append(bookModel != null ? bookModel.getTitle() : "DECLINE PARENT BOOK");
        sb.append("\n\tisbn:");
        sb.append(isbn);
        sb.append("\n\tisbn:");
        sb.append(isbn);
        sb.append("\n\tformat:");
        sb.append(format != null ? format.name() : "null");
        sb.append("\n\tpublisher:");
        sb.append(publisher);
        sb.append("\n}");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(isbn);
        // A missing format is written as UNKNOWN, so an edition with no format comes back from the
        // Parcel constructor as UNKNOWN rather than null.
        out.writeSerializable(format == null ? EditionFormat.UNKNOWN : format);
        out.writeString(publisher);
        // The eager foreign field is only a Collection and writeTypedList needs a List, hence the
        // copy; each contributor is written by its own Parcelable code and read back with
        // Contributor.CREATOR.
        out.writeTypedList(new ArrayList<>(contributors));
        // The three DateTime values go through Java serialization and are read back in the same
        // order: published, available_since, available_to.
        out.writeSerializable(published);
        out.writeSerializable(available_since);
        out.writeSerializable(available_to);
    }

    /**
     * Android looks up this static field to rebuild Edition objects, and each call delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<Edition> CREATOR = new Parcelable.Creator<Edition>() {
        public Edition createFromParcel(Parcel in) {
            return new Edition(in);
        }

        public Edition[] newArray(int size) {
            return new Edition[size];
        }
    };

    @SuppressWarnings("unchecked")
    public Edition(Parcel in) {
        this.id = in.readInt();
        this.isbn = in.readString();
        this.format = (EditionFormat) in.readSerializable();
        this.publisher = in.readString();
        // After unparceling, contributors is a plain ArrayList rather than an OrmLite foreign
        // collection.
        ArrayList<Contributor> cs = new ArrayList<>();
        in.readTypedList(cs, Contributor.CREATOR);
        this.contributors = cs;
        this.published = (DateTime) in.readSerializable();
        this.available_since = (DateTime) in.readSerializable();
        this.available_to = (DateTime) in.readSerializable();
    }
}
