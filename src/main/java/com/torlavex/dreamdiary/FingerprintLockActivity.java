package com.torlavex.dreamdiary;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lock screen for the fingerprint lock. FingerprintHandler shows the results in fla_txt and
 * fla_img_fingerprint and opens MainActivity on success; the password button falls back to the
 * passcode in ErrorLockActivity.
 */
public class FingerprintLockActivity extends AppCompatActivity {

    Button fla_btn_password;
    FingerprintHandler fingerprintHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WelcomeActivity.loadLocale(getBaseContext());
        setContentView(R.layout.activity_fingerprint_lock);

        fla_btn_password = findViewById(R.id.fla_btn_password);

        fla_btn_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FingerprintLockActivity.this, ErrorLockActivity.class);
                startActivity(intent);
                finish();
            }
        });

        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        fingerprintHandler = new FingerprintHandler(this);
        fingerprintHandler.startAuth(fingerprintManager, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fingerprintHandler.stopAuth();
    }
}
