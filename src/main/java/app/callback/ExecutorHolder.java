/*
 * Process-wide singleton holding two executors. One is a single background thread that runs tasks
 * one at a time in submission order. The other posts tasks to the Android main looper.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class ExecutorHolder {

    private final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    private final Executor mainExecutor = new MainThreadExecutor();

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ExecutorHolder instance = new ExecutorHolder();

    private ExecutorHolder() {
    }

    public static ExecutorHolder getInstance() {
        return instance;
    }

    Executor getMainExecutor() {
        return this.mainExecutor;
    }

    Executor getBackgroundExecutor() {
        return this.backgroundExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable runnable) {
            // Posting queues the task: it runs later on the main thread, even when execute is
            // called from the main thread.
            handler.post(runnable);
        }
    }
}
