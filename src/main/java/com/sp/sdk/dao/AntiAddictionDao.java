/*
 * Maps AntiAddiction entities to the ANTI_ADDICTION table through greenDAO, storing one FIRST_TIME
 * long per username, which is the text primary key. Properties ordinals match the 0-based cursor
 * offsets and, plus one, the statement bind indexes: username 0/1, firstTime 1/2. greenDAO binds
 * values on insert or update and rebuilds entities from cursors when loading, so these mappings
 * must change together.
 */
package com.sp.sdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sp.sdk.entity.AntiAddiction;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ANTI_ADDICTION".
 */
public class AntiAddictionDao extends AbstractDao<AntiAddiction, String> {

    public static final String TABLENAME = "ANTI_ADDICTION";

    /**
     * Properties of entity AntiAddiction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Username = new Property(0, String.class, "username", true, "USERNAME");
        public final static Property FirstTime = new Property(1, long.class, "firstTime", false, "FIRST_TIME");
    }

    public AntiAddictionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run against an existing table without error; without it SQLite
        // rejects a second create.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANTI_ADDICTION\" (" +
                "\"USERNAME\" TEXT PRIMARY KEY NOT NULL ," +
                "\"FIRST_TIME\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANTI_ADDICTION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AntiAddiction entity) {
        // Both columns are NOT NULL, so every index is bound; a null username is rejected by
        // bindString.
        stmt.clearBindings();
        stmt.bindString(1, entity.getUsername());
        stmt.bindLong(2, entity.getFirstTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AntiAddiction entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getUsername());
        stmt.bindLong(2, entity.getFirstTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    @Override
    public AntiAddiction readEntity(Cursor cursor, int offset) {
        // Both columns are read straight from the cursor without null checks, since the table
        // declares them NOT NULL.
        return new AntiAddiction(
                cursor.getString(offset + 0), // username
                cursor.getLong(offset + 1) // firstTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, AntiAddiction entity, int offset) {
    }

    @Override
    protected final String updateKeyAfterInsert(AntiAddiction entity, long rowId) {
        // The username is the key, so the generated rowId is not used.
        return entity.getUsername();
    }

    @Override
    public String getKey(AntiAddiction entity) {
        // Returns null for a null entity, while hasKey below requires a non-null one.
        return entity != null ? entity.getUsername() : null;
    }

    @Override
    public boolean hasKey(AntiAddiction entity) {
        return entity.getUsername() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
