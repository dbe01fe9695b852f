/*
 * Drives MainActivity through its in-process messenger on the talk-buttons channel and checks the
 * floating overlay it shows. The window is found through the shadow window manager, touches are
 * dispatched straight into it, and the main looper clock is advanced so gesture timeouts fire.
 * Calls go through call, which fails on any error or unimplemented answer. Messages the activity
 * sends back are read with sent. Overlay permission is granted before each test so showOverlay can
 * add its window.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.prisavik.prisavik.MainActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The talk-buttons channel and the overlay's gestures, driven through MainActivity's messenger. */
@RunWith(RobolectricTestRunner.class)
public class TalkButtonsControllerTest {
    private static final String CHANNEL = "prisavik/talk_buttons";
    private MainActivity activity;
    /**
     * Time of the latest ACTION_DOWN, reused by every later event of the same gesture.
     */
    private long downTime;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Pairs kv as key, value, key, value into the argument map. An odd count fails on the last
     * index.
     */
    private Object call(String method, Object... kv) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            args.put((String) kv[i], kv[i + 1]);
        }
        ChannelMessenger.Answer answer = activity.messenger.call(CHANNEL, method, args);
        assertTrue(answer.toString(), answer.answered && answer.code == null && !answer.notImplemented);
        return answer.value;
    }

    private Object show(boolean hold) {
        return call("showOverlay", "label", "Team", "target", "Alice", "description", "Talk", "micOpen", true,
                "hold", hold);
    }

    /**
     * Method names the activity sent on this channel, in order, ignoring other channels.
     */
    private List<String> sent() {
        List<String> names = new ArrayList<>();
        for (ChannelMessenger.Sent s : activity.messenger.sent) {
            if (s.channel.equals(CHANNEL)) {
                names.add(s.call.method);
            }
        }
        return names;
    }

    /** The overlay window (a LinearLayout) or the close target (a TextView), or null. */
    private View window(Class<?> type) {
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // 2038 is the platform's application overlay window type, so the activity's own
            // windows never match.
            if (type.isInstance(v) && ((WindowManager.LayoutParams) v.getLayoutParams()).type == 2038) {
                return v;
            }
        }
        return null;
    }

    private List<String> texts(ViewGroup root) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Only visible text views count, so hidden lines drop out of the list.
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Every event of one gesture must carry the down time of its ACTION_DOWN, so only a down
        // event starts a new value.
        downTime = action == MotionEvent.ACTION_DOWN ? now : downTime;
        // Events go to whatever overlay window exists at that moment. With no overlay shown the
        // lookup returns null and the dispatch fails.
        window(LinearLayout.class).dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
    }

    private void tap() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
    }

    private void idle(long ms) {
        // Moves the main looper clock forward and runs the callbacks that come due, such as tap
        // and long-press timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void showUpdateHideAndTaskCalls() {
        assertEquals(true, show(false));
        ViewGroup root = (ViewGroup) window(LinearLayout.class);
        assertEquals(List.of("Team", "Alice", "Talk"), texts(root));
        // A second showOverlay reuses the same window. The 30-character label shows as its first
        // 24 characters, and the description, not given, is hidden.
        call("showOverlay", "label", "abcdefghijklmnopqrstuvwxyz0123", "target", "Alice");
        assertEquals(root, window(LinearLayout.class));
        assertEquals(List.of("abcdefghijklmnopqrstuvwx", "Alice"), texts(root));
        // An empty target plus an active headset leaves the headset text in the target's place.
        call("setTarget", "target", "");
        call("setHeadset", "active", true);
        assertEquals(List.of("abcdefghijklmnopqrstuvwx", "\uD83C\uDFA7"), texts(root));
        call("hideOverlay");
        assertNull(window(LinearLayout.class));

        assertEquals(true, call("moveToBack"));
        assertEquals(true, call("bringToFront"));
        // bringToFront restarts MainActivity with the reorder-to-front flag, so the existing
        // instance is brought forward.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        ShadowSettings.setCanDrawOverlays(false);
        // Without overlay permission, showOverlay answers false and adds no window.
        assertEquals(false, show(false));
        assertNull(window(LinearLayout.class));
    }

    @Test
    public void tapDoubleTapDragAndDrop() {
        show(false);
        // A single tap is held back until the double-tap timeout passes, and only then sent as
        // overlayTap.
        tap();
        assertEquals(List.of(), sent());
        idle(ViewConfiguration.getDoubleTapTimeout());
        assertEquals(List.of("overlayTap"), sent());

        tap();
        idle(10);
        // Two taps 10 ms apart form a double tap. overlayMenu is sent and no second overlayTap.
        tap();
        idle(ViewConfiguration.getDoubleTapTimeout());
        assertEquals(List.of("overlayTap", "overlayMenu"), sent());

        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window(LinearLayout.class).getLayoutParams();
        int x = lp.x;
        int y = lp.y;
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // Holding past the long-press timeout starts a drag. A move of 50 and 80 pixels then
        // shifts lp.x and lp.y by the same amounts.
        idle(ViewConfiguration.getLongPressTimeout());
        touch(MotionEvent.ACTION_MOVE, 150, 180);
        assertEquals(x + 50, lp.x);
        assertEquals(y + 80, lp.y);
        // Dropping away from the close target keeps the overlay and removes the target.
        touch(MotionEvent.ACTION_UP, 150, 180);
        assertNull(window(TextView.class));
        assertTrue(window(LinearLayout.class) != null);

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        idle(ViewConfiguration.getLongPressTimeout());
        touch(MotionEvent.ACTION_MOVE, 150, 180);
        View close = window(TextView.class);
        idle(10);
        int[] at = new int[2];
        close.getLocationOnScreen(at);
        // Releasing at the close target's centre removes both windows. Dragging and closing send
        // nothing on the channel.
        touch(MotionEvent.ACTION_UP, at[0] + close.getWidth() / 2f, at[1] + close.getHeight() / 2f);
        assertNull(window(LinearLayout.class));
        assertNull(window(TextView.class));
        assertEquals(List.of("overlayTap", "overlayMenu"), sent());
    }

    @Test
    public void holdPressAndSwipeLatch() {
        show(true);
        // In hold mode a press sends overlayDown and the release sends overlayUp.
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        touch(MotionEvent.ACTION_UP, 100, 300);
        assertEquals(List.of("overlayDown", "overlayUp"), sent());

        touch(MotionEvent.ACTION_DOWN, 100, 300);
        // Swiping up 200 pixels while pressed latches. The release sends no overlayUp, and after a
        // minute there are still three messages.
        touch(MotionEvent.ACTION_MOVE, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        idle(60_000);
        assertEquals(3, sent().size());
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        // A tap while latched sends only overlayUp and ends the latch, so the list gains one entry
        // instead of two.
        touch(MotionEvent.ACTION_UP, 100, 300);
        assertEquals(List.of("overlayDown", "overlayUp", "overlayDown", "overlayUp"), sent());

        touch(MotionEvent.ACTION_DOWN, 100, 300);
        touch(MotionEvent.ACTION_MOVE, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        // A new latch lasts through 119 seconds. One more second, 120 in all, ends it with an
        // automatic overlayUp.
        idle(119_000);
        assertEquals(5, sent().size());
        idle(1_000);
        assertEquals("overlayUp", sent().get(5));
    }
}
