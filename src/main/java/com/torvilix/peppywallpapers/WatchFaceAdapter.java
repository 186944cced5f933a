/*
 * Firebase-backed adapter for watch faces that casts each holder and model to their concrete types
 * and hands binding to WatchFaceActivity.bindWatchFace. Recycling runs the base handling, then
 * clears the holder's Glide request so a late image can't land in a reused row.
 */
package com.torvilix.peppywallpapers;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.Query;
import com.torvilix.peppywallpapers.model.WatchFace;
import com.torvilix.peppywallpapers.viewholders.WatchFaceViewHolder;

class WatchFaceAdapter extends FirebaseRecyclerAdapter {

	final WatchFaceActivity activity;

	WatchFaceAdapter(WatchFaceActivity activity, Class<WatchFace> modelClass,
					 int modelLayout, Class<WatchFaceViewHolder> viewHolderClass,
					 Query ref) {
		super(modelClass, modelLayout, viewHolderClass, ref);
		this.activity = activity;
	}

	@Override
	public void populateViewHolder(RecyclerView.ViewHolder viewHolder, Object model, int position) {
		// The casts rely on the constructor receiving WatchFace and WatchFaceViewHolder as its
		// class arguments.
		bindItem((WatchFaceViewHolder) viewHolder, (WatchFace) model, position);
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		recycleHolder((WatchFaceViewHolder) holder);
	}

	/**
	 * Binds the watch face to the views of the given holder.
	 */
	public void bindItem(WatchFaceViewHolder holder, WatchFace model, int position) {
		activity.bindWatchFace(holder, model);
	}

	/**
	 * Recycles the given ViewHolder and clears its thumbnail request.
	 */
	public void recycleHolder(WatchFaceViewHolder holder) {
		super.onViewRecycled(holder);

		Glide.clear(holder.mThumbView);
	}
}
