/*
 * Bridges the Lua game running in native code and the Android activity, in both directions.
 * Requests from the game, such as ShowUserCenter, buyTypeSDK or showSDKLoginLayer, enter through
 * public static methods. These become Message objects, with arguments in a Bundle where needed,
 * and are posted to the activity's mHandler; an R.string resource id serves as the message code.
 * Results travel the other way through the instance callNative methods, which LuaGLSurfaceView
 * runs on the GL thread and which forward to private native methods. All static methods that touch
 * the activity read one static field set by the constructor.
 */
package com.lanrato.eoc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.lanrato.eoc.util.Mylog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxRenderer;

class LuaCocos2dxRenderer extends Cocos2dxRenderer {

    /**
     * Shared by every static method that touches the activity; it stays null until a renderer is
     * constructed, so any such static call made earlier throws NullPointerException, and a later
     * construction replaces the reference.
     */
    private static HelloLua activity;

    public LuaCocos2dxRenderer(Activity context) {
        // The cast throws ClassCastException unless the context is a HelloLua, whose mHandler
        // field the static methods need.
        activity = (HelloLua) context;
    }

    //回调java方法
    public void callNativeOnShareCallback(int result) {
        // Like the other instance callNative methods, this is reached through
        // LuaGLSurfaceView.queueEvent, so the native call runs on the GL thread.
        nativeOnShareCallback(result);
    }

    //微信登录成功回调
    public void callNativeLoginToWeChatCallback(String openId, String nickname,
                                                String headimgurl, String sex) {
    }

    //微信登录失败回调
    public static native void nativeLoginToWeChatFailedCallback(int result);

    public void callNativeAppDataWeChatCallback(String extInfo, String data) {
        nativeAppDataWeChatCallback(extInfo, data);
    }

    //GPS获取地址回调java
    public void callNativeOnGetLocationCallback(String location) {
        nativeOnGetLocationCallback(location);
    }

    public void callNativeBuyTheDiamondCallback(int statusCode,
                                                String callbackInfo) {
        nativeBuyTheDiamondCallback(statusCode, callbackInfo);
    }

    //游戏回调java
    public void callKeycodeBack() {

        Mylog.d("退出逻辑 :", "进入 callKeycodeBack函数 ");

        // Only a return value of 1 from the native side triggers the back message to the activity;
        // any other value just logs an error and the key press has no further effect.
        if (nativeOnKeyCodeBack("KEYCODE_BACK") == 1) {
            Mylog.d("退出逻辑 :", "进入 nativeOnKeyCodeBack(\"KEYCODE_BACK\")==1 ");
            Message msg = activity.mHandler.obtainMessage(R.string.KEYCODE_BACK);
            activity.mHandler.sendMessage(msg);
        } else
            Mylog.e("Lua call OnKeyCodeBack() ", "Lua");
    }

