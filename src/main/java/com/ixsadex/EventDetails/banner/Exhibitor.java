/*
 * A fragment listing the exhibitors of one tab of the cached event. initialise reads the first
 * Realm event record and sets up the RecyclerView with an ExhibitorAdapter that shares
 * exhibitorList and uses this fragment as its row click listener. getExhibitorDetails copies the
 * tab's entries into new Datum objects and notifies the adapter. onClick opens ExhibitorDetails
 * with the whole list and the tapped position. initialise must run before getExhibitorDetails,
 * which onCreateView ensures.
 */
package com.ixsadex.EventDetails.banner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.networks.entities.singleEventNew.Datum;
import com.ixsadex.networks.entities.singleEventNew.GetSingleEventNew;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class Exhibitor extends Fragment implements View.OnClickListener {


    RecyclerView rv;
    ArrayList<Datum> exhibitorList;

    ExhibitorAdapter exhibitorAdapter;

    GetSingleEventNew getSingleEventNew;

    /**
     * Index into messageDB.getTabData(), taken from the "tabPosition" argument; it must name an
     * existing tab.
     */
    int TAB_POSITION;

    Bundle responseBundle;



    private Realm realm;
    private RealmController realmController;
    private RealmResults<MessageDB> messageResults;
    private MessageDB messageDB;


    private void initialise(View view){

        // Reset here; getExhibitorDetails reads the real value.
        TAB_POSITION = 0;
        responseBundle = getArguments();
        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(getActivity());
        messageResults = realmController.getAllEventDetails();
        // Like Enquiry, this uses only the first cached event, so at least one must be stored or
        // get(0) throws.
        messageDB = messageResults.get(0);

        exhibitorList = new ArrayList<>();
        // The adapter keeps a reference to exhibitorList. getExhibitorDetails clears and refills that
        // same list, so the field must not be reassigned after this.
        exhibitorAdapter = new ExhibitorAdapter(getContext(),exhibitorList, this);

        rv = (RecyclerView)view.findViewById(R.id.exhibitor_rv);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        // The item animator, the layout manager and the adapter must all be set for the list to
        // lay out and draw.
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(exhibitorAdapter);


    }


    public Exhibitor() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_exhibitor, container, false);

        initialise(view);
        getExhibitorDetails();
        return view;
    }



    /**
     * Rebuilds exhibitorList from the tab's data and redraws the list. It can be called again,
     * because the list is cleared first.
     */
    public void getExhibitorDetails(){

        // Bundle.getInt returns 0 when the key is absent, so a missing argument selects the first
        // tab.
        TAB_POSITION = responseBundle.getInt("tabPosition");
        // Clearing the list in place, rather than replacing it, keeps the adapter's reference
        // valid and stops a repeat call from duplicating rows.
        exhibitorList.clear();



        // The tab's entries are copied field by field into new Datum objects, and some fields are
        // renamed on the way: the Facebook page becomes facebook, email becomes companyEmail and
        // phone becomes companyPhone. The adapter and the details screen see only these copies.
        for (int i = 0 ; i < messageDB.getTabData().get(TAB_POSITION).getData().size() ; i++){

            Datum exhibitor = new Datum();
            exhibitor.setCompanyName(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getCompanyName());
            exhibitor.setCompanyDesc(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getCompanyDesc());
            exhibitor.setCompanyLogo(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getCompanyLogo());
            exhibitor.setCompanyWebsite(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getCompanyWebsite());
            exhibitor.setFacebook(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getFacebookPage());
            exhibitor.setTwitter(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getTwitterPage());
            exhibitor.setLinkedin(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getLinkedinPage());
            exhibitor.setYoutube(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getYoutubePage());
            exhibitor.setCompanyEmail(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getEmail());
            exhibitor.setCompanyPhone(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getPhone());
            exhibitorList.add(exhibitor);

        }


        // Redraws all rows at once, since the whole list was rebuilt.
        exhibitorAdapter.notifyDataSetChanged();

    }



    @Override
    public void onClick(View view) {

        // ExhibitorAdapter sets this listener on each row's speaker_layout and stores the row's
        // position as its tag. For example, tapping the third row gives tag 2, which is sent as
        // "position" 2.
        if (view.getId() == R.id.speaker_layout) {


            int itemPosition = (int) view.getTag();

            Intent intent = new Intent(getContext(), ExhibitorDetails.class);
            // The whole list is sent together with the index, not just the tapped item.
            intent.putExtra("exdetails", exhibitorList);
            intent.putExtra("position",itemPosition);
            startActivity(intent);

        }

    }




}
