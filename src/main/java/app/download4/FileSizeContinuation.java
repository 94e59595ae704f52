/*
 * Resumes FileDownloader.finalizeDownload. Each resumption stores the result, sets the top bit of
 * stateFlags and re-enters finalizeDownload with nulls and zeros for its other arguments and this
 * object, which has fields for the files, offset and sizeLimit. A FileNotFoundException from that
 * call propagates to the caller.
 */
package app.download4;

import java.io.File;
import java.io.FileNotFoundException;

public final class FileSizeContinuation extends Jg.c {
  public Object savedResult;
  public long offset;
  public int stateFlags;
  public File targetFile;
  public long sizeLimit;
  public File sourceFile;
  public final FileDownloader owner;

  public FileSizeContinuation(FileDownloader owner, Hg.d_2 continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) throws FileNotFoundException {
    this.savedResult = result;
    this.stateFlags |= Integer.MIN_VALUE;
    return owner.finalizeDownload(null, null, 0L, 0L, null, null, this);
  }
}
