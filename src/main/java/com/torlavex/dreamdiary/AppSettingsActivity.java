/*
 * Runs the diary's settings screen. onCreate first restores the saved language, then inflates the
 * layout and binds its widgets. It paints the theme background, loads the stored preferences into
 * fields and copies them into the views. Only after all that does it attach the listeners, so
 * restoring switch states writes nothing back. Each handler saves its setting straight to the
 * preference file named by SHARED_PREFS. Backup, restore and PDF export write to external storage;
 * when the permission is missing, the action is parked in SWITCH_CODE and resumed in
 * onRequestPermissionsResult once the user grants it.
 */
package com.torlavex.dreamdiary;

import android.Manifest;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Holds the view references, a snapshot of the stored preferences made by loadData, and two
 * mutable strings, PATH and SWITCH_CODE, that the storage handlers and the permission callback
 * share.
 */
public class AppSettingsActivity extends AppCompatActivity {

    ImageButton asa_btn_back, asa_btn_done;

    /**
     * Each CardView header toggles the ExpandableLayout with the same suffix. asa_el_lock_2 and
     * asa_el_fingerprint_lock_in are inner panels that the lock switches and updateViews expand or
     * collapse, not a card click.
     */
    CardView asa_cv_rate, asa_cv_thanks, asa_cv_theme, asa_cv_referral, asa_cv_social, asa_cv_language, asa_cv_pdf, asa_cv_backup, asa_cv_return_backup, asa_cv_lock, asa_cv_fingerprint_lock, asa_cv_alpha, asa_cv_notifications;
    ExpandableLayout asa_el_rate, asa_el_thanks, asa_el_theme, asa_el_referral, asa_el_social, asa_el_language, asa_el_pdf, asa_el_backup, asa_el_return_backup, asa_el_lock, asa_el_lock_2, asa_el_fingerprint_lock, asa_el_fingerprint_lock_in, asa_el_alpha, asa_el_notifications;
    EditText asa_lock_et_password;
    Button asa_rate_btn, asa_theme_btn, asa_referral_btn, asa_social_btn, asa_pdf_btn, asa_backup_btn, asa_return_backup_btn, asa_lock_btn;
    TextView asa_language_txt_2, asa_pdf_txt_2, asa_backup_txt_2, asa_return_backup_txt_2, asa_lock_txt_2, asa_fingerprint_lock_txt_2, asa_fingerprint_lock_txt_3, asa_fingerprint_lock_txt_4, asa_notifications_txt_2, asa_alpha_txt_2;
    Spinner asa_language_spinner;
    Switch asa_lock_switch, asa_fingerprint_lock_switch, asa_alpha_switch, asa_notifications_switch;
    ConstraintLayout asa_background;
    ImageView asa_background_top, asa_background_bottom;

    /**
     * Assigned while the object is constructed, so it refers to this activity; the database
     * helpers below receive it before onCreate has run.
     */
    Context context = this;

    /**
     * External storage root, filled in onCreate; every backup branch builds its "My Diary" folder
     * path from it, so it must be set before any storage handler runs.
     */
    String PATH = "";
    /**
     * Names the storage action waiting on a permission result: "pdf", "backup" or "return_backup".
     * Each storage button sets it before checking the permission, and onRequestPermissionsResult
     * reads it to resume that action; an empty or unrecognised value ends in an error toast.
     */
    String SWITCH_CODE = "";

    /**
     * Single request code for the write-storage prompt used by all three storage actions;
     * SWITCH_CODE is what tells them apart when the result comes back.
     */
    private static final int STORAGE_CODE = 1000;

    /**
     * Database helpers built with this activity as context; savePDF reads posts and their photos
     * through them.
     */
    SqliteHelperMA db_post = new SqliteHelperMA(context);
    SqliteHelperPhoto db_photo = new SqliteHelperPhoto(context);

    /**
     * Filled by savePDF: list_post once per export, list_photo again for each post it writes.
     */
    List<Post> list_post;
    List<Photo> list_photo;

    /**
     * Holds the photo most recently added to the PDF; savePDF reassigns it for every photo.
     */
    Image image = null;

    // Preference keys
    public static final String NOTIFICATION = "notification";

    /**
     * Name of the preference file that every key below is stored in, read by loadData,
     * loadBackground and loadLocale and written by the handlers.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String LANGUAGE = "language";
    public static final String ALPHA = "alpha";
    /**
     * Key for the last backup time, kept as a string of epoch milliseconds; when absent, loadData
     * substitutes the "NotExist" sentinel.
     */
    public static final String LAST_BACKUP = "last_backup";
    /**
     * Key for the last PDF export time, stored the same way as LAST_BACKUP and only after the
     * document has been closed.
     */
    public static final String LAST_PDF = "_lastpdf";
    public static final String LOCK = "lock";
    /**
     * Key for the lock password, saved exactly as typed into asa_lock_et_password, an empty string
     * included.
     */
    public static final String LOCK_PASSWORD = "password";
    public static final String FINGERPRINT_LOCK = "fingerprint_lock";
    /**
     * Set to true once the user taps the rate button; this class only writes it.
     */
    public static final String NOTIFICATION_SHOWN = "notification_shown";
    public static final String THEME_STATUS = "theme_status";
    /**
     * Integer theme index read by loadBackground; 0 and any value outside 0 to 15 give the default
     * look.
     */
    public static final String THEME_NEW = "theme_new";

    /**
     * Names passed to getDatabasePath: backup copies these database files out to external storage,
     * and restore writes over them.
     */
    static final String database_NAME_PHOTO = "PhotoDB";
    static final String database_NAME_POST = "PostDB";

    /**
     * Preference snapshot filled by loadData. The spinner compares its position with language to
     * decide whether the activity needs recreating.
     */
    int language, theme_new;
    String last_backup, last_pdf, password;
    boolean lock, alpha, fingerprint_lock, notification;
    boolean theme_status;

    /**
     * Request code for ThemeActivity; onActivityResult reloads the background when a result comes
     * back with it.
     */
    private static final int REQUEST_CODE_THEME = 1587;

    // Fingerprint lock
    FingerprintManager fingerprintManager;
    /**
     * Obtained in updateViews on API 23 and up only, so both stay null on older devices.
     */
    KeyguardManager keyguardManager;

    // Ads and referral link
    private InterstitialAd interstitialAd;
    private static final int STORAGE_CODE_INVITE = 2071;
    /**
     * Alphabet of 32 characters that getRandomString draws from.
     */
    private static final String ALLOWED_CHARACTERS = "0123456789ABCDEFGHJKLMNOPRSTVUYZ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so that the layout is inflated with the resources of the
        // saved language.
        loadLocale();

        setContentView(R.layout.activity_app_settings);

        asa_btn_back = findViewById(R.id.asa_btn_back);
        asa_btn_done = findViewById(R.id.asa_btn_done);

        asa_cv_rate = findViewById(R.id.asa_cv_rate);
        asa_el_rate = findViewById(R.id.asa_el_rate);

        asa_cv_thanks = findViewById(R.id.asa_cv_thanks);
        asa_el_thanks = findViewById(R.id.asa_el_thanks);

