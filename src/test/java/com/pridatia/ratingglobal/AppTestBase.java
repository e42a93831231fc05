package com.pridatia.ratingglobal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import ratingserver.RatingServer;

/** Runs the app in Robolectric against the stub rating server, started as the app's url_Api names it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignedPackageManager.class)
public abstract class AppTestBase {
    protected static RatingServer.Data data;
    private static RatingServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        data = RatingServer.load("stubs/server/rating-data.json");
        server = new RatingServer(data);
        try {
            server.start(Integer.getInteger("api.port", 8089));
        } catch (BindException alreadyUp) {
            server = null;
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    /** Starts the app as the launcher does: the manifest's launcher activity, under CMApplication. */
    protected static MainActivity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> type = Class.forName(launcher.getComponent().getClassName());
        return (MainActivity) Robolectric.buildActivity(type.asSubclass(Activity.class), launcher).setup().get();
    }

    /** Logs in through the login form and opens the dashboard that the login starts. */
    protected static MainActivity_Menu login(String user, String password) throws ClassNotFoundException {
        File_Confix_Data.getAllSelectCountry = null;
        MainActivity main = launch();
        waitFor(() -> File_Confix_Data.getAllSelectCountry != null);
        ((EditText) main.findViewById(R.id.username)).setText(user);
        ((EditText) main.findViewById(R.id.password_user)).setText(password);
        main.findViewById(R.id.login).performClick();
        return next(MainActivity_Menu.class);
    }

    /** Opens the activity that the app started last, as Android would, after checking which one it is. */
    protected static <T extends Activity> T next(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets the main looper run the server's answers until done holds, for at most 20 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A viewing session of the server: days_ago days back and, when every > 0, every that many days before. */
    protected static RatingServer.Session session(String device, int channel, String start, String end, int daysAgo, int every) {
        RatingServer.Session s = new RatingServer.Session();
        s.device = device;
        s.channel_id = channel;
        s.start = start;
        s.end = end;
        s.days_ago = daysAgo;
        s.every = every;
        return s;
    }

    /** Types the query in the search dialog shown last and picks the single item left. */
    protected static void pick(String query) {
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText(query);
        ListView list = (ListView) root.getChildAt(2);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown under a view, one per line, in layout order. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
