/*
 * Binds exhibitor Datum entries to rows inflated from speakers_recycle_view, showing the name, a
 * description with clickable links and a logo loaded by Picasso. Each row's speaker_layout gets
 * the listener passed to the constructor, with the row position as its tag, so the listener can
 * find the tapped entry in its own copy of the same list. The list is held by reference, and the
 * owner changes it and then calls notifyDataSetChanged.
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

import com.ixsadex.R;
import com.ixsadex.networks.entities.singleEventNew.Datum;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExhibitorAdapter  extends RecyclerView.Adapter<ExhibitorAdapter.MyViewHolder> {

    ArrayList<Datum> al;

    Context context;

    View.OnClickListener onClickListener;

    /**
     * Leaves the list, the context and the listener unset; only the three-argument constructor
     * provides what binding and counting need.
     */
    public ExhibitorAdapter() {

    }

    /**
     * The list, the context and the click listener are kept as passed. Exhibitor passes its own
     * exhibitorList and itself.
     */
    public ExhibitorAdapter(Context context, ArrayList<Datum> al,View.OnClickListener onClickListener) {
        this.context = context;
        this.al = al;
        this.onClickListener = onClickListener;
    }


    /**
     * The highest position setAnimation has animated; -1 lets position 0 qualify.
     */
    private int lastPosition = -1;



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.speakers_recycle_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        Datum s = al.get(position);

        // Appending "" turns a null logo into the text "null"; only an exactly empty string takes
        // the clearing branch below.
        String photo = s.getCompanyLogo()+"";
        String desc = s.getCompanyDesc();
        String speakerName = s.getCompanyName();

        holder.tv_descriptions.setText(desc);
        holder.tv_speakerName.setText(speakerName);


        Log.i("IMAGELOADER", photo);
        if (!photo.equals("")) {
            Log.d("picurlx", "photo :: " + photo);
            // Starting a new Picasso load into the same ImageView replaces any earlier request for
            // that view.
            Picasso.get().load(photo).into(holder.speakerPhoto);
        } else {
            // A recycled row must not keep the logo of the exhibitor it showed before.
            Picasso.get().cancelRequest(holder.speakerPhoto);
            holder.speakerPhoto.setImageDrawable(null);
        }

        // The position is fixed at bind time and read back by Exhibitor.onClick as an int tag.
        holder.speakerLayout.setTag(position);
        holder.speakerLayout.setOnClickListener(onClickListener);

    }


    @Override
    public int getItemCount() {
        return al.size();
    }




    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_descriptions;
        TextView tv_speakerName;
        ImageView speakerPhoto;
        LinearLayout speakerLayout;


        public MyViewHolder(View view) {
            super(view);
            tv_descriptions = (TextView) view.findViewById(R.id.speaker_details);
            // LinkMovementMethod makes links inside the description text respond to taps.
            tv_descriptions.setMovementMethod(LinkMovementMethod.getInstance());
            tv_speakerName = (TextView) view.findViewById(R.id.speaker_speakername);
            speakerPhoto = (ImageView) view.findViewById(R.id.speaker_propic);
            speakerLayout = (LinearLayout) view.findViewById(R.id.speaker_layout);
        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }

    }

    /**
     * Clears any running animation when a row leaves the window, so its recycled view starts
     * clean.
     */
    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        holder.clearAnimation();
    }

    /**
     * Slides a row in from the left only when its position is beyond lastPosition, then records
     * that position, so each position animates at most once.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
