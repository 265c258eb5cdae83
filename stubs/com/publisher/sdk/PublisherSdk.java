/*
 * Stand-in for the publisher's sign-in and payment SDK, which no registry serves. It answers
 * through the listener given to init, at once: sign-in and bind are refused, payments answer
 * unpaid, and reports and screens only log what they received. No one is ever signed in, so the
 * account number it answers is empty.
 */
package com.publisher.sdk;

import android.util.Log;

public final class PublisherSdk {

    public static final int OK = 0;
    public static final int REFUSED = 1;
    public static final int UNPAID = 2;

    private static final String TAG = "PublisherSdk";

    public interface Listener {
        void onInit(int code, String message);

        void onLogin(int type, int code, String accountNo, String sign, String timestamp, String message);

        void onBind(int code, String accountNo, String message);

        void onPay(String channel, int code, String productId, String message);

        void onLogout(String accountNo);

        void onExit(String accountNo);
    }

    private static Listener listener;

    private PublisherSdk() {
    }

    public static void init(Listener sdkListener) {
        listener = sdkListener;
        listener.onInit(OK, "init ok");
    }

    public static void login(int type) {
        listener.onLogin(type, REFUSED, "", "", "", "sign-in is not available");
    }

    public static void bind(int type) {
        listener.onBind(REFUSED, "", "bind is not available");
    }

    public static void pay(String channel, String productId, String price, String name, String description) {
        Log.i(TAG, "pay " + channel + " " + productId + " " + price + " " + name + " " + description);
        listener.onPay(channel, UNPAID, productId, "unpaid");
    }

    public static void logout() {
        listener.onLogout("");
    }

    public static void exit() {
        listener.onExit("");
    }

    public static void setPlayerExtData(int dataType, int level, int createTime, int levelUpTime, String name) {
        Log.i(TAG, "setPlayerExtData " + dataType + " " + level + " " + createTime + " " + levelUpTime + " " + name);
    }

    public static void reportServerCode(String roleId, int vipLevel, int serverId, String serverName, String roleName) {
        Log.i(TAG, "reportServerCode " + roleId + " " + vipLevel + " " + serverId + " " + serverName + " " + roleName);
    }

    public static void showUserCenter() {
        Log.i(TAG, "showUserCenter");
    }

    public static void showFAQ() {
        Log.i(TAG, "showFAQ");
    }
}
