package app.drawable;

import app.cancellation.GetChaptersContinuation;

import java.io.IOException;

import oh.K_2;
import oh.r_2;

/**
 * Forwards reads to its delegate and records the exception a read throws: kind 0 keeps it in
 * {@code holder}, kind 1 hands it to the continuation held in {@code holder}.
 */
public final class ErrorRecordingSource extends r_2
{
    public Object holder;
    public final int kind;

    public ErrorRecordingSource(K_2 delegate)
    {
        super(delegate);
        kind = 0;
    }

    public ErrorRecordingSource(GetChaptersContinuation continuation, oh.l_2 delegate)
    {
        super(delegate);
        kind = 1;
        holder = continuation;
    }

    @Override
    public final long read(oh.j_2 sink, long byteCount)
        throws IOException
    {
        // Kind is set once in the constructor, so each instance only ever takes one branch.
        switch (kind)
        {
        // Kind 0 catches every exception and overwrites whatever holder held, then rethrows it
        // unchanged.
        case 0: // '\0'
            try
            {
                return super.read(sink, byteCount);
            }
            catch (Exception e)
            {
                holder = e;
                throw e;
            }

        default:
            // Kind 1 records only IOException on the continuation; any other exception passes
            // through unrecorded.
            try
            {
                return super.read(sink, byteCount);
            }
            catch (IOException e)
            {
                ((GetChaptersContinuation) holder).failure = e;
                throw e;
            }
        }
    }
}
