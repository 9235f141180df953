// Stand-in for the cloud SDK's app object: the application's context and the SDK's components.
package firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import core.AppEnv;

public final class FirebaseApp {
    private static FirebaseApp instance;

    public final Context applicationContext;
    public final Context a;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context context) {
        applicationContext = context;
        a = context;
    }

    /** The app of the running application; a new application gets a new one. */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null || instance.applicationContext != AppEnv.app) {
            instance = new FirebaseApp(AppEnv.app);
        }
        return instance;
    }

    public static FirebaseApp c() {
        return getInstance();
    }

    public static FirebaseApp instance() {
        return getInstance();
    }

    public synchronized void checkNotDeleted() {
        if (instance != this) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public void a() {
        checkNotDeleted();
    }

    public void checkAlive() {
        checkNotDeleted();
    }

    public Context getContext() {
        return applicationContext;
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
