/*
 * Runs the new, saved and edit pages under Robolectric and checks their share and speech-to-text
 * buttons. A share tap is read back from the chooser intent the activity recorded, unwrapped to
 * its ACTION_SEND intent and checked for MIME type, text and content stream. Stored photos and
 * posts and a replaced media store provider decide which case applies, and a photo added in one
 * step stays stored for the later steps of that test. Speech input is faked by answering the
 * recorded recogniser intent and idling the main looper.
 */
package com.torlavex.dreamdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShareSpeechJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stores the papatya drawable, re-encoded as JPEG at quality 30, keyed by the current time in
     * milliseconds as a string; from then on each share in the same test is expected to carry a
     * content stream.
     */
    private void addPhotoToday() {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.papatya);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
        new SqliteHelperPhoto(context).photoEkle(new Photo(String.valueOf(System.currentTimeMillis()), out.toByteArray()));
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Clicks the view and returns what Launcher.follow gives for the activity; callers treat that
     * as the screen now shown, e.g. NewPageActivity after ma_button_new.
     */
    private static Activity tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return Launcher.follow(a);
    }

    /** Taps share; checks the chooser and returns its ACTION_SEND intent, or null if none. */
    private static Intent share(Activity a, int button, String chooserTitle) {
        a.findViewById(button).performClick();
        // Each call pops one recorded start; null means the tap started nothing, as when a page
        // refuses to share.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        if (chooser == null) return null;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        if (chooserTitle != null) assertEquals(chooserTitle, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static void assertSend(Intent send, String type, String text, boolean photo) {
        assertEquals(type, send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The photo counts as sent only for a content: URI in EXTRA_STREAM; no stream gives false.
        assertEquals(photo, stream != null && "content".equals(stream.getScheme()));
    }

    /** Nothing, text only, photo only, both: the four cases of a share button on an editable page. */
    private void shareAllCases(Activity a, int title, int text, int button) {
        String using = a.getString(R.string.share_using);
        // With both fields empty no chooser may start, and the please_add_something toast is
        // expected instead.
        assertNull(share(a, button, using));
        assertEquals(a.getString(R.string.please_add_something), ShadowToast.getTextOfLatestToast());
        type(a, text, "We left early");
        assertSend(share(a, button, using), "text/plain", "We left early", false);
        addPhotoToday();
        type(a, text, "");
        assertSend(share(a, button, using), "image/png", null, true);
        type(a, title, "Trip");
        type(a, text, "We left early");
        assertSend(share(a, button, using), "*/*", "Trip\n\nWe left early", true);
    }

    /** From now on the media store refuses to write images, as without storage permission: insertImage answers null. */
    private static void refuseImages() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            @Override public String getType(Uri uri) { return null; }
            // insert answers a row URI so the write gets as far as openFile, which throws; delete
            // reports one row removed. The provider stays registered for the rest of the test.
            @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
            @Override public int delete(Uri uri, String selection, String[] args) { return 1; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
            @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
                throw new FileNotFoundException(uri.toString());
            }
        });
    }

    private static void assertShareRefused(Activity a, int button) {
        // A null title skips the title check; no chooser may start, and the asa_java_13 toast is
        // expected.
        assertNull(share(a, button, null));
        assertEquals(a.getString(R.string.asa_java_13), ShadowToast.getTextOfLatestToast());
    }

    private Activity openList() throws Exception {
        return Launcher.follow(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private Activity openSavedPage() throws Exception {
        // Stores one post titled Trip with text We left early and opens it through the first list
        // row; callers have no other post stored, so it is row 0.
        new SqliteHelperMA(context).PostEkle(new Post(String.valueOf(System.currentTimeMillis()), new byte[]{1},
                "#FFBB33", "Trip", "#996d40", 18, 2, 1, "We left early", "#3764fe", 18, 2, 1));
        Activity list = openList();
        RecyclerView rv = list.findViewById(R.id.ma_rv);
        rv.getChildAt(0).findViewById(R.id.ma_row_list_ll).performClick();
        return Launcher.follow(list);
    }

    @Test
    public void shareFromNewPage() throws Exception {
        Activity page = tap(openList(), R.id.ma_button_new);
        assertEquals(NewPageActivity.class, page.getClass());
        shareAllCases(page, R.id.npa_et_description, R.id.npa_let_text, R.id.npa_btn_social_share);
        refuseImages();
        assertShareRefused(page, R.id.npa_btn_social_share);
    }

    @Test
    public void shareFromSavedPageAndItsEdit() throws Exception {
        Activity page = openSavedPage();
        assertEquals(PageActivity.class, page.getClass());
        // No photo is stored yet, so the saved page shares text only, title and text joined by a
        // blank line.
        assertSend(share(page, R.id.pa_btn_social_share, null), "text/plain", "Trip\n\nWe left early", false);

        Activity edit = tap(page, R.id.pa_btn_edit);
        assertEquals(PageEditActivity.class, edit.getClass());
        // Both fields are cleared so shareAllCases starts from its empty case.
        type(edit, R.id.pea_et_description, "");
        type(edit, R.id.pea_let_text, "");
        shareAllCases(edit, R.id.pea_et_description, R.id.pea_let_text, R.id.pea_btn_social_share);

        // The photo added inside shareAllCases is still stored, so the saved page now sends it
        // too, with the same text.
        assertSend(share(page, R.id.pa_btn_social_share, null), "*/*", "Trip\n\nWe left early", true);
        refuseImages();
        assertShareRefused(edit, R.id.pea_btn_social_share);
        assertShareRefused(page, R.id.pa_btn_social_share);
    }

    /** Taps speech to text in French, the recogniser answers "bonjour": it is appended to the text. */
    private static void speakFrench(Activity a, int button, int text) {
        type(a, text, "Salut ");
        a.findViewById(button).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.getAction());
        // Language 1 was stored before the page started, so the recogniser must be asked for
        // fr_FR.
        assertEquals("fr_FR", started.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(a).receiveResult(started, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("bonjour"))));
        // Runs work the result handler posted to the main thread before the text is read; the
        // result must be appended after Salut, not replace it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Salut bonjour", ((TextView) a.findViewById(text)).getText().toString());
    }

    @Test
    public void speechToTextInTheChosenLanguage() throws Exception {
        // commit writes at once, before any page starts and reads the language.
        context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit().putInt("language", 1).commit();
        speakFrench(tap(openList(), R.id.ma_button_new), R.id.npa_btn_social_stt, R.id.npa_let_text);
        speakFrench(tap(openSavedPage(), R.id.pa_btn_edit), R.id.pea_btn_social_stt, R.id.pea_let_text);
    }
}
