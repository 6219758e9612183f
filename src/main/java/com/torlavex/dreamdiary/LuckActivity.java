/*
 * Lets the user spin a wheel to unlock one of three themes, chosen by the "luck" intent extra.
 * Spins are limited by a persisted CHANCE counter. While it is zero, the button shows a rewarded
 * ad instead, and earning the reward adds 5 spins. onCreate applies the locale, reads the counter
 * and starts loading an ad before wiring the wheel and buttons, so the button label and ad state
 * are ready before the first tap.
 */
package com.torlavex.dreamdiary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Locale;
import java.util.Random;

public class LuckActivity extends AppCompatActivity {

    SpinningWheelView al_spinning_wheel;
    Button al_btn_spin;
    ImageButton al_btn_cancel;
    String luck;
    int chance;
    private RewardedAd rewardedAd;

    public static final String THEME_STATUS_LUCK_1 = "theme_status_luck_1";
    public static final String THEME_STATUS_LUCK_2 = "theme_status_luck_2";
    public static final String THEME_STATUS_LUCK_3 = "theme_status_luck_3";
    public static final String CHANCE = "chance";
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String LANGUAGE = "language";

    int language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLocale();
        setContentView(R.layout.activity_luck);

        al_spinning_wheel = findViewById(R.id.al_spinning_wheel);
        al_btn_spin = findViewById(R.id.al_btn_spin);
        al_btn_cancel = findViewById(R.id.al_btn_cancel);

        // The completion callback does nothing, and loadAd runs right after without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadSpinChance();
        loadAd();


        // Callers must pass a "luck" extra, because the win handler calls equals on this value.
        luck = getIntent().getStringExtra("luck");

        // The label reflects the persisted counter: "watch ad" at zero, otherwise the remaining
        // count in parentheses.
        if(chance==0){
            al_btn_spin.setText(getResources().getString(R.string.watch_ad));
        }else{
            al_btn_spin.setText(getResources().getString(R.string.spin_to_unlock) + " (" + String.valueOf(chance) + ")");
        }



        // The wheel's items come from a string array resource, and only a landing on the exact
        // item "Win" counts as a win.
        al_spinning_wheel.setItems(R.array.al_luck_array);
        al_spinning_wheel.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            @Override
            public void onRotation() {
            }
            @Override
            public void onStopRotation(@NonNull String item) {
                if (item.equals("Win")) {
                    Toast.makeText(LuckActivity.this, getResources().getString(R.string.congratulations), Toast.LENGTH_SHORT).show();


                    // A luck value other than luck_1, luck_2 or luck_3 unlocks nothing, but a win
                    // still closes the screen.
                    if(luck.equals("luck_1")){
                        SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                        editor.putBoolean(THEME_STATUS_LUCK_1, true);
                        editor.apply();
                    }else if(luck.equals("luck_2")){
                        SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                        editor.putBoolean(THEME_STATUS_LUCK_2, true);
                        editor.apply();
                    }else if(luck.equals("luck_3")){
                        SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                        editor.putBoolean(THEME_STATUS_LUCK_3, true);
                        editor.apply();
                    }

                    finish();

                }else{
                    Toast.makeText(LuckActivity.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Disables touch on the wheel so that it turns only through the spin button, which is the
        // path that consumes a chance.
        al_spinning_wheel.setEnabled(false);



        al_btn_spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(chance==0){
                    showAd();
                }else{
                    Random r = new Random();
                    // nextInt(240) yields 0–239, so rotate ranges from 60 to 299.
                    int rotate = r.nextInt(240) + 60;
                    al_spinning_wheel.rotate(rotate, 3000, 50);
                    // The chance is consumed and persisted as soon as the spin starts, before the
                    // result is known, so leaving mid-spin still uses it up.
                    chance--;
                    SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                    editor.putInt(CHANCE, chance);
                    editor.apply();
                    // When the last chance has been used, the label switches so the next tap shows
                    // an ad instead of spinning.
                    if(chance==0){
                        al_btn_spin.setText(getResources().getString(R.string.watch_ad));
                    }else{
                        al_btn_spin.setText(getResources().getString(R.string.spin_to_unlock) + " (" + String.valueOf(chance) + ")");
                    }

                }



            }
        });

        al_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    private void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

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

    /**
     * Defaults to 0, so on a first visit the button offers an ad before any spin.
     */
    public void loadSpinChance(){
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        chance = prefs.getInt(CHANCE, 0);
    }

    /**
     * Creates a new RewardedAd on each call and starts loading it; if loading fails, a toast is
     * shown and showAd will later report it as not loaded.
     */
    private void loadAd() {

        rewardedAd = new RewardedAd(this, "YOUR_REWARDED_AD_UNIT_ID");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                super.onRewardedAdLoaded();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
                super.onRewardedAdFailedToLoad(errorCode);

                Toast.makeText(LuckActivity.this, getResources().getString(R.string.ad_not_loaded), Toast.LENGTH_SHORT).show();

            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

    }

    /**
     * Shows the ad only if it has finished loading; otherwise only a toast is shown.
     */
    private void showAd(){
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                    super.onRewardedAdOpened();
                }
                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    super.onRewardedAdClosed();
                }
                @Override
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    // User earned reward.
                    int point = 5;
                    // Each earned reward adds 5 spins, so 0 becomes 5, and the new value is
                    // persisted and shown on the button.
                    chance += point;
                    SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                    editor.putInt(CHANCE, chance);
                    editor.apply();
                    al_btn_spin.setText(getResources().getString(R.string.spin_to_unlock) + " (" + String.valueOf(chance) + ")");
                }
                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display
                    super.onRewardedAdFailedToShow(errorCode);

                    Toast.makeText(LuckActivity.this, getResources().getString(R.string.ad_not_loaded), Toast.LENGTH_SHORT).show();

                }
            };
            rewardedAd.show(this, adCallback);

            // Replaces rewardedAd with a freshly loading instance for the next request, while the
            // ad just shown keeps using the callback passed to it.
            loadAd();
        } else {
            Toast.makeText(LuckActivity.this, getResources().getString(R.string.ad_not_loaded), Toast.LENGTH_SHORT).show();
        }
    }


}
