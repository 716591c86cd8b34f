/*
 * Reads, upserts and deletes rows of the NormalTable_v SQLite table through the injected helper,
 * looked up by id or grouped by userid. Each method opens its own database handle from the helper
 * and closes it, with any cursor, before returning, so no connection is held between calls. Reads
 * map the id column to the bean's devid and suffix to its order, then attach a base record fetched
 * through the PriroliaDBOperation singleton for the same id. Every public method is synchronized
 * on both this instance and the helper, so calls through operation objects that share one helper
 * run one at a time.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.sdk.bean.NormalBean;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;

/**
 * Normal表的操作类
 */
public class PriroliaOperationNormal {

    /**
     * Supplies the readable and writable handles; set once in the constructor and also used as the
     * lock object for every method.
     */
    private VanhitchDBHelper vanhitchDBHelper;

    public PriroliaOperationNormal(VanhitchDBHelper vanhitchDBHelper) {
        this.vanhitchDBHelper = vanhitchDBHelper;
    }

    /**
     * 根据主键查询 Normal
     * 
     * @param id
     * @return
     */
    public synchronized NormalBean queryNormal(String id) {
        // Locking on the helper as well as on this serializes these calls with any other code that
        // locks the same helper object.
        synchronized (vanhitchDBHelper) {
            NormalBean normalBean = null;
            if (vanhitchDBHelper == null) {
                Tool_Log4Trace.showInformation("vanhitchDBHelper null");
                return null;
            }
            // A null or empty id returns null without touching the database, the same result as a
            // missing row.
            if (id == null || "".equals(id)) {
                return null;
            }

            SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
            // A null projection fetches all columns; only the first matching row is read below.
            Cursor cursor = db.query("NormalTable_v", null, "id=?", new String[] { id }, null, null, null, null);
            try {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    normalBean = new NormalBean();
                    normalBean.setDevid(cursor.getString(cursor.getColumnIndex("id")));
                    normalBean.setOrder(cursor.getInt(cursor.getColumnIndex("suffix")));
                    // Each found row triggers a second lookup through the singleton, which runs
                    // while both locks are held and before this cursor closes.
                    normalBean.setBaseBean(PriroliaDBOperation.getInstance().queryBase(normalBean.getDevid()));
                }
            } catch (Exception e) {
                // A read failure is only printed; the method then returns null, or the bean as far
                // as it was filled before the failure.
                e.printStackTrace();
            } finally {
                // Runs on every path after the query, including the not-found case, so neither
                // cursor nor handle outlives the call.
                cursor.close();
                db.close();
            }
            return normalBean;
        }
    }

    /**
     * 通过userid 查询
     * 
     * @param userid
     * @return
     */
    public synchronized ArrayList<NormalBean> queryNormalList(String userid) {
        synchronized (vanhitchDBHelper) {
            // Built before the checks so bad input yields an empty list rather than null.
            ArrayList<NormalBean> list = new ArrayList<NormalBean>();

            if (vanhitchDBHelper == null) {
                Tool_Log4Trace.showInformation("vanhitchDBHelper null");
                return list;
            }
            if (TextUtils.isEmpty(userid)) {
                Tool_Log4Trace.showInformation("userid null");
                return list;
            }

            NormalBean normalBean = null;
            SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
            Cursor cursor = db.query("NormalTable_v", null, "userid=?", new String[] { userid }, null, null, null, null);
            try {
                // The cursor starts before the first row, so moveToNext visits each row once and
                // an empty result leaves the list empty.
                while (cursor.moveToNext()) {
                    normalBean = new NormalBean();
                    normalBean.setDevid(cursor.getString(cursor.getColumnIndex("id")));
                    normalBean.setOrder(cursor.getInt(cursor.getColumnIndex("suffix")));
                    normalBean.setBaseBean(PriroliaDBOperation.getInstance().queryBase(normalBean.getDevid()));
                    list.add(normalBean);
                }
            } catch (Exception e) {
                // Beans added before a failure stay in the returned list.
                e.printStackTrace();
            } finally {
                cursor.close();
                db.close();
            }
            return list;
        }
    }

    /**
     * 更新或者插入
     * 
     * @param normalBean
     * @param userid
     */
    public synchronized void replaceNormal(NormalBean normalBean, String userid) {
        synchronized (vanhitchDBHelper) {
            if (vanhitchDBHelper == null) {
                Tool_Log4Trace.showInformation("vanhitchDBHelper null");
                return;
            }
            // normalBean itself must be non-null; a missing devid skips the write, while userid is
            // not checked at all.
            if (normalBean.getDevid() == null || "".equals(normalBean.getDevid())) {
                Tool_Log4Trace.showInformation("id null");
                return;
            }

            SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("id", normalBean.getDevid());
                values.put("userid", userid);
                values.put("suffix", normalBean.getOrder());
                // replace runs SQLite's INSERT OR REPLACE, so a new row is inserted and an
                // existing one is overwritten only when a unique constraint on the table
                // conflicts.
                db.replace("NormalTable_v", null, values);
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
     * 根据主键删除Normal
     * 
     * @param id
     */
    public synchronized void delNormal(String id) {
        synchronized (vanhitchDBHelper) {
            if (vanhitchDBHelper == null) {
                Tool_Log4Trace.showInformation("vanhitchDBHelper null");
                return;
            }
            if (id == null || "".equals(id)) {
                return;
            }

            SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Removes every row whose id matches; matching nothing is not an error.
                db.delete("NormalTable_v", "id=?", new String[] { id });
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
     * 根据userid删除所有Normal
     * 
     * @param userid
     */
    public synchronized void delAllNormal(String userid) {
        synchronized (vanhitchDBHelper) {
            if (vanhitchDBHelper == null) {
                Tool_Log4Trace.showInformation("vanhitchDBHelper null");
                return;
            }
            // TextUtils.isEmpty treats null and "" alike, so both skip the delete.
            if (TextUtils.isEmpty(userid)) {
                Tool_Log4Trace.showInformation("userid null");
                return;
            }

            SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Removes all rows for this userid in one statement inside the transaction.
                db.delete("NormalTable_v", "userid=?", new String[] { userid });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
    }
}
