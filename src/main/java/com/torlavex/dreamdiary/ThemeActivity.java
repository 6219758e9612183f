/*
 * Lets the user pick one of sixteen app backgrounds, spread over eight collapsible cards, and
 * saves the pick in the "sharedPrefs" preferences as an integer from 0 to 15 under THEME_NEW.
 * onCreate sets the locale, binds the views, restores the saved pick with loadBackground and shows
 * or locks each option with loadThemeStatus. Only after that does it attach the listeners, so
 * restoring never writes preferences. Each radio listener unchecks the other fifteen buttons,
 * repaints the background and stores its own number at once, so leaving by Back keeps the choice
 * just as leaving by Done does. Locked options open a rating dialog, InviteActivity or
 * LuckActivity, and a return from those screens with RESULT_OK or RESULT_CANCELED reruns
 * loadThemeStatus to pick up changed unlock flags.
 */
package com.torlavex.dreamdiary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The radio buttons sit in separate cards, so they act as one exclusive group only through the
 * listeners below. The number each listener stores and the branch of loadBackground that reads it
 * back must agree; for example, 9 means first_week in both places.
 */
public class ThemeActivity extends AppCompatActivity {
    /**
     * Alias for the activity itself, set when the object is built. The database helper, the colour
     * lookups and the rating dialog all take it as their Context.
     */
    Context context = this;
    /**
     * Built with the activity as its context when the object is constructed, before onCreate runs.
     * loadThemeStatus is the only method in this class that queries it.
     */
    SqliteHelperMA db = new SqliteHelperMA(context);
    /**
     * Filled by loadThemeStatus from db.postlariGetir(). Only its size is used, as the count that
     * unlocks the first day, second day, first week and first month themes. It stays null until
     * loadThemeStatus first runs.
     */
    List<Post> list;

    /**
     * The root layout whose background is swapped. The two images below it are shown only by
     * themes 0 and 1: theme 0 shows both and theme 1 shows just the top one. Every other theme
     * hides both.
     */
    ConstraintLayout at_background;
    ImageView at_background_top;
    ImageView at_background_bottom;
    ImageButton at_btn_done;
    ImageButton at_btn_back;

    /**
     * Each CardView header toggles the ExpandableLayout paired with it, so the eight groups open
     * and close independently of one another.
     */
    CardView at_cv_theme;
    ExpandableLayout at_el_theme;
    CardView at_cv_helpful;
    ExpandableLayout at_el_helpful;
    CardView at_cv_friendly;
    ExpandableLayout at_el_friendly;
    CardView at_cv_first_day;
    ExpandableLayout at_el_first_day;
    CardView at_cv_second_day;
    ExpandableLayout at_el_second_day;
    CardView at_cv_first_week;
    ExpandableLayout at_el_first_week;
    CardView at_cv_first_month;
    ExpandableLayout at_el_first_month;
    CardView at_cv_lucky_one;
    ExpandableLayout at_el_lucky_one;

    /**
     * Sixteen options, one per theme number from 0 to 15 in the order declared here. A locked
     * option is set GONE rather than disabled, so it cannot be checked by touch while locked.
     */
    RadioButton at_theme_default_rb;
    RadioButton at_theme_hexa_rb;
    RadioButton at_helpful_blue_rb;
    RadioButton at_helpful_pink_rb;
    RadioButton at_friendly_one_rb;
    RadioButton at_friendly_two_rb;
    RadioButton at_friendly_three_rb;
    RadioButton at_first_day_one_rb;
    RadioButton at_second_day_one_rb;
    RadioButton at_first_week_one_rb;
    RadioButton at_first_month_one_rb;
    RadioButton at_first_month_two_rb;
    RadioButton at_first_month_three_rb;
    RadioButton at_lucky_one_one_rb;
    RadioButton at_lucky_two_one_rb;
    RadioButton at_lucky_three_one_rb;

    /**
     * Lock icons shown in place of a radio button while its theme is locked. The first day, second
     * day, first week and first month groups have a lock but no unlock button, because they open
     * on the post count alone.
     */
    ImageView at_helpful_blue_lock;
    ImageView at_helpful_pink_lock;
    ImageView at_friendly_one_lock;
    ImageView at_friendly_two_lock;
    ImageView at_friendly_three_lock;
    ImageView at_first_day_one_lock;
    ImageView at_second_day_one_lock;
    ImageView at_first_week_one_lock;
    ImageView at_first_month_one_lock;
    ImageView at_first_month_two_lock;
    ImageView at_first_month_three_lock;
    ImageView at_lucky_one_one_lock;
    ImageView at_lucky_two_one_lock;
    ImageView at_lucky_three_one_lock;

    /**
     * Buttons that start an unlock path. The two helpful ones open the rating dialog, the three
     * friendly ones open InviteActivity, and each lucky one opens LuckActivity with its own
     * request code.
     */
    Button at_helpful_blue_unlock;
    Button at_helpful_pink_unlock;
    Button at_friendly_one_unlock;
    Button at_friendly_two_unlock;
    Button at_friendly_three_unlock;
    Button at_lucky_one_one_unlock;
    Button at_lucky_two_one_unlock;
    Button at_lucky_three_one_unlock;

