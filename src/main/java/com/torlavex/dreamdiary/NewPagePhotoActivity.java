/*
 * Shows one photo of a chosen day full screen and lets the user delete it. onCreate applies the
 * saved language, reads the "timestamp" and "position" extras, loads that day's photos from
 * SqliteHelperPhoto and copies the photo at the given index into seciliPhoto. It then loads every
 * post from SqliteHelperMA and keeps the one on the same calendar day as seciliPost. Confirming
 * deletion removes the photo row, sets RESULT_OK and finishes. A delayed task then re-reads the
 * day's photos and rewrites the post's cover to the first remaining photo, or to a bundled
 * drawable when none remain.
 */
package com.torlavex.dreamdiary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

public class NewPagePhotoActivity extends AppCompatActivity {

    ImageButton npp_btn_back, npp_btn_delete;
    PhotoView npp_pv;
    ProgressBar npp_pb;
    /**
     * Field initializers run during construction, before onCreate, so both helpers below receive
     * this reference. SQLiteOpenHelper does not open its file until a getReadable/WritableDatabase
     * call.
     */
    Context context = this;
    /**
     * Filled only as a side effect of the assignment inside the setId call in onCreate.
     */
    int photoId;
    /**
     * Day being viewed, as epoch milliseconds parsed from the "timestamp" extra.
     */
    Long day_timestamp;
    String timestamp, position;
    /**
     * Stays null when no post falls on the viewed day; the delete task checks for that before
     * touching the cover.
     */
    Post seciliPost;

    SqliteHelperMA db_post = new SqliteHelperMA(context);
    SqliteHelperPhoto db_photo = new SqliteHelperPhoto(context);

    List<Post> list_post;
    List<Photo> list_photo;

    int language;
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String LANGUAGE = "language";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the inflated layout resolves strings in the chosen
        // language.
        loadLocale();
        setContentView(R.layout.activity_new_page_photo);

        npp_btn_back = findViewById(R.id.npp_btn_back);
        npp_btn_delete = findViewById(R.id.npp_btn_delete);
        npp_pv = findViewById(R.id.npp_pv);
        npp_pb = findViewById(R.id.npp_pb);

        // Stores the language into the field; loadLocale reads its own copy from the same
        // preferences.
        loadData();

        Intent intent = getIntent();
        // Both extras are decimal strings. Long.parseLong below throws NumberFormatException if
        // the timestamp is null or not numeric, and position is parsed on each loop pass.
        timestamp = intent.getStringExtra("timestamp");
        position = intent.getStringExtra("position");

        //Seçili günü sayı olarak alma
        day_timestamp = Long.parseLong(timestamp);

        // The returned database is discarded; the call only forces the file to be opened or
        // created. The query methods fetch their own handle.
        db_post.getWritableDatabase();
        list_post = db_post.postlariGetir();

        db_photo.getWritableDatabase();
        // Returns only photos whose stored timestamp falls on the same local calendar day as
        // day_timestamp, in table order.
        list_photo = db_photo.photolariGetirTime(day_timestamp.toString());

        final Photo seciliPhoto = new Photo();

        // Only the entry whose index equals position is used. If position is past the end, nothing
        // is loaded and seciliPhoto gets none of the copied fields.
        for(int i=0; i<list_photo.size(); i++)
        {
            if(i == Integer.parseInt(position))
            {
                Glide.with(context)
                        .load(list_photo.get(i).getPhoto())
                        .into(npp_pv);

                // The assignment expression stores the id in both photoId and seciliPhoto, which
                // later identifies the row to delete.
                seciliPhoto.setId(photoId = list_photo.get(i).getId());
                // Uses the intent's timestamp rather than the stored one; both fall on the same
                // day, which is all the deletion and cover update rely on.
                seciliPhoto.setTimestamp(timestamp);
                seciliPhoto.setPhoto(list_photo.get(i).getPhoto());
            }
        }

        // If several posts share the day, each match overwrites seciliPost, so the last one in the
        // list wins.
        for(int j=0; j<list_post.size(); j++)
        {
            //Zaman karşılaştırma
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // Both sides use the same pattern, default time zone and default locale. Two
            // timestamps a few hours apart on the same local day give equal strings, while ones on
            // either side of midnight differ.
            String sdf_pass = sdf.format(new Date(Long.parseLong(timestamp)));
            String sdf_post = sdf.format(new Date(Long.parseLong(list_post.get(j).getTimestamp())));

            if(sdf_pass.equals(sdf_post))
            {
                // Re-reads the row by id to get a fresh copy that the delete task can modify and
                // write back.
                seciliPost = db_post.postOku(list_post.get(j).getId());
            }
        }

