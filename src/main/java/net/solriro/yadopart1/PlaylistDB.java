/*
 * Keeps playlist entries in one SQLite table opened through SQLiteOpenHelper. Each row stores the
 * album, the number as text and their concatenation, which deleteChanson matches on;
 * getAllPlaylistRows turns rows back into Playlist objects.
 */
package net.solriro.yadopart1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaylistDB extends SQLiteOpenHelper {

    public static final String DATABASE_NAME   = "playlist_db.sqlite";
    public static final String TABLE_NAME               = "playlist";
    public static final String COLUMN_ID                = "id";
    public static final String COLUMN_ALB               = "alb";
    public static final String COLUMN_NUM               = "num";
    public static final String COLUMN_ALB_NUM           = "albnum";

    private static final int DB_VERSION = 1;
    /**
     * albnum has no unique constraint, so adding the same album and number twice stores two rows
     * and one delete removes both.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_ALB + " TEXT NOT NULL, " + COLUMN_NUM + " TEXT NOT NULL, " + COLUMN_ALB_NUM + " TEXT NOT NULL);";

    private HashMap hp;


    //Constructor
    public PlaylistDB(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }



    //Methodes
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    /**
     * A version change drops the table and creates it afresh, so stored entries are lost; this
     * runs only when DB_VERSION is raised above the installed database's version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("Drop table " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * The number is written as decimal text, so album A with 12 gives albnum A12. Returns true
     * whatever insert yields.
     */
    public boolean addChansonToPlaylist(String alb, int num)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contantValues = new ContentValues();
        contantValues.put(COLUMN_ALB, alb);
        contantValues.put(COLUMN_NUM, Integer.toString(num));
        contantValues.put(COLUMN_ALB_NUM, new String(alb + Integer.toString(num)));
        db.insert(TABLE_NAME, null, contantValues);
        db.close();
        return true;
    }

    /**
     * Rebuilds the key as addChansonToPlaylist does and returns how many rows matched and were
     * deleted, 0 if none.
     */
    public Integer deleteChanson (String alb, int num)
    {
        String albnum = new String(alb + Integer.toString(num));
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME, COLUMN_ALB_NUM + " = ?", new String[] { albnum });
    }

    /**
     * Counts rows with a COUNT query; the long result is cast to int.
     */
    public int numberOfRows(){
        int numRows = (int) DatabaseUtils.queryNumEntries(this.getWritableDatabase(), TABLE_NAME);
        return numRows;
    }

    /**
     * Reads every row into a new Playlist, rebuilding albnum from alb and num rather than reading
     * its column; an empty table gives an empty list.
     */
    public ArrayList<Playlist> getAllPlaylistRows()
    {
        ArrayList<Playlist> playlist = new ArrayList<Playlist>();
        ArrayList<Playlist> playlistNull = new ArrayList<Playlist>();
        boolean isNull = true;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor =  db.rawQuery( "Select * from "+ TABLE_NAME, null );

        if (cursor.moveToFirst()){
            do{
                String alb = cursor.getString(cursor.getColumnIndex(COLUMN_ALB));
                String num = cursor.getString(cursor.getColumnIndex(COLUMN_NUM));

                Playlist pl1 = new Playlist(alb, num);
                playlist.add(pl1);
                isNull = false;

            }while (cursor.moveToNext());
        }
        cursor.close();
        if(!isNull){
            playlistNull = playlist;
        }
        return playlistNull;
    }
}
