/*
 * Lets the user adjust how a diary page looks: day, title and text colors, title and text fonts,
 * sizes and styles, plus a background color choice. The starting values arrive as extras on the
 * launching intent. loadData copies them into int fields, and the listeners set up in onCreate
 * change those fields as the user edits. The Done button sends them back to the caller as string
 * extras with RESULT_OK, and Back sends RESULT_CANCELED. Only the white/pink/blue background
 * choice skips this path: it is written to shared preferences as soon as it is picked. The
 * activity's own backdrop and locale also come from those preferences.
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
 * Screen launched for a result. Edits are held in fields and only leave the activity through the
 * result intent, except the background color, which goes straight to shared preferences.
 */
public class PageEditSettingsActivity extends AppCompatActivity {
    /**
     * Captured when the instance is created and used by ContextCompat.getColor in loadBackground.
     * It is the activity itself, not the application context.
     */
    Context context = PageEditSettingsActivity.this;
    // Shared Preferences
    public static final String SHARED_PREFS="sharedPrefs";
    /**
     * Preference key for the background color choice. The radio listeners store 0 for white, 1 for
     * pink and 2 for blue, and loadData reads it back with 0 as the default.
     */
    public static final String BG_COLOR ="bg_color";
    /**
     * Preference key for the screen backdrop. loadBackground knows the values 0 to 15 and treats
     * anything else like 0.
     */
    public static final String THEME_NEW ="theme_new";
    /**
     * Preference key for the UI language. loadLocale maps the values 0 to 11 to language codes and
     * falls back to English.
     */
    public static final String LANGUAGE= "language";
    /**
     * Collapsible sections. Each one is opened and closed by a click on the card with the same
     * suffix.
     */
    ExpandableLayout pesa_el_bg_color, pesa_el_color, pesa_el_font, pesa_el_size, pesa_el_style;
    CardView pesa_cv_bg_color, pesa_cv_color, pesa_cv_font, pesa_cv_size, pesa_cv_style;
    ConstraintLayout pesa_background;
    ImageView pesa_background_top, pesa_background_bottom;
    RadioButton pesa_rb_title_1, pesa_rb_title_2, pesa_rb_title_3, pesa_rb_title_4, pesa_rb_title_5, pesa_rb_title_6, pesa_rb_title_7, pesa_rb_title_8, pesa_rb_title_9;
    RadioButton pesa_rb_text_1, pesa_rb_text_2, pesa_rb_text_3, pesa_rb_text_4, pesa_rb_text_5, pesa_rb_text_6, pesa_rb_text_7, pesa_rb_text_8, pesa_rb_text_9;
    RadioButton pesa_bg_color_rb_white, pesa_bg_color_rb_pink, pesa_bg_color_rb_blue;
    RadioButton pesa_rb_style_text_1, pesa_rb_style_text_2, pesa_rb_style_text_3, pesa_rb_style_text_4;
    RadioButton pesa_rb_style_title_1, pesa_rb_style_title_2, pesa_rb_style_title_3, pesa_rb_style_title_4;
    Button pesa_color_btn_day, pesa_color_btn_title, pesa_color_btn_text;
    RadioGroup pesa_font_rg_title, pesa_font_rg_text, pesa_style_rg_title, pesa_style_rg_text;
    /**
     * Working copy of the page settings. loadData fills it from the intent, the listeners and
     * color pickers overwrite it, and the Done button serializes it. Fonts and styles are 1-based
     * positions in their radio groups, sizes are in sp from 11 to 20, and colors are ARGB ints.
     */
    int defaultColorDay, defaultColorTitle, defaultColorText, defaultTitleFont, defaultTextFont, defaultTitleSize, defaultTextSize, defaultTitleStyle, defaultTextStyle;
    ImageButton pesa_btn_back, pesa_btn_done;
    View pesa_color_view_day, pesa_color_view_title, pesa_color_view_text;
    SeekBar pesa_size_sb_title, pesa_size_sb_text;
    TextView pesa_size_txt_3, pesa_size_txt_4;
    /**
     * Last values read from shared preferences by loadBackground and loadData.
     */
    int theme_new, language, bg_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, because the layout resolves its strings from the
        // configuration that is current when it is inflated. Switching the locale after inflation
        // would leave the text in the old language.
        loadLocale();
        setContentView(R.layout.activity_page_edit_settings);

