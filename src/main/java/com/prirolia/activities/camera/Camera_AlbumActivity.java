/*
 * Shows one camera's saved photos and videos in a grid, passing a quarter of the screen width to
 * the adapter. On create it reads the display name and camera id from the intent. A background
 * AsyncTask then lists image and video files under the app's storage folders, keeps those whose
 * file names carry that id, and sorts them by the time text at the start of each name. The
 * finished list reaches the main thread through a handler message, which closes open dialogs and
 * gives the list to the adapter. The adapter's removal callback shrinks that same list by
 * position.
 */
package com.prirolia.activities.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.AlbumAdapter;
import com.prirolia.global.GlobalData;
import com.prirolia.system.R;
import com.prirolia.util.Tool_SpecifyFile;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

public class Camera_AlbumActivity extends ParActivity implements View.OnClickListener {
    Context context = this;
    String str_name;
    String str_UID;
    TextView tv_name;

    GridView gridView;
    ArrayList<String> array_list = new ArrayList<>();
    Vector<String> array_video = new Vector<>();

    /**
     * Filled on the background thread and read on the main thread only after the handler message
     * arrives.
     */
    ArrayList<AlbumBean> array_album = new ArrayList<>();
    AlbumAdapter adapter;
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_album);
        str_name = getIntent().getStringExtra("name").toString();
        str_UID = getIntent().getStringExtra("did").toString();
        width = Utils.getScreenWidth((Activity) context) / 4;
        findView();
        initData();
    }

    public void findView() {
        tv_name = (TextView) this.findViewById(R.id.tv_name);
        gridView = (GridView) this.findViewById(R.id.gridView);
        tv_name.setText(str_name);
    }

    @SuppressLint("StaticFieldLeak")
    public void initData() {
        // Starts with an empty list so the grid has an adapter before the files are scanned.
        adapter = new AlbumAdapter(context, new ArrayList<>(), width);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setUpdatalistener(new AlbumAdapter.UpdataListener() {
            @Override
            public void callback(int position) {
                // Position is used as an index into array_album; a position outside its range
                // throws IndexOutOfBoundsException.
                array_album.remove(position);
                adapter.notifyDataSetChanged();
            }
        });

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Boolean doInBackground(Void... params) {
                array_list = Tool_SpecifyFile.getImagePathFromSD("/" + GlobalData.path_name + "/takepic");
                array_video = Tool_SpecifyFile.getVideoPathFromSD("/" + GlobalData.path_name + "/video");

                for (String path : array_list) {
                    AlbumBean Albumbean = new AlbumBean();
                    Albumbean.setPath(path);
                    // Both helpers strip the storage root plus folder and split the rest on '_':
                    // for "t1_ABC.jpg" the time is "t1" and the uid is "ABC.jpg".
                    Albumbean.setUid(nameIntercept(path, "/" + GlobalData.path_name + "/takepic/"));
                    Albumbean.setTime(timeIntercept(path, "/" + GlobalData.path_name + "/takepic/"));
                    Albumbean.setType("image");

                    if (Albumbean.getUid() != null) {
                        String uid = Albumbean.getUid();
                        int dot = uid.lastIndexOf('.');
                        // Images match only when the uid without its last extension equals the
                        // camera id exactly: "ABC.jpg" matches ABC, "ABCD.jpg" does not.
                        if ((dot >= 0 ? uid.substring(0, dot) : uid).equals(str_UID)) {
                            array_album.add(Albumbean);
                        }
                    }
                }

                for (String path : array_video) {
                    AlbumBean Albumbean = new AlbumBean();
                    Albumbean.setPath(path);
                    Albumbean.setUid(nameIntercept(path, "/" + GlobalData.path_name + "/video/"));
                    Albumbean.setTime(timeIntercept(path, "/" + GlobalData.path_name + "/video/"));
                    Albumbean.setType("video");

                    if (Albumbean.getUid() != null) {
                        // Videos match on a substring instead, so camera id ABC also keeps a video
                        // whose uid is "XABC.mp4".
                        if (Albumbean.getUid().contains(str_UID)) {
                            array_album.add(Albumbean);
                        }
                    }
                }

                SortComparator sortComparator = new SortComparator();
                // Sorting finishes here on the background thread, before the list is handed on.
                Collections.sort(array_album, sortComparator);

                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the main thread; the message passes the adapter update to the handler.
                handler.sendEmptyMessage(0);
            }

        }.execute();

    }

    /**
     * Created during activity construction on the main thread, so its messages are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Util.cancelAllDialog(context);
                adapter.setDatas(array_album);
            }
        }

    };

    public class AlbumBean implements Serializable {
        String path;
        String uid;
        String time;
        String type;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static Date stringToDate(String dateString) {
        ParsePosition position = new ParsePosition(0);
        // parse with a ParsePosition returns null instead of throwing when the text does not fit
        // the pattern, and ignores any text after a matching prefix.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
        Date dateValue = simpleDateFormat.parse(dateString,
                position);
        return dateValue;
    }

    // Sorts newest first; entries with unparsable times go to the front
    public class SortComparator implements Comparator<AlbumBean> {
        @Override
        public int compare(AlbumBean lhs, AlbumBean rhs) {
            Date date1 = stringToDate(lhs.getTime());
            Date date2 = stringToDate(rhs.getTime());
            if (date1 != null && date2 != null) {
                return date2.compareTo(date1);
            } else if (date1 == null && date2 == null) {
                return 0;
            } else {
                return date1 == null ? -1 : 1;
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public String nameIntercept(String fileName, String path) {
        // Leaves only the file name when the path starts with the external storage root plus the
        // folder; any other path keeps its full prefix.
        fileName = fileName.replace(Environment.getExternalStorageDirectory().toString() + path, "");
        String[] s = fileName.split("_");
        // The name needs at least one '_', else s[1] throws ArrayIndexOutOfBoundsException, which
        // nothing in doInBackground catches.
        return s[1];
    }

    public String timeIntercept(String fileName, String path) {
        fileName = fileName.replace(Environment.getExternalStorageDirectory().toString() + path, "");
        String[] s = fileName.split("_");
        return s[0];
    }
}
