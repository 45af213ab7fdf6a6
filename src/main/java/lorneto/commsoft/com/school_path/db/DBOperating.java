/*
 * Static helpers read and write five SQLite tables (school, schoolinfo, schoolclass, schooldep,
 * userinfo) through the one shared database from YJTDBHelper.getDbHelper. Each insert method first
 * runs its matching exist query and inserts only when no row matches that query's key columns, so
 * feeding the same data twice adds no duplicates. Each delete method empties its whole table.
 * Query methods walk a cursor row by row into bean lists, and querySchoolDep calls
 * querySchoolClass to attach each department's classes. startTransaction, commitSuccess and
 * endTransaction wrap a batch of these calls and are meant to run in that order.
 */
package lorneto.commsoft.com.school_path.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ParseException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import lorneto.commsoft.com.school_path.bean.SchoolClassBean;
import lorneto.commsoft.com.school_path.bean.SchoolDepBean;
import lorneto.commsoft.com.school_path.net.netbean.ProvinceBean;
import lorneto.commsoft.com.school_path.net.netbean.ReLoginNetBean;
import lorneto.commsoft.com.school_path.net.netbean.SchoolBean;

/**
 * Holds no state of its own; every method asks the helper for the writable database again, which
 * SQLiteOpenHelper hands back as the same open instance once it exists.
 */
public class DBOperating {