    //游戏回调java
    public void callKeycodeMenu() {
        // Any exception from the native menu call is printed and swallowed, so the queued GL task
        // ends normally.
        try {
            nativeOnKeyCodeMenu("KEYCODE_MENU");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用于游戏通知SDK退出登录实现注销
    public static void SDKonLogout() {
        Mylog.d("HelloLua", "游戏退出登录逻辑 用于执行SDK注销");
        // Only posts the message; the logout itself happens later, when the activity's handler
        // processes ON_SDK_LOGOUT on its own thread.
        Message msg = activity.mHandler.obtainMessage(R.string.ON_SDK_LOGOUT);
        activity.mHandler.sendMessage(msg);

    }

    //隐藏虚拟按键
    public static void hideNavigationBarimpl() {
        Mylog.d("HelloLua", "hideNavigationBar() 隐藏虚拟按键.进入java 层 ");
        // Passes the request to the handler as an ON_YINCANG message instead of touching the
        // window from the thread that called this method.
        Message msg = activity.mHandler.obtainMessage(R.string.ON_YINCANG);
        activity.mHandler.sendMessage(msg);
    }

    /**
     * These static wrappers call straight into native code without the handler; callers in
     * LuaGLSurfaceView wrap them in queueEvent so they run on the GL thread.
     */
    public static void callNativeOnExit(String paramString) {
        nativeOnExit(paramString);
    }

    //推送数据
    public static void callNativeHandlePushData(String pushData) {
        nativeHandlePushData(pushData);
    }

    //推送id
    public static void callNativeHandlePushId(String pushId) {
        nativeHandlePushId(pushId);
    }

    //用于通知键盘状态
    public static void callNativeKeyboardEvent(int keyboardHeight, int screenHeight) {
        // Receives the heights that LuaGLSurfaceView measures on each layout pass, for example 720
        // and 1920 when the keyboard covers 720 of 1920 pixels.
        nativeKeyboardEvent(keyboardHeight, screenHeight);
    }

    private static native void nativeOnExit(String paramString);

    private static native void nativeHandlePushData(String pushData);

    private static native void nativeHandlePushId(String pushId);

    private static native void nativeKeyboardEvent(int keyboardHeight, int screenHeight);

    //返回键
    public static native int nativeOnKeyCodeBack(String key);

    /**
     * Its int result is ignored by callKeycodeMenu, unlike nativeOnKeyCodeBack, whose result
     * decides whether the back message is sent.
     */
    private static native int nativeOnKeyCodeMenu(String key);

    //用于通知SDK游戏退出登录 返回accountNo
    private static native void nativeLoginOutCallback(String accountNo);

    //返回accountNo
    private static native void nativeSDKOnExitCallback(String accountNo);

    private static native void nativeOnGetLocationCallback(String location);

    private static native void nativeAppDataWeChatCallback(String extInfo, String data);

    private static native void nativeOnShareCallback(int result);

    private static native void nativeBuyTheDiamondCallback(int statusCode,
                                                           String callbackInfo);

    private static native void nativeSDKInitCallback(String code, String msg);

    private static native void nativeShowSDKLoginLayerCallback(String accountNo, String sign, String timestamp, String loginCode, String message, String switchSdk);

    private static native void nativeBuyTypeAlipayCallback(String result, String productId, int code);

    private static native void nativeBuyTypeWXCallback(String result, String productId, int code);

    private static native void nativeBuyTypeSDKCallback(String result, String productId, int code);

    private static native void nativeBindTypeSDKCallback(String accountNo, String loginCode, String message);

    public static void AppDataShareToSceneSession(String url, String type,
                                                  String appid, String imgpath,
                                                  int count) {
        // The three share entry points all forward to sendToWeChat with a fixed fifth argument, 3
        // here, 1 in sendToSceneSession and 0 in sendToTimeline, and pass their own last argument
        // as the sixth.
        sendToWeChat(url, type, appid, imgpath, 3, count);

    }

    public static void sendToSceneSession(String title, String url,
                                          String desc, String imgpath, int type) {
        sendToWeChat(title, url, desc, imgpath, 1, type);
    }

    public static void sendToTimeline(String title, String url, String desc,
                                      String imgpath, int type) {
        sendToWeChat(title, url, desc, imgpath, 0, type);
    }

    // 微信分享
    public static void sendToWeChat(String title, String desc, String url,
                                    String imgpath, int type, int count) {
    }

    public static void buyTheDiamond(String callback, String title,
                                     String description, String price, String s) {
    }

    public static void push_bind_alise(String bindAlise) {
    }

    public static String push_get_id() {
        return "";
    }

    public static void setNotification(int delay, String ticker, String message) {
        // Converts seconds to milliseconds, so 30 becomes 30000.
        long delayTime = delay * 1000L;
        // Multiplying by 1000L makes the product a long, so a delay of 3,000,000 seconds gives
        // 3,000,000,000 milliseconds instead of overflowing int; the title is a fixed string and
        // only ticker and message come from the caller.
        PushService.addNotification(activity, delayTime, "你有一条新消息", ticker,
                message);
    }

    public static void setDotEvent(String eventName, String information) {
        Mylog.d("kkkkkkk", "eventName:" + eventName + "  information:" + information);
        // The same event name and single "information" value go to both AppsFlyer and Firebase
        // Analytics, so both receive matching events.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("information", information);
        //为appsflyer传入事件名和对应的map
        AppsFlyerLib.getInstance().trackEvent(activity, eventName, eventValue);

        // 为调用firebase传入事件名和对应的bundle
        Bundle bundle = new Bundle();
        // 自定义的参数key和value
        bundle.putString("information", information);

        // 获取 FirebaseAnalytics 实例
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        // 上传事件名和上传的bundle
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * 上报角色信息
     *
     * @param dataType                 事件类型
     * @param level                    玩家等级
     * @param create_time_userInfo     角色创建时间
     * @param level_up_time            角色当前等级时间
     * @param name_userInfo            角色名称
     */

    public static void SDKsetPlayerExtData(int dataType, int level,
                                           int create_time_userInfo, int level_up_time, String name_userInfo) {
        // The bundle keys create_time and name differ from the parameter names
        // create_time_userInfo and name_userInfo; the handler receives only the keys written here.
        Message msg = activity.mHandler.obtainMessage(R.string.ON_SDK_INFO);
        Bundle bundle = new Bundle();
        bundle.putInt("dataType", dataType);
        bundle.putInt("level", level);
        bundle.putInt("create_time", create_time_userInfo);
        bundle.putInt("level_up_time", level_up_time);
        bundle.putString("name", name_userInfo);
        msg.setData(bundle);
        activity.mHandler.sendMessage(msg);
    }

    /**
     * 用于游戏通知SDK来显示个人中心
     */
    public static void ShowUserCenter() {
        // Carries no data; the message code alone, ON_SHOW_USERCENTER, tells the handler what to
        // show.
        Message msg = activity.mHandler.obtainMessage(R.string.ON_SHOW_USERCENTER);
        activity.mHandler.sendMessage(msg);
    }

    /**
     * 用于游戏通知SDK来显示客服
     */
    public static void ShowFAQChat() {
        // Like ShowUserCenter, this sends a bare message whose code, ON_SHOW_FAQ, is its only
        // content.
        Message msg = activity.mHandler.obtainMessage(R.string.ON_SHOW_FAQ);
        activity.mHandler.sendMessage(msg);
    }

    /**
     * 用于游戏通知SDK角色及区服信息。
     *
     * @param server_id     在该区的serverid
     * @param vip_level     vip等级
     * @param id            角色id
     * @param username      角色名
     * @param server_name   区名
     */
    public static void SDKReportServerCode(String id, int vip_level,
                                           int server_id, String server_name, String username) {
        Mylog.d("kkkkkkk", "username:" + username);
        // The role and server details travel to the handler in one Bundle, so all five values
        // reach it together in a single ON_USER_INFO message.
        Message msg = activity.mHandler.obtainMessage(R.string.ON_USER_INFO);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("vip_level", vip_level);
        bundle.putInt("server_id", server_id);
        bundle.putString("server_name", server_name);
        bundle.putString("username", username);
        msg.setData(bundle);
        activity.mHandler.sendMessage(msg);
    }

    /**
     * 用于游戏通知SDK退出界面
     */
    public static void clickReturnBtn() {
        Mylog.d("clickReturnBtn: ", "道盟退出界面.进入java 层 ");
        // Sends the same KEYCODE_BACK message that callKeycodeBack sends, but without first asking
        // the native side through nativeOnKeyCodeBack.
        Message msg = activity.mHandler.obtainMessage(R.string.KEYCODE_BACK);
        activity.mHandler.sendMessage(msg);
    }

    /**
     * 用于游戏通知SDK 用戶點擊SDK支付
     */
    public static void buyTypeSDK(String money, String cur_sdk, String icon,
                                  String name) {
        // buyTypeSDK, buyTypeAlipay and buyTypeWX build identical bundles, with money, cur_sdk,
        // icon and name stored under id, price, tempName and description; they differ only in the
        // message code.
        Message msg = activity.mHandler.obtainMessage(R.string.ON_BUY_SDK);
        Bundle bundle = new Bundle();
        bundle.putString("id", money);
        bundle.putString("price", cur_sdk);
        bundle.putString("tempName", icon);
        bundle.putString("description", name);
        msg.setData(bundle);
        activity.mHandler.sendMessage(msg);
    }

    /**
     * 用于游戏回调SDK
     *
     * @param resultNumber 支付结果
     * @param productId    商品id
     * @param statusCode   状态码
     */
    public void callNativeBuyTypeSDKCallback(String resultNumber, String productId, int statusCode) {
        // Payment results come back here through LuaGLSurfaceView.queueEvent and reach native code
        // on the GL thread.
        nativeBuyTypeSDKCallback(resultNumber, productId, statusCode);
    }

    /**
     * 用于游戏通知SDK 用戶點擊支付寶
     */
    public static void buyTypeAlipay(String money, String cur_sdk,
                                     String icon, String name) {
        // Same bundle layout as buyTypeSDK; only the ON_BUY_Alipay code differs.
        Message msg = activity.mHandler.obtainMessage(R.string.ON_BUY_Alipay);
        Bundle bundle = new Bundle();
        bundle.putString("id", money);
        bundle.putString("price", cur_sdk);
        bundle.putString("tempName", icon);
        bundle.putString("description", name);
        msg.setData(bundle);
        activity.mHandler.sendMessage(msg);
    }

    /**
     * 用于游戏回调SDK
     *
     * @param resultNumber 支付结果
     * @param productId    商品id
     * @param statusCode   状态码
     */
    public void callNativeBuyTypeAlipayCallback(String resultNumber, String productId, int statusCode) {
        nativeBuyTypeAlipayCallback(resultNumber, productId, statusCode);
    }

    /**
     * 用于游戏通知SDK 用戶點擊微信支付
     */
    public static void buyTypeWX(String money, String cur_sdk, String icon,
                                 String name) {
        Message msg = activity.mHandler.obtainMessage(R.string.ON_BUY_WX);
        Bundle bundle = new Bundle();
        bundle.putString("id", money);
        bundle.putString("price", cur_sdk);
        bundle.putString("tempName", icon);
        bundle.putString("description", name);
        msg.setData(bundle);
        activity.mHandler.sendMessage(msg);
    }

    /**
     * 用于游戏回调SDK，与支付宝共用同一个回调
     *
     * @param resultNumber 支付结果
     * @param productId    商品id
     * @param statusCode   状态码
     */
    public void callNativeBuyTypeWXCallback(String resultNumber, String productId, int statusCode) {
        // Forwards to nativeBuyTypeAlipayCallback, so results from both payment paths arrive in
        // native code through one entry point.
        nativeBuyTypeAlipayCallback(resultNumber, productId, statusCode);
    }

    /**
     * 用于游戏通知SDK 用戶綁定賬號
     *
     * @param bindType 渠道
     */
    public static void bindTypeSDK(int bindType) {
        Mylog.d("bindTypeSDK: ", "绑定按钮.进入java 层 ");
        // The channel number travels under the key "type", the same key showSDKLoginLayer uses for
        // its switch_sdk value.
        Message msg = activity.mHandler.obtainMessage(R.string.ON_BIND_SDK);
        Bundle bundle = new Bundle();
        bundle.putInt("type", bindType);
        msg.setData(bundle);
        activity.mHandler.sendMessage(msg);

    }


    /**
     * 用于游戏回调SDK
     *
     * @param accountNo 用户AccountNo
     * @param loginCode LoginCode
     * @param message   返回具体Message
     */
    public void callNativeBindTypeSDKCallback(String accountNo, String loginCode, String message) {
        Mylog.d("BindTypeSDK", "callNativeBindTypeSDKCallback: ");
        nativeBindTypeSDKCallback(accountNo, loginCode, message);
    }

    /**
     * 用于游戏通知SDK 用戶登錄
     *
     * @param switch_sdk 主渠道
     */
    public static void showSDKLoginLayer(int switch_sdk) {
        Mylog.d("showSDKLoginLayer: ", "登陆按钮.进入java 层 ");
        // Puts switch_sdk under "type" and sends it as an ON_LOGIN_SDK message; the login result
        // returns later through callNativeShowSDKLoginLayerCallback.
        Message msg = activity.mHandler.obtainMessage(R.string.ON_LOGIN_SDK);
        Bundle bundle = new Bundle();
        bundle.putInt("type", switch_sdk);
        msg.setData(bundle);
        Log.d("kkkkk", "Log_msg====" + msg);
        activity.mHandler.sendMessage(msg);

    }

    /**
     * 用于游戏回调SDK
     *
     * @param accountNo 用户AccountNo
     * @param sign      登录验证签名
     * @param timestamp 时间戳
     * @param loginCode LoginCode
     * @param message   返回具体Message
     * @param switchSdk 主渠道号
     */
    public void callNativeShowSDKLoginLayerCallback(String accountNo, String sign, String timestamp, String loginCode, String message, String switchSdk) {
        Mylog.d("showSDKLoginLayer: ", "callNativehowSDKLoginLayerCallback: ");
        // All six login values, including switchSdk, pass to native code as strings, unchanged.
        nativeShowSDKLoginLayerCallback(accountNo, sign, timestamp, loginCode, message, switchSdk);
    }

    /**
     * 用于游戏回调SDK
     *
     * @param accountNo accountNo
     */
    public void callNativeLoginOutCallback(String accountNo) {
        Mylog.d("LoginOutCallback: ", "callNativeLoginOutCallback: ");
        nativeLoginOutCallback(accountNo);
    }

    /**
     * 用于游戏回调SDK
     *
     * @param accountNo accountNo
     */
    public void callNativeSDKOnExitCallback(String accountNo) {
        Mylog.d("LoginOutCallback: ", "callNativeLoginOutCallback: ");
        nativeSDKOnExitCallback(accountNo);
    }

    /**
     * 用于游戏回调SDK
     *
     * @param code 初始化结果code
     * @param msg  返回信息
     */
    public void callNativeSDKInitCallback(String code, String msg) {
        Mylog.d("KKKKKKK22222", "code ==" + code + "  Pid ==" + msg);
        // Logs the code and message, then forwards both unchanged.
        nativeSDKInitCallback(code, msg);
    }

    /**
     * 用于游戏回调SDK
     *
     * @param permission 权限code
     */
    public void callNativeGetPermissionCallback(String permission) {
        Mylog.d("GetPermission: ", "callNativeGetPermissionCallback: ");
        nativeGetPermissionCallback(permission);
    }

    /**
     * Declared at the end of the class, apart from the other natives, but called the same way as
     * them, from the instance callNativeGetPermissionCallback.
     */
    private static native void nativeGetPermissionCallback(String permission);


}
