/*
 * Opens the app's SQLite file TX.db through one lazily created SQLiteOpenHelper that all callers
 * share, and builds its five tables from the statements CreateTableSQL supplies. Creating the
 * database and any version change both drop and recreate every table, so an upgrade discards all
 * stored rows.
 */
package lorneto.commsoft.com.school_path.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.File;

public class YJTDBHelper extends SQLiteOpenHelper{

	private final static String DBNAME = "TX.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
	 * and rebuilds every table.
	 */
	private final static int DATABASE_VERSION = 7;

	private static YJTDBHelper dbHelper = null;
	
	private CreateTableSQL table;

	public YJTDBHelper(Context context, String dbName) {
		super(context, dbName, null, DATABASE_VERSION);
		table = new CreateTableSQL();
	}

	/**
	 * Keeps the first helper ever built; later calls return it whatever context they pass, so
	 * every DBOperating call works on the same database.
	 */
	public static YJTDBHelper getDbHelper(Context context) {
		if (dbHelper == null){
			dbHelper = new YJTDBHelper(context, DBNAME);
		}
		return dbHelper;
	}

	public static String PROJECT_NAME = "tx";
	public static String DB_DIR = PROJECT_NAME + File.separator + "db";

	// Prefers the second storage volume when the database already exists there, otherwise the first one.
	// When the volumes can't be read, the primary external storage; when none is mounted, the app's own database folder.
	@SuppressLint("NewApi")
	public static File getDatabasePath(String fileName, Context context)   {
		String externPath = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			StorageManager sm = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
			String[] paths;
			try {
				// Calls StorageManager.getVolumePaths by reflection. If that fails, or the array
				// is empty and paths[0] throws, the catch falls back to the primary external
				// storage folder.
				paths = (String[]) sm.getClass().getMethod("getVolumePaths", null).invoke(sm, null);
				externPath = paths[0] + File.separator + DB_DIR + File.separator;
				// Example with volumes "/a" and "/b" and the name TX.db: the result is "/b/tx/db/"
				// only when "/b/tx/db/TX.db" already exists, otherwise "/a/tx/db/".
				if (paths.length > 1) {
					externPath = paths[1] + File.separator + DB_DIR + File.separator;
					File dbFile = new File(externPath + fileName);
					if (!dbFile.exists()){
						externPath = paths[0] + File.separator + DB_DIR + File.separator;
					}
				}
			}catch (Exception e){
				e.printStackTrace();
				externPath = Environment.getExternalStorageDirectory() + File.separator + DB_DIR + File.separator;
			}
			File f = new File(externPath);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		return externPath == null ? context.getDatabasePath(fileName) : new File(externPath + fileName);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("TXDB", "onCreate yjtdb");
		db.execSQL("DROP TABLE IF EXISTS school");
		db.execSQL("DROP TABLE IF EXISTS schoolinfo");
		db.execSQL("DROP TABLE IF EXISTS schoolclass");
		db.execSQL("DROP TABLE IF EXISTS schooldep");
		db.execSQL("DROP TABLE IF EXISTS userinfo");
		db.execSQL(table.createSchoolTable());
		db.execSQL(table.createSchoolInfoTable());
		db.execSQL(table.createSchoolDepTable());
		db.execSQL(table.createSchoolClassTable());
		db.execSQL(table.createUserInfoTable());
		Log.i("TXDB", "onCreate yjtdb end");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("TXDB", "onCreate onupgrade");
			db.execSQL("DROP TABLE IF EXISTS school");
			db.execSQL("DROP TABLE IF EXISTS schoolinfo");
			db.execSQL("DROP TABLE IF EXISTS schoolclass");
			db.execSQL("DROP TABLE IF EXISTS schooldep");
			db.execSQL("DROP TABLE IF EXISTS userinfo");
			db.execSQL(table.createSchoolTable());
			db.execSQL(table.createSchoolInfoTable());
			db.execSQL(table.createSchoolDepTable());
			db.execSQL(table.createSchoolClassTable());
			db.execSQL(table.createUserInfoTable());
		Log.i("TXDB", "onCreate onupgrade end");
	}
	
	
}
