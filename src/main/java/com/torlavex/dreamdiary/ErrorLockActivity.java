/*
 * Passcode lock screen. It applies the stored language first, then inflates the layout and loads
 * the saved four-digit code, which defaults to "0000". On a correct entry it opens MainActivity
 * and finishes itself, so Back does not return here. A failed entry triggers no action in this
 * class.
 */
package com.torlavex.dreamdiary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hanks.passcodeview.PasscodeView;

import java.util.Locale;

public class ErrorLockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale must be applied before setContentView, so that the layout's strings resolve
        // in the chosen language.
        loadLocale();
        setContentView(R.layout.activity_error_lock);

        ela_pv = findViewById(R.id.ela_pv);

        loadData();

        // The length of 4 must match the stored code; a saved code of another length could never
        // be entered correctly.
        ela_pv.setPasscodeLength(4)
                .setLocalPasscode(password)
                .setListener(new PasscodeView.PasscodeViewListener() {
                    @Override
                    public void onFail() {

                    }
                    @Override
                    public void onSuccess(String number) {
                        Intent intent = new Intent(ErrorLockActivity.this, MainActivity.class);
                        ErrorLockActivity.this.startActivity(intent);
                        // Finishing after starting MainActivity removes the lock screen from the
                        // back stack.
                        ErrorLockActivity.this.finish();
                    }
                });
    }

    public void loadData(){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        password = sharedPreferences.getString(LOCK_PASSWORD, "0000");
        language = sharedPreferences.getInt(LANGUAGE, 0);
    }

    private void setLocale(String lang){
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        // This rewrites the base context's resource configuration, so later string lookups in this
        // activity use the new locale.
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Maps the stored index to a language code. For example, 1 becomes "fr" and 9 becomes "ar",
     * and any value outside 0 to 11 falls back to "en".
     */
    public void loadLocale(){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int language = sharedPreferences.getInt(LANGUAGE, 0);
        if(language == 0){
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
        } else{
            setLocale("en");
        }
    }

    /**
     * These keys name the same "sharedPrefs" entries that the adapter and alarm classes read.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String LOCK_PASSWORD = "password";
    public static final String LANGUAGE = "language";
    PasscodeView ela_pv;
    String password;
    int language;
}
