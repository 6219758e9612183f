/*
 * Each test stores posts through the SQLite helpers, opens the list and taps its settings button.
 * It then builds AppSettingsActivity from the intent the list asked to start, keeping that request
 * so returnToList can hand the result back. Section controls are tapped through click, which first
 * checks that they are shown. Outcomes are checked in several places: files on external storage,
 * toasts and labels, stored preferences, the alarm and notification shadows, started intents, and
 * the list after the result returns.
 */
package com.torlavex.dreamdiary;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * The settings screen opened from the list (PDF, backup, reminders, rate, social, referral, done
 * and back), and the daily reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openSettings and read by returnToList, so a test must open settings before it returns
     * to the list.
     */
    private MainActivity main;
    private ShadowActivity.IntentForResult request;

    /**
     * Stores a post dated daysAgo days before now, with the byte array {1} as its photo. Returns
     * the timestamp string, which a photo row can use as its day key.
     */
    private String post(int daysAgo, String title, String text) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        String timestamp = String.valueOf(day.getTimeInMillis());
        new SqliteHelperMA(app).PostEkle(new Post(timestamp, new byte[]{1}, "#FF0000", title, "#000000", 20, 1, 1, text, "#111111", 16, 1, 1));
        return timestamp;
    }

    private AppSettingsActivity openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ma_btn_settings);
        // Consumes the pending request so returnToList can answer it later.
        request = shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(AppSettingsActivity.class, request.intent).setup().get();
    }

    /** Taps a view the user can see (a section's controls show once its card is tapped). */
    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Delivers the settings screen's result code and data to the list under the original request
     * intent, then idles so the list can react.
     */
    private void returnToList(AppSettingsActivity settings) {
        assertTrue(settings.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Formats as dd/MM/yyyy in the default locale, the form the PDF text and the labels are
     * compared against.
     */
    private static String date(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(millis));
    }

    @Test
    public void pdfExportHoldsEveryPostAndPhoto() throws Exception {
        // Two posts, yesterday and today, plus one 8×8 JPEG linked to yesterday's post by its
        // timestamp.
        String first = post(1, "First title", "First text");
        post(0, "Second title", "Second text");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        new SqliteHelperPhoto(app).photoEkle(new Photo(first, jpeg.toByteArray()));

        AppSettingsActivity settings = openSettings();
        click(settings, R.id.asa_cv_pdf);
        click(settings, R.id.asa_pdf_btn);
        // The export first asks for storage permission. The test grants it and hands the grant to
        // onRequestPermissionsResult itself, after which the file must exist.
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // Exactly one file whose name starts with "My Diary - " and ends with ".pdf" must appear
        // at the top of external storage.
        File[] pdfs = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("My Diary - ") && name.endsWith(".pdf"));
        assertEquals(1, pdfs.length);
        PdfReader reader = new PdfReader(pdfs[0].getPath());
        StringBuilder all = new StringBuilder();
        // Text from every page is joined so that a post split across pages still matches.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) all.append(new PdfTextExtractor(reader).getTextFromPage(page));
        long now = System.currentTimeMillis();
        for (String s : new String[]{date(Long.parseLong(first)), date(now), "First title", "First text", "Second title", "Second text"})
            assertTrue(s, all.toString().contains(s));
        // Counts stream objects of subtype Image. Exactly one is expected, the attached JPEG, so
        // the posts' one-byte photo fields add none.
        int images = 0;
        for (int i = 0; i < reader.getXrefSize(); i++)
            if (reader.getPdfObject(i) instanceof PRStream && PdfName.IMAGE.equals(((PRStream) reader.getPdfObject(i)).get(PdfName.SUBTYPE))) images++;
        assertEquals(1, images);
        // The PDF label must read asa_java_7, a space and today's date.
        assertEquals(settings.getString(R.string.asa_java_7) + " " + date(now), text(settings, R.id.asa_pdf_txt_2));
    }

    @Test
    public void backupThenRestoreBringsBackADeletedPost() {
        SqliteHelperPhoto photos = new SqliteHelperPhoto(app);
        // One post with a one-byte photo row tied to it. The permission is granted up front, so no
        // request is made.
        photos.photoEkle(new Photo(post(0, "Kept", "text"), new byte[]{7}));
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        AppSettingsActivity settings = openSettings();
        click(settings, R.id.asa_cv_backup);
        click(settings, R.id.asa_backup_btn);
        // Backup copies both databases into a "My Diary" folder, and each copy must be non-empty.
        File dir = new File(Environment.getExternalStorageDirectory(), "My Diary");
        assertTrue(new File(dir, "posts.db").length() > 0);
        assertTrue(new File(dir, "photos.db").length() > 0);
        assertEquals(settings.getString(R.string.asa_java_2) + " " + date(System.currentTimeMillis()), text(settings, R.id.asa_backup_txt_2));

        // Deletes the post and its photo, then restores. The asa_java_1 toast appears and the
        // photo row is back; after asa_btn_back, the list shows the restored "Kept" title.
        SqliteHelperMA db = new SqliteHelperMA(app);
        db.postSil(db.postlariGetir().get(0));
        photos.photoSil(photos.photolariGetir().get(0));
        click(settings, R.id.asa_cv_return_backup);
        click(settings, R.id.asa_return_backup_btn);
        assertEquals(settings.getString(R.string.asa_java_1), ShadowToast.getTextOfLatestToast());
        assertEquals(1, photos.photolariGetir().size());
        click(settings, R.id.asa_btn_back);
        returnToList(settings);
        assertEquals("Kept", text(main, R.id.ma_row_list_txt_title));
    }

    @Test
    public void backupThatCannotCopyToastsAndKeepsNoDate() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        AppSettingsActivity settings = openSettings();
        click(settings, R.id.asa_cv_backup);
        click(settings, R.id.asa_backup_btn); // no photo yet: PhotoDB does not exist
        // The failed copy shows asa_java_13, leaves the label at asa_java_5 and writes no
        // last_backup key.
        assertEquals(settings.getString(R.string.asa_java_13), ShadowToast.getTextOfLatestToast());
        assertEquals(settings.getString(R.string.asa_java_5), text(settings, R.id.asa_backup_txt_2));
        assertFalse(app.getSharedPreferences("sharedPrefs", 0).contains("last_backup"));
    }

    @Test
    public void restoreWithoutBackupAndRefusedPermissionToast() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        AppSettingsActivity settings = openSettings();
        click(settings, R.id.asa_cv_return_backup);
        click(settings, R.id.asa_return_backup_btn);
        // With no backup on disk, restore shows asa_java_3.
        assertEquals(settings.getString(R.string.asa_java_3), ShadowToast.getTextOfLatestToast());

        // With the permission now refused, backup must request WRITE_EXTERNAL_STORAGE. A denied
        // answer shows asa_java_14 and creates no "My Diary" folder.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        click(settings, R.id.asa_cv_backup);
        click(settings, R.id.asa_backup_btn);
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertEquals(WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(settings.getString(R.string.asa_java_14), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "My Diary").exists());
    }

    @Test
    public void alphaSwitchSetsCardsAndNotificationSwitchSchedulesReminder() {
        post(0, "Card", "text");
        // Notifications are off beforehand, so opening settings schedules no alarm. The cards
        // start at alpha 0.8, shown as "80%".
        app.getSharedPreferences("sharedPrefs", 0).edit().putBoolean("notification", false).apply();
        AppSettingsActivity settings = openSettings();
        assertEquals(0.8f, main.findViewById(R.id.ma_row_list_cv).getAlpha(), 0f);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertNull(alarms.peekNextScheduledAlarm());

        click(settings, R.id.asa_cv_alpha);
        assertEquals("80%", text(settings, R.id.asa_alpha_txt_2));
        // The switch raises the label to "100%", and the list's card takes alpha 1 once done
        // returns.
        click(settings, R.id.asa_alpha_switch);
        assertEquals("100%", text(settings, R.id.asa_alpha_txt_2));

        click(settings, R.id.asa_cv_notifications);
        // Turning notifications on schedules a repeating alarm at 21:30 with a one-day interval.
        // Turning them off again sets the label to asa_notifications_disabled.
        click(settings, R.id.asa_notifications_switch);
        assertEquals(settings.getString(R.string.asa_notifications_allowed), text(settings, R.id.asa_notifications_txt_2));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        click(settings, R.id.asa_notifications_switch);
        assertEquals(settings.getString(R.string.asa_notifications_disabled), text(settings, R.id.asa_notifications_txt_2));

        click(settings, R.id.asa_btn_done);
        returnToList(settings);
        assertEquals(1f, main.findViewById(R.id.ma_row_list_cv).getAlpha(), 0f);
    }

    @Test
    public void rateSocialReferralDoneAndBack() {
        AppSettingsActivity settings = openSettings();
        click(settings, R.id.asa_cv_rate);
        click(settings, R.id.asa_rate_btn);
        // Rate opens the store details URI for this package.
        assertEquals("market://details?id=com.torlavex.dreamdiary", shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings, R.id.asa_cv_social);
        click(settings, R.id.asa_social_btn);
        Intent social = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertNotNull(social.getData());
        click(settings, R.id.asa_cv_referral);
        click(settings, R.id.asa_referral_btn);
        // Referral starts an activity whose wrapped EXTRA_INTENT is an ACTION_SEND intent carrying
        // text that contains the package name.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.torlavex.dreamdiary"));

        // A post written while settings is open must appear in the list after done returns.
        post(0, "Written meanwhile", "text");
        View done = settings.findViewById(R.id.asa_btn_done);
        assertTrue(done.isShown());
        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode()); // as finish hands it on, before the ad closes
        returnToList(settings);
        assertEquals("Written meanwhile", text(main, R.id.ma_row_list_txt_title));

        // A second settings screen is built from the same request; the system back press finishes
        // it with RESULT_CANCELED.
        settings = Robolectric.buildActivity(AppSettingsActivity.class, request.intent).setup().get();
        settings.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void reminderIsPostedOnlyWhenNotificationsAreOn() throws Exception {
        // With default preferences, opening settings leaves an alarm scheduled, which the test
        // fires at once.
        AppSettingsActivity settings = openSettings();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // The reminder has title anr_1, text anr_2 and a registered channel, and sending its
        // content intent opens MainActivity.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.anr_1), shadowOf(notification).getContentTitle());
        assertEquals(app.getString(R.string.anr_2), shadowOf(notification).getContentText());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        notification.contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        manager.cancelAll();
        click(settings, R.id.asa_cv_notifications);
        // Switching notifications off cancels the alarm. The receiver called directly below must
        // also post nothing while the setting is off.
        click(settings, R.id.asa_notifications_switch);
        assertNull(alarms.peekNextScheduledAlarm());
        new AlarmNotificationReceiver().onReceive(app, new Intent()); // an alarm set before the switch
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
