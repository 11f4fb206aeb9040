/*
 * Shows one card per agenda date in agenda_row and highlights the selected date in red with white
 * text. Tapping an unselected date reports its position to the listener. The adapter never changes
 * getSelected itself, so the listener must update the flags and refresh the list.
 */
package com.ixsadex.homepageFragments.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.networks.entities.agendaData.AgendaDateData;

import java.util.ArrayList;

public class AgendaDateAdapter extends RecyclerView.Adapter<AgendaDateAdapter.MyViewHolder>{
    Context context;
    ArrayList<AgendaDateData> agendaDateList;
    OnAgendaDateSelectedListener onAgendaDateSelectedListener;
    /**
     * Receives the adapter position of the tapped date.
     */
    public interface OnAgendaDateSelectedListener{
        void onAgendaDateSelected(int position);
    }
    public AgendaDateAdapter(Context context, ArrayList<AgendaDateData> agendaDateList, OnAgendaDateSelectedListener onAgendaDateSelectedListener) {
        this.context=context;
        this.agendaDateList=agendaDateList;
        this.onAgendaDateSelectedListener = onAgendaDateSelectedListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.agenda_row,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final AgendaDateData agendaDate = agendaDateList.get(position);
        holder.title.setText(agendaDate.getTitle());
        Log.e("Title", agendaDate.getTitle()+"");

        // getSelected is compared with Boolean.equals, so only true selects the card; a null value
        // would throw here.
        if(agendaDate.getSelected().equals(true)){
            holder.cardView.setBackgroundColor(Color.parseColor("#d00000"));
            holder.title.setTextColor(Color.parseColor("#ffffff"));
        }else{
            holder.cardView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.title.setTextColor(Color.parseColor("#000000"));
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the date that is already selected does nothing, so the listener fires
                // only when the selection changes.
                if (agendaDate.getSelected().equals(false)) {
                    // Uses the position captured at bind time.
                    onAgendaDateSelectedListener.onAgendaDateSelected(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return agendaDateList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        CardView cardView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.agendadate_name);
            cardView=(CardView)itemView.findViewById(R.id.agendadate_cardview);
        }
    }
}
