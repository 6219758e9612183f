package com.torlavex.dreamdiary;

/**
 * Holds one row of the photos table in PhotoDB. The timestamp is epoch milliseconds kept as a
 * string, and photo holds the image bytes.
 */
public class Photo {

    private int id;

    private String timestamp;
    private byte[] photo;

    //Boş kurucu
    public Photo()
    {

    }

    //Tüm verilerle kurucu
    public Photo(int id, String timestamp, byte[] photo)
    {
        this.id = id;
        this.timestamp = timestamp;
        this.photo = photo;
    }

    /**
     * Used for photos that are not stored yet. The id stays 0, because photoEkle never writes an id.
     */
    public Photo(String timestamp, byte[] photo)
    {
        this.timestamp = timestamp;
        this.photo = photo;
    }

    //GETTERS SETTERS

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }
}
