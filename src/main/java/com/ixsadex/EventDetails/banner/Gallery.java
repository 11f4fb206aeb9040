package com.ixsadex.EventDetails.banner;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.homepageFragments.homePage.homeDB.DatumDB;
import com.squareup.picasso.Picasso;

/**
 * Shows the gallery of one tab of the cached event in two columns, each item with its name. An
 * item of type "video" is a YouTube video: it shows a play label and a tap opens VideoPlayer with
 * its youtubeId. Any other item is an image loaded from its url.
 */
public class Gallery extends TabRows {

    @Override
    int rowLayout() {
        return R.layout.gallery_row;
    }

    @Override
    RecyclerView.LayoutManager layoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    void bind(View row, final DatumDB item) {
        ((TextView) row.findViewById(R.id.gallery_name)).setText(item.getName());
        ImageView image = row.findViewById(R.id.gallery_image);
        View play = row.findViewById(R.id.gallery_play);
        View itemLayout = row.findViewById(R.id.gallery_item);
        if ("video".equals(item.getType())) {
            image.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
            itemLayout.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), VideoPlayer.class);
                intent.putExtra("imageUrl", item.getYoutubeId());
                intent.putExtra("userName", item.getName());
                startActivity(intent);
            });
        } else {
            image.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
            itemLayout.setOnClickListener(null);
            Picasso.get().load(item.getUrl()).fit().into(image);
        }
    }
}
