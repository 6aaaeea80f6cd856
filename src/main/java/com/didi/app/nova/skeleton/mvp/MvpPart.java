package com.didi.app.nova.skeleton.mvp;

/**
 * What the view and the presenter of an MVP pair share: the lifecycle steps that MvpBinding hands
 * to each.
 */
abstract class MvpPart {

    protected void onCreate() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    void dispatch(int event) {
        switch (event) {
            case MvpBinding.CREATE: onCreate(); break;
            case MvpBinding.START: onStart(); break;
            case MvpBinding.RESUME: onResume(); break;
            case MvpBinding.PAUSE: onPause(); break;
            case MvpBinding.STOP: onStop(); break;
            // Any value other than CREATE through STOP runs onDestroy, not only DESTROY.
            default: onDestroy(); break;
        }
    }
}
