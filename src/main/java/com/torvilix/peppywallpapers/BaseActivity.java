package com.torvilix.peppywallpapers;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvilix.peppywallpapers.analytics.Logger;
import com.torvilix.peppywallpapers.analytics.MeasurementManager;
import com.torvilix.peppywallpapers.util.FeedbackHelper;

/**
 * Abstract base activity that includes the navigation drawer
 * and devises for seamless navigation between sections of the app.
 */
public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Stays null until setupNavDrawer finds a toolbar; the helper methods below check for null,
	 * but navigateTo does not.
	 */
	private DrawerLayout drawerLayout;
	private Handler handler;
	private ActionBarDrawerToggle drawerToggle;

	// Analytics
	private FirebaseAnalytics analytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Analytics
		analytics = FirebaseAnalytics.getInstance(this);

		handler = new Handler();
	}

	protected boolean isDrawerOpen() {
		return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
	}

	protected void closeDrawer() {
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(GravityCompat.START);
		}
	}

	/**
	 * Override this method in your subclass to specify which navigation index your activity
	 * represents. When it matches the navigation index selected by the user in the
	 * Nav Drawer, the drawer is just closed. Otherwise, the selected section is opened.
	 */
	protected int getNavigationIndex() {
		// -1 matches no section, so every drawer item opens its section.
		return -1;
	}

	/**
	 * Runs on every onResume, so the drawer toggle (replacing the previous one) and the click
	 * listeners are attached again each time the activity comes back to the front.
	 */
	private void setupNavDrawer() {

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		if (toolbar != null) {
			setSupportActionBar(toolbar);

			drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

			if (drawerToggle != null) {
				drawerLayout.removeDrawerListener(drawerToggle);
			}
			drawerToggle = new ActionBarDrawerToggle(
					this,
					drawerLayout,
					toolbar,
					R.string.navigation_drawer_open,
					R.string.navigation_drawer_close);

			drawerLayout.addDrawerListener(drawerToggle);
			drawerToggle.syncState();

			Typeface lightTypeface =
					Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_gotham_light));

			TextView wallpapers = (TextView) findViewById(R.id.navdrawer_item_wallpapers);
			wallpapers.setTypeface(lightTypeface);
			wallpapers.setOnClickListener(new NavWallpapersClickListener(this));

			TextView watchFaces = (TextView) findViewById(R.id.navdrawer_item_watch_faces);
			watchFaces.setTypeface(lightTypeface);
			watchFaces.setOnClickListener(new NavWatchFacesClickListener(this));

			TextView rate = (TextView) findViewById(R.id.navdrawer_item_rate);
			rate.setTypeface(lightTypeface);
			rate.setOnClickListener(new NavRateClickListener(this));

			TextView settings = (TextView) findViewById(R.id.navdrawer_item_settings);
			settings.setTypeface(lightTypeface);
			settings.setOnClickListener(new NavSettingsClickListener(this));
		}
	}

	@Override
	public void onBackPressed() {
		if (isDrawerOpen()) {
			closeDrawer();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupNavDrawer();

		View mainContent = findViewById(R.id.main_content);
		if (mainContent != null) {
			// Fades the content in from fully transparent over 250 ms on each resume.
			mainContent.setAlpha(0);
			mainContent.animate().alpha(1).setDuration(250L);
		} else {
			Logger.warn("BaseActivity", "No view with ID main_content to fade in.");
		}
	}

	void navigateTo(int index) {

		// Picking the current section only closes the drawer; drawerLayout has to be set here,
		// since this path does not check it for null.
		if (index == getNavigationIndex()) {
			// Just close the drawer.
			drawerLayout.closeDrawer(GravityCompat.START);
		} else {
			// load delayed if it's a common section or load immediately
			if (isImmediateSection(index)) {
				openSection(index);
			} else {
				// Other sections open 250 ms later, while the content fades out over 150 ms, so
				// the fade finishes before the switch.
				handler.postDelayed(
						new DelayedNavigationRunnable(this, index),
						250L);

				View mainContent = findViewById(R.id.main_content);
				if (mainContent != null) {
					mainContent.animate()
							.alpha(0).setDuration(150L);
				}
			}
			drawerLayout.closeDrawer(GravityCompat.START);
		}
	}

	/**
	 * Opens a new section of the app, given its associated index.
	 */
	final void openSection(int index) {
		switch (index) {
			case 0:
				// Index 0 is the wallpapers section; this code assumes it lies below the current
				// activity in the back stack, so finishing returns to it.
				finish();
				break;
			case 1:
				startActivity(new Intent(this, WatchFaceActivity.class));
				break;
			case 2:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			case 3:
				// Open in Google Play
				FeedbackHelper.openStoreUrl(this, "https://play.google.com/store/apps/details?id=" + getPackageName());
				// Send Analytics event
				MeasurementManager.recordCustomEvent(analytics,
						getString(R.string.analytics_event_rate));
				break;
		}
	}

	private boolean isImmediateSection(int index) {
		// Rate (3) and settings (2) open at once, without the fade-out delay.
		return (index == 3 || index == 2);
	}

	/**
	 * Needs an error_layout view in the current layout. On hide, the listener sets it to GONE only
	 * after the 300 ms fade-out has ended.
	 */
	protected void setErrorVisible(boolean show) {
		final View errorLayout = findViewById(R.id.error_layout);
		if (show) {
			errorLayout.setVisibility(View.VISIBLE);
			YoYo.with(Techniques.FadeIn)
					.duration(300L)
					.playOn(errorLayout);
		} else {
			YoYo.with(Techniques.FadeOut)
					.duration(300L)
					.withListener(new FadeOutAnimatorListener(this, errorLayout))
					.playOn(errorLayout);
		}
	}

	// Getter methods
	public FirebaseAnalytics getAnalytics() {
		return analytics;
	}
}
