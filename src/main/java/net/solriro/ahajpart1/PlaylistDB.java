/*
 * Stores playlist entries in a single SQLite table, one row per added song, holding album, number
 * and their joined key albnum. Writes build albnum as the album text followed by the number in
 * decimal, and deleteChanson matches rows on that key alone. getAllPlaylistRows turns the rows
 * back into Playlist objects.
 */
package net.solriro.ahajpart1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaylistDB extends SQLiteOpenHelper {
    private HashMap hp;
    // Caractéristiques de la base de données et des tables
    public static final String DATABASE_NAME = "playlist_db.sqlite"; // Fichier de la base de donnée /data/data/NOM_DU_PACKAGE/databases/...
    public static final String TABLE_NAME = "playlist"; // Table 1
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ALB = "alb";
    public static final String COLUMN_NUM = "num";
    public static final String COLUMN_ALB_NUM = "albnum";

    // Numéro de version de la base
    private static final int DB_VERSION = 1;
    // Requête de création de la table
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_ALB + " TEXT NOT NULL, " + COLUMN_NUM + " TEXT NOT NULL, " + COLUMN_ALB_NUM + " TEXT NOT NULL" + ");";

    public PlaylistDB(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its rows and recreates it empty.
        db.execSQL("DROP TABLE " + TABLE_NAME);
        onCreate(db);
    }

    public boolean addChansonToPlaylist (String alb, int num) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contantValues = new ContentValues();
        contantValues.put(COLUMN_ALB, alb);
        contantValues.put(COLUMN_NUM, Integer.toString(num));
        // Key used by later deletes: album X with number 12 gives X12. The method returns true
        // whatever insert reports.
        contantValues.put(COLUMN_ALB_NUM, new String(alb + Integer.toString(num)));

        db.insert(TABLE_NAME, null, contantValues);
        db.close();

        return true;
    }

    public Integer deleteChanson (String alb, int num) {

        String albnum = new String(alb + Integer.toString(num));
        SQLiteDatabase db = getWritableDatabase();

        // Removes every row whose albnum equals the joined key, duplicates included, and returns
        // how many were removed; 0 means nothing matched.
        return db.delete(TABLE_NAME, COLUMN_ALB_NUM + " = ?", new String[] { albnum });
    }

    public int numberOfRows(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Counts the rows of the table through a count query built by DatabaseUtils, without
        // loading any row.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        return numRows;
    }

    public ArrayList<Playlist> getAllPlaylistRows() {
        ArrayList<Playlist> playlist = new ArrayList<Playlist>();
        ArrayList<Playlist> playlistNull = new ArrayList<Playlist>();
        boolean isNull = true;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + TABLE_NAME, null);

        // Only alb and num are read here. Each Playlist rebuilds albnum from them, so the stored
        // albnum column is not used.
        if (cursor.moveToFirst()) {
            do {
                String alb = cursor.getString(cursor.getColumnIndex(COLUMN_ALB));

                String num = cursor.getString(cursor.getColumnIndex(COLUMN_NUM));

                playlist.add(new Playlist(alb, num));

                isNull = false;

            } while (cursor.moveToNext());
        }
        cursor.close();

        // With no rows, the freshly made empty list is returned, never null; otherwise the filled
        // list itself is returned.
        if(!isNull){
            playlistNull = playlist;
        }

        return playlistNull;
    }

}
