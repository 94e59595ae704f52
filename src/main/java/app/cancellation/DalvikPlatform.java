/*
 * Platform variant chosen on the Dalvik VM: it hands out a new id.p_2 as the callback executor on
 * each call and otherwise calls the base class's default-method invocation unchanged.
 */
package app.cancellation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public final class DalvikPlatform extends Platform {
    @Override
    public final Executor callbackExecutor() {
        return new id.p_2();
    }

    @Override
    public final Object invokeDefault(Method method, Class declaringClass, Object target, Object... args) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        return super.invokeDefault(method, declaringClass, target, args);
    }
}
