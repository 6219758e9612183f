/*
 * Stores diary photos in their own SQLite file, PhotoDB, in a table of id, millisecond timestamp
 * string and image bytes. It follows the same pattern as SqliteHelperMA: insert, list all, list
 * one day, read one by id and delete by id. Photos are tied to posts only by falling on the same
 * calendar day, since the two tables live in separate databases with no shared key. Writes close
 * the database afterwards, while reads close only their cursor.
 */
package com.torlavex.dreamdiary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SqliteHelperPhoto extends SQLiteOpenHelper
{
    //Database version
    private static final int database_VERSION = 2;

    //Database name
    private static final String database_NAME = "PhotoDB";

    //Photo table name
    private static final String table_PHOTOS = "photos";

    //Photo table columns names
    private static final String post_ID = "id";
    private static final String post_TIMESTAMP = "timestamp";
    private static final String post_PHOTO = "photo";

    //We need to pass database information along to superclass
    public SqliteHelperPhoto(Context context) {
        // Version 2. A higher number triggers onUpgrade, which empties the table.
        super(context, database_NAME, null, database_VERSION);
    }

    //Photo table worksheet
    private static final String CREATE_POST_TABLE = "CREATE TABLE " + table_PHOTOS +
            " ("+
            post_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +  //0
            post_TIMESTAMP + " TEXT, " +    //1
            post_PHOTO + " BLOB )";        //2

    /**
     * Order matches the CREATE statement, so photoOku reads index 0 as id, 1 as timestamp and 2 as
     * photo.
     */
    private static final String[] COLUMNS = {post_ID, post_TIMESTAMP, post_PHOTO};

    SqliteHelperPhoto sqliteHelperPhoto;

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Runs only when the PhotoDB file is first created.
        db.execSQL(CREATE_POST_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Discards all stored photos before rebuilding the table.
        db.execSQL("DROP TABLE IF EXISTS " + table_PHOTOS);

        this.onCreate(db);
    }

    //Photo ekleme fonksiyonu
    public void photoEkle(Photo photo)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();

        // The id is left to AUTOINCREMENT and not returned to the caller.
        values.put(post_TIMESTAMP, photo.getTimestamp());
        values.put(post_PHOTO, photo.getPhoto());

        db.insert(table_PHOTOS, null, values);

        db.close();
    }

    //Tüm photoların listesini çekme
    public List<Photo> photolariGetir()
    {
        List<Photo> photolar = new ArrayList<Photo>();

        // No ORDER BY, so rows come back in whatever order SQLite returns them.
        String query = "SELECT * FROM " + table_PHOTOS;

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst())
        {
            do{
                Photo photo = new Photo();

                photo.setId(cursor.getInt(0));
                photo.setTimestamp(cursor.getString(1));
                photo.setPhoto(cursor.getBlob(2));

                photolar.add(photo);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return photolar;
    }

    //Belirli bir güne ait tüm photolari çekme
    public List<Photo> photolariGetirTime(String timestamp)
    {
        List<Photo> photolar = new ArrayList<Photo>();

        // Scans every row and filters by day in Java. The returned order is the order the photo
        // activity's position index and the cover choice at index 0 rely on.
        String query = "SELECT * FROM " + table_PHOTOS;

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst())
        {
            do{
                Photo photo = new Photo();

                photo.setId(cursor.getInt(0));
                photo.setTimestamp(cursor.getString(1));
                photo.setPhoto(cursor.getBlob(2));

                //Zaman karşılaştırma
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // Keeps a photo when its stored and given millisecond values format to the same
                // yyyyMMdd string in the default time zone. A stored value that does not parse as
                // a long throws and aborts the whole list.
                String sdf_pass = sdf.format(new Date(Long.parseLong(timestamp)));
                String sdf_post = sdf.format(new Date(Long.parseLong(cursor.getString(1))));

                if(sdf_pass.equals(sdf_post))
                {
                    photolar.add(photo);
                }
            }while(cursor.moveToNext());
        }
        cursor.close();
        return photolar;
    }

    //ID ile tekli photo çekme işlemi
    public Photo photoOku(int id){
        // Looks one row up by id, bound as a selection argument.
        SQLiteDatabase db = this.getReadableDatabase();

        //build query
        Cursor cursor =
                db.query(table_PHOTOS, //table
                        COLUMNS, //column names
                        " id = ?", //selections
                        new String[] { String.valueOf(id) }, //selectiom args
                        null, //group by
                        null, //having
                        null); //order by

        // Assumes the id exists; the reads below need the cursor to be on a row.
        if(cursor != null)
        {
            cursor.moveToFirst();
        }

        Photo photo = new Photo();

        photo.setId(cursor.getInt(0));
        photo.setTimestamp(cursor.getString(1));
        photo.setPhoto(cursor.getBlob(2));

        cursor.close();
        return photo;
    }

    //Photo silme fonksiyonu
    public void photoSil(Photo photo)
    {
        SQLiteDatabase db = getWritableDatabase();

        // Deletes at most one row, since id is the primary key. A photo whose id matches no row
        // leaves the table unchanged.
        db.delete(table_PHOTOS, //Table name
                    post_ID + " = ?",//Selections
                    new String[] {String.valueOf(photo.getId())}); //Selection args
        db.close();
    }
}
