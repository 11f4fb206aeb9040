/*
 * Adapter that gives one row per SelectUserDB in the list shared with SelectUser. It inflates the
 * select_user_rv layout for each row and keeps that row's radio button in MyViewHolder. The item
 * count follows the shared list's size at each call.
 */
package com.ixsadex.selectAUser;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ixsadex.R;
import com.ixsadex.databases.realm.SelectUserDB;

import java.util.ArrayList;

public class SelectUserAdapter extends RecyclerView.Adapter<SelectUserAdapter.MyViewHolder> {
    ArrayList<SelectUserDB> userDBS;
    private Context context;




    public class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton selectRadioBtn;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            selectRadioBtn=itemView.findViewById(R.id.radio_btn);
        }
    }

    public SelectUserAdapter(Context context,ArrayList<SelectUserDB> userDBS) {
        this.context=context;
        this.userDBS=userDBS;

    }





    @NonNull
    @Override
    public SelectUserAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's. attachToRoot is false
        // because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.select_user_rv, parent, false);
        return new MyViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull SelectUserAdapter.MyViewHolder holder, int position) {
        SelectUserDB userDB = userDBS.get(position);

    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so the owner's changes show after a notify call.
        return userDBS.size();
    }
}
