/*
 * Stand-in for the native game (the Lua game in the Cocos2d-x native library): a Robolectric
 * shadow of LuaCocos2dxRenderer's native methods. It logs and records each call as
 * "name[arguments] on thread", and nativeOnKeyCodeBack answers keyCodeBackAnswer.
 */
package com.lanrato.nativegame;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(className = "com.lanrato.eoc.LuaCocos2dxRenderer")
public class ShadowLuaCocos2dxRenderer {

    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static volatile int keyCodeBackAnswer;

    private static void record(String name, Object... args) {
        String call = name + Arrays.asList(args) + " on " + Thread.currentThread().getName();
        Log.i("NativeGame", call);
        calls.add(call);
    }

    @Resetter
    public static void reset() {
        calls.clear();
        keyCodeBackAnswer = 0;
    }

    @Implementation
    protected static void nativeLoginToWeChatFailedCallback(int result) {
        // None of these shadows runs native code: each one only logs and records its call, while
        // the real native methods pass the call on to the native library.
        record("nativeLoginToWeChatFailedCallback", result);
    }

    @Implementation
    protected static void nativeOnExit(String paramString) {
        record("nativeOnExit", paramString);
    }

    @Implementation
    protected static void nativeHandlePushData(String pushData) {
        record("nativeHandlePushData", pushData);
    }

    @Implementation
    protected static void nativeHandlePushId(String pushId) {
        record("nativeHandlePushId", pushId);
    }

    @Implementation
    protected static void nativeKeyboardEvent(int keyboardHeight, int screenHeight) {
        record("nativeKeyboardEvent", keyboardHeight, screenHeight);
    }

    @Implementation
    protected static int nativeOnKeyCodeBack(String key) {
        record("nativeOnKeyCodeBack", key);
        // Answers whatever keyCodeBackAnswer holds, which is 0 until it is set or after reset, and
        // not an answer from the native game.
        return keyCodeBackAnswer;
    }

    @Implementation
    protected static int nativeOnKeyCodeMenu(String key) {
        record("nativeOnKeyCodeMenu", key);
        // Always answers 0 here, whatever key is given.
        return 0;
    }

    @Implementation
    protected static void nativeLoginOutCallback(String accountNo) {
        record("nativeLoginOutCallback", accountNo);
    }

    @Implementation
    protected static void nativeSDKOnExitCallback(String accountNo) {
        record("nativeSDKOnExitCallback", accountNo);
    }

    @Implementation
    protected static void nativeOnGetLocationCallback(String location) {
        record("nativeOnGetLocationCallback", location);
    }

    @Implementation
    protected static void nativeAppDataWeChatCallback(String extInfo, String data) {
        record("nativeAppDataWeChatCallback", extInfo, data);
    }

    @Implementation
    protected static void nativeOnShareCallback(int result) {
        record("nativeOnShareCallback", result);
    }

    @Implementation
    protected static void nativeBuyTheDiamondCallback(int statusCode, String callbackInfo) {
        record("nativeBuyTheDiamondCallback", statusCode, callbackInfo);
    }

    @Implementation
    protected static void nativeSDKInitCallback(String code, String msg) {
        record("nativeSDKInitCallback", code, msg);
    }

    @Implementation
    protected static void nativeShowSDKLoginLayerCallback(String accountNo, String sign, String timestamp,
                                                          String loginCode, String message, String switchSdk) {
        record("nativeShowSDKLoginLayerCallback", accountNo, sign, timestamp, loginCode, message, switchSdk);
    }

    @Implementation
    protected static void nativeBuyTypeAlipayCallback(String result, String productId, int code) {
        record("nativeBuyTypeAlipayCallback", result, productId, code);
    }

    @Implementation
    protected static void nativeBuyTypeSDKCallback(String result, String productId, int code) {
        record("nativeBuyTypeSDKCallback", result, productId, code);
    }

    @Implementation
    protected static void nativeBindTypeSDKCallback(String accountNo, String loginCode, String message) {
        record("nativeBindTypeSDKCallback", accountNo, loginCode, message);
    }

    @Implementation
    protected static void nativeGetPermissionCallback(String permission) {
        record("nativeGetPermissionCallback", permission);
    }
}
