/*
 * Gives a plain Activity a lifecycle, view binding and numbered result launchers. onCreate runs in
 * a fixed order: ON_CREATE goes to the registry, the binding is inflated through bindingInflater,
 * its root is set as content, then bindViews and setUp run, so setUp sees a bound screen. Every
 * lifecycle callback forwards its event to lifecycleRegistry, and onActivityResult routes results
 * back to launchers by their number.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ScopedLifecycleRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import result.ResultCallback;
import result.ResultLauncher;
import settings.SettingsStore;
import viewbinding.Binding;

/**
 * A plain Activity that owns its lifecycle: it inflates its binding, binds the views and sets up.
 */
public abstract class BaseActivity extends Activity implements LifecycleOwner {
    /**
     * 45 minutes: 45 * 60 * 1000 = 2,700,000 ms.
     */
    public static final long SESSION_TIME = 45 * 60 * 1000L;

    /**
     * getLifecycle returns this registry, so observers see only the events these callbacks
     * forward.
     */
    public final ScopedLifecycleRegistry lifecycleRegistry = new ScopedLifecycleRegistry(this);
    private final List<ResultLauncher> launchers = new ArrayList<>();
    private Binding binding;

    public abstract Function1 bindingInflater();

    public abstract void setUp();

    /** Screens without clickable views keep this default: nothing to bind. */
    public void bindViews(Binding binding) {
    }

    public final Binding binding() {
        return binding;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // The inflater is given the activity's LayoutInflater and must return a Binding, or this
        // cast throws ClassCastException.
        binding = (Binding) bindingInflater().invoke(getLayoutInflater());
        setContentView(binding.getRoot());
        bindViews(binding);
        setUp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        // On the way down the event goes out before super, the reverse of the way up, so observers
        // hear ON_PAUSE before the framework's own pause work.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    /** Registers a launcher whose results, parsed by the contract, go to the callback. */
    public final ResultLauncher n(ResultCallback callback, ActivityResultContract contract) {
        // The number given is the launcher's 1-based place in the list, so the third launcher gets
        // 3.
        ResultLauncher launcher = new ResultLauncher(this, launchers.size() + 1, callback, contract);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 3 the launcher at index 2 gets the result. Codes outside 1..size, such as 0, go
        // only to super.
        if (requestCode > 0 && requestCode <= launchers.size()) {
            launchers.get(requestCode - 1).deliver(resultCode, data);
        }
    }

    /** Bit 2 of mask marks finish as defaulted (false). */
    public static void launchActivity(BaseActivity self, Context context, Class<?> cls, boolean finish, int mask) {
        context.startActivity(new Intent(context, cls));
        // Mask 4 can finish (4 & 2 == 0); masks 2 or 6 never finish, whatever finish says.
        if (finish && (mask & 2) == 0) {
            self.finish();
        }
    }

    /**
     * Hours are not wrapped, so 90,061,000 ms gives "25:01:01"; Locale.US keeps the digits ASCII.
     */
    public static String formatDuration(long ms) {
        return String.format(Locale.US, "%02d:%02d:%02d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60);
    }

    /** Extends the session's allowed time by one more session. */
    public final void addTime() {
        // With no stored value, the default of 2,700,000 plus 2,700,000 stores 5,400,000.
        SettingsStore.store.putLong("time_down", SettingsStore.store.getLong("time_down", SESSION_TIME) + SESSION_TIME);
    }
}