        pesa_background = findViewById(R.id.pesa_background);
        pesa_background_top = findViewById(R.id.pesa_background_top);
        pesa_background_bottom = findViewById(R.id.pesa_background_bottom);

        pesa_btn_back = findViewById(R.id.pesa_btn_back);
        pesa_btn_done = findViewById(R.id.pesa_btn_done);

        pesa_cv_bg_color = findViewById(R.id.pesa_cv_bg_color);
        pesa_el_bg_color = findViewById(R.id.pesa_el_bg_color);
        pesa_cv_color = findViewById(R.id.pesa_cv_color);
        pesa_el_color = findViewById(R.id.pesa_el_color);

        pesa_color_view_day = findViewById(R.id.pesa_color_view_day);
        pesa_color_btn_day = findViewById(R.id.pesa_color_btn_day);
        pesa_color_view_title = findViewById(R.id.pesa_color_view_title);
        pesa_color_btn_title = findViewById(R.id.pesa_color_btn_title);
        pesa_color_view_text = findViewById(R.id.pesa_color_view_text);
        pesa_color_btn_text = findViewById(R.id.pesa_color_btn_text);

        pesa_cv_font = findViewById(R.id.pesa_cv_font);
        pesa_el_font = findViewById(R.id.pesa_el_font);
        pesa_font_rg_title = findViewById(R.id.pesa_font_rg_title);
        pesa_rb_title_1 = findViewById(R.id.pesa_rb_title_1);
        pesa_rb_title_2 = findViewById(R.id.pesa_rb_title_2);
        pesa_rb_title_3 = findViewById(R.id.pesa_rb_title_3);
        pesa_rb_title_4 = findViewById(R.id.pesa_rb_title_4);
        pesa_rb_title_5 = findViewById(R.id.pesa_rb_title_5);
        pesa_rb_title_6 = findViewById(R.id.pesa_rb_title_6);
        pesa_rb_title_7 = findViewById(R.id.pesa_rb_title_7);
        pesa_rb_title_8 = findViewById(R.id.pesa_rb_title_8);
        pesa_rb_title_9 = findViewById(R.id.pesa_rb_title_9);
        pesa_font_rg_text = findViewById(R.id.pesa_font_rg_text);
        pesa_rb_text_1 = findViewById(R.id.pesa_rb_text_1);
        pesa_rb_text_2 = findViewById(R.id.pesa_rb_text_2);
        pesa_rb_text_3 = findViewById(R.id.pesa_rb_text_3);
        pesa_rb_text_4 = findViewById(R.id.pesa_rb_text_4);
        pesa_rb_text_5 = findViewById(R.id.pesa_rb_text_5);
        pesa_rb_text_6 = findViewById(R.id.pesa_rb_text_6);
        pesa_rb_text_7 = findViewById(R.id.pesa_rb_text_7);
        pesa_rb_text_8 = findViewById(R.id.pesa_rb_text_8);
        pesa_rb_text_9 = findViewById(R.id.pesa_rb_text_9);

        pesa_cv_size = findViewById(R.id.pesa_cv_size);
        pesa_el_size = findViewById(R.id.pesa_el_size);
        pesa_size_sb_title = findViewById(R.id.pesa_size_sb_title);
        pesa_size_txt_3 = findViewById(R.id.pesa_size_txt_3);
        pesa_size_sb_text = findViewById(R.id.pesa_size_sb_text);
        pesa_size_txt_4 = findViewById(R.id.pesa_size_txt_4);

