/*
 * Lays out a grid of video cells, one per name in the given list, with each cell showing a
 * thumbnail and a centred play icon. For each cell, getView looks the name up as a raw resource of
 * the app and has Glide load that android.resource URI into the thumbnail view. Recycled rows
 * reuse a ViewHolder kept in the view's tag. A tap on a thumbnail stores the name without ".mp4"
 * in the static videoName1 and then calls the static
 * Wallpaper_List_Video_Activity.setTappedVideoAsWallpaper().
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.joooonho.SelectableRoundedImageView;
import com.calterix.borderlightwallpaper.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class AnimationVideo_GalleryAdapter extends BaseAdapter {
	LayoutInflater inflater;
	String applicationname;
	List<String> videoFiles = new ArrayList<String>();

	@SuppressWarnings("unused")
	Context context;
	int width, height, newheight, newwidth;
	public static String videoName;
	public static String videoName1;
	File[] listFile;

	/**
	 * Works out a cell size of half the screen width and that plus 100; on a 1080-pixel-wide
	 * screen this gives width 540 and height 640.
	 */
	public AnimationVideo_GalleryAdapter(Context ctx, List<String> data) {
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = ctx;
		videoFiles = data;
		width = context.getResources().getDisplayMetrics().widthPixels;
		width = width / 2;
		height = width + 100;
	}

	@Override
	public int getCount() {
		// One cell per name in the list.
		return videoFiles.size();
	}

	@Override
	public String getItem(int position) {
		return videoFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the child views of one inflated row so that rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	class ViewHolder {
		FrameLayout frm;
		SelectableRoundedImageView imageview;
		ImageView img_play;
		TextView tv;

	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("ResourceType")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row, null);
			holder = new ViewHolder();

			holder.imageview = convertView
					.findViewById(R.id.thumbnail);
			holder.img_play = convertView
					.findViewById(R.id.play_thumb);
			holder.frm = convertView.findViewById(R.id.frm);

			// The play icon size is scaled from a 1080x1920 reference, multiplying before the
			// integer division; on a 1440x2560 screen this gives 1440*92/1080 = 122 by
			// 2560*92/1920 = 122 pixels.
			android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					context.getResources().getDisplayMetrics().widthPixels * 92
							/ 1080, context.getResources().getDisplayMetrics().heightPixels * 92 / 1920);

			lp.addRule(RelativeLayout.CENTER_IN_PARENT,
					RelativeLayout.TRUE);
			holder.img_play.setLayoutParams(lp);

			// The thumbnail is 490/1080 of the screen width and 690/1920 of its height, which is
			// exactly 490x690 on a 1080x1920 screen, with a 3-pixel margin on each side.
			FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(
					context.getResources().getDisplayMetrics().widthPixels * 490 / 1080,
					context.getResources().getDisplayMetrics().heightPixels * 690 / 1920);
			param1.setMargins(3, 3, 3, 3);
			holder.imageview.setLayoutParams(param1);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		try {
			Uri puri = Uri.parse(videoFiles.get(position));
			if (puri != null) {
				// This is overwritten on every bind, so it holds the name of the row drawn last,
				// not the row the user tapped.
				videoName = videoFiles
						.get(position).replace(".mp4", "");
				
				 int resourceId = context.getResources().getIdentifier(videoFiles
							.get(position), "raw", context.getPackageName());
				 String packageName = context.getPackageName();
				 Glide.with(context)
						 .load(Uri.parse("android.resource://"+packageName+"/"+resourceId))//load mp4 file
				         .into(holder.imageview);//set to ImageView

				holder.imageview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The name is set first so that it already holds the tapped row's name
						// when the static call runs; position is the final parameter captured by
						// this listener.
						videoName1 = videoFiles.get(position).replace(".mp4",
								"");
						Wallpaper_List_Video_Activity.setTappedVideoAsWallpaper();

					}
				});
			}

		} catch (Exception e) {

		}

		return convertView;
	}

	private InterstitialAd interstitialAd;

}
