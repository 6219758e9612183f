/*
 * Lets the user edit how a diary page looks: three colors, a font, size and style for the title
 * and for the body text, plus a page background choice. Starting values arrive as Intent extras,
 * and the background choice and theme come from the shared preferences file. onCreate applies the
 * saved locale, binds the views, seeds them through loadBackground and loadData, and only then
 * attaches the listeners. While the screen is open, the listeners and the color dialogs change
 * only the int fields. The Done button writes those fields to preferences and returns them as
 * result extras with RESULT_OK.
 */
package com.torlavex.dreamdiary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.Locale;

import net.cachapa.expandablelayout.ExpandableLayout;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Each setting being edited is held in an int field until Done, except the background radio
 * choice, which is written to preferences the moment it is checked.
 */
public class PageSettingsActivity extends AppCompatActivity {

    /**
     * Set when the instance is constructed and used by ContextCompat.getColor in loadBackground;
     * it is the activity itself.
     */
    Context context = PageSettingsActivity.this;
    /**
     * Name of the preferences file that this screen reads and writes; the constants below are the
     * keys used in it.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    /**
     * Holds an int from 0 to 11 that loadLocale turns into a language code; any other value falls
     * back to English.
     */
    public static final String LANGUAGE = "language";
    /**
     * The seven keys from DAY_COLOR to STYLE_TEXT are written only by the Done button, and all of
     * them are stored as strings, including the numeric ones.
     */
    public static final String DAY_COLOR = "day_color";
    public static final String TITLE_COLOR = "title_color";
    public static final String TEXT_COLOR = "text_color";
    public static final String FONT_TITLE = "font_title";
    public static final String FONT_TEXT = "font_text";
    public static final String SIZE_TITLE = "size_title";
    public static final String SIZE_TEXT = "size_text";
    public static final String STYLE_TITLE = "style_title";
    public static final String STYLE_TEXT = "style_text";
    /**
     * Holds an int where 0, 1 and 2 stand for the white, pink and blue radio buttons; it is
     * written as soon as one of them is checked.
     */
    public static final String BG_COLOR = "bg_color";
    /**
     * Only read on this screen, in loadBackground, to pick the page backdrop.
     */
    public static final String THEME_NEW = "theme_new";
    int theme_new;
    int bg_color;
    /**
     * Full ARGB ints parsed from the incoming hex extras or taken from the color dialog; only
     * their low 24 bits are ever written out.
     */
    int defaultColorDay, defaultColorTitle, defaultColorText;
    /**
     * Fonts run 1 to 9, sizes 11 to 20 and styles 1 to 4; loadData uses font and style minus one
     * as a child index into their radio groups, and size minus 11 as a seek bar position.
     */
    int defaultTitleFont, defaultTextFont, defaultTitleSize, defaultTextSize, defaultTitleStyle, defaultTextStyle;
    /**
     * Filled from the LANGUAGE key in loadData; loadLocale reads the same key into its own local
     * variable instead.
     */
    int language;

    CardView psa_cv_bg_color, psa_cv_color, psa_cv_font, psa_cv_size, psa_cv_style;
    ConstraintLayout psa_background;
    ImageView psa_background_top, psa_background_bottom;
    ExpandableLayout psa_el_bg_color, psa_el_color, psa_el_font, psa_el_size, psa_el_style;
    ImageButton psa_btn_back, psa_btn_done;
    Button psa_color_btn_day, psa_color_btn_title, psa_color_btn_text;
    View psa_color_view_day, psa_color_view_title, psa_color_view_text;
    RadioButton psa_bg_color_rb_white, psa_bg_color_rb_pink, psa_bg_color_rb_blue;
    RadioGroup psa_font_rg_title, psa_font_rg_text;
    RadioButton psa_rb_title_1, psa_rb_title_2, psa_rb_title_3, psa_rb_title_4, psa_rb_title_5, psa_rb_title_6, psa_rb_title_7, psa_rb_title_8, psa_rb_title_9;
    RadioButton psa_rb_text_1, psa_rb_text_2, psa_rb_text_3, psa_rb_text_4, psa_rb_text_5, psa_rb_text_6, psa_rb_text_7, psa_rb_text_8, psa_rb_text_9;
    SeekBar psa_size_sb_title, psa_size_sb_text;
    RadioGroup psa_style_rg_title, psa_style_rg_text;
    RadioButton psa_rb_style_title_1, psa_rb_style_title_2, psa_rb_style_title_3, psa_rb_style_title_4;
    RadioButton psa_rb_style_text_1, psa_rb_style_text_2, psa_rb_style_text_3, psa_rb_style_text_4;
    /**
     * Preview labels whose text size follows the title and text seek bars while they move.
     */
    TextView psa_size_txt_3, psa_size_txt_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before setContentView, so strings inflated from the layout already
        // come from the chosen language's resources.
        super.onCreate(savedInstanceState);
        loadLocale();
        setContentView(R.layout.activity_page_settings);

