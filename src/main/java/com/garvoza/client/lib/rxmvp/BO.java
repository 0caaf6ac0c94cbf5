/*
 * Observer base whose onComplete does nothing, leaving subclasses the other three methods.
 */
package com.garvoza.client.lib.rxmvp;

import io.reactivex.Observer;

public abstract class BO<T> implements Observer<T> {
    @Override
    public void onComplete() {
    }
}