        pesa_cv_style = findViewById(R.id.pesa_cv_style);
        pesa_el_style = findViewById(R.id.pesa_el_style);
        pesa_style_rg_title = findViewById(R.id.pesa_style_rg_title);
        pesa_rb_style_title_1 = findViewById(R.id.pesa_rb_style_title_1);
        pesa_rb_style_title_2 = findViewById(R.id.pesa_rb_style_title_2);
        pesa_rb_style_title_3 = findViewById(R.id.pesa_rb_style_title_3);
        pesa_rb_style_title_4 = findViewById(R.id.pesa_rb_style_title_4);
        pesa_style_rg_text = findViewById(R.id.pesa_style_rg_text);
        pesa_rb_style_text_1 = findViewById(R.id.pesa_rb_style_text_1);
        pesa_rb_style_text_2 = findViewById(R.id.pesa_rb_style_text_2);
        pesa_rb_style_text_3 = findViewById(R.id.pesa_rb_style_text_3);
        pesa_rb_style_text_4 = findViewById(R.id.pesa_rb_style_text_4);

        pesa_bg_color_rb_white = findViewById(R.id.pesa_bg_color_rb_white);
        pesa_bg_color_rb_pink = findViewById(R.id.pesa_bg_color_rb_pink);
        pesa_bg_color_rb_blue = findViewById(R.id.pesa_bg_color_rb_blue);

        // Needs the backdrop views from the lookups above, so it has to come after all
        // findViewById calls.
        loadBackground();

        // Runs before any listener is attached. Its setChecked and setProgress calls therefore
        // fire no callbacks, so they write no preferences and leave the intent values in the
        // fields unchanged. One side effect is that the size preview labels are not resized on
        // open.
        loadData();

