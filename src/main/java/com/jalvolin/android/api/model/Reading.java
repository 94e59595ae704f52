/*
 * Reading progress for one book, stored in the bookmarks table keyed by bookId, exchanged with
 * Gson under its SerializedName keys and passed between Android components as a Parcelable.
 * getBookId overrides a method inherited through SyncableItem. The latest-format setter and getter
 * fold the download and streaming variants into plain AudioBook and Ebook, and the isLatest
 * checks, isListening and the BookmarkRequest constructor depend on that folding. The active flag
 * is neither written nor read by the parcel code, so it is false after unparceling.
 */
package com.jalvolin.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvolin.android.domain.api.interactor.SyncableItem;
import com.jalvolin.android.domain.bookmarks.model.BookmarkRequest;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zendesk.sdk.R$style;

import org.joda.time.DateTime;

@DatabaseTable(tableName = "bookmarks")
public class Reading extends SyncableItem implements Parcelable {
    public static final String LATEST_UPDATE_COLUMN_NAME = "latestUpdate";
    public static final String PROGRESS = "progress";
    public static final String MAX_PROGRESS = "maxProgress";
    public static final String BOOK_ID = "bookId";
    public static final String EBOOK_POSITION = "ebookPosition";
    public static final String AUDIO_POSITION = "audioPositionInS";
    public static final String LATEST_FORMAT = "latestFormat";

    @DatabaseField(id = true, columnName = BOOK_ID)
    @SerializedName("bookId")
    public int bookId;
    @DatabaseField(columnName = EBOOK_POSITION)
    @SerializedName("ebookPosition")
    public String ebookPosition;
    /**
     * Whole seconds; getAudioPositionInMillis multiplies by 1000 in int arithmetic, so 90 s gives
     * 90000 ms.
     */
    @DatabaseField(columnName = AUDIO_POSITION)
    @SerializedName("audioBookPosition")
    public int audioPositionInS;
    @DatabaseField(columnName = PROGRESS)
    public float progress;
    @DatabaseField(columnName = MAX_PROGRESS)
    @SerializedName("maxProgress")
    public float maxProgress;
    @DatabaseField(columnName = LATEST_UPDATE_COLUMN_NAME)
    @SerializedName("latestUpdate")
    public DateTime latestUpdate;
    @DatabaseField(columnName = LATEST_FORMAT)
    @SerializedName("latestFormat")
    public BookConsumingFormat latestFormat;
    @DatabaseField(columnName = "active")
    public boolean active;

    /**
     * Audio position, maxProgress and latestFormat keep their defaults here: 0, 0 and null.
     */
    public Reading(int bookId, String ebookPosition, float progress, DateTime latestUpdate) {
        this.bookId = bookId;
        this.ebookPosition = ebookPosition;
        this.progress = progress;
        this.latestUpdate = latestUpdate;
    }

    public int getAudioPositionInMillis() {
        return audioPositionInS * 1000;
    }

    public int getAudioPositionInS() {
        return this.audioPositionInS;
    }

    @Override
    public int getBookId() {
        return this.bookId;
    }

    public String getEbookPosition() {
        return this.ebookPosition;
    }

    public BookConsumingFormat getLatestFormat() {
        // Folds a stored download or streaming variant in place before returning it, so a row
        // loaded with AudioBookStreaming reports AudioBook and the field itself is rewritten. A
        // null format is returned unchanged.
        if (latestFormat == BookConsumingFormat.AudioBookDownload || latestFormat == BookConsumingFormat.AudioBookStreaming) {
            latestFormat = BookConsumingFormat.AudioBook;
        } else if (latestFormat == BookConsumingFormat.EbookDownload) {
            latestFormat = BookConsumingFormat.Ebook;
        }
        return latestFormat;
    }

    public DateTime getLatestUpdate() {
        return latestUpdate;
    }

    public float getMaxProgress() {
        return this.maxProgress;
    }

    public float getProgress() {
        return this.progress;
    }

    public int getProgressPercentage() {
        // progress is treated as a fraction and scaled by 100 before roundToInt, so a progress of
        // 0.42 is passed in as 42.0.
        return R$style.roundToInt(progress * 100.0F);
    }

