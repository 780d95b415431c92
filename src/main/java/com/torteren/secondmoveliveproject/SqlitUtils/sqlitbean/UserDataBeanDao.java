/*
 * Maps UserDataBean to a three-column table: _id, STATES, and JSON holding the entire bean
 * serialized by Gson. Writes bind the key only when it exists, so SQLite assigns new rowids. Reads
 * parse the JSON, then take id and states from their columns. The in-place readEntity copies every
 * public field by reflection. loadCurrent picks the row with States 1.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;
import java.util.List;

/**
 * DAO of the local user table: the key, the States flag (1 = the signed-in user) and the rest of
 * the row as JSON.
 */
public class UserDataBeanDao extends AbstractDao<UserDataBean, Long> {
    public static final String TABLENAME = "USER_DATA_BEAN";
    private static final Gson GSON = new Gson();

    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable and the cursor offsets offset,
         * offset+1 and offset+2 used by the read methods.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property States = new Property(1, int.class, "states", false, "STATES");
        public static final Property Json = new Property(2, String.class, "json", false, "JSON");
    }

    public UserDataBeanDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT on _id means a row inserted with an unbound key gets a fresh rowid that is
        // never reused; STATES may not be null.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"STATES\" INTEGER NOT NULL, \"JSON\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataBean entity) {
        // clearBindings leaves slot 1 null when id is null, so an insert lets SQLite choose the
        // key.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        stmt.bindLong(2, entity.states);
        // The JSON also contains id and states whenever they are set, but readEntity overrides
        // both from their columns, so the columns are what count.
        stmt.bindString(3, GSON.toJson(entity));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataBean entity) {
        // Binds in the same way as the DatabaseStatement overload, so both statement paths store
        // identical rows.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        stmt.bindLong(2, entity.states);
        stmt.bindString(3, GSON.toJson(entity));
    }

    /** The signed-in user's row (States 1); an empty one when nobody is signed in. */
    public UserDataBean loadCurrent() {
        // If several rows have States 1, this returns the first one in the query's result order.
        // If none does, it returns a new bean with a null id, which an insert would add as a new
        // row.
        List<UserDataBean> list = queryBuilder().where(Properties.States.eq(1)).list();
        return list.isEmpty() ? new UserDataBean() : list.get(0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserDataBean readEntity(Cursor cursor, int offset) {
        // A null JSON cell yields an empty bean, which still gets its id and states from the
        // columns.
        UserDataBean entity = cursor.isNull(offset + 2) ? new UserDataBean()
                : GSON.fromJson(cursor.getString(offset + 2), UserDataBean.class);
        entity.id = readKey(cursor, offset);
        entity.states = cursor.getInt(offset + 1);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDataBean entity, int offset) {
        UserDataBean read = readEntity(cursor, offset);
        try {
            // getFields lists only public fields, and every UserDataBean field is public, so the
            // target receives all values, id and states included.
            for (Field field : UserDataBean.class.getFields()) {
                field.set(entity, field.get(read));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(UserDataBean entity, long rowId) {
        // The rowid SQLite assigned becomes the entity's key, so a later update of the same object
        // targets that row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UserDataBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(UserDataBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
