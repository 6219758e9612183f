/*
 * Runs the two SQLite helpers on Robolectric against the application context and checks what the
 * screens rely on. Posts and photos are inserted, listed, read by id, updated and deleted. Day
 * queries must return only rows of the same calendar day, and the read methods must close their
 * cursors. Timestamps are epoch-millisecond strings built in the local time zone.
 */
package com.torlavex.dreamdiary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Calendar.set leaves the millisecond field as it was, so each value carries the current 0 to
     * 999 ms; the day queries are not affected.
     */
    private static String at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, 0, 0);
        return String.valueOf(calendar.getTimeInMillis());
    }

    private static Post post(String timestamp, String title) {
        // Each field gets its own value, so a read can check that title size (20) and text style
        // (3) come back from their own columns.
        return new Post(timestamp, new byte[]{1}, "#FF0000", title, "#000000", 20, 1, 1, "text", "#111111", 16, 2, 3);
    }

    @Test
    public void postsAreStoredReadUpdatedAndDeleted() {
        SqliteHelperMA db = new SqliteHelperMA(context);
        db.PostEkle(post(at(2026, Calendar.MARCH, 4, 9), "later"));
        db.PostEkle(post(at(2026, Calendar.MARCH, 3, 9), "earlier"));

        List<Post> posts = db.postlariGetir();
        assertEquals(2, posts.size());
        // "earlier" was inserted second yet is listed first.
        assertEquals("earlier", posts.get(0).getTitle());

        Post read = db.postOku(posts.get(1).getId());
        assertEquals("later", read.getTitle());
        assertEquals("#FF0000", read.getColor());
        assertEquals(20, read.getTitle_size());
        assertEquals(3, read.getText_style());

        read.setTitle("changed");
        // The return value is the number of rows changed: 1 while the row exists.
        assertEquals(1, db.postGuncelle(read));
        assertEquals("changed", db.postOku(read.getId()).getTitle());

        db.postSil(read);
        assertEquals(1, db.postlariGetir().size());
        // After the delete the same id matches no row, so 0.
        assertEquals(0, db.postGuncelle(read));
    }

    @Test
    public void postsAreFilteredByCalendarDay() {
        SqliteHelperMA db = new SqliteHelperMA(context);
        db.PostEkle(post(at(2026, Calendar.MARCH, 3, 1), "morning"));
        // Hour 0 is the first moment of 4 March, the edge of the day asked for below.
        db.PostEkle(post(at(2026, Calendar.MARCH, 4, 0), "next day"));

        // 23:00 on 3 March matches the 01:00 post of that day but not midnight of the next, and 5
        // March matches nothing.
        List<Post> day = db.postlariGetirTime(at(2026, Calendar.MARCH, 3, 23));
        assertEquals(1, day.size());
        assertEquals("morning", day.get(0).getTitle());
        assertEquals(0, db.postlariGetirTime(at(2026, Calendar.MARCH, 5, 12)).size());
    }

    @Test
    public void photosAreStoredFilteredByDayAndDeleted() {
        SqliteHelperPhoto db = new SqliteHelperPhoto(context);
        db.photoEkle(new Photo(at(2026, Calendar.MARCH, 3, 8), new byte[]{1, 2}));
        db.photoEkle(new Photo(at(2026, Calendar.MARCH, 3, 20), new byte[]{3}));
        db.photoEkle(new Photo(at(2026, Calendar.MARCH, 4, 8), new byte[]{4}));

        // Noon of 3 March takes both the 08:00 and 20:00 photos and leaves out 4 March.
        List<Photo> day = db.photolariGetirTime(at(2026, Calendar.MARCH, 3, 12));
        assertEquals(2, day.size());
        // day.get(0) is the 08:00 photo; reading it back by id returns its exact bytes.
        assertArrayEquals(new byte[]{1, 2}, db.photoOku(day.get(0).getId()).getPhoto());

        db.photoSil(day.get(0));
        assertEquals(1, db.photolariGetirTime(at(2026, Calendar.MARCH, 3, 12)).size());
        // The whole table still holds two rows: the 20:00 photo and the one of 4 March.
        assertEquals(2, db.photolariGetir().size());
    }

    @Test
    public void readsCloseTheirCursors() {
        SqliteHelperMA posts = new SqliteHelperMA(context);
        SqliteHelperPhoto photos = new SqliteHelperPhoto(context);
        String day = at(2026, Calendar.MARCH, 3, 9);
        posts.PostEkle(post(day, "title"));
        photos.photoEkle(new Photo(day, new byte[]{1}));
        // Drops close-guard reports from the inserts above, so only the reads below are checked.
        ShadowCloseGuard.reset();

        posts.postOku(posts.postlariGetir().get(0).getId());
        posts.postlariGetirTime(day);
        photos.photoOku(photos.photolariGetir().get(0).getId());
        photos.photolariGetirTime(day);
        // Any remaining report that names a Cursor fails, with that report as the message.
        for (Throwable open : ShadowCloseGuard.getErrors())
            assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
    }
}
