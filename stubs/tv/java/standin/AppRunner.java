/*
 * TV stand-in: the test runner under which the app starts as the system starts its process.
 * Robolectric leaves out one step of that by default: installing the content providers the
 * manifest declares (FirebaseInitProvider, the app's own providers), which ActivityThread does
 * before Application.onCreate. This runner turns that step on. And as each start is a new process,
 * what the app sets once in a process (the EventBus default instance, which CPApplication's
 * onTerminate uses again when the test's application goes; Glide's view tag id; the region the
 * start found) is put back as it was once the test's application is gone.
 */
package standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** What CPApplication and its start set once in a process: class and static field. */
    private static final String[][] PROCESS_STATE = {
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"com.bumptech.glide.request.target.ViewTarget", "isTagUsedAtLeastOnce"},
            {"com.zentevia.asiaplay.tv.region.RegionIdentifier", "currentRegion"},
    };
    private final Object[] before = new Object[PROCESS_STATE.length];
    private ClassLoader loader;

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        loader = sandbox.getRobolectricClassLoader();
        for (int i = 0; i < PROCESS_STATE.length; i++) {
            before[i] = field(i).get(null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        // After the application's onTerminate: the process state as it was before the start.
        super.afterTest(method, bootstrappedMethod);
        try {
            for (int i = 0; i < PROCESS_STATE.length; i++) {
                field(i).set(null, before[i]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private java.lang.reflect.Field field(int i) throws ReflectiveOperationException {
        java.lang.reflect.Field field = Class.forName(PROCESS_STATE[i][0], true, loader).getDeclaredField(PROCESS_STATE[i][1]);
        field.setAccessible(true);
        return field;
    }
}
