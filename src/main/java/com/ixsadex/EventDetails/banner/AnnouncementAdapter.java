/*
 * Binds each announcement to an announcement_row, parsing the message as HTML into styled text and
 * showing the creation time as the string it arrives in. Whoever changes the shared list must call
 * a notify method on this adapter, since it keeps no copy.
 */
package com.ixsadex.EventDetails.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.networks.entities.GetAnnouncementDatas;

import java.util.ArrayList;

/**
 * Shows announcements: the HTML message and the time it was made. The list is held by reference.
 */
public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.MyViewHolder> {

    private final ArrayList<GetAnnouncementDatas> announcements;
    private final Context context;

    public AnnouncementAdapter(ArrayList<GetAnnouncementDatas> announcements, Context context) {
        this.announcements = announcements;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it; the RecyclerView attaches it later.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.announcement_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GetAnnouncementDatas announcement = announcements.get(position);
        // Tags in the message become spans, so links and bold text from the server render instead
        // of showing as markup.
        holder.message.setText(Html.fromHtml(announcement.getMessage()));
        holder.time.setText(announcement.getCreateAt());
    }

    @Override
    public int getItemCount() {
        return announcements.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView message, time;

        public MyViewHolder(View view) {
            super(view);
            message = view.findViewById(R.id.announcement_message);
            time = view.findViewById(R.id.announcement_time);
        }
    }
}
