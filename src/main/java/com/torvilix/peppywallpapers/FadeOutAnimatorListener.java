package com.torvilix.peppywallpapers;

import android.view.View;

import com.d.a.b;

/**
 * Sets the view to GONE once the fade-out ends, so the hidden error layout takes no space and
 * receives no touches.
 */
class FadeOutAnimatorListener implements b {

	final BaseActivity activity;
	final View view;

	FadeOutAnimatorListener(BaseActivity baseActivity, View forView) {
		activity = baseActivity;
		view = forView;
	}

	@Override
	public void a(com.d.a.a_2 animator) {
		// NO OP
	}

	@Override
	public void b(com.d.a.a_2 animator) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void c(com.d.a.a_2 animator) {
		// NO OP
	}
}
