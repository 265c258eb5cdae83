/*
 * A GL surface view for the game that moves results from Android into native code on the GL thread
 * and reports on-screen keyboard size. Nearly every public method wraps a LuaCocos2dxRenderer call
 * in queueEvent, so it runs on the render thread and not on the caller's. setCocos2dxRenderer must
 * run before any queued task executes, because every task reads mRender. A global layout listener
 * measures the keyboard on every layout pass, and onKeyDown claims the back and menu keys.
 */
package com.lanrato.eoc;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;

import com.lanrato.eoc.util.Mylog;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

    /**
     * Set only in setCocos2dxRenderer; every queued task dereferences it, so tasks that run before
     * that call throw NullPointerException.
     */
    private LuaCocos2dxRenderer mRender;
    private Activity activity;
    /**
     * Written on the UI thread by the layout listener and read by the queued task on the GL
     * thread, which sends whatever values the fields hold when it runs.
     */
    private int keyboardHeight;
    private int screenHeight;

    public LuaGLSurfaceView(Activity context) {
        super(context);
        activity=context;

        // The listener runs on every global layout pass, not only when the keyboard opens or
        // closes, so native code receives a keyboard event after each layout change.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();

                        // Visible part of the window
                        getInstance().getWindowVisibleDisplayFrame(r);

                        screenHeight = getInstance().getRootView()
                                .getHeight();

                        // Whatever the visible frame doesn't cover is taken as keyboard
                        keyboardHeight = screenHeight
                                - (r.bottom - r.top);//虚拟键盘的高度
                        Mylog.d("Keyboard Size", "Keyboard height: " + keyboardHeight + ", screen height:" + screenHeight);

                        Mylog.d("Keyboard Size", "r.top: " + r.top + "r.bottom: " + r.bottom);

                        // Hands the measurement to the render thread, since nativeKeyboardEvent is
                        // called from there and not from the UI thread.
                        getInstance().queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                mRender.callNativeKeyboardEvent(keyboardHeight, screenHeight);
                            }
                        });
                    }
                });
    }

    @Override
    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        // The cast fails with ClassCastException for any renderer other than a
        // LuaCocos2dxRenderer; the field is set before the superclass call so the reference is
        // stored first.
        mRender = (LuaCocos2dxRenderer) renderer;
        super.setCocos2dxRenderer(renderer);
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
        Mylog.d("退出逻辑 :", "进入 onKeyDown函数 ");
        // Stays false for every key except back and menu, so those are the only keys this view
        // reports as handled.
        boolean eventHandled = false;
        switch (pKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                /*通知JAVA层处理*/
                eventHandled = true;
                // java回调游戏
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // The decision to leave is made on the GL thread: callKeycodeBack asks
                        // native code and posts the back message only when it returns 1.
                        mRender.callKeycodeBack();
                    }
                });
                break;
            case KeyEvent.KEYCODE_MENU:
                /*通知JAVA层处理*/
                eventHandled = true;
                // java回调游戏
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mRender.callKeycodeMenu();
                    }
                });
                break;
            default:
                break;
        }
        return eventHandled;
    }

    public void callNativeBuyTheDiamondCallback(final int statusCode,
                                                final String callbackInfo) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeBuyTheDiamondCallback(statusCode,
                        callbackInfo);
            }
        });
    }

    public void callNativeOnGetLocationCallback(final String location) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeOnGetLocationCallback(location);
            }
        });
    }

    public void callNativeOnShareCallback(final int result) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeOnShareCallback(result);
            }
        });
    }

    public void callNativeLoginToWeChatCallback(final String openId, final String nickname,
                                                final String headimgurl, final String sex) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeLoginToWeChatCallback(openId, nickname, headimgurl, sex);
            }
        });
    }

    public void callNativeLoginToWeChatFailedCallback(final int result) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Calls the public static native method directly, since the renderer has no
                // instance wrapper for the failed login callback.
                mRender.nativeLoginToWeChatFailedCallback(result);
            }
        });
    }

    public void callNativeLoginOnKeyCodeBack(final String param) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Unlike the back key path through callKeycodeBack, the int result is discarded
                // here, so no back message is posted whatever native code returns.
                mRender.nativeOnKeyCodeBack(param);
            }
        });
    }

    public void callNativeAppDataWeChatCallback(final String extInfo,
                                                final String data) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeAppDataWeChatCallback(extInfo, data);
            }
        });
    }

    public void callNativeOnExit(final String paramString) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeOnExit(paramString);
            }
        });
    }

    public void callNativeHandlePushData(final String pushData) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeHandlePushData(pushData);
            }
        });
    }

    public void callNativeHandlePushId(final String pushId) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeHandlePushId(pushId);
            }
        });
    }

    public void callNativeBuyTypeAlipayCallback(final String resultNumber, final String productId,
                                                final int statusCode) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeBuyTypeAlipayCallback(resultNumber, productId, statusCode);
            }
        });
    }

    public void callNativeBuyTypeWXCallback(final String resultNumber, final String productId,
                                            final int statusCode) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Reaches the renderer's WX callback, which forwards to the same native entry
                // point as the Alipay callback.
                mRender.callNativeBuyTypeWXCallback(resultNumber, productId, statusCode);
            }
        });
    }

    public void callNativeBuyTypeSDKCallback(final String resultNumber, final String productId,
                                             final int statusCode) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeBuyTypeSDKCallback(resultNumber, productId, statusCode);
            }
        });
    }

    public void callNativeBindTypeSDKCallback(final String accountNo, final String loginCode,
                                              final String message) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeBindTypeSDKCallback(accountNo, loginCode, message);
            }
        });
    }

    public void callNativeSDKInitCallback(final String code, final String msg) {
        // Logged on the calling thread, before the task is queued; the renderer logs again when
        // the task runs on the GL thread.
        Mylog.d("KKKKKKK1111", "code ==" + code + "  msg ==" + msg);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeSDKInitCallback(code, msg);
            }
        });
    }

    public void callNativeShowSDKLoginLayerCallback(final String accountNo, final String sign, final String timestamp, final String loginCode, final String message, final String switchSdk) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeShowSDKLoginLayerCallback(accountNo, sign, timestamp, loginCode, message, switchSdk);
            }
        });
    }

    public void callNativeLoginOutCallback(final String accountNo) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeLoginOutCallback(accountNo);
            }
        });
    }

    /**
     * 用于游戏回调SDK
     *
     * @param accountNo accountNo
     */
    public void callNativeSDKOnExitCallback(final String accountNo) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.callNativeSDKOnExitCallback(accountNo);
            }
        });
    }

    public void callNativeGetPermissionCallback(final String permission) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Like the other wrappers, the permission string is captured as a final variable
                // and passed unchanged when the task runs on the GL thread.
                mRender.callNativeGetPermissionCallback(permission);
            }
        });
    }
}
