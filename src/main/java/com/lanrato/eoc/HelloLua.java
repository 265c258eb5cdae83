/*
 * Bridges the Lua game and PublisherSdk. The game's static calls arrive at mHandler as messages
 * whose what is a string resource id, and each case calls the SDK on the main thread. The SDK
 * answers through the Listener methods at the bottom, which hand each result to mGLView so the
 * game receives it. Every listener method dereferences mGLView, so onCreateView must have set it
 * before any SDK answer arrives.
 */
package com.lanrato.eoc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.publisher.sdk.PublisherSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The main activity. It builds the game's LuaGLSurfaceView with a LuaCocos2dxRenderer and starts
 * the SDK. mHandler runs on the UI thread what the renderer's static entry points post, and every
 * SDK answer goes back to the game through the view, which queues it on the GL thread.
 */
public class HelloLua extends Cocos2dxActivity implements PublisherSdk.Listener {

    /**
     * Channel names passed to PublisherSdk.pay and compared again in onPay to choose the game
     * callback.
     */
    private static final String PAY_SDK = "sdk";
    private static final String PAY_ALIPAY = "alipay";
    private static final String PAY_WX = "wx";

    /**
     * Set only in onCreateView; a listener callback arriving before that would throw
     * NullPointerException.
     */
    LuaGLSurfaceView mGLView;

    /**
     * Switches on the R.string id that LuaCocos2dxRenderer posts as the message code, and reads the
     * Bundle under the keys it writes.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.getData creates an empty Bundle when none was attached, so a missing key
            // gives 0 from getInt and null from getString rather than failing here.
            Bundle data = msg.getData();
            // Codes without a case are dropped without any effect.
            switch (msg.what) {
                case R.string.KEYCODE_BACK:
                    // Leads to onExit, which tells the game and then finishes the activity.
                    PublisherSdk.exit();
                    break;
                case R.string.ON_LOGIN_SDK:
                    // The type comes back to the game as the last argument of the login callback.
                    PublisherSdk.login(data.getInt("type"));
                    break;
                case R.string.ON_BIND_SDK:
                    PublisherSdk.bind(data.getInt("type"));
                    break;
                case R.string.ON_BUY_SDK:
                    pay(PAY_SDK, data);
                    break;
                case R.string.ON_BUY_Alipay:
                    pay(PAY_ALIPAY, data);
                    break;
                case R.string.ON_BUY_WX:
                    pay(PAY_WX, data);
                    break;
                case R.string.ON_SDK_LOGOUT:
                    PublisherSdk.logout();
                    break;
                case R.string.ON_SDK_INFO:
                    PublisherSdk.setPlayerExtData(data.getInt("dataType"), data.getInt("level"),
                            data.getInt("create_time"), data.getInt("level_up_time"),
                            data.getString("name"));
                    break;
                case R.string.ON_USER_INFO:
                    PublisherSdk.reportServerCode(data.getString("id"), data.getInt("vip_level"),
                            data.getInt("server_id"), data.getString("server_name"),
                            data.getString("username"));
                    break;
                case R.string.ON_SHOW_USERCENTER:
                    PublisherSdk.showUserCenter();
                    break;
                case R.string.ON_SHOW_FAQ:
                    PublisherSdk.showFAQ();
                    break;
                case R.string.ON_YINCANG:
                    hideNavigationBar();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onInit reads mGLView, so init has to come after whatever creates the view; here it
        // follows super.onCreate.
        PublisherSdk.init(this);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        mGLView = new LuaGLSurfaceView(this);
        mGLView.setCocos2dxRenderer(new LuaCocos2dxRenderer(this));
        return mGLView;
    }

    /**
     * Sends the order's four strings in the SDK's order: product id, price, name, description; a
     * key the sender left out arrives as null.
     */
    private static void pay(String channel, Bundle order) {
        PublisherSdk.pay(channel, order.getString("id"), order.getString("price"),
                order.getString("tempName"), order.getString("description"));
    }

    private void hideNavigationBar() {
        // With immersive sticky, a swipe shows the bars only for a while and they hide again
        // without a new call.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onInit(int code, String message) {
        // Codes travel to the game as text, so OK becomes "0".
        mGLView.callNativeSDKInitCallback(String.valueOf(code), message);
    }

    @Override
    public void onLogin(int type, int code, String accountNo, String sign, String timestamp, String message) {
        // Reorders the answer for the game: account, sign and timestamp first, then code and
        // message, with the type last; a refused type-2 login arrives as "", "", "", "1", message,
        // "2".
        mGLView.callNativeShowSDKLoginLayerCallback(accountNo, sign, timestamp,
                String.valueOf(code), message, String.valueOf(type));
    }

    @Override
    public void onBind(int code, String accountNo, String message) {
        mGLView.callNativeBindTypeSDKCallback(accountNo, String.valueOf(code), message);
    }

    @Override
    public void onPay(String channel, int code, String productId, String message) {
        // Any channel other than alipay or wx, including null, falls through to the SDK callback.
        if (PAY_ALIPAY.equals(channel)) {
            mGLView.callNativeBuyTypeAlipayCallback(message, productId, code);
        } else if (PAY_WX.equals(channel)) {
            mGLView.callNativeBuyTypeWXCallback(message, productId, code);
        } else {
            mGLView.callNativeBuyTypeSDKCallback(message, productId, code);
        }
    }

    @Override
    public void onLogout(String accountNo) {
        mGLView.callNativeLoginOutCallback(accountNo);
    }

    @Override
    public void onExit(String accountNo) {
        mGLView.callNativeSDKOnExitCallback(accountNo);
        // Runs after the exit callback is handed to the view, so the game hears of the exit before
        // the activity finishes.
        finish();
    }
}
