/*
 * Shows and edits the passcode lock kept in the "sharedPrefs" preferences file. onCreate reads the
 * lock flag and the stored passcode and fills the views. It then attaches two listeners: the
 * switch writes the flag and clears the fingerprint lock each time, and the button stores the
 * field's text as the new passcode. updateViews keeps the status text and the expandable passcode
 * panel in step with the flag, both at start and on every toggle.
 */
package com.torlavex.dreamdiary;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Passcode lock settings opened from MainActivity's lock button. It writes the same keys as the
 * lock card of AppSettingsActivity: turning the lock on or off clears the fingerprint lock.
 */
public class EncryptionActivity extends AppCompatActivity {

    Switch ea_lock_switch;
    TextView ea_lock_txt_2;
    ExpandableLayout ea_el_lock_2;
    EditText ea_lock_et_password;
    Button ea_lock_btn;

    /**
     * File and key names for the stored lock settings; a changed string here makes this screen
     * read and write different stored values from any code still using the old name.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String LOCK = "lock";
    public static final String LOCK_PASSWORD = "password";
    public static final String FINGERPRINT_LOCK = "fingerprint_lock";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the saved language before the layout is inflated, so its strings come out in
        // that language.
        WelcomeActivity.loadLocale(getBaseContext());
        setContentView(R.layout.activity_encryption);

        ea_lock_switch = findViewById(R.id.ea_lock_switch);
        ea_lock_txt_2 = findViewById(R.id.ea_lock_txt_2);
        ea_el_lock_2 = findViewById(R.id.ea_el_lock_2);
        ea_lock_et_password = findViewById(R.id.ea_lock_et_password);
        ea_lock_btn = findViewById(R.id.ea_lock_btn);

        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        boolean lock = prefs.getBoolean(LOCK, false);
        // With no passcode stored yet, the field shows "0000".
        String password = prefs.getString(LOCK_PASSWORD, "0000");

        ea_lock_et_password.setText(password);
        updateViews(lock);
        // The listener is attached only below, so this first setChecked writes nothing and leaves
        // the fingerprint lock as it is.
        ea_lock_switch.setChecked(lock);

        ea_lock_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateViews(isChecked);

                SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                editor.putBoolean(LOCK, isChecked);
                // Cleared on every toggle, on or off, so this screen never leaves the passcode
                // lock and the fingerprint lock both switched on.
                editor.putBoolean(FINGERPRINT_LOCK, false);
                editor.apply();
            }
        });

        ea_lock_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored exactly as typed, with no check on length or content.
                String password_new = ea_lock_et_password.getText().toString();

                SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                editor.putString(LOCK_PASSWORD, password_new);
                // apply() writes in the background, so the toast can show before the value reaches
                // disk.
                editor.apply();

                Toast.makeText(EncryptionActivity.this, getResources().getString(R.string.asa_java_4) + password_new, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called once before the switch is set and again on each toggle: true shows the allowed text
     * and opens the passcode panel, false shows the disabled text and closes it.
     */
    public void updateViews(boolean lock) {
        if (lock) {
            ea_lock_txt_2.setText(getResources().getString(R.string.asa_lock_allowed));
            ea_el_lock_2.expand();
        } else {
            ea_lock_txt_2.setText(getResources().getString(R.string.asa_lock_disabled));
            ea_el_lock_2.collapse();
        }
    }
}
