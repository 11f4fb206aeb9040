/*
 * Lists the user's collected business cards fetched from the server, with search plus delete,
 * save-to-contacts, dial and profile actions on each card. getCardsApi runs on create, on either
 * pull-to-refresh, and after each delete reply. It switches between a loader, an empty layout and
 * the list, and refills the shared cards list that MyAdapter displays. tempList keeps the full
 * fetched set, so each search keystroke restarts filtering from all cards. Save and call first
 * check a runtime permission and request it when it is missing, so the user has to tap again after
 * granting it.
 */
package com.ixsadex.profile.businessCard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.profile.meetings.ProfileViewFragment;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardCollection extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set by a row's delete button and read when the delete dialog is confirmed. It therefore
     * holds the card of the last row whose delete was tapped.
     */
    String global_cardId;
    RecyclerView recyclerView;
    MyAdapter adapter;
    LinearLayout card_backbutton, moreOptions;
    Realm realm;
    Cursor cursor;
    PrefManager mprefManager;
    Bitmap tempImage = null;
    LinearLayout cardList, card_loader, cardEmpty;
    SwipeRefreshLayout mSwipeRefreshLayout1, mSwipeRefreshLayout2;
    /**
     * Cards the adapter shows. The search watcher replaces this with a new list, and because the
     * adapter reads the field on every call, it follows the swap.
     */
    ArrayList<CardCollectionData> cards;
    /**
     * Full set from the last successful fetch. Keeping it means a search never narrows an already
     * filtered list.
     */
    ArrayList<CardCollectionData> tempList;
    /**
     * The contacts and call permission requests both use this code, so both answers arrive in the
     * same case of onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE_CONTACT = 1;
    LinearLayout filterlens, filterclose, filterLayout;
    EditText cardSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_collection);
        initialise();
        card_backbutton.setOnClickListener(this);

        filterlens.setOnClickListener(this);
        filterclose.setOnClickListener(this);

        moreOptions.setOnClickListener(this);

        // First load; the loader layout stays visible until the request answers.
        getCardsApi();

        mSwipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCardsApi();
                // The swipe spinner stops at once, and progress is shown instead by the loader
                // layout that getCardsApi makes visible.
                mSwipeRefreshLayout2.setRefreshing(false);
            }
        });

        // The second refresh layout reloads in exactly the same way as the first.
        mSwipeRefreshLayout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCardsApi();
                mSwipeRefreshLayout1.setRefreshing(false);
            }
        });

        cardSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Starting each keystroke from the full set lets deleted letters widen the results
                // again. For example, going from "ab" back to "a" matches "a" against all cards.
                cards = new ArrayList<>(tempList);
                filterCards(s + "");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Keeps the cards whose company, first name or designation contains the term, ignoring case
     * and surrounding spaces. An empty term matches every card, and "sal" keeps a card with
     * designation "Sales Lead". The watcher has just reset cards to the full set, so copying it
     * into tempList keeps tempList complete.
     */
    public void filterCards(String searchTerm) {
        Log.d("SEARCHTERM:", "" + searchTerm);
        tempList = new ArrayList<>(cards);
        cards.clear();
        for (int i = 0; i < tempList.size(); i++) {
            CardCollectionData temp = tempList.get(i);
            searchTerm = searchTerm.toLowerCase();
            if (temp.getCompany().toLowerCase().trim()
                    .contains(searchTerm) ||
                    temp.getFirstName().toLowerCase().trim().contains(searchTerm)
                    || temp.getDesignation().toLowerCase().trim().contains(searchTerm)) {
                cards.add(temp);
            }

        }

        // cards was changed in place, so the adapter must be told to redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by identity, covering the back, search-open, search-close and
        // more-options buttons.
        if (view == card_backbutton) {
            finish();
        } else if (view == filterlens) {
            filterLayout.setVisibility(View.VISIBLE);
            // Half opacity on the lens shows that the search bar is open.
            filterlens.setAlpha(.5f);
        } else if (view == filterclose) {
            filterLayout.setVisibility(View.GONE);
            filterlens.setAlpha(1f);
            // Clearing the text fires the watcher with an empty term, which shows the whole list
            // again.
            cardSearch.setText("");
        } else if (view == moreOptions) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this);
            builder.setTitle("More");
            // The only option, at index 0, opens the sent-cards screen.
            builder.setItems(new String[]{"Sent Cards"}, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (which == 0) {
                        Intent intent = new Intent(CardCollection.this, SendCard.class);
                        startActivity(intent);
                    }

                }
            });

            builder.show();
        }
    }

    /**
     * Builds the confirmation dialog without showing it. Confirming sends the delete for
     * global_cardId, and cancelling only closes the dialog.
     */
    private AlertDialog AskOption() {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)
                //set message, title, and icon
                .setTitle("Delete")
                .setMessage("Do you want to Delete Business card?")
                .setIcon(R.drawable.delete)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        getRemoveCardApi(global_cardId);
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

    /**
     * Requests the permission; the answer comes to onRequestPermissionsResult. After an earlier
     * denial, when Android expects a rationale, a toast first says why it is asked for again.
     */
    public static void requestPermission(String strPermission, int perCode, Context _c, Activity _a) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(_a, strPermission)) {
            Toast.makeText(_c, "This permission is needed to save or call the card's contact.", Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(_a, new String[]{strPermission}, perCode);
    }


    /**
     * Returns true only when the permission is already granted.
     */
    public static boolean checkPermission(String strPermission, Context _c, Activity _a) {
        int result = ContextCompat.checkSelfPermission(_c, strPermission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the system contact editor, prefilled with the card's details through an insert intent.
     * The user completes the save there.
     */
    public void addtoPhoneContact(String fname, String phone, String email, String company, String desig) {
        Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
        contactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);

        contactIntent
                .putExtra(ContactsContract.Intents.Insert.NAME, fname)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, company)
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, desig);

        startActivity(contactIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_CONTACT:
                // An empty results array, which Android gives when the request is cancelled,
                // counts as denied. Granting only tells the user to try again, because the action
                // that asked is not repeated.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission Granted. Try Now!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }

    }

    public void call_number(String mob) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The stored country code goes directly before the number, so code "44" and number "1234"
        // give "tel:441234". An unset code adds nothing.
        intent.setData(Uri.parse("tel:" + mprefManager.getString(PrefConstants.COUNTRY_CODE, "") + mob));
        // Without CALL_PHONE granted, the method returns before the dialer opens.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    public void initialise() {
        mprefManager = new PrefManager(this);
        RealmController realmController = RealmController.with(CardCollection.this);
        realm = realmController.getRealm();
        moreOptions = (LinearLayout) findViewById(R.id.card_collection_filter_more_options);
        filterclose = (LinearLayout) findViewById(R.id.cardcollection_searchclose);
        filterlens = (LinearLayout) findViewById(R.id.card_collection_filter_lens);
        filterLayout = (LinearLayout) findViewById(R.id.card_collection_filterlayout);
        // tempList and cards start empty, so a search typed before the first fetch shows no cards.
        tempList = new ArrayList<>();
        cardSearch = (EditText) findViewById(R.id.cardcollection_search);
        cardList = (LinearLayout) findViewById(R.id.card_layout_cardlist);
        card_loader = (LinearLayout) findViewById(R.id.card_collection_loader);
        cardEmpty = (LinearLayout) findViewById(R.id.card_layout_empty);
        mSwipeRefreshLayout1 = (SwipeRefreshLayout) findViewById(R.id.card_swipeRefreshLayout1);
        mSwipeRefreshLayout2 = (SwipeRefreshLayout) findViewById(R.id.card_swipeRefreshLayout2);
        card_backbutton = (LinearLayout) findViewById(R.id.card_backbutton);
        cards = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.card_recyclerview);
        adapter = new MyAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void getCardsApi() {
        // Only the loader is visible while the request runs, and the callbacks below choose
        // between the list and the empty layout.
        card_loader.setVisibility(View.VISIBLE);
        cardEmpty.setVisibility(View.GONE);
        cardList.setVisibility(View.GONE);
        RetrofitApiServices apiService = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        Call<GetCardCollection> call = apiService.
                getCards("YOUR_API_KEY", mprefManager.getString(PrefConstants.USERID, ""));
        call.enqueue(new Callback<GetCardCollection>() {

            @Override
            public void onResponse(Call<GetCardCollection> call, Response<GetCardCollection> response) {
                // An unsuccessful HTTP reply, a missing body or a status other than "1" all show
                // the empty layout.
                if (!response.isSuccessful() || response.body() == null
                        || !response.body().getStatus().equals("1")) {
                    card_loader.setVisibility(View.GONE);
                    cardEmpty.setVisibility(View.VISIBLE);
                    cardList.setVisibility(View.GONE);
                } else {
                    ArrayList<CardCollectionData> temp = (ArrayList<CardCollectionData>) response.body()
                            .getData();
                    cards.clear();
                    // cards is refilled in place, so the adapter keeps reading the same list
                    // object.
                    cards.addAll(response.body().getData());
                    for (int i = 0; i < temp.size(); i++) {
                        // Each card also passes through addCard, which opens and commits its own
                        // Realm transaction. Retrofit delivers this callback on the main thread.
                        addCard(temp.get(i).getCardId(), temp.get(i).getFirstName(),
                                temp.get(i).getLastName(), temp.get(i).getCompany(),
                                temp.get(i).getDesignation(),
                                temp.get(i).getEmail(), temp.get(i).getPhone(), temp.get(i).getPhoto());
                    }
                    adapter.notifyDataSetChanged();
                    card_loader.setVisibility(View.GONE);
                    cardEmpty.setVisibility(View.GONE);
                    cardList.setVisibility(View.VISIBLE);
                    // Snapshot of the full list for later searches.
                    tempList = new ArrayList<>(cards);
                }
            }

            @Override
            public void onFailure(Call<GetCardCollection> call, Throwable t) {
                // A network error shows the same empty layout as an unsuccessful reply.
                card_loader.setVisibility(View.GONE);
                cardEmpty.setVisibility(View.VISIBLE);
                cardList.setVisibility(View.GONE);
            }
        });
    }


    private void getRemoveCardApi(String cardId) {

        RetrofitApiServices apiService = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        Call<GetRemoveCard> call = apiService.getRemoveCards("YOUR_API_KEY",
                mprefManager.getString(PrefConstants.USERID, ""),
                cardId);
        call.enqueue(new Callback<GetRemoveCard>() {

            @Override
            public void onResponse(Call<GetRemoveCard> call, Response<GetRemoveCard> response) {
                // The list reloads on any server answer, whatever its status, so the screen shows
                // the server's current set.
                getCardsApi();
            }

            @Override
            public void onFailure(Call<GetRemoveCard> call, Throwable t) {

            }
        });
    }


    /**
     * Sets every field of a new CardCollectionData between beginTransaction and commitTransaction
     * on the activity's Realm. Each call is its own transaction.
     */
    public void addCard(String cardId, String firstName, String lastName, String company,
                        String designation, String email, String mobile, String photo) {
        realm.beginTransaction();
        CardCollectionData cardCollectionData = new CardCollectionData();
        cardCollectionData.setCardId(cardId);
        cardCollectionData.setPhone(mobile);
        cardCollectionData.setEmail(email);
        cardCollectionData.setDesignation(designation);
        cardCollectionData.setFirstName(firstName);
        cardCollectionData.setLastName(lastName);
        cardCollectionData.setPhoto(photo);
        cardCollectionData.setCompany(company);
        realm.commitTransaction();
    }


    /**
     * Renders cards by position. Each row's buttons capture that row's values in final locals, so
     * a later click acts on the card that was bound at the time.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        public MyAdapter() {

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView card_name, card_desig, card_company, card_mob, card_email;
            LinearLayout save_card, delete_card, call_card;
            CircularImageView propic;
            public ViewHolder(View itemView) {
                super(itemView);
                card_name = (TextView) itemView.findViewById(R.id.card_name);
                card_desig = (TextView) itemView.findViewById(R.id.card_desig);
                card_company = (TextView) itemView.findViewById(R.id.card_company);
                card_mob = (TextView) itemView.findViewById(R.id.card_mobile);
                card_email = (TextView) itemView.findViewById(R.id.card_email);
                save_card = (LinearLayout) itemView.findViewById(R.id.card_save);
                call_card = (LinearLayout) itemView.findViewById(R.id.call_layout);
                delete_card = (LinearLayout) itemView.findViewById(R.id.delete_layout);
                propic=(CircularImageView)itemView.findViewById(R.id.card_collection_propic);
            }


        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup mparent, final int viewType) {
            // The row is inflated without being attached, because the RecyclerView adds it to the
            // parent itself.
            View itemView = getLayoutInflater().inflate(R.layout.card_collection_row, mparent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The list, which may be filtered, is read by position at bind time.
            CardCollectionData mData = cards.get(position);
            final String name = mData.getFirstName();
            final String cardId = mData.getCardId();
            final String desig = mData.getDesignation();
            final String company = mData.getCompany();
            final String mob = mData.getPhone();
            final String email = mData.getEmail();
            final String photo = mData.getPhoto();
            holder.card_name.setText(name);
            holder.card_desig.setText(desig);
            holder.card_company.setText(company);
            holder.card_mob.setText(mob);
            holder.card_email.setText(email);
            // A non-empty photo URL is trimmed and loaded at 100 by 100 pixels, showing the
            // default avatar while loading or on error. Otherwise the default avatar itself is
            // loaded at the same size.
            if(photo != null && !photo.equals("")){
                Picasso.get().load(photo.trim())
                        .resize(100,100)
                        .placeholder(R.drawable.user_profile)
                        .error(R.drawable.user_profile)
                        .into(holder.propic);
            }
            else{
                Picasso.get().load(R.drawable.user_profile)
                        .resize(100,100)
                        .placeholder(R.drawable.user_profile)
                        .error(R.drawable.user_profile)
                        .into(holder.propic);
            }

            holder.propic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileViewFragment pvf =  new ProfileViewFragment();
                    pvf.setCancelable(true);
                    Bundle bundle = new Bundle();
                    // The card id is passed under the key "userid" to the profile dialog.
                    bundle.putString("userid",cardId);
                    pvf.setArguments(bundle);
                    pvf.show(getSupportFragmentManager(),"f");
                }
            });
            holder.save_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving needs WRITE_CONTACTS. Without it, the permission is requested and
                    // nothing is saved on this tap.
                    boolean result = checkPermission(Manifest.permission.WRITE_CONTACTS,
                            getApplicationContext(), CardCollection.this);
                    if(result) {
                        addtoPhoneContact(name, mob, email, company, desig);
                    }else{
                        requestPermission(Manifest.permission.WRITE_CONTACTS,
                                PERMISSION_REQUEST_CODE_CONTACT, getApplicationContext(), CardCollection.this);
                    }
                }
            });

            holder.delete_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the dialog opens, because its confirm handler reads the field
                    // rather than this local.
                    global_cardId = cardId;
                    AskOption().show();
                }
            });

            holder.call_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calling needs CALL_PHONE. When it is missing, it is requested under the same
                    // code as the contacts permission.
                    boolean result = checkPermission(Manifest.permission.CALL_PHONE,
                            getApplicationContext(), CardCollection.this);
                    if(result) {
                        call_number(mob);
                    }else{
                        requestPermission(Manifest.permission.CALL_PHONE,
                                PERMISSION_REQUEST_CODE_CONTACT, getApplicationContext(), CardCollection.this);
                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            // Counts the current list, which is filtered while a search is active.
            return cards.size();
        }
    }
}
