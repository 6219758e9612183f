/*
 * Stores diary posts in the PostDB SQLite file, in one table named postlar. onCreate builds the
 * table, and a version change drops and rebuilds it. The other methods insert, list all, list one
 * day, read one by id, delete by id and update by id. Rows are read into Post objects by column
 * position 0 to 13, matching the CREATE statement, so SELECT * and COLUMNS must keep that column
 * order. Insert, delete and update close the database afterwards, while reads close only their
 * cursor.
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

public class SqliteHelperMA extends SQLiteOpenHelper
{
    //Database version
    private static final int database_VERSION = 2;

    //Database name
    private static final String database_NAME = "PostDB";

    //Post table name
    private static final String table_POSTS = "postlar";

    //Post table columns names
    private static final String post_ID = "id";
    /**
     * Column names are shared by the CREATE statement, ContentValues keys and query selections.
     */
    private static final String post_TIMESTAMP = "timestamp";
    private static final String post_PHOTO = "photo";
    private static final String post_COLOR = "color";
    private static final String post_TITLE = "title";
    private static final String post_TITLE_COLOR = "title_color";
    private static final String post_TITLE_SIZE = "title_size";
    private static final String post_TITLE_FONT = "title_font";
    private static final String post_TITLE_STYLE = "title_style";
    private static final String post_TEXT = "text";
    private static final String post_TEXT_COLOR = "text_color";
    private static final String post_TEXT_SIZE = "text_size";
    private static final String post_TEXT_FONT = "text_font";
    private static final String post_TEXT_STYLE = "text_style";

    //We need to pass database information along to superclass
    public SqliteHelperMA(Context context) {
        // Version 2. Raising it makes the framework call onUpgrade on the next open of an existing
        // file.
        super(context, database_NAME, null, database_VERSION);
    }

    //Post table worksheet
    private static final String CREATE_POST_TABLE = "CREATE TABLE " + table_POSTS +
            " ("+
            post_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +  //0
            post_TIMESTAMP + " TEXT, " +    //1
            post_PHOTO + " BLOB, " +        //2
            post_COLOR + " TEXT, " +        //3
            post_TITLE + " TEXT, " +        //4
            post_TITLE_COLOR + " TEXT, " +  //5
            post_TITLE_SIZE + " INTEGER, " +//6
            post_TITLE_FONT + " INTEGER, " +//7
            post_TITLE_STYLE + " INTEGER, " +//8
            post_TEXT + " TEXT, " +         //9
            post_TEXT_COLOR + " TEXT, " +   //10
            post_TEXT_SIZE + " INTEGER, " + //11
            post_TEXT_FONT + " INTEGER, " + //12
            post_TEXT_STYLE +" INTEGER )";   //13

    /**
     * Same order as the CREATE statement, so postOku can read the query result by the same indices
     * 0 to 13 as the SELECT * queries.
     */
    private static final String[] COLUMNS = {post_ID, post_TIMESTAMP, post_PHOTO, post_COLOR, post_TITLE, post_TITLE_COLOR, post_TITLE_SIZE, post_TITLE_FONT,
            post_TITLE_STYLE, post_TEXT, post_TEXT_COLOR, post_TEXT_SIZE, post_TEXT_FONT, post_TEXT_STYLE};

    SqliteHelperMA sqliteHelperMA;

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Called only when the PostDB file does not exist yet.
        db.execSQL(CREATE_POST_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Dropping discards every stored post. The table is then rebuilt empty with the current
        // schema.
        db.execSQL("DROP TABLE IF EXISTS " + table_POSTS);

        this.onCreate(db);
    }

    //Post ekleme fonksiyonu
    public void PostEkle(Post post)
    {
        // Each write opens its own handle and closes it at the end; later calls reopen through the
        // helper.
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();

        // The id is not put, so AUTOINCREMENT assigns a new one and any id on the Post object is
        // ignored.
        values.put(post_TIMESTAMP, post.getTimestamp());
        // The byte array goes into the BLOB column; a null array stores SQL NULL.
        values.put(post_PHOTO, post.getPhoto());
        values.put(post_COLOR, post.getColor());
        values.put(post_TITLE, post.getTitle());
        values.put(post_TITLE_COLOR, post.getTitle_color());
        values.put(post_TITLE_SIZE, post.getTitle_size());
        values.put(post_TITLE_FONT, post.getTitle_font());
        values.put(post_TITLE_STYLE, post.getTitle_style());
        values.put(post_TEXT, post.getText());
        values.put(post_TEXT_COLOR, post.getText_color());
        values.put(post_TEXT_SIZE, post.getText_size());
        values.put(post_TEXT_FONT, post.getText_font());
        values.put(post_TEXT_STYLE, post.getText_style());

        db.insert(table_POSTS, null, values);

        db.close();
    }

    //Tüm postların listesini çekme
    public List<Post> postlariGetir()
    {
        List<Post> postlar = new ArrayList<Post>();

        // The timestamp column is TEXT, so ORDER BY compares strings. Millisecond strings with the
        // same digit count still sort in time order.
        String query = "SELECT * FROM " + table_POSTS + " ORDER BY " + post_TIMESTAMP;

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        // moveToFirst returns false on an empty table, and the method then returns an empty list.
        if(cursor.moveToFirst())
        {
            do{
                Post post = new Post();

                // Indices follow the CREATE order: 0 id, 1 timestamp, 2 photo, up to 13
                // text_style.
                post.setId(cursor.getInt(0));
                post.setTimestamp(cursor.getString(1));
                post.setPhoto(cursor.getBlob(2));
                post.setColor(cursor.getString(3));
                post.setTitle(cursor.getString(4));
                post.setTitle_color(cursor.getString(5));
                post.setTitle_size(cursor.getInt(6));
                post.setTitle_font(cursor.getInt(7));
                post.setTitle_style(cursor.getInt(8));
                post.setText(cursor.getString(9));
                post.setText_color(cursor.getString(10));
                post.setText_size(cursor.getInt(11));
                post.setText_font(cursor.getInt(12));
                post.setText_style(cursor.getInt(13));

                postlar.add(post);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return postlar;
    }

    //Gün değişkeniyle tüm postların listesini çekme
    public List<Post> postlariGetirTime(String timestamp)
    {
        List<Post> postlar = new ArrayList<Post>();

        // No WHERE clause: every row is read and the day match is done in Java below.
        String query = "SELECT * FROM " + table_POSTS;

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst())
        {
            do{
                Post post = new Post();

                post.setId(cursor.getInt(0));
                post.setTimestamp(cursor.getString(1));
                post.setPhoto(cursor.getBlob(2));
                post.setColor(cursor.getString(3));
                post.setTitle(cursor.getString(4));
                post.setTitle_color(cursor.getString(5));
                post.setTitle_size(cursor.getInt(6));
                post.setTitle_font(cursor.getInt(7));
                post.setTitle_style(cursor.getInt(8));
                post.setText(cursor.getString(9));
                post.setText_color(cursor.getString(10));
                post.setText_size(cursor.getInt(11));
                post.setText_font(cursor.getInt(12));
                post.setText_style(cursor.getInt(13));

                //Zaman karşılaştırma
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // Formats the given and stored millisecond values as yyyyMMdd in the default time
                // zone and locale. The post is kept only when both strings are equal, that is, on
                // the same local calendar day.
                String sdf_pass = sdf.format(new Date(Long.parseLong(timestamp)));
                // Every stored timestamp must parse as a long; one bad row throws and no list is
                // returned.
                String sdf_post = sdf.format(new Date(Long.parseLong(cursor.getString(1))));

                if(sdf_pass.equals(sdf_post))
                {
                    postlar.add(post);
                }
            }while(cursor.moveToNext());
        }
        cursor.close();
        return postlar;
    }

    //idyle tekli post çekme
    public Post postOku(int id){
        // Looks a row up by id, with the id bound as a selection argument.
        SQLiteDatabase db = this.getReadableDatabase();

        //build query
        Cursor cursor =
                db.query(table_POSTS, //table
                        COLUMNS, //column names
                        " id = ?", //selections
                        new String[] { String.valueOf(id) }, //selectiom args
                        null, //group by
                        null, //having
                        null); //order by

        // Assumes the id exists. When no row matches, moveToFirst finds nothing and the cursor
        // reads below have no row to read.
        if(cursor != null)
        {
            cursor.moveToFirst();
        }

        Post post = new Post();

        // COLUMNS gives the same positions as SELECT *, so the indices match those in the list
        // methods.
        post.setId(cursor.getInt(0));
        post.setTimestamp(cursor.getString(1));
        post.setPhoto(cursor.getBlob(2));
        post.setColor(cursor.getString(3));
        post.setTitle(cursor.getString(4));
        post.setTitle_color(cursor.getString(5));
        post.setTitle_size(cursor.getInt(6));
        post.setTitle_font(cursor.getInt(7));
        post.setTitle_style(cursor.getInt(8));
        post.setText(cursor.getString(9));
        post.setText_color(cursor.getString(10));
        post.setText_size(cursor.getInt(11));
        post.setText_font(cursor.getInt(12));
        post.setText_style(cursor.getInt(13));

        cursor.close();
        return post;
    }

    //Post silme fonksiyonu
    public void postSil(Post post)
    {
        SQLiteDatabase db = getWritableDatabase();

        // Only the id is used; the other fields of post are ignored.
        db.delete(table_POSTS, //Table name
                    post_ID + " = ?",//Selections
                    new String[] {String.valueOf(post.getId())}); //Selection args
        db.close();
    }

    //Post modification
    public int postGuncelle(Post post)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();

        // Every column except id is overwritten, so fields left unset on post replace stored
        // values with null or 0.
        values.put(post_TIMESTAMP, post.getTimestamp());
        values.put(post_PHOTO, post.getPhoto());
        values.put(post_COLOR, post.getColor());
        values.put(post_TITLE, post.getTitle());
        values.put(post_TITLE_COLOR, post.getTitle_color());
        values.put(post_TITLE_SIZE, post.getTitle_size());
        values.put(post_TITLE_FONT, post.getTitle_font());
        values.put(post_TITLE_STYLE, post.getTitle_style());
        values.put(post_TEXT, post.getText());
        values.put(post_TEXT_COLOR, post.getText_color());
        values.put(post_TEXT_SIZE, post.getText_size());
        values.put(post_TEXT_FONT, post.getText_font());
        values.put(post_TEXT_STYLE, post.getText_style());

        // Returns the number of rows changed: 1 when the id exists, since it is the primary key,
        // and 0 otherwise.
        int i = db.update(table_POSTS, //table
                values,
                post_ID + " = ?",
                new String[] {String.valueOf(post.getId())});

        db.close();

        return i;
    }
}
