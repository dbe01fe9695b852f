/*
 * Drives MainActivity through view intents under Robolectric and reads the results back through
 * its messenger. A link that arrives while the activity is running is stored and announced with a
 * tokenAvailable message on its channel. A link delivered with the launch intent is stored without
 * any message. Each stored token is handed out once through takeToken. Invite tokens keep their
 * case, hotline and room codes come back lowercased, and links with the wrong scheme, host, port
 * or token shape store and send nothing. The last case checks that a ring notification payload
 * switches on showing over the lock screen.
 */
package com.prisavik.prisavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * Mixes upper and lower case with an underscore and a hyphen, so the test can check that
     * invite tokens come back unchanged.
     */
    private static final String INVITE = "Abcdefghij_KLMNOPQRST-0123456789";
    private ActivityController<MainActivity> controller;

    private MainActivity start(Intent intent) {
        // setup() runs create, start and resume, so later newIntent calls reach a running
        // activity; the controller is kept in the field for those calls.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static Object take(MainActivity activity, String kind) {
        // Calls the channel's takeToken handler directly and returns its answer, which is null
        // once the token has been taken or when none was stored.
        return activity.messenger.call("prisavik/" + kind + "_links", "takeToken", null).value;
    }

    private static String sent(MainActivity activity) {
        // Each entry reads as channel, method and arguments, so "[]" means nothing was sent.
        return activity.messenger.sent.toString();
    }

    @Test
    public void inviteLinkIsAnnouncedAndTakenOnce() {
        MainActivity activity = start(null);
        controller.newIntent(view("https://app.example/i/" + INVITE));
        assertEquals("[prisavik/invite_links tokenAvailable null]", sent(activity));
        assertEquals(INVITE, take(activity, "invite"));
        assertNull(take(activity, "invite"));
    }

    @Test
    public void hotlineAndRoomCodesAreLowercased() {
        MainActivity activity = start(null);
        // Hotline codes are accepted from a fragment on a second host, and room codes from the www
        // host.
        controller.newIntent(view("https://links.example/c#Team-1"));
        controller.newIntent(view("https://www.app.example/r/Lobby-2"));
        assertEquals("team-1", take(activity, "hotline"));
        assertEquals("lobby-2", take(activity, "room"));
        assertEquals("[prisavik/hotline_links tokenAvailable null, prisavik/room_links tokenAvailable null]",
                sent(activity));
    }

    @Test
    public void otherLinksStoreAndSendNothing() {
        MainActivity activity = start(null);
        for (String url : new String[]{"http://app.example/i/" + INVITE, "https://other.example/c/team-1",
                "https://app.example:8443/r/lobby-2", "https://app.example/r/-x", "https://app.example/i/short"}) {
            controller.newIntent(view(url));
        }
        assertEquals("[]", sent(activity));
        assertNull(take(activity, "invite"));
        assertNull(take(activity, "hotline"));
        assertNull(take(activity, "room"));
    }

    @Test
    public void launchLinkIsStoredWithoutAnnouncing() {
        // The trailing slash is accepted, and no tokenAvailable is sent because the link came with
        // the launch intent.
        MainActivity activity = start(view("https://app.example/c/Team-1/"));
        assertEquals("[]", sent(activity));
        assertEquals("team-1", take(activity, "hotline"));
    }

    @Test
    public void ringNotificationShowsOverTheLockScreen() {
        Intent ring = new Intent("SELECT_NOTIFICATION").putExtra("payload", "direct_line_ring:7");
        assertTrue(shadowOf(start(ring)).getShowWhenLocked());
        // A message payload leaves the lock-screen flag off, which gives the next step a baseline.
        MainActivity other = start(new Intent("SELECT_NOTIFICATION").putExtra("payload", "message:7"));
        assertFalse(shadowOf(other).getShowWhenLocked());
        // A ring payload delivered later to an activity that is already running still turns on
        // both lock-screen flags.
        controller.newIntent(ring);
        assertTrue(shadowOf(other).getShowWhenLocked());
        assertTrue(shadowOf(other).getTurnScreenOn());
    }
}
