/*
 * Runs the settings path on Robolectric. It launches from LockActivity with the first run already
 * done, follows on to the main screen, opens settings, picks spinner entry 1 and checks that it is
 * stored as language 1. It then returns a cancelled result to the main screen and checks that its
 * strings and the month name in the list row are now French.
 */
package com.torlavex.dreamdiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LanguageJobTest {

    @Test
    public void choosingFrenchInSettingsTranslatesTheListAndItsMonthNames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // true is the value the welcome screen's continue button writes.
        context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit().putBoolean("first_time", true).commit();
        Calendar march = Calendar.getInstance();
        march.set(2026, Calendar.MARCH, 3);
        // A single post on 3 March gives the list one row whose month can be checked.
        new SqliteHelperMA(context).PostEkle(new Post(String.valueOf(march.getTimeInMillis()), null, "#FF0000", "Trip", "#000000", 20, 1, 1, "We left early", "#000000", 16, 1, 1));

        // follow starts each activity the app asks for in turn and returns the last one reached,
        // used here as the main screen.
        Activity main = Launcher.follow(Robolectric.buildActivity(LockActivity.class).setup().get());
        main.findViewById(R.id.ma_btn_settings).performClick();
        // peek leaves the intent queued for follow to start, while keeping it to hand the result
        // back below.
        Intent toSettings = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity settings = Launcher.follow(main);
        ((Spinner) settings.findViewById(R.id.asa_language_spinner)).setSelection(1);
        // Runs the spinner's selection listener, which stores the choice.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is "fr" in loadLocale's table.
        assertEquals(1, context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getInt("language", 0));

        // Even a cancelled result is enough for the main screen to reload in the new language.
        shadowOf(main).receiveResult(toSettings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.ma_empty_rv), ((TextView) main.findViewById(R.id.ma_txt_empty_rv)).getText().toString());
        assertEquals("Aucune page pour l'instant. Touchez + pour écrire la première.", main.getString(R.string.ma_empty_rv));
        RecyclerView list = main.findViewById(R.id.ma_rv);
        list.measure(0, 0);
        // The explicit layout creates the rows, so position 0 has a holder.
        list.layout(0, 0, 1000, 2000);
        TextView month = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ma_row_list_txt_month);
        // French month names are lower case, so March reads "mars".
        assertEquals("mars", month.getText().toString());
    }
}
