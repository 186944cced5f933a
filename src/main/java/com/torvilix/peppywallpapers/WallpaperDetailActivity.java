/*
 * Full-screen detail view of one wallpaper. It reads the URL, title, size, resolution, download
 * count and optional map data from the launching intent's extras, loads the image with Glide, and
 * offers a slide-out info menu and a set-as-wallpaper action. The menu button toggles the menu, a
 * tap on the image closes it, and back closes it before leaving; each path goes through
 * animateMenu, which sets menuOpen. Setting the wallpaper hides the set button, shows progress,
 * and loads a center-cropped bitmap into WallpaperDetailTarget with the wallpaper manager's
 * desired minimum size.
 */
package com.torvilix.peppywallpapers;

import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.app.WallpaperManager;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvilix.peppywallpapers.util.DeviceUtils;

public class WallpaperDetailActivity extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * One shared ease-in, ease-out interpolator for every menu animation.
     */
    private final AccelerateDecelerateInterpolator interpolator = new
            AccelerateDecelerateInterpolator();
    View setLayout;
    View progressSet;
    /**
     * Filled from extras; it stays 0 when the activity starts without extras.
     */
    int downloadCount;
    TextView downloadsText;
    /**
     * Created on the first set-wallpaper click and reused after that.
     */
    WallpaperManager wallpaperManager;
    private String detailUrl;
    private ObjectAnimator menuTranslateOpen;
    private ObjectAnimator menuRotateOpen;
    private ObjectAnimator menuTranslateClose;
    private ObjectAnimator menuRotateClose;
    private ObjectAnimator menuSlideIn;
    private ObjectAnimator menuSlideOut;
    /**
     * Set at the start of animateMenu, so it reflects the target state while an animation is still
     * running.
     */
    private boolean menuOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);
        Resources res = getResources();
        // Orientation is locked to portrait only where the portrait_only resource is true.
        if (res.getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Typeface tfBold = Typeface.createFromAsset(getAssets(),
                getString(R.string.typeface_gotham_bold));
        Typeface tfBook = Typeface.createFromAsset(getAssets(),
                getString(R.string.typeface_gotham_book));

        ImageView wallpaperImg = (ImageView) findViewById(R.id.wallpaper);

        setLayout = findViewById(R.id.set_layout);

        progressSet = findViewById(R.id.progress_set);
        Bundle extras = getIntent().getExtras();
        // Without extras the image and details are not filled in, though the labels below are
        // still styled and the clicks wired.
        if (extras != null) {
            detailUrl = extras.getString("com.torvilix.peppywallpapers.KEY_DETAIL_URL");
            wallpaperImg.setDrawingCacheEnabled(true);
            Glide.with(this).load(detailUrl).into(wallpaperImg);

            TextView title = (TextView) findViewById(R.id.wallpaper_title);
            title.setTypeface(tfBold);
            title.setText(extras.getString("com.torvilix.peppywallpapers.KEY_DETAIL_TITLE"));

            // A missing key yields 0, which is then shown as a zero size.
            long size = extras.getLong("com.torvilix.peppywallpapers.KEY_DETAIL_SIZE");
            TextView sizeText = (TextView) findViewById(R.id.size_text);
            sizeText.setTypeface(tfBook);
            sizeText.setText(DeviceUtils.formatSize(size));

            int width = extras.getInt("com.torvilix.peppywallpapers.KEY_DETAIL_WIDTH");
            int height = extras.getInt("com.torvilix.peppywallpapers.KEY_DETAIL_HEIGHT");
            TextView resolutionText = (TextView) findViewById(R.id.resolution_text);
            resolutionText.setTypeface(tfBook);
            // Shown as width, a capital X, then height; for example 1080 and 1920 give
            // "1080X1920".
            resolutionText.setText(String.valueOf(width) + "X" + String.valueOf
                    (height));

            downloadCount = extras.getInt("com.torvilix.peppywallpapers.KEY_DETAIL_DOWNLOADS");
            downloadsText = (TextView) findViewById(R.id.downloads_text);
            downloadsText.setTypeface(tfBook);
            downloadsText.setText(String.valueOf(downloadCount));

            // The map data title and text are hidden unless the launching intent carries this key.
            if (extras.containsKey("com.torvilix.peppywallpapers.KEY_DETAIL_MAP_DATA")) {
                String mapUrl = extras.getString("com.torvilix.peppywallpapers.KEY_DETAIL_MAP_DATA");
                TextView mapDataText = (TextView) findViewById(R.id.map_data_text);
                mapDataText.setVisibility(View.VISIBLE);
                findViewById(R.id.map_data_title_text).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.map_data_title_text)).setTypeface(tfBold);
                mapDataText.setTypeface(tfBook);
                mapDataText.setText(mapUrl);
            }
        }

        ((TextView) findViewById(R.id.set_wallpaper_text)).setTypeface(tfBook);
        ((TextView) findViewById(R.id.size_title_text)).setTypeface(tfBold);
        ((TextView) findViewById(R.id.resolution_title_text)).setTypeface(tfBold);
        ((TextView) findViewById(R.id.downloads_title_text)).setTypeface(tfBold);

        wallpaperImg.setOnClickListener(this);
        findViewById(R.id.menu_button).setOnClickListener(this);
        findViewById(R.id.set_layout).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu and leaves the screen only when the menu is already
        // closed.
        if (menuOpen) {
            animateMenu(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallpaper:
                // A tap on the image only closes the menu, never opens it, and is ignored while
                // the button's rotation is running.
                if (!isAnimating() && menuOpen) {
                    menuOpen = false;
                    animateMenu(false);
                }
                break;
            case R.id.set_layout:
                // The set button is hidden and the progress view shown before the bitmap starts
                // loading.
                setLayout.setVisibility(View.INVISIBLE);
                progressSet.setVisibility(View.VISIBLE);
                if (wallpaperManager == null) {
                    wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                }
                // The full image is loaded again as a bitmap, center-cropped, into a target that
                // receives this activity and the size the wallpaper manager asks for.
                Glide.with(this).load(detailUrl)
                        .asBitmap()
                        .centerCrop()
                        .into(new WallpaperDetailTarget(this,
                                wallpaperManager
                                        .getDesiredMinimumWidth(), wallpaperManager
                                .getDesiredMinimumHeight()));
                break;
            case R.id.menu_button:
                // Toggles to the opposite state, but only when no menu animation is running, so a
                // toggle cannot start from mid-animation.
                if (!isAnimating()) {
                    animateMenu(!menuOpen);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a long snackbar on the detail layout with the dark brand background and light grey
     * text, lifted above the navigation bar when one is reported.
     */
    void showSnackbar(int resId) {
        Snackbar snackbar = Snackbar.make(
                findViewById(R.id.wallpaper_detail_layout),
                resId,
                Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        int navBarHeight = DeviceUtils.getNavigationBarSize(this).y;
        // A height of 0 means no bottom navigation bar was reported, so the snackbar keeps its
        // default margin.
        if (navBarHeight != 0) {
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
            lp.bottomMargin = navBarHeight;
            snackbarView.setLayoutParams(lp);
        }
        snackbarView.setBackgroundResource(R.color.brandPeppyWallpapersDark);
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#bfbfbf"));
        snackbar.show();
    }

    private boolean isAnimating() {
        // Only the rotation animators are checked; they are null before their first use and run
        // together with the button translation, so they cover the whole button animation.
        return (menuRotateOpen != null && menuRotateOpen.isRunning()) || (menuRotateClose != null
                && menuRotateClose.isRunning());
    }

    /**
     * The animators are created on first use and reused afterwards, so their end points use the
     * menu layout's width from that first run.
     */
    private void animateMenu(boolean openMenu) {
        this.menuOpen = openMenu;
        View menuButton = findViewById(R.id.menu_button);
        View menuLayout = findViewById(R.id.menu_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        // The set's 600 ms duration applies to both button animators; the slide animators set the
        // same 600 ms themselves so everything moves together.
        animatorSet.setDuration(600);

        if (openMenu) {
            if (menuTranslateOpen == null) {
                // Example: with a menu 300 px wide, the button moves from 0 to 300 while the menu
                // slides from -300 to 0, keeping the button at the menu's edge.
                menuTranslateOpen = ObjectAnimator.ofObject(menuButton,
                        "translationX",
                        new FloatEvaluator(),
                        0f, menuLayout.getWidth());
            }
            if (menuRotateOpen == null) {
                // The button turns half a turn while opening, and closing turns it back from 180
                // to 0.
                menuRotateOpen = ObjectAnimator.ofObject(menuButton, "rotation",
                        new FloatEvaluator(), 0f, 180f);
            }

            animatorSet.playTogether(menuTranslateOpen, menuRotateOpen);

            if (menuSlideIn == null) {
                menuSlideIn = ObjectAnimator.ofObject(menuLayout,
                        "translationX",
                        new FloatEvaluator(), -menuLayout.getWidth(), 0f);
                menuSlideIn.setDuration(600);
                menuSlideIn.setInterpolator(interpolator);
            }
            // The slide is a separate animator started just before the set; the same duration and
            // interpolator keep it in step with the button.
            menuSlideIn.start();
        } else {
            if (menuTranslateClose == null) {
                menuTranslateClose = ObjectAnimator.ofObject(menuButton,
                        "translationX",
                        new FloatEvaluator(),
                        menuLayout.getWidth(), 0f);
            }
            if (menuRotateClose == null) {
                menuRotateClose = ObjectAnimator.ofObject(menuButton, "rotation",
                        new FloatEvaluator(), 180f, 0f);
            }

            animatorSet.playTogether(menuTranslateClose, menuRotateClose);

            if (menuSlideOut == null) {
                // Closing mirrors opening: the menu slides from 0 back to minus its width while
                // the button returns to 0.
                menuSlideOut = ObjectAnimator.ofObject(menuLayout,
                        "translationX",
                        new FloatEvaluator(), 0f, -menuLayout.getWidth());
                menuSlideOut.setInterpolator(interpolator);
                menuSlideOut.setDuration(600);
            }
            menuSlideOut.start();
        }
        animatorSet.setInterpolator(interpolator);
        animatorSet.start();

    }
}
