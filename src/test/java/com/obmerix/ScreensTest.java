/*
 * Robolectric tests for the tip screens: which activity each button starts and with which extras,
 * the analytics hit and interstitial each click produces, offline behaviour, share, rate, exit and
 * up navigation, and the list of pushed tips. Analytics and ad checks read the log lines that the
 * Tracker and InterstitialAd used here write under the "Analytics" and "Ads" tags, so each check
 * sees only the most recent click. No backend runs here.
 */
package com.obmerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Clicks the view and returns the next intent the activity started, or null if the click
     * started nothing; each call consumes that intent, so a later call sees only newer starts.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Message of the newest log line under the tag; if nothing was logged under it, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static String lastLog(String tag) {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Tipstricks.class.getName(), click(home, R.id.button1).getComponent().getClassName());
        assertEquals(TipsnewWay.class.getName(), click(home, R.id.button2).getComponent().getClassName());
        assertEquals(Accountsummery.class.getName(), click(home, R.id.button3).getComponent().getClassName());
        // Checked after all three clicks, so this is the hit from button3: the appid string
        // followed by that button's label.
        assertTrue(lastLog("Analytics").contains(" hit: Tips User Tips {"));
        // The ad unit read from R.string.in4 is the one the home screen's interstitials use.
        assertEquals("interstitial shown: " + home.getString(R.string.in4), lastLog("Ads"));
    }

    @Test
    public void tipButtonsOpenDetailsWithLabelTextHitAndInterstitial() {
        Tipstricks tips = Robolectric.setupActivity(Tipstricks.class);
        // The two arrays are paired by position: each button's label must arrive as "id" and the
        // matching string resource as "data", so their order must stay aligned.
        int[] buttons = {R.id.button8, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.most};
        int[] texts = {R.string.first, R.string.second, R.string.third, R.string.forth, R.string.fifth, R.string.mostimportant};
        for (int i = 0; i < buttons.length; i++) {
            String label = ((TextView) tips.findViewById(buttons[i])).getText().toString();
            Intent details = click(tips, buttons[i]);
            assertEquals(Detailstips.class.getName(), details.getComponent().getClassName());
            assertEquals(label, details.getStringExtra("id"));
            assertEquals(tips.getString(texts[i]), details.getStringExtra("data"));
            // Each hit is checked right after its click, because the next click's hit replaces it
            // as the latest log line.
            assertTrue(lastLog("Analytics").contains(" hit: " + tips.getString(R.string.appid) + label + " {"));
        }
        // Only the ad unit of the final click is checked here.
        assertEquals("interstitial shown: " + tips.getString(R.string.in1), lastLog("Ads"));
    }

    @Test
    public void offlineEveryActionOnlyShowsTheToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, buttons 5 to 7 (share, rate, exit) must start nothing, show the
        // toast and leave the screen open.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity[] screens = {Robolectric.setupActivity(Tipstricks.class), Robolectric.setupActivity(TipsnewWay.class),
                Robolectric.setupActivity(Detailstips.class)};
        for (Activity screen : screens) {
            for (int id : new int[] {R.id.button5, R.id.button6, R.id.button7}) {
                // Resetting first makes the assertion see this click's toast rather than one left
                // over from an earlier click.
                ShadowToast.reset();
                assertNull(click(screen, id));
                assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
            }
            assertTrue(!screen.isFinishing());
        }
        // Offline, a tip button on Tipstricks starts nothing either.
        assertNull(click(screens[0], R.id.button8));
    }

    @Test
    public void shareRateExitAndUpOnEachScreen() {
        // Detailstips reads the id and data extras, so this one intent carrying them is used to
        // start every screen in the loop.
        Intent tip = new Intent(RuntimeEnvironment.getApplication(), Detailstips.class)
                .putExtra("id", "Title").putExtra("data", "Text");
        Class<?>[] screens = {Tipstricks.class, TipsnewWay.class, Detailstips.class};
        for (Class<?> type : screens) {
            Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class), tip).setup().get();
            // Share must wrap an ACTION_SEND plain-text intent in a chooser, with text that ends
            // in share_body.
            Intent chooser = click(screen, R.id.button5);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(screen.getString(R.string.share_body)));
            assertEquals("market://details?id=com.obmerix", click(screen, R.id.button6).getDataString());
            // Exit finishes the screen, so up navigation is then checked on a freshly built
            // instance.
            click(screen, R.id.button7);
            assertTrue(screen.isFinishing());

            Activity up = Robolectric.buildActivity(type.asSubclass(Activity.class), tip).setup().get();
            // clickMenuItem returns true only when the screen handled the home item, and handling
            // it must finish the screen.
            assertTrue(shadowOf(up).clickMenuItem(android.R.id.home));
            assertTrue(up.isFinishing());
        }
    }

    @Test
    public void rateWithNoStoreAppKeepsTheScreenOpen() {
        // checkActivities makes startActivity throw when nothing resolves the intent, as on a
        // device with no store app; rate must cope with that, start nothing and keep the screen
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Class<?> type : new Class<?>[] {Tipstricks.class, TipsnewWay.class, Detailstips.class}) {
            Activity screen = Robolectric.setupActivity(type.asSubclass(Activity.class));
            assertNull(click(screen, R.id.button6));
            assertTrue(!screen.isFinishing());
        }
    }

    @Test
    public void detailsShowsItsExtrasAndSharesThem() {
        Intent tip = new Intent(RuntimeEnvironment.getApplication(), Detailstips.class)
                .putExtra("id", "Title").putExtra("data", "Text");
        Detailstips details = Robolectric.buildActivity(Detailstips.class, tip).setup().get();
        // The title goes into textView2 and the text into textView1, the reverse of what the ids
        // might suggest.
        assertEquals("Title", ((TextView) details.findViewById(R.id.textView2)).getText().toString());
        assertEquals("Text", ((TextView) details.findViewById(R.id.textView1)).getText().toString());
        Intent send = click(details, R.id.button5).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text starts with the title and then the text, each followed by a newline.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Title\nText\n"));
        assertTrue(lastLog("Analytics").contains(" hit: Tips Details Share {"));
        assertEquals("interstitial shown: " + details.getString(R.string.in5), lastLog("Ads"));
    }

    @Test
    public void pushedTipsAreListedNewestFirstWithAdSlots() {
        Context app = RuntimeEnvironment.getApplication();
        // Rows are written straight into the database; a title of ** marks an ad slot instead of a
        // tip.
        DatabaseConnectorForHandler.createTable(app);
        DatabaseConnectorForHandler.entryONdb("First", "one", app);
        DatabaseConnectorForHandler.entryONdb("**", "ad", app);
        DatabaseConnectorForHandler.entryONdb("Second", "two", app);

        TipsnewWay screen = Robolectric.setupActivity(TipsnewWay.class);
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        ListAdapter adapter = list.getAdapter();
        // Three rows, newest first: Second, then the ** ad slot, then First.
        assertEquals(3, adapter.getCount());

        View newest = adapter.getView(0, null, list);
        assertEquals("Second", ((TextView) newest.findViewById(R.id.button1)).getText().toString());
        View ad = adapter.getView(1, null, list);
        // An ad-slot row hides the tip button and shows the admost view instead.
        assertEquals(View.GONE, ad.findViewById(R.id.button1).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.admost).getVisibility());
        assertEquals("First", ((TextView) adapter.getView(2, null, list).findViewById(R.id.button1)).getText().toString());

        // Tapping a tip opens Detailstips with that row's title and message and shows the in3
        // interstitial.
        newest.findViewById(R.id.button1).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(Detailstips.class.getName(), details.getComponent().getClassName());
        assertEquals("Second", details.getStringExtra("id"));
        assertEquals("two", details.getStringExtra("data"));
        assertEquals("interstitial shown: " + screen.getString(R.string.in3), lastLog("Ads"));
    }
}
