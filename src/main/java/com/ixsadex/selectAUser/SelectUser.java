/*
 * Lists the users stored in the local Realm database so one can be picked. onCreate runs
 * initialiseViews, which creates the backing list and attaches a linear layout manager, and then
 * setRecyclerView. setRecyclerView loads the users before it builds the adapter, so the first
 * layout already has every row. getUsers copies each Realm result into a new SelectUserDB and adds
 * it to the list that the adapter shares.
 */
package com.ixsadex.selectAUser;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.databases.realm.SelectUserDB;

import io.realm.RealmResults;

import java.util.ArrayList;

public class SelectUser extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    SelectUserAdapter adapter;
    ArrayList<SelectUserDB> db;
    private Button doneBtn;

    private void initialiseViews(){
        db=new ArrayList<>();
        linearLayoutManager=new LinearLayoutManager(this);
        recyclerView=findViewById(R.id.select_user_rv);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that changes to the adapter's contents do not change the view's own
        // size, which saves a full relayout on each update.
        recyclerView.setHasFixedSize(true);
        doneBtn=findViewById(R.id.select_user_done_btn);
        doneBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);
        initialiseViews();
        setRecyclerView();
    }

    private void setRecyclerView(){
        getUsers();
        // The adapter shares db by reference, so later calls to getUsers followed by a notify
        // would refresh the rows without building a new adapter.
        adapter=new SelectUserAdapter(this,db);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    private void getUsers(){
        RealmResults<SelectUserDB> temp = RealmController.with(this).getSelectUserData();
        Log.e("Sizeeee:"," "+temp.size());
        // Clearing first means a repeated load replaces the rows instead of adding duplicates.
        db.clear();
        for (int i = 0; i < temp.size(); i++) {
            // Objects built with new are not managed by Realm, so the list holds plain copies of
            // the nine fields instead of live results tied to the open Realm.
            SelectUserDB fdb = new SelectUserDB();
            fdb.setId(temp.get(i).getId());
            fdb.setUserId(temp.get(i).getUserId());
            fdb.setName(temp.get(i).getName());
            fdb.setPassId(temp.get(i).getPassId());
            fdb.setCompany(temp.get(i).getCompany());
            fdb.setDesignation(temp.get(i).getDesignation());
            fdb.setEmail(temp.get(i).getEmail());
            fdb.setCountryCode(temp.get(i).getCountryCode());
            fdb.setPhone(temp.get(i).getPhone());
            db.add(fdb);


        }



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select_user_done_btn:
                break;
        }
    }
}
