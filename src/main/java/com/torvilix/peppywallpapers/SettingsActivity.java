/*
 * Settings screen that lets the user toggle notifications, clear the cache directory, share the
 * app and send feedback, and that shows the cache size and app version. onCreate loads the saved
 * notification flag into the switch and styles the labels with one book typeface. It routes four
 * rows' clicks to onClick, which switches on the view id and records an analytics event or user
 * property for each action. The flag is kept in this activity's private preferences under
 * PREF_NOTIFICATION through savePreference and loadPreference, so both must use the same key.
 */
package com.torvilix.peppywallpapers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ShareCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.torvilix.peppywallpapers.analytics.MeasurementManager;
import com.torvilix.peppywallpapers.util.DeviceUtils;
import com.torvilix.peppywallpapers.util.FeedbackHelper;

import java.io.File;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private TextView cacheDetailText;
    private Switch notificationSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        notificationSwitch = (Switch) findViewById(R.id.notification_switch);
        // The default of true makes notifications read as allowed until the user first toggles
        // them.
        notificationSwitch.setChecked(loadPreference("PREF_NOTIFICATION", true));

        // The whole row is the click target; onClick flips the switch itself rather than relying
        // on the switch's own touch handling.
        findViewById(R.id.notification).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);

        // One typeface object is loaded from assets and shared by every label set below.
        Typeface tfBook = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_gotham_book));
        TextView notificationText = (TextView) findViewById(R.id.notification_text);
        notificationText.setTypeface(tfBook);
        TextView notificationDetailText = (TextView) findViewById(R.id.notification_detail_text);
        notificationDetailText.setTypeface(tfBook);

        TextView clearCacheText = (TextView) findViewById(R.id.clear_cache_text);
        clearCacheText.setTypeface(tfBook);
        TextView shareText = (TextView) findViewById(R.id.share_text);
        shareText.setTypeface(tfBook);
        TextView shareDetailText = (TextView) findViewById(R.id.share_detail_text);
        shareDetailText.setTypeface(tfBook);
        TextView versionText = (TextView) findViewById(R.id.version_text);
        versionText.setTypeface(tfBook);

        TextView feedbackText = (TextView) findViewById(R.id.feedback_text);
        feedbackText.setTypeface(tfBook);
        TextView feedbackDetailText = (TextView) findViewById(R.id.feedback_detail_text);
        feedbackDetailText.setTypeface(tfBook);

        TextView teamText = (TextView) findViewById(R.id.team_text);
        teamText.setTypeface(tfBook);
        TextView firstMemberText = (TextView) findViewById(R.id.turgay_text);
        firstMemberText.setTypeface(tfBook);
        TextView firstMemberDetailText = (TextView) findViewById(R.id.turgay_detail_text);
        firstMemberDetailText.setTypeface(tfBook);
        TextView secondMemberText = (TextView) findViewById(R.id.irfan_text);
        secondMemberText.setTypeface(tfBook);
        TextView secondMemberDetailText = (TextView) findViewById(R.id.irfan_detail_text);
        secondMemberDetailText.setTypeface(tfBook);
        cacheDetailText = (TextView) findViewById(R.id.clear_cache_detail_text);
        cacheDetailText.setTypeface(tfBook);
        // The size is measured once when the screen is created; afterwards the label changes only
        // when a clear succeeds.
        long cacheSize = DeviceUtils.getFolderSize(getCacheDir());

        // clear_cache_detail is a format string whose placeholder receives the human-readable
        // size.
        cacheDetailText.setText(String.format(getString(R.string.clear_cache_detail),
                DeviceUtils.formatSize(cacheSize)));
        TextView versionDetailText = (TextView) findViewById(R.id.version_detail_text);
        versionDetailText.setTypeface(tfBook);
        String versionName = DeviceUtils.getVersionName(this);
        versionDetailText.setText(versionName);

        findViewById(R.id.dribbble).setOnClickListener(new SettingsDribbbleClickListener(this));
        findViewById(R.id.behance).setOnClickListener(new SettingsBehanceClickListener(this));
        findViewById(R.id.instagram).setOnClickListener(new SettingsInstagramClickListener(this));
    }

    @Override
    protected int getNavigationIndex() {
        // Position reported to the base activity for this screen; the wallpaper gallery returns 0.
        return 2;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up/home closes the screen, and true is returned for every item, so the event counts as
        // consumed even for ids not handled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        switch (v.getId()) {
            case R.id.notification:
                // The switch is flipped in code and the new state is then both saved and sent as a
                // user property, so the stored value and the analytics value match what the switch
                // shows.
                notificationSwitch.setChecked(!notificationSwitch.isChecked());
                savePreference("PREF_NOTIFICATION", notificationSwitch.isChecked());
                Boolean notificationAllowed = notificationSwitch.isChecked();
                // The user property value is the string "true" or "false".
                MeasurementManager.setCustomUserProperty(getAnalytics(), getString(R.string.analytics_user_property_notificationallowed), String.valueOf(notificationAllowed));
                break;

            case R.id.clear_cache:
                // The recorded value is the displayed detail sentence, not a raw byte count, and
                // it is read before deletion, so it describes the size that is about to be
                // cleared.
                params.putString("value", cacheDetailText.getText().toString());
                MeasurementManager.recordCustomEventWithValue(getAnalytics(), getString(R.string.analytics_event_cachecleared), params.getString("value"));
                File cacheDir = getCacheDir();

                // When the cache directory is missing or is not a directory, nothing happens and
                // no snackbar is shown.
                if (cacheDir != null && cacheDir.isDirectory()) {

                    // On success the label is set to a zero size instead of measuring the folder
                    // again; on failure the label keeps its old size and an error snackbar is
                    // shown.
                    if (DeviceUtils.deleteRecursively(cacheDir)) {
                        cacheDetailText.setText(String.format(getString(R.string.clear_cache_detail), DeviceUtils.formatSize(0L)));
                        showSnackbar(R.string.cache_clear_message);
                    } else {
                        showSnackbar(R.string.error);
                    }
                }

                break;

            case R.id.share:
                Intent sendIntent = Intent.createChooser(createShareIntent(getString(R.string.share_message_subject), getString(R.string.share_message_desc)), getString(R.string.title_share));
                // The chooser is started with NEW_TASK, and the invitation is recorded as soon as
                // it opens, whether or not the user picks a target.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sendIntent);
                MeasurementManager.recordInvitationSent(getAnalytics());
                break;

            case R.id.feedback:
                // The feedback subject is the app name in square brackets, for example "[App]"
                // when the name is App.
                FeedbackHelper.sendFeedback(this, "[" + getString(R.string.app_name) + "]");
                MeasurementManager.recordCustomEvent(getAnalytics(), getString(R.string.analytics_event_feedback));
                break;

        }
    }

    /**
     * Shows a long snackbar anchored on the settings layout, with the brand background and the
     * support library's snackbar text recolored to light grey.
     */
    private void showSnackbar(int resId) {
        Snackbar snackbar = Snackbar.make(
                findViewById(R.id.settings_layout),
                resId,
                Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundResource(R.color.brandPeppyWallpapers);
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#bfbfbf"));
        snackbar.show();
    }

    /**
     * Builds a plain-text share intent; the subject is added as an extra on the built intent,
     * because the builder here only sets the type and the text.
     */
    private Intent createShareIntent(String shareSubject, String shareText) {
        ShareCompat.IntentBuilder shareCompatBuilder = ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText(shareText);

        Intent shareIntent = shareCompatBuilder.getIntent();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

        return shareIntent;
    }

    /**
     * apply writes to disk asynchronously but updates the in-memory preferences at once, so a
     * loadPreference call right after it already sees the new value.
     */
    public void savePreference(String key, boolean value) {
        SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns defValue when the key has never been stored in this activity's preferences.
     */
    public boolean loadPreference(String key, boolean defValue) {
        SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defValue);
    }

}
