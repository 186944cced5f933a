package com.torvilix.peppywallpapers;

import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.Query;
import com.torvilix.peppywallpapers.model.Wallpaper;
import com.torvilix.peppywallpapers.viewholders.WallpaperViewHolder;

class WallpaperAdapter extends FirebaseRecyclerAdapter {

	@ColorInt
	private int titleBackgroundColor;
	final WallpaperActivity activity;

	WallpaperAdapter(WallpaperActivity activity, Class<Wallpaper> modelClass,
					 int modelLayout, Class<WallpaperViewHolder> viewHolderClass,
					 Query ref) {
		super(modelClass, modelLayout, viewHolderClass, ref);
		this.activity = activity;
	}

	@Override
	public void populateViewHolder(RecyclerView.ViewHolder viewHolder, Object model, int position) {
		bindItem((WallpaperViewHolder) viewHolder, (Wallpaper) model, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return buildViewHolder(viewGroup, position);
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		recycleHolder((WallpaperViewHolder) holder);
	}

	/**
	 * Creates the holder for a grid item. Its height is derived from the
	 * thumbnail width computed for the {@link RecyclerView}'s columns.
	 */
	public WallpaperViewHolder buildViewHolder(ViewGroup viewGroup, int position) {
		// Relies on thumbWidth having been set by WallpaperLayoutListener before the adapter was
		// attached.
		WallpaperViewHolder holder = (WallpaperViewHolder) super.onCreateViewHolder(viewGroup, position);

		// item height follows the thumbnail width
		holder.mView.getLayoutParams()
				.height = Math.round(activity.thumbWidth * 1.4F);

		// Get title background color from resources
		titleBackgroundColor = ContextCompat.getColor(activity, R.color.wallpaperTitleBackground);

		return holder;
	}

	/**
	 * Bind the item at the given position to the row in the {@link RecyclerView}.
	 * It is responsible for updating views in the row with displayed data.
	 */
	public void bindItem(WallpaperViewHolder holder, Wallpaper model, int position) {
		activity.bindViewHolder(holder, model, position, null, titleBackgroundColor);
	}

	/**
	 * Recycles the given ViewHolder and clears its thumbnail request.
	 */
	public void recycleHolder(WallpaperViewHolder holder) {
		super.onViewRecycled(holder);

		// Clears any pending thumbnail load, so a stale image cannot land in a reused holder.
		Glide.clear(holder.mThumbView);
	}
}
