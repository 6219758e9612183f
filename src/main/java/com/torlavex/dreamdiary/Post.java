/*
 * Holds one day's diary entry as a row of the postlar table: a millisecond timestamp string, cover
 * photo bytes, a background color, and title and text with their color, size, font and style
 * codes. SqliteHelperMA fills instances from cursors through the setters and reads them back
 * through the getters into ContentValues. The id is what postOku, postSil and postGuncelle match
 * on. Instances built without an id keep 0 until set; PostEkle never writes the id, so the
 * database assigns a new one.
 */
package com.torlavex.dreamdiary;

public class Post {

    /**
     * Primary key from the table; 0 until set by a constructor or setId.
     */
    private int id;

    /**
     * timestamp holds decimal epoch milliseconds as text, and the helpers parse it with
     * Long.parseLong, so a non-numeric value makes their day filters throw. The color fields are
     * plain strings stored as TEXT.
     */
    private String timestamp, color, title, title_color, text, text_color;
    /**
     * Numeric codes stored as INTEGER columns; this class gives them no meaning beyond storing
     * them.
     */
    private int title_size, title_font, title_style, text_size, text_font, text_style;
    /**
     * The array is kept by reference: getPhoto returns the same array setPhoto received, so
     * changes to it show through every holder.
     */
    private byte[] photo;

    //Boş kurucu
    public Post()
    {

    }

    /**
     * For new entries: id stays 0, and PostEkle leaves the id column to AUTOINCREMENT.
     */
    public Post(String timestamp, byte[] photo, String color, String title, String title_color, int title_size, int title_font, int title_style, String text, String text_color, int text_size, int text_font, int text_style)
    {
        this.timestamp = timestamp;
        this.photo = photo;
        this.color = color;
        this.title = title;
        this.title_color = title_color;
        this.title_size = title_size;
        this.title_font = title_font;
        this.title_style = title_style;
        this.text = text;
        this.text_color = text_color;
        this.text_size = text_size;
        this.text_font = text_font;
        this.text_style = text_style;
    }

    //Tüm verilerle kurucu
    public Post(int id, String timestamp, byte[] photo, String color, String title, String title_color, int title_size, int title_font, int title_style, String text, String text_color, int text_size, int text_font, int text_style)
    {
        // For rows whose id is already known, so the object can be passed to postGuncelle or
        // postSil, which match on it.
        this.id = id;
        this.timestamp = timestamp;
        this.photo = photo;
        this.color = color;
        this.title = title;
        this.title_color = title_color;
        this.title_size = title_size;
        this.title_font = title_font;
        this.title_style = title_style;
        this.text = text;
        this.text_color = text_color;
        this.text_size = text_size;
        this.text_font = text_font;
        this.text_style = text_style;
    }

    //GETTERS SETTERS

    public String getTimestamp() {
        return timestamp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Cover image bytes as stored in the BLOB column; the photo activity replaces it after a photo
     * is deleted.
     */
    public byte[] getPhoto() {
        return photo;
    }

    /**
     * Replaces the reference only; the database changes only once postGuncelle is called.
     */
    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public int getTitle_size() {
        return title_size;
    }

    public void setTitle_size(int title_size) {
        this.title_size = title_size;
    }

    public int getTitle_font() {
        return title_font;
    }

    public void setTitle_font(int title_font) {
        this.title_font = title_font;
    }

    public int getTitle_style() {
        return title_style;
    }

    public void setTitle_style(int title_style) {
        this.title_style = title_style;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public int getText_size() {
        return text_size;
    }

    public void setText_size(int text_size) {
        this.text_size = text_size;
    }

    public int getText_font() {
        return text_font;
    }

    public void setText_font(int text_font) {
        this.text_font = text_font;
    }

    public int getText_style() {
        return text_style;
    }

    public void setText_style(int text_style) {
        this.text_style = text_style;
    }
}
