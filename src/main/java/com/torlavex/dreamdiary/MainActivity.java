/*
 * Shows the diary's main screen: it reads every saved post through SqliteHelperMA into a
 * RecyclerView, applies the saved language and background theme, and schedules a daily reminder
 * alarm. The new-page button checks whether a post already exists for the current local day; if
 * one does, it passes that post's data so NewPageActivity edits it. Child screens are opened for a
 * result, and onActivityResult reloads preferences, rows or background depending on which request
 * code came back. An interstitial ad is held in a static field so it can be shown from here or
 * through showAd, and after a saved page a rating dialog may appear until the user accepts it
 * once.
 */
package com.torlavex.dreamdiary;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Declared first so it is already set to this activity when the db and adapter field
     * initializers below run; Java runs field initializers in declaration order.
     */
    Context context = this;
    ConstraintLayout ma_background;
    ImageView ma_background_top, ma_background_bottom;

    /**
     * Every preference this screen reads or writes lives in one private SharedPreferences file
     * with this name, under the key constants that follow.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String NOTIFICATION = "notification";
    public static final String NOTIFICATION_SHOWN = "notification_shown";
    public static final String LAST_BACKUP = "last_backup";
    public static final String LANGUAGE = "language";
    public static final String THEME = "theme";
    public static final String THEME_NEW = "theme_new";
    public static final String LOCK = "lock";
    public static final String FINGERPRINT_LOCK = "fingerprint_lock";
    public static final String LOCK_PASSWORD = "password";

    /**
     * Filled from preferences by loadData; notification decides whether updateViews schedules the
     * daily alarm.
     */
    boolean notification, lock, fingerprint_lock;
    int language, theme, theme_new;
    String password;

    ImageButton ma_btn_encryption, ma_btn_settings, ma_btn_theme, ma_button_new;
    RecyclerView ma_rv;

    TextView ma_txt_empty_rv;
    /**
     * Static so the static showAd can reach it; it stays null until onCreate assigns it.
     */
    public static InterstitialAd interstitialAd;

    /**
     * True once the user has tapped the rate button in the rating dialog; while false, each saved
     * new page can open the dialog again.
     */
    boolean notification_shown;

    /**
     * Each request code is matched in onActivityResult to pick what to reload when that child
     * activity returns.
     */
    int REQUEST_CODE_SETTINGS = 1000;
    int REQUEST_CODE_THEME = 1998;
    int REQUEST_CODE_NEW_PAGE = 1001;
    final int REQUEST_CODE_PAGE = 1002;
    /**
     * Both objects are built when the activity is constructed; the adapter receives posts, which
     * onCreate fills from list.
     */
    SqliteHelperMA db = new SqliteHelperMA(context);
    ArrayList<Post> posts = new ArrayList<>();
    CustomAdapter adapter = new CustomAdapter(posts, context);
    /**
     * Rows last read from the database; reassigned after every returning result so the same-day
     * search in the new-page button sees current data.
     */
    List<Post> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with resources for the saved
        // language.
        loadLocale();
        setContentView(R.layout.activity_main);

        ma_background = findViewById(R.id.ma_background);
        ma_background_top = findViewById(R.id.ma_background_top);
        ma_background_bottom = findViewById(R.id.ma_background_bottom);

        ma_btn_encryption = findViewById(R.id.ma_btn_encryption);
        ma_btn_settings = findViewById(R.id.ma_btn_settings);
        ma_btn_theme = findViewById(R.id.ma_btn_theme);
        ma_rv = findViewById(R.id.ma_rv);
        ma_button_new = findViewById(R.id.ma_button_new);
        ma_txt_empty_rv = findViewById(R.id.ma_txt_empty_rv);

        db.getWritableDatabase();
        list = db.postlariGetir();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout with stack-from-end reverses the order in which rows appear, so the
        // adapter's last post is shown first.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        ma_rv.setLayoutManager(linearLayoutManager);

        // Tells RecyclerView that adapter changes do not resize the view itself; the view cache
        // keeps up to 20 off-screen rows without rebinding them.
        ma_rv.setHasFixedSize(true);
        ma_rv.setItemViewCacheSize(20);
        ma_rv.setDrawingCacheEnabled(true);
        ma_rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        ma_rv.setAdapter(adapter);

        // loadBackground needs the views found above, and loadData must come before updateViews
        // because updateViews reads notification to decide on the alarm.
        loadBackground();
        loadData();
        updateViews();

        // The listener requests a fresh ad each time one is closed, so a later showAd or back
        // press can find a loaded ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Copies each database row field by field into a new Post in posts, the list the adapter
        // was created with.
        for (int i = 0; i < list.size(); i++) {
            posts.add(new Post(
                    list.get(i).getId(),
                    list.get(i).getTimestamp(),
                    list.get(i).getPhoto(),
                    list.get(i).getColor(),
                    list.get(i).getTitle(),
                    list.get(i).getTitle_color(),
                    list.get(i).getTitle_size(),
                    list.get(i).getTitle_font(),
                    list.get(i).getTitle_style(),
                    list.get(i).getText(),
                    list.get(i).getText_color(),
                    list.get(i).getText_size(),
                    list.get(i).getText_font(),
                    list.get(i).getText_style()));
        }

        // The empty-state label shows only when the database returned no rows.
        if (list.size() == 0) {
            ma_txt_empty_rv.setVisibility(View.VISIBLE);
        } else {
            ma_txt_empty_rv.setVisibility(View.GONE);
        }

        ma_btn_encryption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent go_activity_encryption = new Intent(MainActivity.this, EncryptionActivity.class);
                startActivity(go_activity_encryption);
            }
        });

        ma_btn_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent go_activity_settings = new Intent(MainActivity.this, AppSettingsActivity.class);
                startActivityForResult(go_activity_settings, REQUEST_CODE_SETTINGS);
            }
        });

        ma_btn_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent go_activity_theme = new Intent(MainActivity.this, ThemeActivity.class);
                startActivityForResult(go_activity_theme, REQUEST_CODE_THEME);
            }
        });

        ma_button_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taken once per tap, so the same-day comparison and the timestamp extra use the
                // same instant.
                Long timestamp = System.currentTimeMillis();
                String time_ = timestamp.toString();

                Intent go_activity_new_page = new Intent(MainActivity.this, NewPageActivity.class);

                // If a post already exists for today, pass its data so it is edited instead
                for (int i = 0; i< list.size(); i++) {
                    // Stored timestamps are epoch-millisecond strings; both instants are formatted
                    // as local yyyyMMdd, so two times hours apart on the same calendar day give
                    // equal eight-digit strings. If several rows match, the later row's extras
                    // overwrite the earlier ones.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    String today_ = format.format(new Date(timestamp));
                    String arrList_date = format.format(new Date(Long.parseLong(list.get(i).getTimestamp())));

                    if (today_.equals(arrList_date)) {
                        go_activity_new_page.putExtra("isExist", true);
                        // The id is sent as a String, not a number, so the receiver must read it
                        // as a string extra.
                        go_activity_new_page.putExtra("post_id", String.valueOf(list.get(i).getId()));
                        go_activity_new_page.putExtra("day_color", list.get(i).getColor());
                        go_activity_new_page.putExtra("title_color", list.get(i).getTitle_color());
                        go_activity_new_page.putExtra("text_color", list.get(i).getText_color());
                        go_activity_new_page.putExtra("title", list.get(i).getTitle());
                        go_activity_new_page.putExtra("text", list.get(i).getText());
                        go_activity_new_page.putExtra("title_font", list.get(i).getTitle_font());
                        go_activity_new_page.putExtra("text_font", list.get(i).getText_font());
                        go_activity_new_page.putExtra("title_style", list.get(i).getTitle_style());
                        go_activity_new_page.putExtra("text_style", list.get(i).getText_style());
                        go_activity_new_page.putExtra("title_size", list.get(i).getTitle_size());
                        go_activity_new_page.putExtra("text_size", list.get(i).getText_size());
                    }
                }

                // Always the current time, even when an existing post's data was attached above.
                go_activity_new_page.putExtra("timestamp", time_);
                startActivityForResult(go_activity_new_page, REQUEST_CODE_NEW_PAGE);
            }
        });

    }

    /**
     * Absent keys get defaults: language 0, locks off, notifications on and the rating flag false.
     */
    public void loadData() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);

        language = sharedPreferences.getInt(LANGUAGE, 0);

        lock = sharedPreferences.getBoolean(LOCK, false);
        fingerprint_lock = sharedPreferences.getBoolean(FINGERPRINT_LOCK, false);
        password = sharedPreferences.getString(LOCK_PASSWORD, "0000");

        notification = sharedPreferences.getBoolean(NOTIFICATION, true);
        notification_shown = sharedPreferences.getBoolean(NOTIFICATION_SHOWN, false);
    }

    /**
     * Reloads the empty-state text from resources so it follows the current locale, then
     * recomputes its visibility from list.
     */
    public void updateViews() {
        ma_txt_empty_rv.setText(getResources().getString(R.string.ma_empty_rv));

        if (list.size() == 0) {
            ma_txt_empty_rv.setVisibility(View.VISIBLE);
        } else {
            ma_txt_empty_rv.setVisibility(View.GONE);
        }

        // Runs on every call, so each reload reschedules the reminder with the current
        // notification setting.
        startAlarm(notification,true);
    }

    /**
     * Schedules a repeating daily broadcast to AlarmNotificationReceiver at 21:30 local time,
     * starting today if that moment has not passed, otherwise tomorrow; nothing is scheduled when
     * isNotification is false.
     */
    private void startAlarm(boolean isNotification, boolean isRepeat) {

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Calendar now = Calendar.getInstance();

        Calendar myCalendar = Calendar.getInstance();

        // Moves today's calendar to 21:30:00 while keeping the date.
        myCalendar.set(Calendar.HOUR_OF_DAY, 21);
        myCalendar.set(Calendar.MINUTE, 30);
        myCalendar.set(Calendar.SECOND, 00);

        Intent intent = new Intent(this, AlarmNotificationReceiver.class);
        // The fixed request code 0 with the same target intent yields a matching PendingIntent on
        // each call, so AlarmManager replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

        long myTime = myCalendar.getTimeInMillis();
        long nowTime = now.getTimeInMillis();

        // Example: called at 20:00, myTime is later than nowTime and the first alarm fires today
        // at 21:30; called at 22:00, the else branch moves it to tomorrow at 21:30.
        if (myTime >= nowTime) {
            if (isNotification){
                alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        myTime,
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent
                );
            }

        } else {
            // Adding a day keeps the first trigger in the future, so setRepeating does not fire at
            // once for a time already past.
            myCalendar.add(Calendar.DATE, 1);
            myTime = myCalendar.getTimeInMillis();
            if (isNotification){
                alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        myTime,
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent
                );
            }
        }
    }

    /**
     * Applies the saved THEME_NEW index: 0 and 1 keep the plain background colour with decorative
     * images, 2 to 15 each set one full drawable background and hide both images, and any other
     * value falls back to theme 0.
     */
    public void loadBackground() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        theme_new = sharedPreferences.getInt(THEME_NEW, 0);
        // Index 0 is also the default when the key was never saved.
        if (theme_new == 0) {
            ma_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            ma_background_top.setVisibility(View.VISIBLE);
            ma_background_bottom.setVisibility(View.VISIBLE);
            ma_background_top.setImageResource(R.drawable.background_top);
            ma_background_bottom.setImageResource(R.drawable.background_bottom);
        } else if (theme_new == 1) {
            ma_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            ma_background_top.setVisibility(View.VISIBLE);
            ma_background_bottom.setVisibility(View.GONE);
            ma_background_top.setImageResource(R.drawable.ic_deneme);
        } else if (theme_new == 2) {
            // From here on each index sets the whole-screen drawable and hides both image views so
            // they do not cover it.
            ma_background.setBackgroundResource(R.drawable.gradient_blue);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 3) {
            ma_background.setBackgroundResource(R.drawable.gradient_pink);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 4) {
            ma_background.setBackgroundResource(R.drawable.friendly_1);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 5) {
            ma_background.setBackgroundResource(R.drawable.friendly_2);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 6) {
            ma_background.setBackgroundResource(R.drawable.friendly_3);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 7) {
            ma_background.setBackgroundResource(R.drawable.first_day);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 8) {
            ma_background.setBackgroundResource(R.drawable.second_day);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 9) {
            ma_background.setBackgroundResource(R.drawable.first_week);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 10) {
            ma_background.setBackgroundResource(R.drawable.first_month_1);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 11) {
            ma_background.setBackgroundResource(R.drawable.first_month_2);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 12) {
            ma_background.setBackgroundResource(R.drawable.first_month_3);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 13) {
            ma_background.setBackgroundResource(R.drawable.lucky_1);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 14) {
            ma_background.setBackgroundResource(R.drawable.lucky_2);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 15) {
            ma_background.setBackgroundResource(R.drawable.lucky_3);
            ma_background_top.setVisibility(View.GONE);
            ma_background_bottom.setVisibility(View.GONE);
        } else {
            // Unknown indexes, such as negative values or values above 15, get the same look as
            // theme 0.
            ma_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            ma_background_top.setVisibility(View.VISIBLE);
            ma_background_bottom.setVisibility(View.VISIBLE);
            ma_background_top.setImageResource(R.drawable.background_top);
            ma_background_bottom.setImageResource(R.drawable.background_bottom);
        }
    }

    /**
     * Routes each returning child activity by request code; for the settings, new page and page
     * codes it reloads rows into both the adapter and list, then preferences and views, whether
     * the result was OK or cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings may change theme, language or notification settings, so the background and
        // preferences are reloaded for either result.
        if (requestCode == REQUEST_CODE_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                loadBackground();
                loadData();
                updateViews();

                // The adapter and list each get their own query result, so both reflect the rows
                // as they stand after the child screen closed.
                adapter.updateData(context, db.postlariGetir());
                list = db.postlariGetir();

                loadData();
                updateViews();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                loadBackground();
                loadData();
                updateViews();

                adapter.updateData(context, db.postlariGetir());
                list = db.postlariGetir();

                loadData();
                updateViews();
            }
        } else if (requestCode == REQUEST_CODE_NEW_PAGE) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.updateData(context, db.postlariGetir());
                list = db.postlariGetir();
                loadData();
                updateViews();

                // loadData has just re-read the flag, so a rating accepted earlier stops the
                // dialog here.
                if (!notification_shown) {
                    openDialog_lr();
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                adapter.updateData(context, db.postlariGetir());
                list = db.postlariGetir();
                loadData();
                updateViews();
            }
        } else if (requestCode == REQUEST_CODE_PAGE) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.updateData(context, db.postlariGetir());
                list = db.postlariGetir();
                loadData();
                updateViews();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                adapter.updateData(context, db.postlariGetir());
                list = db.postlariGetir();
                loadData();
                updateViews();
            }
        } else if (requestCode == REQUEST_CODE_THEME) {
            // The background is reloaded for every result code, so a theme saved in ThemeActivity
            // shows however it closed.
            if (resultCode == Activity.RESULT_OK) {
                loadBackground();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                loadBackground();
            }
            if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
                loadBackground();
            }
        }
    }

    /**
     * Returns 0, 1 or 2 with equal chance; the rating dialog uses it as a one-in-three gate.
     */
    private int randomInt() {
        Random r = new Random();
        return r.nextInt(3);
    }

    /**
     * Sets the JVM default locale and pushes a configuration with that locale into the base
     * context's resources, so strings loaded afterwards come from that language.
     */
    private void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Maps the saved LANGUAGE index 0 to 11 onto a language code, for example 3 gives "tr";
     * missing or out-of-range values give English.
     */
    public void loadLocale() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        int lang = sharedPreferences.getInt(LANGUAGE, 0);

        if (lang == 0) {
            setLocale("en");
        } else if (lang == 1) {
            setLocale("fr");
        } else if (lang == 2) {
            setLocale("de");
        } else if (lang == 3) {
            setLocale("tr");
        } else if (lang == 4) {
            setLocale("it");
        } else if (lang == 5) {
            setLocale("es");
        } else if (lang == 6) {
            setLocale("pt");
        } else if (lang == 7) {
            setLocale("ru");
        } else if (lang == 8) {
            setLocale("sw");
        } else if (lang == 9) {
            setLocale("ar");
        } else if (lang == 10) {
            setLocale("zh");
        } else if (lang == 11) {
            setLocale("ja");
        } else {
            setLocale("en");
        }
    }

    /*RATE LAYOUT*/

    public void openDialog_lr() {

        // The dialog is built with the activity context; the layout is inflated without a parent
        // because AlertDialog supplies its own container.
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.layout_rate, null);
        final AlertDialog lr_layout = new AlertDialog.Builder(context).setView(dialogView).create();

        Button lr_btn_1 = dialogView.findViewById(R.id.lr_btn_1);
        Button lr_btn_2 = dialogView.findViewById(R.id.lr_btn_2);

        // Neither back nor an outside tap closes it, so the user must pick one of the two buttons.
        lr_layout.setCancelable(false);
        lr_layout.setCanceledOnTouchOutside(false);

        // The dialog is built on every call but shown only when randomInt returns 1, about one
        // time in three; the listeners are attached either way.
        if (randomInt() == 1) {
            lr_layout.show();
        }

        lr_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tries the store app's market URI first; if no app handles it,
                    // ActivityNotFoundException falls back to the web store page for the same
                    // package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // Saving the flag stops onActivityResult from offering the dialog again once
                // loadData re-reads it.
                SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(NOTIFICATION_SHOWN, true);
                editor.apply();
                lr_layout.dismiss();
            }
        });

        lr_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without saving the flag, so the dialog can come back after a later saved
                // page.
                lr_layout.dismiss();
            }
        });

    }

    /**
     * Shows the interstitial only if one has finished loading; requires onCreate to have assigned
     * interstitialAd first.
     */
    public static void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Shows a loaded ad if there is one, then always finishes the activity, whether or not an
        // ad was shown.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        finish();
    }
}
