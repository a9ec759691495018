/*
 * SQLite helper, built on OrmLite, for the single virtual_app table of VirtualAppData rows keyed
 * by package name. One shared instance is created on demand from the application context. Each
 * operation goes through a RuntimeExceptionDao, so database errors surface as unchecked exceptions
 * rather than SQLException.
 */
package com.caltetor.virtual.beans.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.caltetor.virtual.MyApplication;
import com.caltetor.virtual.control.models.VirtualAppData;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class VirtualAppDao extends OrmLiteSqliteOpenHelper {
    private static VirtualAppDao instance;
    private final Context context;
    private final RuntimeExceptionDao<VirtualAppData, String> dao;

    private VirtualAppDao(Context context) {
        super(context, "virtual_app.db", null, 1);
        this.context = context;
        dao = getRuntimeExceptionDao(VirtualAppData.class);
    }

    public static synchronized VirtualAppDao getInstance() {
        // Rebuilds the helper when the application object has changed since the last call, so a
        // helper tied to an earlier application object is not reused.
        if (instance == null || instance.context != MyApplication.getContext()) {
            instance = new VirtualAppDao(MyApplication.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Runs only when the database file is first created at version 1; a failure here is
            // rethrown unchecked and stops the open.
            TableUtils.createTable(connectionSource, VirtualAppData.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public List<VirtualAppData> queryAll() {
        return dao.queryForAll();
    }

    public void createOrUpdate(VirtualAppData data) {
        // Inserts a new row, or replaces the row that has the same package name.
        dao.createOrUpdate(data);
    }

    public void delete(VirtualAppData data) {
        dao.delete(data);
    }
}