    /**
     * Name of the preferences file used by every read and write in this class, opened with
     * MODE_PRIVATE each time.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    /**
     * Key of the selected theme number, from 0 to 15. A missing key reads as 0, the default theme.
     */
    public static final String THEME_NEW = "theme_new";
    /**
     * Key of the language index that loadLocale maps to a locale code.
     */
    public static final String LANGUAGE = "language";
    /**
     * Key of the flag that unlocks the two helpful themes. This class sets it to true only when
     * the user taps the first button of the rating dialog.
     */
    public static final String NOTIFICATION_SHOWN = "notification_shown";
    /**
     * Key of the single flag that unlocks all three friendly themes together. Nothing in this
     * class writes this key or the three luck keys; loadThemeStatus only reads them.
     */
    public static final String THEME_STATUS = "theme_status";
    /**
     * There is one flag per lucky theme, and each is read separately, so the three themes can
     * unlock one at a time.
     */
    public static final String THEME_STATUS_LUCK_1 = "theme_status_luck_1";
    public static final String THEME_STATUS_LUCK_2 = "theme_status_luck_2";
    public static final String THEME_STATUS_LUCK_3 = "theme_status_luck_3";
    /**
     * Distinct request codes let onActivityResult tell which screen returned. All three friendly
     * unlock buttons share REQUEST_CODE_INVITE.
     */
    private static final int REQUEST_CODE_INVITE = 2020;
    /**
     * There is one code per lucky theme, matching the "luck" extra sent with it: 1654 goes with
     * "luck_1", 1655 with "luck_2" and 1656 with "luck_3".
     */
    private static final int REQUEST_CODE_LUCK_1 = 1654;
    private static final int REQUEST_CODE_LUCK_2 = 1655;
    private static final int REQUEST_CODE_LUCK_3 = 1656;
    /**
     * Last theme number read by loadBackground. The radio listeners write the preference directly
     * and do not update this field, so it can lag behind the stored value.
     */
    int theme_new;
    int language;
    /**
     * Copies of the unlock flags. Every loadThemeStatus call refreshes them, and they are used
     * only inside that method.
     */
    boolean theme_status;
    boolean theme_status_luck_1;
    boolean theme_status_luck_2;
    boolean theme_status_luck_3;
    /**
     * Copy of NOTIFICATION_SHOWN as of the last loadThemeStatus call. Confirming the rating dialog
     * updates the preference but not this field.
     */
    boolean notification_shown;

