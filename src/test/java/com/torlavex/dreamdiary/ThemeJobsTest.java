/*
 * Walks the theme screen and the screens leading to it under Robolectric, finding views by
 * resource-id name. Each screen asked for with a result is started by hand from the recorded
 * intent, and its result code is fed back with receiveResult. Unlock state is read from each
 * theme's radio button and lock views, while posts added to the database and values in the
 * sharedPrefs preferences are set up or checked along the way.
 */
package com.torlavex.dreamdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThemeJobsTest {

    /**
     * Read back to check the invite flag theme_status and the spin chance count.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", 0);

    private static final String[] LOCKED = {"helpful_blue", "helpful_pink", "friendly_one", "friendly_two",
            "friendly_three", "first_day_one", "second_day_one", "first_week_one", "first_month_one",
            "first_month_two", "first_month_three", "lucky_one_one", "lucky_two_one", "lucky_three_one"};

    private static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    /** Theme name -> open (its radio button shown, its lock hidden). */
    private static boolean open(Activity theme, String name) {
        boolean rb = view(theme, "at_" + name + "_rb").getVisibility() == View.VISIBLE;
        View lock = view(theme, "at_" + name + "_lock");
        // Where a lock view exists it must be gone exactly when the radio button is visible; a
        // theme without one is judged by its button alone.
        assertTrue(lock == null || rb == (lock.getVisibility() == View.GONE));
        return rb;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Clicks the view and starts the activity it asked for with a result. */
    private static IntentForResult click(Activity a, String id) {
        view(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pops the next for-result request, or null if the click made none.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static ThemeActivity themeFrom(Activity main) {
        return start(ThemeActivity.class, click(main, "ma_btn_theme").intent);
    }

    private static void assertHexa(Activity a, String prefix) {
        // Hexa as seen on one screen: top background visible and drawn from ic_deneme, bottom
        // gone; prefix picks that screen's ids (at, asa, ma, pa).
        ImageView top = (ImageView) view(a, prefix + "_background_top");
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(R.drawable.ic_deneme, shadowOf(top.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, view(a, prefix + "_background_bottom").getVisibility());
    }

    private void addPosts(int n) {
        SqliteHelperMA db = new SqliteHelperMA(RuntimeEnvironment.getApplication());
        for (int i = 0; i < n; i++) {
            // Keys are a fixed instant plus i days of 86400000 ms, e.g. i = 2 gives 1700172800000.
            db.PostEkle(new Post(String.valueOf(1700000000000L + i * 86400000L), new byte[]{1}, "#FF0000",
                    "t", "#000000", 18, 1, 1, "x", "#111111", 18, 1, 1));
        }
    }

    @Test
    public void themesAreLockedChosenAndAppliedEverywhere() {
        MainActivity main = start(MainActivity.class, null);
        IntentForResult toSettings = click(main, "ma_btn_settings");
        AppSettingsActivity settings = start(AppSettingsActivity.class, toSettings.intent);
        IntentForResult toTheme = click(settings, "asa_theme_btn");
        ThemeActivity theme = start(ThemeActivity.class, toTheme.intent);
        view(theme, "at_cv_theme").performClick();
        // After the at_cv_theme click the hexa button must be on screen, with only the default
        // theme open and checked.
        assertTrue(open(theme, "theme_default") && view(theme, "at_theme_hexa_rb").isShown());
        assertTrue(((RadioButton) view(theme, "at_theme_default_rb")).isChecked());
        for (String name : LOCKED) assertFalse(name, open(theme, name));

        // Choosing hexa restyles this screen at once; each back press then sets a result that is
        // handed by hand to the screen below, which must restyle too.
        view(theme, "at_theme_hexa_rb").performClick();
        assertHexa(theme, "at");
        view(theme, "at_btn_back").performClick();
        shadowOf(settings).receiveResult(toTheme.intent, shadowOf(theme).getResultCode(), null);
        assertHexa(settings, "asa");
        view(settings, "asa_btn_back").performClick();
        shadowOf(main).receiveResult(toSettings.intent, shadowOf(settings).getResultCode(), null);
        assertHexa(main, "ma");

        addPosts(1);
        // A fresh main screen checks that the choice persisted, and the page opened from the one
        // post is styled as well.
        main = start(MainActivity.class, null);
        assertHexa(main, "ma");
        RecyclerView rv = (RecyclerView) view(main, "ma_rv");
        rv.getChildAt(0).findViewById(R.id.ma_row_list_ll).performClick();
        assertHexa(start(PageActivity.class, shadowOf(main).getNextStartedActivityForResult().intent), "pa");

        theme = themeFrom(main);
        assertTrue(((RadioButton) view(theme, "at_theme_hexa_rb")).isChecked());
        // Unlocking helpful_pink shows a rating dialog whose lr_btn_1 must close it and open the
        // app's store page; both helpful themes then open and stay open after the screen is
        // rebuilt.
        view(theme, "at_helpful_pink_unlock").performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.lr_btn_1).performClick();
        assertFalse(rate.isShowing());
        Intent store = shadowOf(theme).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.torlavex.dreamdiary"), store.getData());
        assertTrue(open(theme, "helpful_blue") && open(theme, "helpful_pink"));
        theme = themeFrom(main);
        assertTrue(open(theme, "helpful_blue") && open(theme, "helpful_pink"));
        assertFalse(open(theme, "friendly_one"));
    }

    @Test
    public void postCountsOpenTheDayWeekAndMonthThemesAtTheirThresholds() {
        // Pairs 0/1, 1/2, 6/7 and 29/30 straddle each threshold: one post opens first_day, two
        // second_day, seven first_week, thirty the three first_month themes.
        int[] counts = {0, 1, 2, 6, 7, 29, 30};
        int have = 0;
        for (int n : counts) {
            // Adds only the difference to the posts already added, e.g. from 2 to 6 it adds 4; a
            // new theme screen each round reads the count afresh.
            addPosts(n - have);
            have = n;
            ThemeActivity theme = start(ThemeActivity.class, null);
            assertEquals(n >= 1, open(theme, "first_day_one"));
            assertEquals(n >= 2, open(theme, "second_day_one"));
            assertEquals(n >= 7, open(theme, "first_week_one"));
            for (String m : new String[]{"one", "two", "three"}) {
                assertEquals(n >= 30, open(theme, "first_month_" + m));
            }
            assertFalse(open(theme, "helpful_blue") || open(theme, "friendly_one") || open(theme, "lucky_one_one"));
        }
    }

    @Test
    public void inviteSharesTheCodeLinkAndTheCodeUnlocksFriendly() {
        ThemeActivity theme = themeFrom(start(MainActivity.class, null));
        IntentForResult invite = click(theme, "at_friendly_two_unlock");
        InviteActivity ia = start(InviteActivity.class, invite.intent);

        view(ia, "ia_btn_invite").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(ia).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected text is built with the same link calls: a long link carrying ia.app_code as
        // invitedby, shortened through setLongLink; getResult is read directly, so the task must
        // already be complete when it returns.
        Uri longLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://www.dreamapps.example/?invitedby=" + ia.app_code))
                .setDomainUriPrefix("https://YOUR_APP.page.link").buildDynamicLink().getUri();
        assertEquals(String.valueOf(FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(longLink)
                .buildShortDynamicLink().getResult().getShortLink()), send.getStringExtra(Intent.EXTRA_TEXT));

        ((EditText) view(ia, "ia_et_code")).setText(ia.app_code + "X");
        // A wrong code, app_code with X appended, must show the sorry toast, keep the screen open
        // and leave theme_status false.
        view(ia, "ia_btn_code").performClick();
        assertEquals(ia.getString(R.string.sorry), ShadowToast.getTextOfLatestToast());
        assertFalse(ia.isFinishing());
        assertFalse(prefs.getBoolean("theme_status", false));

        ((EditText) view(ia, "ia_et_code")).setText(ia.app_code);
        // The exact code finishes the screen; its result fed back opens all three friendly themes
        // and no others.
        view(ia, "ia_btn_code").performClick();
        assertTrue(ia.isFinishing());
        shadowOf(theme).receiveResult(invite.intent, shadowOf(ia).getResultCode(), null);
        for (String n : new String[]{"one", "two", "three"}) assertTrue(open(theme, "friendly_" + n));
        assertFalse(open(theme, "helpful_blue") || open(theme, "lucky_one_one"));
    }

    @Test
    public void adGivesChancesAndAWinUnlocksThatLuckyTheme() {
        ThemeActivity theme = themeFrom(start(MainActivity.class, null));
        String[] slots = {"one", "two", "three"};
        // Slots are won in turn; the loop spins until LuckActivity finishes, capped at 300 spins
        // so a wheel that never wins fails the assertion after the loop instead of hanging.
        for (int s = 0; s < 3; s++) {
            IntentForResult luck = click(theme, "at_lucky_" + slots[s] + "_one_unlock");
            LuckActivity la = start(LuckActivity.class, luck.intent);
            TextView spin = (TextView) view(la, "al_btn_spin");
            int spins = 0;
            while (!la.isFinishing() && spins < 300) {
                // With no chances left the button offers an ad; tapping it must grant 5 chances
                // and show them in the label as spin_to_unlock (5).
                if (prefs.getInt("chance", 0) == 0) {
                    assertEquals(la.getString(R.string.watch_ad), spin.getText().toString());
                    spin.performClick();
                    assertEquals(5, prefs.getInt("chance", 0));
                    assertEquals(la.getString(R.string.spin_to_unlock) + " (5)", spin.getText().toString());
                }
                int chance = prefs.getInt("chance", 0);
                ShadowToast.reset();
                spin.performClick();
                spins++;
                assertEquals(chance - 1, prefs.getInt("chance", 0));
                // No result toast in the first second, but one by four seconds: congratulations
                // when the spin finished the activity, try_again otherwise.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(0, ShadowToast.shownToastCount());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                String toast = ShadowToast.getTextOfLatestToast();
                assertEquals(la.getString(la.isFinishing() ? R.string.congratulations : R.string.try_again), toast);
            }
            assertTrue(la.isFinishing());
            shadowOf(theme).receiveResult(luck.intent, shadowOf(la).getResultCode(), null);
            // After winning slot s, just the slots up to s are open, e.g. after the second win one
            // and two but not three.
            for (int k = 0; k < 3; k++) assertEquals(k <= s, open(theme, "lucky_" + slots[k] + "_one"));
        }
        assertFalse(open(theme, "friendly_one") || open(theme, "helpful_blue"));
    }
}
