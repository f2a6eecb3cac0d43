/*
 * Robolectric tests for the feed screen and push registration, run against a Backend serving a
 * temporary data file. AsyncTasks run inline on the calling thread, so network work finishes
 * during activity setup, and the main looper is idled so posted results reach the views before
 * assertions. Every test must assign backend, because stopBackend stops it after each test and
 * would otherwise fail with a NullPointerException.
 */
package com.obmerix;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obmerix.backend.Backend;
import com.vellario.push.GCM_Config;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;

    @Before
    public void runTasksInline() {
        // Using Runnable::run as the executor makes execute() run doInBackground on the calling
        // thread, so no test has to wait for a worker.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Writes data as the feed file (one entry per line: type, tab, title, tab, details) and starts
     * the Backend before the activity, so the screen's first request is answered; idling the
     * looper then lets the result reach the list.
     */
    private Accountsummery openFeed(String data) throws Exception {
        Path file = folder.newFile().toPath();
        Files.writeString(file, data);
        backend = new Backend(file);
        Accountsummery feed = Robolectric.setupActivity(Accountsummery.class);
        shadowOf(Looper.getMainLooper()).idle();
        return feed;
    }

    @Test
    public void feedListsTheEntriesOfTypeZeroAndATapOpensOne() throws Exception {
        // Only the two type-0 lines should be listed, in file order; the quotes in the first
        // entry's details check that escaping survives the JSON round trip.
        Accountsummery feed = openFeed("0\tFirst\tone \"quoted\"\n1\tOther\tnot asked for\n0\tSecond\ttwo\n");
        ListView list = (ListView) feed.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Second", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        assertEquals("two", ((TextView) row.findViewById(R.id.textView2)).getText().toString());

        // Tapping the first row's details text must open Detailstips with that row's title as "id"
        // and its details as "data".
        list.getAdapter().getView(0, null, list).findViewById(R.id.textView2).performClick();
        Intent details = shadowOf(feed).getNextStartedActivity();
        assertEquals(Detailstips.class.getName(), details.getComponent().getClassName());
        assertEquals("First", details.getStringExtra("id"));
        assertEquals("one \"quoted\"", details.getStringExtra("data"));
    }

    @Test
    public void anAnswerOfNullShowsNoRecordsFound() throws Exception {
        // With no type-0 line, listfeed answers the literal null, so the list stays empty and the
        // screen shows this toast.
        Accountsummery feed = openFeed("1\tOther\tnot asked for\n");
        assertEquals(0, ((ListView) feed.findViewById(R.id.listView1)).getCount());
        assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheFeedAsksNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen must not contact the backend at all, which a
        // feedRequests count of zero confirms.
        shadowOf(cm).setActiveNetworkInfo(null);
        openFeed("0\tFirst\tone\n");
        assertEquals(0, backend.feedRequests);
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startingTheAppRegistersForPush() throws Exception {
        backend = new Backend(folder.newFile().toPath());
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, backend.registrations.size());
        // register returns the package, a colon and the sender id, so that exact string is the
        // posted regId; a single entry shows that one onCreate registered once.
        assertArrayEquals(new String[] {"com.obmerix:" + GCM_Config.SENDER_ID, GCM_Config.APP_TYPE},
                backend.registrations.get(0));
    }
}
