package zalbezo.imagetopdf.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread and reports completion back on the main thread.
 */
public class BackgroundExecutor {
    /**
     * At most two tasks run at once. Further tasks wait in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * interface given to its implementers they are notified back when task finishes
     */
    public interface ExecutionComplete {

        void completed();
    }

    /**
     * executes given runnable in thread pool
     */
    public static void execute(Runnable runnable, ExecutionComplete callback) {
        // The handler is bound to the main looper, so the callback runs on the UI thread whichever
        // thread called execute.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                //Background work
                if (runnable != null) {
                    runnable.run();
                }
                // The callback is posted only after runnable returns normally. If it throws,
                // nothing is posted.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //UI Thread post execute
                        if (callback != null) {
                            callback.completed();
                        }
                    }
                });
            }
        });
    }
}
