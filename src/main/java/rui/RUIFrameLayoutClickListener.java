/*
 * Click listener that makes the layout held since construction send action 1000 with an empty
 * parameter array, whichever view it is registered on.
 */
package rui;

import android.view.View;

import com.didi.hotpatch.Hack;

class RUIFrameLayoutClickListener implements View.OnClickListener {
    final RUIFrameLayout layout;

    RUIFrameLayoutClickListener(RUIFrameLayout layout) {
        this.layout = layout;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onClick(View param) {
        layout.sendAction(1000, new Object[0]);
    }
}