        // Finishes without calling setResult, so the caller gets the activity's default
        // RESULT_CANCELED with no data, and every edit except the background color is dropped.
        pesa_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Clicking the card header opens or closes its section. The same pattern is repeated for
        // the color, font, size and style cards below.
        pesa_cv_bg_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pesa_el_bg_color.toggle();
            }
        });

        pesa_cv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pesa_el_color.toggle();
            }
        });

        // The three background buttons keep themselves mutually exclusive by hand. Checking one
        // unchecks the other two and records its index in preferences.
        pesa_bg_color_rb_white.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking fires this listener with isChecked false. Acting only on true keeps
                // the other buttons' unchecking from writing the preference a second time.
                if(isChecked){
                    // Setting this button to checked again is a no-op, because it is already
                    // checked. The two setChecked(false) calls run the other listeners, which
                    // return early because isChecked is false.
                    pesa_bg_color_rb_white.setChecked(true);
                    pesa_bg_color_rb_pink.setChecked(false);
                    pesa_bg_color_rb_blue.setChecked(false);
                    // Saved at once with apply, which updates memory right away and writes to disk
                    // in the background. The choice stays stored even if the user then leaves with
                    // Back instead of Done.
                    SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt(BG_COLOR, 0);
                    editor.apply();
                }
            }
        });

        // Same as the white button, but stores 1.
        pesa_bg_color_rb_pink.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    pesa_bg_color_rb_white.setChecked(false);
                    pesa_bg_color_rb_pink.setChecked(true);
                    pesa_bg_color_rb_blue.setChecked(false);
                    SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt(BG_COLOR, 1);
                    editor.apply();
                }
            }
        });

        // Same as the white button, but stores 2.
        pesa_bg_color_rb_blue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    pesa_bg_color_rb_white.setChecked(false);
                    pesa_bg_color_rb_pink.setChecked(false);
                    pesa_bg_color_rb_blue.setChecked(true);
                    SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt(BG_COLOR, 2);
                    editor.apply();
                }
            }
        });

        // Each color button opens a picker seeded with the current color of its field. Picking a
        // color updates only that field and its preview swatch.
        pesa_color_btn_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opencolorpickerDay();
            }
        });

        pesa_color_btn_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opencolorpickerTitle();
            }
        });

        pesa_color_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opencolorpickerText();
            }
        });

        pesa_cv_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pesa_el_font.toggle();
            }
        });

        // Turns the checked button's view id into a 1-based font number. For example,
        // pesa_rb_title_4 gives 4. loadData relies on the same numbering, using it minus one as
        // the child index.
        pesa_font_rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.pesa_rb_title_1 : {
                        defaultTitleFont = 1;
                        break;
                    }
                    case R.id.pesa_rb_title_2 : {
                        defaultTitleFont = 2;
                        break;
                    }
                    case R.id.pesa_rb_title_3 : {
                        defaultTitleFont = 3;
                        break;
                    }
                    case R.id.pesa_rb_title_4 : {
                        defaultTitleFont = 4;
                        break;
                    }
                    case R.id.pesa_rb_title_5 : {
                        defaultTitleFont = 5;
                        break;
                    }
                    case R.id.pesa_rb_title_6 : {
                        defaultTitleFont = 6;
                        break;
                    }
                    case R.id.pesa_rb_title_7 : {
                        defaultTitleFont = 7;
                        break;
                    }
                    case R.id.pesa_rb_title_8 : {
                        defaultTitleFont = 8;
                        break;
                    }
                    case R.id.pesa_rb_title_9 : {
                        defaultTitleFont = 9;
                        break;
                    }
                    // Reached for any id not listed above, including the -1 that RadioGroup
                    // reports when its selection is cleared. The font then falls back to 1.
                    default : {
                        defaultTitleFont = 1;
                    }
                }
            }
        });

        // Same mapping as the title font group, for the body text font.
        pesa_font_rg_text.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.pesa_rb_text_1 : {
                        defaultTextFont = 1;
                        break;
                    }
                    case R.id.pesa_rb_text_2 : {
                        defaultTextFont = 2;
                        break;
                    }
                    case R.id.pesa_rb_text_3 : {
                        defaultTextFont = 3;
                        break;
                    }
                    case R.id.pesa_rb_text_4 : {
                        defaultTextFont = 4;
                        break;
                    }
                    case R.id.pesa_rb_text_5 : {
                        defaultTextFont = 5;
                        break;
                    }
                    case R.id.pesa_rb_text_6 : {
                        defaultTextFont = 6;
                        break;
                    }
                    case R.id.pesa_rb_text_7 : {
                        defaultTextFont = 7;
                        break;
                    }
                    case R.id.pesa_rb_text_8 : {
                        defaultTextFont = 8;
                        break;
                    }
                    case R.id.pesa_rb_text_9 : {
                        defaultTextFont = 9;
                        break;
                    }
                    default : {
                        defaultTextFont = 1;
                    }
                }
            }
        });

        // Toggles the size section.
        pesa_cv_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pesa_el_size.toggle();
            }
        });

        // The bar's progress runs from 0 to 9, because loadData sets max to 9. Adding 11 gives a
        // size from 11 to 20 sp, which is stored in defaultTitleSize. The title preview label is
        // resized to match.
        pesa_size_sb_title.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Worked example: progress 4 gives value 15. It selects the text_size_15sp
                // dimension and stores 15. The 18 default from loadData maps to progress 7.
                int value = progress+11;
                switch(value){
                    case 11 : {
                        // getDimension returns pixels, with sp already scaled by the display and
                        // font scale. That is why the unit passed here is COMPLEX_UNIT_PX and not
                        // SP.
                        pesa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_11sp));
                        defaultTitleSize = 11;
                        break;
                    }
                    case 12 : {
                        pesa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_12sp));
                        defaultTitleSize = 12;
                        break;
                    }
                    case 13 : {
                        pesa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_13sp));
                        defaultTitleSize = 13;
                        break;
                    }
                    case 14 : {
                        pesa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14sp));
                        defaultTitleSize = 14;
                        break;
                    }
                    case 15 : {
                        pesa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_15sp));
                        defaultTitleSize = 15;
                        break;
                    }
                    case 16 : {
                        pesa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16sp));
                        defaultTitleSize = 16;
                        break;
                    }
                    case 17 : {
                        pesa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_17sp));
                        defaultTitleSize = 17;
                        break;
                    }
                    case 18 : {
                        pesa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18sp));
                        defaultTitleSize = 18;
                        break;
                    }
                    case 19 : {
                        pesa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_19sp));
                        defaultTitleSize = 19;
                        break;
                    }
                    case 20 : {
                        pesa_size_txt_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_20sp));
                        defaultTitleSize = 20;
                        break;
                    }
                    // Only reached if progress falls outside 0 to 9. The stored size is then reset
                    // to 15 and the preview label is left alone.
                    default : {
                        defaultTitleSize = 15;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same mapping as the title bar, for the body text size and its preview label
        // pesa_size_txt_4.
        pesa_size_sb_text.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = progress+11;
                switch(value){
                    case 11 : {
                        pesa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_11sp));
                        defaultTextSize = 11;
                        break;
                    }
                    case 12 : {
                        pesa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_12sp));
                        defaultTextSize = 12;
                        break;
                    }
                    case 13 : {
                        pesa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_13sp));
                        defaultTextSize = 13;
                        break;
                    }
                    case 14 : {
                        pesa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14sp));
                        defaultTextSize = 14;
                        break;
                    }
                    case 15 : {
                        pesa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_15sp));
                        defaultTextSize = 15;
                        break;
                    }
                    case 16 : {
                        pesa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16sp));
                        defaultTextSize = 16;
                        break;
                    }
                    case 17 : {
                        pesa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_17sp));
                        defaultTextSize = 17;
                        break;
                    }
                    case 18 : {
                        pesa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18sp));
                        defaultTextSize = 18;
                        break;
                    }
                    case 19 : {
                        pesa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_19sp));
                        defaultTextSize = 19;
                        break;
                    }
                    case 20 : {
                        pesa_size_txt_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_20sp));
                        defaultTextSize = 20;
                        break;
                    }
                    default : {
                        defaultTextSize = 15;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Toggles the style section.
        pesa_cv_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pesa_el_style.toggle();
            }
        });

        // Turns the checked title style button into a 1-based number from 1 to 4. An unknown id or
        // a cleared group gives 1.
        pesa_style_rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.pesa_rb_style_title_1 : {
                        defaultTitleStyle = 1;
                        break;
                    }
                    case R.id.pesa_rb_style_title_2 : {
                        defaultTitleStyle = 2;
                        break;
                    }
                    case R.id.pesa_rb_style_title_3 : {
                        defaultTitleStyle = 3;
                        break;
                    }
                    case R.id.pesa_rb_style_title_4 : {
                        defaultTitleStyle = 4;
                        break;
                    }
                    default : {
                        defaultTitleStyle = 1;
                    }
                }
            }
        });

        // Same mapping as the title style group, for the body text style.
        pesa_style_rg_text.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.pesa_rb_style_text_1 : {
                        defaultTextStyle = 1;
                        break;
                    }
                    case R.id.pesa_rb_style_text_2 : {
                        defaultTextStyle = 2;
                        break;
                    }
                    case R.id.pesa_rb_style_text_3 : {
                        defaultTextStyle = 3;
                        break;
                    }
                    case R.id.pesa_rb_style_text_4 : {
                        defaultTextStyle = 4;
                        break;
                    }
                    default : {
                        defaultTextStyle = 1;
                    }
                }
            }
        });

        // Packs every working value into the result intent. All of them, ints included, go in as
        // Strings, so the receiver has to parse them. The keys also differ from the ones loadData
        // reads, for example font_title instead of defaultTitleFont.
        pesa_btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mask drops the alpha byte and %06X zero-pads to six uppercase hex digits.
                // For example, 0xFF0A1B2C becomes "#0A1B2C" and 0x80FF0000 becomes "#FF0000", so
                // transparency is not passed back.
                String hexColorDay = String.format("#%06X", (0xFFFFFF & defaultColorDay));
                String hexColorTitle = String.format("#%06X", (0xFFFFFF & defaultColorTitle));
                String hexColorText = String.format("#%06X", (0xFFFFFF & defaultColorText));
                // Sizes stay in sp, from 11 to 20 unless an intent value outside that range was
                // never changed. Fonts run from 1 to 9 and styles from 1 to 4.
                String fontTitle = String.valueOf(defaultTitleFont);
                String fontText = String.valueOf(defaultTextFont);
                String sizeTitle = String.valueOf(defaultTitleSize);
                String sizeText = String.valueOf(defaultTextSize);
                String styleTitle = String.valueOf(defaultTitleStyle);
                String styleText = String.valueOf(defaultTextStyle);
                // The component only matters for an explicit launch. setResult uses just the
                // extras and the result code, which reach the caller's result callback.
                Intent i = new Intent(PageEditSettingsActivity.this, PageEditActivity.class);
                i.putExtra("hexColorDay", hexColorDay);
                i.putExtra("hexColorTitle", hexColorTitle);
                i.putExtra("hexColorText", hexColorText);
                i.putExtra("font_title", fontTitle);
                i.putExtra("font_text", fontText);
                i.putExtra("size_title", sizeTitle);
                i.putExtra("size_text", sizeText);
                i.putExtra("style_title", styleTitle);
                i.putExtra("style_text", styleText);
                // Result code and data have to be set before finish for the caller to receive
                // them.
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Unlike the header back button, this one attaches an intent. Since it has no extras, the
        // caller only sees RESULT_CANCELED.
        setResult(RESULT_CANCELED, new Intent(this, PageEditActivity.class));
        finish();
    }

    /**
     * Styles the screen backdrop from the stored theme number. The layout root gets a color or a
     * full drawable, and the top and bottom image views are shown or hidden to match.
     */
    public void loadBackground(){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        theme_new = sharedPreferences.getInt(THEME_NEW, 0);
        // Theme 0 uses the plain background color with both decorative images.
        if(theme_new == 0){
            pesa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            pesa_background_top.setVisibility(View.VISIBLE);
            pesa_background_bottom.setVisibility(View.VISIBLE);
            pesa_background_top.setImageResource(R.drawable.background_top);
            pesa_background_bottom.setImageResource(R.drawable.background_bottom);
        }else if(theme_new == 1){
            pesa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            pesa_background_top.setVisibility(View.VISIBLE);
            pesa_background_bottom.setVisibility(View.GONE);
            pesa_background_top.setImageResource(R.drawable.ic_deneme);
        }else if(theme_new == 2){
            // Themes 2 to 15 each set a full-screen drawable as the root background and hide both
            // image views.
            pesa_background.setBackgroundResource(R.drawable.gradient_blue);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else if(theme_new == 3){
            pesa_background.setBackgroundResource(R.drawable.gradient_pink);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else if(theme_new == 4){
            pesa_background.setBackgroundResource(R.drawable.friendly_1);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else if(theme_new == 5){
            pesa_background.setBackgroundResource(R.drawable.friendly_2);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else if(theme_new == 6){
            pesa_background.setBackgroundResource(R.drawable.friendly_3);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else if(theme_new == 7){
            pesa_background.setBackgroundResource(R.drawable.first_day);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else if(theme_new == 8){
            pesa_background.setBackgroundResource(R.drawable.second_day);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else if(theme_new == 9){
            pesa_background.setBackgroundResource(R.drawable.first_week);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else if(theme_new == 10){
            pesa_background.setBackgroundResource(R.drawable.first_month_1);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else if(theme_new == 11){
            pesa_background.setBackgroundResource(R.drawable.first_month_2);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else if(theme_new == 12){
            pesa_background.setBackgroundResource(R.drawable.first_month_3);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else if(theme_new == 13){
            pesa_background.setBackgroundResource(R.drawable.lucky_1);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else if(theme_new == 14){
            pesa_background.setBackgroundResource(R.drawable.lucky_2);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else if(theme_new == 15){
            pesa_background.setBackgroundResource(R.drawable.lucky_3);
            pesa_background_top.setVisibility(View.GONE);
            pesa_background_bottom.setVisibility(View.GONE);
        }else{
            pesa_background.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            pesa_background_top.setVisibility(View.VISIBLE);
            pesa_background_bottom.setVisibility(View.VISIBLE);
            pesa_background_top.setImageResource(R.drawable.background_top);
            pesa_background_bottom.setImageResource(R.drawable.background_bottom);
        }
    }

    /**
     * Reads preferences and the launching intent, then puts the current values into the controls.
     * It must run after the view lookups, and before the listeners are attached so that these
     * changes do not set them off.
     */
    public void loadData(){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        //Int objects
        language = sharedPreferences.getInt(LANGUAGE, 0);
        // Decides which of the three background buttons starts checked.
        bg_color = sharedPreferences.getInt(BG_COLOR, 0);

        Intent intent = getIntent();
        // The intent must carry all three color strings in a form Color.parseColor accepts, for
        // example "#RRGGBB". A missing extra gives null, and parseColor throws on that.
        defaultColorDay = Color.parseColor(intent.getStringExtra("defaultColorDay"));
        defaultColorTitle = Color.parseColor(intent.getStringExtra("defaultColorTitle"));
        defaultColorText = Color.parseColor(intent.getStringExtra("defaultColorText"));
        // Int extras fall back to font 1, size 18 and style 1 when absent. The fonts and styles
        // then pick radio buttons by position through getChildAt(value - 1), so each group's
        // buttons must be its direct children in order. Each value must stay within 1 to 9 for
        // fonts and 1 to 4 for styles, or getChildAt returns null.
        defaultTitleFont = intent.getIntExtra("defaultTitleFont", 1);
        defaultTextFont = intent.getIntExtra("defaultTextFont", 1);
        defaultTitleSize = intent.getIntExtra("defaultTitleSize", 18);
        defaultTextSize = intent.getIntExtra("defaultTextSize", 18);
        defaultTitleStyle = intent.getIntExtra("defaultTitleStyle", 1);
        defaultTextStyle = intent.getIntExtra("defaultTextStyle", 1);

        // Fills each color swatch with the full ARGB value received, before any masking.
        pesa_color_view_day.setBackgroundColor(defaultColorDay);
        pesa_color_view_title.setBackgroundColor(defaultColorTitle);
        pesa_color_view_text.setBackgroundColor(defaultColorText);

        ((RadioButton)pesa_font_rg_title.getChildAt(defaultTitleFont-1)).setChecked(true);
        ((RadioButton)pesa_font_rg_text.getChildAt(defaultTextFont-1)).setChecked(true);

        // Max 9 gives 10 steps, matching the 11 to 20 sp range in the listeners. The max must be
        // set before setProgress, because progress is clamped to the max in force at the time.
        pesa_size_sb_title.setMax(9);
        pesa_size_sb_text.setMax(9);
        // Size 18 becomes progress 7. A size below 11 or above 20 is clamped by SeekBar, but the
        // field keeps the intent value until the user moves the bar.
        pesa_size_sb_title.setProgress(defaultTitleSize-11);
        pesa_size_sb_text.setProgress(defaultTextSize-11);

        ((RadioButton)pesa_style_rg_title.getChildAt(defaultTitleStyle-1)).setChecked(true);
        ((RadioButton)pesa_style_rg_text.getChildAt(defaultTextStyle-1)).setChecked(true);

        // A stored value other than 0, 1 or 2 leaves all three buttons as the layout declares
        // them.
        if(bg_color == 0){
            pesa_bg_color_rb_white.setChecked(true);
            pesa_bg_color_rb_pink.setChecked(false);
            pesa_bg_color_rb_blue.setChecked(false);
        }else if(bg_color == 1){
            pesa_bg_color_rb_white.setChecked(false);
            pesa_bg_color_rb_pink.setChecked(true);
            pesa_bg_color_rb_blue.setChecked(false);
        }else if(bg_color == 2){
            pesa_bg_color_rb_white.setChecked(false);
            pesa_bg_color_rb_pink.setChecked(false);
            pesa_bg_color_rb_blue.setChecked(true);
        }
    }

    /**
     * Opens a color picker dialog for the day color. Cancel changes nothing.
     */
    public void opencolorpickerDay(){
        // The dialog starts from the current working color, so reopening it shows the last pick.
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, defaultColorDay, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The field keeps the color exactly as picked, alpha included. The swatch is drawn
                // from the masked hex string, so it always appears fully opaque. For example,
                // 0x40123456 is stored as is, but shown as #123456 at full opacity.
                defaultColorDay = color;
                String hexColor = String.format("#%06X", (0xFFFFFF & defaultColorDay));
                pesa_color_view_day.setBackgroundColor(Color.parseColor(hexColor));
            }
        });

        colorPickerDialog.show();
    }

    /**
     * Same flow as opencolorpickerDay, for the title color and its swatch.
     */
    public void opencolorpickerTitle(){
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, defaultColorTitle, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                defaultColorTitle = color;
                String hexColor = String.format("#%06X", (0xFFFFFF & defaultColorTitle));
                pesa_color_view_title.setBackgroundColor(Color.parseColor(hexColor));
            }
        });

        colorPickerDialog.show();
    }

    /**
     * Same flow as opencolorpickerDay, for the body text color and its swatch.
     */
    public void opencolorpickerText(){
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, defaultColorText, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                defaultColorText = color;
                String hexColor = String.format("#%06X", (0xFFFFFF & defaultColorText));
                pesa_color_view_text.setBackgroundColor(Color.parseColor(hexColor));
            }
        });

        colorPickerDialog.show();
    }

    /**
     * Makes lang the JVM default locale and applies it to the base context's resources, so later
     * resource lookups in this activity use that language.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        // Sets the default for the whole process, which affects String.format and any later
        // Locale-dependent call anywhere in the app.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // The new Configuration is otherwise blank and only its locale is set.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Maps the stored language number to an ISO 639-1 code: 0 en, 1 fr, 2 de, 3 tr, 4 it, 5 es, 6
     * pt, 7 ru, 8 sw, 9 ar, 10 zh, 11 ja. Any other value, negative or above 11, gives English,
     * the same as the default 0.
     */
    public void loadLocale(){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        int language = sharedPreferences.getInt(LANGUAGE, 0);
        // A plain if-else chain over the stored value. For example, 3 selects "tr". Exactly one
        // setLocale call runs on every path.
        if(language == 0)
            setLocale("en");
        else if(language == 1)
            setLocale("fr");
        else if(language == 2)
            setLocale("de");
        else if(language == 3)
            setLocale("tr");
        else if(language == 4)
            setLocale("it");
        else if(language == 5)
            setLocale("es");
        else if(language == 6)
            setLocale("pt");
        else if(language == 7)
            setLocale("ru");
        else if(language == 8)
            setLocale("sw");
        else if(language == 9)
            setLocale("ar");
        else if(language == 10)
            setLocale("zh");
        else if(language == 11)
            setLocale("ja");
        else
            setLocale("en");
    }
}
