/* Stand-in for the Android host's part that Robolectric leaves to its caller: the device has an id and the
   user has granted VPN consent; activities and services that the app starts are created and driven through
   their lifecycles as Android would (the newest activity in front, a singleTask one brought back, finished
   ones destroyed); the main looper's clock moves along with real time while background threads do their
   network work. */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

public class AndroidHost {
    static StandInServers servers;

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    public final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /** For each activity started for a result: the request code and the activity that asked. */
    final Map<Activity, Integer> requestCodes = new HashMap<>();
    final Map<Activity, Activity> callers = new HashMap<>();
    final Set<Activity> stopped = new HashSet<>();
    /** Every activity intent the app started, in order. */
    public final List<Intent> started = new ArrayList<>();

    /** The stand-in servers, started once for the whole run (their ports are fixed). */
    public static synchronized StandInServers servers() throws IOException {
        if (servers == null)
            servers = StandInServers.start(new File("stubs/servers/data"));
        return servers;
    }

    public AndroidHost() {
        // Sets a fixed id, whereas Android gives each combination of app signing key, user and
        // device its own 64-bit hex ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "standin-device-1");
        // VpnService.prepare then returns null, as Android does once the user has consented, so no
        // consent screen is started.
        ShadowVpnService.setPrepareResult(null);
    }

    /** Launches an activity as the launcher or another app would. */
    public <T extends Activity> T launch(Class<T> cls) {
        return cls.cast(show(new Intent(app, cls)));
    }

    /** The activity in front, or null. */
    public Activity front() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Runs the app until the condition holds, at most timeoutMs of real time; false on timeout. */
    public boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the app for ms of real time. */
    public void runFor(long ms) {
        runUntil(() -> false, ms);
    }

    /** Runs until an activity of this class is in front; returns it, or null on timeout. */
    public <T extends Activity> T waitFor(Class<T> cls, long timeoutMs) {
        return runUntil(() -> cls.isInstance(front()), timeoutMs) ? cls.cast(front()) : null;
    }

    /** One turn of the host: pending main-looper work (its clock moved on by 50 ms), then starts and finishes. */
    public void step() {
        // Main-looper work runs only here, in 50 ms slices of its clock, whereas Android's main
        // thread runs on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) startService(intent);
        Map<Intent, Integer> forResult = new IdentityHashMap<>();
        ShadowActivity.IntentForResult request;
        while (front() != null && (request = shadowOf(front()).getNextStartedActivityForResult()) != null)
            forResult.put(request.intent, request.requestCode);
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(intent);
            // Implicit intents and intents for other packages are only recorded, whereas Android
            // would resolve and start them.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                Activity caller = front();
                Activity shown = show(intent);
                Integer requestCode = forResult.get(intent);
                if (caller != null && requestCode != null && requestCode >= 0) {
                    requestCodes.put(shown, requestCode);
                    callers.put(shown, caller);
                }
            }
        }
        finishActivities(null);
    }

    /**
     * Finished activities leave as on Android: the front one pauses, the one now in front is restarted, hears
     * the results and the intent that brought it (if any) and resumes, and only then do the finished ones stop
     * and are destroyed.
     */
    void finishActivities(Intent newIntent) {
        ActivityController<? extends Activity> top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        for (int i = activities.size() - 1; i >= 0; i--)
            if (activities.get(i).get().isFinishing()) finished.add(activities.remove(i));
        ActivityController<? extends Activity> now = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        boolean change = now != top || newIntent != null;
        if (change && top != null && !stopped.contains(top.get())) top.pause();
        if (change && now != null && stopped.remove(now.get())) now.restart();
        for (ActivityController<? extends Activity> controller : finished) {
            Activity activity = controller.get(), caller = callers.remove(activity);
            Integer requestCode = requestCodes.remove(activity);
            if (caller != null && !caller.isDestroyed())
                shadowOf(caller).callOnActivityResult(requestCode, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        if (change && now != null) {
            if (newIntent != null) now.newIntent(newIntent);
            now.resume();
        }
        for (ActivityController<? extends Activity> controller : finished) {
            if (stopped.add(controller.get())) controller.stop();
            controller.destroy();
        }
    }

    /** Starts the intent's activity in front; one whose manifest launch mode is singleTask comes back instead,
        with the activities above it finished. */
    Activity show(Intent intent) {
        try {
            // Only singleTask is honoured, so a singleTop activity already in front, or a
            // singleInstance one, gets a new instance here, whereas Android reuses the existing
            // one.
            if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)
                for (int i = 0; i < activities.size(); i++)
                    if (activities.get(i).get().getComponentName().equals(intent.getComponent())) {
                        Activity existing = activities.get(i).get();
                        for (int above = i + 1; above < activities.size(); above++) activities.get(above).get().finish();
                        finishActivities(intent);
                        return existing;
                    }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> previous = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        if (previous != null) previous.pause();
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        activities.add(controller);
        controller.setup();
        if (previous != null && stopped.add(previous.get())) previous.stop();
        return controller.get();
    }

    void startService(Intent intent) {
        Class<? extends Service> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ServiceController<? extends Service> controller = services.get(cls);
        if (controller == null) {
            controller = Robolectric.buildService(cls, intent).create();
            services.put(cls, controller);
        }
        // startId is the number of services created so far, whereas Android gives each start of a
        // service the next id for that service.
        controller.withIntent(intent).startCommand(0, services.size());
    }

    /** The user leaves the app (home), then comes back to it. */
    public void background() {
        stopped.add(activities.get(activities.size() - 1).pause().stop().get());
    }

    public void foreground() {
        ActivityController<? extends Activity> controller = activities.get(activities.size() - 1);
        if (stopped.remove(controller.get())) controller.restart();
        controller.resume();
    }

    /** The process ends: the screens still open stop and are destroyed, front first. */
    public void close() {
        while (!activities.isEmpty()) {
            ActivityController<? extends Activity> controller = activities.remove(activities.size() - 1);
            if (stopped.add(controller.get())) controller.pause().stop();
            // Every screen gets onDestroy here, whereas a process that Android kills gets no
            // callbacks.
            controller.destroy();
        }
    }

    /** The running service of this class, or null. */
    public <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> controller = services.get(cls);
        return controller == null ? null : cls.cast(controller.get());
    }
}
