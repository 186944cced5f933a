/*
 * Lists watch faces from the database, ordered by their priority field, in a grid. Creation starts
 * a one-shot read of the query, checks device connectivity to show the error layout early, and
 * subscribes to the database's connection flag; onDestroy removes both listeners and cleans up the
 * adapter. The adapter calls bindWatchFace for each row, which loads the preview, sets the name
 * and price and attaches a store-link click listener.
 */
package com.torvilix.peppywallpapers;

import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.torvilix.peppywallpapers.model.WatchFace;
import com.torvilix.peppywallpapers.util.DatabaseRefs;
import com.torvilix.peppywallpapers.viewholders.WatchFaceViewHolder;
import com.torvilix.peppywallpapers.widget.GridSpacingDecoration;

public class WatchFaceActivity extends BaseActivity {

	RecyclerView recyclerView;
	RecyclerView.Adapter<WatchFaceViewHolder> adapter;

	/**
	 * Loaded once in onCreate and reused on every bind, so rows don't re-read the font assets.
	 */
	private Typeface boldTypeface, bookTypeface;
	private Query query, connectedRef;
	/**
	 * Kept so onDestroy can remove exactly the listeners registered here.
	 */
	private ValueEventListener valueListener, flagListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_face);

		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

		boldTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.typeface_gotham_bold));
		bookTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.typeface_gotham_book));
		Typeface lightTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.typeface_gotham_light));
		((TextView) findViewById(R.id.error_text)).setTypeface(bookTypeface);
		((TextView) findViewById(R.id.network_error_text)).setTypeface(lightTypeface);

		query = DatabaseRefs.getWatchFacesRef()
								.orderByChild("priority");
		valueListener = new WatchFaceValueListener(WatchFaceActivity.this);
		// Single-value read: fires once with the current data, then detaches.
		query.addListenerForSingleValueEvent(valueListener);

		// check for network connection
		NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the error layout replaces the grid, and the spinner is hidden at
		// once instead of waiting on the database.
		if (networkInfo == null || !networkInfo.isConnected()) {
			setErrorVisible(true);
			findViewById(R.id.progress).setVisibility(View.GONE);
		}

		// check for Firebase connectivity
		connectedRef = FirebaseDatabase.getInstance()
			.getReference(".info/connected");
		// addValueEventListener returns the listener it was given, which is stored for removal in
		// onDestroy.
		flagListener = connectedRef.addValueEventListener(new WatchFaceFlagListener(WatchFaceActivity.this));

		// Keeps this query's data cached and updated locally even while no listener is attached.
		query.keepSynced(true);

		adapter = createAdapter(query);

		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);

		GridSpacingDecoration vertical =
				new GridSpacingDecoration(this, 1);
		GridSpacingDecoration edge =
				new GridSpacingDecoration(this, 0);

		// add decorations for item spacing
		recyclerView.addItemDecoration(edge);
		recyclerView.addItemDecoration(vertical);

		recyclerView.setLayoutManager(gridLayoutManager);

		recyclerView.getViewTreeObserver()
				.addOnGlobalLayoutListener(new GridSpanListener(WatchFaceActivity.this, gridLayoutManager));
	}

	private FirebaseRecyclerAdapter<WatchFace, WatchFaceViewHolder> createAdapter(Query query) {
		return  new WatchFaceAdapter(this,
				WatchFace.class,
				R.layout.watch_face_item,
				WatchFaceViewHolder.class,
				query);
	}

	final void bindWatchFace(WatchFaceViewHolder holder, WatchFace model) {

		// The placeholder shows until the preview loads; WatchFaceAdapter clears this request when
		// the holder is recycled.
		Glide.with(this)
				.load(model.getPreview_url())
				.placeholder(R.drawable.watch_face_placeholder)
				.into(holder.mThumbView);
		holder.mTitleView.setText(model.getName());
		holder.mTitleView.setTypeface(boldTypeface);
		// A price of 0 shows the free label; any other value is printed followed by a dollar sign.
		holder.mPriceView.setText(model.getPrice() == 0 ? getString(R.string.free) :
				String.valueOf(model.getPrice()) + "$");
		holder.mPriceView.setTypeface(bookTypeface);
		// A new listener on each bind, so a recycled row opens the store page of the model it now
		// shows.
		holder.mView.setOnClickListener(new WatchFaceItemClickListener(WatchFaceActivity.this, model));
	}

	@Override
	protected int getNavigationIndex() {
		// Matches NavWatchFacesClickListener's index, so picking watch faces here just closes the
		// drawer.
		return 1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the database listeners and the adapter's subscription so that none outlives
		// the activity.
		query.removeEventListener(valueListener);
		connectedRef.removeEventListener(flagListener);
		if (adapter != null && adapter instanceof FirebaseRecyclerAdapter) {
			((FirebaseRecyclerAdapter) adapter).cleanup();
		}
	}

	@Override
	protected void setErrorVisible(boolean show) {
		// The grid is hidden with INVISIBLE, keeping its size, before the base class fades the
		// error layout in or out.
		recyclerView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
		super.setErrorVisible(show);
	}
}
