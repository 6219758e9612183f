/*
 * Shows one diary entry. onCreate applies the saved language and background theme, fills the date,
 * title and body from intent extras, and lists the photos stored under the entry's timestamp in a
 * horizontal RecyclerView. The styling state (colors, fonts, sizes, styles) lives in fields that
 * start from the intent and are replaced by the edit screen's result in onActivityResult, after
 * which updateViews applies them again. loadLocale must run before setContentView, and loadData
 * before updateViews, because updateViews reads bg_color. The edit button sends the current values
 * to PageEditActivity, delete asks for confirmation and then removes seciliPost, and share sends
 * the text, plus the first photo when one exists, through a system chooser.
 */
package com.torlavex.dreamdiary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This class displays the selected post.
 */

public class PageActivity extends AppCompatActivity {

    /**
     * Keys into the "sharedPrefs" preferences file. loadBackground, loadData and loadLocale all
     * read from that same file through these names, so changing a key here changes which stored
     * setting each of them reads.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String LANGUAGE = "language";
    public static final String BG_COLOR = "bg_color";
    public static final String THEME_NEW = "theme_new";


    /**
     * Field initializers run while the activity object is being constructed, before onCreate. So
     * context is this activity itself, and the database helpers and the adapter declared below
     * receive that same reference when they are created.
     */
    Context context = this;

    // Request code constants
    final int REQUEST_CODE_PHOTO = 5000;
    /**
     * Request code sent with the edit intent. onActivityResult compares requestCode against it to
     * know that the result came from PageEditActivity.
     */
    int REQUEST_CODE_PAGE_EDIT = 4000;

    // Database helpers
    SqliteHelperMA db_post = new SqliteHelperMA(context);
    /**
     * The photo helper is always queried with day_timestamp.toString(), so the entry's timestamp,
     * not postId, is the key that links photos to this page.
     */
    SqliteHelperPhoto db_photo = new SqliteHelperPhoto(context);

    // Data holders
    Post seciliPost;
    /**
     * list_photo is reloaded from the photo database in onCreate, again when share is clicked, and
     * after every return from the edit screen. It therefore reflects the stored photos as they
     * were at the last of those points.
     */
    List<Post> list_post;
    List<Photo> list_photo;

    // UI elements
    TextView pa_txt_day, pa_txt_month, pa_txt_year;
    ImageButton pa_btn_back, pa_btn_edit, pa_btn_delete;
    ImageView pa_background_top, pa_background_bottom;

    EditText pa_et_description;
    LinedEditText pa_let_text;
    RecyclerView pa_rv;
    /**
     * photos is the list the adapter is constructed with. onCreate fills it after setAdapter,
     * copying each stored photo's id, timestamp and bytes from list_photo.
     */
    ArrayList<Photo> photos = new ArrayList<>();
    CustomAdapterPhoto adapter = new CustomAdapterPhoto(photos, context);
    Button pa_btn_social_share;

    /**
     * day_timestamp is a millisecond epoch value parsed from the "timestamp" extra. It drives the
     * day, month and year labels and every photo lookup.
     */
    Long day_timestamp;
    /**
     * title and text mirror the two text fields and are what the edit button forwards. For that
     * reason onActivityResult assigns them together with the fields.
     */
    String title, text;

    ConstraintLayout pa_cl_description;
    ConstraintLayout pa_cl_text;
    ConstraintLayout pa_cl_social;
    ConstraintLayout pa_cl_bottom;
    ConstraintLayout pa_background;

    /**
     * theme_new selects the page background in loadBackground. language and bg_color are filled by
     * loadData, and bg_color (0 white, 1 pink, 2 blue) tints the title and body containers.
     */
    int theme_new;
    int language;
    int bg_color;

    // Ad-related
    private InterstitialAd interstitialAd;

    // Preferences and styles
    String defaultColorDay = "#FFBB33";
    /**
     * These styling values are overwritten from the intent in onCreate before updateViews first
     * runs, and again from the edit result in onActivityResult.
     */
    String defaultColorTitle = "#996d40";
    String defaultColorText = "#3764fe";
    /**
     * Font codes 1 to 9 and style codes 1 to 4 are mapped to text appearance styles in
     * updateViews. Any other font code falls back to the normal family, and any other style code
     * falls back to that family's default style.
     */
    int defaultTitleFont = 2;
    int defaultTextFont = 2;
    int defaultTitleSize = 18;
    int defaultTextSize = 18;
    int defaultTitleStyle = 1;
    int defaultTextStyle = 1;

