/*
 * Robolectric tests that start HelloLua, fire the static entry points of LuaCocos2dxRenderer and
 * the view's relays, and check what reached PublisherSdk and the analytics libraries through their
 * log tags and what reached the native game through the shadow's static calls list. Work hops
 * between the single GL thread and the main looper, so tests call settle before asserting. The
 * calls list is shared by all tests; start keeps the calls made while the activity started in
 * startCalls and then clears the list, so each test sees only its own calls.
 */
package com.lanrato.eoc;

import static com.lanrato.nativegame.ShadowLuaCocos2dxRenderer.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanrato.nativegame.ShadowLuaCocos2dxRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each job from its entry point: posted by a static entry point of LuaCocos2dxRenderer, handled by
 * HelloLua, answered by the SDK stand-in and delivered to the native game's stand-in on the GL
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HelloLuaTest {

    private HelloLua activity;
    private List<String> startCalls;

    @Before
    public void start() throws InterruptedException {
        activity = Robolectric.buildActivity(HelloLua.class).setup().get();
        settle();
        // Copied before the clear below, since calls is the same list that each test then asserts
        // on.
        startCalls = new ArrayList<>(calls);
        calls.clear();
    }

    /** Runs what the GL and UI threads have queued, and what that queues in turn. */
    private void settle() throws InterruptedException {
        // Two rounds cover a job that goes GL, then UI, then GL again, as the back key's exit flow
        // does; a chain with more hops would need more rounds.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            // The GL queue runs on one thread in order, so this latch opens only after every event
            // queued before it has run.
            activity.mGLView.queueEvent(done::countDown);
            // A stuck GL thread fails the test after five seconds instead of hanging it.
            assertTrue(done.await(5, TimeUnit.SECONDS));
            // Runs what is pending on the main looper, where HelloLua.mHandler handles the posted
            // jobs; SDK answers given there may queue new GL events.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertCalls(String... expected) {
        // Compares as an ordered list, so order, count and thread name all matter.
        assertEquals(Arrays.asList(expected), calls);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private boolean pressKey(int keyCode) throws InterruptedException {
        boolean consumed = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        settle();
        return consumed;
    }

    @Test
    public void startShowsTheGlViewAndTheSdkInitAnswerReachesTheGame() {
        assertEquals(activity.mGLView,
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // PublisherSdk answers init with OK, which reaches the game as the text "0".
        assertTrue(startCalls.contains("nativeSDKInitCallback[0, init ok] on GLThread"));
    }

    @Test
    public void backKeyRunsTheExitFlowOnlyWhenTheGameAnswersOne() throws InterruptedException {
        // keyCodeBackAnswer is 0 here, so the game is asked but no exit follows.
        assertTrue(pressKey(KeyEvent.KEYCODE_BACK));
        assertCalls("nativeOnKeyCodeBack[KEYCODE_BACK] on GLThread");
        assertFalse(activity.isFinishing());

        calls.clear();
        // With the game answering 1, the back key leads on to the SDK's exit and the activity
        // finishes.
        ShadowLuaCocos2dxRenderer.keyCodeBackAnswer = 1;
        assertTrue(pressKey(KeyEvent.KEYCODE_BACK));
        assertCalls("nativeOnKeyCodeBack[KEYCODE_BACK] on GLThread",
                "nativeSDKOnExitCallback[] on GLThread");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuKeyReachesTheGameAndOtherKeysAreNotConsumed() throws InterruptedException {
        assertTrue(pressKey(KeyEvent.KEYCODE_MENU));
        // Sent straight to the view; an unhandled key returns false and records no native call.
        assertFalse(activity.mGLView.onKeyDown(KeyEvent.KEYCODE_A,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        settle();
        assertCalls("nativeOnKeyCodeMenu[KEYCODE_MENU] on GLThread");
    }

    @Test
    public void eachLayoutPassReportsKeyboardAndScreenHeight() throws InterruptedException {
        activity.mGLView.getViewTreeObserver().dispatchOnGlobalLayout();
        settle();
        Rect visible = new Rect();
        activity.mGLView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = activity.mGLView.getRootView().getHeight();
        // The expected keyboard height is the root view height minus the visible frame height,
        // e.g. 800 and 470 give "nativeKeyboardEvent[330, 800]".
        assertCalls("nativeKeyboardEvent[" + (screenHeight - visible.height()) + ", "
                + screenHeight + "] on GLThread");
    }

    @Test
    public void returnButtonRunsTheExitFlowWithoutAskingTheGame() throws InterruptedException {
        LuaCocos2dxRenderer.clickReturnBtn();
        settle();
        // Only the exit callback: unlike the back key, nativeOnKeyCodeBack is not called.
        assertCalls("nativeSDKOnExitCallback[] on GLThread");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginIsRefused() throws InterruptedException {
        LuaCocos2dxRenderer.showSDKLoginLayer(2);
        settle();
        // Type 2 comes back last, after the empty account, sign and timestamp and the REFUSED code
        // "1".
        assertCalls("nativeShowSDKLoginLayerCallback[, , , 1, sign-in is not available, 2] on GLThread");
    }

    @Test
    public void bindIsRefused() throws InterruptedException {
        LuaCocos2dxRenderer.bindTypeSDK(3);
        settle();
        assertCalls("nativeBindTypeSDKCallback[, 1, bind is not available] on GLThread");
    }

    @Test
    public void eachPaymentCarriesItsOrderAndAnswersUnpaidThroughItsCallback()
            throws InterruptedException {
        LuaCocos2dxRenderer.buyTypeSDK("p1", "6.00", "gem.png", "60 gems");
        LuaCocos2dxRenderer.buyTypeAlipay("p2", "30.00", "pack.png", "gift pack");
        LuaCocos2dxRenderer.buyTypeWX("p3", "98.00", "card.png", "month card");
        settle();
        // PublisherSdk.pay logs the channel chosen by each entry point followed by the order's
        // fields.
        assertEquals(Arrays.asList("pay sdk p1 6.00 gem.png 60 gems",
                "pay alipay p2 30.00 pack.png gift pack", "pay wx p3 98.00 card.png month card"),
                logs("PublisherSdk"));
        // the WeChat answer shares the Alipay native entry
        assertCalls("nativeBuyTypeSDKCallback[unpaid, p1, 2] on GLThread",
                "nativeBuyTypeAlipayCallback[unpaid, p2, 2] on GLThread",
                "nativeBuyTypeAlipayCallback[unpaid, p3, 2] on GLThread");
    }

    @Test
    public void logoutAnswersTheGame() throws InterruptedException {
        LuaCocos2dxRenderer.SDKonLogout();
        settle();
        assertCalls("nativeLoginOutCallback[] on GLThread");
    }

    @Test
    public void roleAndServerReportsReachTheSdk() throws InterruptedException {
        LuaCocos2dxRenderer.SDKsetPlayerExtData(1, 30, 1700000000, 1700000100, "hero");
        LuaCocos2dxRenderer.SDKReportServerCode("r9", 5, 12, "S12", "hero");
        settle();
        assertEquals(Arrays.asList("setPlayerExtData 1 30 1700000000 1700000100 hero",
                "reportServerCode r9 5 12 S12 hero"), logs("PublisherSdk"));
    }

    @Test
    public void userCenterAndCustomerServiceOpen() throws InterruptedException {
        LuaCocos2dxRenderer.ShowUserCenter();
        LuaCocos2dxRenderer.ShowFAQChat();
        settle();
        assertEquals(Arrays.asList("showUserCenter", "showFAQ"), logs("PublisherSdk"));
    }

    @Test
    public void hidingTheNavigationBarMakesTheWindowImmersive() throws InterruptedException {
        LuaCocos2dxRenderer.hideNavigationBarimpl();
        settle();
        // Masks to the two flags, since the view may carry other visibility bits as well.
        int wanted = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(wanted, activity.getWindow().getDecorView().getSystemUiVisibility() & wanted);
    }

    @Test
    public void notificationShowsOnceTheDelayHasPassedEvenAfterMonths() {
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        long now = ShadowSystem.currentTimeMillis();
        LuaCocos2dxRenderer.setNotification(3000000, "later", "months away");
        // The delay is given in seconds: 3000000 s is 3000000000 ms, more than int's 2147483647,
        // so this checks that the millisecond delay does not overflow.
        assertEquals(now + 3000000000L, alarms.getNextScheduledAlarm().getTriggerAtMs());
        LuaCocos2dxRenderer.setNotification(30, "energy", "energy is full");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(now + 30000, alarm.getTriggerAtMs());

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // startId 1 becomes the notification id, since PushService passes it to notify, hence
        // getNotification(1).
        Robolectric.buildService(PushService.class, fired).create().startCommand(0, 1);
        Notification shown = shadowOf(activity.getSystemService(NotificationManager.class))
                .getNotification(1);
        // The title is fixed text; the first argument of setNotification arrives as the ticker.
        assertEquals("你有一条新消息", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("energy", shown.tickerText);
        assertEquals("energy is full", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void dotEventGoesToAppsFlyerAndFirebase() {
        // Asserted without settle, so both events are logged before setDotEvent returns; the value
        // is wrapped under the key information.
        LuaCocos2dxRenderer.setDotEvent("level_up", "30");
        assertEquals(Arrays.asList("trackEvent level_up {information=30}"), logs("AppsFlyerLib"));
        assertEquals(Arrays.asList("logEvent level_up Bundle[{information=30}]"),
                logs("FirebaseAnalytics"));
    }

    @Test
    public void relaysReachTheGameOnTheGlThreadUnchanged() throws InterruptedException {
        LuaGLSurfaceView view = activity.mGLView;
        // Each relay is called directly on the view and must reach the game on GLThread in call
        // order, with its arguments as given; callNativeLoginOnKeyCodeBack lands on
        // nativeOnKeyCodeBack.
        view.callNativeBuyTheDiamondCallback(1, "diamond");
        view.callNativeOnGetLocationCallback("location");
        view.callNativeOnShareCallback(2);
        view.callNativeLoginToWeChatFailedCallback(3);
        view.callNativeLoginOnKeyCodeBack("back");
        view.callNativeAppDataWeChatCallback("ext", "data");
        view.callNativeOnExit("exit");
        view.callNativeHandlePushData("push data");
        view.callNativeHandlePushId("push id");
        view.callNativeGetPermissionCallback("permission");
        settle();
        assertCalls("nativeBuyTheDiamondCallback[1, diamond] on GLThread",
                "nativeOnGetLocationCallback[location] on GLThread",
                "nativeOnShareCallback[2] on GLThread",
                "nativeLoginToWeChatFailedCallback[3] on GLThread",
                "nativeOnKeyCodeBack[back] on GLThread",
                "nativeAppDataWeChatCallback[ext, data] on GLThread",
                "nativeOnExit[exit] on GLThread",
                "nativeHandlePushData[push data] on GLThread",
                "nativeHandlePushId[push id] on GLThread",
                "nativeGetPermissionCallback[permission] on GLThread");
    }
}
