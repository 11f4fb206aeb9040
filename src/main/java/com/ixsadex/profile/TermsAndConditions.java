/*
 * Shows the event's terms and conditions as HTML text, read from the first event record in the
 * local Realm store, and closes on the back button. initialiseView must run first, because it
 * loads that record and binds the text view that onCreate then fills.
 */
package com.ixsadex.profile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;

import io.realm.Realm;
import io.realm.RealmResults;

public class TermsAndConditions extends AppCompatActivity implements View.OnClickListener
{
    private TextView termsAndConditionsText;
    private LinearLayout backBtn;
    private MessageDB messageDB;
    private RealmResults<MessageDB> messageResults;
    private RealmController realmController;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        initialiseView();

        // Scans every tab for id "12". If several match, the last one wins; if none match, or no
        // event is cached yet, the view keeps its layout text.
        for (int i = 0; messageDB != null && i < messageDB.getTabData().size(); i++)
        {
            if (messageDB.getTabData().get(i).getTabId().equals("12"))
            {
                // Only the first data entry of the matching tab is read, and its HTML markup is
                // rendered as styled text rather than shown as raw tags.
                termsAndConditionsText.setText(Html.fromHtml(messageDB.getTabData().get(i).getData().get(0).getTc()));
            }
        }
    }

    private void initialiseView()
    {
        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(this);
        // Only the first cached event record is used, even when several are stored.
        messageResults = realmController.getAllEventDetails();
        // Before any event record is cached, messageDB stays null.
        if (messageResults.size() > 0)
        {
            messageDB = messageResults.get(0);
        }

        termsAndConditionsText = (TextView) findViewById(R.id.terms_conditions_text);
        backBtn = (LinearLayout) findViewById(R.id.terms_conditions_back_btn);
        backBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        // Only the back button registers this listener, so no other view reaches this method.
        if (v == backBtn)
        {
            finish();
        }
    }

}
