/*
 * Checks how LockActivity routes at start from the stored flags, and what the welcome screen's
 * continue button does. Robolectric gives each test fresh preferences, so the first start in each
 * test sees no flags and must reach WelcomeActivity.
 */
package com.torlavex.dreamdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockRoutesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes only the three routing flags; no passcode is stored, so these tests never type one.
     */
    private void prefs(boolean firstTime, boolean lock, boolean fingerprintLock) {
        context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("first_time", firstTime).putBoolean("lock", lock)
                .putBoolean("fingerprint_lock", fingerprintLock).commit();
    }

    private Activity start() throws Exception {
        return Launcher.follow(Robolectric.buildActivity(LockActivity.class).setup().get());
    }

    @Test
    public void lockActivityRoutesByTheStoredFlags() throws Exception {
        assertEquals(WelcomeActivity.class, start().getClass());

        // first_time with no lock goes to the list, fingerprint_lock alone goes to
        // FingerprintLockActivity, and lock alone keeps LockActivity open and not finishing so it
        // can ask for the passcode.
        prefs(true, false, false);
        assertEquals(MainActivity.class, start().getClass());

        prefs(true, false, true);
        assertEquals(FingerprintLockActivity.class, start().getClass());

        prefs(true, true, false);
        Activity lock = start();
        assertEquals(LockActivity.class, lock.getClass());
        assertFalse(lock.isFinishing());
    }

    @Test
    public void firstRunStoresItsFlagStartsTheReminderAndOpensTheList() throws Exception {
        Activity welcome = start();
        // Continue must store first_time as true, start AlarmService, open the list and finish the
        // welcome screen. After that, the next start skips straight to the list.
        welcome.findViewById(R.id.wa_btn_continue).performClick();

        assertTrue(context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("first_time", false));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        assertEquals(MainActivity.class, Launcher.follow(welcome).getClass());
        assertTrue(welcome.isFinishing());

        assertEquals(MainActivity.class, start().getClass());
    }
}
