/*
 * A RecyclerView adapter that shows title and description pairs, binding each EventLayoutDatas to
 * a row inflated from event_layout_rv. The list is held by reference, so changes made to it become
 * visible only after the caller notifies the adapter. Rows slide in from the left the first time
 * their position is bound, and lastPosition records how far that has gone; a row's animation is
 * cleared when it leaves the window.
 */
package com.ixsadex.EventDetails.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixsadex.R;

import java.util.ArrayList;

public class EventLayoutAdapter extends RecyclerView.Adapter<EventLayoutAdapter.MyViewHolder> {

    ArrayList<EventLayoutDatas> layoutList;

    Context context;

    public EventLayoutAdapter(ArrayList<EventLayoutDatas> layoutList, Context context) {
        this.layoutList = layoutList;
        this.context = context;

    }


    /**
     * The highest position animated so far. Starting at -1 lets position 0 animate on its first
     * bind.
     */
    private int lastPosition = -1;


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_layout_rv, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        EventLayoutDatas eventLayoutDatas = layoutList.get(position);
        holder.layout_title.setText(eventLayoutDatas.getEventTitle());
        holder.layout_decription.setText(eventLayoutDatas.getDescription());
        // Every bind goes through setAnimation, but only a position never reached before gets the
        // slide.
        setAnimation(holder.itemView, position);
    }


    @Override
    public int getItemCount() {
        return layoutList.size();
    }






    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView layout_title,layout_decription;

        public MyViewHolder(View view) {
            super(view);

            layout_title = (TextView) view.findViewById(R.id.layout_title);
            layout_decription = (TextView) view.findViewById(R.id.layout_content);


        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }

    }

    /**
     * Stops any running slide when a row leaves the window, so a recycled view does not bring a
     * half-finished animation to its next position.
     */
    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        holder.clearAnimation();
    }

    /**
     * Animates only positions above lastPosition, so scrolling back does not replay the slide. For
     * example, after rows 0 to 5 have been bound, lastPosition is 5: rebinding row 3 shows no
     * animation, while row 6 slides in and sets lastPosition to 6.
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
