/*
 * Stores, per device id, a list of road names and a road total in RoadNameTable_v. The name list
 * is kept as a Gson JSON array in the jsons column and rebuilt into RoadNameBean lists on read;
 * the total sits in the tatol column of the same row. Both writers first check whether the row
 * exists, then insert or update only their own column, so on an existing row writing one value
 * leaves the other in place. Each method opens its own handle from the helper and closes it before
 * returning, and only the delete method locks on the helper.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolia.bean.RoadNameBean;
import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

public class PriroliaOperationRoadName {

    private VanhitchDBHelper vanhitchDBHelper;
    /**
     * One Gson instance is reused for every conversion in both directions.
     */
    private Gson gson;

    public PriroliaOperationRoadName(VanhitchDBHelper vanhitchDBHelper) {
        this.vanhitchDBHelper = vanhitchDBHelper;
        gson = new Gson();
    }

    /**
     * 查询设备名称路数
     * 
     * @param device_id
     * @return
     */
    public ArrayList<RoadNameBean> queryRoadName(String device_id) {
        // Returned empty on bad input, a missing row, or a read failure.
        ArrayList<RoadNameBean> list = new ArrayList<RoadNameBean>();
        if (vanhitchDBHelper == null) {
            Tool_Log4Trace.showInformation("vanhitchDBHelper null");
            return list;
        }
        if (device_id == null || TextUtils.isEmpty(device_id)) {
            Tool_Log4Trace.showInformation("device_id null");
            return list;
        }
        SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
        Cursor cursor = db.query("RoadNameTable_v", null, "id=?", new String[] { device_id }, null, null, null, null);
        try {
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                String s = cursor.getString(cursor.getColumnIndex("jsons"));
                // The anonymous TypeToken subclass keeps the generic type so Gson builds
                // RoadNameBean objects instead of raw maps; a null column makes fromJson return
                // null, which the check below skips.
                ArrayList<RoadNameBean> roadNameBeans = gson.fromJson(s, new TypeToken<ArrayList<RoadNameBean>>() {
                }.getType());
                if (roadNameBeans != null) {
                    list.addAll(roadNameBeans);
                }
            }
        } catch (Exception e) {
            // Malformed JSON is printed and the list is returned empty.
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }

        return list;
    }

    /**
     * Merges the name lists of every device row into one flat list in cursor order; returns null,
     * not an empty list, when the helper is missing.
     */
    public ArrayList<RoadNameBean> queryAllRoadName() {
        if (vanhitchDBHelper == null) {
            Tool_Log4Trace.showInformation("vanhitchDBHelper null");
            return null;
        }

        ArrayList<RoadNameBean> list = new ArrayList<RoadNameBean>();
        SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
        Cursor cursor = db.query("RoadNameTable_v", null, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String s = cursor.getString(cursor.getColumnIndex("jsons"));
                // Rows with a null or empty jsons value are skipped, so a device row holding only
                // a total adds nothing.
                if (s != null && s.length() != 0) {
                    ArrayList<RoadNameBean> roadNameBeans = gson.fromJson(s, new TypeToken<ArrayList<RoadNameBean>>() {
                    }.getType());
                    list.addAll(roadNameBeans);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }

        return list;
    }

    /**
     * 更新或者插入设备名称路数
     * 
     * @param device_id
     * @param list
     */
    public void replaceRoadName(String device_id, List<RoadNameBean> list) {
        if (vanhitchDBHelper == null) {
            Tool_Log4Trace.showInformation("vanhitchDBHelper null");
            return;
        }
        if (TextUtils.isEmpty(device_id)) {
            Tool_Log4Trace.showInformation("device_id null");
            return;
        }
        // An empty list is never stored, so it cannot clear existing names; delRoadName removes
        // the whole row instead.
        if (list == null || list.size() == 0) {
            Tool_Log4Trace.showInformation("list null");
            return;
        }

        SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {

            // This cursor is closed as soon as the row's existence is known.
            Cursor cursor = db.query("RoadNameTable_v", null, "id=?", new String[] { device_id }, null, null, null,
                    null);
            // The existence check runs inside the same transaction and decides between insert and
            // update.
            boolean exists = cursor.moveToFirst();
            cursor.close();
            ContentValues values = new ContentValues();
            values.put("id", device_id);
            // The whole list is serialized at once; for example two beans become a JSON array of
            // two objects.
            values.put("jsons", gson.toJson(list));
            if (!exists) {
                db.replace("RoadNameTable_v", null, values);
            } else {
                // The update sets only id and jsons, so an existing tatol value is kept.
                db.update("RoadNameTable_v", values, "id=?", new String[] { device_id });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns the stored road total for a device, falling back to 1 when the helper is missing,
     * the id is empty, no row exists or the read fails; for example an unknown id gives 1.
     */
    public int queryRoadTatol(String device_id) {
        if (vanhitchDBHelper == null) {
            Tool_Log4Trace.showInformation("vanhitchDBHelper null");
            return 1;
        }
        if (TextUtils.isEmpty(device_id)) {
            Tool_Log4Trace.showInformation("device_id null");
            return 1;
        }

        SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
        Cursor cursor = db.query("RoadNameTable_v", null, "id=?", new String[] { device_id }, null, null, null, null);
        try {
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                // Returning inside try still runs finally, so cursor and handle are closed here
                // too.
                return cursor.getInt(cursor.getColumnIndex("tatol"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
        return 1;
    }

    public void replaceRoadTatol(String device_id, int tatol) {
        if (vanhitchDBHelper == null) {
            Tool_Log4Trace.showInformation("vanhitchDBHelper null");
            return;
        }
        if (TextUtils.isEmpty(device_id)) {
            Tool_Log4Trace.showInformation("device_id null");
            return;
        }
        // Only zero is rejected; negative totals pass through and are stored.
        if (tatol == 0) {
            Tool_Log4Trace.showInformation("tatol is 0");
            return;
        }

        SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {

            Cursor cursor = db.query("RoadNameTable_v", null, "id=?", new String[] { device_id }, null, null, null,
                    null);
            boolean exists = cursor.moveToFirst();
            cursor.close();
            ContentValues values = new ContentValues();
            values.put("id", device_id);
            values.put("tatol", tatol);
            if (!exists) {
                db.replace("RoadNameTable_v", null, values);
            } else {
                // The update sets only id and tatol, so an existing jsons list is kept.
                db.update("RoadNameTable_v", values, "id=?", new String[] { device_id });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    public void delRoadName(String device_id) {
        // The only method in this class that locks on the helper.
        synchronized (vanhitchDBHelper) {
            if (vanhitchDBHelper == null) {
                Tool_Log4Trace.showInformation("vanhitchDBHelper null");
                return;
            }
            if (device_id == null || "".equals(device_id)) {
                return;
            }

            SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Deleting the row removes both the name list and the total for that device.
                db.delete("RoadNameTable_v", "id=?", new String[] { device_id });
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
