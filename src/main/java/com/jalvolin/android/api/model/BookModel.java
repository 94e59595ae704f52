/*
 * Holds one book's catalogue data, its editions and the user's relation to it, and serves at once
 * as a Gson-mapped API model, an ORMLite row in the "books" table and an Android Parcelable.
 * Series data arrives either as a nested Series object from JSON or as flat series_* columns from
 * the database, and the series getters prefer the object and fall back to the columns. Format and
 * contributor lookups scan editions and upcomingEditions and take the first edition whose format
 * matches and whose ISBN is non-null. Reading, savedDate, finishedDate and the user flags carry no
 * DatabaseField annotation, so only these in-memory values drive the status checks. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order.
 */
package com.jalvolin.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvolin.android.domain.contributor.model.Contributor;
import com.jalvolin.android.domain.myhistory.model.FinishedBook;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.zendesk.sdk.R$style;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

@DatabaseTable(tableName = "books")
public class BookModel implements Parcelable {
    /**
     * Same string as the column name given to id below.
     */
    public static final String ID = "id";
    /**
     * isContentTypeAudioDrama compares each tag with this value using case-sensitive
     * String.equals.
     */
    public static final String CONTENT_TYPE_TAG_AUDIO_DRAMA = "audiodrama";

    /**
     * These three fields have no DatabaseField annotation, so ORMLite does not store them, and
     * writeToParcel does not write them either; they are set only through setters or
     * updateFinishedDate.
     */
    public DateTime finishedDate;
    /**
     * Boxed so it can be null; isDownloaded() treats null the same as false.
     */
    public Boolean isDownloaded;
    public DateTime savedDate;

    /**
     * id = true makes this the table's primary key, and equals and hashCode use nothing else.
     */
    @DatabaseField(columnName = "id", id = true)
    public int id;

    @DatabaseField
    public String publisher;

    @DatabaseField
    public String title;

    @DatabaseField
    public String author;

    @DatabaseField
    public String summary;

    /**
     * hasRating counts any grade above 0 as a rating.
     */
    @DatabaseField
    public float grade;

    @DatabaseField
    public String cover;

    @DatabaseField
    public String narrator;

    @DatabaseField
    public String translator;

    @DatabaseField
    public String language;

    @DatabaseField
    public DateTime published;

    /**
     * The JSON keys differ from the field names, so SerializedName maps "ebooklength" and
     * "audiobooklength" onto these fields.
     */
    @SerializedName("ebooklength")
    @DatabaseField
    public long ebookLength;

    @SerializedName("audiobooklength")
    @DatabaseField
    public long audiobookLength;

    /**
     * Not a database column; the initializer runs in every constructor, including the Parcel one,
     * so genres starts as an empty list unless setGenres or Gson replaces it.
     */
    public List<Genre> genres = new ArrayList<>();

    /**
     * Filled only from JSON or from a parcel; it is not stored in the books table.
     */
    @SerializedName("upcomingeditions")
    public Collection<Edition> upcomingEditions;

    /**
     * eager = true loads the related Edition rows together with the book, and maxEagerLevel = 1
     * stops eager loading from going deeper than this level.
     */
    @ForeignCollectionField(maxEagerLevel = 1, eager = true)
    public Collection<Edition> editions;

    /**
     * A nested object that is not stored; for books loaded from the database, the flat series_*
     * columns below hold the same data instead.
     */
    @SerializedName("series")
    public Series series;

    @DatabaseField(columnName = "series_id")
    public int seriesId;

    @DatabaseField(columnName = "series_partnumber")
    public int seriesPartNumber;

    @DatabaseField(columnName = "series_name")
    public String seriesName;

    /**
     * No getter exists for this field; only setSeriesCount, realEquals and toString touch it.
     */
    @DatabaseField(columnName = "series_count")
    public int seriesCount;

    /**
     * Not stored; together with finishedDate it decides isRead.
     */
    public boolean markedAsRead;
    @SerializedName("shareurl")
    @DatabaseField
    public String shareUrl;
    /**
     * Read through getUserGrade and not stored; hasRating treats values above 0 as rated.
     */
    public int userRating;

