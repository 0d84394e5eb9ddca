/*
 * Process-wide background looper that runs posted tasks one after another: the first getInstance
 * call starts a HandlerThread and attaches a Handler to its looper, and post passes runnables to
 * that Handler.
 */
package com.supersonic.mediationsdk.events;

import android.os.Handler;
import android.os.HandlerThread;

import com.supersonic.mediationsdk.logger.ThreadExceptionHandler;

class EventThread extends Thread {

    private static EventThread instance = null;
    private LooperThread thread;

    private EventThread() {
        thread = new LooperThread(getClass().getSimpleName());
        thread.start();
        // getLooper blocks until the started thread has prepared its looper, so the handler exists
        // before the constructor returns.
        thread.createHandler();
    }

    public static synchronized EventThread getInstance() {
        if (instance == null) {
            instance = new EventThread();
        }
        return instance;
    }

    private class LooperThread extends HandlerThread {

        private Handler handler;

        public LooperThread(String name) {
            super(name);

            this.setUncaughtExceptionHandler(new ThreadExceptionHandler());
        }

        public void createHandler() {
            handler = new Handler(getLooper());
        }

        public Handler getHandler() {
            return handler;
        }

    }

    public synchronized void post(Runnable runnable) {
        // If the thread or its handler is missing, the runnable is dropped without notice.
        if (thread != null) {
            Handler handler = thread.getHandler();
            if (handler != null) {
                handler.post(runnable);
            }
        }
    }
}
