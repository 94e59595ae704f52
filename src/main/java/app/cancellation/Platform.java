/*
 * Picks one shared Platform per VM and runs interface default methods reflectively. The static
 * block selects DalvikPlatform when the java.vm.name property is "Dalvik" and the base class
 * otherwise. The constructor tries once to open the private Lookup(Class, int) constructor and
 * keeps null if the class or constructor is absent. invokeDefault then builds a lookup for the
 * declaring class, binds the target, calls the method and rethrows any failure unchanged.
 */
package app.cancellation;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public class Platform {
    public static final Platform PLATFORM;
    public final Constructor<MethodHandles.Lookup> lookupConstructor;
    public final boolean supportsLookup = true;

    static {
        Platform platform;
        if ("Dalvik".equals(System.getProperty("java.vm.name"))) {
            platform = new DalvikPlatform();
        } else {
            platform = new Platform();
        }
        PLATFORM = platform;
    }

    public Platform() {
        Constructor<MethodHandles.Lookup> constructor = null;
        try {
            Class[] parameterTypes = {Class.class, Integer.TYPE};
            constructor = MethodHandles.Lookup.class.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
        } catch (NoClassDefFoundError | NoSuchMethodException ignored) {
        }
        this.lookupConstructor = constructor;
    }

    public Executor callbackExecutor() {
        return null;
    }

    public Object invokeDefault(Method method, Class declaringClass, Object target, Object... args) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        Constructor<MethodHandles.Lookup> constructor;
        MethodHandles.Lookup lookup;
        try {
            if ((constructor = this.lookupConstructor) != null) {
                lookup = constructor.newInstance(declaringClass, -1);
            } else {
                // Without the private constructor, the lookup of this class itself is used
                // instead.
                lookup = MethodHandles.lookup();
            }
            // unreflectSpecial runs the given method's own body on target instead of dispatching
            // to an override, and bindTo fixes target as the receiver.
            return lookup.unreflectSpecial(method, declaringClass).bindTo(target).invokeWithArguments(args);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
