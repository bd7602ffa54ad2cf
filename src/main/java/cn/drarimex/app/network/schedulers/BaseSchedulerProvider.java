/*
 * Interface supplying RxJava computation, io and ui schedulers, plus a same-type
 * ObservableTransformer for Observable chains.
 */
package cn.drarimex.app.network.schedulers;

import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;

public interface BaseSchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();

    <T> ObservableTransformer<T, T> applySchedulers();
}
