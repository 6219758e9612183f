/*
 * Fingerprint callback tied to an Activity that holds the fla_txt and fla_img_fingerprint views.
 * startAuth starts a scan with a fresh cancellation signal, or returns quietly if USE_FINGERPRINT
 * is not granted. Errors, failed reads and help text show in the accent colour. Success shows in
 * the primary colour with a done icon, and 250 ms later MainActivity opens and the host activity
 * finishes. stopAuth depends on startAuth having run first, because that is where the signal is
 * created.
 */
package com.torlavex.dreamdiary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private Context context;
    private CancellationSignal cancellationSignal;
    public FingerprintHandler(Context context){
        this.context = context;
    }

    public void startAuth(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject){

        // The signal is created before the permission check, so stopAuth after a denied start
        // cancels an unused signal instead of hitting null.
        cancellationSignal = new CancellationSignal();

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null handler delivers callbacks on the main thread. stopAuth cancels through the kept
        // signal.
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);

    }

    /**
     * Throws NullPointerException if startAuth was never called.
     */
    public void stopAuth() {
        cancellationSignal.cancel();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // The system's error text is appended directly to the localized prefix.
        update(context.getResources().getString(R.string.fh_1) + errString, false);
    }

    @Override
    public void onAuthenticationFailed() {
        update(context.getResources().getString(R.string.fh_2), false);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        update(context.getResources().getString(R.string.fh_3) + helpString, false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        update(context.getResources().getString(R.string.fh_4), true);
        // new Handler() binds to the current thread's looper, which is the main thread here since
        // authenticate was given a null handler. The 250 ms delay leaves the success message
        // visible before leaving.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                accessAppOut();
            }
        }, 250);
    }

    private void accessAppOut() {
        accessApp();
    }

    private void update(String message, boolean success){
        // Casting fails with ClassCastException unless the context is an Activity. The lookups
        // return null if its layout lacks these ids.
        TextView textView = ((Activity)context).findViewById(R.id.fla_txt);
        ImageView imageView = ((Activity)context).findViewById(R.id.fla_img_fingerprint);
        textView.setText(message);
        if(!success){
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        }else{
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            imageView.setImageResource(R.mipmap.done);
        }
    }

    private void accessApp() {
         // startActivity is called before finish, so MainActivity replaces the lock screen and
         // Back does not lead back to it.
         Intent intent = new Intent(context, MainActivity.class);
         context.startActivity(intent);
        ((Activity)context).finish();
    }
}