    /**
     * Sets up the screen in a fixed order: locale, layout, view lookups, restored state, then
     * listeners. Because restoring runs before the listeners exist, loadBackground's setChecked
     * calls fire no callbacks and write nothing back. If the listener block were moved above it,
     * the stored theme would be saved again on every start. A stored value outside 0 to 15 would
     * then be overwritten with 0 when loadBackground checks the default button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so that the layout's strings are inflated from the saved
        // language's resources.
        loadLocale();
        setContentView(R.layout.activity_theme);

        // Each findViewById result is kept in a field because the listeners and the load methods
        // all reach the views through these fields. An id missing from activity_theme would leave
        // its field null and fail at the first call on it.
        at_background = findViewById(R.id.at_background);
        at_background_top = findViewById(R.id.at_background_top);
        at_background_bottom = findViewById(R.id.at_background_bottom);
        at_btn_done = findViewById(R.id.at_btn_done);
        at_btn_back = findViewById(R.id.at_btn_back);

        // Cards and their expandable bodies come in pairs with matching names, and each pair gets
        // one click listener below.
        at_cv_theme = findViewById(R.id.at_cv_theme);
        at_el_theme = findViewById(R.id.at_el_theme);
        at_cv_helpful = findViewById(R.id.at_cv_helpful);
        at_el_helpful = findViewById(R.id.at_el_helpful);
        at_cv_friendly = findViewById(R.id.at_cv_friendly);
        at_el_friendly = findViewById(R.id.at_el_friendly);
        at_cv_first_day = findViewById(R.id.at_cv_first_day);
        at_el_first_day = findViewById(R.id.at_el_first_day);
        at_cv_second_day =findViewById(R.id.at_cv_second_day);
        at_el_second_day = findViewById(R.id.at_el_second_day);
        at_cv_first_week = findViewById(R.id.at_cv_first_week);
        at_el_first_week = findViewById(R.id.at_el_first_week);
        at_cv_first_month = findViewById(R.id.at_cv_first_month);
        at_el_first_month = findViewById(R.id.at_el_first_month);
        at_cv_lucky_one = findViewById(R.id.at_cv_lucky_one);
        at_el_lucky_one = findViewById(R.id.at_el_lucky_one);

        // The lookup order here follows the theme numbers 0 to 15 that the listeners store.
        at_theme_default_rb = findViewById(R.id.at_theme_default_rb);
        at_theme_hexa_rb = findViewById(R.id.at_theme_hexa_rb);
        at_helpful_blue_rb = findViewById(R.id.at_helpful_blue_rb);
        at_helpful_pink_rb = findViewById(R.id.at_helpful_pink_rb);
        at_friendly_one_rb = findViewById(R.id.at_friendly_one_rb);
        at_friendly_two_rb = findViewById(R.id.at_friendly_two_rb);
        at_friendly_three_rb = findViewById(R.id.at_friendly_three_rb);
        at_first_day_one_rb = findViewById(R.id.at_first_day_one_rb);
        at_second_day_one_rb = findViewById(R.id.at_second_day_one_rb);
        at_first_week_one_rb = findViewById(R.id.at_first_week_one_rb);
        at_first_month_one_rb = findViewById(R.id.at_first_month_one_rb);
        at_first_month_two_rb = findViewById(R.id.at_first_month_two_rb);
        at_first_month_three_rb = findViewById(R.id.at_first_month_three_rb);
        at_lucky_one_one_rb = findViewById(R.id.at_lucky_one_one_rb);
        at_lucky_two_one_rb = findViewById(R.id.at_lucky_two_one_rb);
        at_lucky_three_one_rb = findViewById(R.id.at_lucky_three_one_rb);

        // There are fourteen lock icons: every option has one except the two free themes, 0 and 1,
        // which are never hidden.
        at_helpful_blue_lock = findViewById(R.id.at_helpful_blue_lock);
        at_helpful_pink_lock = findViewById(R.id.at_helpful_pink_lock);
        at_friendly_one_lock = findViewById(R.id.at_friendly_one_lock);
        at_friendly_two_lock = findViewById(R.id.at_friendly_two_lock);
        at_friendly_three_lock = findViewById(R.id.at_friendly_three_lock);
        at_first_day_one_lock = findViewById(R.id.at_first_day_one_lock);
        at_second_day_one_lock = findViewById(R.id.at_second_day_one_lock);
        at_first_week_one_lock = findViewById(R.id.at_first_week_one_lock);
        at_first_month_one_lock = findViewById(R.id.at_first_month_one_lock);
        at_first_month_two_lock = findViewById(R.id.at_first_month_two_lock);
        at_first_month_three_lock = findViewById(R.id.at_first_month_three_lock);
        at_lucky_one_one_lock = findViewById(R.id.at_lucky_one_one_lock);
        at_lucky_two_one_lock = findViewById(R.id.at_lucky_two_one_lock);
        at_lucky_three_one_lock = findViewById(R.id.at_lucky_three_one_lock);

        // Only the helpful, friendly and lucky groups have unlock buttons. The post-count groups
        // open on their own once enough entries exist.
        at_helpful_blue_unlock = findViewById(R.id.at_helpful_blue_unlock);
        at_helpful_pink_unlock = findViewById(R.id.at_helpful_pink_unlock);
        at_friendly_one_unlock = findViewById(R.id.at_friendly_one_unlock);
        at_friendly_two_unlock = findViewById(R.id.at_friendly_two_unlock);
        at_friendly_three_unlock = findViewById(R.id.at_friendly_three_unlock);
        at_lucky_one_one_unlock = findViewById(R.id.at_lucky_one_one_unlock);
        at_lucky_two_one_unlock = findViewById(R.id.at_lucky_two_one_unlock);
        at_lucky_three_one_unlock = findViewById(R.id.at_lucky_three_one_unlock);

        // Restores the saved theme by checking its radio button and painting the background,
        // before any listener exists.
        loadBackground();
        // Decides which options are visible and which are locked. It reads the database and the
        // unlock flags, and onActivityResult runs it again.
        loadThemeStatus();


        // Finishes without setting a result, so the caller gets the default RESULT_CANCELED. Any
        // theme picked on this screen is already saved.
        at_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // RESULT_OK tells the caller that the user confirmed. The preference itself was written
        // when the radio button changed, not here.
        at_btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // Tapping a card header expands or collapses only its own list; the other seven keep their
        // state.
        at_cv_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                at_el_theme.toggle();
            }
        });

        at_cv_helpful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                at_el_helpful.toggle();
            }
        });

        at_cv_friendly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                at_el_friendly.toggle();
            }
        });

        at_cv_first_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                at_el_first_day.toggle();
            }
        });

        at_cv_second_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                at_el_second_day.toggle();
            }
        });

        at_cv_first_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                at_el_first_week.toggle();
            }
        });

        at_cv_first_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                at_el_first_month.toggle();
            }
        });

        at_cv_lucky_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                at_el_lucky_one.toggle();
            }
        });



        // Theme 0, the default: the background colour comes from colorBackground, and both
        // decorative images are shown.
        at_theme_default_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other buttons below calls their listeners with isChecked false,
                // which this same guard ignores, so the cascade stops after one level.
                if(isChecked) {
                    // The button is already checked when this runs, so setChecked(true) changes
                    // nothing and does not call back into this listener.
                    at_theme_default_rb.setChecked(true);
                    // Clears the fifteen other buttons across all cards. A new theme added to the
                    // layout needs a line like this in every listener and in every branch of
                    // loadBackground; otherwise two buttons could stay checked at once.
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    // setBackgroundColor replaces any gradient or drawable an earlier theme put on
                    // the root, so switching back from, say, theme 5 restores the plain colour.
                    at_background.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBackground));
                    // Themes 2 and up hide both images and theme 1 hides the bottom one, so their
                    // visibility is restored before the images are set.
                    at_background_top.setVisibility(View.VISIBLE);
                    at_background_bottom.setVisibility(View.VISIBLE);
                    // The top image is shared with theme 1, which puts ic_deneme in it, so the
                    // default image must be set again here.
                    at_background_top.setImageResource(R.drawable.background_top);
                    at_background_bottom.setImageResource(R.drawable.background_bottom);
                    // The choice is written right away, not on Done, so it survives even when the
                    // user leaves with Back.
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(THEME_NEW, 0);
                    // apply() writes to disk in the background without blocking the UI thread, and
                    // the in-memory preferences hold the new value at once.
                    editor.apply();
                }
            }
        });

        // Theme 1: the same plain colour as the default, but only the top image is shown, holding
        // ic_deneme.
        at_theme_hexa_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(true);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    at_background.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBackground));
                    at_background_top.setVisibility(View.VISIBLE);
                    // Hexa hides the bottom image that the default theme shows; switching back to
                    // the default makes it visible again.
                    at_background_bottom.setVisibility(View.GONE);
                    // Replaces the top image's drawable. Choosing the default theme puts
                    // background_top back.
                    at_background_top.setImageResource(R.drawable.ic_deneme);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Stores 1, which loadBackground maps back to this button and these visuals.
                    editor.putInt(THEME_NEW, 1);
                    editor.apply();
                }
            }
        });

        // Theme 2, the first of the two helpful themes: the root gets the gradient_blue drawable
        // and both images are hidden. It can only be picked once NOTIFICATION_SHOWN is true,
        // because the button is GONE until then.
        at_helpful_blue_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(true);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    // setBackgroundResource swaps in a drawable, which replaces the colour set by
                    // the first two themes.
                    at_background.setBackgroundResource(R.drawable.gradient_blue);
                    // Hiding both images leaves the drawable as the whole background. Themes 2
                    // through 15 all do this.
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Theme numbers follow the declaration order of the radio buttons, so blue is
                    // 2 and pink is 3.
                    editor.putInt(THEME_NEW, 2);
                    editor.apply();
                }
            }
        });

        // Theme 3, the second helpful theme. It matches theme 2 except for the gradient_pink
        // drawable and the number it stores.
        at_helpful_pink_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(true);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    at_background.setBackgroundResource(R.drawable.gradient_pink);
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(THEME_NEW, 3);
                    editor.apply();
                }
            }
        });

        // Theme 4, the first of three friendly themes, which unlock together when THEME_STATUS is
        // true.
        at_friendly_one_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(true);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    at_background.setBackgroundResource(R.drawable.friendly_1);
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Stores 4; loadBackground checks at_friendly_one_rb and applies friendly_1
                    // for this value.
                    editor.putInt(THEME_NEW, 4);
                    editor.apply();
                }
            }
        });

        // Theme 5, the second friendly theme, with the friendly_2 background.
        at_friendly_two_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(true);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    at_background.setBackgroundResource(R.drawable.friendly_2);
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(THEME_NEW, 5);
                    editor.apply();
                }
            }
        });

        // Theme 6, the third friendly theme, with the friendly_3 background.
        at_friendly_three_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(true);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    at_background.setBackgroundResource(R.drawable.friendly_3);
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(THEME_NEW, 6);
                    editor.apply();
                }
            }
        });

        // Theme 7, available once the post list holds at least one entry.
        at_first_day_one_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(true);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    at_background.setBackgroundResource(R.drawable.first_day);
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Stores 7, which loadBackground maps back to at_first_day_one_rb and the
                    // first_day drawable.
                    editor.putInt(THEME_NEW, 7);
                    editor.apply();
                }
            }
        });

        // Theme 8, available once the post list holds at least two entries.
        at_second_day_one_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(true);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    at_background.setBackgroundResource(R.drawable.second_day);
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(THEME_NEW, 8);
                    editor.apply();
                }
            }
        });

        // Theme 9, available once the post list holds at least seven entries.
        at_first_week_one_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(true);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    at_background.setBackgroundResource(R.drawable.first_week);
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(THEME_NEW, 9);
                    editor.apply();
                }
            }
        });

        // Theme 10, the first of three themes that become available once the post list holds at
        // least thirty entries.
        at_first_month_one_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(true);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    at_background.setBackgroundResource(R.drawable.first_month_1);
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(THEME_NEW, 10);
                    editor.apply();
                }
            }
        });

        // Theme 11, with the first_month_2 background and the same thirty-entry threshold as theme
        // 10.
        at_first_month_two_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(true);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    at_background.setBackgroundResource(R.drawable.first_month_2);
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(THEME_NEW, 11);
                    editor.apply();
                }
            }
        });

        // Theme 12, with the first_month_3 background and the same thirty-entry threshold.
        at_first_month_three_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(true);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    at_background.setBackgroundResource(R.drawable.first_month_3);
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(THEME_NEW, 12);
                    editor.apply();
                }
            }
        });

        // Theme 13, unlocked by THEME_STATUS_LUCK_1 alone.
        at_lucky_one_one_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(true);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(false);
                    at_background.setBackgroundResource(R.drawable.lucky_1);
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(THEME_NEW, 13);
                    editor.apply();
                }
            }
        });

        // Theme 14, unlocked by THEME_STATUS_LUCK_2 alone.
        at_lucky_two_one_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(true);
                    at_lucky_three_one_rb.setChecked(false);
                    at_background.setBackgroundResource(R.drawable.lucky_2);
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(THEME_NEW, 14);
                    editor.apply();
                }
            }
        });

        // Theme 15, the highest number. loadBackground treats anything above it, or below 0, as
        // the default.
        at_lucky_three_one_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    at_theme_default_rb.setChecked(false);
                    at_theme_hexa_rb.setChecked(false);
                    at_helpful_blue_rb.setChecked(false);
                    at_helpful_pink_rb.setChecked(false);
                    at_friendly_one_rb.setChecked(false);
                    at_friendly_two_rb.setChecked(false);
                    at_friendly_three_rb.setChecked(false);
                    at_first_day_one_rb.setChecked(false);
                    at_second_day_one_rb.setChecked(false);
                    at_first_week_one_rb.setChecked(false);
                    at_first_month_one_rb.setChecked(false);
                    at_first_month_two_rb.setChecked(false);
                    at_first_month_three_rb.setChecked(false);
                    at_lucky_one_one_rb.setChecked(false);
                    at_lucky_two_one_rb.setChecked(false);
                    at_lucky_three_one_rb.setChecked(true);
                    at_background.setBackgroundResource(R.drawable.lucky_3);
                    at_background_top.setVisibility(View.GONE);
                    at_background_bottom.setVisibility(View.GONE);
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(THEME_NEW, 15);
                    // 15 is the last value loadBackground recognises. A new theme needs 16 here
                    // and a matching branch there.
                    editor.apply();
                }
            }
        });



        // Both helpful unlock buttons open the same dialog, and confirming it from either one
        // unlocks both themes.
        at_helpful_blue_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog_lr();
            }
        });
        at_helpful_pink_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog_lr();
            }
        });
        // All three friendly buttons start InviteActivity with one request code, since one flag
        // covers all three themes. loadThemeStatus reads that flag back when the screen returns.
        at_friendly_one_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inviteIntent = new Intent(ThemeActivity.this, InviteActivity.class);
                startActivityForResult(inviteIntent, REQUEST_CODE_INVITE);
            }
        });
        at_friendly_two_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inviteIntent = new Intent(ThemeActivity.this, InviteActivity.class);
                startActivityForResult(inviteIntent, REQUEST_CODE_INVITE);
            }
        });
        at_friendly_three_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inviteIntent = new Intent(ThemeActivity.this, InviteActivity.class);
                startActivityForResult(inviteIntent, REQUEST_CODE_INVITE);
            }
        });
        // Each lucky button passes its own "luck" extra and request code, giving each lucky theme
        // its own unlock path and flag.
        at_lucky_one_one_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lucky1Intent = new Intent(ThemeActivity.this, LuckActivity.class);
                // LuckActivity reads this extra value; it has to stay in step with the request
                // code passed alongside it.
                lucky1Intent.putExtra("luck", "luck_1");
                startActivityForResult(lucky1Intent, REQUEST_CODE_LUCK_1);
            }
        });
        at_lucky_two_one_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lucky2Intent = new Intent(ThemeActivity.this, LuckActivity.class);
                lucky2Intent.putExtra("luck", "luck_2");
                startActivityForResult(lucky2Intent, REQUEST_CODE_LUCK_2);
            }
        });
        at_lucky_three_one_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lucky3Intent = new Intent(ThemeActivity.this, LuckActivity.class);
                lucky3Intent.putExtra("luck", "luck_3");
                startActivityForResult(lucky3Intent, REQUEST_CODE_LUCK_3);
            }
        });



    }

    /**
     * System back sets RESULT_CANCELED explicitly. As with the on-screen back button, the saved
     * theme is not rolled back.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Reads THEME_NEW and sets up the screen to match it: exactly one radio button checked, and
     * the background painted as that theme's listener would paint it. Only onCreate calls it,
     * before any listener exists, so it never writes preferences. Each branch must stay in step
     * with the listener that stores the same number.
     */
    public void loadBackground() {
        SharedPreferences sharedPref = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        // A missing key gives 0, so a first launch shows the default theme.
        theme_new = sharedPref.getInt(THEME_NEW, 0);

        // Same visuals as the theme 0 listener, including setting both image resources again.
        if (theme_new == 0) {
            at_theme_default_rb.setChecked(true);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBackground));
            at_background_top.setVisibility(View.VISIBLE);
            at_background_bottom.setVisibility(View.VISIBLE);
            at_background_top.setImageResource(R.drawable.background_top);
            at_background_bottom.setImageResource(R.drawable.background_bottom);
        } else if (theme_new ==  1) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(true);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBackground));
            at_background_top.setVisibility(View.VISIBLE);
            at_background_bottom.setVisibility(View.GONE);
            at_background_top.setImageResource(R.drawable.ic_deneme);
        } else if (theme_new ==  2) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(true);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundResource(R.drawable.gradient_blue);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else if (theme_new ==  3) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(true);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundResource(R.drawable.gradient_pink);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else if (theme_new ==  4) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(true);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundResource(R.drawable.friendly_1);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else if (theme_new ==  5) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(true);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundResource(R.drawable.friendly_2);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else if (theme_new ==  6) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(true);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundResource(R.drawable.friendly_3);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else if (theme_new ==  7) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(true);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundResource(R.drawable.first_day);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else if (theme_new ==  8) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(true);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundResource(R.drawable.second_day);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else if (theme_new ==  9) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(true);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundResource(R.drawable.first_week);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else if (theme_new ==  10) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(true);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundResource(R.drawable.first_month_1);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else if (theme_new ==  11) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(true);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundResource(R.drawable.first_month_2);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else if (theme_new ==  12) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(true);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundResource(R.drawable.first_month_3);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else if (theme_new ==  13) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(true);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundResource(R.drawable.lucky_1);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else if (theme_new ==  14) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(true);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundResource(R.drawable.lucky_2);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else if (theme_new ==  15) {
            at_theme_default_rb.setChecked(false);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(true);
            at_background.setBackgroundResource(R.drawable.lucky_3);
            at_background_top.setVisibility(View.GONE);
            at_background_bottom.setVisibility(View.GONE);
        } else {
            at_theme_default_rb.setChecked(true);
            at_theme_hexa_rb.setChecked(false);
            at_helpful_blue_rb.setChecked(false);
            at_helpful_pink_rb.setChecked(false);
            at_friendly_one_rb.setChecked(false);
            at_friendly_two_rb.setChecked(false);
            at_friendly_three_rb.setChecked(false);
            at_first_day_one_rb.setChecked(false);
            at_second_day_one_rb.setChecked(false);
            at_first_week_one_rb.setChecked(false);
            at_first_month_one_rb.setChecked(false);
            at_first_month_two_rb.setChecked(false);
            at_first_month_three_rb.setChecked(false);
            at_lucky_one_one_rb.setChecked(false);
            at_lucky_two_one_rb.setChecked(false);
            at_lucky_three_one_rb.setChecked(false);
            at_background.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBackground));
            at_background_top.setVisibility(View.VISIBLE);
            at_background_bottom.setVisibility(View.VISIBLE);
            at_background_top.setImageResource(R.drawable.background_top);
            at_background_bottom.setImageResource(R.drawable.background_bottom);
        }

    }

    /**
     * Shows each theme's radio button or its lock, plus its unlock button where one exists. Two
     * sources decide this: five boolean flags in preferences and the size of the list from
     * db.postlariGetir(). The method changes visibility only, never the checked state or the
     * stored theme. onCreate calls it, and so does onActivityResult.
     */
    public void loadThemeStatus() {
        // The database object returned here is not kept; the data comes from the postlariGetir
        // call below.
        db.getWritableDatabase();
        // Replaces the list on every call, so a rerun after another screen sees the current post
        // count.
        list = db.postlariGetir();

        SharedPreferences sharedPref = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        // Each flag defaults to false, so on a fresh install every flag-gated theme starts locked.
        notification_shown = sharedPref.getBoolean(NOTIFICATION_SHOWN, false);
        theme_status = sharedPref.getBoolean(THEME_STATUS, false);
        theme_status_luck_1 = sharedPref.getBoolean(THEME_STATUS_LUCK_1, false);
        theme_status_luck_2 = sharedPref.getBoolean(THEME_STATUS_LUCK_2, false);
        theme_status_luck_3 = sharedPref.getBoolean(THEME_STATUS_LUCK_3, false);

        // True once the rating dialog's first button has been tapped. The two helpful options then
        // show, and their lock and unlock controls disappear.
        if (notification_shown) {
            at_helpful_blue_rb.setVisibility(View.VISIBLE);
            at_helpful_pink_rb.setVisibility(View.VISIBLE);
            // Hiding the lock and unlock controls leaves the radio button alone in their place.
            at_helpful_blue_lock.setVisibility(View.GONE);
            at_helpful_pink_lock.setVisibility(View.GONE);
            at_helpful_blue_unlock.setVisibility(View.GONE);
            at_helpful_pink_unlock.setVisibility(View.GONE);
        } else {
            // Locked state: radio buttons GONE, lock icons and unlock buttons VISIBLE. Every gated
            // group below uses this same swap.
            at_helpful_blue_rb.setVisibility(View.GONE);
            at_helpful_pink_rb.setVisibility(View.GONE);
            at_helpful_blue_lock.setVisibility(View.VISIBLE);
            at_helpful_pink_lock.setVisibility(View.VISIBLE);
            at_helpful_blue_unlock.setVisibility(View.VISIBLE);
            at_helpful_pink_unlock.setVisibility(View.VISIBLE);
        }

        // One flag controls all three friendly options; there is no separate flag for each
        // friendly theme.
        if (theme_status) {
            at_friendly_one_rb.setVisibility(View.VISIBLE);
            at_friendly_two_rb.setVisibility(View.VISIBLE);
            at_friendly_three_rb.setVisibility(View.VISIBLE);
            at_friendly_one_lock.setVisibility(View.GONE);
            at_friendly_two_lock.setVisibility(View.GONE);
            at_friendly_three_lock.setVisibility(View.GONE);
            at_friendly_one_unlock.setVisibility(View.GONE);
            at_friendly_two_unlock.setVisibility(View.GONE);
            at_friendly_three_unlock.setVisibility(View.GONE);
        } else {
            at_friendly_one_rb.setVisibility(View.GONE);
            at_friendly_two_rb.setVisibility(View.GONE);
            at_friendly_three_rb.setVisibility(View.GONE);
            at_friendly_one_lock.setVisibility(View.VISIBLE);
            at_friendly_two_lock.setVisibility(View.VISIBLE);
            at_friendly_three_lock.setVisibility(View.VISIBLE);
            at_friendly_one_unlock.setVisibility(View.VISIBLE);
            at_friendly_two_unlock.setVisibility(View.VISIBLE);
            at_friendly_three_unlock.setVisibility(View.VISIBLE);
        }

        // The thresholds count entries, not days. With 5 entries, the first day and second day
        // options show, while first week (7) and first month (30) stay locked.
        if (list.size() >= 1) {
            at_first_day_one_rb.setVisibility(View.VISIBLE);
            at_first_day_one_lock.setVisibility(View.GONE);
        } else {
            at_first_day_one_rb.setVisibility(View.GONE);
            at_first_day_one_lock.setVisibility(View.VISIBLE);
        }

        // Two or more entries unlock the second day option.
        if (list.size() >= 2) {
            at_second_day_one_rb.setVisibility(View.VISIBLE);
            at_second_day_one_lock.setVisibility(View.GONE);
        } else {
            at_second_day_one_rb.setVisibility(View.GONE);
            at_second_day_one_lock.setVisibility(View.VISIBLE);
        }

        // Seven or more entries unlock the first week option.
        if (list.size() >= 7) {
            at_first_week_one_rb.setVisibility(View.VISIBLE);
            at_first_week_one_lock.setVisibility(View.GONE);
        } else {
            at_first_week_one_rb.setVisibility(View.GONE);
            at_first_week_one_lock.setVisibility(View.VISIBLE);
        }

        // Thirty or more entries unlock all three first month options at once. These locks have no
        // unlock button, so only adding entries opens them.
        if (list.size() >= 30) {
            at_first_month_one_rb.setVisibility(View.VISIBLE);
            at_first_month_two_rb.setVisibility(View.VISIBLE);
            at_first_month_three_rb.setVisibility(View.VISIBLE);
            at_first_month_one_lock.setVisibility(View.GONE);
            at_first_month_two_lock.setVisibility(View.GONE);
            at_first_month_three_lock.setVisibility(View.GONE);
        } else {
            at_first_month_one_rb.setVisibility(View.GONE);
            at_first_month_two_rb.setVisibility(View.GONE);
            at_first_month_three_rb.setVisibility(View.GONE);
            at_first_month_one_lock.setVisibility(View.VISIBLE);
            at_first_month_two_lock.setVisibility(View.VISIBLE);
            at_first_month_three_lock.setVisibility(View.VISIBLE);
        }

        // Each lucky theme checks its own flag, so luck_2 can be open while luck_1 stays locked.
        if (theme_status_luck_1) {
            at_lucky_one_one_rb.setVisibility(View.VISIBLE);
            at_lucky_one_one_lock.setVisibility(View.GONE);
            at_lucky_one_one_unlock.setVisibility(View.GONE);
        } else {
            at_lucky_one_one_rb.setVisibility(View.GONE);
            at_lucky_one_one_lock.setVisibility(View.VISIBLE);
            at_lucky_one_one_unlock.setVisibility(View.VISIBLE);
        }

        if (theme_status_luck_2) {
            at_lucky_two_one_rb.setVisibility(View.VISIBLE);
            at_lucky_two_one_lock.setVisibility(View.GONE);
            at_lucky_two_one_unlock.setVisibility(View.GONE);
        } else {
            at_lucky_two_one_rb.setVisibility(View.GONE);
            at_lucky_two_one_lock.setVisibility(View.VISIBLE);
            at_lucky_two_one_unlock.setVisibility(View.VISIBLE);
        }

        if (theme_status_luck_3) {
            at_lucky_three_one_rb.setVisibility(View.VISIBLE);
            at_lucky_three_one_lock.setVisibility(View.GONE);
            at_lucky_three_one_unlock.setVisibility(View.GONE);
        } else {
            at_lucky_three_one_rb.setVisibility(View.GONE);
            at_lucky_three_one_lock.setVisibility(View.VISIBLE);
            at_lucky_three_one_unlock.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Shows a non-cancelable dialog built from layout_rate with two buttons. The first opens the
     * app's store page and unlocks the helpful themes on the spot; the second just closes the
     * dialog and leaves them locked. Both helpful unlock buttons call it.
     */
    public void openDialog_lr() {

        // Uses the activity as the context for both the inflation and the dialog.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, because setView attaches the view to the dialog's own
        // container.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.layout_rate, null);
        // The dialog is created here but shown only after its cancel behaviour is set below.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        // Both buttons are looked up in the inflated view, not in the activity layout, because
        // they belong to layout_rate.
        Button btn_1 = view.findViewById(R.id.lr_btn_1);
        Button btn_2 = view.findViewById(R.id.lr_btn_2);
        // With both options off, back presses and outside taps cannot close the dialog; only its
        // two buttons can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The button listeners are attached after show(), which works because no tap is handled
        // until this method returns to the UI thread.
        dialog.show();
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the market: scheme first. If no app handles it, startActivity throws
                // ActivityNotFoundException, and the web address for the same package is opened
                // instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }  catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

                // The unlock is granted as soon as the store page is launched. These lines copy
                // the unlocked branch of loadThemeStatus, so the screen updates without a reload.
                at_helpful_blue_rb.setVisibility(View.VISIBLE);
                at_helpful_pink_rb.setVisibility(View.VISIBLE);
                at_helpful_blue_lock.setVisibility(View.GONE);
                at_helpful_pink_lock.setVisibility(View.GONE);
                at_helpful_blue_unlock.setVisibility(View.GONE);
                at_helpful_pink_unlock.setVisibility(View.GONE);
                SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Saving the flag makes later loadThemeStatus runs keep the helpful themes open.
                editor.putBoolean(NOTIFICATION_SHOWN, true);
                editor.apply();
                // The dialog closes only after the helpful options are shown and the flag is
                // saved.
                dialog.dismiss();
            }
        });
        // Declining only dismisses the dialog. The flag stays false and the unlock buttons remain,
        // so the dialog can be opened again.
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Reruns loadThemeStatus when InviteActivity or LuckActivity returns with RESULT_OK or
     * RESULT_CANCELED, so flags that those screens may have written show up here. Any other
     * request code or result code leaves the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result checks call the same method. RESULT_CANCELED is also what arrives when the
        // other screen finishes without setting a result.
        if (requestCode == REQUEST_CODE_INVITE) {
            if (resultCode == Activity.RESULT_OK) {
                loadThemeStatus();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                loadThemeStatus();
            }
        } else if (requestCode == REQUEST_CODE_LUCK_1) {
            if (resultCode == Activity.RESULT_OK) {
                loadThemeStatus();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                loadThemeStatus();
            }
        } else if (requestCode == REQUEST_CODE_LUCK_2) {
            if (resultCode == Activity.RESULT_OK) {
                loadThemeStatus();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                loadThemeStatus();
            }
        } else if (requestCode == REQUEST_CODE_LUCK_3) {
            if (resultCode == Activity.RESULT_OK) {
                loadThemeStatus();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                loadThemeStatus();
            }
        }
    }

    /**
     * Builds a Locale from the language code, makes it the JVM default, and pushes it into the
     * base context's resources so that later resource lookups in this activity use it. For
     * example, "fr" makes getString return the French strings where the app's resources define
     * them.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        // Locale.setDefault affects locale-sensitive formatting across the whole process, not only
        // on this screen.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        // Updates the base context's resources in place. Views inflated before this call keep
        // their text, which is why onCreate runs it before setContentView.
        getBaseContext().getResources().updateConfiguration(configuration,
                getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Maps the stored LANGUAGE index to a locale code and applies it through setLocale. For
     * example, a stored 3 gives "tr" and 11 gives "ja".
     */
    public void loadLocale() {
        SharedPreferences sharedPref = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        // A missing key reads as 0, which means English. This local variable shadows the field of
        // the same name, so the field is not set here.
        int language = sharedPref.getInt(LANGUAGE, 0);

        if (language == 0) {
            setLocale("en");
        } else if (language == 1) {
            setLocale("fr");
        } else if (language == 2) {
            setLocale("de");
        } else if (language == 3) {
            setLocale("tr");
        } else if (language == 4) {
            setLocale("it");
        } else if (language == 5) {
            setLocale("es");
        } else if (language == 6) {
            setLocale("pt");
        } else if (language == 7) {
            setLocale("ru");
        } else if (language == 8) {
            setLocale("sw");
        } else if(language == 9) {
            setLocale("ar");
        } else if(language == 10) {
            setLocale("zh");
        } else if(language == 11) {
            setLocale("ja");
        } else {
            setLocale("en");
        }
    }

}
