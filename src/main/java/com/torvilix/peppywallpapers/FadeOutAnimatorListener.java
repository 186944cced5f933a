/*
 * Hides a view once its fade-out animation ends, so the faded layout stops taking space; start,
 * cancel and repeat events are ignored.
 */
package com.torvilix.peppywallpapers;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class FadeOutAnimatorListener implements Animator.AnimatorListener {

	final BaseActivity activity;
	final View view;

	FadeOutAnimatorListener(BaseActivity baseActivity, View forView) {
		activity = baseActivity;
		view = forView;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		// NO OP
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// GONE rather than INVISIBLE takes the view out of layout; a cancelled fade leaves
		// visibility unchanged.
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		// NO OP
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		// NO OP
	}
}
