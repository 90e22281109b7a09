/*
 * Messages and runnables sent through this handler run on the main thread, whichever thread sends
 * them.
 */
package app.speedtest.task;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, shared by every screen.
 */
public final class MainThreadHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
