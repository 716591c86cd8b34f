/*
 * A Robolectric test that fills the takepic2 album folder with five files and checks the rows the
 * album screen builds for one serial. Only the three files ending in that serial appear; the other
 * camera's file and the unrelated text file are left out. Rows run newest first, and a title row
 * comes before the first file of each day, carrying that file's time. The no-record layout is
 * hidden because the list is not empty.
 */
package com.prirolia.ui.activity.device.camerays;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.prirolia.BaseApplication;
import com.prirolia.bean.AlbumBean;
import com.prirolia.other.R;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Ezviz album opened from the camera's settings with its "deviceSerial" lists the snapshots and
 * recordings saved for that camera, newest first, with a title row at each new date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CameraYSAlbumActivityTest {

    @Test
    public void theAlbumListsThisCamerasFilesNewestFirstUnderDateTitles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This is the same folder the camera screen's snapshots go into.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + Tool_SharePreference.getCataLogName() + "/takepic2");
        dir.mkdirs();
        // Names put the timestamp first and the serial last, so one folder can hold several
        // cameras' files.
        for (String name : new String[]{"2024-05-01_08-00-00_ABC123XYZ.jpg", "2024-05-02_09-30-00_ABC123XYZ.mp4",
                "2024-05-02_10-00-00_ABC123XYZ.jpg", "2024-05-02_11-00-00_OTHER0001.jpg", "notes.txt"}) {
            new File(dir, name).createNewFile();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraYSAlbumActivity.class)
                .putExtra("deviceSerial", "ABC123XYZ");
        CameraYSAlbumActivity activity = Robolectric.buildActivity(CameraYSAlbumActivity.class, intent).setup().get();

        List<String> rows = new ArrayList<>();
        for (AlbumBean bean : activity.getAdapter().getData()) {
            rows.add(bean.getType() + " " + bean.getTime());
        }
        // Worked order: the later day's image and video sort by time under one title, then the
        // earlier day's single image under its own title, giving five rows in all.
        assertEquals(List.of("title 2024-05-02 10-00-00", "image 2024-05-02 10-00-00", "video 2024-05-02 09-30-00",
                "title 2024-05-01 08-00-00", "image 2024-05-01 08-00-00"), rows);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_no_record).getVisibility());
    }
}
