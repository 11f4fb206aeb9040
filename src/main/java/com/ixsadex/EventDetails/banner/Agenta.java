/*
 * Shows one tab of the first stored event as an agenda: a horizontal strip of dates and, below it,
 * the sessions of the selected date. Both lists are rebuilt in place from that record, showing all
 * sessions, only favourites (isFav exactly "1") or only sessions at one location. A floating
 * button, shown only when a saved user id is non-empty, opens a filter dialog whose choice returns
 * through onFilterCLickedListener. Date taps return through onAgendaDateSelected. favBoolean and
 * LOCATION_FILTER keep the active filter between these calls, so a date change rebuilds with the
 * same filter.
 */
package com.ixsadex.EventDetails.banner;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsadex.EventDetails.eventDetails.TabDatum;
import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.fragments.AgendaFilterDialog;
import com.ixsadex.homepageFragments.Adapters.AgendaAdapter;
import com.ixsadex.homepageFragments.Adapters.AgendaDateAdapter;
import com.ixsadex.homepageFragments.homePage.homeDB.Datum_Db;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.interfaces.FilterAgendaClickListener;
import com.ixsadex.networks.entities.agendaData.AgendaDateData;
import com.ixsadex.networks.entities.singleEventNew.GetSingleEventNew;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

public class Agenta extends Fragment implements View.OnClickListener, AgendaDateAdapter.OnAgendaDateSelectedListener, FilterAgendaClickListener {

    RecyclerView rv;
    AgendaAdapter agendaAdapter;
    FloatingActionButton filterFab;

    Bundle responseBundle;
    /**
     * True while the favourites filter is on. getAgendaDetails reads it on every rebuild.
     */
    Boolean favBoolean;
    PrefManager prefManager;

