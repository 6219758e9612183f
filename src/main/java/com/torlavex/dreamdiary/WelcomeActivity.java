/*
 * Shows a first-run screen whose continue button records first_time as true, starts AlarmService,
 * opens MainActivity and finishes itself. The static loadLocale maps the saved language index to a
 * Locale and applies it both to the default locale and to the given context's resources. Other
 * activities call it before inflating their layouts.
 */
package com.torlavex.dreamdiary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * First-run screen that LockActivity opens while first_time is false. Continuing stores
 * first_time, starts the daily reminder service and opens MainActivity.
 */
public class WelcomeActivity extends AppCompatActivity {

    Button wa_btn_continue;

    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String FIRST_TIME = "first_time";
    public static final String LANGUAGE = "language";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the layout's strings use the saved language.
        loadLocale(this);
        setContentView(R.layout.activity_welcome);

        wa_btn_continue = findViewById(R.id.wa_btn_continue);

        wa_btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                // true marks the welcome as done.
                editor.putBoolean(FIRST_TIME, true);
                editor.apply();

                startService(new Intent(WelcomeActivity.this, AlarmService.class));

                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so back from MainActivity
                // does not return here.
                finish();
            }
        });
    }

    /**
     * Same index-to-language table as the other activities. Unknown or missing values use English.
     */
    public static void loadLocale(Context context) {
        // Array position is the stored value: 0 gives "en", 1 gives "fr", 9 gives "ar".
        String[] languages = {"en", "fr", "de", "tr", "it", "es", "pt", "ru", "sw", "ar", "zh", "ja"};
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        int language = prefs.getInt(LANGUAGE, 0);

        // Out-of-range values, such as 12 or -1, fall back to "en" instead of throwing.
        Locale myLocale = new Locale(language >= 0 && language < languages.length ? languages[language] : "en");
        // Also changes the JVM default locale, which date and month formatting without an explicit
        // locale then uses.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
