/*
 * A dialog showing one agenda item, passed as a serializable Datum_Db under the "speakerData"
 * argument. It shows the item's speaker-name field as the title, then the time, the location and
 * an HTML description with tappable links. The item's speakers appear in a nested list. initialise
 * runs inside onCreateDialog before the AlertDialog is built. It creates an empty RealmList, gives
 * it to AgendaSpeakerSubAdapter, then fills that same list and notifies the adapter. onClick does
 * nothing.
 */
package com.ixsadex.EventDetails;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.homepageFragments.homePage.homeDB.Datum_Db;
import com.ixsadex.homepageFragments.homePage.homeDB.SpeakerDb;

import io.realm.RealmList;

public class AgendaViewDialog extends DialogFragment implements View.OnClickListener {
    Dialog d;
    TextView title,date,location,desc;
    /**
     * speakerLayout and agendaSpeakerLayout are looked up with the same id, so both refer to one
     * view. Only speakerLayout is shown or hidden below.
     */
    LinearLayout speakerLayout;
    LinearLayout agendaSpeakerLayout;
    RecyclerView agendaSpeakerRv;
    Datum_Db agendaDatum;
    AgendaSpeakerSubAdapter agendaSpeakerSubAdapter;
    RealmList<SpeakerDb> speakerList;

    private void initialise(View v)
    {
        title=v.findViewById(R.id.agenda_dialog_name);
        date=v.findViewById(R.id.agenda_dialog_date);
        location=v.findViewById(R.id.agenda_dialog_location);
        desc=v.findViewById(R.id.agenda_dialog_desc);
        // LinkMovementMethod lets links in the Spanned text from Html.fromHtml respond to taps
        // instead of rendering as plain text.
        desc.setMovementMethod(LinkMovementMethod.getInstance());
        speakerLayout=v.findViewById(R.id.agenda_speaker_layout);
        agendaSpeakerLayout=v.findViewById(R.id.agenda_speaker_layout);
        agendaSpeakerRv=v.findViewById(R.id.agenda_dialog_rv);
        // A RealmList built with new is unmanaged and lives in memory only. The adapter holds this
        // same reference, so the addAll below reaches it.
        speakerList=new RealmList<>();
        agendaSpeakerSubAdapter=new AgendaSpeakerSubAdapter(getContext(),speakerList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        agendaSpeakerRv.setItemAnimator(new DefaultItemAnimator());
        agendaSpeakerRv.setLayoutManager(layoutManager);
        agendaSpeakerRv.setAdapter(agendaSpeakerSubAdapter);
        // The cast requires the "speakerData" argument to hold a Datum_Db. A missing argument
        // makes the following calls throw.
        agendaDatum=(Datum_Db)getArguments().getSerializable("speakerData");
        title.setText(agendaDatum.getSpeakerName());
        date.setText(agendaDatum.getAgendaTime());
        location.setText(agendaDatum.getLocation());
        desc.setText(Html.fromHtml(agendaDatum.getAboutAgenda()));
        // With two speakers, both rows are added and the section is shown. With none, the section
        // is set to GONE and takes no space in the dialog.
        if(agendaDatum.getSpeaker().size()>0)
        {
            speakerList.addAll(agendaDatum.getSpeaker());
            agendaSpeakerSubAdapter.notifyDataSetChanged();
            speakerLayout.setVisibility(View.VISIBLE);
        }
        else
            speakerLayout.setVisibility(View.GONE);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragment_agenda_view_dialog, null);
        initialise(v);

        builder.setView(v);
        d = builder.create();

        return d;


    }
    @Override
    public void onClick(View v) {

    }
}
