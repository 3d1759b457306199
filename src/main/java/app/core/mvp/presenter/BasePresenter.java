/*
 * Presenters implement detach, which screens call from onDestroy.
 */
package app.core.mvp.presenter;

/**
 * A presenter; detach() drops its view when the screen goes away.
 */
public interface BasePresenter {
    void detach();
}
