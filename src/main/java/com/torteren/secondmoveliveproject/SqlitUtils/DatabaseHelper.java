/*
 * Opens the user database file under the caller's name at schema version 1 and lets greenDAO's
 * UserDataBeanDao create its table on first open. On any version change it drops that table and
 * rebuilds it, so stored user rows are lost.
 */
package com.torteren.secondmoveliveproject.SqlitUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Opens the local database of the signed-in user and creates its table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        UserDataBeanDao.createTable(new StandardDatabase(db), false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table name comes from the DAO, so the drop always targets the same table that
        // createTable builds.
        db.execSQL("DROP TABLE IF EXISTS \"" + UserDataBeanDao.TABLENAME + "\"");
        onCreate(db);
    }
}
