/*
 * Stand-in for the Cocos2d-x engine's GL view. No GL runs here: it starts no GL thread of
 * Android's, and queueEvent runs the events in order on one thread of its own, named GLThread,
 * that stands for the GL thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private static Cocos2dxGLSurfaceView instance;

    private final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
        // as the engine's view does, so that key events reach it
        setFocusableInTouchMode(true);
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        // the engine hands the renderer to a GL thread here; none runs in this stand-in
    }

    @Override
    public void queueEvent(Runnable event) {
        glThread.execute(event);
    }
}
