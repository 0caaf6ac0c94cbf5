/*
 * Holds a model, a view and the subscriptions to cancel; setMV must run before use, and onDestroy
 * disposes every added subscription.
 */
package com.garvoza.client.lib.rxmvp;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<M, V> {
    public M mModel;
    public V mView;
    public CompositeDisposable mRxManager = new CompositeDisposable();

    public void setMV(M model, V view) {
        mModel = model;
        mView = view;
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManager.clear();
    }
}
