package com.mellevia.ejlal;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevia.ejlal.api.ApiConfig;
import com.mellevia.ejlal.app.AppSpiceService;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TLanguage_detials;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.modules.Splash.SplashActivity;
import com.mellevia.ejlal.helpers.ObjectMapperHelper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, for the tests and the start example: the backend stand-in on loopback (one
 * for the JVM, like the one server the app talks to), the setting that points the app at it,
 * the request service's binder (Robolectric does not create bound services), and waiting for
 * the main looper while requests run on the service's threads.
 */
public final class Host {

    private static Backend backend;
    private static ServiceController<AppSpiceService> service;
    private static volatile long testStarted;
    private static Thread watchdog;

    private Host() {
    }

    /** Starts the backend stand-in once and points the app at it; call before the app starts. */
    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start();
            System.setProperty(ApiConfig.SERVER_PROPERTY, "http://127.0.0.1:" + backend.port());
        }
        return backend;
    }

    /**
     * Marks the start of a test. A test still running after four minutes is stuck (each wait here
     * ends after 10 s): every thread's stack is printed, the test's own last, and the run ends.
     */
    public static synchronized void watch() {
        testStarted = System.currentTimeMillis();
        if (watchdog != null) {
            return;
        }
        Thread test = Thread.currentThread();
        watchdog = new Thread(() -> {
            try {
                while (System.currentTimeMillis() - testStarted < 240_000) {
                    Thread.sleep(1000);
                }
                Map<Thread, StackTraceElement[]> stacks = Thread.getAllStackTraces();
                stacks.forEach((thread, stack) -> {
                    if (thread != test) {
                        System.out.println("stuck test, thread " + thread.getName() + ": " + Arrays.toString(stack));
                    }
                });
                System.out.println("stuck test, its thread: " + Arrays.toString(stacks.get(test)));
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return;
            }
            Runtime.getRuntime().halt(1);
        }, "stuck-test-watchdog");
        watchdog.setDaemon(true);
        watchdog.start();
    }

    /**
     * Hands the app's request service to the activities that bind it, and names the main thread
     * as Android does ("main"): the app's request notifier tells the main thread by its name.
     */
    public static void bindSpiceService() {
        Thread.currentThread().setName("main");
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(AppSpiceService.class).create();
        IBinder binder = service.get().onBind(new Intent(app, AppSpiceService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppSpiceService.class), binder);
    }

    /**
     * Ends the test as the end of the app's process would: every screen still open is paused,
     * stopped and destroyed, so its requests, timers and players stop before the next test.
     */
    public static void endScreens() {
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : monitor.getActivitiesInStage(Stage.RESUMED)) {
            instrumentation.callActivityOnPause(activity);
        }
        for (Stage stage : new Stage[]{Stage.STARTED, Stage.PAUSED, Stage.RESTARTED}) {
            for (Activity activity : monitor.getActivitiesInStage(stage)) {
                instrumentation.callActivityOnStop(activity);
            }
        }
        for (Stage stage : new Stage[]{Stage.CREATED, Stage.STOPPED}) {
            for (Activity activity : monitor.getActivitiesInStage(stage)) {
                instrumentation.callActivityOnDestroy(activity);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void unbindSpiceService() {
        if (service != null) {
            service.destroy();
            service = null;
        }
    }

    /**
     * The first start of a fresh install up to the language screen: the constants and the UI
     * texts are stored, and English is chosen (without the restart that follows the choice).
     */
    public static void firstRun() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        next(splash);
        waitFor(() -> TLanguage_detials.getByKey("general_ok") != null);
        MainApplication.saveLang("en");
        MainApplication.sMyPrefs.UserLangID().put(2);
    }

    /**
     * A user the backend holds, logged in as the log-in screen leaves it: the prefs set and the
     * user stored locally as /login gives it (names in the app's language).
     */
    public static TUser logIn(Map<String, Object> row) {
        int id = Backend.num(row.get("pk_i_id"));
        String lang = MainApplication.ISlocaleArabic(RuntimeEnvironment.getApplication()) ? "ar" : "en";
        TUser user = ObjectMapperHelper.getInstance().convertValue(backend().userJson(row, lang), TUser.class);
        TUser.AddUser(user);
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserAccessToken().put(backend().issueToken(id));
        MainApplication.sMyPrefs.UserLoginID().put(id);
        MainApplication.sMyPrefs.UserLoginType().put(Backend.num(row.get("i_type")));
        return user;
    }

    /** The first text view under view that shows exactly this text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, its clock going with the real one, until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Starts the screen that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        try {
            // Android refuses to start a screen the manifest does not declare
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
