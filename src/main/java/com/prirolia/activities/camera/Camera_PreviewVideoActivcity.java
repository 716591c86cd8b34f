/*
 * Plays a recorded video file frame by frame onto a GL surface, with a progress bar and overlay
 * controls. onCreate takes the file path from the intent, and a short background thread reads the
 * file's first record and trailer to learn the frame count and total duration, which mHandler then
 * shows. A PlayThread reads the records in order, passes type-1 frames through the native decoder
 * into MyRender, and sleeps between records to keep their timing, while a 300 ms runnable on
 * mProgressHandler turns the count of records read into elapsed seconds. Pausing and resuming use
 * wait and notifyAll on the activity's own monitor, and the UI thread and the player thread share
 * the flags isPlaying, flag, isStart and the frame counters.
 */
package com.prirolia.activities.camera;

import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.config.wsdk.MyRender;
import com.prirolia.global.GlobalData;
import com.prirolia.system.R;
import com.prirolia.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

import vstc2.nativecaller.NativeCaller;

/**
 * The activity listens to its own clicks and to touches on the GL surface, and it implements the
 * gesture callbacks itself.
 */
public class Camera_PreviewVideoActivcity extends ParActivity implements View.OnClickListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener {

    GLSurfaceView glSufaceView;
    MyRender myRender;
    String str_path;
    RelativeLayout layout_top, layout_black;
    LinearLayout layout_buttom;
    ProgressBar progressBar;
    TextView txt_currenttime, txt_sumtime, txt_title;
    ImageView img_retrun;
    Button btn_start;
    ImageView img_start;

    int videoSumTime;    //视频时长
    boolean isShowing = false;
    /**
     * Total frame count, read from the file trailer by the first-picture thread; the progress
     * runnable waits while it is still zero.
     */
    int sumFrame;
    /**
     * Number of records the player thread has read so far, which the progress runnable reads on
     * the main thread.
     */
    int middleFrame;
    private PlayThread playThread;

    boolean isStart = true;  //是否点停止。true 重新播放，false只需要改变状态 恢复。
    boolean isView = false;
    boolean isPlaying = false; //是否正在播放。

    /**
     * Keeps both the player loop and the progress runnable alive; clearing it ends both at their
     * next check.
     */
    boolean flag = true;
    boolean isPause = false;//是否暂停，

