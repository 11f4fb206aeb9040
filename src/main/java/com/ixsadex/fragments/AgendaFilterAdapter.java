/*
 * Shows a list of filter names, one row per GetFilterAgenda, and sends every row tap to the single
 * click listener the caller supplies. Each bound row carries its name in a Bundle tag under
 * "locationName", so the listener reads the tapped name from the clicked view instead of from a
 * position. The list is held by reference, so the owner edits its contents and then notifies the
 * adapter.
 */
package com.ixsadex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.R;

import java.util.ArrayList;

public class AgendaFilterAdapter extends RecyclerView.Adapter<AgendaFilterAdapter.MyViewHolder> {

    ArrayList<GetFilterAgenda> filterdata;

    Context context;
    View.OnClickListener onClickListener;

    public AgendaFilterAdapter(ArrayList<GetFilterAgenda> filterdata, Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.filterdata = filterdata;

        this.onClickListener = onClickListener;
    }

    @Override
    public AgendaFilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.agenda_filter_raw, parent, false);
        return new AgendaFilterAdapter.MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(AgendaFilterAdapter.MyViewHolder holder, final int position) {
        GetFilterAgenda filterAgenda = filterdata.get(position);

        holder.filterName.setText(filterAgenda.getFilterName());
        // A fresh Bundle is attached on every bind because row views are recycled, and a reused
        // row must report the name of the item it now shows.
        Bundle bundle = new Bundle();
        bundle.putString("locationName", filterAgenda.getFilterName());
        holder.filterClick.setTag(bundle);
        // All rows share this one listener, so the listener can tell them apart only by the tag.
        holder.filterClick.setOnClickListener(onClickListener);

    }

    @Override
    public int getItemCount() {
        return filterdata.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView filterName;

        LinearLayout filterClick;


        public MyViewHolder(View itemView) {
            super(itemView);
            filterName = (TextView) itemView.findViewById(R.id.filter_name);

            filterClick = (LinearLayout) itemView.findViewById(R.id.filter_click);
        }
    }

}
