/*
 * Drives the app's screens on Robolectric the way a user would. It covers the diary list in
 * MainActivity, writing and saving a page in NewPageActivity with its back dialog and date picker,
 * and adding photos through the permission prompt and the cropper. It also covers deleting a photo
 * in NewPagePhotoActivity. Children are built from the intents the app starts, and their results
 * are handed back by hand, so each flow runs parent and child in order. Clicks are followed by
 * idle so queued main-thread work runs before anything is checked, and stored rows are read
 * straight from SqliteHelperMA and SqliteHelperPhoto.
 */
package com.torlavex.dreamdiary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiaryJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shares the application context with the activities, so it reads the same database they
     * write.
     */
    private final SqliteHelperMA posts = new SqliteHelperMA(app);

    private static void idle() {
        // Advances the paused main looper's clock by 600 ms and runs every task due by then,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click lets whatever the click posted finish before the caller checks.
        idle();
    }

    /** Starts the activity that {@code from} asked for with a request code. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Lets the click's queued work run so the start request is recorded.
        idle();
        // Only starts made with a request code show up here; a plain startActivity would not.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The child is built from the same intent, so it gets the parent's extras, and back() can
        // later match its result to that intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished child's result back to the parent, as Android would. */
    private static void back(Activity parent, Activity child) {
        // A child that has not called finish has no result to pass on yet.
        assertTrue(child.isFinishing());
        // Calls the parent's onActivityResult with the child's code and data, as the system would
        // after the child closes.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * Title goes into npa_et_description and body text into npa_let_text; nothing is saved until a
     * button is pressed.
     */
    private static void write(NewPageActivity page, String title, String text) {
        ((EditText) page.findViewById(R.id.npa_et_description)).setText(title);
        ((EditText) page.findViewById(R.id.npa_let_text)).setText(text);
    }

    /** Lays the list out on a 480 x 1600 px screen and returns the row at that adapter position. */
    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // Robolectric runs no layout pass on its own, so the list is measured and laid out here or
        // it would hold no rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        // Rows outside the 1600 px height get no holder, so a far position would give null here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private byte[] papatya(int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Stored photos are compared with this: quality 30 is what a save with no photo stores,
        // and quality 50 is what is left once the day's last photo is deleted.
        BitmapFactory.decodeResource(app.getResources(), R.drawable.papatya).compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /** Waits for Glide, which decodes on its own threads. */
    private static Object loaded(ImageView view) throws InterruptedException {
        // Gives Glide up to 300 rounds of 50 ms, about 15 seconds; if nothing loads, null comes
        // back and the caller's assertNotNull fails.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return view.getDrawable();
    }

    private static String at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // 09:00 local time keeps the value well inside its calendar day.
        c.set(year, month, day, 9, 0, 0);
        return String.valueOf(c.getTimeInMillis());
    }

    private void post(String timestamp, String title) {
        // The stored photo is papatya(30).
        posts.PostEkle(new Post(timestamp, papatya(30), "#FF0000", title, "#000000", 18, 2, 1, "text", "#111111", 18, 2, 1));
    }

    @Test
    public void diaryList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no posts yet, the empty-list hint shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ma_txt_empty_rv).getVisibility());
        post(at(2026, Calendar.MARCH, 4), "later");
        post(at(2026, Calendar.MARCH, 3), "earlier");
        // A fresh activity is built so the list includes the two rows inserted after the first one
        // started.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.ma_txt_empty_rv).getVisibility());
        // Position 0 holds the older post, position 1 the newer.
        View older = row(main, R.id.ma_rv, 0), newer = row(main, R.id.ma_rv, 1);
        assertEquals("later", text(newer.findViewById(R.id.ma_row_list_txt_title)));
        // Position 1, the newer post, is drawn above position 0, so the list shows the newest at
        // the top.
        assertTrue(newer.getTop() < older.getTop());
        // 0.8 holds while the "alpha" preference is unset; it is set to false further down, which
        // gives full opacity.
        assertEquals(0.8f, newer.getAlpha(), 0.001);
        assertEquals(View.LAYOUT_DIRECTION_LTR, newer.getLayoutDirection());
        // Waits for the row's picture, decoded from the stored JPEG bytes.
        assertNotNull(loaded(newer.findViewById(R.id.ma_row_list_img)));
        newer.findViewById(R.id.ma_row_list_ll).performClick();
        // Opening a page asks for a result, so it shows up among starts with a request code, with
        // the title as an extra.
        Intent read = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PageActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("later", read.getStringExtra("title"));
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Index 9 is "ar" in loadLocale's table, a right-to-left language; commit writes at once,
        // before the next activity reads the preferences.
        app.getSharedPreferences("sharedPrefs", 0).edit().putInt("language", 9).putBoolean("alpha", false).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.LAYOUT_DIRECTION_RTL, row(main, R.id.ma_rv, 1).getLayoutDirection());
        assertEquals(1f, row(main, R.id.ma_rv, 1).getAlpha(), 0.001);
    }

    @Test
    public void writeAPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ma_button_new);
        NewPageActivity page = open(main, NewPageActivity.class);
        Date now = new Date();
        // A new page opens on today's date.
        assertEquals(new SimpleDateFormat("dd").format(now), text(page.findViewById(R.id.npa_txt_day)));
        write(page, "Trip", "We left early");
        page.findViewById(R.id.npa_btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode()); // as finish hands it on, before the ad closes
        // Handing the result back is what lets MainActivity show the new post in the row read
        // below.
        back(main, page);

        View card = row(main, R.id.ma_rv, 0);
        assertEquals("Trip", text(card.findViewById(R.id.ma_row_list_txt_title)));
        assertEquals(new SimpleDateFormat("dd").format(now), text(card.findViewById(R.id.ma_row_list_txt_day)));
        assertEquals(new SimpleDateFormat("MMMM").format(now), text(card.findViewById(R.id.ma_row_list_txt_month)));
        assertEquals(new SimpleDateFormat("yyyy").format(now), text(card.findViewById(R.id.ma_row_list_txt_year)));
        assertEquals(new SimpleDateFormat("EEEE").format(now), text(card.findViewById(R.id.ma_row_list_txt_week_day)));
        assertEquals(0xFFFFBB33, ((ColorDrawable) card.findViewById(R.id.ma_row_list_day_color).getBackground()).getColor());
        // No photo was added, so the post holds papatya(30).
        assertArrayEquals(papatya(30), posts.postlariGetir().get(0).getPhoto());
        assertEquals(View.GONE, main.findViewById(R.id.ma_txt_empty_rv).getVisibility());

        click(main, R.id.ma_button_new);
        page = open(main, NewPageActivity.class);
        // Reopening on the same day loads that day's post into the fields.
        assertEquals("Trip", text(page.findViewById(R.id.npa_et_description)));
        write(page, "Trip", "We left early, came back late");
        click(page, R.id.npa_btn_done);
        back(main, page);
        List<Post> all = posts.postlariGetir();
        // Saving again on that day rewrote the existing post instead of adding one.
        assertEquals(1, all.size());
        assertEquals("We left early, came back late", all.get(0).getText());
    }

    // The rules the save rests on: both fields or a toast, the back dialog, the date picker's
    // insert-or-update choice.

    private static Dialog backDialog(NewPageActivity page) {
        // Back opens a dialog rather than closing the page; the newest dialog is returned.
        page.onBackPressed();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void saveNeedsTitleAndTextElseToastsAndBackAsks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ma_button_new);
        NewPageActivity page = open(main, NewPageActivity.class);
        // Each row is title, text and the name of the string resource the toast must show.
        String[][] cases = {{"Trip", "", "npa_empty1"}, {"", "We left early", "npa_empty2"}, {"", "", "npa_empty3"}};
        for (String[] c : cases) {
            write(page, c[0], c[1]);
            click(page, R.id.npa_btn_done);
            // The resource is looked up by name, so a renamed string fails here rather than at
            // compile time.
            String toast = page.getString(page.getResources().getIdentifier(c[2], "string", page.getPackageName()));
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            // Cleared so the next check only passes if the dialog's save button raised the toast
            // again.
            ShadowToast.reset();
            // lbtm_btn_3 saves as the done button does, and with a field empty it refuses with the
            // same toast.
            backDialog(page).findViewById(R.id.lbtm_btn_3).performClick();
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        write(page, "Trip", "We left early");
        Dialog dialog = backDialog(page);
        dialog.findViewById(R.id.lbtm_btn_2).performClick();
        // lbtm_btn_2 only closes the dialog; the page stays open.
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());
        // lbtm_btn_1 leaves without saving, so no post is stored.
        backDialog(page).findViewById(R.id.lbtm_btn_1).performClick();
        assertTrue(page.isFinishing());
        assertEquals(0, posts.postlariGetir().size());
    }

    @Test
    public void datePickerLoadsThatDaysPostAndSaveUpdatesOrInserts() {
        post(at(2026, Calendar.MARCH, 3), "Old");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ma_button_new);
        NewPageActivity page = open(main, NewPageActivity.class);
        // Picking a day that has a post fills the page from it.
        pick(page, 2026, Calendar.MARCH, 3);
        // The default locale is English here, so the month reads "March".
        assertEquals("03 March 2026", text(page.findViewById(R.id.npa_txt_day)) + " "
                + text(page.findViewById(R.id.npa_txt_month)) + " " + text(page.findViewById(R.id.npa_txt_year)));
        assertEquals("Old", text(page.findViewById(R.id.npa_et_description)));
        write(page, "Trip", "We left early");
        // Saving from the back dialog also finishes with RESULT_OK.
        backDialog(page).findViewById(R.id.lbtm_btn_3).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        back(main, page);
        List<Post> all = posts.postlariGetir();
        // The 3 March post was overwritten, not joined by a second one.
        assertEquals(1, all.size());
        assertEquals("Trip", all.get(0).getTitle());

        click(main, R.id.ma_button_new);
        page = open(main, NewPageActivity.class);
        pick(page, 2026, Calendar.MARCH, 3);
        // Moving on to a day with no post clears the fields loaded for 3 March.
        pick(page, 2026, Calendar.MARCH, 4);
        assertEquals("", text(page.findViewById(R.id.npa_et_description)));
        write(page, "Home", "Back again");
        // No back() here: the rows are read from the database directly.
        click(page, R.id.npa_btn_done);
        all = posts.postlariGetir();
        assertEquals(2, all.size());
        assertEquals("Trip", all.get(0).getTitle());
        // 3 March stays first and the new 4 March post follows it.
        assertEquals("Home", all.get(1).getTitle());
    }

    private static void pick(NewPageActivity page, int year, int month, int day) {
        // Tapping the date opens a DatePickerDialog; setting the date and pressing its positive
        // button runs the page's date listener.
        click(page, R.id.npa_cl_date);
        // The latest dialog is the picker the tap just opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Hands the cropper stand-in's result, a PNG in the cache dir, back to the page. */
    private void crop(Activity page) throws Exception {
        // A real file in the cache dir, filled with the papatya resource bytes, so the page can
        // read it back.
        File file = File.createTempFile("pick", ".png", app.getCacheDir());
        try (InputStream in = app.getResources().openRawResource(R.drawable.papatya); FileOutputStream out = new FileOutputStream(file)) {
            out.write(in.readAllBytes());
        }
        crop(page, file);
    }

    private static void crop(Activity page, File file) {
        Intent crop;
        // Starts with no component are skipped until the explicit one.
        do crop = shadowOf(page).getNextStartedActivityForResult().intent; while (crop.getComponent() == null);
        assertEquals("com.theartofdev.edmodo.cropper.CropImageActivity", crop.getComponent().getClassName());
        // The file's uri goes back in the "uri" extra with RESULT_OK, and the page reads the image
        // from it.
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("uri", Uri.fromFile(file)));
        // Lets the page finish handling the image before the caller goes on.
        idle();
    }

    @Test
    public void photosOfADay() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ma_button_new);
        NewPageActivity page = open(main, NewPageActivity.class);
        // Request code 1000 is passed with each result below.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        click(page, R.id.npa_bottom_add_photo);
        // The first tap asks for storage permission.
        assertArrayEquals(storage, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        shadowOf(page.getApplication()).denyPermissions(storage);
        page.onRequestPermissionsResult(1000, storage, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows a toast.
        assertEquals(page.getString(R.string.npa_permissin_denied), ShadowToast.getTextOfLatestToast());
        shadowOf(page).getNextStartedActivityForResult();
        // After the one queued start is dropped, nothing more has been started, so a denial opens
        // no cropper.
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        shadowOf(page.getApplication()).grantPermissions(storage);
        // Granting lets the page go on to the cropper, answered by crop below.
        page.onRequestPermissionsResult(1000, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        crop(page);
        click(page, R.id.npa_bottom_add_photo);
        // A second photo is added the same way.
        crop(page);
        click(page, R.id.npa_bottom_add_photo);
        crop(page, new File(app.getCacheDir(), "gone.png")); // a file that cannot be read is not stored
        // The toast names the file that could not be read.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("gone.png"));
        List<Photo> photos = new SqliteHelperPhoto(app).photolariGetir();
        // Two stored and two shown: the unreadable file added neither.
        assertEquals(2, photos.size());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.npa_rv)).getAdapter().getItemCount());
        write(page, "Trip", "We left early");
        click(page, R.id.npa_btn_done);
        back(main, page);
        // The post takes its photo from the first photo of the day.
        assertArrayEquals(photos.get(0).getPhoto(), posts.postlariGetir().get(0).getPhoto());

        click(main, R.id.ma_button_new);
        page = open(main, NewPageActivity.class);
        deleteFirstPhoto(page);
        // Deleting the first photo leaves one in the page's list, and the post now shows the
        // second photo.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.npa_rv)).getAdapter().getItemCount());
        assertArrayEquals(photos.get(1).getPhoto(), posts.postlariGetir().get(0).getPhoto());
        deleteFirstPhoto(page);
        // With no photos left, the post falls back to papatya(50).
        assertArrayEquals(papatya(50), posts.postlariGetir().get(0).getPhoto());
    }

    /** Taps the page's first photo, deletes it in the full view and confirms. */
    private static void deleteFirstPhoto(NewPageActivity page) throws Exception {
        // Tapping the photo opens it full size, started for a result.
        row(page, R.id.npa_rv, 0).performClick();
        NewPagePhotoActivity full = open(page, NewPagePhotoActivity.class);
        // Waits for Glide to draw the photo before deleting it.
        assertNotNull(loaded(full.findViewById(R.id.npp_pv)));
        click(full, R.id.npp_btn_delete);
        // ldp_btn_1 confirms the delete in the dialog that opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.ldp_btn_1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode()); // as finish hands it on
        idle();
        // Handing the result back lets the page update its list and the post's photo, which the
        // caller then checks.
        back(page, full);
    }
}