        asa_cv_theme = findViewById(R.id.asa_cv_theme);
        asa_el_theme = findViewById(R.id.asa_el_theme);

        asa_theme_btn = findViewById(R.id.asa_theme_btn);
        asa_rate_btn = findViewById(R.id.asa_rate_btn);

        asa_cv_referral = findViewById(R.id.asa_cv_referral);
        asa_el_referral = findViewById(R.id.asa_el_referral);
        asa_referral_btn = findViewById(R.id.asa_referral_btn);

        asa_cv_social = findViewById(R.id.asa_cv_social);
        asa_el_social = findViewById(R.id.asa_el_social);
        asa_social_btn = findViewById(R.id.asa_social_btn);

        asa_cv_language = findViewById(R.id.asa_cv_language);
        asa_el_language = findViewById(R.id.asa_el_language);
        asa_language_txt_2 = findViewById(R.id.asa_language_txt_2);
        asa_language_spinner = findViewById(R.id.asa_language_spinner);

        asa_cv_pdf = findViewById(R.id.asa_cv_pdf);
        asa_el_pdf = findViewById(R.id.asa_el_pdf);
        asa_pdf_txt_2 = findViewById(R.id.asa_pdf_txt_2);
        asa_pdf_btn = findViewById(R.id.asa_pdf_btn);

        asa_cv_backup = findViewById(R.id.asa_cv_backup);
        asa_el_backup = findViewById(R.id.asa_el_backup);
        asa_backup_txt_2 = findViewById(R.id.asa_backup_txt_2);
        asa_backup_btn = findViewById(R.id.asa_backup_btn);

        asa_cv_return_backup = findViewById(R.id.asa_cv_return_backup);
        asa_el_return_backup = findViewById(R.id.asa_el_return_backup);
        asa_return_backup_txt_2 = findViewById(R.id.asa_return_backup_txt_2);
        asa_return_backup_btn = findViewById(R.id.asa_return_backup_btn);

        asa_cv_lock = findViewById(R.id.asa_cv_lock);
        asa_el_lock = findViewById(R.id.asa_el_lock);
        asa_lock_txt_2 = findViewById(R.id.asa_lock_txt_2);
        asa_lock_switch = findViewById(R.id.asa_lock_switch);
        asa_lock_et_password = findViewById(R.id.asa_lock_et_password);
        asa_lock_btn = findViewById(R.id.asa_lock_btn);
        asa_el_lock_2 = findViewById(R.id.asa_el_lock_2);

        asa_cv_fingerprint_lock = findViewById(R.id.asa_cv_fingerprint_lock);
        asa_el_fingerprint_lock = findViewById(R.id.asa_el_fingerprint_lock);
        asa_fingerprint_lock_switch = findViewById(R.id.asa_fingerprint_lock_switch);
        asa_fingerprint_lock_txt_2 = findViewById(R.id.asa_fingerprint_lock_txt_2);
        asa_fingerprint_lock_txt_3 = findViewById(R.id.asa_fingerprint_lock_txt_3);
        asa_fingerprint_lock_txt_4= findViewById(R.id.asa_fingerprint_lock_txt_4);
        asa_el_fingerprint_lock_in = findViewById(R.id.asa_el_fingerprint_lock_in);

        asa_cv_alpha = findViewById(R.id.asa_cv_alpha);
        asa_el_alpha = findViewById(R.id.asa_el_alpha);
        asa_alpha_txt_2 = findViewById(R.id.asa_alpha_txt_2);
        asa_alpha_switch = findViewById(R.id.asa_alpha_switch);

        asa_cv_notifications = findViewById(R.id.asa_cv_notifications);
        asa_el_notifications = findViewById(R.id.asa_el_notifications);
        asa_notifications_txt_2 = findViewById(R.id.asa_notifications_txt_2);
        asa_notifications_switch = findViewById(R.id.asa_notifications_switch);

        asa_background = findViewById(R.id.asa_background);
        asa_background_top = findViewById(R.id.asa_background_top);
        asa_background_bottom = findViewById(R.id.asa_background_bottom);

        // Read once here; the backup handlers and the permission callback build the "My Diary"
        // folder path from it.
        PATH = Environment.getExternalStorageDirectory().getPath(); // External storage root

        // Order matters: loadData must fill the fields before updateViews copies them into
        // widgets, and both run before any listener is attached, so the setChecked calls in
        // updateViews neither write preferences nor start alarms.
        loadBackground();
        loadData();
        updateViews();

        // Interstitial ad shown when leaving with the done button
        interstitialAd = new InterstitialAd(this);
        // Loading starts now so an ad may already be ready when the user taps done; if it is not,
        // done simply finishes without one.
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // After the ad is closed, report success and preload the next ad
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                setResult(RESULT_OK);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        asa_btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish runs straight after show in both branches, so the caller receives
                // RESULT_OK whether or not an ad appears.
                if (interstitialAd.isLoaded()) {
                    setResult(RESULT_OK);
                    interstitialAd.show();
                }
                else setResult(RESULT_OK);

