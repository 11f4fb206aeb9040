/*
 * Lists the entries of one tab of the first stored event, showing each entry's author and name,
 * and sends an entry's URL to an ACTION_VIEW intent when its row is tapped. onCreateView calls
 * init to set up the Realm record and the adapter, then fills the list. The fragment passes itself
 * to the adapter as the click listener, so row taps come back to onClick.
 */
package com.ixsadex.EventDetails.banner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsadex.EventDetails.eventDetails.Datum;
import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class Abstract extends Fragment implements View.OnClickListener {

    RecyclerView rv;
    AbstractAdapter abstractAdapter;
    /**
     * The adapter keeps this same list object. It is cleared and refilled in place, then announced
     * with notifyDataSetChanged.
     */
    ArrayList<Datum> abstractList;

    Bundle responseBundle;
    private Realm realm;
    private RealmController realmController;
    private RealmResults<MessageDB> messageResults;
    private MessageDB messageDB;
    int TAB_POSITION;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_abstract, container, false);
        init(view);
        getAbstractDetails();
        return view;
    }

    private void init(View view) {
        TAB_POSITION= 0;
        responseBundle = getArguments();

        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(getActivity());
        messageResults = realmController.getAllEventDetails();
        // Needs at least one stored event record, since the first result is read without a size
        // check.
        messageDB = messageResults.get(0);

        abstractList = new ArrayList<>();
        abstractAdapter = new AbstractAdapter(getContext(), abstractList, this);
        rv = view.findViewById(R.id.abstract_rv);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(abstractAdapter);
    }

    public void getAbstractDetails()
    {
        // Bundle.getInt gives 0 for a missing key, so without "tabPosition" the first tab is
        // shown.
        TAB_POSITION = responseBundle.getInt("tabPosition");
        abstractList.clear();

        // Copies only the url, author and name of each entry of the chosen tab into new Datum
        // objects.
        for (int i=0; i<messageDB.getTabData().get(TAB_POSITION).getData().size();i++){
                Datum datum_ = new Datum();

                datum_.setUrl(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getUrl());
                datum_.setAuthor(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getAuthor());
                datum_.setName(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getName());


                abstractList.add(datum_);
        }
        abstractAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

        if(view.getId()== R.id.speaker_layout)
        {
            // The adapter tags each row with its position, so the tag indexes abstractList. A tap
            // on the third row gives 2 and opens that entry's URL.
            int position = (int)view.getTag();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(abstractList.get(position).getUrl()));
            startActivity(browserIntent);
        }
    }
}
