// Stand-in for the cloud SDK's app object: the application's context and the SDK's components.
package firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import core.AppEnv;

public final class FirebaseApp {
    private static FirebaseApp instance;

    public final Context applicationContext;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context context) {
        applicationContext = context;
    }

    /** The app of the running application; a new application gets a new one. */
    public static synchronized FirebaseApp getInstance() {
        // Makes an app whenever none matches the running application, where the SDK's getInstance
        // throws IllegalStateException until the default app is initialized.
        if (instance == null || instance.applicationContext != AppEnv.app) {
            instance = new FirebaseApp(AppEnv.app);
        }
        return instance;
    }

    public synchronized void checkNotDeleted() {
        if (instance != this) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /** The component of the given type, made once from this app. */
    public synchronized <T> T component(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                component = type.getConstructor(FirebaseApp.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No component " + type.getName(), e);
            }
            components.put(type, component);
        }
        return type.cast(component);
    }
}
