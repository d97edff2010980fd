/*
 * Opens the reader database at version 1 through OrmLite. onCreate builds the local_dump_note
 * table from LocalDumpNote's annotations when the database file is first made. The DAO getter
 * returns OrmLite's DAO keyed by the note's string id. onUpgrade does nothing, so a version change
 * leaves the table as it is.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixneren.readerapi.beans.LocalDumpNote;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The reader's SQLite database, with the table of underlines and notes.
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {
	public DataHelper(Context context) {
		super(context, "reader.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource source) {
		try {
			// The overridden method cannot throw SQLException, so a failure is rethrown unchecked.
			TableUtils.createTable(source, LocalDumpNote.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
	}

	public Dao<LocalDumpNote, String> getLocalUnderLineBlockseDao() throws SQLException {
		return getDao(LocalDumpNote.class);
	}
}
