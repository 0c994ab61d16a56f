/*
 * Shows a list of preset thumbnails loaded from the app's assets, and when one is tapped, stores a
 * set of four border colours and applies the wallpaper. The adapter is built with a Context and an
 * array of asset file names. getView inflates or reuses a row, decodes the image at
 * "thumb1/<name>" into it and attaches a click listener bound to that row's position. On click,
 * the listener casts the context to SettingActivity, calls saveColor for slots 1 to 4 with that
 * position's preset, then calls setToWallPaper on a new Wallpaper_BorderlightWallpaperService. The
 * context is therefore shared state, and it must be a SettingActivity for any click to work.
 */
package com.calterix.borderlightwallpaper.Custom_Wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calterix.borderlightwallpaper.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Adapter whose items are the asset file names passed to the constructor; the array's order
 * decides which colour preset each position gets in the click handler.
 */
public class Edge_GalleryAdapter_thumb extends BaseAdapter {
    /**
     * Obtained once from the context's LAYOUT_INFLATER_SERVICE and reused for every new row in
     * getView.
     */
    LayoutInflater inflater;
    /**
     * Backing data: the length sets the item count, and each entry is appended to "thumb1/" to
     * open an asset, so every name must match a file in that asset folder.
     */
    String[] fileNames;
    /**
     * Kept for asset access, display metrics and the SettingActivity cast in the click listener,
     * so it must be that activity, not an application context.
     */
    Context context;
    int newwidth,newheight,width,height;
    public static String videoName,videoName1;
    File listFile[];
    String applicationname;
    /**
     * Caches the inflater, the context and the name array, then sets width to half the screen
     * width in pixels. For example, a 1080 px wide screen gives width 540, since integer division
     * drops any remainder.
     */
    public Edge_GalleryAdapter_thumb(Context context, String[] fileNames) {
        height = width + 100;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.fileNames = fileNames;

        // Integer division: an odd width such as 1081 also gives 540.
        width = context.getResources().getDisplayMetrics().widthPixels / 2;

    }

    /**
     * Relies on fileNames being non-null, because reading length on a null array throws
     * NullPointerException.
     */
    @Override
    public int getCount() {
        return fileNames.length;
    }

    /**
     * Returns the raw asset name at that index; a position outside 0..length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public String getItem(int position) {
        return fileNames[position];
    }

    /**
     * The position doubles as the id, so ids stay meaningful only while the array is unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Follows the view-holder pattern: sizing and view lookups happen only when a row is first
     * inflated, while image loading and listener binding run on every call, so a recycled row
     * always shows and acts for the current position.
     */
    @SuppressLint("InflateParams") @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the same holder reference is used in both branches below and could be captured
        // by inner classes.
        final ViewHolder holder;
        // Starts as null so that, if the asset cannot be opened, the close guard further down can
        // tell no stream exists.
        InputStream ims= null;
        // A null convertView means the AdapterView has no recycled row to offer, so a new one must
        // be built and set up once.
        if (convertView==null) {
            // Inflated with a null root, so layout_ attributes on row1's root are not applied.
            // This is why the lint warning is suppressed, and why sizes are set in code below.
            convertView=inflater.inflate(R.layout.row1, null);
            holder=new ViewHolder();
            // These lookups are done only here and stored in the holder, so recycled rows skip
            // findViewById.
            holder.imageview=convertView.findViewById(R.id.thumbnail1);
            holder.img_play = convertView.findViewById(R.id.play_thumb1);
            // Scales 340 px from a 1080-wide reference to the real screen width. For example, 1440
            // * 340 / 1080 = 489600 / 1080 = 453 after truncation. Multiplying before dividing
            // keeps the precision that dividing first would lose.
            int reqWidth = context.getResources().getDisplayMetrics().widthPixels*340/1080;
            // The same scaling for height against a 1920-tall reference. For example, 2560 * 410 /
            // 1920 = 1049600 / 1920 = 546 after truncation.
            int reqHeight = context.getResources().getDisplayMetrics().heightPixels*410/1920;

            // These params are typed for a RelativeLayout parent; CENTER_IN_PARENT centres the
            // play image in whatever space that parent gives it.
            RelativeLayout.LayoutParams imgPlay = new RelativeLayout.LayoutParams(reqWidth,reqHeight);
            imgPlay.addRule(RelativeLayout.CENTER_IN_PARENT);

            holder.img_play.setLayoutParams(imgPlay);

            // The thumbnail uses the same width as the play image but a 450 rather than 410
            // reference height. On a 1920 px tall screen that is 450 px against 410 px, so the
            // thumbnail is the taller of the two.
            FrameLayout.LayoutParams frmLayout1 = new FrameLayout.LayoutParams(context.getResources().
                    getDisplayMetrics().widthPixels*340/1080, context.getResources().
                    getDisplayMetrics().heightPixels*450/1920);
            // Centres the thumbnail inside its FrameLayout parent, which matters when the parent
            // is wider or taller than the computed size.
            frmLayout1.gravity = Gravity.CENTER;
            // setMargins takes raw pixels, so the 5 px top and bottom gap is not scaled with
            // screen density, unlike the sizes above.
            frmLayout1.setMargins(0, 5, 0, 5);

            holder.imageview.setLayoutParams(frmLayout1);

            // Stores the holder on the row so the else branch can recover it when this view is
            // recycled.
            convertView.setTag(holder);

        } else {
            // Recycled rows keep the layout params set when they were inflated, so only the image
            // and listener below need refreshing.
            holder=(ViewHolder)convertView.getTag();
        }
        // The stream is reopened and decoded on every getView call, including for recycled rows
        // and repeated scrolling; nothing caches the bitmaps.
        try {
            // Builds the asset path from the fixed folder "thumb1/" plus the name at this
            // position. A missing file raises IOException, which is caught below.
            ims = context.getAssets().open("thumb1/"+fileNames[position]);
        } catch (IOException e1) {
            // A failed open is only logged; execution continues with ims still null.
            e1.printStackTrace();
        }



