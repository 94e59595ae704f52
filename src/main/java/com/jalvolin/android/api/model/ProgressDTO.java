/*
 * Holds one progress record for a book: the position reached, when, in which format and from which
 * source. OrmLite maps every field to a column of offline_progress, and Gson uses the
 * SerializedName keys where they are given. The constructors fill different subsets and leave the
 * rest at 0 or null. updateWithConsumption changes the three position values together. source can
 * be set only through setSource and sessionStartTimeStamp only through a constructor, and neither
 * has a getter.
 */
package com.jalvolin.android.api.model;

import com.google.gson.annotations.SerializedName;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable(
   tableName = "offline_progress"
)
public class ProgressDTO {
   /**
    * OrmLite stores an enum by its constant name by default, so renaming a constant stops rows
    * already stored from reading back.
    */
   @DatabaseField
   private BookConsumingFormat format;
   /**
    * Assigned by the database when OrmLite creates the row and written back into this object; it
    * is 0 before that.
    */
   @DatabaseField(
      generatedId = true
   )
   private int id;
   @DatabaseField
   private String isbn;
   @SerializedName("timestamp")
   @DatabaseField
   private DateTime timeStamp;
   @SerializedName("source")
   @DatabaseField
   private String source;
   @SerializedName("bookId")
   @DatabaseField
   private int bookId;
   @SerializedName("startprogress")
   @DatabaseField
   private double startProgress;
   @SerializedName("currentprogress")
   @DatabaseField
   private double currentProgress;
   @SerializedName("audioposition")
   @DatabaseField
   private int audioPosition;
   @SerializedName("sessionstarttimestamp")
   @DatabaseField
   private DateTime sessionStartTimeStamp;
   @DatabaseField
   private String bookmark;

   /**
    * OrmLite and Gson use this constructor when rebuilding objects from rows or JSON.
    */
   public ProgressDTO() {
   }

   /**
    * Sets only the book, time and format; the ISBN, positions, bookmark and source stay at their
    * defaults.
    */
   public ProgressDTO(int bookId, DateTime timeStamp, BookConsumingFormat format) {
      this.bookId = bookId;
      this.format = format;
      this.timeStamp = timeStamp;
   }

   public ProgressDTO(String isbn, int bookId, double startProgress, double currentProgress, int audioPosition, BookConsumingFormat format, DateTime timeStamp, DateTime sessionStartTimeStamp) {
      this.isbn = isbn;
      this.bookId = bookId;
      this.startProgress = startProgress;
      this.audioPosition = audioPosition;
      this.currentProgress = currentProgress;
      this.format = format;
      this.timeStamp = timeStamp;
      this.sessionStartTimeStamp = sessionStartTimeStamp;
   }

   /**
    * Unlike the previous constructor, this one takes a bookmark but no audio position, which stays
    * 0.
    */
   public ProgressDTO(String isbn, int bookId, double startProgress, double currentProgress, BookConsumingFormat format, DateTime timeStamp, DateTime sessionStartTimeStamp, String bookmark) {
      this.isbn = isbn;
      this.bookId = bookId;
      this.startProgress = startProgress;
      this.currentProgress = currentProgress;
      this.format = format;
      this.timeStamp = timeStamp;
      this.sessionStartTimeStamp = sessionStartTimeStamp;
      this.bookmark = bookmark;
   }

   public int getAudioPosition() {
      return this.audioPosition;
   }

   public int getBookId() {
      return this.bookId;
   }

   public String getBookmark() {
      return this.bookmark;
   }

   public double getCurrentProgress() {
      return this.currentProgress;
   }

   public BookConsumingFormat getFormat() {
      return this.format;
   }

   public String getIsbn() {
      return this.isbn;
   }

   /**
    * Returns timeStamp, the time the record was last updated.
    */
   public DateTime getLatestUpdate() {
      return this.timeStamp;
   }

   public double getStartProgress() {
      return this.startProgress;
   }

   public void setAudioPosition(int audioPosition) {
      this.audioPosition = audioPosition;
   }

   public void setBookId(int bookId) {
      this.bookId = bookId;
   }

   public void setBookmark(String bookmark) {
      this.bookmark = bookmark;
   }

   public void setCurrentProgress(double currentProgress) {
      this.currentProgress = currentProgress;
   }

   public void setFormat(BookConsumingFormat format) {
      this.format = format;
   }

   public void setIsbn(String isbn) {
      this.isbn = isbn;
   }

   public void setSource(String source) {
      this.source = source;
   }

   /**
    * The float is widened to double, so a value such as 0.1f is stored as 0.10000000149011612
    * rather than 0.1.
    */
   public void setStartProgress(float startProgress) {
      this.startProgress = startProgress;
   }

   @Override
   public String toString() {
      // Strings are wrapped in single quotes, and a null field prints as null.
      StringBuilder builder = new StringBuilder();
      builder.append("ProgressDTO{id=");
      builder.append(this.id);
      builder.append(", isbn='");
      builder.append(this.isbn);
      builder.append('\'');
      builder.append(", bookId=");
      builder.append(this.bookId);
      builder.append(", startProgress=");
      builder.append(this.startProgress);
      builder.append(", currentProgress=");
      builder.append(this.currentProgress);
      builder.append(", audioPosition=");
      builder.append(this.audioPosition);
      builder.append(", format=");
      builder.append(this.format);
      builder.append(", timeStamp=");
      builder.append(this.timeStamp);
      builder.append(", sessionStartTimeStamp=");
      builder.append(this.sessionStartTimeStamp);
      builder.append(", bookmark='");
      builder.append(this.bookmark);
      builder.append('\'');
      builder.append(", source='");
      builder.append(this.source);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }

   /**
    * Arguments come in the order audio position, current, start, unlike the constructors, which
    * take start before current.
    */
   public void updateWithConsumption(int audioPosition, double currentProgress, double startProgress) {
      this.audioPosition = audioPosition;
      this.currentProgress = currentProgress;
      this.startProgress = startProgress;
   }
}
