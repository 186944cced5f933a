/*
 * Main gallery screen that lists wallpapers from the Firebase database, ordered by their priority
 * child, in a one-column grid backed by a FirebaseRecyclerAdapter. onCreate attaches a one-time
 * data listener and a live listener on the database connection state, and it also checks the
 * network immediately, showing the error view when offline. bindViewHolder fills one row: it sizes
 * and tints the title, loads the thumbnail through Glide with palette extraction, and wires the
 * click handler. onDestroy detaches both listeners and cleans up the adapter, relying on onCreate
 * having created all of them.
 */
package com.torvilix.peppywallpapers;

import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.torvilix.peppywallpapers.analytics.MeasurementManager;
import com.torvilix.peppywallpapers.model.Wallpaper;
import com.torvilix.peppywallpapers.util.DatabaseRefs;
import com.torvilix.peppywallpapers.viewholders.WallpaperViewHolder;

public class WallpaperActivity extends BaseActivity {

    RecyclerView recyclerView;
    RecyclerView.Adapter<WallpaperViewHolder> adapter;
    /**
     * Width passed to Glide's override when loading thumbnails; it is package-visible, and 10 is
     * used until it is assigned.
     */
    int thumbWidth = 10;
    private Drawable titleBackground;
    /**
     * These defaults are replaced in onCreate by pixel sizes from dimension resources.
     */
    private int titleHeight = 65;
    private int titlePadding = 28;
    private Typeface titleTypeface;
    private Query query;
    private DatabaseReference connectedRef;
    private ValueEventListener dataListener, connectedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        titleTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.typeface_gotham_book));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        query = DatabaseRefs.getWallpapersRef().orderByChild("priority");

        // listen for wallpaper data
        dataListener = new WallpaperDataListener(this);
        // A single-value listener fires once with the current data and then detaches itself; it is
        // still removed in onDestroy in case it has not fired yet.
        query.addListenerForSingleValueEvent(dataListener);
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        // With no active network, the error is shown and the spinner hidden right away instead of
        // waiting on Firebase.
        if (networkInfo == null || !networkInfo.isConnected()) {
            setErrorVisible(true);
            findViewById(R.id.progress).setVisibility(View.GONE);
        }

        // .info/connected is the Firebase Realtime Database location that reports whether the
        // client is connected; this listener stays attached until onDestroy.
        connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        connectedListener = connectedRef.addValueEventListener(new WallpaperConnectedListener(this));

        // keepSynced(true) keeps this query's data cached locally and synced even while no
        // listener is attached.
        query.keepSynced(true);
        adapter = createAdapter(query);

        titleHeight = getResources().getDimensionPixelSize(R.dimen.wallpaper_title_height);
        titlePadding = getResources().getDimensionPixelSize(R.dimen.wallpaper_title_padding);
        titleBackground = getResources().getDrawable(R.drawable.title_background);
        Typeface tfBook = Typeface.createFromAsset(getAssets(), getString(R.string.typeface_gotham_book));
        TextView errorText = (TextView) findViewById(R.id.error_text);
        errorText.setTypeface(tfBook);
        Typeface tfLight = Typeface.createFromAsset(getAssets(), getString(R.string.typeface_gotham_light));
        TextView networkErrorText = (TextView) findViewById(R.id.network_error_text);
        networkErrorText.setTypeface(tfLight);

        // A span count of 1 gives a single column; the layout manager is also handed to the global
        // layout listener.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new WallpaperLayoutListener(this, layoutManager));

        boolean hasAndroidWear = false;
        try {
            // The Wear companion app is detected by looking up its package; NameNotFoundException
            // means it is not installed.
            getPackageManager().getPackageInfo("com.google.android.wearable.app", PackageManager.GET_META_DATA);
            hasAndroidWear = true;
        } catch (PackageManager.NameNotFoundException e) {
            hasAndroidWear = false;
        }

        MeasurementManager.setCustomUserProperty(getAnalytics(), getString(R.string.analytics_user_property_hasandroidwear), String.valueOf(hasAndroidWear));
    }

    private FirebaseRecyclerAdapter<Wallpaper, WallpaperViewHolder> createAdapter(Query ref) {

        return new WallpaperAdapter(this, Wallpaper.class, R.layout.wallpaper_item, WallpaperViewHolder.class, ref);
    }

    final void bindViewHolder(final WallpaperViewHolder viewHolder, final Wallpaper wallpaper, int position, String transitionName, @ColorInt int textColor) {


        viewHolder.mTitleView.getLayoutParams().height = titleHeight;

        try {
            // Each row gets a new drawable from the shared background's constant state; this
            // instance is tinted below and handed to the palette target.
            Drawable newBackground = titleBackground.getConstantState().newDrawable();
            viewHolder.mTitleView.setBackgroundDrawable(newBackground);
            // SRC_ATOP paints textColor only over the background's opaque pixels, keeping its
            // shape and alpha.
            newBackground.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
            viewHolder.mTitleView.setPadding(titlePadding, 0, titlePadding, 0);

            Glide.with(this)
                    .load(wallpaper.getThumb_url())
                    .asBitmap()
                    .transcode(new PaletteBitmapTranscoder(this), PaletteBitmap.class)
                    .override(thumbWidth, viewHolder.mView.getLayoutParams().height)
                    .centerCrop().placeholder(R.drawable.wallpaper_placeholder)
                    .error(R.drawable.error)
                    .into(new WallpaperPaletteTarget(this, viewHolder.mThumbView, viewHolder, textColor,
                            newBackground));

        } catch (NullPointerException e) {

        }

        // The caller's transitionName is replaced by the row's database key whenever the adapter
        // is a FirebaseRecyclerAdapter, as the one built in createAdapter is.
        if (adapter instanceof FirebaseRecyclerAdapter) {
            transitionName = ((FirebaseRecyclerAdapter) adapter).getRef(position).getKey();
        }

        viewHolder.mTitleView.setTypeface(titleTypeface);

        viewHolder.mTitleView.setText(wallpaper.getTitle());
        // The 700 ms fade-in plays on every bind, including when recycled rows are rebound during
        // scrolling.
        YoYo.with(Techniques.FadeIn).duration(700L).playOn(viewHolder.mView);

        viewHolder.mView.setOnClickListener(new WallpaperItemClickListener(this, transitionName, wallpaper));

    }

    @Override
    protected int getNavigationIndex() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clean up after our listeners and adapter
        query.removeEventListener(dataListener);
        connectedRef.removeEventListener(connectedListener);
        // cleanup stops the Firebase adapter from listening to the query after the screen is gone.
        if (adapter != null && adapter instanceof FirebaseRecyclerAdapter) {
            ((FirebaseRecyclerAdapter) adapter).cleanup();
        }
    }

    @Override
    protected void setErrorVisible(boolean visible) {
        // INVISIBLE hides the list but keeps its layout space; the base class then handles the
        // error view itself.
        recyclerView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        super.setErrorVisible(visible);
    }

}
