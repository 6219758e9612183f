/*
 * Edits one diary page. onCreate takes the post's id, timestamp, title, text and style settings
 * from the launching Intent, shows the date, the text and that day's photos, and loads the stored
 * Post through postOku. The default* style fields are shared state: updateViews paints from them,
 * the settings screen receives and returns them, and every save copies them into seciliPost before
 * postGuncelle and the RESULT_OK Intent. Cropped photos are compressed and stored with photoEkle
 * under the day's timestamp, and list_photo is re-queried whenever the photo set may have changed.
 * loadLocale runs before setContentView, and loadData before updateViews, because each later step
 * uses what the earlier one read.
 */
package com.torlavex.dreamdiary;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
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
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds all of the page's editing state in instance fields, and the anonymous click listeners in
 * onCreate and openDialog_lbtp read and write those fields directly.
 */
public class PageEditActivity extends AppCompatActivity {

    ConstraintLayout pea_background;
    ImageView pea_background_top,pea_background_bottom;

    /**
     * Instance initializers run in textual order during construction, so this reference must be
     * declared above db_post, db_photo and adapter, whose initializers receive it.
     */
    Context context = PageEditActivity.this;
    TextView pea_txt_day, pea_txt_month, pea_txt_year;

    ImageButton pea_btn_back,pea_btn_settings,pea_btn_done;
    ImageButton pea_bottom_add_photo;

    EditText pea_et_description;
    LinedEditText pea_let_text;

    Button pea_btn_social_share;
    Button pea_btn_social_stt;

    RecyclerView pea_rv;

    ConstraintLayout pea_cl_description,pea_cl_text,pea_cl_social,pea_cl_bottom;

    /**
     * Hex colour strings that updateViews later passes to Color.parseColor. onCreate replaces them
     * with the Intent's string extras, so the launching Intent has to supply all three for parsing
     * to succeed.
     */
    String defaultColorDay = "#FFBB33",defaultColorTitle = "#996d40",defaultColorText = "#3764fe";
    /**
     * Font codes 1 to 9 and style codes 1 to 4 pick a text appearance in updateViews, and any
     * other code falls back to the default style of that font or to the normal font. Sizes go to
     * setTextSize, which reads them as scaled pixels.
     */
    int defaultTitleFont = 2,defaultTextFont = 2;
    int defaultTitleSize = 18,defaultTextSize = 18;
    int defaultTitleStyle = 1,defaultTextStyle = 1;

    /**
     * Request code whose result, OK or cancelled, refreshes the photo strip in onActivityResult
     * and may set the post's photo.
     */
    final int REQUEST_CODE_PHOTO = 5000;

    // Day Information
    String title,text;
    /**
     * Both are parsed from the same "timestamp" extra, so they hold equal milliseconds.
     * timestampLong feeds the same-day photo check on save. day_timestamp feeds the date labels
     * and every db_photo query, which receives it as its decimal string.
     */
    Long timestampLong,day_timestamp;
    /**
     * Kept as received so each save writes the post's timestamp back unchanged.
     */
    String timestamp;
    /**
     * Parsed from a string extra, so Integer.parseInt throws NumberFormatException if the extra is
     * missing or is not a decimal integer; callers must send it as text.
     */
    int postId;

    /**
     * Preference file and keys shared by loadData, loadLocale and loadBackground. All three read
     * with a default of 0 when a key is absent.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String LANGUAGE = "language";
    public static final String BG_COLOR = "bg_color";
    public static final String THEME_NEW = "theme_new";

    /**
     * language is an index 0 to 11 used by speak, bg_color 0 to 2 picks the panel colour, and
     * theme_new 0 to 15 picks the page background. Values outside those ranges take each method's
     * fallback branch, except bg_color, whose other values repaint nothing.
     */
    int language,bg_color,theme_new;

    /**
     * Both helpers are built during construction, with the activity as context, before onCreate
     * runs.
     */
    SqliteHelperMA db_post = new SqliteHelperMA(context);
    SqliteHelperPhoto db_photo = new SqliteHelperPhoto(context);
    /**
     * The adapter keeps this list as its data. onCreate fills it after setAdapter, and later
     * refreshes go through adapter.updateData instead.
     */
    ArrayList<Photo> photos = new ArrayList<>();
    CustomAdapterPhoto adapter = new CustomAdapterPhoto(photos,context);

    /**
     * The Post returned by postOku for postId. Save paths and photo results change fields on this
     * same object and hand it to postGuncelle, so it carries edits across those calls.
     */
    Post seciliPost;

    //REQUEST CODES FOR SETTINGS & SPEECH
    int REQUEST_CODE_PAGE_EDIT_SETTINGS = 3000;
    private static final int REQUEST_CODE_SPEECH_INPUT = 1453;


    //STORAGE_CODE
    private static final int STORAGE_CODE = 3001;

    //INTENT CROP IMAGE
    private Uri uri_fotograf = null;
    /**
     * Holds the latest Compressor output from a crop result and is used only inside that result
     * branch.
     */
    private Bitmap bitmap;


    /**
     * list_post is loaded once in onCreate. list_photo holds the day's photos; it is reloaded from
     * db_photo after photo changes and before sharing, and save paths take its first element as
     * the post's photo.
     */
    List<Post> list_post;
    List<Photo> list_photo;

    /**
     * Loaded once in onCreate and reloaded after each close. A save shows it only when it has
     * finished loading.
     */
    private InterstitialAd interstitialAd;


