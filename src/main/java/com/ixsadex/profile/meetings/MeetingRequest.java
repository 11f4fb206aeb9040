/*
 * Shows the stored user's pending meeting requests and lets the user accept, reject or reschedule
 * each one. onCreateView builds the list in intialise and loads it through pendingMeetingRequest,
 * which toggles the loading, ready and empty layouts. Row buttons call back into onClick with a
 * position tag; accept and reject post to the server and reload when a reply comes, while
 * reschedule starts SetMeeting for a result and reloads when it returns RESULT_OK. The list
 * al_meeting_request is shared with MeetingRequestAdapter and refilled in place on each load.
 */
package com.ixsadex.profile.meetings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.setMeeting.SetMeeting;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeetingRequest extends Fragment implements View.OnClickListener {

    PrefManager prefManager;
    LinearLayout loading,  ready, empty;
    ArrayList<GetRequestData> al_meeting_request;
    RecyclerView rv_meeting_request;
    MeetingRequestAdapter meetingRequestAdapter;

    /**
     * Request code that tags the SetMeeting launch so onActivityResult can tell its result apart
     * from others.
     */
    int RESCHEDULE_REQUEST_CODE=55;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meeting_request, container, false);
        intialise(view);

        // intialise must run first, since the load's callback writes to the list, adapter and
        // layouts it creates.
        pendingMeetingRequest();


        return view;
    }

    private void intialise(View view) {
        al_meeting_request = new ArrayList<>();
        rv_meeting_request = (RecyclerView) view.findViewById(R.id.recyclerview_meeting_request);

        // The adapter holds this same list object, which later loads clear and refill in place,
        // and gets this fragment as the click listener so row buttons report to onClick below.
        meetingRequestAdapter = new MeetingRequestAdapter(al_meeting_request, getActivity(), this);
        LinearLayoutManager viewManager = new LinearLayoutManager(getActivity());
        rv_meeting_request.setLayoutManager(viewManager);
        rv_meeting_request.setItemAnimator(new DefaultItemAnimator());
        rv_meeting_request.setAdapter(meetingRequestAdapter);
        loading = (LinearLayout) view.findViewById(R.id.meeting_request_loading);
        ready = (LinearLayout) view.findViewById(R.id.meeting_request_ready);
        empty = (LinearLayout) view.findViewById(R.id.meeting_request_empty);
        // prefManager must exist before the load started in onCreateView reads the user id from
        // it.
        prefManager=new PrefManager(getActivity());

    }

    private void pendingMeetingRequest() {
        RetrofitApiManager.getSec().create(RetrofitApiServices.class).getRequest("YOUR_SECRET_KEY", "YOUR_API_KEY", prefManager.getString(PrefConstants.USERID,"")).enqueue(new Callback<GetRequest>() {
            @Override
            public void onResponse(Call<GetRequest> call, Response<GetRequest> response) {
                // A successful, non-null response with status "1" shows its rows or the empty
                // layout. Anything else is handled as a failure.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("1")) {
                            // For example, status "1" with three rows shows those three in the
                            // ready layout, while status "1" with zero rows shows the empty
                            // layout.
                            if (response.body().getData().size() > 0) {
                                al_meeting_request.clear();
                                al_meeting_request.addAll(response.body().getData());
                                meetingRequestAdapter.notifyDataSetChanged();
                                loading.setVisibility(View.GONE);
                                ready.setVisibility(View.VISIBLE);
                                empty.setVisibility(View.GONE);
                            } else {
                                loading.setVisibility(View.GONE);
                                ready.setVisibility(View.GONE);
                                empty.setVisibility(View.VISIBLE);
                            }
                            // Returning here keeps the handled case from falling through to
                            // onFailure below.
                            return;
                        }
                    }
                }
                // A null Throwable is passed because onFailure never reads it; a status other than
                // "1", a null body or an error code all end in the empty layout.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<GetRequest> call, Throwable t) {
                loading.setVisibility(View.GONE);
                ready.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
        });

    }

    private void acceptMeetingRequest(String friend_id) {
        // The response is not read here; its arrival reloads the list, which the server has
        // answered by then.
        RetrofitApiManager.getSec().create(RetrofitApiServices.class).getAccept("YOUR_SECRET_KEY", "YOUR_API_KEY", prefManager.getString(PrefConstants.USERID,""), friend_id).enqueue(new Callback<GetMeetingAccept>() {
            @Override
            public void onResponse(Call<GetMeetingAccept> call, Response<GetMeetingAccept> response) {
                // Any reply, whether success or an error status, reloads the list; a row
                // disappears only once the server stops returning it.
                pendingMeetingRequest();
            }

            @Override
            public void onFailure(Call<GetMeetingAccept> call, Throwable t) {

            }
        });

    }

    /**
     * Mirrors acceptMeetingRequest against the reject endpoint: any reply reloads the list, and a
     * network failure leaves the list unchanged.
     */
    private void rejectMeetingRequest(String friend_id) {
        RetrofitApiManager.getSec().create(RetrofitApiServices.class).getReject("YOUR_SECRET_KEY", "YOUR_API_KEY", prefManager.getString(PrefConstants.USERID,""), friend_id).enqueue(new Callback<GetRejectMeeting>() {
            @Override
            public void onResponse(Call<GetRejectMeeting> call, Response<GetRejectMeeting> response) {
                pendingMeetingRequest();
            }

            @Override
            public void onFailure(Call<GetRejectMeeting> call, Throwable t) {
            }
        });

    }


    @Override
    public void onClick(View view) {
        // The adapter stores the row position as a tag keyed by the view id
        int position = (int) view.getTag(view.getId());
        // The tag must still be a valid position in al_meeting_request; it is read before the id
        // checks, so any view routed here must carry it.
        GetRequestData getRequestData = al_meeting_request.get(position);
        if (view.getId() == R.id.notification_request_meeting_accept) {
            // The row's user id is sent as the friend id; the logged-in user id is added inside
            // the request method.
            acceptMeetingRequest(getRequestData.getUserId());
        } else if (view.getId() == R.id.notification_request_meeting_reject) {
            rejectMeetingRequest(getRequestData.getUserId());
        }
        else if (view.getId() == R.id.notification_request_meeting_reschedule) {
            Intent to_setMeeting=new Intent(getActivity(), SetMeeting.class);
            // SetMeeting receives the row's user id and meeting id, plus the four time values
            // below as Long extras.
            to_setMeeting.putExtra("friend_id",getRequestData.getUserId());
            to_setMeeting.putExtra("meeting_id",getRequestData.getMeetingId());
            // Each of these four preferences must already hold a decimal number; Long.valueOf
            // throws NumberFormatException on the "" default.
            Long time_to_start=Long.valueOf(prefManager.getString(PrefConstants.DATE_TO_START,""));
            Long time_to_end= Long.valueOf(prefManager.getString(PrefConstants.DATE_TO_END,""));
            Long start_time_hour=Long.valueOf(prefManager.getString(PrefConstants.START_HOUR,""));
            Long end_time_hour=Long.valueOf(prefManager.getString(PrefConstants.END_HOUR,""));
            to_setMeeting.putExtra("time_to_start",time_to_start);
            to_setMeeting.putExtra("time_to_end",time_to_end);
            to_setMeeting.putExtra("start_time_hour",start_time_hour);
            to_setMeeting.putExtra("end_time_hour",end_time_hour);
            // The result returns to onActivityResult with RESCHEDULE_REQUEST_CODE.
            startActivityForResult(to_setMeeting,RESCHEDULE_REQUEST_CODE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK from the SetMeeting launch reloads and shows the toast; a cancelled or
        // other result leaves the list as it is.
        if (requestCode==RESCHEDULE_REQUEST_CODE && resultCode==Activity.RESULT_OK){
            pendingMeetingRequest();
            Toast.makeText(getActivity(), "meeting rescheduled", Toast.LENGTH_SHORT).show();
        }
    }
}
