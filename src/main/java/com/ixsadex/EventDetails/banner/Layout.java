/*
 * Builds the layout tab's list from the Realm cache: it takes the first stored event, picks the
 * tab at the tabPosition argument, copies each row's title and about text into an
 * EventLayoutDatas, and hands that list to a vertical RecyclerView.
 */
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

import java.util.ArrayList;

/**
 * Shows the layout tab of the cached event (argument "tabPosition"): each row's title and its
 * description (about), through EventLayoutAdapter.
 */
public class Layout extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_list, container, false);
        // Needs at least one cached event and a valid tab index; otherwise get(0) or the tab
        // lookup throws.
        RealmList<DatumDB> rows = RealmController.with(getActivity()).getAllEventDetails().get(0)
                .getTabData().get(getArguments().getInt("tabPosition")).getData();
        ArrayList<EventLayoutDatas> layoutList = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // Copying into plain objects gives the adapter strings rather than live Realm rows.
            layoutList.add(new EventLayoutDatas(rows.get(i).getTitle(), rows.get(i).getAbout()));
        }
        RecyclerView rv = view.findViewById(R.id.tab_list_rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(new EventLayoutAdapter(layoutList, getContext()));
        return view;
    }
}