    /**
     * The list the session adapter shows. It is cleared and refilled in place because the adapter
     * holds this same object.
     */
    RealmList<Datum_Db> agendaList;
    /**
     * Filled with the selected date's full session list before any filter runs.
     */
    RealmList<Datum_Db> agendaList_temp;
    private Realm realm;
    private RealmController realmController;
    private RealmResults<MessageDB> messageResults;
    private MessageDB messageDB;
    GetSingleEventNew getSingleEventNew;
    ArrayList<TabDatum> tabList;
    /**
     * DATE_POSITION is static, so it is shared by every instance. TAB_POSITION is this instance's
     * tab, and it is also passed to the filter dialog.
     */
    public int TAB_POSITION;
    public static  int DATE_POSITION;
    AgendaDateAdapter agendaDateAdapter;
    RecyclerView agendaDateRv;
    ArrayList<AgendaDateData> agendaDateList;
    /**
     * Location chosen in the filter dialog, or empty while no location filter is active. A date
     * tap checks it to choose how to rebuild.
     */
    String LOCATION_FILTER;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agenda_container, container, false);
        initialise(view);
        if(!prefManager.getString(PrefConstants.USERID,"").equals(""))
        {
            filterFab.setVisibility(View.VISIBLE);
            filterFab.setOnClickListener(this);
        }
        else {
            filterFab.setVisibility(View.GONE);
        }
        // Starts on the first date, index 0, with no filter active.
        getAgendaDetails(0);
        return view;
    }

    private void initialise(View view) {
        prefManager = new PrefManager(getActivity());
        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(getActivity());
        messageResults = realmController.getAllEventDetails();
        messageDB = messageResults.get(0);
        getSingleEventNew = new GetSingleEventNew();
        tabList = new ArrayList<>();
        responseBundle = getArguments();
        favBoolean = false;
        // Resets the shared date index whenever a view is created.
        DATE_POSITION = 0;
        LOCATION_FILTER = "";

        filterFab = (FloatingActionButton)view.findViewById(R.id.agenda_filter_fab);
        filterFab.setOnClickListener(this);

        rv = (RecyclerView) view.findViewById(R.id.agenta_listView);
        agendaList = new RealmList<>();
        agendaList_temp = new RealmList<>();
        agendaAdapter = new AgendaAdapter(getContext(), agendaList);
        rv.setAdapter(agendaAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(agendaAdapter);



        agendaDateRv = view.findViewById(R.id.agenda_dateRv);
        agendaDateList = new ArrayList<>();
        agendaDateAdapter = new AgendaDateAdapter(getContext(), agendaDateList, this);
        agendaDateRv.setAdapter(agendaDateAdapter);
        // Dates scroll horizontally above the vertical session list.
        RecyclerView.LayoutManager dateLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false);
        agendaDateRv.setItemAnimator(new DefaultItemAnimator());
        agendaDateRv.setLayoutManager(dateLayoutManager);
        agendaDateRv.setAdapter(agendaDateAdapter);
    }

    public void getAgendaDetails(int datePosition)
    {
        // The tab is re-read from the arguments on every rebuild. A missing key gives 0.
        TAB_POSITION = responseBundle.getInt("tabPosition");
        agendaDateList.clear();
        agendaList.clear();
        agendaList_temp.clear();
        AgendaDateData agendaDate ;

        // Adds one date chip per entry of the tab's data and marks only the chip at datePosition
        // as selected. For example, datePosition 1 with three dates selects only the second chip.
        for (int i=0; i<messageDB.getTabData().get(TAB_POSITION).getData().size(); i++)
        {
            agendaDate = new AgendaDateData();
            agendaDate.setTitle(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getTitle());


            if(i==datePosition){
                agendaDate.setSelected(true);
            }
            else {
                agendaDate.setSelected(false);
            }
            agendaDateList.add(agendaDate);
        }


        Log.e("DateSize:",""+agendaDateList.size());
        agendaDateAdapter.notifyDataSetChanged();

        // datePosition must be a valid index into the tab's dates, because it picks whose sessions
        // are copied.
        agendaList.addAll(messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData());
        String size_ = "value: " + agendaList.size();
        Log.d("agendasize:", size_);
        int j = agendaList.size();
        agendaList_temp.addAll(agendaList);

        // With favourites on, the full copy is dropped and rebuilt from the stored list by index
        // up to j, the count taken before clearing. Only entries whose isFav equals "1" are kept.
        // For example, j = 4 with flags "1","0","1","0" keeps the first and third sessions.
        if(favBoolean){
            agendaList.clear();
            for(int k=0; k<j;k++){

                if(messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData().get(k).getIsFav().equals("1")){
                    Log.d("agendasize","removed:" + messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData().get(k).getSpeakerName() + " ::: reason :" + messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData().get(k).getIsFav());
                    agendaList.add(messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData().get(k));
                }
                else {
                    Log.d("agendasize","not remov:" + messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData().get(k).getSpeakerName() + " ::: reason :" + messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData().get(k).getIsFav());
                }
            }

        }
        agendaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Compares by identity, so only taps on the filter button open the dialog.
        if(view==filterFab){
            AgendaFilterDialog agendaFilterDialog = new AgendaFilterDialog(this);
            agendaFilterDialog.setCancelable(true);
            Bundle bundle = new Bundle();
            // The dialog receives this fragment's tab under the key "position".
            bundle.putInt("position",TAB_POSITION);

            agendaFilterDialog.setArguments(bundle);
            // The dialog finds this fragment again as its target after the screen is recreated.
            agendaFilterDialog.setTargetFragment(this, 0);
            agendaFilterDialog.show(getActivity().getSupportFragmentManager(), "f");

            // The press only opens the dialog. The dialog's choice sets the filter through
            // onFilterCLickedListener.
        }
    }

    @Override
    public void onAgendaDateSelected(int position) {
        // Stored in the static field, so every Agenta instance sees this date.
        DATE_POSITION = position;
        agendaList.clear();
        agendaList.addAll(messageDB.getTabData().get(TAB_POSITION).getData().get(position).getData());
        agendaAdapter.notifyDataSetChanged();
        AgendaDateData agendaDate;
        // Each pass sets the chip flags, then rebuilds both lists for the chosen date through the
        // active filter. With no location set, getAgendaDetails runs and also applies the
        // favourites flag; otherwise setLocationFilter runs.
        for(int i=0; i<agendaDateList.size();i++){
            agendaDate = agendaDateList.get(i);
            if(i==position){
                agendaDate.setSelected(true);
            }
            else {
                agendaDate.setSelected(false);
            }
            if(LOCATION_FILTER.equals(""))
                getAgendaDetails(position);
            else {
                setLocationFilter(position, LOCATION_FILTER);

            }


            agendaDateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFilterCLickedListener(String filter) {

        // "favAgenda" turns favourites on and clears any location, "removeFilter" turns both off,
        // and any other string is taken as a location name. Every choice jumps back to the first
        // date.
        if(filter.equals("favAgenda")){
            favBoolean = true;
            getAgendaDetails(0);
            // getAgendaDetails does not read LOCATION_FILTER, so clearing it after the rebuild
            // gives the same result as clearing it before.
            LOCATION_FILTER = "";
        }
        else if(filter.equals("removeFilter")){
            favBoolean = false;
            getAgendaDetails(0);
            LOCATION_FILTER = "";
        }
        else {
            int date_position = 0;
            // favBoolean is left as it was, but setLocationFilter does not read it, so only the
            // location applies.
            setLocationFilter(date_position, filter);
            LOCATION_FILTER = filter;
        }




    }

    /**
     * Same rebuild as getAgendaDetails, except that it keeps only sessions whose location equals
     * locationFilter and ignores the favourites flag.
     */
    public void setLocationFilter(int datePosition, String locationFilter)
    {
        String size = "val :" + messageDB.getTabData().size();
        Log.d("atteneesPos",size);
        TAB_POSITION = responseBundle.getInt("tabPosition");
        agendaDateList.clear();
        agendaList.clear();
        agendaList_temp.clear();
        AgendaDateData agendaDate ;

        for (int i=0; i<messageDB.getTabData().get(TAB_POSITION).getData().size(); i++)
        {
            agendaDate = new AgendaDateData();
            agendaDate.setTitle(messageDB.getTabData().get(TAB_POSITION).getData().get(i).getTitle());


            if(i==datePosition){
                agendaDate.setSelected(true);
            }
            else {
                agendaDate.setSelected(false);
            }
            agendaDateList.add(agendaDate);
        }
        agendaDateAdapter.notifyDataSetChanged();

        agendaList.addAll(messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData());
        String size_ = "value: " + agendaList.size();
        Log.d("agendasize:", size_);
        int j = agendaList.size();
        agendaList_temp.addAll(agendaList);


            agendaList.clear();
            for(int k=0; k<j;k++){

                // String.equals is case-sensitive and exact, so "Hall A" keeps sessions at "Hall
                // A" but not "hall a" or "Hall A ".
                if(messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData().get(k).getLocation().equals(locationFilter)){
                    Log.d("agendasize","removed:" + messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData().get(k).getSpeakerName() + " ::: reason :" + messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData().get(k).getIsFav());
                    agendaList.add(messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData().get(k));
                }
                else {
                    Log.d("agendasize","not remov:" + messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData().get(k).getSpeakerName() + " ::: reason :" + messageDB.getTabData().get(TAB_POSITION).getData().get(datePosition).getData().get(k).getIsFav());
                }
            }

        agendaAdapter.notifyDataSetChanged();
    }


}
