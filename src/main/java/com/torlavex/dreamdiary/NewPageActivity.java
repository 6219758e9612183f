/*
 * Lets the user write or edit the diary page for one day, identified by a millisecond timestamp
 * passed in the launching intent, and stores it through two SQLite helpers, one for posts and one
 * for photos. onCreate reads the intent, loads the day's photos, and takes the style either from
 * the existing post's extras or from the saved defaults in SharedPreferences, then wires every
 * button. The style lives in the default* fields, which the date picker, the settings result and
 * the crop result change, and updateViews paints them onto the title and body fields. Saving, from
 * the done button or the leave dialog, needs both title and body; it updates seciliPost when
 * isExist is true, otherwise inserts a new Post, with the day's first photo or a bundled drawable
 * as cover, then finishes with RESULT_OK. Photos come from the image cropper, are compressed to
 * JPEG and stored under the day timestamp; sharing sends title, body and first photo through a
 * chooser, and speech recognition appends to the body.
 */
package com.torlavex.dreamdiary;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Keeps all page state in instance fields that onCreate, the listeners it registers and
 * onActivityResult read and write in turn, so any listener may see values changed by an earlier
 * date pick or settings result rather than the values the page was launched with.
 */
public class NewPageActivity extends AppCompatActivity {

    /**
     * Java runs field initializers in declaration order, so this must stay above db_post, db_photo
     * and adapter, which are built with it before onCreate runs.
     */
    Context context = this;
    /**
     * Day, month name and year of the page date, filled from one millisecond value with the
     * patterns dd, MMMM and yyyy in the default locale and time zone, both at launch and after
     * each date pick.
     */
    TextView npa_txt_day, npa_txt_month, npa_txt_year;
    /**
     * Back opens the leave dialog, settings starts the page settings screen for a result, and done
     * runs the save path.
     */
    ImageButton npa_btn_back, npa_btn_settings, npa_btn_done;
    /**
     * Title field; its text becomes the Post title on save and the first part of shared text, and
     * both save paths refuse to store an empty value.
     */
    EditText npa_et_description;
    /**
     * Body field, used here through getText, setText, text size, colour and appearance; speech
     * results are appended to its current text.
     */
    LinedEditText npa_let_text;
    ImageButton npa_bottom_add_photo;
    /**
     * Share builds an ACTION_SEND chooser from the page contents; stt starts speech recognition
     * through speak().
     */
    Button npa_btn_social_share, npa_btn_social_stt;
    /**
     * Horizontal strip showing the photos stored under the current page day, fed by adapter.
     */
    RecyclerView npa_rv;
    /**
     * Background container and two decorative images whose drawables and visibility loadBackground
     * sets from the THEME_NEW preference.
     */
    ImageView npa_background_top, npa_background_bottom;
    ConstraintLayout npa_background;
    /**
     * Theme code read by loadBackground; 0 and any value outside 1 to 15 give the same default
     * look with both decorative images.
     */
    int theme_new;
    /**
     * Page sections; description and text get their background from bg_color in updateViews and
     * after the settings result, and a tap on the date section opens the date picker.
     */
    ConstraintLayout npa_cl_date, npa_cl_description, npa_cl_text, npa_cl_social, npa_cl_bottom;
    /**
     * Preference file read for theme, language, background colour and the new-page style defaults;
     * the key constants below are looked up in it.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String THEME_NEW = "theme_new";
    /**
     * Page date as a Long; set together with day_timestamp and timestamp from one value in
     * onCreate and onDateSet, formatted for the date texts and for the yyyyMMdd day match in the
     * leave dialog.
     */
    Long timestampLong;
    /**
     * Holds the same instant as timestampLong; its toString() is the key under which new photos
     * are stored and most photo lookups are made.
     */
    Long day_timestamp;
    /**
     * Page date as text, written into every Post saved from here and used for some photo lookups;
     * after a date pick it equals day_timestamp.toString().
     */
    String timestamp;
    /**
     * Post being edited, loaded with postOku(postId) whenever isExist becomes true; the update
     * paths change it through setters and pass it to postGuncelle, so it must be loaded before any
     * save with isExist true.
     */
    Post seciliPost;
    /**
     * Post storage; getWritableDatabase is called on it in onCreate before the first read.
     */
    SqliteHelperMA db_post = new SqliteHelperMA(context);
    /**
     * Photo storage keyed by the page timestamp string; crops are added with photoEkle and the
     * day's photos are read back with photolariGetirTime.
     */
    SqliteHelperPhoto db_photo = new SqliteHelperPhoto(context);
    /**
     * Id of the edited post, parsed from the post_id string extra at launch or taken from the
     * first post found after a date pick.
     */
    int postId;
    /**
     * Chooses updating seciliPost over inserting a new Post on save; it starts from the launch
     * extra and is recomputed from the post list on each date pick.
     */
    boolean isExist; // check is post already exist
    // KULLANILAN DEĞİŞKENLER
    //FOTOĞRAF SEÇMEK İÇİN
    ArrayList<Photo> photos = new ArrayList<Photo>();
    /**
     * Shown by npa_rv; built over photos, which onCreate fills once from list_photo, while later
     * refreshes go through adapter.updateData with a fresh query.
     */
    CustomAdapterPhoto adapter = new CustomAdapterPhoto(photos, context);
    /**
     * Request codes must differ from each other and from the cropper's code (203), because
     * onActivityResult tells results apart only by this number.
     */
    final int REQUEST_CODE_PHOTO = 5000;
    /**
     * Request code for the storage permission prompt; only onRequestPermissionsResult compares
     * against it, a callback separate from onActivityResult.
     */
    private static final int STORAGE_CODE = 1000;
    //FOTOĞRAF SEÇMEK İÇİN SON
    int photoCount = 0;
    /**
     * Assigned after the date click listener is registered; that listener reads this field only
     * when tapped, after onCreate has finished, so the dialog always gets the assigned listener as
     * long as both stay in onCreate.
     */
    DatePickerDialog.OnDateSetListener mDateSetListener;
    /**
     * Photos for the page day; save paths use its size and first entry as the cover, so it is
     * reloaded after each date pick and each stored crop.
     */
    List<Photo> list_photo;
    /**
     * Posts returned for the picked day in onDateSet; only its first entry is loaded into the
     * page.
     */
    List<Post> list_post;
    //DEFAULT_THEME_DEĞERLERİ
    String defaultColorDay = "#FFBB33";
    String defaultColorTitle = "#996d40";
    String defaultColorText = "#3764fe";
    /**
     * Font code: the appearance tables map 1 to 9 to text appearance styles and any other value to
     * the normal family, the same as font 1.
     */
    int defaultTitleFont = 2;   //Casual
    int defaultTextFont = 2;    //Casual
    /**
     * Sizes go to TextView.setTextSize(float), which reads them as sp; 18 also matches the
     * fallback used for missing extras and preferences.
     */
    int defaultTitleSize = 18;
    int defaultTextSize = 18;
    /**
     * Style code: 1 default, 2 italic, 3 bold, 4 italic bold; any other value falls back to the
     * default variant of the chosen family.
     */
    int defaultTitleStyle = 1;  //Normal
    int defaultTextStyle = 1;   //Normal
    /**
     * Request code for PageSettingsActivity, whose result carries the new colours, fonts, sizes
     * and styles back to onActivityResult.
     */
    int REQUEST_CODE_PAGE_SETTINGS = 2000;
    /**
     * Preference keys for new-page defaults; colours are stored as strings for Color.parseColor
     * and the numbers as decimal strings, because they are read with getString and
     * Integer.parseInt, which throws NumberFormatException on anything else.
     */
    public static final String DAY_COLOR = "day_color";
    public static final String TITLE_COLOR = "title_color";
    public static final String TEXT_COLOR = "text_color";
    public static final String SIZE_TITLE = "size_title";
    public static final String SIZE_TEXT = "size_text";
    public static final String FONT_TITLE = "font_title";
    public static final String FONT_TEXT = "font_text";
    public static final String STYLE_TITLE = "style_title";
    public static final String STYLE_TEXT = "style_text";
    /**
     * Language code set by loadData and read by speak to pick the recognition locale; loadLocale
     * reads the same preference into its own local variable.
     */
    int language;
    public static final String LANGUAGE = "language";
    /**
     * Background code from preferences: 0, 1 and 2 select the colorWhite, colorPinkBg and
     * colorBlueBg resources for the description and text sections; other values leave the current
     * section backgrounds as they are.
     */
    int bg_color;
    public static final String BG_COLOR = "bg_color";
    /**
     * Uri of the last cropped image from the crop result; its path is read as a local file for
     * compression.
     */
    private Uri uri_fotograf = null;
    /**
     * Compressed bitmap of the last crop, re-encoded as JPEG before it is stored.
     */
    private Bitmap bitmap;
    /**
     * Request code for the speech recognizer, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SPEECH_INPUT_NEW = 2023;
    /**
     * Full-screen ad created in onCreate; the save paths call show() only when isLoaded() is true.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the locale change is in place before any view or string
        // resource of this page is loaded.
        loadLocale();

        setContentView(R.layout.activity_new_page);

        //ARKAPLAN
        npa_cl_date = findViewById(R.id.npa_cl_date);
        // View lookups have to follow setContentView, since findViewById searches the inflated
        // layout and finds nothing before it.
        npa_background = findViewById(R.id.npa_background);
        npa_background_top = findViewById(R.id.npa_background_top);
        npa_background_bottom = findViewById(R.id.npa_background_bottom);
        npa_txt_day = findViewById(R.id.npa_txt_day);
        npa_txt_month = findViewById(R.id.npa_txt_month);
        npa_txt_year = findViewById(R.id.npa_txt_year);

        npa_btn_back = findViewById(R.id.npa_btn_back);
        npa_btn_settings = findViewById(R.id.npa_btn_settings);
        npa_btn_done = findViewById(R.id.npa_btn_done);
        npa_et_description = findViewById(R.id.npa_et_description);
        npa_let_text = findViewById(R.id.npa_let_text);
        npa_bottom_add_photo = findViewById(R.id.npa_bottom_add_photo);
        npa_btn_social_share = findViewById(R.id.npa_btn_social_share);
        npa_btn_social_stt = findViewById(R.id.npa_btn_social_stt);
        npa_rv = findViewById(R.id.npa_rv);
        npa_cl_description = findViewById(R.id.npa_cl_description);
        npa_cl_text = findViewById(R.id.npa_cl_text);
        npa_cl_social = findViewById(R.id.npa_cl_social);
        npa_cl_bottom = findViewById(R.id.npa_cl_bottom);


        // The launcher must supply timestamp as a decimal string of milliseconds: a missing extra
        // gives null and Long.parseLong then throws NumberFormatException, which ends onCreate.
        Intent launchIntent = this.getIntent();
        // Without the extra, isExist is false and the page is treated as new.
        isExist = launchIntent.getBooleanExtra("isExist", false);

        timestamp = launchIntent.getStringExtra("timestamp");
        // timestampLong is the value formatted for the date texts here and compared in the leave
        // dialog's day match.
        timestampLong = Long.parseLong(timestamp);
        // Parsed from the same text, so both Long fields start out equal.
        day_timestamp = Long.parseLong(timestamp);

        //POST OKUMAK İÇİN
        db_post.getWritableDatabase();
        list_post = db_post.postlariGetir();
        //PHOTO DATABASE'DEN ÇEKMEK İÇİN
        db_photo.getWritableDatabase();
        // Loads the photos stored under the launch day, using day_timestamp's text form as the
        // key.
        list_photo = db_photo.photolariGetirTime(day_timestamp.toString());

        //TARİH İŞLEMLERİ
        SimpleDateFormat dateFormat_day = new SimpleDateFormat("dd", Locale.getDefault());
        String date_day = dateFormat_day.format(new Date(timestampLong));

        SimpleDateFormat dateFormat_month = new SimpleDateFormat("MMMM", Locale.getDefault());
        String date_month = dateFormat_month.format(new Date(timestampLong));

        SimpleDateFormat dateFormat_year = new SimpleDateFormat("yyyy", Locale.getDefault());
        String date_year = dateFormat_year.format(new Date(timestampLong));

        npa_txt_day.setText(date_day);
        npa_txt_month.setText(date_month);
        npa_txt_year.setText(date_year);
        // Editing an existing post: int extras fall back to 18, 2 and 1 as in the field
        // initializers, but the colour extras have no fallback and must be present, because
        // updateViews passes them to Color.parseColor.
        if (isExist) {
            // post_id arrives as a string and must parse as an int, or Integer.parseInt throws
            // before the page is shown.
            postId = Integer.parseInt(launchIntent.getStringExtra("post_id"));
            defaultColorDay = launchIntent.getStringExtra("day_color");
            defaultColorTitle = launchIntent.getStringExtra("title_color");
            defaultColorText = launchIntent.getStringExtra("text_color");
            // Sizes, fonts and styles come as int extras here, while the preference branch reads
            // the same settings as strings.
            defaultTitleSize = launchIntent.getIntExtra("title_size", 18);
            defaultTextSize = launchIntent.getIntExtra("text_size", 18);
            defaultTitleFont = launchIntent.getIntExtra("title_font", 2);
            defaultTextFont = launchIntent.getIntExtra("text_font", 2);
            defaultTitleStyle = launchIntent.getIntExtra("title_style", 1);
            defaultTextStyle = launchIntent.getIntExtra("text_style", 1);
            npa_et_description.setText(launchIntent.getStringExtra("title"));
            // Title and text come from the extras, not from the stored post; a missing extra
            // leaves the field empty, since setText(null) shows no text.
            npa_let_text.setText(launchIntent.getStringExtra("text"));
            // The stored post is loaded so later saves can update it in place.
            seciliPost = db_post.postOku(postId);
        } else {
            //SHARED_PREFERENCE DEN OKUNAN TEMA ÖZELLİKLERİ DEĞİŞKENLERE ATANIYOR
            SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
            defaultColorDay = sharedPreferences.getString(DAY_COLOR, "#FFBB33");
            defaultColorTitle = sharedPreferences.getString(TITLE_COLOR, "#996d40");
            defaultColorText = sharedPreferences.getString(TEXT_COLOR, "#3764fe");
            // Each parse throws NumberFormatException if the stored string is not a decimal
            // integer.
            defaultTitleSize = Integer.parseInt(sharedPreferences.getString(SIZE_TITLE, "18"));
            defaultTextSize = Integer.parseInt(sharedPreferences.getString(SIZE_TEXT, "18"));
            defaultTitleFont = Integer.parseInt(sharedPreferences.getString(FONT_TITLE, "2"));
            defaultTextFont = Integer.parseInt(sharedPreferences.getString(FONT_TEXT, "2"));
            defaultTitleStyle = Integer.parseInt(sharedPreferences.getString(STYLE_TITLE, "1"));
            defaultTextStyle = Integer.parseInt(sharedPreferences.getString(STYLE_TEXT, "1"));
        }
        //RECYCLER VIEW İÇİN LINEAR LAYOUT MANAGER KULLANILIYOR
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Photos scroll horizontally, starting at the first item.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);
        npa_rv.setLayoutManager(linearLayoutManager);// recyclerView ile linearLayoutManager bağlanıyor
        // Fixed size tells RecyclerView that item changes do not change its own size, and the view
        // cache keeps up to 20 off-screen items without rebinding them.
        npa_rv.setHasFixedSize(true);
        npa_rv.setItemViewCacheSize(20);
        npa_rv.setDrawingCacheEnabled(true);
        npa_rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // After the adapter is attached, the background, the language and background codes, and
        // the style are applied in that order; loadData has to come before updateViews, because
        // updateViews reads bg_color.
        npa_rv.setAdapter(adapter);
        //TEMA
        loadBackground();
        //shared preferences
        loadData();
        //viewları yükle
        updateViews();

        // The ad object is created and its first load requested; loading is asynchronous, so
        // isLoaded() stays false until it completes, and a save before then only sets the result.
        interstitialAd = new InterstitialAd(this);
        //bu id'y değiştir
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The save paths set RESULT_OK before show() and then finish() straight away; onAdClosed
        // comes after finish, so the result it sets no longer reaches the caller.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The same listener serves every show of this ad, and each close also asks for the
                // next ad so a later save can find one loaded.
                Intent intent = new Intent(NewPageActivity.this, MainActivity.class);
                setResult(RESULT_OK, intent);
                //next time new ads
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Copies each stored photo's id, timestamp and bytes into photos, the list handed to the
        // adapter, so the strip shows the launch day's photos.
        for (int i = 0; i < list_photo.size(); i++) {

            photos.add(new Photo(list_photo.get(i).getId(), list_photo.get(i).getTimestamp(), list_photo.get(i).getPhoto()));
        }
        //CALENDAR İÇİN KOD
        npa_cl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Calender başlangıcta açılacak tarihi seçmek için
                Calendar cal = Calendar.getInstance();
                // The picker opens on today's device date, read from the default calendar, not on
                // the page date.
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                // Holo dialog theme over a transparent window background; mDateSetListener is read
                // at tap time, when onCreate has already assigned it.
                DatePickerDialog dialog = new DatePickerDialog(
                        NewPageActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener,

                        year, month, day);
                //Tıkladıktan sonra arkada çıkacak background için
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });
        //CALENDAR İÇİN AYAR
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Builds local midnight of the picked day in the default time zone; DatePicker
                // months are zero-based, and the GregorianCalendar constructor takes the same
                // zero-based month, so month 0 is January in both.
                GregorianCalendar calendar = new GregorianCalendar(year, month, dayOfMonth);
                Long timestamp2 = calendar.getTimeInMillis();

                // The three date fields are updated together so the photo key, the saved timestamp
                // string and the date texts all describe the same instant.
                timestampLong = timestamp2;
                day_timestamp = timestampLong;
                timestamp = timestampLong.toString();
                // Reloads the day's photos so the save paths and the next crop see the new day's
                // list.
                list_photo = db_photo.photolariGetirTime(timestampLong.toString());

                // Refreshes the strip with its own query for the same day.
                adapter.updateData(context, db_photo.photolariGetirTime(timestampLong.toString()));

                //Tarihler UI üzerinde değişiyor
                SimpleDateFormat dateFormat_day = new SimpleDateFormat("dd", Locale.getDefault());
                // The date texts are rebuilt from the picked instant with the same patterns as in
                // onCreate.
                String date_day = dateFormat_day.format(new Date(timestamp2));

                SimpleDateFormat dateFormat_month = new SimpleDateFormat("MMMM", Locale.getDefault());
                String date_month = dateFormat_month.format(new Date(timestamp2));

                SimpleDateFormat dateFormat_year = new SimpleDateFormat("yyyy", Locale.getDefault());
                String date_year = dateFormat_year.format(new Date(timestamp2));

                npa_txt_day.setText(date_day);
                npa_txt_month.setText(date_month);
                npa_txt_year.setText(date_year);

                //POST CONTROLLER
                list_post = db_post.postlariGetirTime(String.valueOf(timestamp2));

                //liste üzerinde post yoksa varsayılan tema değerleri yükleniyor
                if (list_post.size() == 0) {
                    // No post for that day: the page becomes a new page and its style is reset
                    // from preferences; postId and seciliPost keep their old values but are not
                    // used while isExist is false.
                    isExist = false;
                    SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    defaultColorDay = sharedPreferences.getString(DAY_COLOR, "#FFBB33");
                    defaultColorTitle = sharedPreferences.getString(TITLE_COLOR, "#996d40");
                    defaultColorText = sharedPreferences.getString(TEXT_COLOR, "#3764fe");
                    defaultTitleSize = Integer.parseInt(sharedPreferences.getString(SIZE_TITLE, "18"));
                    defaultTextSize = Integer.parseInt(sharedPreferences.getString(SIZE_TEXT, "18"));
                    defaultTitleFont = Integer.parseInt(sharedPreferences.getString(FONT_TITLE, "2"));
                    defaultTextFont = Integer.parseInt(sharedPreferences.getString(FONT_TEXT, "2"));
                    defaultTitleStyle = Integer.parseInt(sharedPreferences.getString(STYLE_TITLE, "1"));
                    defaultTextStyle = Integer.parseInt(sharedPreferences.getString(STYLE_TEXT, "1"));
                    // Clearing the fields drops any unsaved text from the previously shown day
                    // without asking.
                    npa_et_description.setText("");
                    npa_let_text.setText("");
                } else {
                    // A post exists: its style replaces the current one and its title and text
                    // fill the fields; seciliPost is read again by id so a save updates that row.
                    isExist = true;
                    //db'de eşleşen bir post varsa onu çekiyoruz
                    postId = list_post.get(0).getId();

                    defaultColorDay = list_post.get(0).getColor();
                    defaultColorTitle = list_post.get(0).getTitle_color();
                    defaultColorText = list_post.get(0).getText_color();
                    defaultTitleSize = list_post.get(0).getTitle_size();
                    defaultTextSize = list_post.get(0).getText_size();
                    defaultTitleFont = list_post.get(0).getTitle_font();
                    defaultTextFont = list_post.get(0).getText_font();
                    defaultTitleStyle = list_post.get(0).getTitle_style();
                    defaultTextStyle = list_post.get(0).getText_style();
                    npa_et_description.setText(list_post.get(0).getTitle());
                    npa_let_text.setText(list_post.get(0).getText());
                    seciliPost = db_post.postOku(postId);
                }
                // Repaints size, colour, hint colour, font and style from the new values; bg_color
                // is unchanged by a date pick.
                updateViews();
            }
        };

        //GERI TUSU
        npa_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button leads to the same leave dialog as the system back key.
                openDialog_lbtm();
            }
        });
        //SETTINGS İÇİN
        npa_btn_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DEFAULT DEĞERLERİ INTENT İLE GİDİYOR
                Intent intent = new Intent(NewPageActivity.this, PageSettingsActivity.class);

                // The current style is sent so the settings screen starts from what the page
                // shows, which after a date pick or an earlier settings result may differ from the
                // saved defaults.
                intent.putExtra("defaultColorDay", defaultColorDay);
                intent.putExtra("defaultColorTitle", defaultColorTitle);
                intent.putExtra("defaultColorText", defaultColorText);
                intent.putExtra("defaultTitleFont", defaultTitleFont);
                intent.putExtra("defaultTextFont", defaultTextFont);
                intent.putExtra("defaultTitleSize", defaultTitleSize);
                intent.putExtra("defaultTextSize", defaultTextSize);
                intent.putExtra("defaultTitleStyle", defaultTitleStyle);
                intent.putExtra("defaultTextStyle", defaultTextStyle);

                // The answer returns to onActivityResult under REQUEST_CODE_PAGE_SETTINGS.
                startActivityForResult(intent, REQUEST_CODE_PAGE_SETTINGS);

            }
        });
        //CONFIRM SIGN TIKLANINCA
        npa_btn_done.setOnClickListener(new View.OnClickListener() {
            //stringleri çekmeye yani gelen verileri yakalamaya başlıyoruz
            @Override
            public void onClick(View v) {
                // Field contents are read at tap time.
                String title = npa_et_description.getText().toString();
                String text = npa_let_text.getText().toString();

                // Saving needs both title and body; TextUtils.isEmpty treats only null and length
                // 0 as empty, so a body of spaces still counts as filled.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
                    // Control for empty photolist
                    if (list_photo.size() > 0){
                        // Update path: every field of seciliPost, including the timestamp string,
                        // is overwritten from the page before postGuncelle writes it back.
                        if (isExist) {
                            seciliPost.setTimestamp(timestamp);
                            seciliPost.setPhoto(list_photo.get(0).getPhoto());
                            seciliPost.setColor(defaultColorDay);
                            seciliPost.setTitle(title);
                            seciliPost.setTitle_color(defaultColorTitle);
                            seciliPost.setTitle_size(defaultTitleSize);
                            seciliPost.setTitle_font(defaultTitleFont);
                            seciliPost.setTitle_style(defaultTitleStyle);
                            seciliPost.setText(text);
                            seciliPost.setText_color(defaultColorText);
                            seciliPost.setText_size(defaultTextSize);
                            seciliPost.setText_font(defaultTextFont);
                            seciliPost.setText_style(defaultTextStyle);
                            //KAYDEDILIYOR
                            db_post.postGuncelle(seciliPost);

                            // RESULT_OK is set whether or not an ad is ready to be shown. finish()
                            // runs either way.
                            if (interstitialAd.isLoaded()){
                                setResult(RESULT_OK, new Intent(NewPageActivity.this, MainActivity.class));
                                interstitialAd.show();
                            }else {
                                Intent intent = new Intent(NewPageActivity.this, MainActivity.class);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        } else {
                            // Insert path: the Post constructor takes timestamp, cover bytes and
                            // day colour, then title with its colour, size, font and style, then
                            // text with the same four.
                            db_post.PostEkle(new Post(timestamp,
                                    list_photo.get(0).getPhoto(),
                                    defaultColorDay,
                                    title,
                                    defaultColorTitle,
                                    defaultTitleSize,
                                    defaultTitleFont,
                                    defaultTitleStyle,
                                    text,
                                    defaultColorText,
                                    defaultTextSize,
                                    defaultTextFont,
                                    defaultTextStyle));
                            if (interstitialAd.isLoaded()){
                                setResult(RESULT_OK, new Intent(NewPageActivity.this, MainActivity.class));
                                interstitialAd.show();
                            }else {
                                Intent intent = new Intent(NewPageActivity.this, MainActivity.class);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }
                    }else{
                        //Empty photo
                        if(isExist){
                            // No photo for the day: the bundled papatya drawable is decoded and
                            // re-encoded as JPEG at quality 30, a low setting that keeps the blob
                            // small, and those bytes become the cover.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.papatya);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            seciliPost.setTimestamp(timestamp);
                            seciliPost.setPhoto(byteArray);
                            seciliPost.setColor(defaultColorDay);
                            seciliPost.setTitle(title);
                            seciliPost.setTitle_color(defaultColorTitle);
                            seciliPost.setTitle_size(defaultTitleSize);
                            seciliPost.setTitle_font(defaultTitleFont);
                            seciliPost.setTitle_style(defaultTitleStyle);
                            seciliPost.setText(text);
                            seciliPost.setText_color(defaultColorText);
                            seciliPost.setText_size(defaultTextSize);
                            seciliPost.setText_font(defaultTextFont);
                            seciliPost.setText_style(defaultTextStyle);
                            //KAYDEDILIYOR
                            db_post.postGuncelle(seciliPost);

                            if (interstitialAd.isLoaded()){
                                setResult(RESULT_OK, new Intent(NewPageActivity.this, MainActivity.class));
                                interstitialAd.show();
                            }else {
                                Intent intent = new Intent(NewPageActivity.this, MainActivity.class);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }else{
                            // Same fallback cover for a new post, built the same way before the
                            // insert.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.papatya);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();

                            db_post.PostEkle(new Post(timestamp,
                                    byteArray,
                                    defaultColorDay,
                                    title,
                                    defaultColorTitle,
                                    defaultTitleSize,
                                    defaultTitleFont,
                                    defaultTitleStyle,
                                    text,
                                    defaultColorText,
                                    defaultTextSize,
                                    defaultTextFont,
                                    defaultTextStyle));
                            if (interstitialAd.isLoaded()){
                                setResult(RESULT_OK, new Intent(NewPageActivity.this, MainActivity.class));
                                interstitialAd.show();
                            }else {
                                Intent intent = new Intent(NewPageActivity.this, MainActivity.class);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }
                    }
                }else if(!TextUtils.isEmpty(title)){
                    // Only the title is filled here, so npa_empty1 is shown and nothing is saved.
                    Toast.makeText(context, getResources().getString(R.string.npa_empty1), Toast.LENGTH_SHORT).show();
                }else if(!TextUtils.isEmpty(text)){
                    // Only the body is filled: npa_empty2.
                    Toast.makeText(context, getResources().getString(R.string.npa_empty2), Toast.LENGTH_SHORT).show();
                }else{
                    // Both fields are empty: npa_empty3.
                    Toast.makeText(context, getResources().getString(R.string.npa_empty3), Toast.LENGTH_SHORT).show();
                }
            }
        });
        //FOTO İŞLEMLERİ
        npa_bottom_add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Runtime permission is asked from M on, that is on API 23 and up; older
                    // versions start the cropper directly. The answer to a request arrives in
                    // onRequestPermissionsResult under STORAGE_CODE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Checks WRITE_EXTERNAL_STORAGE only; when already granted the cropper
                        // starts with guidelines on and its result returns under
                        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            //permission denied ise izin isteniyor
                            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            requestPermissions(permissions, STORAGE_CODE);
                        } else {
                            //permission already granted ise galeri açılıyor
                            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(NewPageActivity.this);
                        }

                    } else {
                        // system OS is below Marshmallow
                        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(NewPageActivity.this);
                    }

            }
        });
        //PAYLAŞ TUSU
        npa_btn_social_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields and reloads the day's photos from storage, so sharing does not
                // depend on list_photo being current.
                String title = npa_et_description.getText().toString();
                String text = npa_let_text.getText().toString();
                list_photo = db_photo.photolariGetirTime(day_timestamp.toString());

                // Four cases by which of title and body are filled, each split by whether the day
                // has photos; only the first photo is ever shared.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
                    // Check if the photolist is empty
                    if (list_photo.size() == 0) {
                        //Text & Photo & Photolist = EMPTY
                        Toast.makeText(context, getResources().getString(R.string.please_add_something), Toast.LENGTH_SHORT).show();

                    } else {
                        //Text = EMPTY , Title = EMPTY , Photolist = OLDU
                        Intent intent = new Intent();
                        // Photo only: the stream extra carries a MediaStore content uri and no
                        // text is added.
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        //Photo intent ile ekleniyor
                        Bitmap bitmap = BitmapFactory.decodeByteArray(list_photo.get(0).getPhoto(), 0, list_photo.get(0).getPhoto().length);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);

                        // insertImage writes the decoded bitmap into the shared image collection
                        // under the title My Diary and returns its content uri as a string, or
                        // null if the insert fails; on null a toast is shown and nothing is
                        // shared.
                        String imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "My Diary", null);
                        if (imagePath == null) {
                            Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Uri.parse turns the returned string back into the uri the receiving app
                        // reads from the stream extra.
                        Uri imageUri = Uri.parse(imagePath);
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                        intent.setType("image/png");
                        // createChooser lets the user pick the target app on each share, titled
                        // with share_using.
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
                    }
                } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
                    // Check if the photolist is empty
                    if (list_photo.size() == 0) {
                        //Text =  Title = Doldu , Photolist = EMPTY
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // Title and body are joined with a blank line: title Dream and body Flying
                        // give Dream, an empty line, then Flying.
                        intent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + text);
                        intent.setType("text/plain");
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
                    } else {
                        //Text = Title = Doldu , Photolist = OLDU
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        //Photo intent ile ekleniyor
                        Bitmap bitmap = BitmapFactory.decodeByteArray(list_photo.get(0).getPhoto(), 0, list_photo.get(0).getPhoto().length);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);

                        // Same MediaStore insert and null check as in the photo-only case.
                        String imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "My Diary", null);
                        if (imagePath == null) {
                            Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Uri imageUri = Uri.parse(imagePath);
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                        intent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + text);
                        // A single type covers the mixed payload of stream and joined text.
                        intent.setType("*/*");
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
                    }
                } else if (!TextUtils.isEmpty(title)) {
                    //Check if the photolist is empty
                    if (list_photo.size() == 0) {
                        //Text = EMPTY , Title = Doldu , Photolist = EMPTY
                        Intent intent = new Intent();
                        // Title only: only the title is sent as plain text.
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, title);
                        intent.setType("text/plain");
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
                    } else {
                        //Text = EMPTY , Title = Doldu , Photolist = Doldu
                        Intent intent = new Intent();
                        // Title with a photo: the photo stream plus the title as text.
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        //Photo intent ile ekleniyor
                        Bitmap bitmap = BitmapFactory.decodeByteArray(list_photo.get(0).getPhoto(), 0, list_photo.get(0).getPhoto().length);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);

                        String imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "My Diary", null);
                        if (imagePath == null) {
                            Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Uri imageUri = Uri.parse(imagePath);
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                        intent.putExtra(Intent.EXTRA_TEXT, title);
                        intent.setType("*/*");
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
                    }
                } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
                    //Check if the photolist is empty
                    if (list_photo.size() == 0) {
                        //Text = Doldu , Title = EMPTY , Photolist = EMPTY
                        Intent intent = new Intent();
                        // Body only: only the body is sent as plain text.
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        intent.setType("text/plain");
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
                    } else {
                        //Text = Doldu , Title = EMPTY , Photolist = Doldu
                        Intent intent = new Intent();
                        // Body with a photo: the photo stream plus the body as text.
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        //Photo intent ile ekleniyor
                        Bitmap bitmap = BitmapFactory.decodeByteArray(list_photo.get(0).getPhoto(), 0, list_photo.get(0).getPhoto().length);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);

                        String imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "My Diary", null);
                        if (imagePath == null) {
                            Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Uri imageUri = Uri.parse(imagePath);
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        intent.setType("*/*");
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
                    }
                }
            }
        });
        //SESLİ HARFE ÇEVİRME
        npa_btn_social_stt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts recognition for the body; onActivityResult appends the answer.
                speak();
            }
        });
    }

    /**
     * Reads THEME_NEW, default 0, and sets the page background and the two decorative images: 0
     * and any code outside 1 to 15 show the colorBackground colour with both images, 1 shows only
     * the top image with the ic_deneme drawable, and 2 to 15 each use one full background drawable
     * with both images hidden. Example: code 7 sets first_day as the background and hides both
     * images.
     */
    public void loadBackground() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        theme_new = sharedPreferences.getInt(THEME_NEW, 0);

        if (theme_new == 0) {
            // Images are set again on every call, so switching back to code 0 restores them after
            // code 1 replaced the top one.
            npa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            npa_background_top.setVisibility(View.VISIBLE);
            npa_background_bottom.setVisibility(View.VISIBLE);

            npa_background_top.setImageResource(R.drawable.background_top);
            npa_background_bottom.setImageResource(R.drawable.background_bottom);
        } else if (theme_new == 1) {//CORNER
            // Code 1 hides only the bottom image.
            npa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            npa_background_top.setVisibility(View.VISIBLE);
            npa_background_bottom.setVisibility(View.GONE);

            npa_background_top.setImageResource(R.drawable.ic_deneme);
        } else if (theme_new == 2) {//GRADIENT
            // From code 2 on, the container's background colour is replaced by a drawable, so the
            // decorative images are hidden.
            npa_background.setBackgroundResource(R.drawable.gradient_blue);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 3) {
            npa_background.setBackgroundResource(R.drawable.gradient_pink);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 4) {//FRIENDLY
            npa_background.setBackgroundResource(R.drawable.friendly_1);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 5) {
            npa_background.setBackgroundResource(R.drawable.friendly_2);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 6) {
            npa_background.setBackgroundResource(R.drawable.friendly_3);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 7) {//WEEKLY
            npa_background.setBackgroundResource(R.drawable.first_day);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 8) {
            npa_background.setBackgroundResource(R.drawable.second_day);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 9) {
            npa_background.setBackgroundResource(R.drawable.first_week);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 10) {//MONTHLY
            npa_background.setBackgroundResource(R.drawable.first_month_1);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 11) {
            npa_background.setBackgroundResource(R.drawable.first_month_2);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 12) {
            npa_background.setBackgroundResource(R.drawable.first_month_3);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 13) {//LUCKY
            npa_background.setBackgroundResource(R.drawable.lucky_1);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 14) {
            npa_background.setBackgroundResource(R.drawable.lucky_2);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 15) {
            npa_background.setBackgroundResource(R.drawable.lucky_3);
            npa_background_top.setVisibility(View.GONE);
            npa_background_bottom.setVisibility(View.GONE);
        } else {
            // Fallback for unknown codes, identical to code 0.
            npa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            npa_background_top.setVisibility(View.VISIBLE);
            npa_background_bottom.setVisibility(View.VISIBLE);

            npa_background_top.setImageResource(R.drawable.background_top);
            npa_background_bottom.setImageResource(R.drawable.background_bottom);
        }
    }

    /**
     * Starts the platform speech recognizer with a locale tag picked from the language field,
     * which loadData must have set; codes 0 to 11 map in the same order as loadLocale, so code 3
     * gives tr_TR here and tr there, and any other code uses en_US.
     */
    private void speak() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model, suited to dictated text.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        if (language == 0){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_US");
        } else if (language == 1){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fr_FR");
        } else if (language == 2){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "de_DE");
        } else if (language == 3){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "tr_TR");
        } else if (language == 4){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "it_IT");
        } else if (language == 5){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es_US");
        } else if (language == 6){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "pt_PT");
        } else if (language == 7){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru_RU");
        } else if (language == 8){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "sw_KE");
        } else if (language == 9){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ar_SA");
        } else if (language == 10){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh_CN");
        } else if (language == 11){
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ja_JP");
        } else {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_US"); //std
        }

        // The prompt string is shown by the recognizer while it listens.
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.hi_speak_something));

        // startActivityForResult throws ActivityNotFoundException when no app handles
        // ACTION_RECOGNIZE_SPEECH; the catch turns any exception into a toast with its message
        // instead of a crash.
        try {
            startActivityForResult(intent, REQUEST_CODE_SPEECH_INPUT_NEW);
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches on requestCode: page settings, crop, REQUEST_CODE_PHOTO and speech; other codes
     * only reach the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first so the framework still gets to forward the result to any fragments.
        super.onActivityResult(requestCode, resultCode, data);
        //PAGE SETTİNGS İÇİN
        if (requestCode == REQUEST_CODE_PAGE_SETTINGS) {
            // Accepted settings: loadData rereads the language and background codes first, so the
            // section backgrounds below reflect whatever the settings screen saved.
            if (resultCode == RESULT_OK) {
                loadData();
                // Same three-way background choice as in updateViews.
                if (bg_color == 0) {
                    npa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    npa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                } else if (bg_color == 1) {
                    npa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
                    npa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
                } else if (bg_color == 2) {
                    npa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
                    npa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
                }

                // The result must be a non-null intent carrying all nine extras; the numeric ones
                // arrive as strings, and a missing one gives null, which Integer.parseInt rejects
                // with NumberFormatException.
                defaultColorDay = data.getStringExtra("hexColorDay");
                defaultColorTitle = data.getStringExtra("hexColorTitle");
                defaultColorText = data.getStringExtra("hexColorText");
                defaultTitleFont = Integer.parseInt(data.getStringExtra("font_title"));
                defaultTextFont = Integer.parseInt(data.getStringExtra("font_text"));
                defaultTitleSize = Integer.parseInt(data.getStringExtra("size_title"));
                defaultTextSize = Integer.parseInt(data.getStringExtra("size_text"));
                defaultTitleStyle = Integer.parseInt(data.getStringExtra("style_title"));
                defaultTextStyle = Integer.parseInt(data.getStringExtra("style_text"));



                // Applies the new title size and colour, then font and style below; unlike
                // updateViews, the hint colour is left as it was.
                npa_et_description.setTextSize(defaultTitleSize);
                npa_et_description.setTextColor(Color.parseColor(defaultColorTitle));

                // Font codes 1 to 9 pick a family and any other code the normal family; style 1 to
                // 4 picks default, italic, bold or italic bold and any other style the default.
                // Example: font 4 with style 3 gives txt_font_monospace_bold.
                if (defaultTitleFont == 1) { //normal
                    if (defaultTitleStyle == 1) { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_normal_default);
                    } else if (defaultTitleStyle == 2) { //italic
                        npa_et_description.setTextAppearance(context, R.style.txt_font_normal_italic);
                    } else if (defaultTitleStyle == 3) { //bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_normal_bold);
                    } else if (defaultTitleStyle == 4) { //italic - bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_normal_italic_bold);
                    } else { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_normal_default);
                    }
                } else if (defaultTitleFont == 2) { //casual
                    if (defaultTitleStyle == 1) { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_casual_default);
                    } else if (defaultTitleStyle == 2) { //italic
                        npa_et_description.setTextAppearance(context, R.style.txt_font_casual_italic);
                    } else if (defaultTitleStyle == 3) { //bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_casual_bold);
                    } else if (defaultTitleStyle == 4) { //italic - bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_casual_italic_bold);
                    } else { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_casual_default);
                    }
                } else if (defaultTitleFont == 3) { //cursive
                    if (defaultTitleStyle == 1) { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_cursive_default);
                    } else if (defaultTitleStyle == 2) { //italic
                        npa_et_description.setTextAppearance(context, R.style.txt_font_cursive_italic);
                    } else if (defaultTitleStyle == 3) { //bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_cursive_bold);
                    } else if (defaultTitleStyle == 4) { //italic - bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_cursive_italic_bold);
                    } else { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_cursive_default);
                    }
                } else if (defaultTitleFont == 4) { //monospace
                    if (defaultTitleStyle == 1) { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_monospace_default);
                    } else if (defaultTitleStyle == 2) { //italic
                        npa_et_description.setTextAppearance(context, R.style.txt_font_monospace_italic);
                    } else if (defaultTitleStyle == 3) { //bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_monospace_bold);
                    } else if (defaultTitleStyle == 4) { //italic - bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_monospace_italic_bold);
                    } else { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_monospace_default);
                    }
                } else if (defaultTitleFont == 5) { //sans-serif
                    if (defaultTitleStyle == 1) { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_default);
                    } else if (defaultTitleStyle == 2) { //italic
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_italic);
                    } else if (defaultTitleStyle == 3) { //bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_bold);
                    } else if (defaultTitleStyle == 4) { //italic - bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_italic_bold);
                    } else { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_default);
                    }
                } else if (defaultTitleFont == 6) { //sans-serif-condensed
                    if (defaultTitleStyle == 1) { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_default);
                    } else if (defaultTitleStyle == 2) { //italic
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_italic);
                    } else if (defaultTitleStyle == 3) { //bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_bold);
                    } else if (defaultTitleStyle == 4) { //italic - bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_italic_bold);
                    } else { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_default);
                    }
                } else if (defaultTitleFont == 7) { //sans-serif-smallcaps
                    if (defaultTitleStyle == 1) { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_default);
                    } else if (defaultTitleStyle == 2) { //italic
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_italic);
                    } else if (defaultTitleStyle == 3) { //bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_bold);
                    } else if (defaultTitleStyle == 4) { //italic - bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_italic_bold);
                    } else { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_default);
                    }
                } else if (defaultTitleFont == 8) { //sans-serif
                    if (defaultTitleStyle == 1) { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_default);
                    } else if (defaultTitleStyle == 2) { //italic
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_italic);
                    } else if (defaultTitleStyle == 3) { //bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_bold);
                    } else if (defaultTitleStyle == 4) { //italic - bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_italic_bold);
                    } else { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_default);
                    }
                } else if (defaultTitleFont == 9) { //serif-monospace
                    if (defaultTitleStyle == 1) { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_default);
                    } else if (defaultTitleStyle == 2) { //italic
                        npa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_italic);
                    } else if (defaultTitleStyle == 3) { //bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_bold);
                    } else if (defaultTitleStyle == 4) { //italic - bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_italic_bold);
                    } else { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_default);
                    }
                } else { //default - normal
                    if (defaultTitleStyle == 1) { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_normal_default);
                    } else if (defaultTitleStyle == 2) { //italic
                        npa_et_description.setTextAppearance(context, R.style.txt_font_normal_italic);
                    } else if (defaultTitleStyle == 3) { //bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_normal_bold);
                    } else if (defaultTitleStyle == 4) { //italic - bold
                        npa_et_description.setTextAppearance(context, R.style.txt_font_normal_italic_bold);
                    } else { //default
                        npa_et_description.setTextAppearance(context, R.style.txt_font_normal_default);
                    }
                }
                // Same steps for the body field with the text settings.
                npa_let_text.setTextSize(defaultTextSize);
                npa_let_text.setTextColor(Color.parseColor(defaultColorText));

                // Body font table, with the same mapping as the title table above.
                if (defaultTextFont == 1) { //normal
                    if (defaultTextStyle == 1) { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_normal_default);
                    } else if (defaultTextStyle == 2) { //italic
                        npa_let_text.setTextAppearance(context, R.style.txt_font_normal_italic);
                    } else if (defaultTextStyle == 3) { //bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_normal_bold);
                    } else if (defaultTextStyle == 4) { //italic - bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_normal_italic_bold);
                    } else { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_normal_default);
                    }
                } else if (defaultTextFont == 2) { //casual
                    if (defaultTextStyle == 1) { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_casual_default);
                    } else if (defaultTextStyle == 2) { //italic
                        npa_let_text.setTextAppearance(context, R.style.txt_font_casual_italic);
                    } else if (defaultTextStyle == 3) { //bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_casual_bold);
                    } else if (defaultTextStyle == 4) { //italic - bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_casual_italic_bold);
                    } else { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_casual_default);
                    }
                } else if (defaultTextFont == 3) { //cursive
                    if (defaultTextStyle == 1) { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_cursive_default);
                    } else if (defaultTextStyle == 2) { //italic
                        npa_let_text.setTextAppearance(context, R.style.txt_font_cursive_italic);
                    } else if (defaultTextStyle == 3) { //bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_cursive_bold);
                    } else if (defaultTextStyle == 4) { //italic - bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_cursive_italic_bold);
                    } else { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_cursive_default);
                    }
                } else if (defaultTextFont == 4) { //monospace
                    if (defaultTextStyle == 1) { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_monospace_default);
                    } else if (defaultTextStyle == 2) { //italic
                        npa_let_text.setTextAppearance(context, R.style.txt_font_monospace_italic);
                    } else if (defaultTextStyle == 3) { //bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_monospace_bold);
                    } else if (defaultTextStyle == 4) { //italic - bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_monospace_italic_bold);
                    } else { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_monospace_default);
                    }
                } else if (defaultTextFont == 5) { //sans-serif
                    if (defaultTextStyle == 1) { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_default);
                    } else if (defaultTextStyle == 2) { //italic
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_italic);
                    } else if (defaultTextStyle == 3) { //bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_bold);
                    } else if (defaultTextStyle == 4) { //italic - bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_italic_bold);
                    } else { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_default);
                    }
                } else if (defaultTextFont == 6) { //sans-serif-condensed
                    if (defaultTextStyle == 1) { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_default);
                    } else if (defaultTextStyle == 2) { //italic
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_italic);
                    } else if (defaultTextStyle == 3) { //bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_bold);
                    } else if (defaultTextStyle == 4) { //italic - bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_italic_bold);
                    } else { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_default);
                    }
                } else if (defaultTextFont == 7) { //sans-serif-smallcaps
                    if (defaultTextStyle == 1) { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_default);
                    } else if (defaultTextStyle == 2) { //italic
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_italic);
                    } else if (defaultTextStyle == 3) { //bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_bold);
                    } else if (defaultTextStyle == 4) { //italic - bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_italic_bold);
                    } else { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_default);
                    }
                } else if (defaultTextFont == 8) { //sans-serif
                    if (defaultTextStyle == 1) { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_default);
                    } else if (defaultTextStyle == 2) { //italic
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_italic);
                    } else if (defaultTextStyle == 3) { //bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_bold);
                    } else if (defaultTextStyle == 4) { //italic - bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_italic_bold);
                    } else { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_default);
                    }
                } else if (defaultTextFont == 9) { //serif-monospace
                    if (defaultTextStyle == 1) { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_default);
                    } else if (defaultTextStyle == 2) { //italic
                        npa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_italic);
                    } else if (defaultTextStyle == 3) { //bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_bold);
                    } else if (defaultTextStyle == 4) { //italic - bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_italic_bold);
                    } else { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_default);
                    }
                } else { //default - normal
                    if (defaultTextStyle == 1) { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_normal_default);
                    } else if (defaultTextStyle == 2) { //italic
                        npa_let_text.setTextAppearance(context, R.style.txt_font_normal_italic);
                    } else if (defaultTextStyle == 3) { //bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_normal_bold);
                    } else if (defaultTextStyle == 4) { //italic - bold
                        npa_let_text.setTextAppearance(context, R.style.txt_font_normal_italic_bold);
                    } else { //default
                        npa_let_text.setTextAppearance(context, R.style.txt_font_normal_default);
                    }
                }
            }



            // Cancelled settings: only the stored codes are reread and the section backgrounds
            // repainted; the style fields keep their current values.
            if (resultCode == RESULT_CANCELED) {
                loadData();
                if (bg_color == 0) {
                    npa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    npa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                } else if (bg_color == 1) {
                    npa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
                    npa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
                } else if (bg_color == 2) {
                    npa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
                    npa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
                }
            }
        }

        //PHOTO İÇİN
        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            //BURADA KIRPILAN FOTOĞRAF DATABASE E YÜKLENİYOR
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A successful crop gives a uri whose path is opened as a File and passed to
            // Compressor, which returns a scaled bitmap; on IOException a toast shows the error
            // and the method returns before anything is stored.
            if (resultCode == RESULT_OK) {
                uri_fotograf = result.getUri();

                File actualImage = new File(uri_fotograf.getPath());
                try {
                    bitmap = new Compressor(this).compressToBitmap(actualImage);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The compressed bitmap is re-encoded as JPEG at quality 30, like the fallback
                // cover, and these bytes are what the database keeps.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();

                // Stored under day_timestamp's text, the key that the strip, the share button and
                // the launch lookup use.
                db_photo.photoEkle(new Photo(day_timestamp.toString(), byteArray));
                // The strip is refreshed from storage, so it now includes the photo just added.
                adapter.updateData(context, db_photo.photolariGetirTime(day_timestamp.toString()));

                // list_photo still holds the list from before this insert, so an empty list means
                // this is the day's first photo. For an existing post that photo becomes the cover
                // at once; each other setter passes back its own getter, leaving that field as it
                // was.
                if (list_photo.size() == 0) {
                    if (isExist) {
                        list_photo = db_photo.photolariGetirTime(day_timestamp.toString());
                        seciliPost.setTimestamp(seciliPost.getTimestamp());
                        seciliPost.setPhoto(byteArray);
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
                        // Only the cover changes in this write; title, text and style are those
                        // last loaded into seciliPost, not the unsaved contents of the fields.
                        db_post.postGuncelle(seciliPost);

                    }

                }
                // Refreshes list_photo for later saves, using the timestamp string as key.
                list_photo = db_photo.photolariGetirTime(timestamp);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Crop failure: the library's error is shown as text and nothing is stored.
                Toast.makeText(this, result.getError().toString(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CODE_PHOTO) {
            // Both outcomes refresh the strip and list_photo in the same way.
            if (resultCode == RESULT_OK) {
                adapter.updateData(context, db_photo.photolariGetirTime(day_timestamp.toString()));

                list_photo = db_photo.photolariGetirTime(timestamp);
            } else if (resultCode == RESULT_CANCELED) {
                adapter.updateData(context, db_photo.photolariGetirTime(day_timestamp.toString()));

                list_photo = db_photo.photolariGetirTime(timestamp);
            }
        }
        else if (requestCode == REQUEST_CODE_SPEECH_INPUT_NEW) {
            // Needs RESULT_OK and a non-null intent before reading the results.
            if (resultCode == RESULT_OK && data != null) {
                String text = npa_let_text.getText().toString();

                // The recognizer returns its candidate transcriptions best first, and only the
                // first is used.
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The result is appended directly after the current body with nothing between:
                // body abc and result def give abcdef.
                npa_let_text.setText(text + result.get(0));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key opens the leave dialog instead of closing the page.
        openDialog_lbtm();
    }
    //viewları kayıtlı tema değerlerine göre düzenleyen metod
    public void updateViews() {
        // Applies the default* style and bg_color to the two fields: size, colour and hint colour,
        // then section backgrounds, then the font and style tables. It reads fields only, so
        // callers set them first; colours must be strings Color.parseColor accepts, such as
        // #RRGGBB, or it throws IllegalArgumentException.
        npa_et_description.setTextSize(defaultTitleSize);
        npa_et_description.setTextColor(Color.parseColor(defaultColorTitle));
        npa_et_description.setHintTextColor(Color.parseColor(defaultColorTitle));

        // bg_color 0, 1 or 2 picks the section background; other codes leave the backgrounds the
        // sections already have.
        if (bg_color == 0) {
            npa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            npa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        } else if (bg_color == 1) {
            npa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
            npa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorPinkBg));
        } else if (bg_color == 2) {
            npa_cl_description.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
            npa_cl_text.setBackgroundColor(getResources().getColor(R.color.colorBlueBg));
        }
        // Title table: font code 1 to 9 picks the family and style code 1 to 4 the variant, with
        // out-of-range codes falling back to the normal family or the default variant. Example:
        // font 2 with style 2 gives txt_font_casual_italic.
        if (defaultTitleFont == 1) { //normal
            if (defaultTitleStyle == 1) { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_normal_default);
            } else if (defaultTitleStyle == 2) { //italic
                npa_et_description.setTextAppearance(context, R.style.txt_font_normal_italic);
            } else if (defaultTitleStyle == 3) { //bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_normal_bold);
            } else if (defaultTitleStyle == 4) { //italic - bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_normal_italic_bold);
            } else { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_normal_default);
            }
        } else if (defaultTitleFont == 2) { //casual
            if (defaultTitleStyle == 1) { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_casual_default);
            } else if (defaultTitleStyle == 2) { //italic
                npa_et_description.setTextAppearance(context, R.style.txt_font_casual_italic);
            } else if (defaultTitleStyle == 3) { //bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_casual_bold);
            } else if (defaultTitleStyle == 4) { //italic - bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_casual_italic_bold);
            } else { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_casual_default);
            }
        } else if (defaultTitleFont == 3) { //cursive
            if (defaultTitleStyle == 1) { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_cursive_default);
            } else if (defaultTitleStyle == 2) { //italic
                npa_et_description.setTextAppearance(context, R.style.txt_font_cursive_italic);
            } else if (defaultTitleStyle == 3) { //bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_cursive_bold);
            } else if (defaultTitleStyle == 4) { //italic - bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_cursive_italic_bold);
            } else { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_cursive_default);
            }
        } else if (defaultTitleFont == 4) { //monospace
            if (defaultTitleStyle == 1) { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_monospace_default);
            } else if (defaultTitleStyle == 2) { //italic
                npa_et_description.setTextAppearance(context, R.style.txt_font_monospace_italic);
            } else if (defaultTitleStyle == 3) { //bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_monospace_bold);
            } else if (defaultTitleStyle == 4) { //italic - bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_monospace_italic_bold);
            } else { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_monospace_default);
            }
        } else if (defaultTitleFont == 5) { //sans-serif
            if (defaultTitleStyle == 1) { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            } else if (defaultTitleStyle == 2) { //italic
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_italic);
            } else if (defaultTitleStyle == 3) { //bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_bold);
            } else if (defaultTitleStyle == 4) { //italic - bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_italic_bold);
            } else { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            }
        } else if (defaultTitleFont == 6) { //sans-serif-condensed
            if (defaultTitleStyle == 1) { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_default);
            } else if (defaultTitleStyle == 2) { //italic
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_italic);
            } else if (defaultTitleStyle == 3) { //bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_bold);
            } else if (defaultTitleStyle == 4) { //italic - bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_italic_bold);
            } else { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_default);
            }
        } else if (defaultTitleFont == 7) { //sans-serif-smallcaps
            if (defaultTitleStyle == 1) { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_default);
            } else if (defaultTitleStyle == 2) { //italic
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_italic);
            } else if (defaultTitleStyle == 3) { //bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_bold);
            } else if (defaultTitleStyle == 4) { //italic - bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_italic_bold);
            } else { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_default);
            }
        } else if (defaultTitleFont == 8) { //sans-serif
            if (defaultTitleStyle == 1) { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            } else if (defaultTitleStyle == 2) { //italic
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_italic);
            } else if (defaultTitleStyle == 3) { //bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_bold);
            } else if (defaultTitleStyle == 4) { //italic - bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_italic_bold);
            } else { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            }
        } else if (defaultTitleFont == 9) { //serif-monospace
            if (defaultTitleStyle == 1) { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_default);
            } else if (defaultTitleStyle == 2) { //italic
                npa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_italic);
            } else if (defaultTitleStyle == 3) { //bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_bold);
            } else if (defaultTitleStyle == 4) { //italic - bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_italic_bold);
            } else { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_serif_monospace_default);
            }
        } else { //default - normal
            if (defaultTitleStyle == 1) { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_normal_default);
            } else if (defaultTitleStyle == 2) { //italic
                npa_et_description.setTextAppearance(context, R.style.txt_font_normal_italic);
            } else if (defaultTitleStyle == 3) { //bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_normal_bold);
            } else if (defaultTitleStyle == 4) { //italic - bold
                npa_et_description.setTextAppearance(context, R.style.txt_font_normal_italic_bold);
            } else { //default
                npa_et_description.setTextAppearance(context, R.style.txt_font_normal_default);
            }
        }

        // Body gets the same size, colour and hint colour treatment with the text settings.
        npa_let_text.setTextSize(defaultTextSize);
        npa_let_text.setTextColor(Color.parseColor(defaultColorText));
        npa_let_text.setHintTextColor(Color.parseColor(defaultColorText));

        // Same mapping as the title table. Example: font 9 with style 1 gives
        // txt_font_serif_monospace_default.
        if (defaultTextFont == 1) { //normal
            if (defaultTextStyle == 1) { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_normal_default);
            } else if (defaultTextStyle == 2) { //italic
                npa_let_text.setTextAppearance(context, R.style.txt_font_normal_italic);
            } else if (defaultTextStyle == 3) { //bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_normal_bold);
            } else if (defaultTextStyle == 4) { //italic - bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_normal_italic_bold);
            } else { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_normal_default);
            }
        } else if (defaultTextFont == 2) { //casual
            if (defaultTextStyle == 1) { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_casual_default);
            } else if (defaultTextStyle == 2) { //italic
                npa_let_text.setTextAppearance(context, R.style.txt_font_casual_italic);
            } else if (defaultTextStyle == 3) { //bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_casual_bold);
            } else if (defaultTextStyle == 4) { //italic - bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_casual_italic_bold);
            } else { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_casual_default);
            }
        } else if (defaultTextFont == 3) { //cursive
            if (defaultTextStyle == 1) { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_cursive_default);
            } else if (defaultTextStyle == 2) { //italic
                npa_let_text.setTextAppearance(context, R.style.txt_font_cursive_italic);
            } else if (defaultTextStyle == 3) { //bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_cursive_bold);
            } else if (defaultTextStyle == 4) { //italic - bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_cursive_italic_bold);
            } else { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_cursive_default);
            }
        } else if (defaultTextFont == 4) { //monospace
            if (defaultTextStyle == 1) { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_monospace_default);
            } else if (defaultTextStyle == 2) { //italic
                npa_let_text.setTextAppearance(context, R.style.txt_font_monospace_italic);
            } else if (defaultTextStyle == 3) { //bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_monospace_bold);
            } else if (defaultTextStyle == 4) { //italic - bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_monospace_italic_bold);
            } else { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_monospace_default);
            }
        } else if (defaultTextFont == 5) { //sans-serif
            if (defaultTextStyle == 1) { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            } else if (defaultTextStyle == 2) { //italic
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_italic);
            } else if (defaultTextStyle == 3) { //bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_bold);
            } else if (defaultTextStyle == 4) { //italic - bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_italic_bold);
            } else { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            }
        } else if (defaultTextFont == 6) { //sans-serif-condensed
            if (defaultTextStyle == 1) { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_default);
            } else if (defaultTextStyle == 2) { //italic
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_italic);
            } else if (defaultTextStyle == 3) { //bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_bold);
            } else if (defaultTextStyle == 4) { //italic - bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_italic_bold);
            } else { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_condensed_default);
            }
        } else if (defaultTextFont == 7) { //sans-serif-smallcaps
            if (defaultTextStyle == 1) { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_default);
            } else if (defaultTextStyle == 2) { //italic
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_italic);
            } else if (defaultTextStyle == 3) { //bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_bold);
            } else if (defaultTextStyle == 4) { //italic - bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_italic_bold);
            } else { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_smallcaps_default);
            }
        } else if (defaultTextFont == 8) { //sans-serif
            if (defaultTextStyle == 1) { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            } else if (defaultTextStyle == 2) { //italic
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_italic);
            } else if (defaultTextStyle == 3) { //bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_bold);
            } else if (defaultTextStyle == 4) { //italic - bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_italic_bold);
            } else { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_sans_serif_default);
            }
        } else if (defaultTextFont == 9) { //serif-monospace
            if (defaultTextStyle == 1) { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_default);
            } else if (defaultTextStyle == 2) { //italic
                npa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_italic);
            } else if (defaultTextStyle == 3) { //bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_bold);
            } else if (defaultTextStyle == 4) { //italic - bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_italic_bold);
            } else { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_serif_monospace_default);
            }
        } else { //default - normal
            if (defaultTextStyle == 1) { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_normal_default);
            } else if (defaultTextStyle == 2) { //italic
                npa_let_text.setTextAppearance(context, R.style.txt_font_normal_italic);
            } else if (defaultTextStyle == 3) { //bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_normal_bold);
            } else if (defaultTextStyle == 4) { //italic - bold
                npa_let_text.setTextAppearance(context, R.style.txt_font_normal_italic_bold);
            } else { //default
                npa_let_text.setTextAppearance(context, R.style.txt_font_normal_default);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //izin durumuna göre burda dallanma yapılıyor
        switch (requestCode) {
            // Only STORAGE_CODE is handled here.
            case STORAGE_CODE:
                // grantResults is empty when the request is interrupted, hence the length check
                // before reading index 0; a grant starts the cropper, anything else shows
                // npa_permissin_denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.npa_permissin_denied), Toast.LENGTH_SHORT).show();
                }

        }
    }

    /**
     * Shows the leave dialog from layout_back_to_main with three buttons: btn_1 closes the page
     * without saving, btn_2 only closes the dialog, and btn_3 saves like the done button and
     * closes the page. The listeners are attached after show(), which works because clicks are
     * handled on the same thread after this method returns.
     */
    public void openDialog_lbtm() {
        //DİALOG
        View viewInflated = LayoutInflater.from(this).inflate(R.layout.layout_back_to_main, null);
        // The inflated view is the dialog's whole content, so the buttons are looked up in it
        // rather than in the activity layout.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(viewInflated).create();

        Button btn_1 = viewInflated.findViewById(R.id.lbtm_btn_1);
        Button btn_2 = viewInflated.findViewById(R.id.lbtm_btn_2);
        Button btn_3 = viewInflated.findViewById(R.id.lbtm_btn_3);

        dialog.show();

        String title = npa_et_description.getText().toString();
        String text = npa_let_text.getText().toString();

        // btn_3 is enabled when both fields are filled as the dialog opens; nothing in this method
        // disables it.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
            btn_3.setEnabled(true);
        }

        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Dialogdan çıkmak için
                dialog.dismiss();
                // Finishing without setResult leaves the default RESULT_CANCELED for the caller,
                // and unsaved edits are dropped.
                finish();
            }
        });
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to editing with nothing changed.
                dialog.dismiss();
            }
        });
        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = npa_et_description.getText().toString();
                String text = npa_let_text.getText().toString();

                // Fields are read again at tap time, and the same both-filled rule as the done
                // button applies.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
                    dialog.dismiss();
                    //Some photos or photo that doesn't match the date could be on the list
                    boolean hasPhotoOfDay = false;

                    // Check Photolist
                    for (int i = 0; i < list_photo.size(); i++) {

                        // Compares calendar days, not instants: the page timestamp and each photo
                        // timestamp are formatted as yyyyMMdd in the default time zone. Example:
                        // the page at midnight and a photo stored at 14:30 that day give the same
                        // eight digits and match. Each photo timestamp must parse as a long.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        String pageDay = dateFormat.format(new Date(timestampLong));
                        String photoDay = dateFormat.format(new Date(Long.parseLong(list_photo.get(i).getTimestamp())));



                        if (pageDay.equals(photoDay)){
                            hasPhotoOfDay = true;
                        }
                    }

                    // A match on any entry selects the photo path, where the cover is list_photo's
                    // first entry; with no match the bundled drawable is used even when list_photo
                    // holds photos.
                    if (hasPhotoOfDay) {
                        //Photo is not empty
                        if (isExist) {
                            // Same update as the done button: every page value is copied into
                            // seciliPost and written with postGuncelle.
                            seciliPost.setTimestamp(timestamp);
                            seciliPost.setPhoto(list_photo.get(0).getPhoto());
                            seciliPost.setColor(defaultColorDay);
                            seciliPost.setTitle(title);
                            seciliPost.setTitle_color(defaultColorTitle);
                            seciliPost.setTitle_size(defaultTitleSize);
                            seciliPost.setTitle_font(defaultTitleFont);
                            seciliPost.setTitle_style(defaultTitleStyle);
                            seciliPost.setText(text);
                            seciliPost.setText_color(defaultColorText);
                            seciliPost.setText_size(defaultTextSize);
                            seciliPost.setText_font(defaultTextFont);
                            seciliPost.setText_style(defaultTextStyle);
                            //KAYDEDILIYOR
                            db_post.postGuncelle(seciliPost);

                            if (interstitialAd.isLoaded()){
                                setResult(RESULT_OK, new Intent(NewPageActivity.this, MainActivity.class));
                                interstitialAd.show();
                            }else {
                                Intent intent = new Intent(NewPageActivity.this, MainActivity.class);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        } else {
                            // Insert with the same argument order as the done button's.
                            db_post.PostEkle(new Post(timestamp,
                                    list_photo.get(0).getPhoto(),
                                    defaultColorDay,
                                    title,
                                    defaultColorTitle,
                                    defaultTitleSize,
                                    defaultTitleFont,
                                    defaultTitleStyle,
                                    text,
                                    defaultColorText,
                                    defaultTextSize,
                                    defaultTextFont,
                                    defaultTextStyle));
                            if (interstitialAd.isLoaded()){
                                setResult(RESULT_OK, new Intent(NewPageActivity.this, MainActivity.class));
                                interstitialAd.show();
                            }else {
                                Intent intent = new Intent(NewPageActivity.this, MainActivity.class);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }
                    } else {
                        //Empty photo
                        if (isExist) {
                            // Fallback cover from the bundled drawable, JPEG at quality 30, as in
                            // the done button.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.papatya);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            seciliPost.setTimestamp(timestamp);
                            seciliPost.setPhoto(byteArray);
                            seciliPost.setColor(defaultColorDay);
                            seciliPost.setTitle(title);
                            seciliPost.setTitle_color(defaultColorTitle);
                            seciliPost.setTitle_size(defaultTitleSize);
                            seciliPost.setTitle_font(defaultTitleFont);
                            seciliPost.setTitle_style(defaultTitleStyle);
                            seciliPost.setText(text);
                            seciliPost.setText_color(defaultColorText);
                            seciliPost.setText_size(defaultTextSize);
                            seciliPost.setText_font(defaultTextFont);
                            seciliPost.setText_style(defaultTextStyle);
                            //KAYDEDILIYOR
                            db_post.postGuncelle(seciliPost);

                            if (interstitialAd.isLoaded()){
                                setResult(RESULT_OK, new Intent(NewPageActivity.this, MainActivity.class));
                                interstitialAd.show();
                            }else {
                                Intent intent = new Intent(NewPageActivity.this, MainActivity.class);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.papatya);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();

                            db_post.PostEkle(new Post(timestamp,
                                    byteArray,
                                    defaultColorDay,
                                    title,
                                    defaultColorTitle,
                                    defaultTitleSize,
                                    defaultTitleFont,
                                    defaultTitleStyle,
                                    text,
                                    defaultColorText,
                                    defaultTextSize,
                                    defaultTextFont,
                                    defaultTextStyle));
                            if (interstitialAd.isLoaded()){
                                setResult(RESULT_OK, new Intent(NewPageActivity.this, MainActivity.class));
                                interstitialAd.show();
                            }else {
                                Intent intent = new Intent(NewPageActivity.this, MainActivity.class);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }
                    }
                } else if (!TextUtils.isEmpty(title)) {
                    // Messages follow the done button: npa_empty1 for title only, npa_empty2 for
                    // body only, npa_empty3 for neither.
                    Toast.makeText(context, getResources().getString(R.string.npa_empty1), Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(text)) {
                    Toast.makeText(context, getResources().getString(R.string.npa_empty2), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.npa_empty3), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the language and background codes, both defaulting to 0; callers that repaint the
     * section backgrounds or start speech call it first.
     */
    public void loadData() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        // Default 0 means en_US for speech and colorWhite for the sections.
        language = sharedPreferences.getInt(LANGUAGE, 0);
        bg_color = sharedPreferences.getInt(BG_COLOR, 0);
    }

    /**
     * Sets the JVM default locale and updates the base context's resource configuration, so later
     * resource lookups and every Locale.getDefault() formatter in this activity follow the
     * language. Example: tr makes MMMM produce Turkish month names in the date texts.
     */
    private void setLocale(String lang) {

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        // Only the locale is set on a fresh Configuration before it is applied with the current
        // display metrics.
        config.locale = locale;

        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Maps the stored language code 0 to 11 to a language tag in the order en, fr, de, tr, it, es,
     * pt, ru, sw, ar, zh, ja; any other code, and a missing preference, gives en. It reads the
     * code into its own local variable, so it works before loadData has run.
     */
    public void loadLocale() {

        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        int language = sharedPreferences.getInt(LANGUAGE, 0);
        if (language == 0){
            setLocale("en");
        } else if (language == 1){
            setLocale("fr");
        } else if (language == 2){
            setLocale("de");
        } else if (language == 3){
            setLocale("tr");
        } else if (language == 4){
            setLocale("it");
        } else if (language == 5){
            setLocale("es");
        } else if (language == 6){
            setLocale("pt");
        } else if (language == 7){
            setLocale("ru");
        } else if (language == 8){
            setLocale("sw");
        } else if (language == 9){
            setLocale("ar");
        } else if (language == 10){
            setLocale("zh");
        } else if (language == 11){
            setLocale("ja");
        } else {
            setLocale("en");
        }
    }
}
