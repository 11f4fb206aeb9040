/*
 * Binds each GetFeedData in the caller's list to an item_feed row. The screen's listener is
 * attached once per holder to the poster area, report and delete, and onBindViewHolder replaces
 * their Bundle tags on every bind, so the listener learns which post or person was tapped. The
 * like button gets a fresh listener per bind; sendLike writes the server's answer into the same
 * GetFeedData and redraws the list. The signed-in id from PrefManager decides which buttons each
 * row shows.
 */
package com.ixsadex.profile.myNotes;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.ixsadex.utility.TimeConverter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows of the event feed: the poster's photo and name, the text, the image, the link preview and
 * the likes. Report, delete and the poster carry a Bundle tag and go to the listener the screen
 * gives ("postId" and "position", or "friendId"); the like button talks to the server itself.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedHolder> {

    private final Context context;
    /**
     * The caller's own list is kept, not a copy: changes the screen makes show after its notify
     * call, and sendLike changes elements in place.
     */
    private final ArrayList<GetFeedData> feeds;
    private final View.OnClickListener listener;
    private final PrefManager prefManager;
    private final TimeConverter timeConverter = new TimeConverter();

    public FeedAdapter(Context context, ArrayList<GetFeedData> feeds, View.OnClickListener listener) {
        this.context = context;
        this.feeds = feeds;
        this.listener = listener;
        prefManager = new PrefManager(context);
    }

    class FeedHolder extends RecyclerView.ViewHolder {
        LinearLayout profile, link;
        CircularImageView photo;
        ImageView image, linkImage;
        TextView name, time, message, linkTitle, linkDesc, like, likeCount, report, delete;

        FeedHolder(View view) {
            super(view);
            profile = view.findViewById(R.id.feed_profile_click);
            photo = view.findViewById(R.id.feed_row_photo);
            name = view.findViewById(R.id.feed_row_name);
            time = view.findViewById(R.id.feed_row_time);
            report = view.findViewById(R.id.feed_post_report);
            delete = view.findViewById(R.id.feed_post_delete);
            message = view.findViewById(R.id.feed_row_message);
            image = view.findViewById(R.id.feed_row_image);
            link = view.findViewById(R.id.feed_row_link);
            linkImage = view.findViewById(R.id.feed_row_link_image);
            linkTitle = view.findViewById(R.id.feed_row_link_title);
            linkDesc = view.findViewById(R.id.feed_row_link_desc);
            like = view.findViewById(R.id.feed_row_like);
            likeCount = view.findViewById(R.id.feed_row_like_count);
            // Set once when the holder is made; what the listener acts on comes from the tags
            // onBindViewHolder replaces on each bind, so a reused holder does not carry an older
            // post's tag.
            profile.setOnClickListener(listener);
            report.setOnClickListener(listener);
            delete.setOnClickListener(listener);
        }
    }

    @Override
    public FeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedHolder(LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(FeedHolder holder, int position) {
        final GetFeedData feed = feeds.get(position);
        // An empty id means no one is signed in; it is read on each bind, so a sign-in or sign-out
        // shows on the next redraw.
        String myId = prefManager.getString(PrefConstants.USERID, "");

        holder.name.setText(feed.getName());
        holder.time.setText(timeConverter.getDateInMillis(feed.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
        holder.message.setText(feed.getMessage());
        if (TextUtils.isEmpty(feed.getUserPhoto())) {
            holder.photo.setImageResource(R.drawable.user_profile);
        } else {
            Picasso.get().load(feed.getUserPhoto()).placeholder(R.drawable.user_profile).error(R.drawable.user_profile).into(holder.photo);
        }
        // Visibility is set for both cases so a recycled row that showed an image hides it when
        // this post has none.
        holder.image.setVisibility(TextUtils.isEmpty(feed.getImage()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(feed.getImage())) {
            Picasso.get().load(feed.getImage()).into(holder.image);
        }
        // The link box shows only for url_status "1"; title and description are still set either
        // way.
        holder.link.setVisibility("1".equals(feed.getUrlStatus()) ? View.VISIBLE : View.GONE);
        holder.linkTitle.setText(feed.getUrlTitle());
        holder.linkDesc.setText(feed.getUrlDescription());
        holder.linkImage.setVisibility(TextUtils.isEmpty(feed.getUrlImage()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(feed.getUrlImage())) {
            Picasso.get().load(feed.getUrlImage()).into(holder.linkImage);
        }

        Bundle post = new Bundle();
        post.putString("postId", feed.getPostId());
        // The same Bundle goes on report and delete, so the listener reads postId and position
        // alike from either view.
        post.putInt("position", position);
        holder.report.setTag(post);
        holder.delete.setTag(post);
        Bundle poster = new Bundle();
        poster.putString("friendId", feed.getUserId());
        holder.profile.setTag(poster);
        // Signed-out visitors read the feed; only a signed-in user likes and reports, and only the
        // poster deletes.
        boolean own = feed.getUserId().equals(myId);
        holder.delete.setVisibility(own ? View.VISIBLE : View.GONE);
        // With myId "12", a post by "12" shows delete only and a post by "7" shows report only;
        // with myId "" report and like are hidden, and delete shows only when the post's user_id
        // is also "".
        holder.report.setVisibility(own || myId.isEmpty() ? View.GONE : View.VISIBLE);
        holder.like.setVisibility(myId.isEmpty() ? View.GONE : View.VISIBLE);

        // Captured at bind time: a click sends the opposite of the state the row was drawn with,
        // and the rebind after sendLike captures the new state.
        final boolean liked = "1".equals(feed.getIsLiked());
        holder.like.setText(liked ? R.string.feed_liked : R.string.feed_like);
        holder.like.setTextColor(ContextCompat.getColor(context, liked ? R.color.colorAccent : R.color.grey));
        // like_count must be an integer string; the same number picks the plural form and fills
        // it, so 1 picks the singular form.
        int count = Integer.parseInt(feed.getLikeCount());
        holder.likeCount.setText(context.getResources().getQuantityString(R.plurals.feed_likes, count, count));
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetrofitApiServices apiService = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
                String userId = prefManager.getString(PrefConstants.USERID, "");
                if (liked) {
                    // The new is_liked value is passed along and stored only once the server
                    // answers with status "1".
                    sendLike(apiService.unLikeFeed("API_KEY_PLACEHOLDER", userId, feed.getPostId()), feed, "0");
                } else {
                    sendLike(apiService.likeFeed("API_KEY_PLACEHOLDER", userId, feed.getPostId()), feed, "1");
                }
            }
        });
    }

    /**
     * On success the row shows the new state and the server's count.
     */
    private <T extends LikeFeed> void sendLike(Call<T> call, final GetFeedData feed, final String liked) {
        // T is LikeFeed or UnlikeFeed, both with getStatus and getLikeCount, so one callback
        // serves both calls.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.body() != null && "1".equals(response.body().getStatus())) {
                    // The post object is changed in place, and notifyDataSetChanged rebinds every
                    // row, which also gives the like button a listener with the new state.
                    feed.setIsLiked(liked);
                    feed.setLikeCount(response.body().getLikeCount());
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A failed request leaves the row untouched; a reply whose status is not "1" does
                // the same, without any message.
                Toast.makeText(context, R.string.feed_no_server, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }
}
