/* Stand-in for AndroidX's ProcessLifecycleOwner: the process's Lifecycle, whose observers' @OnLifecycleEvent
   methods hear ON_START when the first activity starts and ON_STOP when the last one stops. */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessLifecycleOwner extends Lifecycle implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();
    private final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();
    private int started;

    public static ProcessLifecycleOwner get() {
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return this;
    }

    /**
     * An Application observer stands for a new process (one per test under Robolectric): the earlier
     * observers go, and its activities' starts and stops drive the events.
     */
    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observer instanceof Application) {
            observers.clear();
            started = 0;
            ((Application) observer).registerActivityLifecycleCallbacks(this);
        }
        // A new observer hears no catch-up events, unlike AndroidX, which replays ON_CREATE and
        // ON_START to an observer added while the process is started.
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return started > 0 ? State.STARTED : State.CREATED;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            dispatch(Event.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // ON_STOP goes out as soon as the count reaches zero, whereas AndroidX waits a short delay
        // so a configuration change does not stop the process.
        if (--started == 0) {
            dispatch(Event.ON_STOP);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void dispatch(Event event) {
        for (LifecycleObserver observer : observers) {
            for (Method method : observer.getClass().getMethods()) {
                OnLifecycleEvent on = method.getAnnotation(OnLifecycleEvent.class);
                if (on != null && on.value() == event) {
                    try {
                        method.invoke(observer);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
