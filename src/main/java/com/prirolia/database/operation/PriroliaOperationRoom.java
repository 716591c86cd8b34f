/*
 * Reads and writes rooms in the RoomTable_v SQLite table through the shared helper, mapping the
 * id, roomname and suffix columns to and from RoomBean, where suffix holds the bean's sort index.
 * Each method locks both this object and the helper, opens its own readable or writable database
 * and closes it in a finally block before returning. Single-room calls are keyed by id; the list
 * query and the bulk replace and delete are keyed by userid. Writes run inside a transaction, and
 * exceptions are printed and swallowed, so callers see null, an empty or partial list, or an
 * unchanged table.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;

public class PriroliaOperationRoom {

	/**
	 * Supplies every database handle and also serves as the second monitor each method locks.
	 */
	private VanhitchDBHelper vanhitchDBHelper;

	public PriroliaOperationRoom(VanhitchDBHelper vanhitchDBHelper) {
		this.vanhitchDBHelper = vanhitchDBHelper;
	}

	/**
	 * 根据id获取房间信息
	 * 
	 * @param id
	 *            主键ID
	 * @return 房间数据
	 */
	public synchronized RoomBean queryRoom(String id) {
		// Locking the helper as well as this object serializes these calls with any other class
		// that locks the same helper instance, since each call closes the database it opened.
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return null;
			}
			// A null or empty id returns null without opening the database, the same result as an
			// id with no row.
			if (id == null || "".equals(id)) {
				return null;
			}
			SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
			Cursor cursor = db.query("RoomTable_v", null, "id=?",
					new String[] { id }, null, null, null, null);
			RoomBean bean = null;
			try {
				cursor.moveToFirst();
				// moveToFirst is false on an empty cursor, so an unknown id leaves bean null, and
				// only the first matching row is mapped.
				if (cursor.moveToFirst()) {
					bean = new RoomBean();
					bean.setId(cursor.getString(cursor.getColumnIndex("id")));
					bean.setRoomName(cursor.getString(cursor
							.getColumnIndex("roomname")));
					bean.setSortidx(cursor.getInt(cursor
							.getColumnIndex("suffix")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The cursor and database are closed even if mapping threw; in that case bean may
				// be returned partly filled.
				cursor.close();
				db.close();
			}
			return bean;
		}
	}

	/**
	 * 获取该用户所有房间信息
	 * 
	 * @param userid
	 *            用户ID
	 * @return 房间数据
	 */
	public synchronized ArrayList<RoomBean> queryRoomList(String userid) {
		synchronized (vanhitchDBHelper) {
			// Created first so that every path that does not throw returns a list and never null.
			ArrayList<RoomBean> roomList = new ArrayList<RoomBean>();
			if (vanhitchDBHelper != null) {
				SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
				// No orderBy is passed, so rows arrive in the table's default order and are not
				// sorted by the suffix sort index.
				Cursor cursor = db.query("RoomTable_v", null,
						"userid=?", new String[] { userid }, null, null, null,
						null);
				try {
					// Starting before the first row, moveToNext visits each row once; an exception
					// mid-loop keeps the rooms added so far.
					while (cursor.moveToNext()) {
						RoomBean bean = new RoomBean();
						bean.setId(cursor.getString(cursor.getColumnIndex("id")));
						bean.setRoomName(cursor.getString(cursor
								.getColumnIndex("roomname")));
						bean.setSortidx(cursor.getInt(cursor
								.getColumnIndex("suffix")));
						roomList.add(bean);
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

			return roomList;
		}
	}

	/**
	 * 添加或覆盖房间
	 * 
	 * @param bean
	 *            房间数据
	 */
	public synchronized void replaceRoom(RoomBean bean, String userid) {
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}
			// The bean must be non-null and carry an id, since the row is written and later found
			// by that id.
			if (TextUtils.isEmpty(bean.getId())) {
				Tool_Log4Trace.showInformation("id null");
				return;
			}
			if (TextUtils.isEmpty(userid)) {
				Tool_Log4Trace.showInformation("userid null");
				return;
			}
			SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				ContentValues cv = new ContentValues();
				cv.put("id", bean.getId());
				cv.put("userid", userid);
				cv.put("roomname", bean.getRoomName());
				cv.put("suffix", bean.getSortidx());
				// replace inserts the row and removes any row it conflicts with under the table's
				// unique constraints, so a conflicting row is fully replaced rather than merged.
				db.replace("RoomTable_v", null, cv);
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
	 * 添加或覆盖该用户所有房间
	 * 
	 * @param arrayList
	 *            房间数据集合
	 */
	public synchronized void insertAllRoom(ArrayList<RoomBean> arrayList,
			String userid) {
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}
			// A null list is rejected, but an empty list passes and simply clears all of this
			// user's rooms.
			if (arrayList == null) {
				Tool_Log4Trace.showInformation("data null");
				return;
			}
			if (TextUtils.isEmpty(userid)) {
				Tool_Log4Trace.showInformation("userid null");
				return;
			}
			SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				// Deleting the user's rows first makes the stored set match the list: with stored
				// rooms A and B and a list of B and C, A is removed, B rewritten and C added.
				db.delete("RoomTable_v", "userid=?",
						new String[] { userid });
				for (RoomBean bean : arrayList) {
					ContentValues cv = new ContentValues();
					cv.put("id", bean.getId());
					cv.put("userid", userid);
					cv.put("roomname", bean.getRoomName());
					cv.put("suffix", bean.getSortidx());
					db.replace("RoomTable_v", null, cv);
				}
				// Reached only if the delete and every replace succeed; otherwise endTransaction
				// rolls back and the user's earlier rooms stay in place.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * 更新房间，只更新房间名跟房间排序
	 * 
	 * @param bean
	 *            房间数据
	 */
	public synchronized void updateRoom(RoomBean bean) {
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper != null) {
				SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					ContentValues cv = new ContentValues();
					// Only suffix and roomname change; id and userid keep their stored values, and
					// an id with no row updates nothing.
					cv.put("suffix", bean.getSortidx());
					cv.put("roomname", bean.getRoomName());
					db.update("RoomTable_v", cv, "id=?",
							new String[] { bean.getId() });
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
	 * 删除该id房间数据
	 * 
	 * @param id
	 *            房间id
	 */
	public synchronized void delRoom(String id) {
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}
			// A null or empty id returns silently without opening the database.
			if (id == null || "".equals(id)) {
				return;
			}
			SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				db.delete("RoomTable_v", "id=?", new String[] { id });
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
	 * 删除该用户所有房间数据
	 * 
	 * @param userid
	 *            用户id
	 */
	public synchronized void delAllRoom(String userid) {
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper != null) {
				// An empty userid is rejected so the delete never runs with an empty selection
				// value.
				if (TextUtils.isEmpty(userid)) {
					Tool_Log4Trace.showInformation("userid null");
					return;
				}
				SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					db.delete("RoomTable_v", "userid=?",
							new String[] { userid });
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