        // Every findViewById must run before loadBackground and loadData below, because both of
        // those touch these fields straight away.
        psa_background = findViewById(R.id.psa_background);
        psa_background_top = findViewById(R.id.psa_background_top);
        psa_background_bottom = findViewById(R.id.psa_background_bottom);

        psa_btn_back = findViewById(R.id.psa_btn_back);
        psa_btn_done = findViewById(R.id.psa_btn_done);

        psa_cv_bg_color = findViewById(R.id.psa_cv_bg_color);
        psa_el_bg_color = findViewById(R.id.psa_el_bg_color);

        psa_cv_color = findViewById(R.id.psa_cv_color);
        psa_el_color = findViewById(R.id.psa_el_color);
        psa_color_view_day = findViewById(R.id.psa_color_view_day);
        psa_color_btn_day = findViewById(R.id.psa_color_btn_day);
        psa_color_view_title = findViewById(R.id.psa_color_view_title);
        psa_color_btn_title = findViewById(R.id.psa_color_btn_title);
        psa_color_view_text = findViewById(R.id.psa_color_view_text);
        psa_color_btn_text = findViewById(R.id.psa_color_btn_text);

        psa_cv_font = findViewById(R.id.psa_cv_font);
        psa_el_font = findViewById(R.id.psa_el_font);
        psa_font_rg_title = findViewById(R.id.psa_font_rg_title);
        psa_rb_title_1 = findViewById(R.id.psa_rb_title_1);
        psa_rb_title_2 = findViewById(R.id.psa_rb_title_2);
        psa_rb_title_3 = findViewById(R.id.psa_rb_title_3);
        psa_rb_title_4 = findViewById(R.id.psa_rb_title_4);
        psa_rb_title_5 = findViewById(R.id.psa_rb_title_5);
        psa_rb_title_6 = findViewById(R.id.psa_rb_title_6);
        psa_rb_title_7 = findViewById(R.id.psa_rb_title_7);
        psa_rb_title_8 = findViewById(R.id.psa_rb_title_8);
        psa_rb_title_9 = findViewById(R.id.psa_rb_title_9);
        psa_font_rg_text = findViewById(R.id.psa_font_rg_text);
        psa_rb_text_1 = findViewById(R.id.psa_rb_text_1);
        psa_rb_text_2 = findViewById(R.id.psa_rb_text_2);
        psa_rb_text_3 = findViewById(R.id.psa_rb_text_3);
        psa_rb_text_4 = findViewById(R.id.psa_rb_text_4);
        psa_rb_text_5 = findViewById(R.id.psa_rb_text_5);
        psa_rb_text_6 = findViewById(R.id.psa_rb_text_6);
        psa_rb_text_7 = findViewById(R.id.psa_rb_text_7);
        psa_rb_text_8 = findViewById(R.id.psa_rb_text_8);
        psa_rb_text_9 = findViewById(R.id.psa_rb_text_9);

