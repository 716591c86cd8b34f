/*
 * Stores device beans as rows of one SQLite table and rebuilds them on read. Writes keep a few
 * plain columns (id taken from the sn, type, userid, name, groupid and subtype) beside a Gson dump
 * of the whole bean in jsons. Reads pass each row to convertDispose, where the type column and
 * then the subtype column or an sn prefix pick the class the JSON is parsed into. Beans whose
 * parsed type is 254 get their online flag from a second table matched on the same id. Public
 * methods lock this object and, all but the count, the helper too, and each closes the database it
 * opened before returning.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device00;
import com.prirolia.sdk.bean.device.Device03_s10003;
import com.prirolia.sdk.bean.device.Device03_s10004;
import com.prirolia.sdk.bean.device.Device03_s10005;
import com.prirolia.sdk.bean.device.Device03_s2;
import com.prirolia.sdk.bean.device.Device04;
import com.prirolia.sdk.bean.device.Device05;
import com.prirolia.sdk.bean.device.Device07;
import com.prirolia.sdk.bean.device.Device08;
import com.prirolia.sdk.bean.device.Device08_s2;
import com.prirolia.sdk.bean.device.Device09;
import com.prirolia.sdk.bean.device.Device0A;
import com.prirolia.sdk.bean.device.Device0B;
import com.prirolia.sdk.bean.device.Device0C;
import com.prirolia.sdk.bean.device.Device0D;
import com.prirolia.sdk.bean.device.Device0F;
import com.prirolia.sdk.bean.device.Device10;
import com.prirolia.sdk.bean.device.Device12_s10001;
import com.prirolia.sdk.bean.device.Device12_s3;
import com.prirolia.sdk.bean.device.Device12_s4;
import com.prirolia.sdk.bean.device.Device12_s5;
import com.prirolia.sdk.bean.device.Device14;
import com.prirolia.sdk.bean.device.Device14_s10001;
import com.prirolia.sdk.bean.device.Device14_s10002;
import com.prirolia.sdk.bean.device.Device14_s2;
import com.prirolia.sdk.bean.device.Device14_s3;
import com.prirolia.sdk.bean.device.Device14_s4;
import com.prirolia.sdk.bean.device.Device14_s5;
import com.prirolia.sdk.bean.device.Device15;
import com.prirolia.sdk.bean.device.Device16;
import com.prirolia.sdk.bean.device.Device17;
import com.prirolia.sdk.bean.device.Device17_s2;
import com.prirolia.sdk.bean.device.Device18;
import com.prirolia.sdk.bean.device.Device19;
import com.prirolia.sdk.bean.device.Device19_s2;
import com.prirolia.sdk.bean.device.Device19_s3;
import com.prirolia.sdk.bean.device.Device19_s4;
import com.prirolia.sdk.bean.device.Device1A;
import com.prirolia.sdk.bean.device.Device1A_s2;
import com.prirolia.sdk.bean.device.Device1A_s3;
import com.prirolia.sdk.bean.device.Device1A_s4;
import com.prirolia.sdk.bean.device.Device1A_s5;
import com.prirolia.sdk.bean.device.Device1A_s6;
import com.prirolia.sdk.bean.device.Device1As10001_s10006;
import com.prirolia.sdk.bean.device.Device1As10007;
import com.prirolia.sdk.bean.device.Device1As10008;
import com.prirolia.sdk.bean.device.Device1C;
import com.prirolia.sdk.bean.device.Device1C_s5;
import com.prirolia.sdk.bean.device.Device1D;
import com.prirolia.sdk.bean.device.Device1E;
import com.prirolia.sdk.bean.device.Device1E_s2;
import com.prirolia.sdk.bean.device.Device1F;
import com.prirolia.sdk.bean.device.Device20;
import com.prirolia.sdk.bean.device.Device23;
import com.prirolia.sdk.bean.device.Device23_s10001;
import com.prirolia.sdk.bean.device.Device23_s10004;
import com.prirolia.sdk.bean.device.Device24;
import com.prirolia.sdk.bean.device.Device26;
import com.prirolia.sdk.bean.device.Device27;
import com.prirolia.sdk.bean.device.Device28;
import com.prirolia.sdk.bean.device.Device29;
import com.prirolia.sdk.bean.device.Device29_s10012;
import com.prirolia.sdk.bean.device.Device29_s10017;
import com.prirolia.sdk.bean.device.Device29_s3;
import com.prirolia.sdk.bean.device.Device2A;
import com.prirolia.sdk.bean.device.Device2B;
import com.prirolia.sdk.bean.device.Device2B_s10001;
import com.prirolia.sdk.bean.device.Device2B_s2;
import com.prirolia.sdk.bean.device.Device2C;
import com.prirolia.sdk.bean.device.Device2C_s1;
import com.prirolia.sdk.bean.device.Device2C_s2;
import com.prirolia.sdk.bean.device.Device2C_s3;
import com.prirolia.sdk.bean.device.Device2C_s4;
import com.prirolia.sdk.bean.device.Device2C_s5;
import com.prirolia.sdk.bean.device.Device2C_s6;
import com.prirolia.sdk.bean.device.Device2C_s7;
import com.prirolia.sdk.bean.device.Device2D;
import com.prirolia.sdk.bean.device.Device2E;
import com.prirolia.sdk.bean.device.Device2Es10001;
import com.prirolia.sdk.bean.device.Device30;
import com.prirolia.sdk.bean.device.Device30_s2;
import com.prirolia.sdk.bean.device.Device30_s3_s4_s5;
import com.prirolia.sdk.bean.device.Device31;
import com.prirolia.sdk.bean.device.Device32;
import com.prirolia.sdk.bean.device.Device33_s10003;
import com.prirolia.sdk.bean.device.Device34;
import com.prirolia.sdk.bean.device.DeviceF9;
import com.prirolia.sdk.bean.device.DeviceFA;
import com.prirolia.sdk.bean.device.DeviceFB;
import com.prirolia.sdk.bean.device.DeviceFC;
import com.prirolia.sdk.bean.device.DeviceFE;
import com.prirolia.sdk.bean.device.DeviceFF;
import com.prirolia.sdk.bean.device.DeviceFF_s3;
import com.prirolia.sdk.bean.device.DeviceFF_s4;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_1;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_2;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_3;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_4;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_8_1;
import com.prirolia.sdk.bean.fdevice.FDevice26_0103_4_1;
import com.prirolia.sdk.bean.fdevice.FDevice26_010A_9_1;
import com.prirolia.sdk.bean.fdevice.FDevice26_Uart_Airer;
import com.prirolia.sdk.bean.fdevice.FDevice26_Uart_Curtain;
import com.prirolia.sdk.bean.fdevice.FDevice26_Uart_Door;
import com.prirolia.sdk.bean.fdevice.FDevice34_0102_6_2;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The table name lives in a field, so one instance can be pointed at any table with the same
 * columns. Only the online look-up uses a fixed table name.
 */
