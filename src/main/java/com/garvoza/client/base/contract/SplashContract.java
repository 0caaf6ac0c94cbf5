/*
 * Splash screen contract: the presenter's locMe finds the device once, then the view's
 * toOtherActivity moves on; the model has no members.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

public interface SplashContract {

    interface View extends BaseView {
        void toOtherActivity();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void locMe();
    }

    interface Model extends BaseModel {
    }
}
