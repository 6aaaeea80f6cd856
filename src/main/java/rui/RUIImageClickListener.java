/*
 * On each click, sends prop id 1000 with an empty value array to its owner RUIImage through
 * setProp, which passes it to the owner's delegate.
 */
package rui;

import android.view.View;

import com.didi.hotpatch.Hack;

class RUIImageClickListener implements View.OnClickListener {

    final RUIImage owner;

    RUIImageClickListener(RUIImage owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        owner.setProp(1000, new Object[0]);
    }
}
