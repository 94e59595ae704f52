/*
 * Resumes DownloadWorker.doWork. Each resumption stores the result in savedResult, sets the top
 * bit of label and calls doWork again on the same worker with this object, which also carries
 * savedWorker.
 */
package app.download4;

import com.jalvolin.downloadmanager.worker.DownloadWorker;

public final class DownloadWorkerContinuation extends Jg.c {
  public DownloadWorker savedWorker;
  public Object savedResult;
  public int label;
  public final DownloadWorker worker;

  public DownloadWorkerContinuation(DownloadWorker worker, Hg.d_2 continuation) {
    super(continuation);
    this.worker = worker;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.savedResult = result;
    this.label |= Integer.MIN_VALUE;
    return worker.doWork(this);
  }
}
