/*
 * Binds each PeopleAroundData to a row showing the name, the company when present, and either a
 * Picasso-loaded photo or the name's initials on a randomly coloured circle. The list is held by
 * reference, so changes the fragment makes to it appear after a notify. Each row's top layout gets
 * a Bundle tag with position, id and pass_id, plus the shared click listener that reads that tag.
 */
package com.ixsadex.homepageFragments.peopleAround;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.networks.entities.peopleAround.PeopleAroundData;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;

public class PeopleAroundAdapter extends RecyclerView.Adapter<PeopleAroundAdapter.MyViewHolder> {

    /**
     * The same list object the caller passed in; add and clearAll change it in place, while
     * updateList swaps in another list.
     */
    ArrayList<PeopleAroundData> aroundData;
    Context context;
    View.OnClickListener clickListener;

    public PeopleAroundAdapter(Context context, ArrayList<PeopleAroundData> aroundData, View.OnClickListener clickListener) {
        this.context = context;
        this.aroundData = aroundData;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.rv_people_around, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {

        final PeopleAroundData peoples = this.aroundData.get(i);

        // Clears leftovers from the recycled row before binding the new item.
        viewHolder.proPic.setImageResource(0);
        viewHolder.nameTv.setText(null);
        viewHolder.companyTv.setText(null);

        viewHolder.nameTv.setText("" + peoples.getName().trim());

        // The company line is hidden when it is empty or holds the text "null".
        if (peoples.getCompany().equals("") || peoples.getCompany().equals(null) || peoples.getCompany().equals("null")) {

            viewHolder.companyTv.setVisibility(View.GONE);

        }else{

            viewHolder.companyTv.setVisibility(View.VISIBLE);
            viewHolder.companyTv.setText("" + peoples.getCompany());

        }


        // Concatenating with "" turns a null photo into "null", so null, empty and "null" all take
        // the initials branch.
        String profileURL = "" + peoples.getPhoto();

        if (profileURL.equals("") || profileURL.equals(null) || profileURL.equals("null")) {

            viewHolder.profilePicLayout.setVisibility(View.GONE);
            viewHolder.initialLayout.setVisibility(View.VISIBLE);

            // The background is cast to GradientDrawable, and its colour is picked again at each
            // bind.
            GradientDrawable shape =  (GradientDrawable) viewHolder.initialBackground.getBackground();
            shape.setColor(Color.parseColor(getRandomColor()));

            // initials from the first letters of the first two words of the name
            StringBuilder builder = new StringBuilder("");
            // Tokens split on whitespace. Example: "Mary Ann Smith" gives "MA", and a single word
            // "Lee" gives "L".
            StringTokenizer tokenizer = new StringTokenizer("" + peoples.getName());
            int wordCount = 0;
            while (tokenizer.hasMoreTokens()) {
                String word = tokenizer.nextToken();
                wordCount++;
                if (wordCount == 1 || wordCount == 2) {
                    builder.append(word.charAt(0));
                }
            }

            viewHolder.initialTv.setText(builder);

        }else{

            viewHolder.profilePicLayout.setVisibility(View.VISIBLE);
            viewHolder.initialLayout.setVisibility(View.GONE);

            // Photos are scaled to 200 by 200, with the same drawable shown while loading and on
            // error.
            Picasso.get().
                    load(profileURL.trim()).
                    resize(200,200).
                    placeholder(R.drawable.ic_launcher_background).
                    error(R.drawable.ic_launcher_background).into(viewHolder.proPic);

        }


        // Position is the index at bind time; the fragment's onClick reads these three keys back.
        Bundle mBundle = new Bundle();
        mBundle.putInt("position", i);
        mBundle.putString("id", peoples.getUserId());
        mBundle.putString("pass_id", peoples.getPassId());

        viewHolder.topLayout.setTag(mBundle);

        viewHolder.topLayout.setOnClickListener(clickListener);


    }

    @Override
    public int getItemCount() {
        return aroundData.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout topLayout,profilePicLayout;
        FrameLayout initialLayout;
        CircularImageView proPic,initialBackground;
        TextView nameTv,companyTv,initialTv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            profilePicLayout = itemView.findViewById(R.id.profile_pic_layout);
            initialLayout = itemView.findViewById(R.id.name_initial_layout);

            topLayout   = itemView.findViewById(R.id.people_around_top);
            proPic = itemView.findViewById(R.id.rv_people_around_pro_pic);
            nameTv = itemView.findViewById(R.id.rv_name);
            companyTv = itemView.findViewById(R.id.rv_company);
            initialTv = itemView.findViewById(R.id.name_initial_tv);
            initialBackground = itemView.findViewById(R.id.name_initial_background);

        }
    }

    public void updateList(ArrayList<PeopleAroundData> peopleAroundAdapterList) {
        this.aroundData = peopleAroundAdapterList;
        notifyDataSetChanged();
    }

    /**
     * Picks one of seven colours at random on each call, so a rebound row may change colour.
     */
    public String getRandomColor() {

        String[] colors = {
                "#2196F3","#009688","#FF9800",
                "#9C27B0","#f44336","#673AB7","#00BFA5"};

        return colors[new Random().nextInt(colors.length)];
    }

    /**
     * Appends to the held list, which is the fragment's data unless updateList replaced it.
     */
    public void add(ArrayList<PeopleAroundData> aroundData) {
        this.aroundData.addAll(aroundData);
        notifyDataSetChanged();
    }

    public void clearAll() {
        aroundData.clear();
        notifyDataSetChanged();
    }

}
