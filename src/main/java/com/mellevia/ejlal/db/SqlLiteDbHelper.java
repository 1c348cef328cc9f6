/*
 * Copies a prebuilt SQLite file from the app assets into the app's databases directory, then opens
 * it directly. onCreate and onUpgrade do nothing, so the schema comes only from that asset. The
 * Context is kept in a static field set by the constructor, so copying, path building and opening
 * all need an instance built first. Save_AllQurranSearch reads every row of verses through the
 * helper's own connection and stores each one as a TVerses through its ORMLite DAO.
 */
package com.mellevia.ejlal.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mellevia.ejlal.db.tables.TVerses;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SqlLiteDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "Ryhan.db";
	private static final int DATABASE_VERSION = 1;
	private static final String DB_PATH_SUFFIX = "/databases/";


	/**
	 * Shared by every instance, so a later constructor call replaces the Context for all of them.
	 */
	static Context ctx;
	
	public SqlLiteDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		ctx = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		

	}
	
	
	
	/**
	 * FileOutputStream truncates an existing file, so each copy replaces whatever the database
	 * file held before.
	 */
	public void CopyDataBaseFromAsset() throws IOException {
		
		InputStream myInput = ctx.getAssets().open(DATABASE_NAME);
		
		// Path of the database file to write
		String outFileName = getDatabasePath();

		// if the path doesn't exist first, create it
		File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
		
		// mkdir creates only the last path level, which is enough because the app's dataDir
		// already exists.
		if (!f.exists())
		f.mkdir();

		// Open the database file as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		// read fills at most 1024 bytes per pass and returns -1 at the end of the stream. A
		// 2500-byte asset copies as 1024, 1024, then 452 bytes.
		while ((length = myInput.read(buffer)) > 0) {
		myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();

		myOutput.close();
		myInput.close();
		
	}
	
	private static String getDatabasePath() {
		return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX+ DATABASE_NAME;
	}

	public SQLiteDatabase openDataBase() throws SQLException {

		 
		File database = ctx.getDatabasePath(SqlLiteDbHelper.DATABASE_NAME);
		// The bundled database is copied from assets on every open
		try {
			CopyDataBaseFromAsset();
			System.out.println("Copying sucess from Assets folder");
		} catch (IOException e) {
			throw new RuntimeException("Error creating source database", e);
		}
		// NO_LOCALIZED_COLLATORS lets the copied file open without an android_metadata table.
		// CREATE_IF_NECESSARY makes an empty file if none exists at that path.
		return SQLiteDatabase.openDatabase(database.getPath(), null,SQLiteDatabase.NO_LOCALIZED_COLLATORS| SQLiteDatabase.CREATE_IF_NECESSARY);
		
		}

	
	
	/**
	 * Any exception returns false, including one from a DAO create partway through. Rows created
	 * before the failure stay stored.
	 */
	public boolean Save_AllQurranSearch() {
		
		try{
			String sq = "SELECT * FROM verses";
			SQLiteDatabase db = this.getReadableDatabase();
			
			Cursor c = db.rawQuery(sq, null);
			try {

			if(c.moveToFirst()){

				while ( !c.isAfterLast() ) {

					TVerses tVerses = new TVerses();
					tVerses.setPk_i_id(c.getInt(c.getColumnIndex("pk_i_id")));
					tVerses.setSura_name(c.getString(c.getColumnIndex("sura_name")));
					tVerses.setS_text(c.getString(c.getColumnIndex("text")));
					tVerses.setI_sura(c.getInt(c.getColumnIndex("sura")));
					tVerses.setI_ayah(c.getInt(c.getColumnIndex("ayah")));
					TVerses.getDaoInstance().create(tVerses);

					c.moveToNext();
				}
			}
			} finally {
				// The finally block closes the cursor even when a create throws, before the outer
				// catch returns false.
				c.close();
			}
		}catch (Exception e) {
			return false;
		}

		return true;
		
	}
	
}