                finish();

            }
        });

        // Back reports RESULT_CANCELED, the same as onBackPressed, which lets the caller tell
        // leaving without saving apart from done.
        asa_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setResult(RESULT_CANCELED);
                finish();

            }
        });

        // Each card click expands or collapses its own panel; the card listeners below follow the
        // same pattern.
        asa_cv_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asa_el_rate.toggle();
            }
        });

        asa_cv_thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asa_el_thanks.toggle();
            }
        });

        asa_cv_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asa_el_theme.toggle();
            }
        });

        asa_cv_referral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asa_el_referral.toggle();
            }
        });

        asa_cv_social.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asa_el_social.toggle();
            }
        });

        asa_cv_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asa_el_language.toggle();
            }
        });

        // Opens ThemeActivity for a result; onActivityResult repaints the background when it
        // returns.
        asa_theme_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(AppSettingsActivity.this, ThemeActivity.class);
                startActivityForResult(myIntent, REQUEST_CODE_THEME);
            }
        });

        // Tries the store app through the market: scheme first. When no app can handle it,
        // ActivityNotFoundException switches to the store web page for the same package.
        asa_rate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent;
                try {
                    viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(viewIntent);
                } catch(ActivityNotFoundException e) {
                    viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(viewIntent);
                }

                // The flag is saved after either branch, so opening the store in the app or in the
                // browser both count as having rated.
                SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                editor.putBoolean(NOTIFICATION_SHOWN, true);
                editor.apply();
            }
        });

        // Opens the social profile page with ACTION_VIEW, using the same try and catch shape as
        // the rate button.
        asa_social_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent;
                try {
                    viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.instagram.com/exampledev/?hl=tr")); // Changable Link
                    startActivity(viewIntent);
                } catch(ActivityNotFoundException e) {
                    viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.instagram.com/exampledev/?hl=tr"));
                    startActivity(viewIntent);
                }
            }
        });

        // Shares the store listing address as plain text through a system chooser titled with
        // share_using.
        asa_referral_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent();
                myIntent.setAction(Intent.ACTION_SEND);
                myIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.torlavex.dreamdiary");
                myIntent.setType("text/plain");
                startActivity(Intent.createChooser(myIntent, getResources().getString(R.string.share_using)));

            }
        });

        // Positions map to language codes in a fixed order: 0 en, 1 fr, 2 de, 3 tr, 4 it, 5 es, 6
        // pt, 7 ru, 8 sw, 9 ar, 10 zh, 11 ja, and anything else falls back to en. loadLocale holds
        // the same table, so the two must change together and must match the spinner's item order.
        asa_language_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                asa_language_txt_2.setText(selectedItem);

                if(position == 0) setLocale("en");
                else if(position == 1) setLocale("fr");
                else if(position == 2) setLocale("de");
                else if(position == 3) setLocale("tr");
                else if(position == 4) setLocale("it");
                else if(position == 5) setLocale("es");
                else if(position == 6) setLocale("pt");
                else if(position == 7) setLocale("ru");
                else if(position == 8) setLocale("sw");
                else if(position == 9) setLocale("ar");
                else if(position == 10) setLocale("zh");
                else if(position == 11) setLocale("ja");
                else setLocale("en");

                // The position is stored before the comparison below, so loadLocale in the
                // recreated activity picks up the new language.
                SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                editor.putInt(LANGUAGE, position);
                editor.apply();

                // The spinner reports its initial selection once this listener is attached, and
                // that position equals the stored language, so no recreate follows. A new pick,
                // say position 3 while language is 0, stores 3, reloads the fields and recreates
                // the activity so every string is read again in the chosen language. Without this
                // check each start would trigger another recreate.
                if(position != language) {
                    loadData();

                    // Restart the activity to apply the new language
                    recreate();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        asa_cv_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asa_el_pdf.toggle();
            }
        });

        // Marks "pdf" as the pending action. On API 23 and up a missing write permission defers
        // savePDF to onRequestPermissionsResult; otherwise, or below API 23 where the permission
        // is granted at install, the export runs at once.
        asa_pdf_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SWITCH_CODE = "pdf";

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(permissions, STORAGE_CODE);
                    } else savePDF();

                } else savePDF();

            }
        });

        asa_cv_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asa_el_backup.toggle();
            }
        });

        asa_cv_return_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asa_el_return_backup.toggle();
            }
        });

        // Copies both database files to posts.db and photos.db in the "My Diary" folder on
        // external storage. Permission handling matches the PDF button, with SWITCH_CODE set to
        // "backup".
        asa_backup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SWITCH_CODE = "backup";

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(permissions, STORAGE_CODE);
                    } else {

                        // ******************* Backup operation is here

                        String db_post_path = context.getDatabasePath(database_NAME_POST).getAbsolutePath();
                        String db_photo_path = context.getDatabasePath(database_NAME_PHOTO).getAbsolutePath();

                        // Shows the resolved post database path as a short toast.
                        Toast.makeText(context, db_post_path, Toast.LENGTH_SHORT).show(); // DB path

                        // mkdirs runs only when the folder is missing; apart from that both
                        // branches perform the same copy, overwriting any earlier posts.db and
                        // photos.db.
                        File curDir = new File (PATH + "/My Diary");

                        if(!curDir.exists()) {
                            curDir.mkdirs();

                            File db_post_file = new File(db_post_path);
                            File db_photo_file = new File(db_photo_path);

                            FileInputStream instream_post = null;
                            FileInputStream instream_photo = null;

                            // If either source cannot be opened, a toast appears and the handler
                            // returns before the timestamp is saved.
                            try {
                                instream_post = new FileInputStream(db_post_file);
                                instream_photo = new FileInputStream(db_photo_file);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String outputPath_post = Environment.getExternalStorageDirectory() + "/My Diary/posts.db";
                            String outputPath_photo = Environment.getExternalStorageDirectory() + "/My Diary/photos.db";

                            OutputStream output_post = null;
                            OutputStream output_photo = null;

                            try {
                                output_post = new FileOutputStream(outputPath_post);
                                output_photo = new FileOutputStream(outputPath_photo);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Copies in 1024-byte blocks until read signals end of file; a
                            // 3000-byte file takes writes of 1024, 1024 and then 952 bytes.
                            byte[] buffer_post = new byte[1024];
                            byte[] buffer_photo = new byte[1024];

                            int length;

                            try {
                                while ((length = instream_post.read(buffer_post)) > 0) {
                                    output_post.write(buffer_post, 0, length);
                                }

                                while ((length = instream_photo.read(buffer_photo)) > 0) {
                                    output_photo.write(buffer_photo, 0, length);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Outputs are flushed and closed before the inputs; the success toast
                            // shows only if all six calls succeed.
                            try {
                                output_post.flush();
                                output_photo.flush();

                                output_post.close();
                                output_photo.close();

                                instream_post.close();
                                instream_photo.close();

                                Toast.makeText(context, getResources().getString(R.string.asa_java_1), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }


                        } else {

                            // Folder already exists: the same open, copy and close sequence as
                            // above, without creating the directory.
                            File db_post_file = new File(db_post_path);
                            File db_photo_file = new File(db_photo_path);

                            FileInputStream instream_post = null;
                            FileInputStream instream_photo = null;

                            try {
                                instream_post = new FileInputStream(db_post_file);
                                instream_photo = new FileInputStream(db_photo_file);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String outputPath_post = Environment.getExternalStorageDirectory() + "/My Diary/posts.db";
                            String outputPath_photo = Environment.getExternalStorageDirectory() + "/My Diary/photos.db";

                            OutputStream output_post = null;
                            OutputStream output_photo = null;

                            try {
                                output_post = new FileOutputStream(outputPath_post);
                                output_photo = new FileOutputStream(outputPath_photo);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            byte[] buffer_post = new byte[1024];
                            byte[] buffer_photo = new byte[1024];

                            int length;

                            try {
                                while ((length = instream_post.read(buffer_post)) > 0) {
                                    output_post.write(buffer_post, 0, length);
                                }

                                while ((length = instream_photo.read(buffer_photo)) > 0) {
                                    output_photo.write(buffer_photo, 0, length);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            try {
                                output_post.flush();
                                output_photo.flush();

                                output_post.close();
                                output_photo.close();

                                instream_post.close();
                                instream_photo.close();

                                Toast.makeText(context, getResources().getString(R.string.asa_java_1), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }

                        // Reached only when the copy in either branch completed. The time is
                        // stored as epoch milliseconds in text form, which updateViews later
                        // parses with Long.parseLong, and is shown at once as dd/MM/yyyy.
                        Long timestamp_now = System.currentTimeMillis();
                        String timestamp_now_full = String.valueOf(timestamp_now);

                        SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                        editor.putString(LAST_BACKUP, timestamp_now_full);
                        editor.apply();

                        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(timestamp_now));
                        asa_backup_txt_2.setText(getResources().getString(R.string.asa_java_2) + " " + date);

                    }

                } else {

                    // ******************* Backup operation is here

                    String db_post_path = context.getDatabasePath(database_NAME_POST).getAbsolutePath();
                    // Below API 23 the backup runs without a runtime check, performing the same
                    // steps as the branch above.
                    String db_photo_path = context.getDatabasePath(database_NAME_PHOTO).getAbsolutePath();

                    Toast.makeText(context, db_post_path, Toast.LENGTH_SHORT).show(); // DB path

                    File curDir = new File (PATH + "/My Diary");

                    if(!curDir.exists()) {
                        curDir.mkdirs();

                        File db_post_file = new File(db_post_path);
                        File db_photo_file = new File(db_photo_path);

                        FileInputStream instream_post = null;
                        FileInputStream instream_photo = null;

                        try {
                            instream_post = new FileInputStream(db_post_file);
                            instream_photo = new FileInputStream(db_photo_file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String outputPath_post = Environment.getExternalStorageDirectory() + "/My Diary/posts.db";
                        String outputPath_photo = Environment.getExternalStorageDirectory() + "/My Diary/photos.db";

                        OutputStream output_post = null;
                        OutputStream output_photo = null;

                        try {
                            output_post = new FileOutputStream(outputPath_post);
                            output_photo = new FileOutputStream(outputPath_photo);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        byte[] buffer_post = new byte[1024];
                        byte[] buffer_photo = new byte[1024];

                        int length;

                        try {
                            while ((length = instream_post.read(buffer_post)) > 0) {
                                output_post.write(buffer_post, 0, length);
                            }

                            while ((length = instream_photo.read(buffer_photo)) > 0) {
                                output_photo.write(buffer_photo, 0, length);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        try {
                            output_post.flush();
                            output_photo.flush();

                            output_post.close();
                            output_photo.close();

                            instream_post.close();
                            instream_photo.close();

                            Toast.makeText(context, getResources().getString(R.string.asa_java_1), Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                            return;
                        }


                    } else {

                        File db_post_file = new File(db_post_path);
                        File db_photo_file = new File(db_photo_path);

                        FileInputStream instream_post = null;
                        FileInputStream instream_photo = null;

                        try {
                            instream_post = new FileInputStream(db_post_file);
                            instream_photo = new FileInputStream(db_photo_file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String outputPath_post = Environment.getExternalStorageDirectory() + "/My Diary/posts.db";
                        String outputPath_photo = Environment.getExternalStorageDirectory() + "/My Diary/photos.db";

                        OutputStream output_post = null;
                        OutputStream output_photo = null;

                        try {
                            output_post = new FileOutputStream(outputPath_post);
                            output_photo = new FileOutputStream(outputPath_photo);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        byte[] buffer_post = new byte[1024];
                        byte[] buffer_photo = new byte[1024];

                        int length;

                        try {
                            while ((length = instream_post.read(buffer_post)) > 0) {
                                output_post.write(buffer_post, 0, length);
                            }

                            while ((length = instream_photo.read(buffer_photo)) > 0) {
                                output_photo.write(buffer_photo, 0, length);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        try {
                            output_post.flush();
                            output_photo.flush();

                            output_post.close();
                            output_photo.close();

                            instream_post.close();
                            instream_photo.close();

                            Toast.makeText(context, getResources().getString(R.string.asa_java_1), Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }

                    Long timestamp_now = System.currentTimeMillis();
                    String timestamp_now_full = String.valueOf(timestamp_now);

                    SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                    editor.putString(LAST_BACKUP, timestamp_now_full);
                    editor.apply();

                    String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(timestamp_now));
                    asa_backup_txt_2.setText(getResources().getString(R.string.asa_java_2) + " " + date);

                }

            }
        });

        // Restores by copying posts.db and photos.db from the "My Diary" folder back over the
        // app's database files. Without both files asa_java_3 is shown instead. Unlike backup,
        // exceptions here are only printed, and LAST_BACKUP is left unchanged.
        asa_return_backup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SWITCH_CODE = "return_backup";

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(permissions, STORAGE_CODE);
                    } else {

                        // ******************* Return Backup operation is here

                        File fileDb_post = new File(Environment.getExternalStorageDirectory() + "/My Diary/posts.db");
                        // Both files must be present; a folder holding only one of them counts as
                        // having no backup.
                        File fileDb_photo = new File(Environment.getExternalStorageDirectory() + "/My Diary/photos.db");

                        if (fileDb_post.exists() && fileDb_photo.exists()) {

                            String fileInputPath_post = Environment.getExternalStorageDirectory() + "/My Diary/posts.db";
                            String fileInputPath_photo = Environment.getExternalStorageDirectory() + "/My Diary/photos.db";

                            File input_post = new File(fileInputPath_post);
                            File input_photo = new File(fileInputPath_photo);


                            FileInputStream instream_post = null;
                            FileInputStream instream_photo = null;

                            try {
                                instream_post = new FileInputStream(input_post);
                                instream_photo = new FileInputStream(input_photo);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }


                            // Targets are the paths the database helpers open, so the copied files
                            // replace the live databases.
                            String db_post_output_path = context.getDatabasePath(database_NAME_POST).getAbsolutePath();
                            String db_photo_output_path = context.getDatabasePath(database_NAME_PHOTO).getAbsolutePath();

                            OutputStream output_post = null;
                            OutputStream output_photo = null;

                            try {
                                output_post = new FileOutputStream(db_post_output_path);
                                output_photo = new FileOutputStream(db_photo_output_path);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                            byte[] buffer_post = new byte[1024];
                            byte[] buffer_photo = new byte[1024];

                            int length;

                            try {
                                while ((length = instream_post.read(buffer_post)) > 0) {
                                    output_post.write(buffer_post, 0, length);
                                }

                                while ((length = instream_photo.read(buffer_photo)) > 0) {
                                    output_photo.write(buffer_photo, 0, length);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            try {
                                output_post.flush();
                                output_photo.flush();

                                output_post.close();
                                output_photo.close();

                                instream_post.close();
                                instream_photo.close();

                                // Shows the same success message that the backup uses.
                                Toast.makeText(context, getResources().getString(R.string.asa_java_1), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.asa_java_3), Toast.LENGTH_SHORT).show();
                        }

                    }

                } else {
                    // No runtime permission request below API 23
                    File fileDb_post = new File(Environment.getExternalStorageDirectory() + "/My Diary/posts.db");
                    // Below API 23 the restore runs without a permission check, with the same
                    // steps as the branch above.
                    File fileDb_photo = new File(Environment.getExternalStorageDirectory() + "/My Diary/photos.db");

                    if (fileDb_post.exists() && fileDb_photo.exists()) {

                        String fileInputPath_post = Environment.getExternalStorageDirectory() + "/My Diary/posts.db";
                        String fileInputPath_photo = Environment.getExternalStorageDirectory() + "/My Diary/photos.db";

                        File input_post = new File(fileInputPath_post);
                        File input_photo = new File(fileInputPath_photo);


                        FileInputStream instream_post = null;
                        FileInputStream instream_photo = null;

                        try {
                            instream_post = new FileInputStream(input_post);
                            instream_photo = new FileInputStream(input_photo);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }


                        String db_post_output_path = context.getDatabasePath(database_NAME_POST).getAbsolutePath();
                        String db_photo_output_path = context.getDatabasePath(database_NAME_PHOTO).getAbsolutePath();

                        OutputStream output_post = null;
                        OutputStream output_photo = null;

                        try {
                            output_post = new FileOutputStream(db_post_output_path);
                            output_photo = new FileOutputStream(db_photo_output_path);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        byte[] buffer_post = new byte[1024];
                        byte[] buffer_photo = new byte[1024];

                        int length;

                        try {
                            while ((length = instream_post.read(buffer_post)) > 0) {
                                output_post.write(buffer_post, 0, length);
                            }

                            while ((length = instream_photo.read(buffer_photo)) > 0) {
                                output_photo.write(buffer_photo, 0, length);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            output_post.flush();
                            output_photo.flush();

                            output_post.close();
                            output_photo.close();

                            instream_post.close();
                            instream_photo.close();

                            Toast.makeText(context, getResources().getString(R.string.asa_java_1), Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.asa_java_3), Toast.LENGTH_SHORT).show();
                    }

                }




            }
        });

        asa_cv_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asa_el_lock.toggle();
            }
        });

        // Turning the lock on shows the password panel with the current password and unchecks the
        // fingerprint switch, so at most one lock mode stays on. That uncheck fires the
        // fingerprint listener, which writes LOCK false; this editor runs afterwards, so its LOCK
        // true is the last write. Turning the lock off collapses the panel. Either way
        // FINGERPRINT_LOCK is stored as false.
        asa_lock_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    asa_lock_txt_2.setText(getResources().getString(R.string.asa_lock_allowed));
                    asa_el_lock_2.expand();
                    asa_lock_et_password.setText(password);
                    asa_fingerprint_lock_switch.setChecked(false);

                } else {
                    asa_lock_txt_2.setText(getResources().getString(R.string.asa_lock_disabled));
                    asa_el_lock_2.collapse();
                }

                SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                editor.putBoolean(LOCK, isChecked);
                editor.putBoolean(FINGERPRINT_LOCK, false);
                editor.apply();

            }
        });

        asa_lock_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the typed text as the password, empty text included, and updates the
                // password field so the fingerprint panel shows the new value the next time it is
                // expanded.
                String password_new = asa_lock_et_password.getText().toString();

                SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                editor.putString(LOCK_PASSWORD, password_new);
                editor.apply();

                // Update the Values
                password = password_new;

                Toast.makeText(AppSettingsActivity.this, getResources().getString(R.string.asa_java_4) + password_new, Toast.LENGTH_SHORT).show();
            }
        });

        asa_cv_fingerprint_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asa_el_fingerprint_lock.toggle();
            }
        });

        // Mirrors the lock switch. Turning it on shows the fingerprint panel with the current
        // password as fallback and unchecks the lock switch; the lock listener fired by that
        // uncheck writes FINGERPRINT_LOCK false, and this editor then writes it true last. LOCK is
        // stored false in both cases.
        asa_fingerprint_lock_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    asa_fingerprint_lock_txt_2.setText(getResources().getString(R.string.asa_fingerprint_lock_allowed));
                    asa_fingerprint_lock_txt_4.setText(getResources().getString(R.string.asa_fingerprint_lock_deafult_password) + " " + password);
                    asa_el_fingerprint_lock_in.expand();
                    asa_lock_switch.setChecked(false);

                } else {
                    asa_fingerprint_lock_txt_2.setText(getResources().getString(R.string.asa_fingerprint_lock_disabled));
                    asa_el_fingerprint_lock_in.collapse();
                }

                SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                editor.putBoolean(FINGERPRINT_LOCK, isChecked);
                editor.putBoolean(LOCK, false);
                editor.apply();

            }
        });

        asa_cv_alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asa_el_alpha.toggle();
            }
        });

        // Only the label and the ALPHA flag change here; checked shows 80% and unchecked shows
        // 100%, the same labels updateViews uses.
        asa_alpha_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    asa_alpha_txt_2.setText("80%");
                } else {
                    asa_alpha_txt_2.setText("100%");
                }

                SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                editor.putBoolean(ALPHA, isChecked);
                editor.apply();

            }
        });

        asa_cv_notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asa_el_notifications.toggle();
            }
        });

        // Checking it schedules the daily reminder through startAlarm, and unchecking cancels it;
        // NOTIFICATION is stored either way so updateViews can restore the switch.
        asa_notifications_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    asa_notifications_txt_2.setText(getResources().getString(R.string.asa_notifications_allowed));
                    startAlarm(true,true);

                } else {
                    asa_notifications_txt_2.setText(getResources().getString(R.string.asa_notifications_disabled));
                    startAlarm(false,true);
                }

                SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                editor.putBoolean(NOTIFICATION, isChecked);
                editor.apply();

            }
        });

    }

    /**
     * Paints the root layout from THEME_NEW. 0 and unknown values use the background color with
     * both decorative images; 1 keeps only the top image with a different drawable; 2 to 15 each
     * set a full-screen drawable and hide both images, so for example 9 sets first_week. Runs in
     * onCreate and again after ThemeActivity returns.
     */
    public void loadBackground() {
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        theme_new = prefs.getInt(THEME_NEW, 0);

        // Every branch sets the visibility of both images as well as the background, because a
        // theme applied earlier in the same screen may have hidden them.
        if (theme_new == 0) {// Default Theme

            asa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            asa_background_top.setVisibility(View.VISIBLE);
            asa_background_bottom.setVisibility(View.VISIBLE);

            asa_background_top.setImageResource(R.drawable.background_top);
            asa_background_bottom.setImageResource(R.drawable.background_bottom);

        } else if (theme_new == 1) {

            asa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            asa_background_top.setVisibility(View.VISIBLE);
            asa_background_bottom.setVisibility(View.GONE);

            asa_background_top.setImageResource(R.drawable.ic_deneme);

        } else if (theme_new == 2) { // Gradient Blue Theme

            asa_background.setBackgroundResource(R.drawable.gradient_blue);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        } else if (theme_new == 3) { // Gradient Pink Theme

            asa_background.setBackgroundResource(R.drawable.gradient_pink);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        } else if (theme_new == 4) { // Friendly 1

            asa_background.setBackgroundResource(R.drawable.friendly_1);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        } else if (theme_new == 5) { // Friendly 2

            asa_background.setBackgroundResource(R.drawable.friendly_2);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        } else if (theme_new == 6) { // Friendly 3

            asa_background.setBackgroundResource(R.drawable.friendly_3);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        } else if (theme_new == 7) { // First Day

            asa_background.setBackgroundResource(R.drawable.first_day);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        } else if (theme_new == 8) { // Second Day

            asa_background.setBackgroundResource(R.drawable.second_day);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        } else if (theme_new == 9) { // First Week

            asa_background.setBackgroundResource(R.drawable.first_week);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        } else if (theme_new == 10) { // First Month 1

            asa_background.setBackgroundResource(R.drawable.first_month_1);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        } else if (theme_new == 11) { // First Month 2

            asa_background.setBackgroundResource(R.drawable.first_month_2);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        } else if (theme_new == 12) { // First Month 3

            asa_background.setBackgroundResource(R.drawable.first_month_3);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        }  else if (theme_new == 13) { // Lucky 1

            asa_background.setBackgroundResource(R.drawable.lucky_1);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        } else if (theme_new == 14) { // Lucky 2

            asa_background.setBackgroundResource(R.drawable.lucky_2);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        } else if (theme_new == 15) { // Lucky 3

            asa_background.setBackgroundResource(R.drawable.lucky_3);
            asa_background_top.setVisibility(View.GONE);
            asa_background_bottom.setVisibility(View.GONE);

        } else { // Unknown value: default theme

            asa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            asa_background_top.setVisibility(View.VISIBLE);
            asa_background_bottom.setVisibility(View.VISIBLE);

            asa_background_top.setImageResource(R.drawable.background_top);
            asa_background_bottom.setImageResource(R.drawable.background_bottom);

        }

    }

    /**
     * Copies preferences into fields, with these defaults: language 0, lock and fingerprint off,
     * alpha and notifications on, a built-in default password, and the "NotExist" sentinel for
     * both timestamps. Called in onCreate and by the spinner before recreate.
     */
    public void loadData() {
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        language = prefs.getInt(LANGUAGE, 0);
        lock = prefs.getBoolean(LOCK, false);
        alpha = prefs.getBoolean(ALPHA, true);
        fingerprint_lock = prefs.getBoolean(FINGERPRINT_LOCK, false);
        password = prefs.getString(LOCK_PASSWORD, "0000");
        last_backup = prefs.getString(LAST_BACKUP, "NotExist");
        notification = prefs.getBoolean(NOTIFICATION, true);
        last_pdf = prefs.getString(LAST_PDF, "NotExist");
    }

    /**
     * Pushes the loaded fields into widgets and labels. It runs before the listeners are attached,
     * so the setChecked calls here change only what is shown.
     */
    public void updateViews() {

        // Once the spinner lays out, this stored position produces the initial onItemSelected
        // callback, which the language comparison ignores.
        asa_language_spinner.setSelection(language);

        asa_lock_switch.setChecked(lock);

        asa_alpha_switch.setChecked(alpha);

        if (lock == true) {
            asa_lock_txt_2.setText(getResources().getString(R.string.asa_lock_allowed));
            asa_el_lock_2.expand();
            // The password field is filled in both branches so it already holds the saved value
            // when the lock is turned on later.
            asa_lock_et_password.setText(password);
        }
        else {
            asa_lock_txt_2.setText(getResources().getString(R.string.asa_lock_disabled));
            asa_el_lock_2.collapse();
            asa_lock_et_password.setText(password);
        }

        if(alpha) asa_alpha_txt_2.setText("80%");
        else asa_alpha_txt_2.setText("100%");

        // The sentinel means no backup has been made yet; any other value is parsed as epoch
        // milliseconds and shown as dd/MM/yyyy.
        if(last_backup.equals("NotExist")) asa_backup_txt_2.setText(getResources().getString(R.string.asa_java_5));
        else {
            String backupDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(Long.parseLong(last_backup)));
            asa_backup_txt_2.setText(getResources().getString(R.string.asa_java_2) + " " + backupDate);

        }

        // Same sentinel test and formatting for the last PDF export time.
        if(last_pdf.equals("NotExist")) asa_pdf_txt_2.setText(getResources().getString(R.string.asa_java_6));
        else {
            String pdfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(Long.parseLong(last_pdf)));
            asa_pdf_txt_2.setText(getResources().getString(R.string.asa_java_7) + " " + pdfDate);
        }

        // Fingerprint init
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The checks run in order, and the first one that fails sets its message and disables
            // the switch: scanner present, USE_FINGERPRINT granted, secure lock screen set, at
            // least one fingerprint enrolled. The switch is enabled only when all four pass. Below
            // API 23 none of this runs and the switch keeps its layout state.
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

            if (fingerprintManager != null) {

                // Hardware Control
                if (!fingerprintManager.isHardwareDetected()) {

                    asa_fingerprint_lock_txt_3.setText(getResources().getString(R.string.asa_java_8)); // No fingerprint scanner
                    asa_fingerprint_lock_switch.setEnabled(false);

                }
                else if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {

                    asa_fingerprint_lock_txt_3.setText(getResources().getString(R.string.asa_java_9));
                    asa_fingerprint_lock_switch.setEnabled(false);

                }
                else if (!keyguardManager.isKeyguardSecure()) {

                    asa_fingerprint_lock_txt_3.setText(getResources().getString(R.string.asa_java_10)); // No secure lock screen
                    asa_fingerprint_lock_switch.setEnabled(false);

                }
                else if (!fingerprintManager.hasEnrolledFingerprints()) {

                    asa_fingerprint_lock_txt_3.setText(getResources().getString(R.string.asa_java_11));
                    asa_fingerprint_lock_switch.setEnabled(false);

                }else {
                    asa_fingerprint_lock_txt_3.setText(getResources().getString(R.string.asa_java_12));
                    asa_fingerprint_lock_switch.setEnabled(true);

                }

            } else {
                asa_fingerprint_lock_txt_3.setText(getResources().getString(R.string.asa_java_8)); // No fingerprint scanner
                asa_fingerprint_lock_switch.setEnabled(false);

            }

        }

        // Applied after the checks, so a disabled switch still shows the stored state.
        asa_fingerprint_lock_switch.setChecked(fingerprint_lock);

        if(fingerprint_lock) {
            asa_fingerprint_lock_txt_2.setText(getResources().getString(R.string.asa_fingerprint_lock_allowed));
            asa_fingerprint_lock_txt_4.setText(getResources().getString(R.string.asa_fingerprint_lock_deafult_password) + password);
            asa_el_fingerprint_lock_in.expand();
        }
        else {
            asa_fingerprint_lock_txt_2.setText(getResources().getString(R.string.asa_fingerprint_lock_disabled));
            asa_el_fingerprint_lock_in.collapse();
        }

        asa_notifications_switch.setChecked(notification);
        if(notification) asa_notifications_txt_2.setText(getResources().getString(R.string.asa_notifications_allowed));
        else asa_notifications_txt_2.setText(getResources().getString(R.string.asa_notifications_disabled));

        // The restore label reports whether both backup files exist at the moment this method
        // runs.
        File fileDb_post = new File(Environment.getExternalStorageDirectory() + "/My Diary/posts.db");
        File fileDb_photo = new File(Environment.getExternalStorageDirectory() + "/My Diary/photos.db");

        if (fileDb_post.exists() && fileDb_photo.exists()) asa_return_backup_txt_2.setText(getResources().getString(R.string.asa_return_backup_available)); //Description for backup available.
        else asa_return_backup_txt_2.setText(getResources().getString(R.string.asa_return_backup_available_not)); //Description for backup not available

    }

    /**
     * Resumes the storage action named in SWITCH_CODE once the prompt is answered. The backup and
     * restore branches repeat the click handlers' steps, so any change to one copy needs the same
     * change here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_CODE: {
                // Only the first result is checked, matching the single permission requested. An
                // empty array, which arrives when the prompt is interrupted, counts as a denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //permission granted from popup, perform function

                    // ******************* Backup operation is here

                    if(SWITCH_CODE.equals("backup")) {

                        String db_post_path = context.getDatabasePath(database_NAME_POST).getAbsolutePath();
                        String db_photo_path = context.getDatabasePath(database_NAME_PHOTO).getAbsolutePath();

                        Toast.makeText(context, db_post_path, Toast.LENGTH_SHORT).show(); // DB path

                        // Same folder creation and copy as the backup button, ending in the same
                        // LAST_BACKUP update.
                        File curDir = new File(PATH + "/My Diary");

                        if (!curDir.exists()) {
                            curDir.mkdirs();

                            File db_post_file = new File(db_post_path);
                            File db_photo_file = new File(db_photo_path);

                            FileInputStream instream_post = null;
                            FileInputStream instream_photo = null;

                            try {
                                instream_post = new FileInputStream(db_post_file);
                                instream_photo = new FileInputStream(db_photo_file);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String outputPath_post = Environment.getExternalStorageDirectory() + "/My Diary/posts.db";
                            String outputPath_photo = Environment.getExternalStorageDirectory() + "/My Diary/photos.db";

                            OutputStream output_post = null;
                            OutputStream output_photo = null;

                            try {
                                output_post = new FileOutputStream(outputPath_post);
                                output_photo = new FileOutputStream(outputPath_photo);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            byte[] buffer_post = new byte[1024];
                            byte[] buffer_photo = new byte[1024];

                            int length;

                            try {
                                while ((length = instream_post.read(buffer_post)) > 0) {
                                    output_post.write(buffer_post, 0, length);
                                }

                                while ((length = instream_photo.read(buffer_photo)) > 0) {
                                    output_photo.write(buffer_photo, 0, length);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            try {
                                output_post.flush();
                                output_photo.flush();

                                output_post.close();
                                output_photo.close();

                                instream_post.close();
                                instream_photo.close();

                                Toast.makeText(context, getResources().getString(R.string.asa_java_1), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }


                        } else {

                            File db_post_file = new File(db_post_path);
                            File db_photo_file = new File(db_photo_path);

                            FileInputStream instream_post = null;
                            FileInputStream instream_photo = null;

                            try {
                                instream_post = new FileInputStream(db_post_file);
                                instream_photo = new FileInputStream(db_photo_file);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String outputPath_post = Environment.getExternalStorageDirectory() + "/My Diary/posts.db";
                            String outputPath_photo = Environment.getExternalStorageDirectory() + "/My Diary/photos.db";

                            OutputStream output_post = null;
                            OutputStream output_photo = null;

                            try {
                                output_post = new FileOutputStream(outputPath_post);
                                output_photo = new FileOutputStream(outputPath_photo);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            byte[] buffer_post = new byte[1024];
                            byte[] buffer_photo = new byte[1024];

                            int length;

                            try {
                                while ((length = instream_post.read(buffer_post)) > 0) {
                                    output_post.write(buffer_post, 0, length);
                                }

                                while ((length = instream_photo.read(buffer_photo)) > 0) {
                                    output_photo.write(buffer_photo, 0, length);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            try {
                                output_post.flush();
                                output_photo.flush();

                                output_post.close();
                                output_photo.close();

                                instream_post.close();
                                instream_photo.close();

                                Toast.makeText(context, getResources().getString(R.string.asa_java_1), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }

                        // Saved only after a successful copy, as epoch milliseconds in text form,
                        // and shown at once as dd/MM/yyyy.
                        Long timestamp_now = System.currentTimeMillis();
                        String timestamp_now_full = String.valueOf(timestamp_now);

                        SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                        editor.putString(LAST_BACKUP, timestamp_now_full);
                        editor.apply();

                        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(timestamp_now));
                        asa_backup_txt_2.setText(getResources().getString(R.string.asa_java_2) + " " + date);

                        // ******************** End of Backup

                        // Return Backup operation is starting

                    } else if(SWITCH_CODE.equals("return_backup")) {

                        // Same restore as the restore button: both files must exist, and they are
                        // copied over the database paths.
                        File fileDb_post = new File(Environment.getExternalStorageDirectory() + "/My Diary/posts.db");
                        File fileDb_photo = new File(Environment.getExternalStorageDirectory() + "/My Diary/photos.db");

                        if (fileDb_post.exists() && fileDb_photo.exists()) {

                            String fileInputPath_post = Environment.getExternalStorageDirectory() + "/My Diary/posts.db";
                            String fileInputPath_photo = Environment.getExternalStorageDirectory() + "/My Diary/photos.db";

                            File input_post = new File(fileInputPath_post);
                            File input_photo = new File(fileInputPath_photo);


                            FileInputStream instream_post = null;
                            FileInputStream instream_photo = null;

                            try {
                                instream_post = new FileInputStream(input_post);
                                instream_photo = new FileInputStream(input_photo);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }


                            String db_post_output_path = context.getDatabasePath(database_NAME_POST).getAbsolutePath();
                            String db_photo_output_path = context.getDatabasePath(database_NAME_PHOTO).getAbsolutePath();

                            OutputStream output_post = null;
                            OutputStream output_photo = null;

                            try {
                                output_post = new FileOutputStream(db_post_output_path);
                                output_photo = new FileOutputStream(db_photo_output_path);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                            byte[] buffer_post = new byte[1024];
                            byte[] buffer_photo = new byte[1024];

                            int length;

                            try {
                                while ((length = instream_post.read(buffer_post)) > 0) {
                                    output_post.write(buffer_post, 0, length);
                                }

                                while ((length = instream_photo.read(buffer_photo)) > 0) {
                                    output_photo.write(buffer_photo, 0, length);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            try {
                                output_post.flush();
                                output_photo.flush();

                                output_post.close();
                                output_photo.close();

                                instream_post.close();
                                instream_photo.close();

                                Toast.makeText(context, getResources().getString(R.string.asa_java_1), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.asa_java_3), Toast.LENGTH_SHORT).show();
                        }

                        // ******************** End of Return Backup

                        // PDF operation is starting

                    } else if(SWITCH_CODE.equals("pdf")) {
                        // Export deferred by the PDF button now runs with the permission granted.
                        savePDF();
                    } else {
                        // SWITCH_CODE is still empty or holds an unrecognised value, so the error
                        // message is shown.
                        Toast.makeText(context, getResources().getString(R.string.asa_java_13), Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // Permission Denied from popup, perform function
                    Toast.makeText(this, getResources().getString(R.string.asa_java_14), Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    }

    /**
     * Schedules or cancels the daily reminder broadcast to AlarmNotificationReceiver at 21:30. The
     * first trigger is today at 21:30 if that moment has not passed, otherwise tomorrow: at 22:10
     * the calendar moves one day ahead, while at 20:00 it stays on today. setRepeating then
     * repeats it every INTERVAL_DAY.
     */
    private void startAlarm(boolean isNotification, boolean isRepeating) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        // Only hour, minute and second are replaced, so the milliseconds stay those of the current
        // moment.
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 00);

        Intent intent = new Intent(this, AlarmNotificationReceiver.class);

        // Request code 0 with no flags gives a PendingIntent that matches the one registered by an
        // earlier call, which is what lets the cancel below remove that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

        long GUN = AlarmManager.INTERVAL_DAY;

        if (calendar.getTimeInMillis() >= now.getTimeInMillis()) {
            if(isNotification) alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), GUN, pendingIntent);
        } else {
            calendar.add(Calendar.DATE, 1);
            if(isNotification) alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), GUN, pendingIntent);
        }
        // When isNotification is false, the date arithmetic above still runs but schedules
        // nothing; only this cancel takes effect.
        if(!isNotification) alarmManager.cancel(pendingIntent);
    }

    /**
     * Writes every post to a new PDF in the external storage root: a header, then for each post
     * its date, title and text, its photos, and a page break. On success it stores LAST_PDF,
     * updates the label and names the file in a toast; any exception shows its message and leaves
     * LAST_PDF unchanged.
     */
    private void savePDF() {
        db_post.getWritableDatabase();
        list_post = db_post.postlariGetir();

        db_photo.getWritableDatabase();

        Document mDoc = new Document();
        // The file name comes from the current time as yyyyMMdd_HHmmss, so exports made in
        // different seconds get distinct files.
        String mFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(System.currentTimeMillis());
        String pathSave = Environment.getExternalStorageDirectory() + "/My Diary - " + mFileName + ".pdf";

        try {
            // One embedded Helvetica base font with the CP1254 encoding serves all four styles,
            // which differ only in size, weight and color.
            BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, "CP1254", BaseFont.EMBEDDED);

            Font titleFont = new Font(bf, 20.0f, Font.BOLD, BaseColor.BLUE);

            Font headerFont = new Font(bf, 24.0f, Font.NORMAL, BaseColor.GREEN);

            Font dateFont = new Font(bf, 20.0f, Font.NORMAL, BaseColor.ORANGE);

            Font textFont = new Font(bf, 16.0f, Font.NORMAL, BaseColor.GRAY);



            // The writer must be bound to the document before open; it streams pages to pathSave
            // as they are added.
            PdfWriter.getInstance(mDoc, new FileOutputStream(pathSave));

            mDoc.open();

            mDoc.addAuthor("torlaVex");

            Chunk headerChunk = new Chunk("My Diary" + "\n" +
                    "\n", headerFont);

            mDoc.add(new Paragraph(headerChunk));

            // Walks the list backwards, so the last entry returned by postlariGetir becomes the
            // first page.
            for (int i = list_post.size() - 1; i >= 0; i--) {

                String timestamp = list_post.get(i).getTimestamp();

                // Post timestamps are epoch milliseconds kept as strings; a non-numeric one throws
                // NumberFormatException, which the outer catch reports, and the export stops
                // there.
                String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(Long.valueOf(timestamp)));

                String title = list_post.get(i).getTitle();

                String text = list_post.get(i).getText();

                Chunk dateChunk = new Chunk(date + "\n", dateFont);

                Chunk titleChunk = new Chunk(title + "\n" + "\n", titleFont);

                Chunk textChunk = new Chunk(text + "\n" + "\n" + "\n", textFont);

                Paragraph dateParagraph = new Paragraph(dateChunk);

                Paragraph titleParagraph = new Paragraph(titleChunk);

                Paragraph textParagraph = new Paragraph(textChunk);

                mDoc.add(dateParagraph);
                mDoc.add(titleParagraph);
                mDoc.add(textParagraph);

                // Photos are matched to their post by that post's timestamp string.
                list_photo = db_photo.photolariGetirTime(timestamp);

                for(int j = 0; j < list_photo.size(); j ++) {
                    image = Image.getInstance(list_photo.get(j).getPhoto());
                    // Fits the image inside half the A4 width and half the A4 height while keeping
                    // its aspect ratio: a 2000 by 1000 image becomes about 297.5 by 148.75 points.
                    image.scaleToFit(PageSize.A4.getWidth() / 2, PageSize.A4.getHeight() / 2);

                    if (image != null) mDoc.add(image);
                }

                // A page break follows every post, including the last one.
                mDoc.add(Chunk.NEXTPAGE);
            }

            // Closing the document completes the file, so the timestamp below is saved only for a
            // finished export.
            mDoc.close();

            Long timestamp_now = System.currentTimeMillis();
            String timestamp_now_full = String.valueOf(timestamp_now);

            SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
            editor.putString(LAST_PDF, timestamp_now_full);
            editor.apply();

            String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(timestamp_now));
            asa_pdf_txt_2.setText(getResources().getString(R.string.asa_java_7) + " " + date);

            Toast.makeText(this, "" + mFileName + ".pdf\nis saved to\n" + pathSave, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sets the given language as the JVM default and writes it into the base context's resource
     * configuration, so strings loaded from then on come from that language. Views already
     * inflated keep their text, which is why the spinner recreates the activity.
     */
    private void setLocale(String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Applies the stored language with the same position table as the spinner; 0 and unknown
     * values select English.
     */
    public void loadLocale() {
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        int language_new = prefs.getInt(LANGUAGE, 0);

        if(language_new == 0) setLocale("en");
        else if(language_new == 1) setLocale("fr");
        else if(language_new == 2) setLocale("de");
        else if(language_new == 3) setLocale("tr");
        else if(language_new == 4) setLocale("it");
        else if(language_new == 5) setLocale("es");
        else if(language_new == 6) setLocale("pt");
        else if(language_new == 7) setLocale("ru");
        else if(language_new == 8) setLocale("sw");
        else if(language_new == 9) setLocale("ar");
        else if(language_new == 10) setLocale("zh");
        else if(language_new == 11) setLocale("ja");
        else setLocale("en");

    }

    // Referral System Utilities
    private static String getRandomString(final int sizeOfRandomString) {
        // Draws each of the sizeOfRandomString characters independently from the 32-character
        // alphabet, so four characters give 32^4 = 1,048,576 possible strings; a size of 0 returns
        // an empty string.
        final Random random = new Random();
        final StringBuilder sb = new StringBuilder(sizeOfRandomString);
        for (int i=0; i < sizeOfRandomString; ++i) {
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        }
        return sb.toString();
    }

    public void createLink() {
        // Builds the long dynamic link for the invite address under the link domain; it is only
        // used as input to the shortening request below.
        Uri deeplink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://www.app.example/?invitedby=" + "id"))
                .setDomainUriPrefix("https://dreamdiary.page.link")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .buildDynamicLink()
                .getUri();

        // Asks Firebase to shorten the link. The result arrives asynchronously, and the listener
        // is bound to this activity, so it is dropped if the activity stops before the task
        // completes.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(deeplink)
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // A failed task shows nothing. On success the short link is shown in a
                        // toast followed by four random characters from getRandomString, and
                        // neither is stored.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            task.getResult().getPreviewLink();

                            Toast.makeText(context, shortLink + "\n" + getRandomString(4), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Replaces the default back handling: it reports RESULT_CANCELED with an intent naming
     * MainActivity and finishes, the same outcome as the back button.
     */
    @Override
    public void onBackPressed() {
        Intent intent_back = new Intent(this, MainActivity.class);
        setResult(RESULT_CANCELED, intent_back);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both OK and CANCELED results reload the background, because the chosen theme is read
        // from preferences and the returned intent is not used.
        if (requestCode == REQUEST_CODE_THEME) {

            if (resultCode == RESULT_OK) {
                loadBackground();
            } else if (resultCode == RESULT_CANCELED) {
                loadBackground();
            }

        }
    }
}
