/*
 * Stand-in for rxandroid's AndroidSchedulers (an AAR that a Maven class path can't take):
 * hands on to RxJava's Schedulers.from over an Executor posting to the main Looper.
 */
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class AndroidSchedulers {
    public static Scheduler mainThread() {
        // Each call builds a new Handler and Scheduler, while rxandroid's mainThread hands back
        // one shared scheduler for the main Looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        return Schedulers.from(handler::post);
    }
}
