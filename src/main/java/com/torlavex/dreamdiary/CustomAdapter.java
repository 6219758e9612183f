/*
 * RecyclerView adapter for the diary list. Each row shows a post's title, its date split into day,
 * month name, year and weekday, a colour strip and a photo loaded by Glide. Two theme settings are
 * re-read on every bind: "alpha" makes the card 0.8 opaque, and language 9 flips the card to
 * right-to-left. Tapping a row starts PageActivity for result 1002, passing the post's id and its
 * display fields as extras, then calls MainActivity.showAd(). updateData swaps in a copy of a new
 * list and redraws every row.
 */
package com.torlavex.dreamdiary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

    ArrayList<Post> postArrayList = new ArrayList<>();
    LayoutInflater layoutInflater;
    Context context;

    /**
     * Keeps a reference to the caller's list rather than a copy, so the caller's later edits show
     * up after a notify call. The context must be an Activity, because the click handler casts it
     * to start the page.
     */
    public CustomAdapter(ArrayList<Post> postArrayList, Context context) {
        this.postArrayList = postArrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is rebuilt from the stored context on every call rather than once.
        layoutInflater = LayoutInflater.from(context);
        View listLayout = layoutInflater.inflate(R.layout.ma_row_list, parent, false);
        return new ViewHolder(listLayout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The timestamp must be a decimal string of epoch milliseconds; Long.parseLong below
        // throws NumberFormatException on anything else, including null.
        final String timestamp = postArrayList.get(position).getTimestamp();
        final String title = postArrayList.get(position).getTitle();
        final String text = postArrayList.get(position).getText();
        final String day_color = postArrayList.get(position).getColor();
        final String title_color = postArrayList.get(position).getTitle_color();
        final String text_color = postArrayList.get(position).getText_color();
        final byte[] photo = postArrayList.get(position).getPhoto();
        final int title_size = postArrayList.get(position).getTitle_size();
        final int text_size = postArrayList.get(position).getText_size();
        final int title_font = postArrayList.get(position).getTitle_font();
        final int text_font = postArrayList.get(position).getText_font();
        final int title_style = postArrayList.get(position).getTitle_style();
        final int text_style = postArrayList.get(position).getText_style();
        final int post_id = postArrayList.get(position).getId();

        //theme
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // Missing settings default to alpha on and language 0.
        boolean alpha = sharedPreferences.getBoolean("alpha", true);
        int language = sharedPreferences.getInt("language", 0);
        if(alpha){
            holder.ma_row_list_cv.setAlpha(0.8f);
        }else{
            holder.ma_row_list_cv.setAlpha(1f);
        }
        // Index 9 is the one that ErrorLockActivity.loadLocale maps to "ar", the only
        // right-to-left choice.
        if(language == 9){
            holder.ma_row_list_cv.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            holder.ma_row_list_cv.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Each part is formatted in the device's default locale and time zone. For example, a post
        // saved late in the evening can show the next day's weekday on a device set to a later
        // zone.
        Long timeMillis = Long.parseLong(timestamp);
        String day = new SimpleDateFormat("dd", Locale.getDefault()).format(new Date(timeMillis));
        String month = new SimpleDateFormat("MMMM", Locale.getDefault()).format(new Date(timeMillis));
        String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date(timeMillis));
        String weekDay = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(timeMillis));

            holder.ma_row_list_txt_title.setText(title);
            holder.ma_row_list_txt_day.setText(day);
            holder.ma_row_list_txt_month.setText(month);
            holder.ma_row_list_txt_year.setText(year);
            holder.ma_row_list_txt_week_day.setText(weekDay);
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on an unparseable colour string.
            holder.ma_row_list_day_color.setBackgroundColor(Color.parseColor(day_color));
            Glide.with(context).load(photo).into(holder.ma_row_list_img);

        // The holder is stored as the view's tag so the shared listener can recover its row.
        holder.ma_row_list_ll.setTag(holder);
        holder.ma_row_list_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ViewHolder clickedHolder = (ViewHolder) v.getTag();
                int pos = clickedHolder.getAdapterPosition();
                Intent intent = new Intent(context.getApplicationContext(), PageActivity.class);
                // The "position" extra carries the post's database id as a string, not the row's
                // place in the list.
                intent.putExtra("position",String.valueOf(post_id));//Put your id to your next Intent
                intent.putExtra("timestamp", timestamp);
                intent.putExtra("day_color", day_color);
                intent.putExtra("title_color", title_color);
                intent.putExtra("text_color", text_color);
                intent.putExtra("title_size", title_size);
                intent.putExtra("text_size", text_size);
                intent.putExtra("title_font", title_font);
                intent.putExtra("text_font", text_font);
                intent.putExtra("title_style", title_style);
                intent.putExtra("text_style", text_style);
                intent.putExtra("title", title);
                intent.putExtra("text", text);
                ((Activity)context).startActivityForResult(intent, 1002);
                // The ad is requested right after the page activity is launched, on every row tap.
                MainActivity.showAd();
            }
        });
    }

    @Override
    public int getItemCount() {
        return postArrayList.size();
    }

    public void updateData(Context context, List<Post> viewModels) {
        // Copying the list detaches the adapter from the caller's list, so the caller's later
        // changes do not leak into the display without another update.
        postArrayList = new ArrayList<>(viewModels);
        this.context = context;
        // notifyDataSetChanged rebinds every visible row, which is why the theme settings are
        // re-read in onBindViewHolder.
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's child views once per inflated layout, so binding a recycled row does no
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CardView ma_row_list_cv;
        LinearLayout ma_row_list_ll;
        View ma_row_list_day_color;
        TextView ma_row_list_txt_day;
        TextView ma_row_list_txt_month;
        TextView ma_row_list_txt_year;
        TextView ma_row_list_txt_week_day;
        TextView ma_row_list_txt_title;
        ImageView ma_row_list_img;
        public ViewHolder(View itemView) {
            super(itemView);
            ma_row_list_cv = itemView.findViewById(R.id.ma_row_list_cv);
            ma_row_list_ll = itemView.findViewById(R.id.ma_row_list_ll);
            ma_row_list_day_color = itemView.findViewById(R.id.ma_row_list_day_color);
            ma_row_list_txt_day = itemView.findViewById(R.id.ma_row_list_txt_day);
            ma_row_list_txt_month = itemView.findViewById(R.id.ma_row_list_txt_month);
            ma_row_list_txt_year = itemView.findViewById(R.id.ma_row_list_txt_year);
            ma_row_list_txt_week_day = itemView.findViewById(R.id.ma_row_list_txt_week_day);
            ma_row_list_txt_title = itemView.findViewById(R.id.ma_row_list_txt_title);
            ma_row_list_img = itemView.findViewById(R.id.ma_row_list_img);
        }
    }
}
