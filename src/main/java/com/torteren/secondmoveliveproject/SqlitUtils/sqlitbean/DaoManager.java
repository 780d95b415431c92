/*
 * Stands in for greenDAO's master and session: it wraps a SQLiteDatabase in StandardDatabase,
 * builds a DaoConfig for UserDataBeanDao and exposes that one DAO. getInstance caches a single
 * manager per application context and opens the database through DatabaseHelper. newDevSession
 * forwards to getInstance, and newSession returns the same object.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torteren.secondmoveliveproject.SqlitUtils.DatabaseHelper;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO master and session of the local user table in one: it holds the DAO.
 */
public class DaoManager {
    private static DaoManager instance;
    private static Context instanceContext;

    public final UserDataBeanDao userDataBeanDao;

    public DaoManager(SQLiteDatabase db) {
        DaoConfig config = new DaoConfig(new StandardDatabase(db), UserDataBeanDao.class);
        // With a session identity scope, greenDAO caches the entities it loads by key for this
        // DAO, so repeated loads of one key can yield the same object.
        config.initIdentityScope(IdentityScopeType.Session);
        userDataBeanDao = new UserDataBeanDao(config);
    }

    public DaoManager newSession() {
        return this;
    }

    public static DaoManager newDevSession(Context context, String name) {
        return getInstance(context, name);
    }

    /** One open database per application. */
    public static synchronized DaoManager getInstance(Context context, String name) {
        Context app = context.getApplicationContext();
        // The name is used only when a manager is built. A later call with another name but the
        // same application context returns the database already open.
        if (instance == null || instanceContext != app) {
            instance = new DaoManager(new DatabaseHelper(app, name).getWritableDatabase());
            instanceContext = app;
        }
        return instance;
    }
}