        // The bitmap is decoded at full size with no sampling options, then the stream is closed.
        Bitmap bitmap=BitmapFactory.decodeStream(ims);
        // Skips closing when the open failed and ims was left null.
        if (ims != null) {
            try {
                // Closed right after decoding, since the bitmap no longer needs the stream; a
                // failed close is only logged.
                ims.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Whatever decodeStream returned is set directly, so a row whose asset failed to load gets
        // no fallback image.
        holder.imageview.setImageBitmap(bitmap);
        // Each thumbnail applies a preset of four border colors, then sets the wallpaper.
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            // A new listener is created on every getView call, replacing the one a recycled row
            // held, so the captured final position always matches the row now shown.
            @Override
            public void onClick(View view) {
                // Each branch casts the context to SettingActivity, so clicks throw
                // ClassCastException if the adapter was built with any other context. Slots 1 to 3
                // are written before slot 4, and all four are written before setToWallPaper is
                // called. Positions 0 to 6 put one colour in slots 1 to 3 and the same value in
                // slot 4.
                if(position==0){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#0d9cf5"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#0d9cf5"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#0d9cf5"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    // A fresh Wallpaper_BorderlightWallpaperService instance is created just to
                    // call setToWallPaper with the activity context; the same happens in every
                    // branch.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==1){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#daf50d"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#daf50d"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#daf50d"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==2){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#ac0df5"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#ac0df5"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#ac0df5"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==3){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#f5720d"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#f5720d"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#f5720d"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==4){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#f50de9"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#f50de9"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#f50de9"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==5){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#a3d7f7"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#a3d7f7"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#a3d7f7"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==6){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#0df55e"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#0df55e"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#0df55e"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==7){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#3c1cff"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#ff0100"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#a4f300"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    // Position 7 is the first preset that gives slots 1, 2 and 3 three different
                    // colours.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==8){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#ee4345"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#c8ae55"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#acdb20"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#c0c152"));
                    // Position 8 sets four different colours, so slot 4 is not the shared value
                    // used by the earlier presets.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==9){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#7162ed"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#abc1e7"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#bbe7e8"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#92abef"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==10){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#59f834"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#9df1b4"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#a5fbe6"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#9ef2c2"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==11){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#e0e8f1"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#e0e8f1"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#e0e8f1"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==12){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#1482ff"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#ff1482"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#67ca10"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#7210ca"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==13){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#cda3b9"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#cda3b9"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#cda3b9"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==14){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#004080"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#004080"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#004080"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#e0e8f1"));
                    // Position 14 repeats one colour across slots 1 to 3, like the early presets,
                    // but uses a different slot 4 value.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==15){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#804040"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#804040"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#804040"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    // Position 15 writes exactly the same four values as position 34, so those two
                    // thumbnails give identical results.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==16){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#f1137b"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#f1137b"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#f1137b"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==17){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#008080"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#008080"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#008080"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==18){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#595900"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#595900"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#595900"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#ff0000"));
                    // Position 18 keeps the single-colour pattern for slots 1 to 3 but gives slot
                    // 4 a distinct value.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==19){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#a6a618"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#a6a618"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#a6a618"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==20){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#f26b6b"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#f26b6b"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#f26b6b"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#f2f26b"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==21){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#00ffdb"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#0023ff"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#0023ff"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    // Position 21 uses one colour in slot 1 and a shared second colour in slots 2
                    // and 3.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==22){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#00ffd6"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#00ffd6"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#00ffd6"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==23){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#ff5e5e"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#ff5e5e"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#ff5e5e"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==24){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#5f5fff"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#ff5fff"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#fffe5e"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==25){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#b292a9"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#5e1eff"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#804040"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#ffffff"));
                    // Position 25 reuses the slot 3 value found in several other presets, paired
                    // with a different slot 4 value.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==26){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#88a288"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#c81cc8"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#7b687b"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==27){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#ff6b47"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#00bdc6"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#804040"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==28){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#000063"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#000063"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#000063"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#ffffff"));
                    // Positions 28 and 29 both keep one colour in slots 1 to 3 and share the same
                    // slot 4 value, which differs from most presets.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==29){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#513667"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#513667"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#513667"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#ffffff"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==30){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#9efaff"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#9efaff"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#9efaff"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==31){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#ffc4fb"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#ffc4fb"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#ffc4fb"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==32){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#ffc7c4"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#ffc7c4"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#ffc7c4"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==33){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#78787b"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#ffffff"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#ffffff"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==34){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#804040"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#804040"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#804040"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    // Same four values as position 15; changing one preset without the other will
                    // make the two thumbnails behave differently.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==35){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#a29d51"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#a29d51"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#65999f"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==36){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#6d0271"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#ffffff"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#6d0271"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==37){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#0b4f68"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#ffc7c4"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#513667"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    // Position 37 combines slot values that also appear in other presets
                    // (positions 32 and 29), in a new arrangement.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==38){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#8a9300"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#464293"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#a9a6df"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==39){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#70ff78"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#ff0b00"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#98ff9d"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==40){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#631313"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#9999c6"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#f06666"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#ffffff"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==41){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#2020ff"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#6cff6c"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#ffdeff"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#feff77"));
                    // Position 41 gives all four slots different colours, with no value shared
                    // with slot 4 of the other presets.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==42){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#ffa8fa"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#f0f0f0"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#347b7b"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==43){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#04ffff"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#ff50ff"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#ffe8ff"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==44){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#feff81"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#fefff3"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#7366ff"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==45){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#dbd8ff"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#0affff"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#3c3c2f"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==46){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#3c0039"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#c300ba"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#ff00f2"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#ffffff"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==47){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#98f9ff"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#fdffe4"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#0000ff"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==48){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#ff0000"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#0000b1"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#fffd00"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    // Position 48 uses three different values for slots 1 to 3 and the common slot
                    // 4 value.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }else if(position==49){
                    ((SettingActivity)context).saveColor(1,Color.parseColor("#fffd4c"));
                    ((SettingActivity)context).saveColor(2,Color.parseColor("#515100"));
                    ((SettingActivity)context).saveColor(3,Color.parseColor("#804040"));
                    ((SettingActivity)context).saveColor(4,Color.parseColor("#000000"));
                    // Position 49 is the last handled index; a tap on any position above 49
                    // matches no branch and saves nothing. Adding thumbnails to the asset array
                    // therefore needs a matching new branch here.
                    new Wallpaper_BorderlightWallpaperService().setToWallPaper(context);
                }
            }
        });
        // Returns either the new row or the recycled one, now showing this position's image and
        // listener.
        return convertView;
    }

    /**
     * Holds the row's child views, so getView can reach them through the tag instead of searching
     * again.
     */
    class ViewHolder {
        /**
         * The thumbnail1 view: it receives the decoded bitmap, the computed FrameLayout size and
         * the click listener.
         */
        ImageView imageview;
        TextView tv;
        /**
         * The play_thumb1 view: it is sized and centred once at inflation, and getView does not
         * change it afterwards.
         */
        ImageView img_play;
        FrameLayout frm;
    }
}
