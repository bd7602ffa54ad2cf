/*
 * Supplies RxJava schedulers through a lazily created, synchronized singleton. applySchedulers is
 * the transformer that screens compose onto network calls, so the work subscribes on the io pool
 * and results arrive on the Android main thread.
 */
package cn.drarimex.app.network.schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SchedulerProvider implements BaseSchedulerProvider {

    private static SchedulerProvider instance;

    public static synchronized SchedulerProvider getInstance() {
        if (instance == null) {
            instance = new SchedulerProvider();
        }
        return instance;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn moves the subscription off the main thread, and observeOn delivers onNext
        // and onError on it, so subscribers may touch views.
        return upstream -> upstream.subscribeOn(io()).observeOn(ui());
    }
}
