/*
 * Checks the favourites store of both app packages against a fresh database. The store starts
 * empty and keeps rows in insertion order. It reports the song number through both getNum and
 * getAlbnum. deleteChanson returns how many rows it removed.
 */
package net.solriro;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaylistDBTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ahajpart1FavouritesInsertListAndDelete() {
        net.solriro.ahajpart1.PlaylistDB db = new net.solriro.ahajpart1.PlaylistDB(context);
        assertTrue(db.getAllPlaylistRows().isEmpty());
        // Both rows use an empty first argument, so they differ only in the song number.
        db.addChansonToPlaylist("", 4);
        db.addChansonToPlaylist("", 7);
        assertEquals(2, db.numberOfRows());
        assertEquals("4", db.getAllPlaylistRows().get(0).getNum());
        assertEquals("7", db.getAllPlaylistRows().get(1).getAlbnum());
        assertEquals(1, (int) db.deleteChanson("", 4));
        // Deleting the same number again matches no row and yields 0 rather than failing.
        assertEquals(0, (int) db.deleteChanson("", 4));
        // Once 4 is removed, the remaining row moves up to index 0.
        assertEquals("7", db.getAllPlaylistRows().get(0).getNum());
        assertEquals(1, db.numberOfRows());
    }

    @Test
    public void yadopart1FavouritesInsertListAndDelete() {
        net.solriro.yadopart1.PlaylistDB db = new net.solriro.yadopart1.PlaylistDB(context);
        assertTrue(db.getAllPlaylistRows().isEmpty());
        db.addChansonToPlaylist("", 2);
        db.addChansonToPlaylist("", 6);
        assertEquals("6", db.getAllPlaylistRows().get(1).getAlbnum());
        assertEquals(1, (int) db.deleteChanson("", 2));
        assertEquals("6", db.getAllPlaylistRows().get(0).getNum());
        assertEquals(1, db.numberOfRows());
    }
}
