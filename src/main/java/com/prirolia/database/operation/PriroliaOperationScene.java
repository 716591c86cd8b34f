/*
 * Stores and loads scenes through the shared helper, mapping the id, name, imageno, suffix and
 * shortnumber columns to and from SceneBean, where suffix is read into the bean's order. The table
 * name is a field defaulting to SceneTable_v that setTable can change, and each query and write
 * uses its current value. Each method locks this object and the helper, opens its own database and
 * closes it in a finally block; writes run in a transaction. Single-scene calls are keyed by id,
 * the list query and bulk delete by userid, and exceptions are printed and swallowed.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

public class PriroliaOperationScene {

	/**
	 * Read at each call, so a setTable between calls redirects later operations; the named table
	 * must have the columns these methods read and write.
	 */
	private String table = "SceneTable_v";
	private VanhitchDBHelper vanhitchDBHelper;

	public PriroliaOperationScene(VanhitchDBHelper vanhitchDBHelper) {
		this.vanhitchDBHelper = vanhitchDBHelper;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	/**
	 * 根据id查询场景信息
	 * 
	 * @param scene_id
	 *            场景id
	 * @return 场景信息
	 */
	public synchronized SceneBean queryScene(String scene_id) {
		// Locking the helper as well serializes with any other class locking the same helper
		// instance, since each call closes the database it opened.
		synchronized (vanhitchDBHelper) {

			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return null;
			}
			// A null or empty id is logged and returns null before the database is opened.
			if (TextUtils.isEmpty(scene_id)) {
				Tool_Log4Trace.showInformation("scene_id null");
				return null;
			}
			SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
			Cursor cursor = db.query(table, null, "id=?",
					new String[] { scene_id }, null, null, null, null);
			SceneBean bean = null;
			try {
				// Only the first matching row is mapped; an unknown id leaves bean null.
				if (cursor.moveToFirst()) {
					bean = new SceneBean();
					bean.setId(cursor.getString(cursor
							.getColumnIndex("id")));
					bean.setName(cursor.getString(cursor
							.getColumnIndex("name")));
					bean.setImageno(cursor.getInt(cursor
							.getColumnIndex("imageno")));
					bean.setOrder(cursor.getInt(cursor
							.getColumnIndex("suffix")));
					bean.setShortnumber(cursor.getString(cursor
							.getColumnIndex("shortnumber")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
				db.close();
			}
			return bean;
		}

	}

	/**
	 * 根据id查询该用户所有场景信息
	 * 
	 * @param user_id
	 *            用户id
	 * @return 场景列表
	 */
	public synchronized ArrayList<SceneBean> querySceneList(String user_id) {
		synchronized (vanhitchDBHelper) {

			// Returned on each path that does not throw, so callers get an empty list rather than
			// null.
			ArrayList<SceneBean> list = new ArrayList<SceneBean>();
			if (vanhitchDBHelper != null) {
				// An empty user id returns the empty list without touching the database.
				if (TextUtils.isEmpty(user_id)) {
					Tool_Log4Trace.showInformation("userid null");
					return list;
				}
				SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
				// No orderBy is passed, so scenes come back in the table's default order, not
				// sorted by suffix.
				Cursor cursor = db.query(table, null, "userid=?",
						new String[] { user_id }, null, null, null, null);
				try {
					while (cursor.moveToNext()) {
						SceneBean bean = new SceneBean();
						bean.setId(cursor.getString(cursor
								.getColumnIndex("id")));
						bean.setName(cursor.getString(cursor
								.getColumnIndex("name")));
						bean.setImageno(cursor.getInt(cursor
								.getColumnIndex("imageno")));
						bean.setOrder(cursor.getInt(cursor
								.getColumnIndex("suffix")));
						bean.setShortnumber(cursor.getString(cursor
								.getColumnIndex("shortnumber")));
						list.add(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					cursor.close();
					db.close();
				}
			} else {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			}
			return list;
		}

	}

	/**
	 * 添加或覆盖一条场景信息
	 * 
	 * @param bean
	 *            场景信息
	 */
	public synchronized void replaceScene(SceneBean bean, String user_id) {
		synchronized (vanhitchDBHelper) {

			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}
			// The bean must be non-null and have an id, since the row is written and later found
			// by that id.
			if (TextUtils.isEmpty(bean.getId())) {
				Tool_Log4Trace.showInformation("id null");
				return;
			}

			if (TextUtils.isEmpty(user_id)) {
				Tool_Log4Trace.showInformation("userid null");
				return;
			}
			SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				ContentValues cv = new ContentValues();
				cv.put("name", bean.getName());
				cv.put("id", bean.getId());
				cv.put("userid", user_id);
				cv.put("suffix", bean.getOrder());
				cv.put("imageno", bean.getImageno());
				cv.put("shortnumber", bean.getShortnumber());
				// All six columns are written here, including shortnumber, which updateScene
				// leaves untouched.
				db.replace(table, null, cv);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * 添加或修改场景信息数据
	 * 
	 * @param sceneList
	 *            场景信息列表数据
	 * @param user_id
	 *            用户id
	 */
	public synchronized void replaceSceneList(List<SceneBean> sceneList,
			String user_id) {
		// Nothing is deleted first, so rows of this user that are missing from the list stay
		// stored; the list only adds or overwrites, and it must be non-null.
		synchronized (vanhitchDBHelper) {

			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}
			if (TextUtils.isEmpty(user_id)) {
				Tool_Log4Trace.showInformation("userid null");
				return;
			}
			SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				for (SceneBean bean : sceneList) {
					String id = bean.getId();
					// Beans with an empty id are logged and skipped while the rest are still
					// written: with ids "a", "" and "b", two rows are written.
					if (TextUtils.isEmpty(id)) {
						Tool_Log4Trace.showInformation("id null");
						continue;
					}
					ContentValues cv = new ContentValues();
					cv.put("name", bean.getName());
					cv.put("id", id);
					cv.put("userid", user_id);
					cv.put("suffix", bean.getOrder());
					cv.put("imageno", bean.getImageno());
					cv.put("shortnumber", bean.getShortnumber());
					db.replace(table, null, cv);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * 修改场景名字、排序、图片位置
	 * 
	 * @param bean
	 *            该场景数据
	 */
	public synchronized void updateScene(SceneBean bean) {
		synchronized (vanhitchDBHelper) {

			if (vanhitchDBHelper != null) {
				SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					ContentValues cv = new ContentValues();
					// Only name, suffix and imageno change; shortnumber and userid keep their
					// stored values, and an id with no row updates nothing.
					cv.put("name", bean.getName());
					cv.put("suffix", bean.getOrder());
					cv.put("imageno", bean.getImageno());
					db.update(table, cv, "id=?", new String[] { bean.getId() });
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.setTransactionSuccessful();
					db.endTransaction();
					db.close();
				}

			} else {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			}
		}
	}

	/**
	 * 删除该id场景数据
	 * 
	 * @param id
	 *            场景id
	 */
	public synchronized void delScene(String id) {
		synchronized (vanhitchDBHelper) {

			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}
			// A null or empty id returns silently, so nothing is deleted.
			if (id == null || "".equals(id)) {
				return;
			}
			SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				db.delete(table, "id=?", new String[] { id });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * 删除该用户所有场景数据
	 * 
	 * @param user_id
	 *            用户id
	 */
	public synchronized void delAllScene(String user_id) {
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper != null) {
				if (TextUtils.isEmpty(user_id)) {
					Tool_Log4Trace.showInformation("userid null");
					return;
				}
				SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					// Removes every scene of this user in the current table while rows of other
					// users stay.
					db.delete(table, "userid=?", new String[] { user_id });
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.setTransactionSuccessful();
					db.endTransaction();
					db.close();
				}

			} else {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			}
		}
	}

}
