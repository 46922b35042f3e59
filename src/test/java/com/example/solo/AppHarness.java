/*
 * Base for the Robolectric UI tests: before each test it starts a server from stubs/data.json on
 * the port in the app's base URL, and stops it afterwards. Helpers launch the app's launcher
 * activity, log in, follow started intents to the next activity, and wait by idling the main
 * looper. Spinner and list helpers pick items and read rows as text.
 */
package com.example.solo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import depot.DepotServer;

/** Starts the stand-in server for each test and drives the app as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected Application app;
    protected DepotServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The port is parsed from the app's base_url string, so the app's own requests land on
        // this server; each test starts it again from the same data file.
        server = new DepotServer("stubs/data.json").start(Uri.parse(app.getString(R.string.base_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The launcher activity, started as the app's host starts it. */
    protected Activity launch() throws Exception {
        // Uses the package manager's launcher intent, so whichever activity the manifest marks as
        // launcher is the one started.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    protected MainActivity login(String user, String password) throws Exception {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // peek leaves the intent in place for next to take; if no activity starts within the wait,
        // the test fails here.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** The activity that the given one started, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity takes the recorded intent, and the class named in it is built and
        // set up.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    protected static <T extends Activity> T click(Activity activity, int id) throws Exception {
        // No waiting here: the click must start the activity synchronously, or next finds no
        // intent.
        activity.findViewById(id).performClick();
        return next(activity);
    }

    /** Idles the main looper until the condition holds, as answers from the server land there. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of idling plus a 20 ms sleep, about four seconds, giving background
        // replies time to post to the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle and check, so a condition met during the final sleep still passes while
        // one that never holds fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the spinner's items to load, then picks the one with this text. */
    protected static void select(Spinner spinner, String item) throws InterruptedException {
        waitFor(() -> spinner.getAdapter() != null);
        // Matches by equals on the adapter item, so the item must equal the given string exactly.
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                // Calls the selection listener directly with a null view and the index as both
                // position and id, so whatever the screen does on selection has run before select
                // returns.
                if (spinner.getOnItemSelectedListener() != null)
                    spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                return;
            }
        // An item absent from the loaded list fails the test with its name.
        throw new AssertionError("no item " + item);
    }

    /** Each row of the list as the texts of its views, joined by " | ". */
    protected static List<String> rows(RecyclerView recycler) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recycler.getAdapter();
        // A list whose adapter is not set yet yields an empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each row gets a fresh holder bound to its position, so every item is read whatever
            // the list has laid out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView));
        }
        return rows;
    }

    private static String text(View view) {
        if (view instanceof TextView)
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        StringBuilder text = new StringBuilder();
        // Any view that is not a TextView is walked as a ViewGroup, depth first; the separator is
        // skipped while nothing has been collected, so leading empty children add none.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            text.append(text.length() == 0 ? "" : " | ").append(text(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }
}
