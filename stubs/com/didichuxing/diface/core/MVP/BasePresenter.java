// Stand-in for the face SDK's core: a presenter that holds its view.
package com.didichuxing.diface.core.MVP;

public class BasePresenter<V> {

    private final V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
