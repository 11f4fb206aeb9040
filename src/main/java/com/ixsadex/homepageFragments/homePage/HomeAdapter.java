/*
 * Feeds a RecyclerView with one tile per TabDatumDB in the supplied list. Each tile is inflated
 * from the home_adapter layout and gets an oval background colored from a value stored in
 * preferences, the item's title, and an image loaded by Picasso. Each row's index is stored as a
 * Bundle tag on its clickable frame, and every frame uses the caller's one click listener. Rows
 * fade in only the first time they appear while scrolling forward.
 */
package com.ixsadex.homepageFragments.homePage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.homepageFragments.homePage.homeDB.TabDatumDB;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
    /**
     * Highest position animated so far; -1 means none yet, so the first bind at position 0 still
     * animates.
     */
    private int lastPosition = -1;
    Context context;
    ArrayList<TabDatumDB> tabList;
    View.OnClickListener onClickListener;
    PrefManager prefManager;
    /**
     * Hex strings that getRandomColor picks from; each must be a form Color.parseColor accepts.
     */
    String[] bgColors = {"#DD2C00", "#1B5E20", "#827717", "#01579B", "#006064", "#0D47A1", "#C51162", "#9C27B0"};

    private String getRandomColor() {
        Random rand = new Random();
        int color = rand.nextInt(7);
        return bgColors[color];
    }

    public HomeAdapter() {
    }

    /**
     * The list is kept by reference, so later changes to it only show after the RecyclerView is
     * notified.
     */
    public HomeAdapter(Context context, ArrayList<TabDatumDB> tabList, View.OnClickListener onClickListener) {
        this.context = context;
        this.tabList = tabList;
        this.onClickListener = onClickListener;
        prefManager = new PrefManager(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing the parent
        // still lets the XML layout params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_adapter, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        TabDatumDB tabDatum = tabList.get(i);

        int colorTwo = 0;
        int colorOne = 0;
        // An empty stored value falls back to #96318c; a non-empty value that is not a valid color
        // string makes Color.parseColor throw IllegalArgumentException.
        if (!prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "").equals("")) {
            colorTwo = Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO,
                    "#96318c"));
            colorOne = Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO,
                    "#96318c"));
        } else {
            colorTwo = Color.parseColor("#96318c");
            colorOne = Color.parseColor("#96318c");
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorOne);
        drawable.setShape(GradientDrawable.OVAL);
        // Draws a 5 px border around the oval.
        drawable.setStroke(5, colorTwo);
        myViewHolder.colorLayout.setBackground(drawable);

        // An empty title shows the placeholder text Title.
        if (!tabDatum.getTitle().equals("")) {
            myViewHolder.tabTitle.setText(tabDatum.getTitle());
        } else {
            myViewHolder.tabTitle.setText("Title");
        }

        // fit() scales the image to the ImageView's measured size, so the load waits until the
        // view has been laid out.
        Picasso.get()
                .load(tabDatum.getImage())
                .fit()
                .into(myViewHolder.tabImage);


        // The position travels as a Bundle tag on the frame so the one shared listener can tell
        // which row was clicked.
        Bundle bundle = new Bundle();
        bundle.putInt("position", i);
        myViewHolder.tabLayout.setTag(bundle);

        myViewHolder.tabLayout.setOnClickListener(onClickListener);
        setAnimation(myViewHolder.itemView, i);
    }

    @Override
    public int getItemCount() {
        return tabList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView tabImage;
        TextView tabTitle;
        LinearLayout colorLayout;
        FrameLayout tabLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tabImage = itemView.findViewById(R.id.tabLayout_Image);
            tabTitle = itemView.findViewById(R.id.tabLayout_title);
            tabLayout = itemView.findViewById(R.id.tabLayout_layout);
            colorLayout = itemView.findViewById(R.id.tabLayout_color);
            // The white filter tints the whole tab image; it is applied once per holder rather
            // than on every bind.
            int color = Color.parseColor("#ffffff"); //The color u want
            tabImage.setColorFilter(color);
        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }

    /**
     * Only positions beyond lastPosition fade in. After binding 0 to 5, lastPosition is 5, so
     * rebinding 3 when scrolling back shows no animation, while binding 6 does.
     */
    private void setAnimation(View itemView, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            itemView.startAnimation(animation);
            lastPosition = position;
        }
    }
}
