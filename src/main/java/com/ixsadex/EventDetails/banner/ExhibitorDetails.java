package com.ixsadex.EventDetails.banner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.networks.entities.singleEventNew.Datum;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows one exhibitor: the one at the extra "position" of the list in the extra "exdetails". Its
 * logo, name, description, website, email and phone; the last three open the browser, the mail
 * app and the dialer as links.
 */
public class ExhibitorDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitor_details);
        ArrayList<Datum> exhibitors = (ArrayList<Datum>) getIntent().getSerializableExtra("exdetails");
        Datum exhibitor = exhibitors.get(getIntent().getIntExtra("position", 0));
        if (!exhibitor.getCompanyLogo().equals(""))
            Picasso.get().load(exhibitor.getCompanyLogo()).into((ImageView) findViewById(R.id.exhibitor_details_logo));
        ((TextView) findViewById(R.id.exhibitor_details_name)).setText(exhibitor.getCompanyName());
        ((TextView) findViewById(R.id.exhibitor_details_desc)).setText(exhibitor.getCompanyDesc());
        ((TextView) findViewById(R.id.exhibitor_details_website)).setText(exhibitor.getCompanyWebsite());
        ((TextView) findViewById(R.id.exhibitor_details_email)).setText(exhibitor.getCompanyEmail());
        ((TextView) findViewById(R.id.exhibitor_details_phone)).setText(exhibitor.getCompanyPhone());
        findViewById(R.id.exhibitor_details_back).setOnClickListener(v -> finish());
    }
}
