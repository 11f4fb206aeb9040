package com.ixsadex.EventDetails.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.DatumDB;

import io.realm.RealmList;

/**
 * A tab of the cached event (argument "tabPosition") shown as a list: one row per data entry of the
 * tab, inflated from rowLayout() and filled by bind().
 */
abstract class TabRows extends Fragment {

    /** The layout of one row. */
    abstract int rowLayout();

    /** Shows the entry in its row. */
    abstract void bind(View row, DatumDB entry);

    /** How the rows are placed: one under another. */
    RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_list, container, false);
        final RealmList<DatumDB> entries = RealmController.with(getActivity()).getAllEventDetails().get(0)
                .getTabData().get(getArguments().getInt("tabPosition")).getData();
        RecyclerView rv = view.findViewById(R.id.tab_list_rv);
        rv.setLayoutManager(layoutManager());
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(rowLayout(), parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bind(holder.itemView, entries.get(position));
            }

            @Override
            public int getItemCount() {
                return entries.size();
            }
        });
        return view;
    }
}
