/*
 * Robolectric tests that deliver GCM broadcasts to the app's receiver and run GcmIntentService on
 * each one. For each message type they check whether a notification is posted and what tapping it
 * opens, that type-2 tips are stored and listed by TipsnewWay, and that type 5 writes a
 * preference. push drives the whole path and checks that the wake lock is released after every
 * message.
 */
package com.vellario.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.obmerix.MainActivity;
import com.obmerix.R;
import com.obmerix.TipsnewWay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private GcmIntentService service;

    /**
     * Sends a push message as GCM does and has the service that it starts handle it; one service
     * handles all the messages of a test, as a running one does. Gives the notification it posted.
     */
    private Notification push(String type, String title, String message, String emotion) {
        // The action and category match what the manifest's receiver listens for; "link" is always
        // set so the type-3 web page has a URL.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.obmerix")
                .putExtra("type", type).putExtra("title", title).putExtra("message", message)
                .putExtra("link", "http://push-host.example/tip.html");
        if (emotion != null) {
            intent.putExtra("emotion", emotion);
        }
        // If the count is unchanged after the message, push treats it as having posted nothing and
        // returns null.
        int before = shadowOf(notifications).size();
        // Only a sender that holds SEND, as GCM does, reaches the receiver.
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        app.sendBroadcast(intent);
        // Idling delivers the broadcast, so the receiver's startWakefulService runs and its
        // service intent can be collected from the application.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        if (service == null) {
            service = Robolectric.buildService(GcmIntentService.class, started).create().get();
        }
        // Called directly on the test thread, and it must end by releasing the wake lock, which
        // the next line checks.
        service.onHandleIntent(started);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        return shadowOf(notifications).size() == before ? null
                : shadowOf(notifications).getNotification(GcmIntentService.NOTIFICATION_ID);
    }

    private static Intent opens(Notification notification) {
        // This is the intent that tapping the notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private int listedTips() {
        // A freshly started screen, so the count reflects the database at the moment of the call.
        TipsnewWay screen = Robolectric.setupActivity(TipsnewWay.class);
        return ((ListView) screen.findViewById(R.id.listView1)).getAdapter().getCount();
    }

    @Test
    public void typesOneAndThreeNotifyAndOpenTheirScreens() {
        // Type 4 posts no notification.
        assertNull(push("4", "Quiet", "no notice", null));

        Notification news = push("1", "News", "Read this", null);
        assertEquals("News", shadowOf(news).getContentTitle());
        assertEquals(MainActivity.class.getName(), opens(news).getComponent().getClassName());
        // A message with no type opens MainActivity, as type 1 does.
        assertEquals(MainActivity.class.getName(), opens(push(null, "Untyped", "Read", null)).getComponent().getClassName());

        Intent web = opens(push("3", "Link", "Look", null));
        assertEquals(CustomeWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("Look", web.getStringExtra("message"));
        // The page must load the message's link; the WebView is the only child of the content
        // frame because it is set as the whole content view.
        CustomeWebView page = Robolectric.buildActivity(CustomeWebView.class, web).setup().get();
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://push-host.example/tip.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void typeTwoStoresTipsAndDeletesAdSlots() {
        // Type 2 with no emotion opens TipsnewWay; with an empty emotion it opens MainActivity
        // instead.
        assertEquals(TipsnewWay.class.getName(), opens(push("2", "Tip", "Text", null)).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), opens(push("2", "Tip2", "Text2", "")).getComponent().getClassName());
        // A ** title is stored as an ad slot without a notification, giving three stored rows.
        assertNull(push("2", "**", "ad", "x"));
        assertEquals(3, listedTips());

        // An emotion of ** removes ad slots, leaving only the two tips.
        assertNull(push("2", "", "", "**"));
        assertEquals(2, listedTips());
    }

    @Test
    public void typeFiveSavesAPreferenceWithoutNotice() {
        // Type 5 saves the message under the title as key in the default preferences and posts
        // nothing.
        assertNull(push("5", "theme", "dark", null));
        assertEquals("dark", PreferenceManager.getDefaultSharedPreferences(app).getString("theme", null));
    }
}