        npp_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        npp_btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // seciliPhoto is final so the listener can capture it; it holds the id filled in
                // above.
                openDialog_ldp(seciliPhoto);
            }
        });

    }

    /**
     * Inflates a custom confirm layout. ldp_btn_1 deletes the given photo and updates the day's
     * cover, while ldp_btn_2 only closes the dialog.
     */
    public void openDialog_ldp(final Photo photo)
    {
        View deletePhotoPopupView = LayoutInflater.from(context).inflate(R.layout.layout_delete_photo, null);

        AlertDialog.Builder dialogBuilderLdp = new AlertDialog.Builder(context).setView(deletePhotoPopupView);
        final AlertDialog dialogLdp = dialogBuilderLdp.create();

        Button ldp_btn_1 = deletePhotoPopupView.findViewById(R.id.ldp_btn_1);
        Button ldp_btn_2 = deletePhotoPopupView.findViewById(R.id.ldp_btn_2);

        // Listeners are attached after show; clicks are delivered on the main thread, so none can
        // arrive before they are set.
        dialogLdp.show();

        ldp_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                npp_pb.setVisibility(View.VISIBLE);

                // Deletes by id only; the other fields of photo are not read.
                db_photo.photoSil(photo);

                //Günün kapak fotoğrafını güncelleme
                Handler handler_pb = new Handler();
                // Runs on the main looper 500 ms later and re-queries the photo table, so the list
                // reflects the deletion.
                handler_pb.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list_photo = db_photo.photolariGetirTime(day_timestamp.toString());

                        if(seciliPost != null)
                        {
                            //Eğer ki gün fotoğrafsız kalıyorsa
                            if(list_photo.size() == 0)
                            {
                                // The bundled drawable is compressed to JPEG at quality 50 and
                                // stored as the cover bytes, since the post column holds a byte
                                // array, not a resource reference.
                                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.papatya);
                                ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                                b.compress(Bitmap.CompressFormat.JPEG, 50, bStream);
                                byte[] defaultPhoto = bStream.toByteArray();

                                seciliPost.setPhoto(defaultPhoto);
                                db_post.postGuncelle(seciliPost);
                            }
                            else
                            {
                                // Same day query again. Index 0 is the first matching row in table
                                // order, and the size check above guarantees it exists.
                                list_photo = db_photo.photolariGetirTime(day_timestamp.toString());
                                //Yeni fotoğrafın ilkini al ve güncelle
                                seciliPost.setPhoto(list_photo.get(0).getPhoto());
                                db_post.postGuncelle(seciliPost);
                            }
                        }
                    }
                }, 500);

                Handler handler_finish = new Handler();
                // At 250 ms, this sets RESULT_OK and finishes again; both are already done below.
                handler_finish.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 250);

                // Closes the dialog before the activity finishes.
                dialogLdp.dismiss();

                // Calling finish here does not remove the posted runnables, so both delayed tasks
                // still run. The result is set first: finish hands it to the caller.
                setResult(RESULT_OK);
                finish();
            }
        });

        ldp_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel path: no database change and the activity stays open.
                dialogLdp.dismiss();
            }
        });
    }

    //Language switch
    public void loadData()
    {
        // Private preferences; a missing key yields 0, which loadLocale maps to English.
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        language = prefs.getInt(LANGUAGE, 0);
    }

    /**
     * Sets the JVM default locale and pushes it into the base context's resources. The
     * day-matching SimpleDateFormat calls also use the default locale, so both sides of each
     * comparison are formatted alike.
     */
    private void setLocale(String languageCode)
    {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    public void loadLocale()
    {
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // This local copy shadows the field that loadData fills.
        int language = prefs.getInt(LANGUAGE, 0);

        // Codes 0 to 11 map to fixed language tags and any other value falls back to "en". For
        // example, 3 selects "tr", and 12 or -1 selects "en".
        if(language == 0){
            //EN
            setLocale("en");
        }else if(language == 1){
            //FR
            setLocale("fr");
        }else if(language == 2){
            //DE
            setLocale("de");
        }else if(language == 3){
            //TR
            setLocale("tr");
        }else if(language == 4){
            //IT
            setLocale("it");
        }else if(language == 5){
            //ES
            setLocale("es");
        }else if(language == 6){
            //PT
            setLocale("pt");
        }else if(language == 7){
            //RU
            setLocale("ru");
        }else if(language == 8){
            //SW
            setLocale("sw");
        }else if(language == 9){
            //AR
            setLocale("ar");
        }else if(language == 10){
            //ZH
            setLocale("zh");
        }else if(language == 11){
            //JA
            setLocale("ja");
        }else{
            //EN
            setLocale("en");
        }
    }
}
