/*
 * Shows the terms and conditions of the current event tab. It takes the first stored event record
 * from Realm, picks the tab given by the "tabPosition" argument and renders the HTML terms of that
 * tab's first data entry. onCreateView calls initialise first, because getTermsAndConditions needs
 * the record, the arguments and the text view that initialise sets.
 */
package com.ixsadex.EventDetails.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.networks.entities.singleEventNew.GetSingleEventNew;

import io.realm.Realm;
import io.realm.RealmResults;

public class TermsCondition extends Fragment {
    TextView terms_text;

    GetSingleEventNew getSingleEventNew;
    Bundle responseBundle;


    private Realm realm;
    private RealmController realmController;
    private RealmResults<MessageDB> messageResults;
    private MessageDB messageDB;

    private void initialise(View view) {
        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(getActivity());
        messageResults = realmController.getAllEventDetails();
        // Assumes at least one stored event record.
        messageDB = messageResults.get(0);


        getSingleEventNew = new GetSingleEventNew();
        terms_text = view.findViewById(R.id.terms_text);
        // Lets links inside the rendered HTML terms be tapped.
        terms_text.setMovementMethod(LinkMovementMethod.getInstance());
        responseBundle = getArguments();

    }

    /*
     * Constructor of Terms & condition fragment
     * */
    public TermsCondition() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_terms_condition, container, false);
        initialise(view);
        getTermsAndConditions();

        return view;
    }

    /*
     * this method shows the terms and conditions (HTML)
     * of the first data entry of the current tab.
     * */
    private void getTermsAndConditions() {
        int position = responseBundle.getInt("tabPosition");
        // For example, a tabPosition of 2 reads the third tab's first data entry. Html.fromHtml
        // turns its markup into styled text.
        terms_text.setText(Html.fromHtml(messageDB.getTabData().get(position).getData().get(0).getTc()));
    }
}
