/*
 * Handles invites and unlock codes: the invite button shares a shortened link that carries this
 * device's stored app code, and the code button compares typed text with that same stored code.
 * Entering a matching code persists THEME_STATUS as true, returns RESULT_OK to the caller and
 * closes the screen. onCreate must apply the saved locale before inflating the layout, and must
 * load app_code before any listener can read it.
 */
package com.torlavex.dreamdiary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.Locale;

public class InviteActivity extends AppCompatActivity {

    ImageButton ia_btn_cancel;
    Button ia_btn_invite, ia_btn_code;
    EditText ia_et_code;

    int language;

    /**
     * The same preference file name and keys are also read by LockActivity and LuckActivity, so
     * values written here are visible to them.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String APP_CODE = "app_code";
    public static final String LANGUAGE = "language";
    public static final String THEME_STATUS = "theme_status";
    private static final String ALLOWED_CHARACTERS = "0123456789ABCDEFGHJKLMNOPRSTVUYZ";
    String app_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the inflated layout resolves its strings in the
        // chosen language.
        loadLocale();
        setContentView(R.layout.activity_invite);

        ia_btn_cancel = findViewById(R.id.ia_btn_cancel);
        ia_btn_invite = findViewById(R.id.ia_btn_invite);
        ia_et_code = findViewById(R.id.ia_et_code);
        ia_btn_code = findViewById(R.id.ia_btn_code);

        loadData();

        ia_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ia_btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createLink();
            }
        });

        ia_btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input_code = ia_et_code.getText().toString();
                // Exact, case-sensitive match. On a match the unlock flag is persisted, the caller
                // gets RESULT_OK and the screen closes; on a mismatch only a toast is shown and
                // the screen stays open.
                if (app_code.equals(input_code)) {
                    SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                    editor.putBoolean(THEME_STATUS, true);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so other activities reading the file see the flag immediately.
                    editor.apply();
                    Toast.makeText(InviteActivity.this, getResources().getString(R.string.congratulations), Toast.LENGTH_SHORT).show();
                    // The result must be set before finish so that the launching activity receives
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(InviteActivity.this, getResources().getString(R.string.sorry), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void loadData() {
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        app_code = prefs.getString(APP_CODE, "AAAA");
    }



    /**
     * Works in two stages: it builds a long link locally, then asks the Dynamic Links service to
     * shorten it asynchronously, and shares the short form only when that succeeds.
     */
    public void createLink() {
        // Builds the long link without any network call, embedding app_code as the invitedby query
        // parameter and using default Android parameters.
        Uri link = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://www.dreamapps.example/?invitedby="+app_code))
                .setDomainUriPrefix("https://YOUR_APP.page.link")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder()
                                .build())
                .buildDynamicLink()
                .getUri();
        
        // The listener is registered with this activity as its scope, so the Tasks API detaches it
        // when the activity stops and no callback arrives after that.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(link)
                .buildShortDynamicLink()

                .addOnCompleteListener(InviteActivity.this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // The share chooser opens only when the task succeeds; a failed task shows
                        // nothing.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            task.getResult().getPreviewLink();

                            // Sends the short link as plain text through ACTION_SEND, and the
                            // chooser lets the user pick the app that delivers it.
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_TEXT, String.valueOf(shortLink));
                            i.setType("text/plain");
                            startActivity(Intent.createChooser(i, getResources().getString(R.string.share_using)));


                        }
                    }
                });
    }


    /**
     * Sets the process-wide default locale and pushes it into the base context's resources, so
     * later string and layout lookups use that language.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Maps the stored index 0–11 to a language code; for example, 3 selects "tr". A missing key
     * (default 0) and any out-of-range value both give English.
     */
    public void loadLocale() {
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        int language = prefs.getInt(LANGUAGE, 0);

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