	/**
	 * The duplicate check compares all six columns, so a school whose logo alone has changed is
	 * added as a second row instead of replacing the first one.
	 */
	public static void insertSchool( ContentValues content, final Context context) {
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		try {
			boolean exists = isExist( content, context);
			if (exists == false) {
				db.insert("school", null, content);
			}
		} catch (ParseException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * True when at least one school row equals every one of the six values. String.valueOf turns a
	 * key missing from content into the text "null", which is then compared literally and matches
	 * no real value.
	 */
	public static boolean isExist( ContentValues content, final Context context) {
		boolean exists = false;
		StringBuffer sql = new StringBuffer();
		sql.append("select * from school \n");
		sql.append("where provinceno = ? \n");
		sql.append("and provincename = ? \n");
		sql.append("and schoolid = ? \n");
		sql.append("and schoolno = ? \n");
		sql.append("and name = ? \n");
		sql.append("and logo = ? \n");
		String[] args = new String[] {
				String.valueOf(content.get("provinceno")),
				String.valueOf(content.get("provincename")),
				String.valueOf(content.get("schoolid")),
				String.valueOf(content.get("schoolno")),
				String.valueOf(content.get("name")),
				String.valueOf(content.get("logo"))
		};
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		Cursor c = db.rawQuery(sql.toString(), args);
		if (c != null) {
			// moveToFirst is false on an empty result, so no match leaves exists false.
			if (c.moveToFirst()) {
				exists = true;
			}
		}
		c.close();
		return exists;
	}

	/**
	 * A null where clause deletes every row in the table.
	 */
	public static void deleteSchool( final Context context) {
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		db.delete("school", null, null);
	}
	
	/**
	 * DISTINCT applies to the pair of columns, so one provinceno stored with two different
	 * spellings of provincename comes back as two beans. An empty table gives an empty list, not
	 * null.
	 */
	public static List<ProvinceBean> queryProvince( final Context context) throws Exception{
		StringBuffer sql = new StringBuffer();
		sql.append("select distinct provinceno,provincename from school order by provinceno asc ;");
		List<ProvinceBean> provinceList = new ArrayList<ProvinceBean>();
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		Cursor c = db.rawQuery(sql.toString(), null);
		if (c != null) {
			if (c.moveToFirst()) {
				// The row count is taken from the cursor and each pass reads the current row
				// before moveToNext, so exactly getCount rows are read, starting at the one
				// moveToFirst selected.
				for (int i = 0; i < c.getCount(); i++) {
					ProvinceBean pb = new ProvinceBean();
					pb.setName(c.getString(c.getColumnIndex("provincename")));
					pb.setProvinceno(c.getString(c.getColumnIndex("provinceno")));
					provinceList.add(pb);
					c.moveToNext();
				}
			}
		}
		c.close();
		return provinceList;
	}
	
	/**
	 * Returns only id, name and logo for the schools of one province, sorted by schoolid; no match
	 * gives an empty list.
	 */
	public static List<SchoolBean> querySchools( final Context context, String provinceno) throws Exception{
		StringBuffer sql = new StringBuffer();
		sql.append("select schoolid,name,logo from school ");
		sql.append("where provinceno = ?");
		sql.append(" order by schoolid asc ;");
		List<SchoolBean> schoolList = new ArrayList<SchoolBean>();
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		// A null provinceno becomes the text "null" here and so matches no row.
		Cursor c = db.rawQuery(sql.toString(), new String[] { String.valueOf(provinceno) });
		if (c != null) {
			if (c.moveToFirst()) {
				for (int i = 0; i < c.getCount(); i++) {
					SchoolBean sb = new SchoolBean();
					sb.setName(c.getString(c.getColumnIndex("name")));
					sb.setLogo(c.getString(c.getColumnIndex("logo")));
					sb.setSchoolid(c.getString(c.getColumnIndex("schoolid")));
					schoolList.add(sb);
					c.moveToNext();
				}
			}
		}
		c.close();
		return schoolList;
	}




	/**
	 * The duplicate key is schoolid, name, logo and weburl together, so changing any one of them
	 * stores an extra row for the same schoolid.
	 */
	public static void insertSchoolInfo( ContentValues content, final Context context) {
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		try {
			boolean exists = isSchoolInfoExist( content, context);
			if (exists == false) {
				db.insert("schoolinfo", null, content);
			}
		} catch (ParseException e){
			e.printStackTrace();
		}
	}

	public static boolean isSchoolInfoExist( ContentValues content, final Context context) {
		boolean exists = false;
		StringBuffer sql = new StringBuffer();
		sql.append("select * from schoolinfo \n");
		sql.append("where schoolid = ? \n");
		sql.append("and name = ? \n");
		sql.append("and logo = ? \n");
		sql.append("and weburl = ? \n");
		String[] args = new String[] {
				String.valueOf(content.get("schoolid")),
				String.valueOf(content.get("name")),
				String.valueOf(content.get("logo")),
				String.valueOf(content.get("weburl"))
		};
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		Cursor c = db.rawQuery(sql.toString(), args);
		if (c != null) {
			if (c.moveToFirst()) {
				exists = true;
			}
		}
		c.close();
		return exists;
	}

	public static void deleteSchoolInfo( final Context context) {
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		db.delete("schoolinfo", null, null);
	}


	/**
	 * Unlike the other queries, this one catches every exception and returns null, so callers must
	 * tell null (the query failed) from an empty list (no row has that schoolid).
	 */
	public static List<SchoolBean> querySchoolsInfo( final Context context, String schoolid){
		List<SchoolBean> schoolList = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("select schoolid,name,logo,weburl from schoolinfo ");
			sql.append("where schoolid = ?");
			sql.append(" order by schoolid asc ;");
			schoolList = new ArrayList<SchoolBean>();
			SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
			Cursor c = db.rawQuery(sql.toString(), new String[] { String.valueOf(schoolid) });
			if (c != null) {
				if (c.moveToFirst()) {
					for (int i = 0; i < c.getCount(); i++) {
						SchoolBean sb = new SchoolBean();
						sb.setName(c.getString(c.getColumnIndex("name")));
						sb.setLogo(c.getString(c.getColumnIndex("logo")));
						sb.setSchoolid(c.getString(c.getColumnIndex("schoolid")));
						sb.setWeburl(c.getString(c.getColumnIndex("weburl")));
						schoolList.add(sb);
						c.moveToNext();
					}
				}
			}
			c.close();
		}catch (Exception e){
			schoolList = null;
		}
		return schoolList;
	}

	/**
	 * Reads the whole schoolinfo table with no filter; the order by schoolid is the only thing
	 * that fixes the order of the list.
	 */
	public static List<SchoolBean> queryAllSchoolsInfo( final Context context) throws Exception{
		StringBuffer sql = new StringBuffer();
		sql.append("select schoolid,name,logo,weburl from schoolinfo ");
		sql.append(" order by schoolid asc ;");
		List<SchoolBean> schoolList = new ArrayList<SchoolBean>();
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		Cursor c = db.rawQuery(sql.toString(), null);
		if (c != null) {
			if (c.moveToFirst()) {
				for (int i = 0; i < c.getCount(); i++) {
					SchoolBean sb = new SchoolBean();
					sb.setName(c.getString(c.getColumnIndex("name")));
					sb.setLogo(c.getString(c.getColumnIndex("logo")));
					sb.setSchoolid(c.getString(c.getColumnIndex("schoolid")));
					sb.setWeburl(c.getString(c.getColumnIndex("weburl")));
					schoolList.add(sb);
					c.moveToNext();
				}
			}
		}
		c.close();
		return schoolList;
	}


	/**
	 * Skips the insert when isSchoolClassExist finds the same school, department, class id and
	 * class name. A renamed class therefore gets a new row next to the old one.
	 */
	public static void insertSchoolClass( ContentValues content, final Context context) {
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		try {
			boolean exists = isSchoolClassExist( content, context);
			if (exists == false) {
				// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and
				// that value is only logged.
				long i = db.insert("schoolclass", null, content);
				Log.i("TXDB", "insertSchoolClass:" + i);
			}
			Log.i("TXDB", "insertSchoolClass:" + exists);
		} catch (ParseException e){
			e.printStackTrace();
		}
	}

	public static boolean isSchoolClassExist( ContentValues content, final Context context) {
		boolean exists = false;
		StringBuffer sql = new StringBuffer();
		sql.append("select * from schoolclass \n");
		sql.append("where schoolid = ? \n");
		sql.append("and deptid = ? \n");
		sql.append("and classid = ? \n");
		sql.append("and classname = ? \n");
		String[] args = new String[] {
				String.valueOf(content.get("schoolid")),
				String.valueOf(content.get("deptid")),
				String.valueOf(content.get("classid")),
				String.valueOf(content.get("classname"))
		};
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		Cursor c = db.rawQuery(sql.toString(), args);
		if (c != null) {
			if (c.moveToFirst()) {
				exists = true;
			}
		}
		c.close();
		return exists;
	}

	public static void deleteSchoolClass( final Context context) {
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		db.delete("schoolclass", null, null);
	}

	/**
	 * There is no ORDER BY, so the order of the classes is whatever SQLite returns. Both ids must
	 * match, so a null argument, sent as the text "null", gives an empty list.
	 */
	public static List<SchoolClassBean> querySchoolClass( final Context context, String schoolid, String depid) throws Exception{
		StringBuffer sql = new StringBuffer();
		sql.append("select deptid,classid,classname from schoolclass ");
		sql.append("where schoolid = ?");
		sql.append(" and deptid = ?");
		List<SchoolClassBean> classList = new ArrayList<SchoolClassBean>();
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		Cursor c = db.rawQuery(sql.toString(), new String[] { String.valueOf(schoolid), String.valueOf(depid) });
		if (c != null) {
			if (c.moveToFirst()) {
				for (int i = 0; i < c.getCount(); i++) {
					SchoolClassBean sb = new SchoolClassBean();
					sb.setClassid(c.getString(c.getColumnIndex("classid")));
					sb.setClassname(c.getString(c.getColumnIndex("classname")));
					// schoolid is not in the select list, so the bean takes it from the argument,
					// which the where clause guarantees is equal.
					sb.setSchoolid(schoolid);
					sb.setDeptid(c.getString(c.getColumnIndex("deptid")));
					classList.add(sb);
					c.moveToNext();
				}
			}
		}
		c.close();
		return classList;
	}


	/**
	 * The key is only schoolid plus deptid, so sending a new deptname for an existing department
	 * leaves the old name in the table.
	 */
	public static void insertSchoolDep( ContentValues content, final Context context) {
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		try {
			boolean exists = isSchoolDepExist( content, context);
			if (exists == false) {
				long i = db.insert("schooldep", null, content);
				Log.i("TXDB", "insertSchoolDep:" + i + "," + content);
			}
			Log.i("TXDB", "insertSchoolDep:" + exists);
		} catch (ParseException e){
			e.printStackTrace();
		}
	}

	public static boolean isSchoolDepExist( ContentValues content, final Context context) {
		boolean exists = false;
		StringBuffer sql = new StringBuffer();
		sql.append("select * from schooldep \n");
		sql.append("where schoolid = ? \n");
		sql.append("and deptid = ? \n");
		String[] args = new String[] {
				String.valueOf(content.get("schoolid")),
				String.valueOf(content.get("deptid"))
		};
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		Cursor c = db.rawQuery(sql.toString(), args);
		if (c != null) {
			if (c.moveToFirst()) {
				exists = true;
			}
		}
		c.close();
		return exists;
	}

	public static void deleteSchoolDep( final Context context) {
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		db.delete("schooldep", null, null);
	}

	/**
	 * An empty or blank depid returns every department of the school. A non-blank one narrows the
	 * query to that department. Each returned department carries its class list.
	 */
	public static List<SchoolDepBean> querySchoolDep( final Context context, String schoolid, String depid) throws Exception{
		StringBuffer sql = new StringBuffer();
		List<String> args = new ArrayList<String>();
		sql.append("select schoolid,deptid,deptname from schooldep ");
		sql.append("where schoolid = ?");
		args.add(String.valueOf(schoolid));
		// Example: schoolid "12" with depid "" binds one argument ["12"]. With depid "3" the
		// second clause is added and the arguments become ["12", "3"], matching the two
		// placeholders.
		if (depid != null && depid.trim().length() > 0){
			sql.append(" and deptid = ?");
			args.add(depid);
		}
		Log.i("TXDB", "sql:" + sql);
		List<SchoolDepBean> depList = new ArrayList<SchoolDepBean>();
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		Cursor c = db.rawQuery(sql.toString(), args.toArray(new String[0]));
		if (c != null) {
			if (c.moveToFirst()) {
				for (int i = 0; i < c.getCount(); i++) {
					// Runs one extra class query per department row while this cursor is still
					// open; its rows use the schoolid and deptid read from the current department
					// row.
					List<SchoolClassBean> schoolClassBeans = querySchoolClass( context, c.getString(c.getColumnIndex("schoolid")), c.getString(c.getColumnIndex("deptid")));
					SchoolDepBean sb = new SchoolDepBean();
					sb.setDeptname(c.getString(c.getColumnIndex("deptname")));
					sb.setSchoolid(c.getString(c.getColumnIndex("schoolid")));
					sb.setDeptid(c.getString(c.getColumnIndex("deptid")));
					sb.setSchoolClassBeans(schoolClassBeans);
					depList.add(sb);
					c.moveToNext();
				}
			}
		}
		c.close();
		return depList;
	}



			/**
			 * The only key is userid, so once a user row exists this method never changes it. A
			 * second login with new details keeps the stored data, and the new values are silently
			 * not written.
			 */
			public static void insertUserInfo( ContentValues content, final Context context) {
				SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
				try {
					boolean exists = isUserInfoExist( content, context);
					if (exists == false) {
						db.insert("userinfo", null, content);
					}
				} catch (ParseException e){
					e.printStackTrace();
				}
			}

			/**
			 * True when any userinfo row has that userid; the other values in content play no part
			 * in the check.
			 */
			public static boolean isUserInfoExist( ContentValues content, final Context context) {
				boolean exists = false;
				StringBuffer sql = new StringBuffer();
				sql.append("select * from userinfo \n");
				sql.append("where userid = ? \n");
				SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
				Cursor c = db.rawQuery(sql.toString(), new String[] { String.valueOf(content.get("userid")) });
				if (c != null) {
					if (c.moveToFirst()) {
						exists = true;
					}
				}
				c.close();
				return exists;
			}

			/**
			 * Returns a list, but inserts made through insertUserInfo never add a second row for a
			 * userid, so through that path it holds at most one bean. An unknown userid gives an
			 * empty list.
			 */
			public static List<ReLoginNetBean> queryUserInfo(final Context context, String userid) throws Exception{
				StringBuffer sql = new StringBuffer();
				// select * is read back by column name below, so every column named in the loop
				// must exist in the userinfo table.
				sql.append("select * from userinfo ");
				sql.append("where userid = ? \n");
				List<ReLoginNetBean> userList = new ArrayList<ReLoginNetBean>();
				SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
				Cursor c = db.rawQuery(sql.toString(), new String[] { String.valueOf(userid) });
				if (c != null) {
					if (c.moveToFirst()) {
						for (int i = 0; i < c.getCount(); i++) {
							ReLoginNetBean sb = new ReLoginNetBean();
							sb.setClassid(c.getString(c.getColumnIndex("classid")));
							sb.setSchoolcode(c.getString(c.getColumnIndex("schoolcode")));
							sb.setPhoto(c.getString(c.getColumnIndex("photo")));
							sb.setUserid(c.getString(c.getColumnIndex("userid")));
							sb.setStudentno(c.getString(c.getColumnIndex("studentno")));
							sb.setDeptid(c.getString(c.getColumnIndex("deptid")));
							sb.setAddress(c.getString(c.getColumnIndex("address")));
							sb.setCityname(c.getString(c.getColumnIndex("cityname")));
							sb.setCityno(c.getString(c.getColumnIndex("cityno")));
							sb.setClassname(c.getString(c.getColumnIndex("classname")));
							sb.setDeptname(c.getString(c.getColumnIndex("deptname")));
							sb.setEmail(c.getString(c.getColumnIndex("email")));
							sb.setIdno(c.getString(c.getColumnIndex("idno")));
							sb.setIdtype(c.getString(c.getColumnIndex("idtype")));
							sb.setIsbandykt(c.getString(c.getColumnIndex("isbandykt")));
							sb.setJifen(c.getString(c.getColumnIndex("jifen")));
							sb.setNickname(c.getString(c.getColumnIndex("nickname")));
							sb.setPhone(c.getString(c.getColumnIndex("phone")));
							sb.setProvincename(c.getString(c.getColumnIndex("provincename")));
							sb.setProvinceno(c.getString(c.getColumnIndex("provinceno")));
							sb.setSchoolname(c.getString(c.getColumnIndex("schoolname")));
							sb.setSessionid(c.getString(c.getColumnIndex("sessionid")));
							sb.setSignature(c.getString(c.getColumnIndex("signature")));
							userList.add(sb);
							c.moveToNext();
						}
					}
				}
				c.close();
				return userList;
			}


			
	/**
	 * Starts a transaction on the shared database. SQLiteDatabase binds a transaction to the
	 * calling thread, so the inserts and the closing calls belong on that same thread.
	 */
	public static void startTransaction( final Context context) {
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		try {
			db.beginTransaction();
		} catch (ParseException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Ends the transaction. The writes are kept only if commitSuccess ran since startTransaction;
	 * otherwise they are rolled back.
	 */
	public static void endTransaction( final Context context) {
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		try {
			db.endTransaction();
		} catch (ParseException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Only marks the transaction as successful; nothing is committed until endTransaction is
	 * called afterwards.
	 */
	public static void commitSuccess( final Context context) {
		SQLiteDatabase db = YJTDBHelper.getDbHelper( context).getWritableDatabase();
		try {
			db.setTransactionSuccessful();
		} catch (ParseException e){
			e.printStackTrace();
		}
	}
}
