/*
 * Resumes FileDownloader.executeRequest. Each resumption stores the result in savedKey, sets the
 * top bit of stateFlags and re-enters executeRequest with this object, passing any IOException up
 * to the caller.
 */
package app.download4;

import java.io.IOException;

public final class FileVerifyContinuation extends Jg.c {
  public Object savedKey;
  public int stateFlags;
  public final FileDownloader owner;

  public FileVerifyContinuation(FileDownloader owner, Hg.d_2 continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) throws IOException {
    this.savedKey = result;
    this.stateFlags |= Integer.MIN_VALUE;
    return owner.executeRequest(null, null, null, this);
  }
}
