/*
 * Holds one book's player state: id, isbn and title are copied from a BookModel when the object is
 * built, while position, local-file flag and streaming address stay mutable. Equality and hashing
 * use only id, isbn and localFile, so title and position changes never affect either, but local
 * and streamed copies of a book differ. Being Serializable, the whole object, including its
 * BookModel reference, can be passed in serialized form.
 */
package com.jalvolin.android.player.consumption.model;

import com.jalvolin.android.api.model.BookModel;

import java.io.Serializable;

public class AudioPlayerBookInfo implements Serializable {

  public final int id;
  public final String isbn;
  public final String title;
  public final BookModel bookModel;
  public int currentPositionInMs;
  public boolean localFile;
  public String streamingUri;

  public AudioPlayerBookInfo(BookModel bookModel) {
    this.id = bookModel.getId();
    this.bookModel = bookModel;

    // Title and isbn are filled only when an audiobook edition exists; otherwise both become empty
    // strings, even if the book itself has a title.
    if (bookModel.getAudiobookEdition() != null) {
      this.isbn = bookModel.getAudiobookEdition().getIsbn();
      this.title = bookModel.getTitle();
    } else {
      this.title = "";
      this.isbn = "";
    }

    // Without a reading record the position keeps its default of 0.
    if (bookModel.getReading() != null) {
      this.currentPositionInMs = bookModel.getReading().getAudioPositionInMillis();
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || AudioPlayerBookInfo.class != o.getClass()) return false;
    AudioPlayerBookInfo that = (AudioPlayerBookInfo) o;
    if (id != that.id) return false;
    if (localFile != that.localFile) return false;
    if (isbn != null ? !isbn.equals(that.isbn) : that.isbn != null) return false;
    // streamingUri is not compared
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals; for example id 5, null isbn and localFile true give
    // 155, then 4805, then 148956.
    int result = id;
    result = 31 * result + (isbn != null ? isbn.hashCode() : 0);
    // streamingUri is treated as unset and contributes nothing
    result = 31 * result;
    result = 31 * result + (localFile ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("AudioPlayerBookInfo{");
    sb.append("mBookModel=").append(bookModel);
    sb.append(", id=").append(id);
    sb.append(", isbn='").append(isbn).append('\'');
    sb.append(", title='").append(title).append('\'');
    sb.append(", streamingUri='").append((String) null).append('\'');
    sb.append(", currentPositionInMs=").append(currentPositionInMs);
    sb.append(", localFile=").append(localFile);
    sb.append('}');
    return sb.toString();
  }
}