    /**
     * postId comes from the "position" extra and is the id passed to postOku to load seciliPost,
     * the post the delete dialog removes. It is sent onward to the edit screen under the key
     * "postId".
     */
    int postId;

    /**
     * onCreate runs in a set order. The locale is set before the layout is inflated so resources
     * resolve in the chosen language. Views are bound before loadBackground uses them. The intent
     * values are read before updateViews styles the text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setLocale also calls Locale.setDefault, so the SimpleDateFormat calls below, which use
        // Locale.getDefault(), produce the month name in the chosen language. For example, a
        // stored language of 3 selects "tr" and a Turkish month name.
        loadLocale();
        setContentView(R.layout.activity_page);


        // Initialization of UI elements
        pa_background = findViewById(R.id.pa_background);
        // Every view used later, including the containers that updateViews and onActivityResult
        // tint, is bound here. Nothing may touch them before this block.
        pa_background_top = findViewById(R.id.pa_background_top);
        pa_background_bottom = findViewById(R.id.pa_background_bottom);
        pa_txt_day = findViewById(R.id.pa_txt_day);
        pa_txt_month = findViewById(R.id.pa_txt_month);
        pa_txt_year = findViewById(R.id.pa_txt_year);
        pa_btn_back = findViewById(R.id.pa_btn_back);
        pa_btn_edit = findViewById(R.id.pa_btn_edit);
        pa_btn_delete = findViewById(R.id.pa_btn_delete);
        pa_et_description = findViewById(R.id.pa_et_description);
        pa_let_text = findViewById(R.id.pa_let_text);
        pa_rv = findViewById(R.id.pa_rv);
        pa_btn_social_share = findViewById(R.id.pa_btn_social_share);

        pa_cl_description = findViewById(R.id.pa_cl_description);
        pa_cl_text = findViewById(R.id.pa_cl_text);
        pa_cl_social = findViewById(R.id.pa_cl_social);
        pa_cl_bottom = findViewById(R.id.pa_cl_bottom);


        // Load background and data
        loadBackground();
        // loadData fills bg_color here, and updateViews reads it further down. If this call came
        // after updateViews, the containers would be tinted from bg_color's initial 0, which is
        // white.
        loadData();


        // Receiving data from the previous Activity through Intent
        Intent intent = getIntent();
        // "position" and "timestamp" arrive as strings and are parsed here, so both extras must be
        // present and numeric. Integer.parseInt and Long.parseLong throw NumberFormatException on
        // null or non-numeric text.
        postId =  Integer.parseInt(intent.getStringExtra("position"));
        day_timestamp = Long.parseLong(intent.getStringExtra("timestamp"));
        title = intent.getStringExtra("title");
        text = intent.getStringExtra("text");
        // Each color extra replaces its default outright, with no fallback. The title and text
        // colors must be strings that Color.parseColor accepts, such as "#3764fe", because
        // updateViews parses them.
        defaultColorDay = intent.getStringExtra("day_color");
        defaultColorTitle = intent.getStringExtra("title_color");
        defaultColorText = intent.getStringExtra("text_color");
        // getIntExtra returns its second argument when a key is absent. A missing size therefore
        // gives 18 and a missing font or style gives 1, not the field's initial value of 2.
        defaultTitleSize = intent.getIntExtra("title_size",18);
        defaultTextSize = intent.getIntExtra("text_size",18);
        defaultTitleFont = intent.getIntExtra("title_font",1);
        defaultTextFont = intent.getIntExtra("text_font",1);
        defaultTitleStyle = intent.getIntExtra("title_style",1);
        defaultTextStyle = intent.getIntExtra("text_style",1);




        // Convert timestamp to date components
        String dayName, monthName, yearName;
        // Three separate formats split the same instant into a zero-padded day ("dd" turns the
        // fifth into "05"), the full month name ("MMMM") and a four-digit year ("yyyy").
        SimpleDateFormat sdfDay = new SimpleDateFormat("dd", Locale.getDefault());
        dayName = sdfDay.format(new Date(day_timestamp));
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM", Locale.getDefault());
        monthName = sdfMonth.format(new Date(day_timestamp));
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.getDefault());
        yearName = sdfYear.format(new Date(day_timestamp));


        // Set the day, month and year texts
        pa_txt_day.setText(dayName);
        pa_txt_month.setText(monthName);
        pa_txt_year.setText(yearName);

        // Set the title and text
        pa_et_description.setText(title);
        pa_let_text.setText(text);

        // Retrieve data from databases
        db_post.getWritableDatabase();
        list_post = db_post.postlariGetir();

        db_photo.getWritableDatabase();
        // This is the first photo lookup for the page, keyed by the timestamp string. The same
        // call is repeated wherever the strip must be refreshed.
        list_photo = db_photo.photolariGetirTime(day_timestamp.toString());

        // Set up RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // A horizontal LinearLayoutManager makes the photo strip scroll sideways, and
        // scrollToPosition(0) starts it at the first photo.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);

        pa_rv.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells the RecyclerView that its own size does not depend on the
        // adapter's contents, so it can skip a relayout when items change. Up to 20 off-screen
        // item views are kept for reuse without rebinding.
        pa_rv.setHasFixedSize(true);
        pa_rv.setItemViewCacheSize(20);
        pa_rv.setDrawingCacheEnabled(true);
        pa_rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        pa_rv.setAdapter(adapter);

        // Retrieve selected post data
        seciliPost = db_post.postOku(postId);

        // Update UI elements
        updateViews();

        // Initialize InterstitialAd
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Load interstitial ad
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Set ad listener
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // When the interstitial is dismissed the page closes. A new ad request is then
                // issued so the InterstitialAd instance can hold a loaded ad again.
                finish();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Populate photos list
        for (int i = 0; i < list_photo.size(); i++) {
            // Each stored photo is rebuilt as a new Photo from its id, timestamp and bytes and
            // appended to photos. An empty list_photo leaves the strip empty.
            photos.add(new Photo(list_photo.get(i).getId(), list_photo.get(i).getTimestamp(), list_photo.get(i).getPhoto()));
        }


        // Handle click event for ImageButton pa_btn_back
        pa_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes the activity. No result is set, so a caller that started this
                // page for a result receives RESULT_CANCELED.
                finish();
            }
        });

        // Handle click event for ImageButton pa_btn_edit
        pa_btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create an intent to move to PageEditActivity
                Intent intent = new Intent(PageActivity.this, PageEditActivity.class);
                // Pass necessary data to the intent
                intent.putExtra("postId", String.valueOf(postId));
                // The edit screen receives the id and timestamp as strings, plus the current
                // title, text and every styling field, so it opens with what this page shows. Its
                // answer is handled in onActivityResult under REQUEST_CODE_PAGE_EDIT.
                intent.putExtra("timestamp", String.valueOf(day_timestamp));
                intent.putExtra("title", title);
                intent.putExtra("text", text);
                intent.putExtra("defaultColorDay", defaultColorDay);
                intent.putExtra("defaultColorTitle", defaultColorTitle);
                intent.putExtra("defaultColorText", defaultColorText);
                intent.putExtra("defaultTitleFont", defaultTitleFont);
                intent.putExtra("defaultTextFont", defaultTextFont);
                intent.putExtra("defaultTitleSize", defaultTitleSize);
                intent.putExtra("defaultTextSize", defaultTextSize);
                intent.putExtra("defaultTitleStyle", defaultTitleStyle);
                intent.putExtra("defaultTextStyle", defaultTextStyle);
                // Start PageEditActivity with the specified request code
                startActivityForResult(intent, REQUEST_CODE_PAGE_EDIT);
            }
        });

// Handle click event for ImageButton pa_btn_delete
        pa_btn_delete.setOnClickListener(new View.OnClickListener() {
            // Nothing is deleted here; openDialog_ld asks for confirmation first.
            @Override
            public void onClick(View v) {
                // Open a dialog to confirm deletion
                openDialog_ld();
            }
        });

// Handle click event for the button pa_btn_social_share
        pa_btn_social_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get the text from edit texts
                String pa_et_description_string = pa_et_description.getText().toString();
                // Sharing uses whatever the two text views currently display, not the title and
                // text fields.
                String pa_let_text_string = pa_let_text.getText().toString();

                // Retrieve photos data
                list_photo = db_photo.photolariGetirTime(day_timestamp.toString());

                // Check if text fields are empty
                if (TextUtils.isEmpty(pa_et_description_string) || TextUtils.isEmpty(pa_let_text_string)) {
                    // Show a toast message indicating that fields cannot be empty
                    Toast.makeText(context, "Fields cannot be empty!", Toast.LENGTH_SHORT).show();
                } else {
                    // Check if there are photos
                    if (list_photo.size() == 0) {
                        // If no photos, share only the text
                        Intent intent = new Intent();
                        // With no photos, a plain-text ACTION_SEND is built with the title and
                        // body separated by a blank line. For example, "Title" and "Body" become
                        // "Title\n\nBody".
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, pa_et_description_string + "\n\n" + pa_let_text_string);
                        intent.setType("text/plain");
                        startActivity(Intent.createChooser(intent, "Share using"));
                    } else {
                        // If there are photos, share the text and the first photo
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Decode the byte array of the photo into a Bitmap object
                        byte[] photoByteArray = list_photo.get(0).getPhoto();
                        // Only the first photo in the list is shared. Its stored bytes are decoded
                        // back into a Bitmap so they can be written to the media store.
                        Bitmap photoBitmap = BitmapFactory.decodeByteArray(photoByteArray, 0, photoByteArray.length);

                        // Compress the photo
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        photoBitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);

                        // Save the photo to the media store and get its content URI
                        String photoPath = MediaStore.Images.Media.insertImage(getContentResolver(), photoBitmap, "My Diary", null);
                        // insertImage writes the bitmap into the device's image collection under
                        // the title "My Diary" and returns its content URI as a string, or null
                        // when the insert fails. On null, a localized message is shown and nothing
                        // is shared.
                        if (photoPath == null) {
                            Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The parsed content URI is what receiving apps open to read the image
                        // through EXTRA_STREAM.
                        Uri photoUri = Uri.parse(photoPath);

                        // Set the content URI as a stream for the intent
                        intent.putExtra(Intent.EXTRA_STREAM, photoUri);
                        intent.putExtra(Intent.EXTRA_TEXT, pa_et_description_string + "\n\n" + pa_let_text_string);
                        intent.setType("*/*");
                        startActivity(Intent.createChooser(intent, "Share using"));
                    }
                }
            }
        });

    }

    /**
     * This method loads the background theme based on the selected theme preference.
     */
    public void loadBackground() {
        // Retrieve shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);

        // Retrieve the selected theme preference
        theme_new = sharedPreferences.getInt(THEME_NEW, 0);

        // If the theme preference is the default (solid color), set the background accordingly
        if (theme_new == 0) { // solid color
            // Themes 0 and 1 keep the solid colorBackground color and use the top and bottom image
            // views as decoration. Theme 0 shows both views, and theme 1 shows only the top one,
            // with a different drawable.
            pa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            pa_background_top.setVisibility(View.VISIBLE);
            pa_background_bottom.setVisibility(View.VISIBLE);
            pa_background_top.setImageResource(R.drawable.background_top);
            pa_background_bottom.setImageResource(R.drawable.background_bottom);

            // If the theme preference is set to top background image, set the background accordingly
        } else if (theme_new == 1) { // top background image
            pa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            pa_background_top.setVisibility(View.VISIBLE);
            pa_background_bottom.setVisibility(View.GONE);
            pa_background_top.setImageResource(R.drawable.ic_deneme);

            // Other theme preferences for background image
        } else if (theme_new == 2) { // gradient_blue
            // Themes 2 to 15 each set one full-screen drawable as the background and hide both
            // image views. For example, theme 7 shows first_day with nothing drawn on top.
            pa_background.setBackgroundResource(R.drawable.gradient_blue);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 3) { // gradient_pink
            pa_background.setBackgroundResource(R.drawable.gradient_pink);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 4) { // friendly 1
            pa_background.setBackgroundResource(R.drawable.friendly_1);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 5) { // friendly 2
            pa_background.setBackgroundResource(R.drawable.friendly_2);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 6) { // friendly 3
            pa_background.setBackgroundResource(R.drawable.friendly_3);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 7) { // Day 1
            pa_background.setBackgroundResource(R.drawable.first_day);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 8) { // Day 2
            pa_background.setBackgroundResource(R.drawable.second_day);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 9) { // Week 1
            pa_background.setBackgroundResource(R.drawable.first_week);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 10) { // Month 1
            pa_background.setBackgroundResource(R.drawable.first_month_1);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 11) { // Month 2
            pa_background.setBackgroundResource(R.drawable.first_month_2);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 12) { // Month 3
            pa_background.setBackgroundResource(R.drawable.first_month_3);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 13) { // Lucky 1
            pa_background.setBackgroundResource(R.drawable.lucky_1);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 14) { // Lucky 2
            pa_background.setBackgroundResource(R.drawable.lucky_2);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 15) { // Lucky 3
            pa_background.setBackgroundResource(R.drawable.lucky_3);
            pa_background_top.setVisibility(View.GONE);
            pa_background_bottom.setVisibility(View.GONE);
            // If no specific theme preference is set, set the background to the default solid color
        } else {
            // Any stored value outside 0 to 15, including a negative one, gets the same look as
            // theme 0.
            pa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            pa_background_top.setVisibility(View.VISIBLE);
            pa_background_bottom.setVisibility(View.VISIBLE);
            pa_background_top.setImageResource(R.drawable.background_top);
            pa_background_bottom.setImageResource(R.drawable.background_bottom);
        }

    }

    /**
     * This method updates the views based on the selected post property values.
     */
    public void updateViews(){

        // Set title and text sizes, colors
        pa_et_description.setTextSize(defaultTitleSize);
        // Size and color are set before setTextAppearance below. Any size or color attribute
        // defined in the chosen style therefore takes effect over these values.
        pa_et_description.setTextColor(Color.parseColor(defaultColorTitle));


        // Set the background color of the title and text areas
        if (bg_color == 0) {
            // Only bg_color values 0, 1 and 2 change the containers. Any other value leaves their
            // current background in place.
            pa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            pa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        } else if(bg_color == 1) {
            pa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
            pa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
        } else if(bg_color == 2) {
            pa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
            pa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
        }

        // Determine the appropriate font style for the title based on the font and style

        if (defaultTitleFont == 1) {
            // The title style is chosen from two codes: defaultTitleFont picks the family, and
            // defaultTitleStyle picks default, italic, bold or italic-bold (1 to 4). For example,
            // font 3 with style 4 gives txt_font_cursive_italic_bold, and a style of 0 or 5 gives
            // the family's default.
            if (defaultTitleStyle == 1) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_normal_default);
            } else if (defaultTitleStyle == 2) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_normal_italic);
            } else if (defaultTitleStyle == 3) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_normal_bold);
            } else if (defaultTitleStyle == 4) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_normal_italic_bold);
            } else {
                pa_et_description.setTextAppearance(context, R.style.txt_font_normal_default);
            }
        } else if (defaultTitleFont == 2) {
            if (defaultTitleStyle == 1) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_casual_default);
            } else if (defaultTitleStyle == 2) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_casual_italic);
            } else if (defaultTitleStyle == 3) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_casual_bold);
            } else if (defaultTitleStyle == 4) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_casual_italic_bold);
            } else {
                pa_et_description.setTextAppearance(context, R.style.txt_font_casual_default);
            }
        } else if (defaultTitleFont == 3) {
            if (defaultTitleStyle == 1) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_cursive_default);
            } else if (defaultTitleStyle == 2) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_cursive_italic);
            } else if (defaultTitleStyle == 3) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_cursive_bold);
            } else if (defaultTitleStyle == 4) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_cursive_italic_bold);
            } else {
                pa_et_description.setTextAppearance(context, R.style.txt_font_cursive_default);
            }
        } else if (defaultTitleFont == 4) {
            if (defaultTitleStyle == 1) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_monospace_default);
            } else if (defaultTitleStyle == 2) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_monospace_italic);
            } else if (defaultTitleStyle == 3) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_monospace_bold);
            } else if (defaultTitleStyle == 4) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_monospace_italic_bold);
            } else {
                pa_et_description.setTextAppearance(context, R.style.txt_font_monospace_default);
            }
        } else if (defaultTitleFont == 5) {
            if (defaultTitleStyle == 1) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            } else if (defaultTitleStyle == 2) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_italic);
            } else if (defaultTitleStyle == 3) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_bold);
            } else if (defaultTitleStyle == 4) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_italic_bold);
            } else {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            }
        } else if (defaultTitleFont == 6) {
            if (defaultTitleStyle == 1) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_default);
            } else if (defaultTitleStyle == 2) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_italic);
            } else if (defaultTitleStyle == 3) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_bold);
            } else if (defaultTitleStyle == 4) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_italic_bold);
            } else {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_default);
            }
        } else if (defaultTitleFont == 7) {
            if (defaultTitleStyle == 1) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_default);
            } else if (defaultTitleStyle == 2) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_italic);
            } else if (defaultTitleStyle == 3) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_bold);
            } else if (defaultTitleStyle == 4) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_italic_bold);
            } else {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_default);
            }
        } else if (defaultTitleFont == 8) {
            if (defaultTitleStyle == 1) {
                // Font 8 uses the same sans_serif styles as font 5, so the two codes render the
                // title identically.
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            } else if (defaultTitleStyle == 2) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_italic);
            } else if (defaultTitleStyle == 3) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_bold);
            } else if (defaultTitleStyle == 4) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_italic_bold);
            } else {
                pa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            }
        } else if (defaultTitleFont == 9) {
            if (defaultTitleStyle == 1) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_default);
            } else if (defaultTitleStyle == 2) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_italic);
            } else if (defaultTitleStyle == 3) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_bold);
            } else if (defaultTitleStyle == 4) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_italic_bold);
            } else {
                pa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_default);
            }
        } else {
            if (defaultTitleStyle == 1) {
                // A title font code outside 1 to 9, such as 0 or 10, is treated like font 1 and
                // uses the normal family.
                pa_et_description.setTextAppearance(context, R.style.txt_font_normal_default);
            } else if (defaultTitleStyle == 2) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_normal_italic);
            } else if (defaultTitleStyle == 3) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_normal_bold);
            } else if (defaultTitleStyle == 4) {
                pa_et_description.setTextAppearance(context, R.style.txt_font_normal_italic_bold);
            } else {
                pa_et_description.setTextAppearance(context, R.style.txt_font_normal_default);
            }
        }


        // The body follows the same two-code lookup as the title, reading defaultTextFont and
        // defaultTextStyle. Its size and color are set first in the same way.
        pa_let_text.setTextSize(defaultTextSize);
        pa_let_text.setTextColor(Color.parseColor(defaultColorText));
        // Determine the appropriate font style for the text based on the font and style
        if (defaultTextFont == 1) {
            if (defaultTextStyle == 1) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_normal_default);
            } else if (defaultTextStyle == 2) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_normal_italic);
            } else if (defaultTextStyle == 3) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_normal_bold);
            } else if (defaultTextStyle == 4) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_normal_italic_bold);
            } else {
                pa_let_text.setTextAppearance(context, R.style.txt_font_normal_default);
            }
        } else if (defaultTextFont == 2) {
            if (defaultTextStyle == 1) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_casual_default);
            } else if (defaultTextStyle == 2) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_casual_italic);
            } else if (defaultTextStyle == 3) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_casual_bold);
            } else if (defaultTextStyle == 4) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_casual_italic_bold);
            } else {
                pa_let_text.setTextAppearance(context, R.style.txt_font_casual_default);
            }
        } else if (defaultTextFont == 3) {
            if (defaultTextStyle == 1) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_cursive_default);
            } else if (defaultTextStyle == 2) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_cursive_italic);
            } else if (defaultTextStyle == 3) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_cursive_bold);
            } else if (defaultTextStyle == 4) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_cursive_italic_bold);
            } else {
                pa_let_text.setTextAppearance(context, R.style.txt_font_cursive_default);
            }
        } else if (defaultTextFont == 4) {
            if (defaultTextStyle == 1) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_monospace_default);
            } else if (defaultTextStyle == 2) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_monospace_italic);
            } else if (defaultTextStyle == 3) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_monospace_bold);
            } else if (defaultTextStyle == 4) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_monospace_italic_bold);
            } else {
                pa_let_text.setTextAppearance(context, R.style.txt_font_monospace_default);
            }
        } else if (defaultTextFont == 5) {
            if (defaultTextStyle == 1) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            } else if (defaultTextStyle == 2) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_italic);
            } else if (defaultTextStyle == 3) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_bold);
            } else if (defaultTextStyle == 4) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_italic_bold);
            } else {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            }
        } else if (defaultTextFont == 6) {
            if (defaultTextStyle == 1) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_default);
            } else if (defaultTextStyle == 2) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_italic);
            } else if (defaultTextStyle == 3) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_bold);
            } else if (defaultTextStyle == 4) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_italic_bold);
            } else {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_default);
            }
        } else if (defaultTextFont == 7) {
            if (defaultTextStyle == 1) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_default);
            } else if (defaultTextStyle == 2) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_italic);
            } else if (defaultTextStyle == 3) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_bold);
            } else if (defaultTextStyle == 4) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_italic_bold);
            } else {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_default);
            }
        } else if (defaultTextFont == 8) {
            if (defaultTextStyle == 1) {
                // As with the title, body font 8 maps to the same sans_serif styles as font 5.
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            } else if (defaultTextStyle == 2) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_italic);
            } else if (defaultTextStyle == 3) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_bold);
            } else if (defaultTextStyle == 4) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_italic_bold);
            } else {
                pa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            }
        } else if (defaultTextFont == 9) {
            if (defaultTextStyle == 1) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_default);
            } else if (defaultTextStyle == 2) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_italic);
            } else if (defaultTextStyle == 3) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_bold);
            } else if (defaultTextStyle == 4) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_italic_bold);
            } else {
                pa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_default);
            }
        } else {
            if (defaultTextStyle == 1) {
                // A body font code outside 1 to 9 also falls back to the normal family.
                pa_let_text.setTextAppearance(context, R.style.txt_font_normal_default);
            } else if (defaultTextStyle == 2) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_normal_italic);
            } else if (defaultTextStyle == 3) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_normal_bold);
            } else if (defaultTextStyle == 4) {
                pa_let_text.setTextAppearance(context, R.style.txt_font_normal_italic_bold);
            } else {
                pa_let_text.setTextAppearance(context, R.style.txt_font_normal_default);
            }
        }

    }



    /**
     * This method opens a custom alert dialog for deleting a post.
     */
    public void openDialog_ld(){
        // Inflate the layout for the alert dialog using a LayoutInflater
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_delete, null);
        // Build and show the alert dialog
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();

        // Both buttons are looked up in the inflated dialog layout, not in the activity, because
        // they exist only in that view.
        Button ld_btn_1 = dialogView.findViewById(R.id.ld_btn_1);
        Button ld_btn_2 = dialogView.findViewById(R.id.ld_btn_2);

        // Attaching the listeners after show() still catches every click. Clicks are delivered on
        // the main thread only after this method returns.
        dialog.show();

        ld_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming deletes seciliPost through postSil, closes the dialog, then finishes
                // the activity so the deleted page is not left on screen.
                db_post.postSil(seciliPost);
                dialog.dismiss();
                finish();
            }
        });

        ld_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other button only closes the dialog and leaves the post untouched.
                dialog.dismiss();
            }
        });

    }



    /**
     * Called when another Activity returns a result to this Activity.
     *
     * @param requestCode The request code that was used to start the activity for result.
     * @param resultCode  The result code returned by the called activity.
     * @param data        An intent that may contain the result data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both result codes from the edit screen reload bg_color and the photo strip, since either
        // may have changed while that screen was open. Only RESULT_OK carries new styling and text
        // extras.
        if(requestCode == REQUEST_CODE_PAGE_EDIT){
            if(resultCode == RESULT_OK){

                // loadData is repeated because the stored bg_color may have been changed on the
                // edit screen.
                loadData();

                // Update the view for different bg colors
                if (bg_color == 0) {
                    pa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    pa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                } else if(bg_color == 1) {
                    pa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
                    pa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
                } else if(bg_color == 2) {
                    pa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
                    pa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
                }


                // On RESULT_OK, data must hold all of these extras. The numeric ones arrive as
                // strings and are parsed, so a missing or non-numeric value throws
                // NumberFormatException. The keys read here ("hexColorTitle", "font_title", ...)
                // differ from the ones this page sends ("defaultColorTitle", "defaultTitleFont",
                // ...).
                defaultColorDay = data.getStringExtra("hexColorDay");
                defaultColorTitle = data.getStringExtra("hexColorTitle");
                defaultColorText = data.getStringExtra("hexColorText");
                defaultTitleFont = Integer.parseInt(data.getStringExtra("font_title"));
                defaultTextFont = Integer.parseInt(data.getStringExtra("font_text"));
                defaultTitleSize = Integer.parseInt(data.getStringExtra("size_title"));
                defaultTextSize = Integer.parseInt(data.getStringExtra("size_text"));
                defaultTitleStyle = Integer.parseInt(data.getStringExtra("style_title"));
                defaultTextStyle = Integer.parseInt(data.getStringExtra("style_text"));

                // The title and text fields are what the next edit intent sends.
                pa_et_description.setText(title = data.getStringExtra("title"));
                pa_let_text.setText(text = data.getStringExtra("text"));

                // updateViews runs after the new values are assigned, so the title and body are
                // restyled with what the edit screen returned.
                updateViews();


                // The refreshed photo list is handed to the adapter through updateData rather than
                // appended to the photos list that onCreate filled.
                list_photo = db_photo.photolariGetirTime(day_timestamp.toString());
                adapter.updateData(context, list_photo);



            }
            // This check is a separate if, not an else. A RESULT_OK result never matches it, so
            // the two branches never both run.
            if(resultCode == RESULT_CANCELED){

                // A cancelled edit still refreshes the tint and photos but keeps the current
                // title, text and styling, because no extras are read.
                loadData();

                // Update the view for different bg colors
                if (bg_color == 0) {
                    pa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    pa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                } else if(bg_color == 1) {
                    pa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
                    pa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
                } else if(bg_color == 2) {
                    pa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
                    pa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
                }

                list_photo = db_photo.photolariGetirTime(day_timestamp.toString());
                adapter.updateData(context, list_photo);
            }

        }else if (requestCode == REQUEST_CODE_PHOTO) {
            // For REQUEST_CODE_PHOTO both outcomes reload the photos for this timestamp, so the
            // strip matches the database whether or not a photo was saved.
            if(resultCode == RESULT_OK){

                adapter.updateData(context, db_photo.photolariGetirTime(day_timestamp.toString()));

            }
            if(resultCode == RESULT_CANCELED){

                adapter.updateData(context, db_photo.photolariGetirTime(day_timestamp.toString()));
            }

        }

    }



    /**
     * This method loads data from shared preferences such as language and background color.
     */
    public void loadData(){
        // Both values default to 0 when never saved. That means white containers when updateViews
        // and onActivityResult read bg_color.
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);

        language = sharedPreferences.getInt(LANGUAGE,0);
        bg_color = sharedPreferences.getInt(BG_COLOR,0);

    }



    /**
     * This method sets the locale language.
     * @param lang The language code to set.
     */
    private void setLocale (String lang){
        // A Locale built from a bare language code such as "fr" has no country. Locale.setDefault
        // changes the default for the whole process.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        // updateConfiguration applies the locale to the base context's resources, so later string
        // and layout lookups in this activity use it.
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * This method loads the locale language preference.
     */
    public void loadLocale (){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        // The stored index maps to a language code. For example, 9 gives "ar", and 0 or any value
        // outside 0 to 11 gives "en". The preference is read directly because loadLocale runs
        // before loadData in onCreate.
        int language = sharedPreferences.getInt(LANGUAGE, 0);

        if (language == 0) {
            setLocale("en");
        } else if (language == 1) {
            setLocale("fr");
        } else if (language == 2) {
            setLocale("de");
        } else if (language == 3) {
            setLocale("tr");
        } else if (language == 4) {
            setLocale("it");
        } else if (language == 5) {
            setLocale("es");
        } else if (language == 6) {
            setLocale("pt");
        } else if (language == 7) {
            setLocale("ru");
        } else if (language == 8) {
            setLocale("sw");
        } else if (language == 9) {
            setLocale("ar");
        } else if (language == 10) {
            setLocale("zh");
        } else if (language == 11) {
            setLocale("ja");
        } else {
            setLocale("en");
        }

    }

}