    /**
     * The order below matters: locale before inflation, views before reading extras into them,
     * preferences before updateViews, and photos copied into the adapter's list before the first
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the layout is inflated after the base context's resources
        // carry the saved locale.
        loadLocale();

        setContentView(R.layout.activity_page_edit);
        pea_background = findViewById(R.id.pea_background);
        pea_background_top = findViewById(R.id.pea_background_top);
        pea_background_bottom = findViewById(R.id.pea_background_bottom);

        pea_txt_day = findViewById(R.id.pea_txt_day);
        pea_txt_month = findViewById(R.id.pea_txt_month);
        pea_txt_year = findViewById(R.id.pea_txt_year);

        pea_btn_back = findViewById(R.id.pea_btn_back);
        pea_btn_settings = findViewById(R.id.pea_btn_settings);
        pea_btn_done = findViewById(R.id.pea_btn_done);
        pea_bottom_add_photo = findViewById(R.id.pea_bottom_add_photo);

        pea_et_description = findViewById(R.id.pea_et_description);
        pea_let_text = findViewById(R.id.pea_let_text);

        pea_btn_social_share = findViewById(R.id.pea_btn_social_share);
        pea_btn_social_stt = findViewById(R.id.pea_btn_social_stt);

        pea_rv = findViewById(R.id.pea_rv);

        pea_cl_description = findViewById(R.id.pea_cl_description);
        pea_cl_text = findViewById(R.id.pea_cl_text);
        pea_cl_social = findViewById(R.id.pea_cl_social);
        pea_cl_bottom = findViewById(R.id.pea_cl_bottom);

        // Get Day Information
        Intent i = getIntent();
        postId = Integer.parseInt(i.getStringExtra("postId"));
        timestamp = i.getStringExtra("timestamp");
        // The same extra is parsed twice, into timestampLong here and day_timestamp below, so the
        // two always agree. A missing extra makes Long.parseLong throw.
        timestampLong = Long.parseLong(timestamp);
        day_timestamp = Long.parseLong(i.getStringExtra("timestamp"));
        title = i.getStringExtra("title");
        text = i.getStringExtra("text");

        // These replace the field initializers. A missing string extra becomes null, and a missing
        // int extra takes the default given here.
        defaultColorDay = i.getStringExtra("defaultColorDay");
        defaultColorTitle = i.getStringExtra("defaultColorTitle");
        defaultColorText = i.getStringExtra("defaultColorText");
        defaultTitleSize = i.getIntExtra("defaultTitleSize",18);
        defaultTextSize = i.getIntExtra("defaultTextSize",18);
        // Missing font codes fall back to 1, the normal font, not to the field initializer's 2.
        defaultTitleFont = i.getIntExtra("defaultTitleFont",1);
        defaultTextFont = i.getIntExtra("defaultTextFont",1);
        defaultTitleStyle = i.getIntExtra("defaultTitleStyle",1);
        defaultTextStyle = i.getIntExtra("defaultTextStyle",1);

        // Formatted with Locale.getDefault, which loadLocale has just set, so the month name
        // follows the app language. For example, with language index 2 the default becomes "de"
        // and MMMM gives a German month name. "dd" always yields two digits, such as "05".
        String fday = new SimpleDateFormat("dd", Locale.getDefault()).format(new Date(day_timestamp));
        String fmonth = new SimpleDateFormat("MMMM", Locale.getDefault()).format(new Date(day_timestamp));
        String fyear = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date(day_timestamp));

        pea_txt_day.setText(fday);
        pea_txt_month.setText(fmonth);
        pea_txt_year.setText(fyear);

        // Puts the incoming title and text in place before updateViews restyles the two fields.
        pea_et_description.setText(title);
        pea_let_text.setText(text);

        // The returned database object is not kept; the reads below go through the helper's own
        // methods.
        db_post.getWritableDatabase();
        list_post = db_post.postlariGetir();

        db_photo.getWritableDatabase();
        // The day's photos are looked up by the decimal string of day_timestamp, the same key
        // photoEkle later stores new photos under.
        list_photo = db_photo.photolariGetirTime(day_timestamp.toString());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal strip that starts at the first photo.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);
        pea_rv.setLayoutManager(linearLayoutManager);
        // Declares that the RecyclerView's own size does not depend on adapter content, so item
        // changes don't force a relayout of the view itself.
        pea_rv.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views bound, so scrolling back over them skips rebinding.
        pea_rv.setItemViewCacheSize(20);
        pea_rv.setDrawingCacheEnabled(true);
        pea_rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter is attached while photos is still empty; the loop further down fills it.
        pea_rv.setAdapter(adapter);

        // Reads the stored post so that later saves update that record through postGuncelle.
        seciliPost = db_post.postOku(postId);

        // The background comes first, then loadData before updateViews, because updateViews reads
        // bg_color, which loadData sets.
        loadBackground();

        loadData();
        updateViews();

        // The ad is requested now so it has time to load before the user saves.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloading after each close lets the next save on this screen show an ad again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Copies each Photo from list_photo into the adapter's list as a new object with the same
        // id, timestamp and bytes. This runs inside onCreate, before the first layout pass, so the
        // adapter reads the filled list without a notify call.
        for ( int k = 0; k < list_photo.size(); k++) {
            photos.add(new Photo(list_photo.get(k).getId(), list_photo.get(k).getTimestamp(), list_photo.get(k).getPhoto()));
        }

        // The back button does not close the screen; it opens the leave dialog.
        pea_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog_lbtp();
            }
        });

        // Sends the current style values out. The chosen or unchanged values come back in
        // onActivityResult under REQUEST_CODE_PAGE_EDIT_SETTINGS as string extras.
        pea_btn_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PageEditActivity.this,PageEditSettingsActivity.class);
                intent.putExtra("defaultColorDay",defaultColorDay);
                intent.putExtra("defaultColorTitle",defaultColorTitle);
                intent.putExtra("defaultColorText",defaultColorText);
                intent.putExtra("defaultTitleFont",defaultTitleFont);
                intent.putExtra("defaultTextFont",defaultTextFont);
                intent.putExtra("defaultTitleSize",defaultTitleSize);
                intent.putExtra("defaultTextSize",defaultTextSize);
                intent.putExtra("defaultTitleStyle",defaultTitleStyle);
                intent.putExtra("defaultTextStyle",defaultTextStyle);
                startActivityForResult(intent,REQUEST_CODE_PAGE_EDIT_SETTINGS);
            }
        });

        pea_bottom_add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The runtime check applies from M on. Below M, the cropper starts directly. When
                // permission has to be requested, this tap does not start the cropper.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // Only a denial triggers the request; a grant goes straight to the cropper.
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(permissions, STORAGE_CODE);
                    } else {
                        // Guidelines ON shows the grid overlay while cropping. The result comes
                        // back to onActivityResult under the cropper's own request code.
                        CropImage.activity()
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .start(PageEditActivity.this);
                    }
                } else {
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(PageEditActivity.this);
                }
            }
        });

        // Saving needs both a title and text. If either is empty, a toast picks one of three
        // messages and nothing is written: pea_empty1 for empty text, pea_empty2 for an empty
        // title, pea_empty3 when both are empty.
        pea_btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read at tap time, so edits made since onCreate are what gets
                // saved.
                String titleS = pea_et_description.getText().toString();
                String textS = pea_let_text.getText().toString();

                if (!TextUtils.isEmpty(titleS)){
                    if (!TextUtils.isEmpty(textS)){

                        // Set when at least one of the day's photos falls on the same calendar day
                        // as the page. Example: page and photo timestamps taken hours apart on one
                        // day both format to the same eight-digit yyyyMMdd string and match, while
                        // a photo from the next day differs in its last two digits and does not.
                        boolean flagPhoto = false;

                        for (int k = 0; k < list_photo.size(); k++) {
                            // Both dates are formatted in the device's default time zone, so the
                            // check compares local calendar days, not raw milliseconds.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
                            String date1 = sdf.format(new Date(timestampLong));
                            String date2 = sdf.format(new Date(Long.parseLong(list_photo.get(k).getTimestamp())));
                            if (date1.equals(date2)){
                                flagPhoto = true;
                            }
                        }
                        // With a match, the post takes list_photo's first photo, whichever element
                        // matched. Without one, it gets the bundled fallback image below.
                        if (flagPhoto){
                            //Guncelle
                            seciliPost.setTimestamp(timestamp);
                            seciliPost.setPhoto(list_photo.get(0).getPhoto());
                            seciliPost.setColor(defaultColorDay);
                            seciliPost.setTitle(titleS);
                            seciliPost.setTitle_color(defaultColorTitle);
                            seciliPost.setTitle_size(defaultTitleSize);
                            seciliPost.setTitle_font(defaultTitleFont);
                            seciliPost.setTitle_style(defaultTitleStyle);
                            seciliPost.setText(textS);
                            seciliPost.setText_color(defaultColorText);
                            seciliPost.setText_size(defaultTextSize);
                            seciliPost.setText_font(defaultTextFont);
                            seciliPost.setText_style(defaultTextStyle);

                            // Stored before the result Intent is built, so the database already
                            // holds the edit when the caller receives it.
                            db_post.postGuncelle(seciliPost);

                            // Return edited values and close
                            Intent intent = new Intent(PageEditActivity.this, PageActivity.class);
                            // Numeric style values go out as strings, under the same keys this
                            // class reads back from the settings result, where Integer.parseInt
                            // turns them into ints again.
                            intent.putExtra("title",titleS);
                            intent.putExtra("text",textS);
                            intent.putExtra("hexColorDay",defaultColorDay);
                            intent.putExtra("hexColorTitle",defaultColorTitle);
                            intent.putExtra("hexColorText",defaultColorText);
                            intent.putExtra("font_title",String.valueOf(defaultTitleFont));
                            intent.putExtra("font_text",String.valueOf(defaultTextFont));
                            intent.putExtra("size_title",String.valueOf(defaultTitleSize));
                            intent.putExtra("size_text",String.valueOf(defaultTextSize));
                            intent.putExtra("style_title",String.valueOf(defaultTitleStyle));
                            intent.putExtra("style_text",String.valueOf(defaultTextStyle));

                            // Both branches set the same result before finish; the only difference
                            // is whether the loaded ad is shown first.
                            if (interstitialAd.isLoaded()){
                                setResult(RESULT_OK,intent);

                                interstitialAd.show();
                            }else{
                                setResult(RESULT_OK,intent);
                            }
                            // Closes the screen whether or not an ad was shown, and the caller
                            // receives the Intent above with RESULT_OK.
                            finish();
                        }else{

                            // Without a same-day photo, the bundled papatya drawable is decoded
                            // and stored as the post's photo, so the post carries image bytes
                            // after this save.
                            Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.papatya);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // JPEG quality 30 of 100 keeps the stored bytes small at the cost of
                            // detail; the crop path uses the same setting.
                            pic.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                            byte[] picbytes = stream.toByteArray();

                            seciliPost.setTimestamp(timestamp);
                            seciliPost.setPhoto(picbytes);
                            seciliPost.setColor(defaultColorDay);
                            seciliPost.setTitle(titleS);
                            seciliPost.setTitle_color(defaultColorTitle);
                            seciliPost.setTitle_size(defaultTitleSize);
                            seciliPost.setTitle_font(defaultTitleFont);
                            seciliPost.setTitle_style(defaultTitleStyle);
                            seciliPost.setText(textS);
                            seciliPost.setText_color(defaultColorText);
                            seciliPost.setText_size(defaultTextSize);
                            seciliPost.setText_font(defaultTextFont);
                            seciliPost.setText_style(defaultTextStyle);

                            // Same update and result as the matched-photo branch; only the photo
                            // bytes differ.
                            db_post.postGuncelle(seciliPost);

                            // Return edited values and close
                            Intent intent = new Intent(PageEditActivity.this, PageActivity.class);
                            intent.putExtra("title",titleS);
                            intent.putExtra("text",textS);
                            intent.putExtra("hexColorDay",defaultColorDay);
                            intent.putExtra("hexColorTitle",defaultColorTitle);
                            intent.putExtra("hexColorText",defaultColorText);
                            intent.putExtra("font_title",String.valueOf(defaultTitleFont));
                            intent.putExtra("font_text",String.valueOf(defaultTextFont));
                            intent.putExtra("size_title",String.valueOf(defaultTitleSize));
                            intent.putExtra("size_text",String.valueOf(defaultTextSize));
                            intent.putExtra("style_title",String.valueOf(defaultTitleStyle));
                            intent.putExtra("style_text",String.valueOf(defaultTextStyle));

                            if (interstitialAd.isLoaded()){
                                setResult(RESULT_OK,intent);

                                interstitialAd.show();
                            }else{
                                setResult(RESULT_OK,intent);
                            }
                            finish();
                        }
                    }else{
                        // Text Empty
                        Toast.makeText(context, getResources().getString(R.string.pea_empty1), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    if (!TextUtils.isEmpty(textS)){
                        //Text Not Empty
                        Toast.makeText(context, getResources().getString(R.string.pea_empty2), Toast.LENGTH_SHORT).show();
                    }else {
                        // Text Empty
                        Toast.makeText(context, getResources().getString(R.string.pea_empty3), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Re-queries list_photo first, so photos added since onCreate count. What gets shared
        // depends on three checks: title empty, text empty, photos present. With all three empty,
        // only a toast appears, and when photos exist, only the first one is shared.
        pea_btn_social_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String titleS = pea_et_description.getText().toString();
                String textS = pea_let_text.getText().toString();

                list_photo = db_photo.photolariGetirTime(day_timestamp.toString());

               if (TextUtils.isEmpty(titleS)){ //True = Empty //False = Not Empty
                   if (TextUtils.isEmpty(textS)){ //True = Empty //False = Not Empty
                       // Title and text are both empty, so the photo is shared alone if one
                       // exists; otherwise the please_add_something toast appears.
                       if (list_photo.size() == 0){
                           //No Photo No Title No Description
                           //Not Share Message
                           Toast.makeText(context, getResources().getString(R.string.please_add_something), Toast.LENGTH_SHORT).show();
                       }else{
                           // Only Photo Share

                           Intent intent = new Intent();
                           intent.setAction(Intent.ACTION_SEND);
                           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           // Decodes the first stored photo's bytes into a Bitmap for insertion
                           // into the media store.
                           Bitmap bitmap = BitmapFactory.decodeByteArray( list_photo.get(0).getPhoto(), 0, list_photo.get(0).getPhoto().length);
                           ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                           bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bytes);
                           // insertImage writes the bitmap into the shared image collection titled
                           // "My Diary" and returns its content URI as a string. On failure it
                           // returns null, a toast is shown and nothing is shared.
                           String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "My Diary", null);
                           if (path == null) {
                               Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                               return;
                           }
                           // The content URI goes in EXTRA_STREAM so the receiving app can read
                           // the image.
                           Uri imageUri = Uri.parse(path);
                           intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                           intent.setType("image/png");
                           startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
                       }
                   }else{
                       // Title empty, text present: the text is shared alone as text/plain, or
                       // together with the first photo.
                       if (list_photo.size() == 0){
                           //Share Only Text

                           Intent intent = new Intent();
                           intent.setAction(Intent.ACTION_SEND);
                           intent.putExtra(Intent.EXTRA_TEXT,textS);
                           intent.setType("text/plain");
                           startActivity(Intent.createChooser(intent,getResources().getString(R.string.share_using)));

                       }else{
                           // Share Text & Photo

                           Intent intent = new Intent();
                           intent.setAction(Intent.ACTION_SEND);
                           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           Bitmap bitmap = BitmapFactory.decodeByteArray( list_photo.get(0).getPhoto(), 0, list_photo.get(0).getPhoto().length);
                           ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                           bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bytes);
                           String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "My Diary", null);
                           if (path == null) {
                               Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                               return;
                           }
                           Uri imageUri = Uri.parse(path);
                           intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                           intent.putExtra(Intent.EXTRA_TEXT,textS);
                           // A wildcard type lets the chooser offer apps that accept an image
                           // stream plus text.
                           intent.setType("*/*");
                           startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
                       }
                   }
               }else{ //True = Empty //False = Not Empty
                   // Title present: the title is shared alone or with the text, joined with the
                   // photo when one exists.
                   if (TextUtils.isEmpty(textS)){ //True = Empty //False = Not Empty
                      if (list_photo.size() == 0){
                          //Only Title

                          Intent intent = new Intent();
                          intent.setAction(Intent.ACTION_SEND);
                          intent.putExtra(Intent.EXTRA_TEXT,titleS);
                          intent.setType("text/plain");
                          startActivity(Intent.createChooser(intent,getResources().getString(R.string.share_using)));

                      }else{
                          //Photo + Title

                          Intent intent = new Intent();
                          intent.setAction(Intent.ACTION_SEND);
                          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                          Bitmap bitmap = BitmapFactory.decodeByteArray( list_photo.get(0).getPhoto(), 0, list_photo.get(0).getPhoto().length);
                          ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                          bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bytes);
                          String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "My Diary", null);
                          if (path == null) {
                              Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                              return;
                          }
                          Uri imageUri = Uri.parse(path);
                          intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                          intent.putExtra(Intent.EXTRA_TEXT,titleS);
                          intent.setType("*/*");
                          startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));

                      }
                   }else{
                       if (list_photo.size() == 0){
                           //Only Text & Title

                           Intent intent = new Intent();
                           intent.setAction(Intent.ACTION_SEND);
                           // Title and text are joined by one blank line. For title "Rain" and
                           // text "Long walk", the shared text is "Rain\n\nLong walk".
                           intent.putExtra(Intent.EXTRA_TEXT,titleS + "\n\n" + textS);
                           intent.setType("text/plain");
                           startActivity(Intent.createChooser(intent,getResources().getString(R.string.share_using)));

                       }else{
                           //Share Photo + Text + Title

                           Intent intent = new Intent();
                           intent.setAction(Intent.ACTION_SEND);
                           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           Bitmap bitmap = BitmapFactory.decodeByteArray( list_photo.get(0).getPhoto(), 0, list_photo.get(0).getPhoto().length);
                           ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                           bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bytes);
                           String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "My Diary", null);
                           if (path == null) {
                               Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                               return;
                           }
                           Uri imageUri = Uri.parse(path);
                           intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                           intent.putExtra(Intent.EXTRA_TEXT,titleS + "\n\n" + textS);
                           intent.setType("*/*");
                           startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
                       }
                   }
               }
            }
        });

        // Starts speech recognition; onActivityResult appends the recognized words to the page
        // text.
        pea_btn_social_stt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speak();
            }
        });
    }

    /**
     * Because super.onBackPressed is not called, the back key never closes the screen directly; it
     * shows the same leave dialog as the back button.
     */
    @Override
    public void onBackPressed() {
        openDialog_lbtp();
    }

    /**
     * Reads theme_new and styles the root and the two decorative images. Theme 0, and any value
     * outside 0 to 15, shows the plain colour with both images. Theme 1 keeps only the top image,
     * with a different drawable. Themes 2 to 15 use a full drawable background and hide both
     * images.
     */
    public void loadBackground() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        theme_new = sharedPreferences.getInt(THEME_NEW, 0);

        if (theme_new == 0) {
            pea_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            pea_background_top.setVisibility(View.VISIBLE);
            pea_background_bottom.setVisibility(View.VISIBLE);
            pea_background_top.setImageResource(R.drawable.background_top);
            pea_background_bottom.setImageResource(R.drawable.background_bottom);
        } else if (theme_new == 1) {
            pea_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            pea_background_top.setVisibility(View.VISIBLE);
            pea_background_bottom.setVisibility(View.GONE);
            pea_background_top.setImageResource(R.drawable.ic_deneme);
        } else if (theme_new == 2) {
            pea_background.setBackgroundResource(R.drawable.gradient_blue);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 3) {
            pea_background.setBackgroundResource(R.drawable.gradient_pink);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 4) {
            pea_background.setBackgroundResource(R.drawable.friendly_1);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 5) {
            pea_background.setBackgroundResource(R.drawable.friendly_2);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 6) {
            pea_background.setBackgroundResource(R.drawable.friendly_3);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 7) {
            pea_background.setBackgroundResource(R.drawable.first_day);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 8) {
            pea_background.setBackgroundResource(R.drawable.second_day);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 9) {
            pea_background.setBackgroundResource(R.drawable.first_week);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 10) {
            pea_background.setBackgroundResource(R.drawable.first_month_1);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 11) {
            pea_background.setBackgroundResource(R.drawable.first_month_2);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 12) {
            pea_background.setBackgroundResource(R.drawable.first_month_3);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 13) {
            pea_background.setBackgroundResource(R.drawable.lucky_1);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 14) {
            pea_background.setBackgroundResource(R.drawable.lucky_2);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 15) {
            pea_background.setBackgroundResource(R.drawable.lucky_3);
            pea_background_top.setVisibility(View.GONE);
            pea_background_bottom.setVisibility(View.GONE);
        }else {
            pea_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            pea_background_top.setVisibility(View.VISIBLE);
            pea_background_bottom.setVisibility(View.VISIBLE);
            pea_background_top.setImageResource(R.drawable.background_top);
            pea_background_bottom.setImageResource(R.drawable.background_bottom);
        }
    }

    /**
     * Builds a free-form recognition request with a localized prompt, in the language loadData
     * read into the language field. Its result comes back to onActivityResult under
     * REQUEST_CODE_SPEECH_INPUT.
     */
    private void speak(){
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,

                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // Indices follow the same order as loadLocale, so UI and recognition languages agree; for
        // example, index 3 gives "tr" in loadLocale and "tr_TR" here. Unknown indices use "en_US".
        if (language == 0){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"en_US");
        }else if (language == 1){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"fr_FR");
        }else if (language == 2){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"de_DE");
        }else if (language == 3){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"tr_TR");
        }else if (language == 4){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"it_IT");
        }else if (language == 5){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"es_US");
        }else if (language == 6){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"pt_PT");
        }else if (language == 7){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"ru_RU");
        }else if (language == 8){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"sw_KE");
        }else if (language == 9){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"ar_SA");
        }else if (language == 10){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"zh_CN");
        }else if (language == 11){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"ja_JP");
        }else{
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"en_US");
        }


        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,getResources().getString(R.string.hi_speak_something));

        // startActivityForResult throws ActivityNotFoundException when no app handles speech
        // recognition. The catch shows the exception message as a toast instead of letting it
        // propagate.
        try {
            startActivityForResult(intent,REQUEST_CODE_SPEECH_INPUT);
        }catch (Exception e){
            Toast.makeText(PageEditActivity.this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies bg_color and the title and text size, colour, font and style fields. It reads them
     * at call time, so call it after loadData and whenever those fields change.
     */
    public void updateViews() {
        pea_et_description.setTextSize(defaultTitleSize);
        // Hint and text share the title colour, so an empty title field shows its hint in that
        // colour too.
        pea_et_description.setTextColor(Color.parseColor(defaultColorTitle));
        pea_et_description.setHintTextColor(Color.parseColor(defaultColorTitle));
        // Values other than 0, 1 or 2 leave both panel backgrounds as they were.
        if (bg_color == 0){
            pea_cl_description.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            pea_cl_text.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        }else if (bg_color == 1){
            pea_cl_description.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
            pea_cl_text.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
        }else if (bg_color == 2){
            pea_cl_description.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
            pea_cl_text.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
        }

        // The font code chooses the style family and the style code chooses the variant: 1
        // default, 2 italic, 3 bold, 4 italic bold, anything else default. Example: font 3 with
        // style 4 applies txt_font_cursive_italic_bold. Font 8 maps to the same sans-serif styles
        // as font 5, and unknown font codes use the normal family.
        if (defaultTitleFont == 1){
            if(defaultTitleStyle == 1){
                // setTextAppearance runs after setTextSize and setTextColor, so any size or colour
                // defined inside the chosen style replaces the values set just above.
                pea_et_description.setTextAppearance(context,R.style.txt_font_normal_default);
            }else if(defaultTitleStyle == 2){
                pea_et_description.setTextAppearance(context,R.style.txt_font_normal_italic);
            }else if(defaultTitleStyle == 3){
                pea_et_description.setTextAppearance(context,R.style.txt_font_normal_bold);
            }else if(defaultTitleStyle == 4){
                pea_et_description.setTextAppearance(context,R.style.txt_font_normal_italic_bold);
            }else{
                pea_et_description.setTextAppearance(context,R.style.txt_font_normal_default);
            }
        }else if (defaultTitleFont == 2){
            if(defaultTitleStyle == 1){
                pea_et_description.setTextAppearance(context,R.style.txt_font_casual_default);
            }else if(defaultTitleStyle == 2){
                pea_et_description.setTextAppearance(context,R.style.txt_font_casual_italic);
            }else if(defaultTitleStyle == 3){
                pea_et_description.setTextAppearance(context,R.style.txt_font_casual_bold);
            }else if(defaultTitleStyle == 4){
                pea_et_description.setTextAppearance(context,R.style.txt_font_casual_italic_bold);
            }else{
                pea_et_description.setTextAppearance(context,R.style.txt_font_casual_default);
            }
        }else if (defaultTitleFont == 3){
            if(defaultTitleStyle == 1){
                pea_et_description.setTextAppearance(context,R.style.txt_font_cursive_default);
            }else if(defaultTitleStyle == 2){
                pea_et_description.setTextAppearance(context,R.style.txt_font_cursive_italic);
            }else if(defaultTitleStyle == 3){
                pea_et_description.setTextAppearance(context,R.style.txt_font_cursive_bold);
            }else if(defaultTitleStyle == 4){
                pea_et_description.setTextAppearance(context,R.style.txt_font_cursive_italic_bold);
            }else{
                pea_et_description.setTextAppearance(context,R.style.txt_font_cursive_default);
            }
        }else if (defaultTitleFont == 4){
            if(defaultTitleStyle == 1){
                pea_et_description.setTextAppearance(context,R.style.txt_font_monospace_default);
            }else if(defaultTitleStyle == 2){
                pea_et_description.setTextAppearance(context,R.style.txt_font_monospace_italic);
            }else if(defaultTitleStyle == 3){
                pea_et_description.setTextAppearance(context,R.style.txt_font_monospace_bold);
            }else if(defaultTitleStyle == 4){
                pea_et_description.setTextAppearance(context,R.style.txt_font_monospace_italic_bold);
            }else{
                pea_et_description.setTextAppearance(context,R.style.txt_font_monospace_default);
            }
        }else if (defaultTitleFont == 5){
            if(defaultTitleStyle == 1){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_default);
            }else if(defaultTitleStyle == 2){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_italic);
            }else if(defaultTitleStyle == 3){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_bold);
            }else if(defaultTitleStyle == 4){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_italic_bold);
            }else{
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_default);
            }
        }else if (defaultTitleFont == 6){
            if(defaultTitleStyle == 1){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_condensed_default);
            }else if(defaultTitleStyle == 2){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_condensed_italic);
            }else if(defaultTitleStyle == 3){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_condensed_bold);
            }else if(defaultTitleStyle == 4){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_condensed_italic_bold);
            }else{
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_condensed_default);
            }
        }else if (defaultTitleFont == 7){
            if(defaultTitleStyle == 1){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_smallcaps_default);
            }else if(defaultTitleStyle == 2){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_smallcaps_italic);
            }else if(defaultTitleStyle == 3){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_smallcaps_bold);
            }else if(defaultTitleStyle == 4){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_smallcaps_italic_bold);
            }else{
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_smallcaps_default);
            }
        }else if (defaultTitleFont == 8){
            if(defaultTitleStyle == 1){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_default);
            }else if(defaultTitleStyle == 2){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_italic);
            }else if(defaultTitleStyle == 3){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_bold);
            }else if(defaultTitleStyle == 4){
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_italic_bold);
            }else{
                pea_et_description.setTextAppearance(context,R.style.txt_font_sans_serif_default);
            }
        }else if (defaultTitleFont == 9){
            if(defaultTitleStyle == 1){
                pea_et_description.setTextAppearance(context,R.style.txt_font_serif_monospace_default);
            }else if(defaultTitleStyle == 2){
                pea_et_description.setTextAppearance(context,R.style.txt_font_serif_monospace_italic);
            }else if(defaultTitleStyle == 3){
                pea_et_description.setTextAppearance(context,R.style.txt_font_serif_monospace_bold);
            }else if(defaultTitleStyle == 4){
                pea_et_description.setTextAppearance(context,R.style.txt_font_serif_monospace_italic_bold);
            }else{
                pea_et_description.setTextAppearance(context,R.style.txt_font_serif_monospace_default);
            }
        }else{
            if(defaultTitleStyle == 1){
                pea_et_description.setTextAppearance(context,R.style.txt_font_normal_default);
            }else if(defaultTitleStyle == 2){
                pea_et_description.setTextAppearance(context,R.style.txt_font_normal_italic);
            }else if(defaultTitleStyle == 3){
                pea_et_description.setTextAppearance(context,R.style.txt_font_normal_bold);
            }else if(defaultTitleStyle == 4){
                pea_et_description.setTextAppearance(context,R.style.txt_font_normal_italic_bold);
            }else{
                pea_et_description.setTextAppearance(context,R.style.txt_font_normal_default);
            }
        }
        // Edit Text Customize
        pea_let_text.setTextSize(defaultTextSize);
        pea_let_text.setTextColor(Color.parseColor(defaultColorText));
        pea_let_text.setHintTextColor(Color.parseColor(defaultColorText));

        // Same table as the title's. For example, font 6 with style 2 applies
        // txt_font_sans_serif_condensed_italic, and unknown codes fall back to the normal family's
        // default.
        if (defaultTextFont == 1){
            if(defaultTextStyle == 1){
                pea_let_text.setTextAppearance(context,R.style.txt_font_normal_default);
            }else if(defaultTextStyle == 2){
                pea_let_text.setTextAppearance(context,R.style.txt_font_normal_italic);
            }else if(defaultTextStyle == 3){
                pea_let_text.setTextAppearance(context,R.style.txt_font_normal_bold);
            }else if(defaultTextStyle == 4){
                pea_let_text.setTextAppearance(context,R.style.txt_font_normal_italic_bold);
            }else{
                pea_let_text.setTextAppearance(context,R.style.txt_font_normal_default);
            }
        }else if (defaultTextFont == 2){
            if(defaultTextStyle == 1){
                pea_let_text.setTextAppearance(context,R.style.txt_font_casual_default);
            }else if(defaultTextStyle == 2){
                pea_let_text.setTextAppearance(context,R.style.txt_font_casual_italic);
            }else if(defaultTextStyle == 3){
                pea_let_text.setTextAppearance(context,R.style.txt_font_casual_bold);
            }else if(defaultTextStyle == 4){
                pea_let_text.setTextAppearance(context,R.style.txt_font_casual_italic_bold);
            }else{
                pea_let_text.setTextAppearance(context,R.style.txt_font_casual_default);
            }
        }else if (defaultTextFont == 3){
            if(defaultTextStyle == 1){
                pea_let_text.setTextAppearance(context,R.style.txt_font_cursive_default);
            }else if(defaultTextStyle == 2){
                pea_let_text.setTextAppearance(context,R.style.txt_font_cursive_italic);
            }else if(defaultTextStyle == 3){
                pea_let_text.setTextAppearance(context,R.style.txt_font_cursive_bold);
            }else if(defaultTextStyle == 4){
                pea_let_text.setTextAppearance(context,R.style.txt_font_cursive_italic_bold);
            }else{
                pea_let_text.setTextAppearance(context,R.style.txt_font_cursive_default);
            }
        }else if (defaultTextFont == 4){
            if(defaultTextStyle == 1){
                pea_let_text.setTextAppearance(context,R.style.txt_font_monospace_default);
            }else if(defaultTextStyle == 2){
                pea_let_text.setTextAppearance(context,R.style.txt_font_monospace_italic);
            }else if(defaultTextStyle == 3){
                pea_let_text.setTextAppearance(context,R.style.txt_font_monospace_bold);
            }else if(defaultTextStyle == 4){
                pea_let_text.setTextAppearance(context,R.style.txt_font_monospace_italic_bold);
            }else{
                pea_let_text.setTextAppearance(context,R.style.txt_font_monospace_default);
            }
        }else if (defaultTextFont == 5){
            if(defaultTextStyle == 1){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_default);
            }else if(defaultTextStyle == 2){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_italic);
            }else if(defaultTextStyle == 3){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_bold);
            }else if(defaultTextStyle == 4){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_italic_bold);
            }else{
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_default);
            }
        }else if (defaultTextFont == 6){
            if(defaultTextStyle == 1){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_condensed_default);
            }else if(defaultTextStyle == 2){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_condensed_italic);
            }else if(defaultTextStyle == 3){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_condensed_bold);
            }else if(defaultTextStyle == 4){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_condensed_italic_bold);
            }else{
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_condensed_default);
            }
        }else if (defaultTextFont == 7){
            if(defaultTextStyle == 1){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_smallcaps_default);
            }else if(defaultTextStyle == 2){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_smallcaps_italic);
            }else if(defaultTextStyle == 3){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_smallcaps_bold);
            }else if(defaultTextStyle == 4){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_smallcaps_italic_bold);
            }else{
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_smallcaps_default);
            }
        }else if (defaultTextFont == 8){
            if(defaultTextStyle == 1){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_default);
            }else if(defaultTextStyle == 2){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_italic);
            }else if(defaultTextStyle == 3){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_bold);
            }else if(defaultTextStyle == 4){
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_italic_bold);
            }else{
                pea_let_text.setTextAppearance(context,R.style.txt_font_sans_serif_default);
            }
        }else if (defaultTextFont == 9){
            if(defaultTextStyle == 1){
                pea_let_text.setTextAppearance(context,R.style.txt_font_serif_monospace_default);
            }else if(defaultTextStyle == 2){
                pea_let_text.setTextAppearance(context,R.style.txt_font_serif_monospace_italic);
            }else if(defaultTextStyle == 3){
                pea_let_text.setTextAppearance(context,R.style.txt_font_serif_monospace_bold);
            }else if(defaultTextStyle == 4){
                pea_let_text.setTextAppearance(context,R.style.txt_font_serif_monospace_italic_bold);
            }else{
                pea_let_text.setTextAppearance(context,R.style.txt_font_serif_monospace_default);
            }
        }else{
            if(defaultTextStyle == 1){
                pea_let_text.setTextAppearance(context,R.style.txt_font_normal_default);
            }else if(defaultTextStyle == 2){
                pea_let_text.setTextAppearance(context,R.style.txt_font_normal_italic);
            }else if(defaultTextStyle == 3){
                pea_let_text.setTextAppearance(context,R.style.txt_font_normal_bold);
            }else if(defaultTextStyle == 4){
                pea_let_text.setTextAppearance(context,R.style.txt_font_normal_italic_bold);
            }else{
                pea_let_text.setTextAppearance(context,R.style.txt_font_normal_default);
            }
        }
    }

    /**
     * Dispatches on the request code: settings, cropper, REQUEST_CODE_PHOTO or speech. Other codes
     * fall through untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Result for only settings
        if (requestCode == REQUEST_CODE_PAGE_EDIT_SETTINGS){
            // loadData re-reads preferences so that a changed bg_color repaints the panels. Each
            // style value is then taken from the result; its numeric extras must be present and
            // decimal, or Integer.parseInt throws.
            if (resultCode == RESULT_OK){
                //Success Item Selected
                loadData();
                if (bg_color == 0){
                    pea_cl_description.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    pea_cl_text.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }else if (bg_color == 1){
                    pea_cl_description.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
                    pea_cl_text.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
                }else if (bg_color == 2){
                    pea_cl_description.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
                    pea_cl_text.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
                }
                defaultColorDay = data.getStringExtra("hexColorDay");
                defaultColorTitle = data.getStringExtra("hexColorTitle");
                defaultColorText = data.getStringExtra("hexColorText");
                defaultTitleFont = Integer.parseInt(data.getStringExtra("font_title"));
                defaultTextFont = Integer.parseInt(data.getStringExtra("font_text"));
                defaultTitleSize = Integer.parseInt(data.getStringExtra("size_title"));
                defaultTextSize = Integer.parseInt(data.getStringExtra("size_text"));
                defaultTitleStyle = Integer.parseInt(data.getStringExtra("style_title"));
                defaultTextStyle = Integer.parseInt(data.getStringExtra("style_text"));

                // Repaints both fields with the new values, which also repeats the panel colouring
                // done just above.
                updateViews();
            }
            // On cancel, only the preferences are reloaded and the panels repainted; the style
            // fields keep their values.
            if (resultCode == RESULT_CANCELED){
                loadData();
                if (bg_color == 0){
                    pea_cl_description.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    pea_cl_text.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }else if (bg_color == 1){
                    pea_cl_description.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
                    pea_cl_text.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
                }else if (bg_color == 2){
                    pea_cl_description.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
                    pea_cl_text.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
                }


            }
        }
        // IF CROP IMAGE REQUEST CODE
        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // The request code the cropper library uses when started through
            // CropImage.activity().start(...).
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // The cropped file is shrunk with Compressor, JPEG-encoded at quality 30 and stored
            // under the day's timestamp string, then the strip is reloaded from the database. If
            // Compressor throws, a toast shows the exception and nothing is stored.
            if (resultCode  == RESULT_OK){
                uri_fotograf = result.getUri();
                File actualImage = new File(uri_fotograf.getPath());
                try {
                    bitmap = new Compressor(this).compressToBitmap(actualImage);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                byte[] picbytes = stream.toByteArray();

                db_photo.photoEkle(new Photo(day_timestamp.toString(), picbytes));
                adapter.updateData(context,db_photo.photolariGetirTime(day_timestamp.toString()));
                // Checked against list_photo as it stood before this photo, so only a first photo
                // for the day becomes the post's photo. list_photo is reloaded in that case only.
                if (list_photo.size() == 0){
                    list_photo = db_photo.photolariGetirTime(day_timestamp.toString());

                    // Only setPhoto changes the post here. Every other call writes a field back
                    // with its current value, so postGuncelle stores the old text and style with
                    // the new image.
                    seciliPost.setTimestamp(seciliPost.getTimestamp());
                    seciliPost.setPhoto(picbytes);
                    seciliPost.setColor(seciliPost.getColor());
                    seciliPost.setTitle(seciliPost.getTitle());
                    seciliPost.setTitle_color(seciliPost.getTitle_color());
                    seciliPost.setTitle_size(seciliPost.getTitle_size());
                    seciliPost.setTitle_font(seciliPost.getTitle_font());
                    seciliPost.setTitle_style(seciliPost.getTitle_style());
                    seciliPost.setText(seciliPost.getText());
                    seciliPost.setText_color(seciliPost.getText_color());
                    seciliPost.setText_size(seciliPost.getText_size());
                    seciliPost.setText_font(seciliPost.getText_font());
                    seciliPost.setText_style(seciliPost.getText_style());

                    db_post.postGuncelle(seciliPost);
                }

            }else if(resultCode  == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                Toast.makeText(this, result.getError().toString(), Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == REQUEST_CODE_PHOTO ){
            // OK and cancelled do the same work: the strip is refreshed, and if the day had no
            // photos before, list_photo is reloaded and its first photo becomes the post's photo.
            // In every case, list_photo ends freshly reloaded.
            if (resultCode == RESULT_OK) {
                if (list_photo.size() == 0){
                    adapter.updateData(context,db_photo.photolariGetirTime(day_timestamp.toString()));

                    list_photo = db_photo.photolariGetirTime(day_timestamp.toString());

                    seciliPost.setTimestamp(seciliPost.getTimestamp());
                    // Reads the first element of the reloaded list, so this branch needs the
                    // database to return at least one photo for the day.
                    seciliPost.setPhoto(list_photo.get(0).getPhoto());
                    seciliPost.setColor(seciliPost.getColor());
                    seciliPost.setTitle(seciliPost.getTitle());
                    seciliPost.setTitle_color(seciliPost.getTitle_color());
                    seciliPost.setTitle_size(seciliPost.getTitle_size());
                    seciliPost.setTitle_font(seciliPost.getTitle_font());
                    seciliPost.setTitle_style(seciliPost.getTitle_style());
                    seciliPost.setText(seciliPost.getText());
                    seciliPost.setText_color(seciliPost.getText_color());
                    seciliPost.setText_size(seciliPost.getText_size());
                    seciliPost.setText_font(seciliPost.getText_font());
                    seciliPost.setText_style(seciliPost.getText_style());

                    db_post.postGuncelle(seciliPost);
                }else{
                    adapter.updateData(context,db_photo.photolariGetirTime(day_timestamp.toString()));
                }
                list_photo = db_photo.photolariGetirTime(day_timestamp.toString());
            }else if(resultCode == RESULT_CANCELED){
                if (list_photo.size() == 0){
                    adapter.updateData(context,db_photo.photolariGetirTime(day_timestamp.toString()));

                    list_photo = db_photo.photolariGetirTime(day_timestamp.toString());

                    seciliPost.setTimestamp(seciliPost.getTimestamp());
                    seciliPost.setPhoto(list_photo.get(0).getPhoto());
                    seciliPost.setColor(seciliPost.getColor());
                    seciliPost.setTitle(seciliPost.getTitle());
                    seciliPost.setTitle_color(seciliPost.getTitle_color());
                    seciliPost.setTitle_size(seciliPost.getTitle_size());
                    seciliPost.setTitle_font(seciliPost.getTitle_font());
                    seciliPost.setTitle_style(seciliPost.getTitle_style());
                    seciliPost.setText(seciliPost.getText());
                    seciliPost.setText_color(seciliPost.getText_color());
                    seciliPost.setText_size(seciliPost.getText_size());
                    seciliPost.setText_font(seciliPost.getText_font());
                    seciliPost.setText_style(seciliPost.getText_style());

                    db_post.postGuncelle(seciliPost);
                }else{
                    adapter.updateData(context,db_photo.photolariGetirTime(day_timestamp.toString()));
                }
                list_photo = db_photo.photolariGetirTime(day_timestamp.toString());
            }
        }else if (requestCode == REQUEST_CODE_SPEECH_INPUT){
            if (resultCode == RESULT_OK && data != null) {
                String current = pea_let_text.getText().toString();
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                pea_let_text.setText(current + result.get(0));
            }
        }
    }


    /**
     * Builds the leave dialog from layout_back_to_page. Its first button discards edits and closes
     * the screen, the second just closes the dialog, and the third runs the same save as the done
     * button.
     */
    public void openDialog_lbtp() {
        //Builder
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_back_to_page,null);

        // Created but not yet shown, so the buttons can be looked up in dialogView first.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();

        Button lbtp_btn_1,lbtp_btn_2,lbtp_btn_3;

        lbtp_btn_1 = dialogView.findViewById(R.id.lbtp_btn_1);
        lbtp_btn_2 = dialogView.findViewById(R.id.lbtp_btn_2);
        lbtp_btn_3 = dialogView.findViewById(R.id.lbtp_btn_3);

        // The dialog is shown before its buttons are wired. Listeners set afterwards still take
        // effect, because clicks arrive later on the same main thread.
        dialog.show();

        String titleS = pea_et_description.getText().toString();
        String textS = pea_let_text.getText().toString();

        // Button 3 is set enabled only when both fields have text. Otherwise its state is whatever
        // the layout gives it, and the empty branch below changes nothing.
        if (!TextUtils.isEmpty(titleS)){
            if (!TextUtils.isEmpty(textS)){
                //Butonu Ac
                lbtp_btn_3.setEnabled(true);
            }
        }else{
            if (!TextUtils.isEmpty(textS)){
            }
        }

        // Closes without calling setResult, so the caller gets the default RESULT_CANCELED and the
        // post stays as last stored.
        lbtp_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        // Returns to editing with all unsaved text kept.
        lbtp_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Re-reads both fields at click time, then follows the same validation, same-day photo
        // check, update and result as the done button, so a change to one belongs in the other.
        lbtp_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String titleS = pea_et_description.getText().toString();
                String textS = pea_let_text.getText().toString();

                if (!TextUtils.isEmpty(titleS)){
                    if (!TextUtils.isEmpty(textS)){

                        boolean flagPhoto = false;

                        // Same local-day yyyyMMdd match as in the done button.
                        for (int k = 0; k < list_photo.size(); k++) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
                            String date1 = sdf.format(new Date(timestampLong));
                            String date2 = sdf.format(new Date(Long.parseLong(list_photo.get(k).getTimestamp())));
                            if (date1.equals(date2)){
                                flagPhoto = true;
                            }
                        }
                        if (flagPhoto){
                            //Guncelle
                            seciliPost.setTimestamp(timestamp);
                            seciliPost.setPhoto(list_photo.get(0).getPhoto());
                            seciliPost.setColor(defaultColorDay);
                            seciliPost.setTitle(titleS);
                            seciliPost.setTitle_color(defaultColorTitle);
                            seciliPost.setTitle_size(defaultTitleSize);
                            seciliPost.setTitle_font(defaultTitleFont);
                            seciliPost.setTitle_style(defaultTitleStyle);
                            seciliPost.setText(textS);
                            seciliPost.setText_color(defaultColorText);
                            seciliPost.setText_size(defaultTextSize);
                            seciliPost.setText_font(defaultTextFont);
                            seciliPost.setText_style(defaultTextStyle);

                            db_post.postGuncelle(seciliPost);

                            // Return edited values and close
                            Intent intent = new Intent(PageEditActivity.this, PageActivity.class);
                            intent.putExtra("title",titleS);
                            intent.putExtra("text",textS);
                            intent.putExtra("hexColorDay",defaultColorDay);
                            intent.putExtra("hexColorTitle",defaultColorTitle);
                            intent.putExtra("hexColorText",defaultColorText);
                            intent.putExtra("font_title",String.valueOf(defaultTitleFont));
                            intent.putExtra("font_text",String.valueOf(defaultTextFont));
                            intent.putExtra("size_title",String.valueOf(defaultTitleSize));
                            intent.putExtra("size_text",String.valueOf(defaultTextSize));
                            intent.putExtra("style_title",String.valueOf(defaultTitleStyle));
                            intent.putExtra("style_text",String.valueOf(defaultTextStyle));

                            if (interstitialAd.isLoaded()){
                                setResult(RESULT_OK,intent);

                                interstitialAd.show();
                            }else{
                                setResult(RESULT_OK,intent);
                            }
                            finish();
                        }else{

                            // Fallback image for when no photo shares the page's day, encoded the
                            // same way as in the done button.
                            Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.papatya);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            pic.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                            byte[] picbytes = stream.toByteArray();

                            seciliPost.setTimestamp(timestamp);
                            seciliPost.setPhoto(picbytes);
                            seciliPost.setColor(defaultColorDay);
                            seciliPost.setTitle(titleS);
                            seciliPost.setTitle_color(defaultColorTitle);
                            seciliPost.setTitle_size(defaultTitleSize);
                            seciliPost.setTitle_font(defaultTitleFont);
                            seciliPost.setTitle_style(defaultTitleStyle);
                            seciliPost.setText(textS);
                            seciliPost.setText_color(defaultColorText);
                            seciliPost.setText_size(defaultTextSize);
                            seciliPost.setText_font(defaultTextFont);
                            seciliPost.setText_style(defaultTextStyle);

                            db_post.postGuncelle(seciliPost);

                            // Return edited values and close
                            Intent intent = new Intent(PageEditActivity.this, PageActivity.class);
                            intent.putExtra("title",titleS);
                            intent.putExtra("text",textS);
                            intent.putExtra("hexColorDay",defaultColorDay);
                            intent.putExtra("hexColorTitle",defaultColorTitle);
                            intent.putExtra("hexColorText",defaultColorText);
                            intent.putExtra("font_title",String.valueOf(defaultTitleFont));
                            intent.putExtra("font_text",String.valueOf(defaultTextFont));
                            intent.putExtra("size_title",String.valueOf(defaultTitleSize));
                            intent.putExtra("size_text",String.valueOf(defaultTextSize));
                            intent.putExtra("style_title",String.valueOf(defaultTitleStyle));
                            intent.putExtra("style_text",String.valueOf(defaultTextStyle));

                            // The result is set before the ad is shown and finish is called, as in
                            // the done button.
                            if (interstitialAd.isLoaded()){
                                setResult(RESULT_OK,intent);

                                interstitialAd.show();
                            }else{
                                setResult(RESULT_OK,intent);
                            }
                            finish();
                        }
                    }else{
                        // Text Empty
                        Toast.makeText(context, getResources().getString(R.string.pea_empty1), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    if (!TextUtils.isEmpty(textS)){
                        //Text Not Empty
                        Toast.makeText(context, getResources().getString(R.string.pea_empty2), Toast.LENGTH_SHORT).show();
                    }else {
                        // Text Empty
                        Toast.makeText(context, getResources().getString(R.string.pea_empty3), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });



    }

    /**
     * When nothing has been saved under these keys, both read as 0, which gives English for speech
     * and the white panel colour.
     */
    public void loadData() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        language = sharedPreferences.getInt(LANGUAGE, 0);
        bg_color = sharedPreferences.getInt(BG_COLOR, 0);
    }

    /**
     * Sets the JVM default locale, which the SimpleDateFormat calls in onCreate use, and writes
     * the locale into the base context's resource configuration.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
      }

    /**
     * Maps the saved index to a two-letter language code, in the same order as speak; unknown
     * indices use "en". The local variable hides the field, so only loadData sets the field
     * language.
     */
    public void loadLocale() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        int language = sharedPreferences.getInt(LANGUAGE, 0);
        if (language == 0){
            setLocale("en");
        }else if(language == 1){
            setLocale("fr");
        }else if(language == 2){
            setLocale("de");
        }else if(language == 3){
            setLocale("tr");
        }else if(language == 4){
            setLocale("it");
        }else if(language == 5){
            setLocale("es");
        }else if(language == 6){
            setLocale("pt");
        }else if(language == 7){
            setLocale("ru");
        }else if(language == 8){
            setLocale("sw");
        }else if(language == 9){
            setLocale("ar");
        }else if(language == 10){
            setLocale("zh");
        }else if(language == 11){
            setLocale("ja");
        }else{
            setLocale("en");
        }
    }



}
