/*
 * Handler that, while running is true, calls the callback on its looper and then reschedules
 * itself as message 1 every delay milliseconds. A caller starts the cycle by setting running and
 * sending message 1; stop ends it.
 */
package com.elsavia.service.detect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * running 时每 delay 毫秒回调一次 onTimeout
 */
public class TimerHandler extends Handler {
    public interface TimerCallback {
        void onTimeout();
    }

    /**
     * Volatile so that stop called on another thread is seen by the looper thread.
     */
    public volatile boolean running = false;
    public long delay = 60 * 1000;
    private final TimerCallback callback;

    public TimerHandler(Looper looper, TimerCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        callback.onTimeout();
        // Checked again after the callback, because the callback itself may have called stop.
        if (running) {
            sendEmptyMessageDelayed(1, delay);
        }
    }

    public void stop() {
        running = false;
        removeMessages(1);
    }
}