    public boolean isLatestAudioBook() {
        // Reads the field directly, so it sees the folded value only once setLatestFormat or
        // getLatestFormat has run on it.
        return this.latestFormat == BookConsumingFormat.AudioBook;
    }

    public boolean isLatestEBook() {
        return this.latestFormat == BookConsumingFormat.Ebook;
    }

    public boolean isListening() {
        // True for any positive audio position or an AudioBook latest format; for example,
        // position 0 with latest format Ebook gives false.
        return (this.audioPositionInS > 0) || isLatestAudioBook();
    }

    public boolean isReading() {
        // Any non-null position counts, including the empty string that the BookmarkRequest
        // constructor sets for ebooks.
        return this.ebookPosition != null;
    }

    public void setAudioPositionInS(int audioPositionInS) {
        this.audioPositionInS = audioPositionInS;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setEbookPosition(String ebookPosition) {
        this.ebookPosition = ebookPosition;
    }

    public void setLatestFormat(BookConsumingFormat latestFormat) {
        // latestFormat must not be null, because switching on a null enum throws
        // NullPointerException. AudioBookDownload and AudioBookStreaming become AudioBook,
        // EbookDownload becomes Ebook, and every other value is stored as given.
        switch (latestFormat) {
            default:
                this.latestFormat = latestFormat;
                break;
            case AudioBookDownload:
            case AudioBookStreaming:
                this.latestFormat = BookConsumingFormat.AudioBook;
                break;
            case EbookDownload:
                this.latestFormat = BookConsumingFormat.Ebook;
                break;
        }
    }

    public void setLatestUpdate(DateTime latestUpdate) {
        this.latestUpdate = latestUpdate;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(" {");
        sb.append("\n\tbookId:");
        sb.append(bookId);
        sb.append("\n\tlatestUpdate:");
        sb.append(latestUpdate);
        sb.append("\n\tlatestFormat:");
        sb.append(latestFormat);
        sb.append("\n\tprogress:");
        sb.append(progress);
        sb.append("\n\tmaxProgress:");
        sb.append(maxProgress);
        sb.append("\n\taudioPosition:");
        sb.append(audioPositionInS);
        sb.append("\n\tebookPosition:");
        sb.append(ebookPosition);
        sb.append("\n}");
        return sb.toString();
    }

    /*************************/
    /* Parcelable  Implementation */
    /*************************/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This field order must match the Parcel constructor exactly: bookId, progress,
        // maxProgress, audio position, ebook position, latestUpdate, latestFormat.
        out.writeInt(this.bookId);
        out.writeFloat(this.progress);
        out.writeFloat(this.maxProgress);
        out.writeInt(this.audioPositionInS);
        out.writeString(this.ebookPosition);
        out.writeSerializable(this.latestUpdate);
        // latestFormat is written exactly as it sits in the field, without passing through the
        // folding getter.
        out.writeSerializable(this.latestFormat);
    }

    /**
     * Android looks up this static field to rebuild Reading objects, and each call delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<Reading> CREATOR = new Parcelable.Creator<Reading>() {
        public Reading createFromParcel(Parcel in) {
            return new Reading(in);
        }

        public Reading[] newArray(int size) {
            return new Reading[size];
        }
    };

    @SuppressWarnings("unused")
    public Reading() {
        // Empty construction needed by OrmLite
    }

    @SuppressWarnings("unchecked")
    public Reading(Parcel in) {
        this.bookId = in.readInt();
        this.progress = in.readFloat();
        this.maxProgress = in.readFloat();
        this.audioPositionInS = in.readInt();
        this.ebookPosition = in.readString();
        this.latestUpdate = (DateTime) in.readSerializable();
        this.latestFormat = (BookConsumingFormat) in.readSerializable();
    }

    /**
     * The request's format passes through setLatestFormat, so it is folded and must be non-null.
     * An ebook bookmark gets an empty ebookPosition, so isReading is true before any real position
     * is known. Progress, maxProgress and audio position stay at 0.
     */
    public Reading(BookmarkRequest bookmarkRequest) {
        this.bookId = bookmarkRequest.getBookId();
        this.setLatestFormat(bookmarkRequest.getFormat());
        this.latestUpdate = bookmarkRequest.getLatestUpdate();
        if (this.isLatestEBook()) {
            this.ebookPosition = "";
        }
    }
}
