/*
 * Callers take both schedulers from here rather than from RxJava directly, so one implementation
 * can replace both.
 */
package schedulers;

import io.reactivex.Scheduler;

/**
 * Gives the schedulers that screens and the service pass to subscribeOn and observeOn: io() for
 * the work, ui() for delivering results to views.
 */
public interface SchedulerProvider {
    Scheduler io();

    Scheduler ui();
}
