/*
 * Binds Datum items to rows showing the author text, the name and a picture, and forwards row taps
 * to a listener supplied by the caller. The adapter keeps the caller's list rather than a copy and
 * reads it on every bind and count. The owner therefore refills that list and calls
 * notifyDataSetChanged. Each row's clickable layout is tagged with its position so the listener
 * can find the tapped item.
 */
package com.ixsadex.EventDetails.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.EventDetails.eventDetails.Datum;
import com.ixsadex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AbstractAdapter extends RecyclerView.Adapter<AbstractAdapter.MyViewHolder> {
    ArrayList<Datum> al;
    Context context;
    /**
     * Highest position already animated by setAnimation. It starts at -1 so that position 0 is
     * animated first.
     */
    private int lastPosition = -1;


    View.OnClickListener onClickListener;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_descriptions, tv_speakerName;
        ImageView speakerPhoto;
        LinearLayout speakerLayout;

        public MyViewHolder(View view) {
            super(view);
            tv_descriptions = (TextView) view.findViewById(R.id.speaker_details);
            // Lets links inside the description text respond to taps.
            tv_descriptions.setMovementMethod(LinkMovementMethod.getInstance());
            tv_speakerName = (TextView) view.findViewById(R.id.speaker_speakername);
            speakerPhoto = view.findViewById(R.id.speaker_propic);
            speakerLayout = view.findViewById(R.id.speaker_layout);
        }

        public void clearAnimation()
        {
            itemView.clearAnimation();
        }
    }

    public AbstractAdapter() {

    }

    public AbstractAdapter(Context context, ArrayList<Datum> list, View.OnClickListener onClick) {
        this.context = context;
        this.al = list;
        this.onClickListener = onClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.speakers_recycle_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Datum speakermodel = al.get(position);


        // Prefixing "" turns a null URL into the text "null", so the check below skips only items
        // whose URL is exactly the empty string.
        String url = "" + speakermodel.getUrl();

        String descriptions = speakermodel.getAuthor();
        String speakerName = speakermodel.getName();




        holder.tv_descriptions.setText(descriptions);
        holder.tv_speakerName.setText(speakerName);


        Log.i("IMAGELOADER",url);
        // Every item with a URL shows the generic folder icon
        if(!url.equals(""))
        {
            Log.d("picurlx", "photo :: "+ url);

            Picasso.get().load(R.drawable.folder).into(holder.speakerPhoto);
        }


        // The tag holds the position at bind time, and the listener reads it back as an int index
        // into the caller's list.
        holder.speakerLayout.setTag(position);
        holder.speakerLayout.setOnClickListener(onClickListener);




    }

    @Override
    public int getItemCount() {
        return al.size();
    }

    @Override
    public void onViewDetachedFromWindow(AbstractAdapter.MyViewHolder holder) {
        // Stops any running animation when a row leaves the window, so a recycled row does not
        // keep it.
        holder.clearAnimation();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Only rows past the furthest one animated so far slide in. For example, after position 5
        // has animated, position 3 does nothing, while position 6 animates and moves lastPosition
        // to 6.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }



}
