/*
 * Resumes FileDownloader.downloadFile. Each resumption keeps the incoming result in
 * savedThrowable, sets the top bit of stateFlags and re-enters downloadFile with null for its five
 * other arguments and this object. The object provides fields for the files, output stream, sink,
 * buffer and the read and total byte counts.
 */
package app.download4;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

public final class FileDownloadContinuation extends Jg.c {
  public Object savedState;
  public Object savedInput;
  public Object savedCursor;
  public Object savedThrowable;
  public Object savedFlags;
  public int stateFlags;
  public Object savedSource;
  public File targetFile;
  public FileOutputStream outputStream;
  public oh.l_2 savedSink;
  public long bytesRead;
  public long bytesTotal;
  public File sourceFile;
  public Closeable closeable;
  public byte[] buffer;
  public Serializable savedStream;
  public final FileDownloader owner;

  public FileDownloadContinuation(FileDownloader owner, Hg.d_2 continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.savedThrowable = result;
    this.stateFlags |= Integer.MIN_VALUE;
    return owner.downloadFile(null, null, null, null, null, this);
  }
}
