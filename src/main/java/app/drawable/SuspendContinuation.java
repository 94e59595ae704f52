/*
 * Continuation that, on resume, stores the result in value, sets the top bit of flags (0x80000000)
 * and re-enters loader.load with itself.
 */
package app.drawable;

public final class SuspendContinuation extends Jg.c
{
    public kh.f_2 frame;
    public Object result;
    public int flags;
    public Object value;
    public final DrawableLoader loader;

    public SuspendContinuation(DrawableLoader drawableloader, Hg.d_2 continuation)
    {
        super(continuation);
        loader = drawableloader;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        value = obj;
        flags = flags | 0x80000000;
        return loader.load(this);
    }
}
