/*
 * Maps Account entities to the ACCOUNT SQLite table through greenDAO, keyed by the username text
 * column. The Properties ordinals, the column order in createTable, the 1-based statement bind
 * indexes and the 0-based cursor offsets all line up: username 0/1, password 1/2, gameId 2/3,
 * loginTime 3/4. greenDAO calls bindValues on insert and update and readKey/readEntity when
 * loading rows, so changing a column means changing all of these places together.
 */
package com.sp.sdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sp.sdk.entity.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNT".
 */
public class AccountDao extends AbstractDao<Account, String> {

    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks username as the primary key; its ordinal 0 is also the cursor offset
         * that readKey reads.
         */
        public final static Property Username = new Property(0, String.class, "username", true, "USERNAME");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
        public final static Property GameId = new Property(2, int.class, "gameId", false, "GAME_ID");
        public final static Property LoginTime = new Property(3, long.class, "loginTime", false, "LOGIN_TIME");
    }

    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this when the table already exists makes SQLite raise an
        // error instead of skipping.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" +
                "\"USERNAME\" TEXT PRIMARY KEY NOT NULL ," +
                "\"PASSWORD\" TEXT," +
                "\"GAME_ID\" INTEGER NOT NULL ," +
                "\"LOGIN_TIME\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Clearing first means a null password leaves index 2 unbound, which SQLite stores as
        // NULL, rather than keeping the previous entity's value.
        stmt.clearBindings();
        stmt.bindString(1, entity.getUsername());
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
        stmt.bindLong(3, entity.getGameId());
        stmt.bindLong(4, entity.getLoginTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getUsername());
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
        stmt.bindLong(3, entity.getGameId());
        stmt.bindLong(4, entity.getLoginTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor, e.g. 0 for a plain query, so
        // the username is read at offset + 0.
        return cursor.getString(offset + 0);
    }

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Password is the only nullable column, so it alone is checked with isNull; gameId and
        // loginTime are declared NOT NULL and read directly.
        return new Account(
                cursor.getString(offset + 0), // username
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // password
                cursor.getInt(offset + 2), // gameId
                cursor.getLong(offset + 3) // loginTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(Account entity, long rowId) {
        // The key is the username, not the SQLite row id, so rowId is ignored and the entity's own
        // username is returned.
        return entity.getUsername();
    }

    @Override
    public String getKey(Account entity) {
        return entity != null ? entity.getUsername() : null;
    }

    @Override
    public boolean hasKey(Account entity) {
        // Unlike getKey, this needs a non-null entity; passing null raises NullPointerException.
        return entity.getUsername() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
