/*
 * Loads the meetings for the user id stored under USERID through Retrofit, fills myscheduleList
 * and drives MyScheduleAdapter, switching between the loading, ready and empty panels by the
 * result. The adapter sends row taps to onClick, which either opens a ProfileViewFragment for that
 * meeting's user or asks for confirmation before deleting. A delete calls the server and, on any
 * response, reloads the whole list, so the screen shows what the server holds after the delete.
 */
package com.ixsadex.profile.meetings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixsadex.R;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySchedules extends Fragment implements View.OnClickListener {
    /**
     * Passed as the first argument to both getMeeting and getDelete.
     */
    private static final String API_KEY = "YOUR_API_KEY";

    /**
     * Shared by reference with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the current rows.
     */
    ArrayList<MeetingData> myscheduleList;
    MyScheduleAdapter myScheduleAdapter;
    RecyclerView rv_myschedule;
    LinearLayout loading, ready, empty;
    PrefManager prefManager;

    /**
     * Must run before getAllMeetingsAPI, since the callbacks use the list, the adapter and the
     * three panels set here.
     */
    private void initialise(View view) {
        myscheduleList = new ArrayList<>();
        rv_myschedule = (RecyclerView) view.findViewById(R.id.meeting_recyclerview);
        // Passing this as the click listener is what makes onClick below receive the delete and
        // photo taps.
        myScheduleAdapter = new MyScheduleAdapter(myscheduleList, getContext(), this);
        LinearLayoutManager lmg = new LinearLayoutManager(getActivity());
        rv_myschedule.setLayoutManager(lmg);
        rv_myschedule.setItemAnimator(new DefaultItemAnimator());
        rv_myschedule.setAdapter(myScheduleAdapter);
        loading = view.findViewById(R.id.schedule_loading);
        ready = view.findViewById(R.id.schedule_ready);
        empty = view.findViewById(R.id.schedule_empty);
        prefManager = new PrefManager(getContext());
    }

    public MySchedules() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_schedules, container, false);
        initialise(view);
        // The request runs asynchronously; the view is returned at once and the callbacks switch
        // panels when the reply arrives.
        getAllMeetingsAPI();
        return view;

    }

    private void getAllMeetingsAPI() {
        RetrofitApiServices retrofitApiServices = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        // If no user id is stored, an empty string is sent.
        retrofitApiServices.getMeeting(API_KEY, prefManager.getString(PrefConstants.USERID, "")).enqueue(new Callback<GetMeeting>() {
            @Override
            public void onResponse(Call<GetMeeting> call, Response<GetMeeting> response) {
                // Only a non-null body with status "1" updates the list. Any other response is
                // handled as a failure.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus().equals("1")) {
                    // A successful reply with no meetings shows the empty panel instead of the
                    // list.
                    if (response.body().getData().size() > 0) {
                        // Clearing and adding to the same list keeps the adapter's reference valid
                        // before notifyDataSetChanged redraws it.
                        myscheduleList.clear();
                        myscheduleList.addAll(response.body().getData());
                        myScheduleAdapter.notifyDataSetChanged();
                        loading.setVisibility(View.GONE);
                        ready.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    } else {
                        loading.setVisibility(View.GONE);
                        ready.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // onFailure ignores its Throwable, so passing null is harmless; an error code,
                    // a missing body or a status other than 1 all show the empty panel, as a
                    // network error does.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<GetMeeting> call, Throwable t) {
                loading.setVisibility(View.GONE);
                ready.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Any server reply, success or not, triggers a full reload through getAllMeetingsAPI; a
     * network failure leaves the screen unchanged.
     */
    public void deleteMeeting(final String meetingId) {

        RetrofitApiServices retrofitApiServices = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        Call<GetMessageDelete> call = retrofitApiServices.getDelete(API_KEY, meetingId);
        call.enqueue(new Callback<GetMessageDelete>() {
            @Override
            public void onResponse(Call<GetMessageDelete> call, Response<GetMessageDelete> response) {
                getAllMeetingsAPI();
            }

            @Override
            public void onFailure(Call<GetMessageDelete> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // MyScheduleAdapter stored the bound position under the view's own id, so
        // getTag(view.getId()) returns it; the cast unboxes an Integer and throws if a view
        // arrives without that tag.
        final int pos = (int) view.getTag(view.getId());
        final MeetingData meetingData = myscheduleList.get(pos);
        if (view.getId() == R.id.meeting_deletemeeting) {
            AskOption(meetingData.getMeetingId()).show();
        } else if (view.getId() == R.id.meeting_row_photo) {
            ProfileViewFragment profileViewFragment = new ProfileViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userid", meetingData.getUserId());
            profileViewFragment.setArguments(bundle);
            profileViewFragment.setCancelable(true);
            profileViewFragment.show(getActivity().getSupportFragmentManager(), "f");
        }

    }

    /**
     * Builds but does not show the dialog, so the caller must call show(); Delete passes the id to
     * deleteMeeting and dismisses, cancel only dismisses.
     */
    private AlertDialog AskOption(final String meetingId) {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                //set message, title, and icon
                .setTitle("Delete")
                .setMessage("Do you want to Delete this Meeting?")
                .setIcon(R.drawable.delete)

                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteMeeting(meetingId);
                        dialog.dismiss();
                    }

                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .create();

        return myQuittingDialogBox;
    }

}