    /**
     * May be null; hasActiveReading, hasBookmark, isActive and isCurrentlyConsuming all reduce to
     * a null check on this field.
     */
    public Reading reading;

    /**
     * DataType.SERIALIZABLE stores the whole array as one serialized value in a single column.
     */
    @SerializedName("contenttypetags")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public String[] contenttypetags;

    /**
     * ORMLite builds rows through a no-argument constructor.
     */
    public BookModel() {
    }

    /**
     * Sets only the id, which is enough for id-based equals and hashCode lookups.
     */
    public BookModel(final int id) {
        this();
        this.id = id;
    }

    /**
     * Scales a 0..1 progress to a percentage before rounding; for example, 0.42f becomes 42.0f,
     * which is then passed to R$style.roundToInt.
     */
    public static int getPercentage(final float progress) {
        return R$style.roundToInt(progress * 100);
    }

    // Two books are considered equal when they share the same id
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final BookModel bookModel = (BookModel) o;
        return id == bookModel.id;
    }

    /**
     * Only current editions are searched, not upcoming ones; a null isbn never matches because
     * String.equals(null) is false, so it yields UNKNOWN.
     */
    public EditionFormat formatForIsbn(final String isbn) {
        if (editions != null) {
            for (final Edition edition : editions) {
                if (edition.getIsbn() != null && edition.getIsbn().equals(isbn)) {
                    return edition.getFormat();
                }
            }
        }
        return EditionFormat.UNKNOWN;
    }

    /**
     * Throws instead of returning a sentinel, so callers should check hasActiveReading first.
     */
    public int getAudioBookPositionInSeconds() throws IllegalStateException {
        Reading reading = getReading();
        if (reading != null) {
            return reading.getAudioPositionInS();
        } else {
            throw new IllegalStateException("Null reading in getAudioBookPositionInSeconds");
        }
    }

    /**
     * Returns the first AUDIO_BOOK edition in collection order that has an ISBN; editions without
     * an ISBN are skipped, and the result is null when none match.
     */
    public Edition getAudiobookEdition() {
        Collection<Edition> editions = getEditions();
        if (editions != null) {
            for (final Edition edition : editions) {
                if (EditionFormat.AUDIO_BOOK.equals(edition.getFormat())
                        && edition.getIsbn() != null) {
                    return edition;
                }
            }
        }
        return null;
    }

    public long getAudiobookLength() {
        return audiobookLength;
    }

    public String getAuthor() {
        return author;
    }

    public List<Contributor> getAuthors() {
        return getContributorsForRole("bb-author");
    }

    public String[] getContenttypetags() {
        return contenttypetags;
    }

    /**
     * Gathers contributors in a fixed order: audiobook, ebook, upcoming audiobook, then upcoming
     * ebook edition. From the second pass on, a contributor already in the list, by
     * Contributor.equals, is skipped. For example, a narrator on both the audiobook and the ebook
     * appears once, at the position of the audiobook pass.
     */
    public List<Contributor> getContributorsForRole(final String role) {
        final ArrayList<Contributor> list = new ArrayList<>();
        Edition edition = getAudiobookEdition();
        if (edition != null) {
            Collection<Contributor> all = edition.getContributors();
            for (Contributor contributor : all) {
                if (contributor.is(role)) {
                    list.add(contributor);
                }
            }
        }
        edition = getEbookEdition();
        if (edition != null) {
            Collection<Contributor> all = edition.getContributors();
            for (Contributor contributor : all) {
                if (contributor.is(role) && !list.contains(contributor)) {
                    list.add(contributor);
                }
            }
        }
        edition = getUpcomingAudiobookEdition();
        if (edition != null) {
            Collection<Contributor> all = edition.getContributors();
            for (Contributor contributor : all) {
                if (contributor.is(role) && !list.contains(contributor)) {
                    list.add(contributor);
                }
            }
        }
        edition = getUpcomingEbookEdition();
        if (edition != null) {
            Collection<Contributor> all = edition.getContributors();
            for (Contributor contributor : all) {
                if (contributor.is(role) && !list.contains(contributor)) {
                    list.add(contributor);
                }
            }
        }
        return list;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Same scan as getAudiobookEdition, but for the EBOOK format.
     */
    public Edition getEbookEdition() {
        Collection<Edition> editions = getEditions();
        if (editions != null) {
            for (final Edition edition : editions) {
                if (EditionFormat.EBOOK.equals(edition.getFormat())
                        && edition.getIsbn() != null) {
                    return edition;
                }
            }
        }
        return null;
    }

    public long getEbookLength() {
        return ebookLength;
    }

    public Collection<Edition> getEditions() {
        return this.editions;
    }

    public List<Contributor> getEditors() {
        return getContributorsForRole("bb-editor");
    }

    public DateTime getFinishedDate() {
        return finishedDate;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public float getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    /**
     * Unlike the edition getters, this returns the ISBN of the first edition with the given format
     * even when that ISBN is null; format must not be null, because equals is called on it.
     */
    public String getIsbn(EditionFormat format) {
        if (editions != null) {
            for (final Edition edition : editions) {
                if (format.equals(edition.getFormat())) {
                    return edition.getIsbn();
                }
            }
        }
        return null;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Null when there is no reading.
     */
    public BookConsumingFormat getLatestConsumingFormat() {
        Reading r = getReading();
        return r == null ? null : r.getLatestFormat();
    }

    public DateTime getLatestUpdate() {
        Reading r = getReading();
        return r == null ? null : r.getLatestUpdate();
    }

    public String getNarrator() {
        return narrator;
    }

    public List<Contributor> getNarrators() {
        return getContributorsForRole("bb-narrator");
    }

    /**
     * -1 is the sentinel for no reading; a real progress is taken as-is from Reading.
     */
    public float getProgressFloat() {
        Reading r = getReading();
        return r != null ? r.getProgress() : -1;
    }

    /**
     * Also -1 without a reading; for example, a progress of 0.5 gives getPercentage(0.5) = 50.
     */
    public int getProgressPercentage() {
        Reading r = getReading();
        return r != null ? getPercentage(r.getProgress()) : -1;
    }

    public DateTime getPublished() {
        return published;
    }

    public String getPublisher() {
        return publisher;
    }

    public Reading getReading() {
        return reading;
    }

    public DateTime getSavedDate() {
        return savedDate;
    }

    public Series getSeries() {
        return series;
    }

    /**
     * These three series getters prefer the nested Series object and fall back to the stored
     * columns only when it is null.
     */
    public int getSeriesId() {
        if (series != null) {
            return series.getId();
        } else {
            return this.seriesId;
        }
    }

    public String getSeriesName() {
        if (series != null) {
            return series.getName();
        } else {
            return this.seriesName;
        }
    }

    public int getSeriesPartNumber() {
        if (series != null) {
            return series.getPartNumber();
        } else {
            return this.seriesPartNumber;
        }
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getTranslator() {
        return translator;
    }

    public List<Contributor> getTranslators() {
        return getContributorsForRole("bb-translator");
    }

    /**
     * Looks only at upcomingEditions; otherwise it works the same as getAudiobookEdition.
     */
    public Edition getUpcomingAudiobookEdition() {
        Collection<Edition> upcoming = getUpcomingEditions();
        if (upcoming != null) {
            for (final Edition edition : upcoming) {
                if (EditionFormat.AUDIO_BOOK.equals(edition.getFormat())
                        && edition.getIsbn() != null) {
                    return edition;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at upcomingEditions; otherwise it works the same as getEbookEdition.
     */
    public Edition getUpcomingEbookEdition() {
        Collection<Edition> upcoming = getUpcomingEditions();
        if (upcoming != null) {
            for (final Edition edition : upcoming) {
                if (EditionFormat.EBOOK.equals(edition.getFormat())
                        && edition.getIsbn() != null) {
                    return edition;
                }
            }
        }
        return null;
    }

    public Collection<Edition> getUpcomingEditions() {
        return upcomingEditions;
    }

    public int getUserGrade() {
        return userRating;
    }

    public boolean hasActiveReading() {
        return getReading() != null;
    }

    /**
     * True exactly when getAudiobookEdition finds an audiobook edition that has an ISBN.
     */
    public boolean hasAudioBook() {
        Edition edition = getAudiobookEdition();
        return edition != null;
    }

    public boolean hasBookmark() {
        return getReading() != null;
    }

    public boolean hasEBook() {
        Edition edition = getEbookEdition();
        return edition != null;
    }

    public boolean hasLatestUpdate() {
        Reading r = getReading();
        return r != null && r.getLatestUpdate() != null;
    }

    /**
     * Either value alone suffices; for example, userRating 0 with grade 3.5 gives true.
     */
    public boolean hasRating() {
        return (userRating > 0) || grade > 0;
    }

    /**
     * Returns false for null rather than throwing.
     */
    public boolean hasSameId(BookModel other) {
        return (other != null) && (this.id == other.getId());
    }

    /**
     * Same scan as formatForIsbn, reduced to whether any current edition matches.
     */
    public boolean hasSameIsbn(final String isbn) {
        if (editions != null) {
            for (final Edition edition : editions) {
                if (edition.getIsbn() != null && edition.getIsbn().equals(isbn)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A positive id is required because 0 is the default of the int column when no series is set.
     */
    public boolean hasSeries() {
        return seriesId > 0 || series != null;
    }

    public boolean hasWishedDate() {
        return savedDate != null;
    }

    @Override
    public int hashCode() {
        // Only the id decides the hash, so two books that are equal by id always hash the same.
        return id;
    }

    public boolean isActive() {
        return getReading() != null;
    }

    /**
     * Same condition as isInMyBooks, which reaches it through isSaved and hasBookmark.
     */
    public boolean isAddedToMyBooks() {
        return savedDate != null || reading != null;
    }

    /**
     * A null array yields false.
     */
    public boolean isContentTypeAudioDrama() {
        if (contenttypetags != null) {
            for (String tag : contenttypetags) {
                if (tag.equals(CONTENT_TYPE_TAG_AUDIO_DRAMA)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCurrentlyConsuming() {
        return hasActiveReading();
    }

    public boolean isCurrentlyListening() {
        Reading reading = getReading();
        return reading != null && reading.isListening();
    }

    // is ebook reading ongoing
    public boolean isCurrentlyReadingEbook() {
        Reading reading = getReading();
        return reading != null && reading.isReading();
    }

    public boolean isDownloaded() {
        return isDownloaded != null && isDownloaded;
    }

    public boolean isInMyBooks() {
        return isSaved() || hasBookmark();
    }

    public boolean isInWishList() {
        return savedDate != null;
    }

    /**
     * Broader than isReadBefore, because markedAsRead alone also counts.
     */
    public boolean isRead() {
        return markedAsRead || finishedDate != null;
    }

    public boolean isReadBefore() {
        return getFinishedDate() != null;
    }

    public boolean isSaved() {
        return savedDate != null;
    }

    /**
     * Compares the catalogue fields one by one, whereas equals looks only at the id. Reading, the
     * dates, the download flag and the content type tags take no part in it.
     */
    public boolean realEquals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final BookModel bookModel = (BookModel) o;

        if (id != bookModel.id) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(bookModel.grade, grade) != 0) {
            return false;
        }
        if (ebookLength != bookModel.ebookLength) {
            return false;
        }
        if (audiobookLength != bookModel.audiobookLength) {
            return false;
        }
        if (seriesId != bookModel.seriesId) {
            return false;
        }
        if (seriesPartNumber != bookModel.seriesPartNumber) {
            return false;
        }
        if (seriesCount != bookModel.seriesCount) {
            return false;
        }
        if (markedAsRead != bookModel.markedAsRead) {
            return false;
        }
        // userRating is an int, widened to float for this comparison.
        if (Float.compare(bookModel.userRating, userRating) != 0) {
            return false;
        }
        if (publisher != null ? !publisher.equals(bookModel.publisher) : bookModel.publisher != null) {
            return false;
        }
        if (title != null ? !title.equals(bookModel.title) : bookModel.title != null) {
            return false;
        }
        if (author != null ? !author.equals(bookModel.author) : bookModel.author != null) {
            return false;
        }
        if (summary != null ? !summary.equals(bookModel.summary) : bookModel.summary != null) {
            return false;
        }
        if (cover != null ? !cover.equals(bookModel.cover) : bookModel.cover != null) {
            return false;
        }
        if (narrator != null ? !narrator.equals(bookModel.narrator) : bookModel.narrator != null) {
            return false;
        }
        if (translator != null ? !translator.equals(bookModel.translator) : bookModel.translator != null) {
            return false;
        }
        if (language != null ? !language.equals(bookModel.language) : bookModel.language != null) {
            return false;
        }
        if (published != null ? !published.equals(bookModel.published) : bookModel.published != null) {
            return false;
        }
        if (genres != null ? !genres.equals(bookModel.genres) : bookModel.genres != null) {
            return false;
        }
        // Uses the collections' own equals, so the result depends on their concrete types.
        if (editions != null ? !editions.equals(bookModel.editions) : bookModel.editions != null) {
            return false;
        }
        if (upcomingEditions != null ? !upcomingEditions.equals(bookModel.upcomingEditions) : bookModel.upcomingEditions != null) {
            return false;
        }
        if (series != null ? !series.equals(bookModel.series) : bookModel.series != null) {
            return false;
        }
        if (seriesName != null ? !seriesName.equals(bookModel.seriesName) : bookModel.seriesName != null) {
            return false;
        }
        return shareUrl != null ? shareUrl.equals(bookModel.shareUrl) : bookModel.shareUrl == null;

    }

    public void setAudiobookLength(long audiobookLength) {
        this.audiobookLength = audiobookLength;
    }

    public void setAuthor(final String author) {
        this.author = author;
    }

    public void setContenttypetags(final String[] contenttypetags) {
        this.contenttypetags = contenttypetags;
    }

    public void setCover(final String cover) {
        this.cover = cover;
    }

    public void setDownloaded(Boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public void setEbookLength(long ebookLength) {
        this.ebookLength = ebookLength;
    }

    public void setEditions(final Collection<Edition> editions) {
        this.editions = editions;
    }

    public void setFinishedDate(DateTime finishedDate) {
        this.finishedDate = finishedDate;
    }

    public void setGenres(final List<Genre> genres) {
        this.genres = genres;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public void setMarkedAsRead(final boolean markedAsRead) {
        this.markedAsRead = markedAsRead;
    }

    public void setNarrator(final String narrator) {
        this.narrator = narrator;
    }

    public void setPublished(DateTime published) {
        this.published = published;
    }

    public void setPublisher(final String publisher) {
        this.publisher = publisher;
    }

    public void setReading(Reading reading) {
        this.reading = reading;
    }

    /**
     * Setter for savedDate; it drives isSaved, isInWishList, hasWishedDate and isAddedToMyBooks.
     */
    public void setSaveDate(DateTime savedDate) {
        this.savedDate = savedDate;
    }

    public void setSeries(final Series series) {
        this.series = series;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setSeriesId(final int seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesName(final String name) {
        this.seriesName = name;
    }

    public void setSeriesPartNumber(int partNumber) {
        this.seriesPartNumber = partNumber;
    }

    public void setShareUrl(final String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setTranslator(final String translator) {
        this.translator = translator;
    }

    public void setUpcomingEditions(final Collection<Edition> upcomingEditions) {
        this.upcomingEditions = upcomingEditions;
    }

    public void setUserRating(int userRating) {
        this.userRating = userRating;
    }

    @Override
    public String toString() {
        // Reading, savedDate, finishedDate and upcomingEditions are not part of this text.
        return "BookModel{" +
                "id=" + id +
                ", publisher='" + publisher + '\'' +
                ", title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", summary='" + summary + '\'' +
                ", grade=" + grade +
                ", cover='" + cover + '\'' +
                ", narrator='" + narrator + '\'' +
                ", translator='" + translator + '\'' +
                ", language='" + language + '\'' +
                ", published=" + published +
                ", ebookLength=" + ebookLength +
                ", audiobookLength=" + audiobookLength +
                ", genres=" + genres +
                ", editions=" + editions +
                ", series=" + series +
                ", seriesId=" + seriesId +
                ", seriesPartNumber=" + seriesPartNumber +
                ", seriesName='" + seriesName + '\'' +
                ", seriesCount=" + seriesCount +
                ", markedAsRead=" + markedAsRead +
                ", shareUrl='" + shareUrl + '\'' +
                ", contenttypetags='" + contenttypetags + '\'' +
                ", userRating=" + userRating +
                '}';
    }

    /**
     * A null argument clears finishedDate, so isReadBefore becomes false.
     */
    public void updateFinishedDate(final FinishedBook finishedBook) {
        if (finishedBook == null) {
            finishedDate = null;
        } else {
            finishedDate = finishedBook.getFinishedDate();
        }
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly, because a
     * Parcel is read back positionally. Fields not written, such as savedDate, finishedDate,
     * genres, seriesPartNumber and seriesCount, stay at their defaults on the receiving side.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.publisher);
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeFloat(this.grade);
        dest.writeString(this.cover);
        dest.writeString(this.narrator);
        dest.writeString(this.translator);
        dest.writeString(this.language);
        dest.writeLong(this.ebookLength);
        dest.writeLong(this.audiobookLength);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.userRating);
        dest.writeSerializable(this.published);
        // A null or empty collection is written as an empty typed list, so after unparceling,
        // editions is never null.
        final LinkedList<Edition> editionsList = new LinkedList<>();
        final Collection<Edition> editions = getEditions();
        if (editions != null && editions.size() > 0) {
            editionsList.addAll(editions);
        }
        dest.writeTypedList(editionsList);

        final LinkedList<Edition> upcomingEditionsList = new LinkedList<>();
        final Collection<Edition> upcomingEditions = getUpcomingEditions();
        if (upcomingEditions != null && upcomingEditions.size() > 0) {
            upcomingEditionsList.addAll(upcomingEditions);
        }
        dest.writeTypedList(upcomingEditionsList);

        // writeParcelable accepts null, and readParcelable then returns null on the other side.
        dest.writeParcelable(this.series, flags);
        dest.writeInt(this.seriesId);

        dest.writeString(this.seriesName);
        // The boolean travels as an int: 1 for true, 0 for false.
        dest.writeInt(this.markedAsRead ? 1 : 0);
        dest.writeString(this.summary);
        dest.writeParcelable(this.reading, flags);
        // A null array round-trips as null through createStringArray.
        dest.writeStringArray(this.contenttypetags);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Creator<BookModel> CREATOR = new Creator<BookModel>() {
        @Override
        public BookModel createFromParcel(final Parcel source) {
            return new BookModel(source);
        }

        @Override
        public BookModel[] newArray(final int size) {
            return new BookModel[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    public BookModel(final Parcel in) {
        this.id = in.readInt();
        this.publisher = in.readString();
        this.title = in.readString();
        this.author = in.readString();
        this.grade = in.readFloat();
        this.cover = in.readString();
        this.narrator = in.readString();
        this.translator = in.readString();
        this.language = in.readString();
        this.ebookLength = in.readLong();
        this.audiobookLength = in.readLong();
        this.shareUrl = in.readString();
        this.userRating = in.readInt();
        // readSerializable returns a Serializable, which is cast back to the DateTime written
        // earlier; a null published stays null.
        this.published = (DateTime) in.readSerializable();
        final LinkedList<Edition> editionsList = new LinkedList<>();
        // Edition.CREATOR rebuilds each element of the typed list.
        in.readTypedList(editionsList, Edition.CREATOR);
        // The upcoming editions list must be read here, so that the reads after it start at the
        // right position.
        final LinkedList<Edition> upcomingEditionsList = new LinkedList<>();
        in.readTypedList(upcomingEditionsList, Edition.CREATOR);
        // The LinkedLists replace whatever collection type the sender held.
        this.editions = editionsList;
        this.upcomingEditions = upcomingEditionsList;
        // The class loader of Series is passed so that the nested Parcelable's class can be found.
        this.series = in.readParcelable(Series.class.getClassLoader());
        this.seriesId = in.readInt();
        this.seriesName = in.readString();
        // Any value other than 1 reads back as false.
        this.markedAsRead = in.readInt() == 1;
        this.summary = in.readString();
        this.reading = in.readParcelable(Reading.class.getClassLoader());
        this.contenttypetags = in.createStringArray();
    }

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written to the parcel.
        return 0;
    }
}