        psa_cv_size = findViewById(R.id.psa_cv_size);
        psa_el_size = findViewById(R.id.psa_el_size);
        psa_size_sb_title = findViewById(R.id.psa_size_sb_title);
        psa_size_txt_3 = findViewById(R.id.psa_size_txt_3);
        psa_size_sb_text = findViewById(R.id.psa_size_sb_text);
        psa_size_txt_4 = findViewById(R.id.psa_size_txt_4);

        psa_cv_style = findViewById(R.id.psa_cv_style);
        psa_el_style = findViewById(R.id.psa_el_style);
        psa_style_rg_title = findViewById(R.id.psa_style_rg_title);
        psa_rb_style_title_1 = findViewById(R.id.psa_rb_style_title_1);
        psa_rb_style_title_2 = findViewById(R.id.psa_rb_style_title_2);
        psa_rb_style_title_3 = findViewById(R.id.psa_rb_style_title_3);
        psa_rb_style_title_4 = findViewById(R.id.psa_rb_style_title_4);
        psa_style_rg_text = findViewById(R.id.psa_style_rg_text);
        psa_rb_style_text_1 = findViewById(R.id.psa_rb_style_text_1);
        psa_rb_style_text_2 = findViewById(R.id.psa_rb_style_text_2);
        psa_rb_style_text_3 = findViewById(R.id.psa_rb_style_text_3);
        psa_rb_style_text_4 = findViewById(R.id.psa_rb_style_text_4);

        psa_bg_color_rb_white = findViewById(R.id.psa_bg_color_rb_white);
        psa_bg_color_rb_pink = findViewById(R.id.psa_bg_color_rb_pink);
        psa_bg_color_rb_blue = findViewById(R.id.psa_bg_color_rb_blue);

        // Seeding happens before any listener is attached, so the setChecked and setProgress calls
        // in loadData fire none of the handlers below and write nothing to preferences.
        loadBackground();
        loadData();

