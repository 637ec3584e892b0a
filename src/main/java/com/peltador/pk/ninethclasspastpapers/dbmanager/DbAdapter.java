/*
 * Opens the SQLite file papers.db at version 1, creates its single papers table the first time it
 * is opened, and reads every row back as PaperPageData. Each call builds a new list, and nothing
 * is cached.
 */
package com.peltador.pk.ninethclasspastpapers.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltador.pk.ninethclasspastpapers.models.PaperPageData;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database of stored papers, one row each in the table papers.
 */
public class DbAdapter extends SQLiteOpenHelper {

    public DbAdapter(Context context) {
        super(context, "papers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or constraint, so the same subject, year and name may be stored more
        // than once.
        db.execSQL("CREATE TABLE papers (subject TEXT, year TEXT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every stored paper, in the order stored.
     */
    public List<PaperPageData> getAllPaper() {
        List<PaperPageData> papers = new ArrayList<PaperPageData>();
        // There is no selection or ordering, so every row comes back in SQLite's own order, and
        // column indexes 0, 1 and 2 below follow this array.
        Cursor cursor = getReadableDatabase().query("papers", new String[]{"subject", "year", "name"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            papers.add(new PaperPageData(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        // Closed once every row is copied into plain objects, which no longer depend on the
        // cursor.
        cursor.close();
        return papers;
    }
}
