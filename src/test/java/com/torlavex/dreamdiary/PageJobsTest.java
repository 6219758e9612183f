/*
 * Drives the page screens as a user would: writing a new page with its style settings, reading a
 * stored page and deleting it, and editing a page's text and style. Child activities are started
 * for a result. open builds each child from the intent its parent asked to start, and back returns
 * the finished child's result code and data to the parent. A stack of pending intents keeps nested
 * screens closing in reverse order. seed writes posts and photos straight through both SQLite
 * helpers, and the checks then read views, stored preferences or the database.
 */
package com.torlavex.dreamdiary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs everything queued on the main looper, so posted clicks, starts and result handling have
     * taken effect before a check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Intents of the activities started for a result and not yet returned, innermost first. */
    private final Deque<Intent> asked = new ArrayDeque<>();

    private <T extends Activity> T open(Activity parent, Class<T> type) {
        idle();
        // The click that starts the child may be posted, so the looper is idled first. This call
        // consumes the pending start, and the assertion fails the test if the parent opened a
        // different screen.
        ShadowActivity.IntentForResult next = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        // back pops the newest entry, so nested children must be handed back innermost first.
        asked.push(next.intent);
        // The child is built from the parent's own intent so it receives the extras its parent
        // sent.
        T child = Robolectric.buildActivity(type, next.intent).setup().get();
        idle();
        return child;
    }

    /** Hands the finished child's result back to the parent, as Android would. */
    private void back(Activity parent, Activity child) {
        idle();
        // Fails if the child has not finished, which is the point at which it has chosen its
        // result.
        assertTrue(child.isFinishing());
        // Pops the innermost request intent so the parent receives the result under the request it
        // made.
        shadowOf(parent).receiveResult(asked.pop(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Picks a colour in the AmbilWarna dialog the button opens, then taps its OK button. */
    private static void pickColour(Activity a, int button, int colour) throws Exception {
        click(a, button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View hue = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // The dialog's colour lives in the picker object that owns the hue view's touch listener;
        // the listener's outer-instance field this$0 leads to that object.
        Object touch = shadowOf(hue).getOnTouchListener();
        Field owner = touch.getClass().getDeclaredField("this$0");
        owner.setAccessible(true);
        Object picker = owner.get(touch);
        Field hsv = picker.getClass().getDeclaredField("currentColorHsv");
        hsv.setAccessible(true);
        // colorToHSV writes into the picker's own currentColorHsv array, so the OK button then
        // reports the chosen colour, such as 0xFF336699, without any simulated touch.
        Color.colorToHSV(colour, (float[]) hsv.get(picker));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Reads the colour of a panel whose background is a plain ColorDrawable; any other background
     * type makes the cast throw.
     */
    private static int panel(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * Returns the font family recorded by Robolectric's typeface shadow, such as "cursive" or
     * "monospace".
     */
    private static String family(TextView v) {
        return shadowOf(v.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void pageStyleForNewPages() throws Exception {
        // Settings chosen for one new page: title colour, third font, third style, size bar at 9
        // and a pink background, confirmed with done.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ma_button_new);
        NewPageActivity page = open(main, NewPageActivity.class);
        click(page, R.id.npa_btn_settings);
        PageSettingsActivity settings = open(page, PageSettingsActivity.class);
        pickColour(settings, R.id.psa_color_btn_title, 0xFF336699);
        click(settings, R.id.psa_rb_title_3);
        click(settings, R.id.psa_rb_style_title_3);
        ((SeekBar) settings.findViewById(R.id.psa_size_sb_title)).setProgress(9);
        click(settings, R.id.psa_bg_color_rb_pink);
        click(settings, R.id.psa_btn_done);
        back(page, settings);

        // Done must apply everything to the open page: colour 0xFF336699, cursive bold, size 20
        // from bar progress 9, and pink on both the title and text panels.
        TextView title = page.findViewById(R.id.npa_et_description);
        int pink = app.getColor(R.color.colorPinkBg);
        assertEquals(0xFF336699, title.getCurrentTextColor());
        assertEquals("cursive", family(title));
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        assertEquals(20f, title.getTextSize(), 0.01f);
        assertEquals(pink, panel(page.findViewById(R.id.npa_cl_description)));
        assertEquals(pink, panel(page.findViewById(R.id.npa_cl_text)));

        // The same choices are stored for later pages: the colour without its alpha as "#336699",
        // font and style as "3", and the size as the string "20".
        SharedPreferences prefs = app.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        assertEquals("#336699", prefs.getString("title_color", null));
        assertEquals("3", prefs.getString("font_title", null));
        assertEquals("20", prefs.getString("size_title", null));
        assertEquals("3", prefs.getString("style_title", null));

        // A second new page starts with the stored title style and background.
        click(main, R.id.ma_button_new);
        NewPageActivity next = open(main, NewPageActivity.class);
        TextView nextTitle = next.findViewById(R.id.npa_et_description);
        assertEquals(0xFF336699, nextTitle.getCurrentTextColor());
        assertEquals("cursive", family(nextTitle));
        assertEquals(20f, nextTitle.getTextSize(), 0.01f);
        assertEquals(pink, panel(next.findViewById(R.id.npa_cl_text)));

        click(next, R.id.npa_btn_settings);
        settings = open(next, PageSettingsActivity.class);
        // Back instead of done drops the green colour both on the page and in the stored prefs,
        // yet the blue background chosen in the same visit still reaches the text panel.
        pickColour(settings, R.id.psa_color_btn_title, 0xFF00FF00);
        click(settings, R.id.psa_bg_color_rb_blue);
        click(settings, R.id.psa_btn_back);
        back(next, settings);
        assertEquals(0xFF336699, nextTitle.getCurrentTextColor());
        assertEquals(app.getColor(R.color.colorBlueBg), panel(next.findViewById(R.id.npa_cl_text)));
        assertEquals("#336699", prefs.getString("title_color", null));
    }

    /**
     * Stores the post "Trip" (title #336699, cursive bold 20) and one photo of its day, as writing a
     * page and adding a photo would.
     */
    private void seed() {
        // The photo and the post share this timestamp string, which ties the photo to the post's
        // day.
        String day = String.valueOf(System.currentTimeMillis());
        // A 4×4 red PNG serves as both the post's photo bytes and the photo row's image.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        new SqliteHelperPhoto(app).photoEkle(new Photo(day, png.toByteArray()));
        new SqliteHelperMA(app).PostEkle(new Post(day, png.toByteArray(), "#FFBB33", "Trip", "#336699", 20, 3, 3,
                "We left early", "#3764fe", 18, 2, 1));
    }

    /**
     * Idles so the list has laid out its rows, then clicks the first row's ma_row_list_ll view and
     * opens the PageActivity it starts.
     */
    private PageActivity tapCard(MainActivity main) {
        idle();
        main.ma_rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ma_row_list_ll).performClick();
        return open(main, PageActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void readAPageAndDeleteIt() throws Exception {
        seed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageActivity page = tapCard(main);
        // The stored title, text and title style (colour, cursive, bold, size 20) must all show on
        // the page.
        TextView title = page.findViewById(R.id.pa_et_description);
        assertEquals("Trip", title.getText().toString());
        assertEquals("We left early", text(page, R.id.pa_let_text));
        assertEquals(0xFF336699, title.getCurrentTextColor());
        assertEquals("cursive", family(title));
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        assertEquals(20f, title.getTextSize(), 0.01f);
        // Exactly one photo row belongs to that day. Its image may load away from the main looper,
        // so the loop sleeps and idles up to 50 times, about five seconds in all, until a drawable
        // appears.
        RecyclerView photos = page.findViewById(R.id.pa_rv);
        assertEquals(1, photos.getAdapter().getItemCount());
        ImageView photo = photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo_img);
        for (int i = 0; i < 50 && photo.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(photo.getDrawable());

        // In the confirm dialog, ld_btn_2 keeps the page open. ld_btn_1 deletes the post and
        // finishes the page, after which the list has no rows and shows its empty-list text.
        click(page, R.id.pa_btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.ld_btn_2).performClick();
        assertFalse(page.isFinishing());
        click(page, R.id.pa_btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.ld_btn_1).performClick();
        back(main, page);
        assertEquals(0, main.ma_rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.ma_txt_empty_rv.getVisibility());
    }

    @Test
    public void editAPage() throws Exception {
        seed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageActivity page = tapCard(main);
        // The edit screen opens with the stored text. Its settings screen picks the fourth text
        // font, which shows as monospace once done returns.
        click(page, R.id.pa_btn_edit);
        PageEditActivity edit = open(page, PageEditActivity.class);
        assertEquals("We left early", text(edit, R.id.pea_let_text));
        ((TextView) edit.findViewById(R.id.pea_let_text)).setText("We came back late");
        click(edit, R.id.pea_btn_settings);
        PageEditSettingsActivity settings = open(edit, PageEditSettingsActivity.class);
        click(settings, R.id.pesa_rb_text_4);
        click(settings, R.id.pesa_btn_done);
        back(edit, settings);
        assertEquals("monospace", family(edit.findViewById(R.id.pea_let_text)));
        click(edit, R.id.pea_btn_done);
        back(page, edit);

        TextView text = page.findViewById(R.id.pa_let_text);
        assertEquals("We came back late", text.getText().toString());
        assertEquals("monospace", family(text));
        assertEquals("Trip", text(page, R.id.pa_et_description));
        assertEquals("cursive", family(page.findViewById(R.id.pa_et_description)));
        click(page, R.id.pa_btn_back);
        back(main, page);
        page = tapCard(main);
        assertEquals("We came back late", text(page, R.id.pa_let_text));
        assertEquals("monospace", family(page.findViewById(R.id.pa_let_text)));
    }

    @Test
    public void pageEditRefusesEmptyFieldsAndBackDiscardsStaysOrSaves() throws Exception {
        seed();
        // The post is read first so its id and photo bytes can be compared after saving.
        SqliteHelperMA db = new SqliteHelperMA(app);
        Post post = db.postlariGetir().get(0);
        PageActivity page = tapCard(Robolectric.buildActivity(MainActivity.class).setup().get());
        click(page, R.id.pa_btn_edit);
        PageEditActivity edit = open(page, PageEditActivity.class);
        TextView title = edit.findViewById(R.id.pea_et_description);
        TextView text = edit.findViewById(R.id.pea_let_text);
        // Title only, text only and neither each make done show its own toast, in that order, and
        // each leaves the edit screen open.
        String[][] cases = {{"Home", ""}, {"", "Late"}, {"", ""}};
        int[] toasts = {R.string.pea_empty1, R.string.pea_empty2, R.string.pea_empty3};
        for (int i = 0; i < 3; i++) {
            title.setText(cases[i][0]);
            text.setText(cases[i][1]);
            click(edit, R.id.pea_btn_done);
            assertEquals(app.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            assertFalse(edit.isFinishing());
        }
        title.setText("Home");
        text.setText("Late");
        // Back with both fields filled opens a dialog. lbtp_btn_2 stays on the edit screen;
        // lbtp_btn_1 leaves without saving, so the database and page still hold "We left early".
        click(edit, R.id.pea_btn_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.lbtp_btn_2).performClick();
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.lbtp_btn_1).performClick();
        back(page, edit);
        assertEquals("We left early", db.postOku(post.getId()).getText());
        assertEquals("We left early", text(page, R.id.pa_let_text));

        click(page, R.id.pa_btn_edit);
        edit = open(page, PageEditActivity.class);
        ((TextView) edit.findViewById(R.id.pea_let_text)).setText("Late");
        // lbtp_btn_3 saves on the way out. The new text reaches the database and the page, the
        // photo bytes stay unchanged, and the next edit screen opens with "Late".
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.lbtp_btn_3).performClick();
        back(page, edit);
        Post saved = db.postOku(post.getId());
        assertEquals("Late", saved.getText());
        assertArrayEquals(post.getPhoto(), saved.getPhoto());
        assertEquals("Late", text(page, R.id.pa_let_text));
        click(page, R.id.pa_btn_edit);
        assertEquals("Late", text(open(page, PageEditActivity.class), R.id.pea_let_text));
    }
}