        psa_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so the caller gets the activity's default
                // result, RESULT_CANCELED, with no data.
                finish();
            }
        });

        // Expandable Bg Color
        psa_cv_bg_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card header only toggles its own ExpandableLayout open or closed, and the
                // sections are independent of one another.
                psa_el_bg_color.toggle();
            }
        });

        // Expandable Colors
        psa_cv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                psa_el_color.toggle();
            }
        });

        // Color Button
        psa_color_btn_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each color button opens a picker for its own field; the change stays in memory
                // until Done.
                opencolorpickerDay();
            }
        });
        psa_color_btn_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opencolorpickerTitle();
            }
        });
        psa_color_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opencolorpickerText();
            }
        });

        // Expandable Font
        psa_cv_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                psa_el_font.toggle();
            }
        });

        // Bg Color Buttons
        psa_bg_color_rb_white.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reacts only to becoming checked. The setChecked(false) calls on the other two
                // fire their listeners with isChecked false, which this check ignores, so there is
                // no loop. Calling setChecked(true) on the button that is already checked changes
                // nothing.
                if(isChecked){
                    // Exclusion is enforced by hand here, so it does not depend on the three
                    // buttons sharing a RadioGroup.
                    psa_bg_color_rb_white.setChecked(true);
                    psa_bg_color_rb_pink.setChecked(false);
                    psa_bg_color_rb_blue.setChecked(false);

                    SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Writes 0 for white straight to preferences. Because it does not wait for
                    // Done, the choice stays saved even if the user backs out.
                    editor.putInt(BG_COLOR, 0);
                    editor.apply();
                }
            }
        });

        psa_bg_color_rb_pink.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    psa_bg_color_rb_white.setChecked(false);
                    psa_bg_color_rb_pink.setChecked(true);
                    psa_bg_color_rb_blue.setChecked(false);

                    SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Writes 1 for pink, and it is saved at once in the same way as white.
                    editor.putInt(BG_COLOR, 1);
                    editor.apply();
                }
            }
        });

        psa_bg_color_rb_blue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    psa_bg_color_rb_white.setChecked(false);
                    psa_bg_color_rb_pink.setChecked(false);
                    psa_bg_color_rb_blue.setChecked(true);

                    SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Writes 2 for blue, and it is saved at once in the same way as white.
                    editor.putInt(BG_COLOR, 2);
                    editor.apply();
                }
            }
        });

        // Title Font RadioButtons
        psa_font_rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked button id into a font number from 1 to 9. The default branch
                // also covers an id of -1, which a RadioGroup reports when its selection is
                // cleared, and falls back to font 1.
                switch(checkedId) {
                    case R.id.psa_rb_title_1:
                        defaultTitleFont = 1;
                        break;
                    case R.id.psa_rb_title_2:
                        defaultTitleFont = 2;
                        break;
                    case R.id.psa_rb_title_3:
                        defaultTitleFont = 3;
                        break;
                    case R.id.psa_rb_title_4:
                        defaultTitleFont = 4;
                        break;
                    case R.id.psa_rb_title_5:
                        defaultTitleFont = 5;
                        break;
                    case R.id.psa_rb_title_6:
                        defaultTitleFont = 6;
                        break;
                    case R.id.psa_rb_title_7:
                        defaultTitleFont = 7;
                        break;
                    case R.id.psa_rb_title_8:
                        defaultTitleFont = 8;
                        break;
                    case R.id.psa_rb_title_9:
                        defaultTitleFont = 9;
                        break;
                    default:
                        defaultTitleFont = 1;
                        break;
                }
            }
        });

        // Text Font RadioButtons
        psa_font_rg_text.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same mapping as the title font: text button k becomes font k, and anything else
                // becomes 1.
                switch(checkedId) {
                    case R.id.psa_rb_text_1:
                        defaultTextFont = 1;
                        break;
                    case R.id.psa_rb_text_2:
                        defaultTextFont = 2;
                        break;
                    case R.id.psa_rb_text_3:
                        defaultTextFont = 3;
                        break;
                    case R.id.psa_rb_text_4:
                        defaultTextFont = 4;
                        break;
                    case R.id.psa_rb_text_5:
                        defaultTextFont = 5;
                        break;
                    case R.id.psa_rb_text_6:
                        defaultTextFont = 6;
                        break;
                    case R.id.psa_rb_text_7:
                        defaultTextFont = 7;
                        break;
                    case R.id.psa_rb_text_8:
                        defaultTextFont = 8;
                        break;
                    case R.id.psa_rb_text_9:
                        defaultTextFont = 9;
                        break;
                    default:
                        defaultTextFont = 1;
                        break;
                }
            }
        });

        // Expandable Size
        psa_cv_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                psa_el_size.toggle();
            }
        });
        // SeekBar
        // Title Size
        psa_size_sb_title.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar runs from 0 to 9 after setMax(9) in loadData, and adding 11 gives a size
                // from 11 to 20. For example, progress 4 becomes 15, which shrinks the preview to
                // text_size_15sp and stores 15.
                int n = seekBar.getProgress();
                n = n + 11;

                switch (n){
                    case 11 :
                        // getDimension already returns pixels, so the unit is set to PX to keep
                        // the size from being scaled a second time.
                        psa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_11sp));
                        defaultTitleSize = 11;
                        break;
                    case 12 :
                        psa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_12sp));
                        defaultTitleSize = 12;
                        break;
                    case 13 :
                        psa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_13sp));
                        defaultTitleSize = 13;
                        break;
                    case 14 :
                        psa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14sp));
                        defaultTitleSize = 14;
                        break;
                    case 15 :
                        psa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_15sp));
                        defaultTitleSize = 15;
                        break;
                    case 16 :
                        psa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16sp));
                        defaultTitleSize = 16;
                        break;
                    case 17 :
                        psa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_17sp));
                        defaultTitleSize = 17;
                        break;
                    case 18 :
                        psa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18sp));
                        defaultTitleSize = 18;
                        break;
                    case 19 :
                        psa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_19sp));
                        defaultTitleSize = 19;
                        break;
                    case 20 :
                        psa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_20sp));
                        defaultTitleSize = 20;
                        break;
                    // Reached only if the progress falls outside 0 to 9. It stores 15 and leaves
                    // the preview size as it was.
                    default:
                        defaultTitleSize = 15;
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Text Size
        psa_size_sb_text.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same mapping for the body text: progress p gives size p + 11, shown on
                // psa_size_txt_4.
                int n = seekBar.getProgress();
                n = n + 11;

                switch (n){
                    case 11 :
                        psa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_11sp));
                        defaultTextSize = 11;
                        break;
                    case 12 :
                        psa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_12sp));
                        defaultTextSize = 12;
                        break;
                    case 13 :
                        psa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_13sp));
                        defaultTextSize = 13;
                        break;
                    case 14 :
                        psa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14sp));
                        defaultTextSize = 14;
                        break;
                    case 15 :
                        psa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_15sp));
                        defaultTextSize = 15;
                        break;
                    case 16 :
                        psa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16sp));
                        defaultTextSize = 16;
                        break;
                    case 17 :
                        psa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_17sp));
                        defaultTextSize = 17;
                        break;
                    case 18 :
                        psa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18sp));
                        defaultTextSize = 18;
                        break;
                    case 19 :
                        psa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_19sp));
                        defaultTextSize = 19;
                        break;
                    case 20 :
                        psa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_20sp));
                        defaultTextSize = 20;
                        break;
                    // Reached only if the progress falls outside 0 to 9, in which case the text
                    // size is stored as 15.
                    default:
                        defaultTextSize = 15;
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Expandable Style
        psa_cv_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                psa_el_style.toggle();
            }
        });
        // Title Style RadioButtons
        psa_style_rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked title style button into a number from 1 to 4. A cleared group
                // (-1) or an unknown id gives style 1.
                switch(checkedId) {
                    case R.id.psa_rb_style_title_1:
                        defaultTitleStyle = 1;
                        break;
                    case R.id.psa_rb_style_title_2:
                        defaultTitleStyle = 2;
                        break;
                    case R.id.psa_rb_style_title_3:
                        defaultTitleStyle = 3;
                        break;
                    case R.id.psa_rb_style_title_4:
                        defaultTitleStyle = 4;
                        break;
                    default:
                        defaultTitleStyle = 1;
                        break;
                }
            }
        });

        // Text Style RadioButtons
        psa_style_rg_text.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same mapping for the body text style, again falling back to 1.
                switch(checkedId) {
                    case R.id.psa_rb_style_text_1:
                        defaultTextStyle = 1;
                        break;
                    case R.id.psa_rb_style_text_2:
                        defaultTextStyle = 2;
                        break;
                    case R.id.psa_rb_style_text_3:
                        defaultTextStyle = 3;
                        break;
                    case R.id.psa_rb_style_text_4:
                        defaultTextStyle = 4;
                        break;
                    default:
                        defaultTextStyle = 1;
                        break;
                }
            }
        });

        psa_btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Masking with 0xFFFFFF drops the alpha byte, and %06X pads the result to six
                // uppercase hex digits. For example, 0xFF3366CC becomes "#3366CC" and 0xFF0000FF
                // becomes "#0000FF".
                String hexColorDay = String.format("#%06X", (0xFFFFFF & defaultColorDay));
                String hexColorTitle = String.format("#%06X", (0xFFFFFF & defaultColorTitle));
                String hexColorText = String.format("#%06X", (0xFFFFFF & defaultColorText));
                // The numeric settings become decimal strings, because both the preferences and
                // the result extras carry them as strings.
                String defaultTitleFontString = String.valueOf(defaultTitleFont);
                String defaultTextFontString = String.valueOf(defaultTextFont);
                String defaultTitleSizeString = String.valueOf(defaultTitleSize);
                String defaultTextSizeString = String.valueOf(defaultTextSize);
                String defaultTitleStyleString = String.valueOf(defaultTitleStyle);
                String defaultTextStyleString = String.valueOf(defaultTextStyle);

                // Saves all nine values under their keys. apply() commits the change to memory at
                // once and writes it to disk in the background, so later readers in the same
                // process see the new values right away.
                SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(DAY_COLOR, hexColorDay);
                editor.putString(TITLE_COLOR, hexColorTitle);
                editor.putString(TEXT_COLOR, hexColorText);
                editor.putString(FONT_TITLE, defaultTitleFontString);
                editor.putString(FONT_TEXT, defaultTextFontString);
                editor.putString(STYLE_TITLE, defaultTitleStyleString);
                editor.putString(STYLE_TEXT, defaultTextStyleString);
                editor.putString(SIZE_TITLE, defaultTitleSizeString);
                editor.putString(SIZE_TEXT, defaultTextSizeString);
                editor.apply();

                // This Intent only carries data back through setResult; no activity is started
                // with it. Its extra keys differ from the ones loadData reads (for example
                // "hexColorDay" here and "defaultColorDay" there), so the caller has to read these
                // names.
                Intent backToNewPageActivity = new Intent(PageSettingsActivity.this, NewPageActivity.class);
                backToNewPageActivity.putExtra("hexColorDay", hexColorDay);
                backToNewPageActivity.putExtra("hexColorTitle", hexColorTitle);
                backToNewPageActivity.putExtra("hexColorText", hexColorText);
                backToNewPageActivity.putExtra("font_title", defaultTitleFontString);
                backToNewPageActivity.putExtra("font_text", defaultTextFontString);
                backToNewPageActivity.putExtra("size_title", defaultTitleSizeString);
                backToNewPageActivity.putExtra("size_text", defaultTextSizeString);
                backToNewPageActivity.putExtra("style_title", defaultTitleStyleString);
                backToNewPageActivity.putExtra("style_text", defaultTextStyleString);

                // The result has to be set before finish() for the caller to receive it.
                setResult(RESULT_OK, backToNewPageActivity);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Backing out discards the unsaved font, size, style and color edits. A background radio
        // choice has already been saved by its listener, though.
        setResult(RESULT_CANCELED, new Intent(this, NewPageActivity.class));
        finish();
    }

    /**
     * Picks the page backdrop from the THEME_NEW value, which is 0 when the key is absent. Values
     * 0 and any unknown value get the plain background color with both decorative images shown.
     * Value 1 shows only the top image, and values 2 to 15 each set a full drawable as the
     * background and hide both images.
     */
    public void loadBackground (){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        theme_new = sharedPreferences.getInt(THEME_NEW, 0);

        // The images are set explicitly in this branch, so the layout's own defaults do not decide
        // what appears.
        if (theme_new == 0) {
            psa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            psa_background_top.setVisibility(View.VISIBLE);
            psa_background_bottom.setVisibility(View.VISIBLE);
            psa_background_top.setImageResource(R.drawable.background_top);
            psa_background_bottom.setImageResource(R.drawable.background_bottom);
        } else if (theme_new == 1) {
            psa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            psa_background_top.setVisibility(View.VISIBLE);
            psa_background_bottom.setVisibility(View.GONE);
            psa_background_top.setImageResource(R.drawable.ic_deneme);
        } else if (theme_new == 2) {
            // From theme 2 onward the backdrop drawable replaces the background color, so both
            // overlay images are hidden.
            psa_background.setBackgroundResource(R.drawable.gradient_blue);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 3) {
            psa_background.setBackgroundResource(R.drawable.gradient_pink);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 4) {
            psa_background.setBackgroundResource(R.drawable.friendly_1);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 5) {
            psa_background.setBackgroundResource(R.drawable.friendly_2);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 6) {
            psa_background.setBackgroundResource(R.drawable.friendly_3);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 7) {
            psa_background.setBackgroundResource(R.drawable.first_day);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 8) {
            psa_background.setBackgroundResource(R.drawable.second_day);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 9) {
            psa_background.setBackgroundResource(R.drawable.first_week);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 10) {
            psa_background.setBackgroundResource(R.drawable.first_month_1);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 11) {
            psa_background.setBackgroundResource(R.drawable.first_month_2);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 12) {
            psa_background.setBackgroundResource(R.drawable.first_month_3);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 13) {
            psa_background.setBackgroundResource(R.drawable.lucky_1);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 14) {
            psa_background.setBackgroundResource(R.drawable.lucky_2);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else if (theme_new == 15) {
            psa_background.setBackgroundResource(R.drawable.lucky_3);
            psa_background_top.setVisibility(View.GONE);
            psa_background_bottom.setVisibility(View.GONE);
        } else {
            psa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            psa_background_top.setVisibility(View.VISIBLE);
            psa_background_bottom.setVisibility(View.VISIBLE);
            psa_background_top.setImageResource(R.drawable.background_top);
            psa_background_bottom.setImageResource(R.drawable.background_bottom);
        }

    }

    /**
     * Seeds every editor widget from two sources: the LANGUAGE and BG_COLOR ints from preferences,
     * and the page settings from the launching Intent. It must run after the views are bound and
     * before the listeners are attached.
     */
    public void loadData() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        language = sharedPreferences.getInt(LANGUAGE, 0);
        bg_color = sharedPreferences.getInt(BG_COLOR, 0);

        Intent takeDataFromNewPageActivity = getIntent();
        // The three color extras have no fallback value, so the caller has to pass strings that
        // Color.parseColor can read, such as "#RRGGBB". parseColor throws IllegalArgumentException
        // for any color it does not recognize.
        defaultColorDay = Color.parseColor(takeDataFromNewPageActivity.getStringExtra("defaultColorDay"));
        defaultColorTitle = Color.parseColor(takeDataFromNewPageActivity.getStringExtra("defaultColorTitle"));
        defaultColorText = Color.parseColor(takeDataFromNewPageActivity.getStringExtra("defaultColorText"));
        // When an extra is absent, the fallbacks are font 1, size 18 and style 1.
        defaultTitleFont = takeDataFromNewPageActivity.getIntExtra("defaultTitleFont", 1);
        defaultTextFont = takeDataFromNewPageActivity.getIntExtra("defaultTextFont", 1);
        defaultTitleSize = takeDataFromNewPageActivity.getIntExtra("defaultTitleSize", 18);
        defaultTextSize = takeDataFromNewPageActivity.getIntExtra("defaultTextSize", 18);
        defaultTitleStyle = takeDataFromNewPageActivity.getIntExtra("defaultTitleStyle", 1);
        defaultTextStyle = takeDataFromNewPageActivity.getIntExtra("defaultTextStyle", 1);

        // The swatches show the starting colors before any picker is opened.
        psa_color_view_day.setBackgroundColor(defaultColorDay);
        psa_color_view_title.setBackgroundColor(defaultColorTitle);
        psa_color_view_text.setBackgroundColor(defaultColorText);

        ((RadioButton)psa_font_rg_title.getChildAt(defaultTitleFont-1)).setChecked(true);
        ((RadioButton)psa_font_rg_text.getChildAt(defaultTextFont-1)).setChecked(true);

        // A max of 9 gives ten positions, which match sizes 11 to 20 in the seek bar listeners.
        psa_size_sb_title.setMax(9);
        psa_size_sb_text.setMax(9);

        // Converts a size into a bar position, so the default size 18 puts the bar at 8.
        psa_size_sb_title.setProgress(defaultTitleSize - 11);
        psa_size_sb_text.setProgress(defaultTextSize - 11);

        ((RadioButton)psa_style_rg_title.getChildAt(defaultTitleStyle-1)).setChecked(true);
        ((RadioButton)psa_style_rg_text.getChildAt(defaultTextStyle-1)).setChecked(true);

        // Mirrors the saved background choice onto the three buttons. A value outside 0 to 2
        // leaves them as the layout inflated them.
        if (bg_color == 0) {
            psa_bg_color_rb_white.setChecked(true);
            psa_bg_color_rb_pink.setChecked(false);
            psa_bg_color_rb_blue.setChecked(false);
        } else if (bg_color == 1) {
            psa_bg_color_rb_white.setChecked(false);
            psa_bg_color_rb_pink.setChecked(true);
            psa_bg_color_rb_blue.setChecked(false);
        } else if (bg_color == 2) {
            psa_bg_color_rb_white.setChecked(false);
            psa_bg_color_rb_pink.setChecked(false);
            psa_bg_color_rb_blue.setChecked(true);
        }
    }

    /**
     * Opens the AmbilWarna picker, starting from the current day color. Cancel changes nothing. OK
     * stores the picked color and repaints the day swatch.
     */
    public void opencolorpickerDay(){
        AmbilWarnaDialog colorPickerDialog =  new AmbilWarnaDialog(this, defaultColorDay, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The field keeps the full color the dialog returned. The alpha byte is only
                // dropped when the color is formatted as hex.
                defaultColorDay=color;
                String hexColor = String.format("#%06X", (0xFFFFFF & defaultColorDay));
                // Round-tripping through "#RRGGBB" means parseColor returns the color with alpha
                // set to FF, so the swatch is always painted opaque.
                psa_color_view_day.setBackgroundColor(Color.parseColor(hexColor));
            }
        });
        colorPickerDialog.show();
    }
    /**
     * Works the same way as the day picker, but for the title color and its swatch.
     */
    public void opencolorpickerTitle(){
        AmbilWarnaDialog colorPickerDialog =  new AmbilWarnaDialog(this, defaultColorTitle, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                defaultColorTitle=color;
                String hexColor = String.format("#%06X", (0xFFFFFF & defaultColorTitle));
                psa_color_view_title.setBackgroundColor(Color.parseColor(hexColor));
            }
        });
        colorPickerDialog.show();
    }
    /**
     * Works the same way as the day picker, but for the body text color and its swatch.
     */
    public void opencolorpickerText(){
        AmbilWarnaDialog colorPickerDialog =  new AmbilWarnaDialog(this, defaultColorText, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                defaultColorText=color;
                String hexColor = String.format("#%06X", (0xFFFFFF & defaultColorText));
                psa_color_view_text.setBackgroundColor(Color.parseColor(hexColor));
            }
        });
        colorPickerDialog.show();
    }

    /**
     * Builds a Locale from a bare language code, makes it the JVM default, and pushes a fresh
     * Configuration carrying only that locale into the base context's resources. Only resources
     * looked up after this call use the new language.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        // A new Configuration is used instead of a copy of the current one, so its other fields
        // keep their defaults.
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Reads the LANGUAGE int, which is 0 when the key is absent, and applies the matching language
     * code through setLocale. Values 0 to 11 each map to one code, and anything else falls back to
     * "en". onCreate calls this before inflating the layout.
     */
    public void loadLocale() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        // This local variable has the same name as the field and hides it, so the field is not
        // updated here; loadData fills it separately.
        int language = sharedPreferences.getInt(LANGUAGE, 0); //0 is the default value.

        if (language == 0) { // English
            setLocale("en");
        } else if (language == 1) { // French
            setLocale("fr");
        } else if (language == 2) { // German
            setLocale("de");
        } else if (language == 3) { // Turkish
            setLocale("tr");
        } else if (language == 4) { // Italian
            setLocale("it");
        } else if (language == 5) { // Spanish
            setLocale("es");
        } else if (language == 6) { // Portuguese
            setLocale("pt");
        } else if (language == 7) { // Russian
            setLocale("ru");
        } else if (language == 8) { // Swahili
            setLocale("sw");
        } else if (language == 9) { // Arabic
            setLocale("ar");
        } else if (language == 10) { // Chinese
            setLocale("zh");
        } else if (language == 11) { // Japanese
            setLocale("ja");
        } else {
            setLocale("en");
        }
    }
}
