/*
 * RecyclerView adapter for the photo list. Each row loads a photo's bytes into an image through
 * Glide. Tapping a row starts NewPagePhotoActivity for result 5000, passing the row's adapter
 * position and the photo's timestamp. updateData swaps in a copy of a new list and redraws all
 * rows. The context must be an Activity, because the click handler casts it.
 */
package com.torlavex.dreamdiary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapterPhoto extends RecyclerView.Adapter<CustomAdapterPhoto.ViewHolder> {

    ArrayList<Photo> photoArrayList = new ArrayList<>();
    LayoutInflater layoutInflater;
    Context context;

    public CustomAdapterPhoto(ArrayList<Photo> photoArrayList, Context context) {
        this.photoArrayList = photoArrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        layoutInflater = LayoutInflater.from(context);
        View listLayout = layoutInflater.inflate(R.layout.photo_row_list, parent, false);
        return new ViewHolder(listLayout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final byte[] photo = photoArrayList.get(position).getPhoto();
        final String timestamp = photoArrayList.get(position).getTimestamp();

        Glide.with(context).load(photo).into(holder.photo_img);

        holder.photo_ll.setTag(holder);
        holder.photo_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ViewHolder clickedHolder = (ViewHolder) v.getTag();
                // getAdapterPosition is read at click time, so it reflects moves since binding. It
                // is RecyclerView.NO_POSITION (-1) if the row is being removed.
                int pos = clickedHolder.getAdapterPosition();

                Intent intent = new Intent(context.getApplicationContext(), NewPagePhotoActivity.class);
                // Unlike CustomAdapter, "position" here is the list index as a string, e.g. "0"
                // for the first photo, not a stored id.
                intent.putExtra("position",String.valueOf(pos));//Put your id to your next Intent
                intent.putExtra("timestamp", timestamp);
                ((Activity)context).startActivityForResult(intent, 5000);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoArrayList.size();
    }

    public void updateData(Context context, List<Photo> viewModels) {
        // The list is copied, so the caller's later edits to the list it passed in do not affect
        // this adapter.
        photoArrayList = new ArrayList<>(viewModels);
        this.context = context;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout photo_ll;
        ImageView photo_img;
        public ViewHolder(View itemView) {
            super(itemView);
            photo_ll = itemView.findViewById(R.id.photo_ll);
            photo_img = itemView.findViewById(R.id.photo_img);
        }
    }
}
