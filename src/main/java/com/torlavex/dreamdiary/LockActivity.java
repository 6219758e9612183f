/*
 * Acts as the entry router: it applies the saved locale, reads the lock flags, then either
 * forwards to another screen or shows a 4-digit passcode prompt. FIRST_TIME decides whether the
 * welcome screen is shown; otherwise, with no passcode lock, the fingerprint flag picks between
 * the fingerprint screen and the main screen. Each forwarding branch calls finish, so Back does
 * not return here.
 */
package com.torlavex.dreamdiary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.hanks.passcodeview.PasscodeView;

import java.util.Locale;

public class LockActivity extends AppCompatActivity {

    PasscodeView la_pv;
    String TAG = "tag";

    boolean lock, fingerprint_lock, first_time;
    String password;
            
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String LOCK = "lock";
    public static final String LOCK_PASSWORD = "password";
    public static final String FINGERPRINT_LOCK = "fingerprint_lock";
    public static final String FIRST_TIME = "first_time";
    public static final String LANGUAGE = "language";

    private InterstitialAd interstitialAd;
    public static final String THEME_STATUS = "theme_status";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLocale();
        setContentView(R.layout.activity_lock);

        la_pv = findViewById(R.id.la_pv);

        loadData();

        // A missing or false FIRST_TIME sends the user to WelcomeActivity; the lock checks run
        // only once it is stored as true.
        if (first_time==false){
            Intent intent = new Intent(LockActivity.this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
        else if (lock==false){
            // The fingerprint setting is consulted only when the passcode lock is off.
            if (fingerprint_lock==false){
                Intent intent = new Intent(LockActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }else{
                Intent intent = new Intent(LockActivity.this, FingerprintLockActivity.class);
                startActivity(intent);
                finish();
            }
        }else{
            // The entered 4 digits are compared with the stored password, which is "0000" if none
            // was saved. A failure shows a toast and keeps the prompt open; a success opens
            // MainActivity and closes this screen.
            la_pv.setPasscodeLength(4)
                    .setLocalPasscode(password)
                    .setListener(new PasscodeView.PasscodeViewListener() {
                        @Override
                        public void onFail() {

                            Toast.makeText(LockActivity.this, getResources().getString(R.string.la_wrong_input_tip), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String number) {
                            Intent intent = new Intent(LockActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
        }




    }

    /**
     * Must run before the routing in onCreate, since every branch depends on these values; all
     * flags default to false when absent.
     */
    public void loadData(){
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        lock = prefs.getBoolean(LOCK, false);
        fingerprint_lock = prefs.getBoolean(FINGERPRINT_LOCK, false);
        password = prefs.getString(LOCK_PASSWORD, "0000");
        first_time = prefs.getBoolean(FIRST_TIME, false);
    }

    private void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * Index-to-language mapping with English as the fallback for 0, a missing key or an unknown
     * value.
     */
    public void loadLocale() {
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        int language = prefs.getInt(LANGUAGE, 0);

        if (language==0){
            setLocale("en");
        }else if(language==1){
            setLocale("fr");
        }else if(language==2){
            setLocale("de");
        }else if(language==3){
            setLocale("tr");
        }else if(language==4){
            setLocale("it");
        }else if(language==5){
            setLocale("es");
        }else if(language==6){
            setLocale("pt");
        }else if(language==7){
            setLocale("ru");
        }else if(language==8){
            setLocale("sw");
        }else if(language==9){
            setLocale("ar");
        }else if(language==10){
            setLocale("zh");
        }else if(language==11){
            setLocale("ja");
        }else{
            setLocale("en");
        }

    }

}
