/*
 * Builds a local SQLite catalogue of sound groups and sounds from a bundled SQL script on first
 * use, then answers lookups by type and title search. Every public query goes through
 * openDatabase, which runs installDatabase before opening the file, so the first call builds the
 * catalogue and later calls find the file and skip the build. Each query opens its own connection,
 * copies cursor rows into beans and closes both before returning; when opening fails it returns an
 * empty list instead.
 */
package com.valsavia.musicclipds;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valsavia.soundsrc.bean.GroupBean;
import com.valsavia.soundsrc.bean.SoundBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SoundDatabase {

	public static String getDatabasePath() {
		return FileDirs.getBaseDirPath() + "/app_sound.db";
	}

	/**
	 * The catalogue ships as the SQL script assets/app_sound.sql; it is built into the database file
	 * the first time the file is missing, and moved into place only once complete.
	 */
	private static synchronized void installDatabase() throws IOException {
		File file = new File(getDatabasePath());
		if (file.exists()) {
			return;
		}
		File temp = new File(file.getPath() + ".tmp");
		// Discards a temp file left by an earlier build that failed before the rename, so the
		// script runs against an empty database.
		temp.delete();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				AppContext.getContext().getAssets().open("app_sound.sql"), "UTF-8"));
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(temp, null);
		db.beginTransaction();
		try {
			StringBuilder statement = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Only lines starting with -- after trimming are skipped; a -- comment following
				// SQL on the same line stays in the statement.
				if (line.trim().startsWith("--")) {
					continue;
				}
				statement.append(line).append('\n');
				// Lines accumulate until one ends with a semicolon, so multi-line statements run
				// whole; text after the final semicolon is never executed.
				if (line.trim().endsWith(";")) {
					db.execSQL(statement.toString());
					statement.setLength(0);
				}
			}
			// Reached only if every statement succeeded; if execSQL throws, endTransaction rolls
			// back and the exception skips the rename, so no partial catalogue file appears.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
			reader.close();
		}
		// The method is synchronized, so concurrent callers cannot build the same temp file at
		// once, and later callers see the renamed file at the exists check.
		if (!temp.renameTo(file)) {
			throw new IOException("cannot move the catalogue to " + file);
		}
	}

	// Returns null if the database cannot be opened; the queries then give empty lists.
	private static SQLiteDatabase openDatabase() {
		try {
			installDatabase();
			return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(), null);
		} catch (Exception e) {
			DebugLog.printStackTrace(e);
			return null;
		}
	}

	public static ArrayList<GroupBean> getGroupsByType(int type) {

		SQLiteDatabase db = openDatabase();
		if (db == null) return new ArrayList<GroupBean>();

		// Selection arguments are strings, so the int type is concatenated: type 3 binds "3".
		Cursor cursor = db.query("tb_group", new String[] { "id", "type",
				"groupTitle", "groupID" }, "type=?", new String[] { type + "" },
				null, null, null);
		ArrayList<GroupBean> groups = new ArrayList<GroupBean>();
		while (cursor.moveToNext()) {
			long id = cursor.getLong(cursor.getColumnIndex("id"));
			int stype = cursor.getInt(cursor.getColumnIndex("type"));
			String groupTitle = cursor.getString(cursor
					.getColumnIndex("groupTitle"));
			String groupID = cursor.getString(cursor.getColumnIndex("groupID"));
			groups.add(new GroupBean(id, stype, groupTitle, groupID));
		}

		// Nothing is cached between calls; every query reopens and closes the database.
		cursor.close();
		db.close();
		return groups;

	}

	public static ArrayList<SoundBean> getSoundsByType(String type) {

		SQLiteDatabase db = openDatabase();
		if (db == null) return new ArrayList<SoundBean>();

		Cursor cursor = db.query("tb_sound", new String[] { "id", "type",
				"title", "url" }, "type=?", new String[] { type }, null, null,
				null);
		ArrayList<SoundBean> soundBeans = new ArrayList<SoundBean>();
		while (cursor.moveToNext()) {
			long id = cursor.getLong(cursor.getColumnIndex("id"));
			String stype = cursor.getString(cursor.getColumnIndex("type"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String url = cursor.getString(cursor.getColumnIndex("url"));
			soundBeans.add(new SoundBean(id, stype, title, url));
		}

		cursor.close();
		db.close();
		return soundBeans;

	}

	// Matches sounds whose title contains the given text.
	public static ArrayList<SoundBean> searchSoundsByTitle(String name) {

		SQLiteDatabase db = openDatabase();
		if (db == null) return new ArrayList<SoundBean>();

		// Wrapping in % matches anywhere in the title: "rain" matches "light rain". An empty name
		// matches every title, and % or _ inside name also act as wildcards.
		Cursor cursor = db.query("tb_sound", new String[] { "id", "type",
				"title", "url" }, "title like ?",
				new String[] { "%" + name + "%" }, null, null, null);
		ArrayList<SoundBean> soundBeans = new ArrayList<SoundBean>();
		while (cursor.moveToNext()) {
			long id = cursor.getLong(cursor.getColumnIndex("id"));
			String stype = cursor.getString(cursor.getColumnIndex("type"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String url = cursor.getString(cursor.getColumnIndex("url"));
			soundBeans.add(new SoundBean(id, stype, title, url));
		}

		cursor.close();
		db.close();
		return soundBeans;

	}

}
