/*
 * Builds a dialog that offers the locations of one agenda tab as filters, plus two fixed choices,
 * and passes the user's pick to a FilterAgendaClickListener before closing. Locations come from
 * the first MessageDB record stored in Realm, at the tab given by the "position" argument, and are
 * copied into a list that the adapter shows. A row tap reports its location name, and the two
 * fixed layouts report "favAgenda" or "removeFilter". Before the dialog is shown, the caller must
 * supply arguments and set the target fragment, because onCreateDialog reads both.
 */
package com.ixsadex.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.interfaces.FilterAgendaClickListener;
import com.ixsadex.networks.entities.singleEventNew.GetSingleEventNew;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AgendaFilterDialog extends DialogFragment implements View.OnClickListener {
    FilterAgendaClickListener filterAgendaClickListener;
    LinearLayout click_favAgenda, removeFilter, locationFilterLayout;
    Dialog d;
    RecyclerView rv;
    AgendaFilterAdapter agendaFilterAdapter;
    ArrayList<GetFilterAgenda> filterDatas;
    GetSingleEventNew getSingleEventNew;
    private Realm realm;
    private RealmController realmController;
    private RealmResults<MessageDB> messageResults;
    private MessageDB messageDB;
    int TAB_POSITION;

    /**
     * initialise later replaces this listener with getTargetFragment(), so the target fragment
     * must be set even when this constructor is used. If it is not set, the listener becomes null
     * and any click fails.
     */
    public AgendaFilterDialog(FilterAgendaClickListener filterAgendaClickListener) {
        this.filterAgendaClickListener = filterAgendaClickListener;
    }

    private void initialise(View v) {
        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(getActivity());
        messageResults = realmController.getAllEventDetails();
        // Only the first stored record is used, and at least one must exist, because get(0) on
        // empty results throws.
        messageDB = messageResults.get(0);
        rv = (RecyclerView) v.findViewById(R.id.agenda_filter_rv);
        filterDatas = new ArrayList<>();
        // The adapter shares filterDatas, so addLocationFilters fills this list in place rather than
        // creating a new one.
        agendaFilterAdapter = new AgendaFilterAdapter(filterDatas, getContext(), this);
        locationFilterLayout = (LinearLayout) v.findViewById(R.id.filterlocationLayout);
        click_favAgenda = (LinearLayout) v.findViewById(R.id.click_fav_agenda);
        removeFilter = (LinearLayout) v.findViewById(R.id.click_fav_removeAgenda);
        click_favAgenda.setOnClickListener(this);
        removeFilter.setOnClickListener(this);
        rv.setAdapter(agendaFilterAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(agendaFilterAdapter);
        // getArguments() must be non-null here, since the bundle is read without a check.
        Bundle bundle = getArguments();
        getSingleEventNew = (GetSingleEventNew) bundle.getSerializable("agendaLocations");
        // Used as an index into getTabData() in addLocationFilters, so it must be a valid tab position.
        TAB_POSITION = bundle.getInt("position");
        // The opener is also the target fragment, which the fragment manager restores when it
        // recreates this dialog through the empty constructor (on rotation).
        filterAgendaClickListener = (FilterAgendaClickListener) getTargetFragment();
    }

    public AgendaFilterDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragment_place_near_by, null);
        // initialise must run first: addLocationFilters relies on messageDB, TAB_POSITION, filterDatas and
        // the adapter it sets up.
        initialise(v);
        addLocationFilters();
        b.setView(v);
        d = b.create();



        return d;
    }

    // Fills the filter list with the locations of the current tab
    private void addLocationFilters() {
        // Clearing first stops rows from being duplicated if the list is filled again.
        filterDatas.clear();
        // For example, if the tab's locations are ["Hall A", "Hall B"], count is 2 and the loop
        // adds two rows in that order. An out-of-range TAB_POSITION throws here.
        int count = messageDB.getTabData().get(TAB_POSITION).getLocations().size();

        if (count > 0) {
            locationFilterLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < count; i++) {
                GetFilterAgenda getFilterAgenda = new GetFilterAgenda();
                getFilterAgenda.setFilterName(messageDB.getTabData().get(TAB_POSITION).getLocations().get(i));
                filterDatas.add(getFilterAgenda);
            }
            // The adapter was built around this same list, so a notify is enough to show the new
            // rows.
            agendaFilterAdapter.notifyDataSetChanged();
        } else {
            // With no locations, the whole location section is hidden and only the two fixed
            // choices remain.
            locationFilterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Every adapter row has the id filter_click, so rows are matched by id. The two fixed
        // layouts are single views and are matched by reference.
        if (view.getId() == R.id.filter_click) {
            // The tag is the Bundle that the adapter set while binding this row.
            String locationName = ((Bundle) view.getTag()).getString("locationName");
            filterAgendaClickListener.onFilterCLickedListener(locationName);
            dismiss();
        } else if (view == click_favAgenda) {
            // A fixed string stands for this choice instead of a location name, so the listener
            // must treat "favAgenda" and "removeFilter" as reserved values.
            filterAgendaClickListener.onFilterCLickedListener("favAgenda");
            dismiss();
        } else if (view == removeFilter) {
            filterAgendaClickListener.onFilterCLickedListener("removeFilter");
            // Each handled branch dismisses only after notifying, so the listener runs while the
            // dialog is still attached.
            dismiss();
        }
    }
}
