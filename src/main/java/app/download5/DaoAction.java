/*
 * Wraps one write through DownloadDao in a Kotlin Function1 that takes a Continuation, so the
 * write can be handed around as a suspend block. The constructor fixes the DAO, the entity and a
 * kind. invoke branches on kind: 0 saves a freshly time-stamped copy through saveDownload, and any
 * other value deletes the entity through DownloadDao.deleteDownload.
 */
package app.download5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

public final class DaoAction implements Function1 {
    public final DownloadFileEntity item;
    public final DownloadDao dao;
    public final int kind;

    public DaoAction(DownloadDao dao, DownloadFileEntity item, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                Continuation continuation = (Continuation) obj;
                DownloadDao downloadDao = dao;
                // getClass() here only forces a NullPointerException when dao is null, before the
                // clock is read or any copy is made.
                downloadDao.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // Save a copy of the item stamped with the current time
                DownloadFileEntity entityCopy = DownloadFileEntity.copy(
                        this.item,
                        currentTimeMillis,
                        0L,
                        0L,
                        null,
                        103
                );
                Object objSaveDownload = downloadDao.saveDownload(entityCopy, continuation);
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                Unit unit = Unit.INSTANCE;
                // A COROUTINE_SUSPENDED result is passed back untouched so the caller suspends;
                // any other value from saveDownload is dropped and Unit returned instead.
                if (objSaveDownload != coroutineSingletons) {
                    objSaveDownload = unit;
                }
                return objSaveDownload;
            default:
                Continuation continuation2 = (Continuation) obj;
                DownloadDao downloadDao2 = dao;
                downloadDao2.getClass();
                return DownloadDao.deleteDownload(
                        downloadDao2,
                        this.item,
                        continuation2
                );
        }
    }
}