    /**
     * Counters that the player thread resets at the start of each run; sumTime adds up the
     * milliseconds spent on each record, including its sleeps.
     */
    int frameCout = 0;
    int sumTime = 0;
    /**
     * Elapsed seconds shown by mProgressHandler; startVideo resets it to zero.
     */
    int progress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview_video);
        str_path = getIntent().getStringExtra("path");
        Utils.setHideStatusBar(this);
        findView();

        initData();
        firstPicture();
        // Hides the top and bottom bars 3 seconds after the screen opens.
        mHandler.sendEmptyMessageDelayed(1, 3000);


    }

    public void findView() {
        glSufaceView = (GLSurfaceView) findViewById(R.id.glsurfaceview);
        layout_buttom = (LinearLayout) findViewById(R.id.layout_buttom);
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txt_currenttime = (TextView) findViewById(R.id.txt_currenttime);
        txt_sumtime = (TextView) findViewById(R.id.txt_sumtime);
        txt_title = (TextView) findViewById(R.id.txt_title);
        img_retrun = (ImageView) findViewById(R.id.img_retrun);
        layout_black = (RelativeLayout) findViewById(R.id.layout_black);
        btn_start = (Button) findViewById(R.id.btn_start);
        img_start = (ImageView) findViewById(R.id.img_start);
        // Touches on the video surface toggle the overlay bars, as handled in onTouch.
        glSufaceView.setOnTouchListener(this);
        btn_start.setOnClickListener(this);
        img_start.setOnClickListener(this);
        img_retrun.setOnClickListener(this);
    }

    public void initData() {
        // The renderer must be attached before the surface is shown, and the player thread hands
        // it decoded frames through writeSample.
        myRender = new MyRender(glSufaceView);
        glSufaceView.setRenderer(myRender);
    }

    /**
     * 唤醒等待中的播放线程
     */
    private void pVideo() {
        // Locks the same monitor that PlayThread waits on, Camera_PreviewVideoActivcity.this, so
        // notifyAll wakes a paused player; notifyAll throws unless the caller holds that monitor.
        synchronized (this) {
            notifyAll();
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message mes) {
            switch (mes.what) {
                // Message 1 is the delayed auto-hide of the overlay bars, sent from onCreate and
                // onTouch.
                case 1:
                    isShowing = false;
                    if (layout_buttom.getVisibility() == View.VISIBLE) {
                        layout_buttom.setVisibility(View.GONE);
                    }
                    if (layout_top.getVisibility() == View.VISIBLE) {
                        layout_top.setVisibility(View.GONE);
                    }
                    break;
                // Message 2 arrives from the background thread once the trailer is read. The bar's
                // maximum is the duration in milliseconds, and the label divides by 1000 to show
                // seconds.
                case 2:
                    progressBar.setMax(videoSumTime);
                    txt_sumtime.setText(getTime(videoSumTime / 1000));
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads file metadata off the main thread. The first 4 bytes hold the type. For type 1, the
     * skips leave the stream 8 bytes before the end, where the frame count and the duration sit.
     * Example: for a 100000-byte file, the position after the header is 4. Skipping 99984 bytes
     * reaches 99988, and skipping 4 more reaches 99992. The count is then read from bytes 99992 to
     * 99995 and the duration from bytes 99996 to 99999.
     */
    private void firstPicture() {
        if (str_path != null) {
            new Thread() {
                public void run() {
                    File myFile = new File(str_path);
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(myFile);
                        int filesize = fis.available();

                        /**
                         * 检测文件头信息。
                         */
                        byte[] cache = new byte[4];
                        fis.read(cache);

                        int fType = byteToInt(cache);
                        Log.d("tag", "fType:" + fType);


                        // Any other type value reads nothing more, so sumFrame stays zero and the
                        // total time is never filled in.
                        switch (fType) {
                            case 1:
                                int skipsize = filesize - 16;
                                fis.skip(skipsize);
                                fis.skip(4);
                                cache = new byte[4];
                                fis.read(cache);
                                int sumframe = byteToInt(cache);
                                sumFrame = sumframe;
                                byte[] videotime = new byte[4];
                                fis.read(videotime);
                                videoSumTime = byteToInt(videotime);
                                Log.d("tag", "  videoSumTime:" + videoSumTime);
                                mHandler.sendEmptyMessage(2);
                                isView = true;
                                break;
                            // A type-2 file starts with a record made of a length, a time and that
                            // many picture bytes. Example: a length of 5000 leaves the position at
                            // 5012, and skipping filesize minus 5020 bytes lands 8 bytes before
                            // the end, the same trailer spot as type 1.
                            case 2:
                                isView = false;
                                byte[] batLong = new byte[4];

                                byte[] videoTime = new byte[4];
                                fis.read(batLong);
                                fis.read(videoTime);

                                int length = byteToInt(batLong);
                                int time1 = byteToInt(videoTime);

                                // byteToInt can return a negative value when the top byte is 0x80
                                // or higher, so the length is checked against both zero and the
                                // bytes that remain before any array is allocated.
                                if (length < 0 || length > fis.available()) {
                                    throw new IOException("invalid frame length: " + length);
                                }
                                byte[] pictureByte = new byte[length];
                                fis.read(pictureByte);

                                BitmapFactory.decodeByteArray(pictureByte, 0, pictureByte.length);
                                fis.skip(filesize - (16 + 4 + length));
                                byte[] cache1 = new byte[4];
                                fis.read(cache1);
                                int sumframe1 = byteToInt(cache1);
                                Log.e("vst", "SumFrame:" + sumframe1);
                                sumFrame = sumframe1;
                                byte[] videotime1 = new byte[4];
                                fis.read(videotime1);
                                videoSumTime = byteToInt(videotime1);
                                Log.d("tag", "videoSumTime:" + videoSumTime);

                                mHandler.sendEmptyMessage(2);
                                break;
                        }

                    } catch (Exception e) {
                        Log.d("tag", " " + e.getMessage());
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }

                ;

            }.start();

        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the GL surface is handled here. Returning true claims the touch, and returning
        // false lets other views receive it.
        switch (v.getId()) {
            case R.id.glsurfaceview:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isShowing) {
                        isShowing = false;
                        layout_top.setVisibility(View.GONE);
                        layout_buttom.setVisibility(View.GONE);

                    } else {
                        isShowing = true;
                        layout_top.setVisibility(View.VISIBLE);
                        layout_buttom.setVisibility(View.VISIBLE);
                        // Removing the pending hide message before posting a new one restarts the
                        // 3-second timer, so an older message cannot hide bars that were just
                        // shown.
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 3000);
                    }
                }

                break;

            default:
                return false;
        }

        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {

        if (isShowing) {
            isShowing = false;
            layout_buttom.setVisibility(View.GONE);
            layout_top.setVisibility(View.GONE);

        } else {
            isShowing = true;
            layout_buttom.setVisibility(View.VISIBLE);
            layout_top.setVisibility(View.VISIBLE);

        }

        return false;
    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }


    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    @Override
    public void onLongPress(MotionEvent e) {

    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {

    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Restarts from the first record whatever the current state is, and hides the black
            // cover over the video.
            case R.id.btn_start:    //重新开始
                layout_black.setVisibility(View.GONE);
                //重现开始播放视频。
                startVideo();
                img_start.setImageResource(R.drawable.ic_stop_btn);
                break;
            case R.id.img_start:
                // Pausing only clears isPlaying. The player thread sees this at its next loop pass
                // and waits on the monitor.
                if (isPlaying) {
                    img_start.setImageResource(R.drawable.ic_player_player_btn);
                    isPlaying = false;
                } else {
                    img_start.setImageResource(R.drawable.ic_stop_btn);
                    // isStart is true before the first play and after playback ends, so in those
                    // cases a new thread starts from the beginning. Otherwise the paused thread is
                    // woken and continues from where it stopped.
                    if (isStart) {
                        startVideo();
                    } else {
                        isPlaying = true;
                        pVideo();
                    }
                }

                break;
            case R.id.img_retrun:
                // Clearing flag and then waking the thread lets a paused player leave its wait,
                // see flag false and break out of the loop.
                isPlaying = false;
                flag = false;
                pVideo();
                onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        flag = false;
        // Stops the repeating progress updates. Interrupting the player makes a pending sleep or
        // wait throw InterruptedException, which ends run through its catch and closes the stream.
        mProgressHandler.removeCallbacks(myProRunnable);
        if (playThread != null)
            playThread.interrupt();
        finish();
    }

    private Handler mProgressHandler = new Handler() {
        public void handleMessage(Message mes) {
            switch (mes.what) {
                // Message 1 is not sent anywhere in this activity's code.
                case 1: //更新视频时间
                    progressBar.setProgress(progress);
                    txt_currenttime.setText(getTime(progress));
                    break;
                // Sent by the player thread when the last record is reached. After a one-second
                // delay it refreshes the time label and switches the button back to the play icon.
                case 2: //播放完成，
                    Handler handler = new Handler(getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            txt_currenttime.setText(getTime(progress));
                            img_start.setImageResource(R.drawable.ic_player_player_btn);
                        }
                    }, 1000);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private Runnable myProRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself every 300 ms until flag is cleared. It keeps polling
            // while sumFrame is still zero because the trailer read runs on another thread.
            if (!flag)
                return;
            if (sumFrame == 0) {
                mProgressHandler.postDelayed(myProRunnable, 300);
            } else {
                // The elapsed time in whole seconds is the share of records read times the total
                // duration. For example, 50 of 100 frames with videoSumTime 20000 ms gives 50 *
                // 20000 / 1000 / 100 = 10. The product is computed as a long so that it does
                // not overflow.
                int currentFrame = (int) ((long) middleFrame * videoSumTime / 1000 / sumFrame);
                // Multiplying by 1000 puts the whole seconds back into milliseconds, to match the
                // bar's maximum of videoSumTime. Example: 10 seconds sets the progress to 10000.
                progressBar.setProgress(currentFrame * 1000);
                txt_currenttime.setText(getTime(currentFrame));
                mProgressHandler.postDelayed(myProRunnable, 300);
            }

        }

        ;
    };


    /**
     * Opens the file on its own, so a restart always begins at the header. It reads records until
     * no bytes remain, until flag is cleared, or until an end record is found.
     */
    private class PlayThread extends Thread {
        @Override
        public void run() {
            File file = null;
            if (str_path != null) {
                file = new File(str_path);
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    Log.d("tag", "" + fis.available());
                    /**
                     * 检测文件头信息。
                     */
                    byte[] cache = new byte[4];
                    fis.read(cache);

                    int fType = byteToInt(cache);
                    Log.d("tag", "fType:" + fType);

                    frameCout = 0;
                    sumTime = 0;
                    flag = true;
                    // Starts the progress updates together with playback. A delay of 0 still runs
                    // the runnable on the main thread.
                    mProgressHandler.postDelayed(myProRunnable, 0);
                    int frameLen = 0;
                    while (fis.available() != 0) {
                        if (!flag)
                            break;
                        // The monitor is held for each whole record, including the pacing sleeps.
                        // wait() releases it, and pVideo's notifyAll must take it.
                        synchronized (Camera_PreviewVideoActivcity.this) {
                            Log.d("tag", "flag=" + flag);
                            if (!isPlaying) {
                                Log.d("tag", "wait 1");
                                isPause = true;
                                Camera_PreviewVideoActivcity.this.wait();
                                Log.d("tag", "wait 2");
                                isPause = false;
                                // After waking, continue goes back to the flag check, so a wake-up
                                // sent from the return button ends the loop instead of playing
                                // another record.
                                mProgressHandler.postDelayed(myProRunnable, 0);
                                continue;
                            }
                            frameCout++;
                            switch (fType) {
                                // A type-1 record has three little-endian 4-byte fields, the frame
                                // length, an index and a delay, followed by the frame bytes.
                                case 1:
                                    long start2 = new Date().getTime();
                                    byte[] length = new byte[4];
                                    byte[] frameIndex = new byte[4];
                                    byte[] dvrStartTime = new byte[4];
                                    fis.read(length);
                                    fis.read(frameIndex);
                                    fis.read(dvrStartTime);
                                    int ptype = byteToInt(length);

                                    frameLen++;
                                    middleFrame = frameLen;
                                    // Playback ends when the length field equals the number of
                                    // records read before this one. Example: on the third record,
                                    // frameLen is 3, so a length of 2 sets isStart, clears
                                    // isPlaying and sends the completion message.
                                    if (ptype == frameLen - 1) {
                                        flag = false;
                                        isStart = true;
                                        isPlaying = false;
                                        mProgressHandler.sendEmptyMessage(2);
                                        return;
                                    }

                                    int index = byteToInt(frameIndex);
                                    int dTime = byteToInt(dvrStartTime);
                                    if (ptype < 0 || ptype > fis.available()) {
                                        throw new IOException("invalid frame length: " + ptype);
                                    }
                                    byte[] p_buffer = new byte[ptype];
                                    fis.read(p_buffer);
                                    // The output buffer is 1280 × 720 × 3 / 2 = 1,382,400 bytes.
                                    // The native call writes the width and height into size, and
                                    // only a positive return value passes a frame to the renderer.
                                    byte[] buffer = new byte[1280 * 720 * 3 / 2];
                                    int[] size = new int[2];
                                    int ret = NativeCaller.DecodeH264Frame(p_buffer, 1, buffer, ptype, size);
                                    int width1 = 0;
                                    int height1 = 0;
                                    if (ret > 0) {
                                        width1 = size[0];
                                        height1 = size[1];
                                        myRender.writeSample(buffer, width1, height1);
                                        long end2 = new Date().getTime();
                                        int time2 = (int) (end2 - start2);
                                        // The time spent reading and decoding is taken off the
                                        // record's delay. Example: a delay of 45 ms with 12 ms
                                        // spent gives 33, so there are three 10 ms sleeps and then
                                        // a 3 ms sleep, and sumTime grows by 12 + 30 + 3 = 45.
                                        int currentTime = dTime - time2;
                                        if (currentTime > 0) {
                                            sumTime += time2;
                                            int a = currentTime / 10;
                                            int b = currentTime % 10;
                                            // Sleeping in 10 ms steps makes an interrupt from
                                            // startVideo or onBackPressed take effect within about
                                            // 10 ms.
                                            for (int i = 0; i < a; i++) {
                                                sumTime += 10;
                                                Thread.sleep(10);

                                            }
                                            sumTime += b;
                                            Thread.sleep(b);

                                        } else {
                                            sumTime += dTime;
                                        }

                                    }

                                    break;
                                // A type-2 record is a 4-byte length, a 4-byte time and the
                                // picture bytes. These pictures are read and paced but not passed
                                // to the renderer.
                                case 2:
                                    long start = new Date().getTime();
                                    byte[] batLong = new byte[4];
                                    fis.read(batLong);
                                    int length1 = byteToInt(batLong);
                                    // A zero length, or a record count one past sumFrame, counts
                                    // as the end of the video. Example: with sumFrame 100, the
                                    // 101st record stops before its time field is read.
                                    if (length1 == 0) {
                                        flag = false;
                                        isStart = true;
                                        isPlaying = false;
                                        mProgressHandler.sendEmptyMessage(2);
                                        return;
                                    } else {
                                        frameLen++;
                                        middleFrame = frameLen;
                                        if (sumFrame == frameLen - 1) {
                                            flag = false;
                                            isStart = true;
                                            isPlaying = false;
                                            mProgressHandler.sendEmptyMessage(2);
                                            return;
                                        }


                                        byte[] videoTime = new byte[4];
                                        fis.read(videoTime);
                                        int time1 = byteToInt(videoTime);
                                        Log.d("vst", "time:" + time1);
                                        Log.e("vst", "length" + length1);
                                        if (length1 < 0 || length1 > fis.available()) {
                                            throw new IOException("invalid frame length: " + length1);
                                        }
                                        byte[] pictureByte = new byte[length1];
                                        fis.read(pictureByte);
                                        long end1 = new Date().getTime();


                                        int time1_2 = (int) (end1 - start);
                                        // The same pacing is used as for type 1. When reading took
                                        // longer than the record's time, no sleep happens, and the
                                        // record's own time is added to sumTime.
                                        int currentTime1 = time1 - time1_2;
                                        if (currentTime1 > 0) {
                                            sumTime += time1_2;
                                            int a = currentTime1 / 10;
                                            int b = currentTime1 % 10;
                                            for (int i = 0; i < a; i++) {
                                                sumTime += 10;
                                                Thread.sleep(10);
                                            }
                                            sumTime += b;
                                            Thread.sleep(b);
                                        } else {
                                            sumTime += time1;
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                    Log.d("tag", "");

                } catch (Exception e) {
                    Log.d("tag", "" + e.getMessage());
                } finally {
                    FileInputStream fis2 = fis;
                    if (fis2 != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    /**
     * Builds an int from the first four bytes, least significant first, so the array must hold at
     * least 4 bytes. Example: {0x10, 0x27, 0x00, 0x00} gives 10000, and a top byte of 0x80 or more
     * gives a negative value.
     */
    public static int byteToInt(byte[] b) {
        int s1 = b[0] & 0xff;// 最低位
        int s2 = b[1] & 0xff;
        int s3 = b[2] & 0xff;
        int s4 = b[3] & 0xff;// 最高位

        return s1 | (s2 << 8) | (s3 << 16) | (s4 << 24);
    }

    /**
     * Formats whole seconds as hh:mm:ss with two-digit padding. Example: 3725 seconds gives 1
     * hour, 2 minutes and 5 seconds, shown as 01:02:05. Values of 100 hours or more show three
     * hour digits.
     */
    private String getTime(int times) {
        int time = times;
        int ss = time % 60;

        int time_min = time / 60;
        int hh = time_min / 60;
        int mm = time_min % 60;


        String ss_str = ss < 10 ? ("0" + ss) : String.valueOf(ss);
        String mm_str = mm < 10 ? ("0" + mm) : String.valueOf(mm);
        String hh_str = hh < 10 ? ("0" + hh) : String.valueOf(hh);
        return hh_str + ":" + mm_str + ":" + ss_str;
    }

    /**
     * Removes the app's external-storage video folder prefix from the path and returns the text
     * before the first underscore. Example: a folder path followed by x_y returns x. A name with
     * no underscore is returned whole.
     */
    private String getContent(String path) {
        String content = path;
        String sdCard_path = Environment.getExternalStorageDirectory().toString() + "/" + GlobalData.path_name + "/video/";
        content = content.replace(sdCard_path, "");
        String[] str = content.split("_");
        return str[0];
    }

    //开始视频
    private void startVideo() {
        //已经进入播放的 播放页面，点击重新播放，
        if (playThread != null) {
            // Interrupting the old thread ends its wait or sleep through InterruptedException, so
            // two players never keep reading the same file.
            playThread.interrupt();
            playThread = null;
        }
        // isPlaying is set before the thread starts so its first loop pass reads a record instead
        // of waiting. isStart is cleared so that the next tap on img_start resumes this thread
        // rather than starting another.
        isStart = false;
        isPlaying = true;
        progress = 0;
        progressBar.setProgress(progress);
        txt_currenttime.setText(getTime(progress));
        playThread = new PlayThread();
        playThread.start();
    }

}
