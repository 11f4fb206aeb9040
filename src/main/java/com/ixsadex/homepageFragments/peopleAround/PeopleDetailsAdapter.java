/*
 * Binds the strip of other nearby users on the detail screen: each row shows a photo or, when
 * there is none, coloured initials, plus the trimmed name. Every row's main layout carries a
 * Bundle tag with its position, user id and pass id, and all rows share the click listener given
 * to the constructor, which reads that tag to open the user. The adapter keeps the caller's list,
 * so changes the owner makes to it appear after a notify call.
 */
package com.ixsadex.homepageFragments.peopleAround;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class PeopleDetailsAdapter extends RecyclerView.Adapter<PeopleDetailsAdapter.MyViewHolder> {


    private Context context;
    /**
     * The caller's list itself, assigned as passed; PeopleAroundDetails clears and refills it in
     * place.
     */
    private ArrayList<PeopleAroundData> data;
    private View.OnClickListener onClickListener;


    public PeopleDetailsAdapter(Context context, ArrayList<PeopleAroundData> data, View.OnClickListener onClickListener) {
        this.context = context;
        this.data = data;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_people_around_details,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PeopleAroundData SingleUserDetails = data.get(position);

        // ""+ turns a null photo into "null", which the check below treats as missing, the same as
        // "".
        String profilePic = ""+SingleUserDetails.getPhoto();

        if (profilePic.equals("")||profilePic.equals(null)||profilePic.equals("null")){
            holder.profilePicLayout.setVisibility(View.GONE);
            holder.noProfilePicLayout.setVisibility(View.VISIBLE);
            // The row's circle background must be a GradientDrawable; its colour is picked again
            // on every bind, so a row can change colour when it is rebound.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.randomColorLayout.getBackground();
            gradientDrawable.setColor(Color.parseColor(getRandomColor()));
            StringBuilder builder = new StringBuilder("");
            String s1 = ""+SingleUserDetails.getName() ;
            // Keeps the first letter of each of the first two whitespace-separated words: "Blue
            // Sky Team" gives "BS".
            StringTokenizer tokenizer = new StringTokenizer(s1);
            int i = 0;
            while (tokenizer.hasMoreTokens()){
                String st = tokenizer.nextToken();
                i++;
                if (i==1||i==2){
                    builder.append(st.charAt(0));
                }
            }

            holder.initialOfName.setText(builder);

        }else{
            holder.profilePicLayout.setVisibility(View.VISIBLE);
            holder.noProfilePicLayout.setVisibility(View.GONE);

            // Loads the photo scaled to 200 by 200, with the launcher background shown while
            // loading and on error.
            Picasso.get()
                    .load(""+profilePic.trim())
                    .resize(200,200)
                    .placeholder(R.drawable.ic_launcher_background)
                    .error(R.drawable.ic_launcher_background)
                    .into(holder.rvProfilePic);
        }
        String name = SingleUserDetails.getName();
        // TextUtils.isEmpty covers both a null and an empty name.
        if (!TextUtils.isEmpty(name)){
            holder.rvProfileName.setText(name.trim());
        }

        // PeopleAroundDetails.onClick reads this tag back under the keys "position", "id" and
        // "pass_id"; ""+ turns a null id into "null".
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("id", ""+data.get(position).getUserId());
        bundle.putString("pass_id", ""+data.get(position).getPassId());
        holder.mainLayout.setTag(bundle);
        // Every row gets the same listener, which tells rows apart only by this tag.
        holder.mainLayout.setOnClickListener(onClickListener);

    }

    @Override
    public int getItemCount() {
        // Follows the live size of the shared list, so the count changes as soon as the owner
        // edits it.
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout mainLayout, profilePicLayout;
        TextView rvProfileName,initialOfName;
        CircularImageView rvProfilePic, randomColorLayout;
        FrameLayout noProfilePicLayout;

        /**
         * Looks up each row view once per holder, so a recycled holder is bound without further
         * findViewById calls.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.rv_people_around_detail_main);
            profilePicLayout = itemView.findViewById(R.id.rv_profile_pic_layout);
            noProfilePicLayout = itemView.findViewById(R.id.without_profile_pic_view);
            rvProfileName = itemView.findViewById(R.id.rv_profile_name);
            rvProfilePic = itemView.findViewById(R.id.rv_profile_pic);
            randomColorLayout = itemView.findViewById(R.id.random_color_layout);
            initialOfName = itemView.findViewById(R.id.name_initial_tv);
        }
    }
    /**
     * nextInt(max - min + 1) + min is nextInt(7), giving an index from 0 to 6 inclusive.
     */
    public String getRandomColor(){
        // The array has to keep exactly seven entries for the index range drawn below to stay in
        // bounds.
        String[] randomColors = {"#2196F3", "#009688", "#FF9800", "#9C27B0",
                "#f44336", "#673AB7", "#00BFA5"};
        Random random = new Random();
        int min = 0, max = 6;
        int randomnumber = random.nextInt(max -min +1 )+min;
        return randomColors[randomnumber];
    }
}