public class PriroliaOperationBase {

	/**
	 * Supplies every database handle and also serves as a second lock for all public methods
	 * except queryBaseListCount. Other objects that lock the same helper are therefore serialized
	 * with these calls.
	 */
	private VanhitchDBHelper vanhitchDBHelper;
	/**
	 * Read each time a query, replace, update or delete runs, so a setTable call affects the calls
	 * that start after it.
	 */
	private String table = "DeviceTable_v";
	/**
	 * Serializes beans into jsons and parses them back. toJson writes the fields of the bean's
	 * runtime class, but the read side picks the class from the type and subtype columns, so both
	 * must lead to the same class for every field to survive a round trip.
	 */
	private Gson gson;

	/**
	 * The Gson instance is created once here and shared by every write and read made through this
	 * object.
	 */
	public PriroliaOperationBase(VanhitchDBHelper vanhitchDBHelper) {
		this.vanhitchDBHelper = vanhitchDBHelper;
		gson = new Gson();
	}

	public String getTable() {
		return table;
	}

	/**
	 * Takes effect on the next call. Nothing checks that the table exists or has the id, type,
	 * userid, name, groupid, subtype and jsons columns the other methods use.
	 */
	public void setTable(String table) {
		this.table = table;
	}

	/**
	 * 按key查询
	 */
	public synchronized BaseBean queryBase(String device_id, String userid) {

		// Looks up the row matching both id and userid and returns the bean convertDispose builds
		// from it. The result is null for an empty id or userid, when no row matches, or when the
		// row's type is one convertDispose does not handle. Holding the helper's lock as well
		// keeps this read from interleaving with writes made under the same lock.
		synchronized (vanhitchDBHelper) {

			if (vanhitchDBHelper != null) {
				if (TextUtils.isEmpty(device_id)) {

					// Blank arguments are rejected before any database access, so the query never
					// runs with an empty id.
					Tool_Log4Trace.showInformation("device_id null");
					return null;
				}

				if (TextUtils.isEmpty(userid)) {

					Tool_Log4Trace.showInformation("userid null");
					return null;
				}

				BaseBean baseBean = null;
				SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
				// Filtering on userid as well lets the same device id exist once per user. The
				// whole row is fetched because convertDispose reads type, subtype and jsons from
				// it.
				Cursor c = db.query(table, null, "id=? and userid=?",
						new String[] { device_id, userid }, null, null, null,
						null);
				try {
					c.moveToFirst();
					// The result of this call decides the branch. With no matching row it is
					// false, baseBean stays null and null is returned.
					if (c.moveToFirst()) {
						// stays an empty bean if the row cannot be converted
						baseBean = new BaseBean();
						// The converted bean replaces the placeholder once convertDispose returns,
						// so whatever it yields, including null for an unhandled type, is what the
						// caller gets. The cursor must still sit on this row, because
						// convertDispose reads its subtype and jsons columns.
						baseBean = this.convertDispose(
								c.getInt(c.getColumnIndex("type")), c);
						// The test reads the type field of the parsed bean, not the type column.
						// It also guards against a null result, so an unconverted row skips the
						// second look-up.
						if (baseBean != null
								&& 254 == baseBean.getType()) {
							// The second table is matched on id alone, without userid, so every
							// user's copy of the device takes the same online value.
							Cursor mCursor = db.query("JDMusicTable_v", null,
									"id=?", new String[] { device_id }, null,
									null, null, null);
							try {
								mCursor.moveToFirst();
								// If the second table has no row for the id, the online flag keeps
								// the value parsed from jsons.
								if (mCursor.moveToFirst()) {
									// Only the exact string "1" counts as online; any other text
									// sets the bean offline. A null column value makes equals
									// throw, and the catch below absorbs it, so the parsed flag is
									// kept.
									boolean strOnline = mCursor.getString(
											mCursor.getColumnIndex("isOnline"))
											.equals("1");
									if (strOnline)
										baseBean.setOnline(true);
									else
										baseBean.setOnline(false);
								}

							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Only the inner cursor is closed here. The outer cursor and the
								// database stay open until the outer finally.
								mCursor.close();
							}

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The cursor is closed before the database. The next call obtains a database
					// again from the helper.
					c.close();
					db.close();
				}

				return baseBean;
			} else {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return null;
			}

		}

	}

	/**
	 * 按key查询
	 */
	public synchronized BaseBean queryBase(String device_id) {
		// Does the same look-up as the two-argument form, but matches on id alone. When several
		// users hold the same id, the first row the cursor yields is used, and no ordering is
		// requested.
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper != null) {
				if (TextUtils.isEmpty(device_id)) {
					Tool_Log4Trace.showInformation("device_id null");
					return null;
				}
				BaseBean baseBean = null;
				SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
				Cursor c = db.query(table, null, "id=?",
						new String[] { device_id }, null, null, null, null);
				try {
					c.moveToFirst();
					if (c.moveToFirst()) {
						// stays an empty bean if the row cannot be converted
						baseBean = new BaseBean();
						// With no userid filter, the returned bean may come from any user's row
						// that has this id.
						baseBean = this.convertDispose(
								c.getInt(c.getColumnIndex("type")), c);
						if (baseBean != null && 254 == baseBean.getType()) {
							// As in the two-argument form, the online value is matched on the id
							// that was passed in.
							Cursor mCursor = db.query("JDMusicTable_v", null,
									"id=?", new String[] { device_id }, null,
									null, null, null);
							try {
								mCursor.moveToFirst();
								if (mCursor.moveToFirst()) {
									boolean strOnline = mCursor.getString(
											mCursor.getColumnIndex("isOnline"))
											.equals("1");
									if (strOnline)
										baseBean.setOnline(true);
									else
										baseBean.setOnline(false);
								}

							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								mCursor.close();
							}

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					c.close();
					db.close();
				}
				return baseBean;
			} else {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return null;
			}
		}
	}

	/**
	 * 查询全部
	 * 
	 * @return BaseBean集合
	 */
	public synchronized ArrayList<BaseBean> queryBaseList(String userid) {
		// Builds one bean per row of the user, in cursor order, and leaves out rows that
		// convertDispose turns into null. The list is created before the query and returned at the
		// end, so it is empty when nothing matches.
		synchronized (vanhitchDBHelper) {
			ArrayList<BaseBean> baseBeans = new ArrayList<BaseBean>();
			if (vanhitchDBHelper != null) {
				SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
				// userid is used as given, with no emptiness check, unlike the single-row
				// look-ups.
				Cursor c = db.query(table, null, "userid=?",
						new String[] { userid }, null, null, null, null);
				try {
					// A fresh cursor sits before its first row, so moveToNext visits each row
					// exactly once. An empty result skips the loop.
					while (c.moveToNext()) {
						BaseBean baseBean = this.convertDispose(
								c.getInt(c.getColumnIndex("type")), c);
						if (baseBean != null) {

							if (254 == baseBean.getType()) {
								// Here the id comes from the bean's sn rather than from a
								// parameter. The writers below store getSn() in the id column, so
								// the two agree for rows written through this class.
								Cursor mCursor = db.query("JDMusicTable_v",
										null, "id=?",
										new String[] { baseBean.getSn() },
										null, null, null, null);
								try {
									mCursor.moveToFirst();
									if (mCursor.moveToFirst()) {
										boolean strOnline = mCursor
												.getString(
														mCursor.getColumnIndex("isOnline"))
												.equals("1");
										if (strOnline)
											baseBean.setOnline(true);
										else
											baseBean.setOnline(false);
									}

								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									mCursor.close();
								}

							}

							// An exception in any row stops the loop. The catch only logs it, so
							// the beans gathered up to that row are still returned.
							baseBeans.add(baseBean);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					c.close();
					db.close();
				}
			} else {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			}
			return baseBeans;
		}
	}

	/**
	 * Counts the user's rows without parsing them, so rows that convertDispose would drop are
	 * included, and the count can exceed the size of queryBaseList. Unlike the other methods, it
	 * locks only this object, not the helper.
	 */
	public synchronized int queryBaseListCount(String userid) {
		if (vanhitchDBHelper != null) {
			SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
			// An aggregate with no grouping yields exactly one row, so a single moveToNext lands
			// on it. Any failure leaves count at 0, the same value an empty table gives.
			Cursor c = db.query(table, new String[] { "count(*)" }, "userid=?",
					new String[] { userid }, null, null, null, null);
			int count = 0;
			try {
				c.moveToNext();
				count = c.getInt(0);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				c.close();
				db.close();
			}
			return count;

		}
		Tool_Log4Trace.showInformation("vanhitchDBHelper null");
		return 0;
	}

	/**
	 * 新增或替换
	 */
	public synchronized void replaceBase(BaseBean device, String userid) {
		// Inserts the bean, or overwrites the row it clashes with. device must be non-null, and an
		// empty sn or userid logs an error and writes nothing.
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper != null) {
				if (TextUtils.isEmpty(device.getSn())) {
					Tool_Log4Trace.showError("sn null");
					return;
				}
				if (TextUtils.isEmpty(userid)) {
					Tool_Log4Trace.showError("userid null");
					return;
				}
				SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					ContentValues values = new ContentValues();
					// The sn becomes the id, which queryBase, updateBaseState and delBase later
					// match on.
					values.put("id", device.getSn());
					// type and subtype are copied out of the bean because convertDispose picks the
					// class from these columns, not from the JSON. A bean whose class differs from
					// the one its type and subtype select comes back as the selected class.
					values.put("type", device.getType());
					values.put("userid", userid);
					values.put("name", device.getName());
					values.put("groupid", device.getGroupid());
					values.put("subtype", device.getSubtype());
					// The whole bean goes into jsons. When the row is read back, this text is the
					// only source of field values; the other columns only steer the choice of
					// class.
					values.put("jsons", gson.toJson(device));
					// replace runs INSERT OR REPLACE: any row that clashes with the new one on a
					// unique or primary key is removed first. Which columns form that key is set
					// where the table is created.
					db.replace(table, null, values);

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

	public synchronized void replaceAllBase(ArrayList<BaseBean> obj,
			String userid) {
		// Swaps the user's whole set of rows for the given list in one transaction. A null list or
		// an empty userid logs an error and changes nothing, while an empty list deletes every row
		// the user has.
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper != null) {
				if (obj == null) {
					Tool_Log4Trace.showError("data null");
					return;
				}
				if (TextUtils.isEmpty(userid)) {
					Tool_Log4Trace.showError("userid null");
					return;
				}
				SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					// Deleting first removes devices that are no longer in the list, rows that a
					// replace alone would leave behind. Other users' rows are untouched.
					db.delete(table, "userid=?", new String[] { userid });
					// Each element becomes one row, built the same way as in replaceBase. The sn
					// of the elements is not checked for emptiness here.
					for (BaseBean device : obj) {
						ContentValues values = new ContentValues();
						values.put("id", device.getSn());
						values.put("type", device.getType());
						values.put("userid", userid);
						values.put("name", device.getName());
						values.put("groupid", device.getGroupid());
						values.put("subtype", device.getSubtype());
						values.put("jsons", gson.toJson(device));
						db.replace(table, null, values);
					}
					// This line is reached only when the delete and every replace succeeded. If
					// any of them throws, endTransaction rolls back the delete and all inserts
					// together, and the user keeps the old rows.
					db.setTransactionSuccessful();

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.endTransaction();
					db.close();
				}

			} else {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			}

		}
	}

	/**
	 * 修改
	 */
	public synchronized boolean updateBaseState(BaseBean device) {
		// Rewrites only the jsons column of every row whose id equals the bean's sn, for all
		// users, and reports whether it did. It returns false for an empty sn, when no row
		// matches, or on an exception. type, subtype, name and groupid keep their old values, so
		// the class chosen on the next read still follows them.
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper != null) {
				if (device.getSn() == null || "".equals(device.getSn())) {
					return false;
				}
				SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
				db.beginTransaction();
				// The existence check runs inside the transaction opened just above, so the update
				// that follows applies to the rows this check found.
				Cursor c = db.query(table, null, "id=?",
						new String[] { device.getSn() }, null, null, null, null);
				try {
					c.moveToFirst();
					if (c.moveToFirst()) {
						ContentValues values = new ContentValues();
						values.put("jsons", gson.toJson(device));
						db.update(table, values, "id=?",
								new String[] { device.getSn() });
						// The transaction is marked successful only after update returns. If
						// update throws, the transaction rolls back and the catch reports false.
						db.setTransactionSuccessful();
					} else {
						// Returning from inside try still runs the finally, which ends the
						// transaction without success and closes the cursor and the database.
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				} finally {
					db.endTransaction();
					c.close();
					db.close();
				}
			} else {
				Tool_Log4Trace.showError("vanhitchDBHelper null");
				return false;
			}
			// Only the successful update path reaches here, because every other path has already
			// returned false.
			return true;
		}
	}

	/**
	 * 按key删除
	 */
	public synchronized void delBase(String id) {
		// Deletes every row with this id, whatever its userid. A null or empty id returns without
		// touching the database.
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper != null) {
				if (id == null || "".equals(id)) {
					return;
				}
				SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					// An id with no rows is not an error; the delete simply affects zero rows.
					db.delete(table, "id=?", new String[] { id });
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.setTransactionSuccessful();
					db.endTransaction();
					db.close();
				}
			} else {
				Tool_Log4Trace.showError("vanhitchDBHelper null");
				return;
			}
		}
	}

	public synchronized void delAllBase(String userid) {
		// Removes all rows of one user and leaves other users' rows in place. An empty userid only
		// logs and returns.
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper != null) {
				if (TextUtils.isEmpty(userid)) {

					Tool_Log4Trace.showInformation("userid null");
					return;
				}
				SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					db.delete(table, "userid=?", new String[] { userid });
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
	 * The stored type picks the bean class; subtype or the sn prefix picks
	 * the variant. Unknown types give null.
	 */
	private synchronized BaseBean convertDispose(int type, Cursor cursor) {
		// Stays null for any listed type whose parsing throws, and for unlisted types. A null
		// makes queryBase return null and makes queryBaseList drop the row. Every caller already
		// holds this object's lock, so the synchronized modifier only re-enters it.
		BaseBean mBaseBean = null;
		switch (type) {
		// Types 1 and 2 parse into plain BaseBean, so only the base fields are read from jsons.
		// Gson gives null when the column itself is null.
		case 1:
		case 2:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						BaseBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				String json = cursor.getString(cursor.getColumnIndex("jsons"));
				JSONObject mJsonObject = new JSONObject(json);
				// Takes the first six characters of the stored sn. Three inputs throw here and end
				// in the catch with a null result: an sn shorter than six characters, JSON without
				// an sn key, and text that is not a JSON object.
				String mSn = mJsonObject.getString("sn").substring(0, 6);
				// The sn prefix is checked before the subtype, so a matching sn selects
				// Device03_s2 whatever the subtype column holds.
				if (mSn.equals("035255")) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device03_s2.class);
				} else {
					// For other prefixes the subtype column decides the class. Subtypes other than
					// 10003, 10004 and 10005 fall back to plain BaseBean, not Device00.
					int subType = cursor
							.getInt(cursor.getColumnIndex("subtype"));
					if (subType == 10003) {
						mBaseBean = gson.fromJson(mJsonObject.toString(),
								Device03_s10003.class);
					} else if (subType == 10004) {
						mBaseBean = gson.fromJson(mJsonObject.toString(),
								Device03_s10004.class);
					} else if (subType == 10005) {
						mBaseBean = gson.fromJson(mJsonObject.toString(),
								Device03_s10005.class);
					} else {
						mBaseBean = gson.fromJson(
								cursor.getString(cursor.getColumnIndex("jsons")),
								BaseBean.class);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device04.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 5:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device05.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 7:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device07.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 8:
			try {
				JSONObject mJsonObject = new JSONObject(
						cursor.getString(cursor.getColumnIndex("jsons")));
				// Here seven characters are compared, one more than type 3 uses. An sn shorter
				// than seven characters throws and leaves the result null.
				if (mJsonObject.getString("sn").substring(0, 7)
						.equals("085553F")) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device08_s2.class);
				} else {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device08.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 9:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device09.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 10:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device0A.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 11:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device0B.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 12:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device0C.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 13:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device0D.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 14:
			try {
				JSONObject mJsonObject = new JSONObject(
						cursor.getString(cursor.getColumnIndex("jsons")));
				// Type 14 reuses classes that other types also map to. Subtype 2 parses as
				// Device32, the class of type 50; every other subtype parses as Device09, the
				// class of type 9.
				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				if (subType == 2) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device32.class);
				} else {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device09.class);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 15:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device0F.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 16:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device10.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 18:
			try {
				JSONObject mJsonObject = new JSONObject(
						cursor.getString(cursor.getColumnIndex("jsons")));

				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));

				// For type 18, subtypes 2 and 3 share one class. Unlisted subtypes, including 0
				// and 1, parse as Device00.
				if (subType == 3 || subType == 2) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device12_s3.class);
				} else if (subType == 4) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device12_s4.class);
				} else if (subType == 5) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device12_s5.class);
				} else if (subType == 10001) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device12_s10001.class);
				} else {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device00.class);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 20:
			try {
				JSONObject mJsonObject = new JSONObject(
						cursor.getString(cursor.getColumnIndex("jsons")));
				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				if (subType == 2) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device14_s2.class);
				} else if (subType == 3) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device14_s3.class);
				} else if (subType == 4) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device14_s4.class);
				} else if (subType == 0 || subType == 1) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device14.class);
				} else if (subType == 5) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device14_s5.class);
				} else if (subType == 10001) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device14_s10001.class);
				} else if (subType == 10002) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device14_s10002.class);
				} else {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device00.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 21:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device15.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 22:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device16.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 23:
			try {
				JSONObject mJsonObject = new JSONObject(
						cursor.getString(cursor.getColumnIndex("jsons")));
				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				// Type 23 handles only subtypes 0 and 2. Subtype 1 and every other value become
				// Device00.
				if (subType == 0) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device17.class);
				} else if (subType == 2) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device17_s2.class);
				} else {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device00.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 24:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device18.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 25:
			try {
				JSONObject mJsonObject = new JSONObject(
						cursor.getString(cursor.getColumnIndex("jsons")));
				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				// Type 25 likewise has no entry for subtype 1, so it ends in Device00.
				if (subType == 0) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device19.class);
				} else if (subType == 2) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device19_s2.class);
				} else if (subType == 3) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device19_s3.class);
				} else if (subType == 4) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device19_s4.class);
				} else {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device00.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 26:
			try {
				JSONObject mJsonObject = new JSONObject(
						cursor.getString(cursor.getColumnIndex("jsons")));
				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				if (subType == 1) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device1A.class);
				} else if (subType == 2) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device1A_s2.class);
				} else if (subType == 3) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device1A_s3.class);
				} else if (subType == 4) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device1A_s4.class);
				} else if (subType == 5) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device1A_s5.class);
				} else if (subType == 6) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device1A_s6.class);
				} else if (subType >= 10001 && subType <= 10006) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device1As10001_s10006.class);
				} else if (subType == 10007 || subType == 10009) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device1As10007.class);
				} else if (subType == 10008) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device1As10008.class);
				} else {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device00.class);
				}
			} catch (Exception e) {
				// When the first attempt throws, the raw jsons text is parsed again as Device00,
				// so a row whose subtype class cannot be built still comes back as a generic
				// device. If this second parse also throws, the result stays null.
				e.printStackTrace();
				try {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device00.class);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
			break;
		case 28:
			try {

				JSONObject mJsonObject = new JSONObject(
						cursor.getString(cursor.getColumnIndex("jsons")));
				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				// For type 28, subtypes 5 and 6 share Device1C_s5 and 0 through 4 share Device1C.
				// Anything else, such as 7 or 10001, becomes Device00.
				if (subType == 5 || subType == 6) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device1C_s5.class);
				} else if (subType == 0 || subType == 1 || subType == 2
						|| subType == 3 || subType == 4) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device1C.class);
				} else {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device00.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 29:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device1D.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 30:
			try {
				JSONObject mJsonObject = new JSONObject(
						cursor.getString(cursor.getColumnIndex("jsons")));
				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				// Type 30 maps 0, 10001 and 10002 to the same class and gives subtype 2 its own.
				if (subType == 0 || subType == 10001 || subType == 10002) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device1E.class);
				} else if (subType == 2) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device1E_s2.class);
				} else {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device00.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 31:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device1F.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 32:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device20.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 35:
			try {
				// Some cases, starting with this one, skip the JSONObject step and hand the jsons
				// text straight to Gson. No sn is read here, so a short or missing sn cannot make
				// them fail.
				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				if (subType == 0) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device23.class);
				} else if (subType == 10001 || subType == 10002) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device23_s10001.class);
				} else if (subType == 10004) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device23_s10004.class);
				} else {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device00.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 36:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device24.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 37:
			// Type 37, and type 47 further down, always parse as Device00, with no subtype check.
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device00.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 38:
			try {
				// The Device26 is built first and the factory details are added on top. A failure
				// while adding them, caught by the inner catch, still returns this bean.
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device26.class);
				// A null jsons leaves mBaseBean null, so this call throws and the outer catch
				// returns null. A factorycode of zero or below skips the factory details entirely.
				int factorycode = ((Device26) mBaseBean).getFactorycode();
				if (factorycode > 0) {
					try {
						JSONObject mJsonObject = new JSONObject(
								cursor.getString(cursor.getColumnIndex("jsons")));
						// A missing fDevice key throws here, and the inner catch keeps the bean
						// without factory details.
						String _fdevice = mJsonObject.getString("fDevice");
						// Formats each of the three factory numbers as at least four zero-padded
						// upper-case hex digits and joins them with dashes. For example,
						// factorycode 256, factorytype 4 and factorysubtype 1 give
						// "0100-0004-0001", which matches the first case below. A value above
						// 0xFFFF yields more than four digits and matches no case.
						String hex = new StringBuffer().append(String.format(
								"%04X", ((Device26) mBaseBean).getFactorycode()))
								.append("-")
								.append(String.format("%04X",
										((Device26) mBaseBean).getFactorytype()))
								.append("-")
								.append(String.format("%04X",
										((Device26) mBaseBean)
												.getFactorysubtype())).toString();

						// A switch on a String compares with equals, so matches are exact and
						// case-sensitive. The upper-case X in the format is what lets codes such
						// as 010A match their labels.
						switch (hex) {
						case "0100-0004-0001": {
							((Device26) mBaseBean).set_0100_4_1(gson.fromJson(
									_fdevice, FDevice26_0100_4_1.class));
						}
							break;
						case "0100-0004-0002": {
							((Device26) mBaseBean).set_0100_4_2(gson.fromJson(
									_fdevice, FDevice26_0100_4_2.class));
						}
							break;
						case "0100-0004-0003": {
							((Device26) mBaseBean).set_0100_4_3(gson.fromJson(
									_fdevice, FDevice26_0100_4_3.class));
						}
							break;
						case "0100-0004-0004": {
							((Device26) mBaseBean).set_0100_4_4(gson.fromJson(
									_fdevice, FDevice26_0100_4_4.class));
						}
							break;
						case "0100-0008-0001": {
							((Device26) mBaseBean).set_0100_8_1(gson.fromJson(
									_fdevice, FDevice26_0100_8_1.class));
						}
							break;
						// This case has the same factory code and type as the one above it; only
						// the subtype, 2 instead of 1, sends it to set_uart_airer.
						case "0100-0008-0002": {
							((Device26) mBaseBean)
									.set_uart_airer(gson.fromJson(_fdevice,
											FDevice26_Uart_Airer.class));
						}
							break;
						case "0103-0004-0001": {
							((Device26) mBaseBean).set_0103_4_1(gson.fromJson(
									_fdevice, FDevice26_0103_4_1.class));
						}
							break;
						case "010A-0009-0001": {
							((Device26) mBaseBean).set_010A_9_1(gson.fromJson(
									_fdevice, FDevice26_010A_9_1.class));
						}
							break;
						// Thirteen codes share this one branch, which parses the details as
						// FDevice26_Uart_Curtain.
						case "0101-0004-0001":
						case "0101-0004-0002":
						case "0100-0004-0005":
						case "0100-0004-0006":
						case "0100-0004-0007":
						case "0100-0004-0008":
						case "0107-0004-0001":
						case "0108-0004-0001":
						case "0104-0004-0001":
						case "0110-0004-0001":
						case "010E-0004-0004":
						case "0103-0004-0002":
						case "0117-0004-0001": {
							((Device26) mBaseBean).set_uart_curtain(gson.fromJson(
									_fdevice, FDevice26_Uart_Curtain.class));
						}
							break;

						// Two codes share the branch that parses the details as
						// FDevice26_Uart_Door.
						case "0112-0006-0001":
						case "0116-0006-0001":
						{
							((Device26) mBaseBean).set_uart_door(gson.fromJson(
									_fdevice, FDevice26_Uart_Door.class));
						}
							break;
						// Any other code leaves the Device26 without factory details, but the bean
						// is still returned.
						default:
							break;
						}
					} catch (Exception e) {
						// the device is kept without its factory details
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 39:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device27.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 40:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device28.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 41:
			try {
				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				// Fifteen subtypes share Device29. Subtype 3 is tested last, but no earlier test
				// takes it, so it still reaches Device29_s3.
				if (subType == 0 || subType == 1 || subType == 2
						|| subType == 4 || subType == 5 || subType == 6
						|| subType == 10001 || subType == 10002
						|| subType == 10003 || subType == 10008
						|| subType == 10009 || subType == 10011
						|| subType == 10018 || subType == 10019
						|| subType == 10020) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device29.class);
				} else if (subType == 10017) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device29_s10017.class);
				} else if (subType == 10012) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device29_s10012.class);
				} else if (subType == 10013 || subType == 10014
						|| subType == 10015 || subType == 10016) {
					// Subtypes 10013 to 10016 parse as plain BaseBean, while unlisted ones such as
					// 10004 become Device00.
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							BaseBean.class);
				} else if (subType == 3) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device29_s3.class);
				} else {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device00.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 42:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device2A.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 43:
			try {
				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				// For type 43, subtypes 0, 1, 3, 4 and 5 share Device2B, and 2 has its own class.
				if (subType == 1 || subType == 0 || subType == 3
						|| subType == 4 || subType == 5) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device2B.class);
				} else if (subType == 10001) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device2B_s10001.class);
				} else if (subType == 2) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device2B_s2.class);
				} else {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device00.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 44:
			try {
				JSONObject mJsonObject = new JSONObject(
						cursor.getString(cursor.getColumnIndex("jsons")));
				// The eight prefixes tested below share their first six characters and differ only
				// in the seventh, 0 to 7. Any other prefix becomes Device00.
				String mSn = mJsonObject.getString("sn").substring(0, 7);
				if (mSn.equals("2C52530")) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device2C.class);
				} else if (mSn.equals("2C52531")) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device2C_s1.class);
				} else if (mSn.equals("2C52532")) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device2C_s2.class);
				} else if (mSn.equals("2C52533")) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device2C_s3.class);
				} else if (mSn.equals("2C52534")) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device2C_s4.class);
				} else if (mSn.equals("2C52535")) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device2C_s5.class);
				} else if (mSn.equals("2C52536")) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device2C_s6.class);
				} else if (mSn.equals("2C52537")) {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device2C_s7.class);
				} else {
					mBaseBean = gson.fromJson(mJsonObject.toString(),
							Device00.class);
				}

			} catch (Exception e) {
				// Unlike type 8, this fallback also covers a short sn or a missing sn key. For
				// example, an sn of five characters makes substring(0, 7) throw, and the row is
				// parsed again as Device00, so it stays in queryBaseList instead of being dropped.
				e.printStackTrace();
				try {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device00.class);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			break;
		case 45:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device2D.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 46:
			try {
				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				// For type 46, subtype 2 becomes Device00, and any unlisted subtype, 0 included,
				// becomes Device2E.
				if (subType == 2) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device00.class);
				} else if (subType == 10001) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device2Es10001.class);
				} else {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device2E.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 47:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device00.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 48:
			try {
				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				// Type 48 sends unlisted subtypes to Device30, while subtypes 3, 4 and 5 share one
				// class.
				if (subType == 2) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device30_s2.class);
				} else if (subType == 3 || subType == 4 || subType == 5) {

					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device30_s3_s4_s5.class);
				} else {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device30.class);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 49:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device31.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 50:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device32.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 51:
			try {

				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				// Only subtype 10003 has its own class for type 51; every other subtype becomes
				// Device00.
				if (subType == 10003) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device33_s10003.class);
				} else {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							Device00.class);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 52:
			try {
				// Works like type 38 but knows a single factory code. A null result or a
				// factorycode of zero or below returns the bean without details.
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						Device34.class);
				int factorycode = ((Device34) mBaseBean).getFactorycode();
				if (factorycode > 0) {
					try {
						JSONObject mJsonObject = new JSONObject(
								cursor.getString(cursor.getColumnIndex("jsons")));
						String _fdevice = mJsonObject.getString("fDevice");
						// For example, factorycode 258, factorytype 6 and factorysubtype 2 format
						// to "0102-0006-0002", the one code handled below.
						String hex = new StringBuffer().append(String.format(
								"%04X", ((Device34) mBaseBean).getFactorycode()))
								.append("-")
								.append(String.format("%04X",
										((Device34) mBaseBean).getFactorytype()))
								.append("-")
								.append(String.format("%04X",
										((Device34) mBaseBean)
												.getFactorysubtype())).toString();
						switch (hex) {
						case "0102-0006-0002": {
							((Device34) mBaseBean).set_0102_6_2(gson.fromJson(
									_fdevice, FDevice34_0102_6_2.class));
						}
							break;
						default:

							break;
						}
					} catch (Exception e) {
						// the device is kept without its factory details
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 249:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						DeviceF9.class);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 250:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						DeviceFA.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 251:
			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						DeviceFB.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 252:

			try {
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						DeviceFC.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 254:
			try {
				// When the parsed bean's type field is 254, the query methods then overwrite its
				// online flag from the second table.
				mBaseBean = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("jsons")),
						DeviceFE.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 255:
			try {
				int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
				// Type 255 gives subtypes 3 and 4 their own classes and sends every other subtype
				// to DeviceFF.
				if (subType == 3) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							DeviceFF_s3.class);
				} else if (subType == 4) {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							DeviceFF_s4.class);
				} else {
					mBaseBean = gson.fromJson(
							cursor.getString(cursor.getColumnIndex("jsons")),
							DeviceFF.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// Types with no case, such as 6, 17 or 253, reach here and return null.
		default:
			break;
		}
		return mBaseBean;
	}
}
