/*
 * Defers showing and dismissing to the main thread's message queue and commits with state loss
 * allowed, so these calls do not depend on when they are made. Show and dismiss share one Handler
 * and each first clears every pending message, so a later call cancels a show or dismiss that has
 * not run yet. dismiss is routed through the same deferred path.
 */
package com.didi.sdk.view;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;

/**
 * DialogFragment的增强类，可以做到：<br>
 * <ul><li>跟对话框的显示时机无关，防止发生{@link IllegalStateException}异常而崩溃</li>
 *
 */
public abstract class SafeDialogFragment extends DialogFragment {

	/**
	 * Bound to the main looper, so the posted work runs on the UI thread whatever thread calls
	 * show or dismiss.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public SafeDialogFragment() {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
	
	@Override
	public void show(final FragmentManager manager, final String tag) {
		// A null or empty tag becomes a fixed default so the tag lookup below still works.
		final String finalTag = TextUtils.isEmpty(tag) ? "__didi_dialog" : tag;
		handler.removeCallbacksAndMessages(null);
		handler.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					try {
						System.out.println(Hack.class);
					} catch (Throwable e) {}
				}
			}
			
			@Override
			public void run() {
				if (manager.isDestroyed()) {
					return;
				}
				
				Fragment currentF = manager.findFragmentByTag(finalTag);
				// This instance is already registered under the tag, so nothing more is added.
				if (currentF == SafeDialogFragment.this) {
					return;
				}
				// Any other dialog under the same tag is dismissed first, leaving one dialog per
				// tag.
				if (currentF != null && currentF instanceof DialogFragment) {
					((DialogFragment)currentF).dismissAllowingStateLoss();
				}
				
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.add(SafeDialogFragment.this, finalTag);
		    	transaction.commitAllowingStateLoss();
			}
		});
    }
	
	@Override
	public void dismiss() {
		dismissAllowingStateLoss();
	}
	
	@Override
	public void dismissAllowingStateLoss() {
		handler.removeCallbacksAndMessages(null);
		handler.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					try {
						System.out.println(Hack.class);
					} catch (Throwable e) {}
				}
			}
			
			@Override
			public void run() {
				try{
					// Any exception from the parent's dismiss is swallowed and the call just ends.
					SafeDialogFragment.super.dismissAllowingStateLoss();
				}catch(Exception e){
					return;
				}
				
			}
		});
	}
	
}
