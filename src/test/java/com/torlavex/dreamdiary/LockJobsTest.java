/*
 * Drives the lock screens end to end under Robolectric. Each test stores the lock flags and
 * passcode in the "sharedPrefs" file and fakes the fingerprint hardware where needed. It then
 * starts LockActivity and follows whatever activity it hands over to. Passcodes are entered by
 * clicking the keypad buttons whose labels match each digit, and each outcome is judged by the
 * class of the activity reached. The settings test builds AppSettingsActivity directly and checks
 * two things: its two lock switches exclude each other, and a missing device capability disables
 * the fingerprint switch with its own message.
 */
package com.torlavex.dreamdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets first_time to true so routing skips the welcome screen, and uses commit rather than
     * apply so the values are written before this returns and before the next activity reads them.
     */
    private void prefs(boolean lock, boolean fingerprintLock, String password) {
        context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit().putBoolean("first_time", true)
                .putBoolean("lock", lock).putBoolean("fingerprint_lock", fingerprintLock).putString("password", password).commit();
    }

    /**
     * Grants the fingerprint permission on every call, so a caller that wants it refused must deny
     * it afterwards. Returns the shadow so the test can make scans fail or succeed.
     */
    private ShadowFingerprintManager device(boolean scanner, boolean secure, boolean enrolled) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(secure);
        ShadowFingerprintManager fingerprint = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingerprint.setIsHardwareDetected(scanner);
        fingerprint.setHasEnrolledFingerprints(enrolled);
        return fingerprint;
    }

    /**
     * For each digit, clicks every Button child of the keypad whose label equals that digit and
     * skips children that are not Buttons, so "4821" makes four clicks when each digit has one
     * button. Returns what Launcher.follow gives for the activity after the last digit, which the
     * tests compare by class.
     */
    private static Activity type(Activity activity, int passcodeView, String code) throws Exception {
        ViewGroup keys = activity.findViewById(passcodeView);
        for (char digit : code.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                if (keys.getChildAt(i) instanceof Button && ((Button) keys.getChildAt(i)).getText().equals(String.valueOf(digit))) {
                    keys.getChildAt(i).performClick();
                }
            }
        }
        return Launcher.follow(activity);
    }

    /**
     * Each call builds a new LockActivity, so it sees whatever flags the test stored since the
     * previous start.
     */
    private static Activity start() throws Exception {
        return Launcher.follow(Robolectric.buildActivity(LockActivity.class).setup().get());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fingerprintUnlocksAndThePasswordButtonFallsBackToThePasscode() throws Exception {
        prefs(false, true, "4821");
        ShadowFingerprintManager fingerprint = device(true, true, true);
        Activity lock = start();
        assertEquals(FingerprintLockActivity.class, lock.getClass());

        // A failed scan must leave the label on fh_2 and a success must switch it to fh_4, both
        // before any navigation.
        fingerprint.authenticationFails();
        assertEquals(context.getString(R.string.fh_2), text(lock, R.id.fla_txt));
        fingerprint.authenticationSucceeds();
        assertEquals(context.getString(R.string.fh_4), text(lock, R.id.fla_txt));
        // The move to the list is only checked after the main looper has advanced 250 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(MainActivity.class, Launcher.follow(lock).getClass());

        lock = start();
        // Second pass: the password button opens ErrorLockActivity, where a wrong code keeps that
        // screen and the stored "4821" opens the list. The same activity is reused for both
        // attempts.
        lock.findViewById(R.id.fla_btn_password).performClick();
        Activity fallback = Launcher.follow(lock);
        assertEquals(ErrorLockActivity.class, fallback.getClass());
        assertEquals(ErrorLockActivity.class, type(fallback, R.id.ela_pv, "1111").getClass());
        assertEquals(MainActivity.class, type(fallback, R.id.ela_pv, "4821").getClass());
    }

    @Test
    public void theListsLockButtonTurnsOnThePasscodeThatTheNextStartAsksFor() throws Exception {
        // Lock and fingerprint are both off, so this start lands on the list. The stored "0000" is
        // replaced by what the test saves below.
        prefs(false, false, "0000");
        Activity main = start();
        main.findViewById(R.id.ma_btn_encryption).performClick();
        Activity settings = Launcher.follow(main);
        assertEquals(EncryptionActivity.class, settings.getClass());
        // Turning the switch on, typing "4821" and pressing the button must store a passcode lock
        // that the next start enforces.
        settings.findViewById(R.id.ea_lock_switch).performClick();
        ((EditText) settings.findViewById(R.id.ea_lock_et_password)).setText("4821");
        settings.findViewById(R.id.ea_lock_btn).performClick();

        Activity lock = start();
        // A wrong code keeps LockActivity open and shows the la_wrong_input_tip toast; the right
        // code is entered after that and opens the list.
        assertEquals(LockActivity.class, type(lock, R.id.la_pv, "1111").getClass());
        assertEquals(context.getString(R.string.la_wrong_input_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        assertEquals(MainActivity.class, type(lock, R.id.la_pv, "4821").getClass());
    }

    @Test
    public void settingsLockSwitchesExcludeEachOtherAndNeedAFingerprintDevice() throws Exception {
        // The passcode lock starts on and the device has every fingerprint capability, so the
        // fingerprint switch starts enabled.
        prefs(true, false, "4821");
        device(true, true, true);
        Activity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        Switch lock = settings.findViewById(R.id.asa_lock_switch);
        Switch finger = settings.findViewById(R.id.asa_fingerprint_lock_switch);
        assertTrue(finger.isEnabled());
        // Turning either switch on turns the other off, and each choice changes which screen the
        // next start shows.
        finger.performClick();
        assertFalse(lock.isChecked());
        assertEquals(FingerprintLockActivity.class, start().getClass());
        lock.performClick();
        assertFalse(finger.isChecked());
        assertEquals(LockActivity.class, start().getClass());

        // Each row gives scanner, permission, secure lock screen and enrolled finger as 1 or 0,
        // then the expected message. Every row drops exactly one; for example {1, 0, 1, 1,
        // asa_java_9} has a scanner but no permission and must show asa_java_9.
        int[][] lacks = {{0, 1, 1, 1, R.string.asa_java_8}, {1, 0, 1, 1, R.string.asa_java_9},
                {1, 1, 0, 1, R.string.asa_java_10}, {1, 1, 1, 0, R.string.asa_java_11}};
        for (int[] lack : lacks) {
            device(lack[0] == 1, lack[2] == 1, lack[3] == 1);
            // device() has just granted the permission, so the refusal has to come after that
            // call.
            if (lack[1] == 0) shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.USE_FINGERPRINT);
            // A fresh settings screen is built for each row so its switch and message are checked
            // against that row's capabilities.
            settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
            assertFalse(settings.findViewById(R.id.asa_fingerprint_lock_switch).isEnabled());
            assertEquals(context.getString(lack[4]), text(settings, R.id.asa_fingerprint_lock_txt_3));
        }
    }
}
