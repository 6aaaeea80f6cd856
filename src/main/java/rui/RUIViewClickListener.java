/*
 * Turns a click on any view into action 1000 dispatched on the target RUIView, which runs its
 * interceptor and listener chain.
 */
package rui;

import android.view.View;

import com.didi.hotpatch.Hack;

class RUIViewClickListener implements View.OnClickListener {

    final RUIView target;

    RUIViewClickListener(RUIView target) {
        this.target = target;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onClick(View v) {
        target.dispatchAction(1000);
    }
}
