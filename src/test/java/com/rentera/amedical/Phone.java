/*
 * A JUnit rule that drives the app as a user would, under Robolectric. before() resets the
 * logged-in account and FileProvider's cache and starts the test server on port 8090. after() runs
 * pending main-thread work, destroys every activity the test opened, and stops the server. The
 * static helpers launch activities from intents, record their controllers in opened, click views,
 * and advance the main looper. waitFor alternates real sleeps with looper runs, so replies from
 * background threads get delivered.
 */
package com.rentera.amedical;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rentera.amedical.bean.Account;
import com.rentera.amedical.utils.Constants;
import com.rentera.frame.tool.SaveTool;
import com.rentera.server.BackendServer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Uses the app as a phone would under Robolectric: starts it from its launcher intent, opens each
 * activity it starts, taps, and waits for the server's answers on the main thread. As a rule, it
 * runs the replacement server for each test and closes the test's activities after it.
 */
public class Phone extends ExternalResource {
    public BackendServer server;
    /**
     * Static so the static helpers can reach it; after() empties it so that no test sees another
     * test's activities.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected void before() {
        // Clears any user a previous test logged in.
        Account.setInstance(null);
        // FileProvider keeps its folders per authority for the process; each test has its own data folder
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The port has to match the address that post() calls.
        server = BackendServer.start(8090);
    }

    @Override
    protected void after() {
        // runs what a last tap posted: ButterKnife takes no click until it has run
        idle();
        // close needs the list, so it runs before the list is cleared; the server stops only after
        // the pages are closed.
        close();
        opened.clear();
        server.stop();
    }

    /**
     * The app's process ends before a later start: the activities not yet destroyed close, last
     * first, so their pages hear no more answers.
     */
    public static void close() {
        // Walks backwards, so the most recently opened activity is destroyed first, as a back
        // stack unwinds.
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Skips controllers already destroyed, for example by destroyFinished, so each one is
            // destroyed once.
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
    }

    /** Android destroys the activities that finished once the next one shows. */
    public static void destroyFinished() {
        for (ActivityController<?> controller : opened) {
            // Only activities that called finish() and are still alive; the others keep running.
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Logs this mobile in on the server by SMS code (the doctor paths for a doctor) and makes it the
     * app's user, as the code page does.
     */
    public Account login(String mobile, UserType type) {
        // Doctors use the hpi account paths, and every other user type uses the upms ones.
        String side = type == UserType.Doctors ? "/api/hpi/account/" : "/api/upms/account/";
        // Asks the server to issue a code; server.smsCode then reads the code it issued for this
        // mobile.
        post(side + "mobileCode", "mobile", mobile, "type", "1");
        JsonObject reply = post(side + "loginByCode", "mobile", mobile, "code", server.smsCode(mobile));
        // The reply's data object becomes the Account, as it would for the app's own code page.
        Account account = new Gson().fromJson(reply.get("data"), Account.class);
        account.userType = type.getType();
        // Both the account and Constants carry the user type, so code that reads either one sees
        // this user.
        Constants.userType = type;
        Account.setInstance(account);
        return account;
    }

    private static JsonObject post(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields come as name-value pairs: ("mobile", "13812345678") adds mobile=13812345678; an
        // odd count throws.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // This is a blocking call on the test thread, made outside the app's HttpTool, so no token
        // header is sent.
        Request request = new Request.Builder().url("http://127.0.0.1:8090" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = new Gson().fromJson(response.body().string(), JsonObject.class);
            // The test fails when ok is false, and the message carries the whole reply.
            assertTrue(reply.toString(), reply.get("ok").getAsBoolean());
            return reply;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A later start from the launcher icon (the agreement taken before), with this user stored as
     * "keep" stores it, or none: the page the app opens after its 3 s.
     */
    public static <T extends Fragment> T relaunch(Account saved, Class<T> pageClass) {
        SaveTool saveTool = new SaveTool(RuntimeEnvironment.getApplication());
        // The stored version and user are written before launch, so the first activity reads them
        // as saved data.
        saveTool.putVersion(1);
        if (saved != null) {
            saveTool.putUser(new Gson().toJson(saved));
        }
        launch();
        // Moves the main looper's clock on 3 s, so the start page's delayed step runs and starts
        // the next activity.
        idleFor(Duration.ofSeconds(3));
        return nextPage(pageClass);
    }

    /** The app from its launcher icon. */
    public static Activity launch() {
        // The launch intent comes from the manifest's launcher activity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /** The activity the app started last, opened as the phone would. */
    public static Activity next() {
        // Each call takes the next intent off the queue, so calling twice returns two different
        // starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return open(intent);
    }

    /** The next started activity, which must show a page of this class. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T nextPage(Class<T> pageClass) {
        Fragment page = page(next());
        assertTrue("expected " + pageClass.getSimpleName() + " but got " + page, pageClass.isInstance(page));
        return (T) page;
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            // The intent needs an explicit component, because its class name is what gets loaded.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and becoming visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            // Recorded so that close and destroyFinished can later end it.
            opened.add(controller);
            // Runs whatever the activity posted while starting.
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The page a page-host activity shows. */
    public static Fragment page(Activity activity) {
        // Returns null when no fragment sits in R.id.frame_page.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame_page);
    }

    public static void click(View view) {
        // performClick returns false when the view has no click listener, and that fails the test
        // here.
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }

    public static void idle() {
        // Runs only tasks that are due now; delayed ones wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets the main thread run until the condition holds, as answers come from the server. */
    public static void waitFor(BooleanSupplier condition) {
        // This is a 10 s real-time limit, because server replies arrive on real background
        // threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                // The sleep gives the IO thread time to post its result, which the next idle()
                // then runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs any work posted by the same callback that made the condition true.
        idle();
    }
}
