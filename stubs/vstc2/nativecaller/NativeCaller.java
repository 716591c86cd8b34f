// Stand-in for VStarcam's vstc2.nativecaller.NativeCaller (a P2P camera JNI library with native code, not served by
// any registry). The camera itself can't be had, so this is a plain stand-in device: it keeps the state of each camera
// it is connected to (online, image parameters, PTZ/control commands received, talk/audio/livestream flags) and
// answers through the callback context (BridgeService registers itself with PPPPSetCallbackContext), as the native
// library does; a LAN search finds the cameras that the setting prirolia.vstarcam names. It sends no video. Only the
// members the app calls.
package vstc2.nativecaller;

import com.prirolia.config.wsdk.BridgeService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NativeCaller {

    /** State of one stand-in camera, by its UID. */
    public static class Camera {
        public final String uid;
        public boolean online;
        public boolean livestream;
        public boolean audio;
        public boolean talk;
        public int resolution;
        public int brightness = 125;
        public int contrast = 125;
        public int flip;
        public int ir;
        public String ssid = "";
        public final List<Integer> ptz = new ArrayList<>();
        public final List<int[]> controls = new ArrayList<>();
        public String cgi;

        Camera(String uid) {
            this.uid = uid;
        }
    }

    private static final Map<String, Camera> cameras = new LinkedHashMap<>();
    private static BridgeService context;
    private static boolean initialized;

    public static synchronized Camera camera(String uid) {
        return cameras.get(uid);
    }

    public static synchronized void PPPPSetCallbackContext(BridgeService service) {
        context = service;
    }

    public static void PPPPInitialOther(String initString) {
    }

    public static void SetAPPDataPath(String path) {
    }

    public static synchronized void Init() {
        initialized = true;
    }

    public static synchronized void Free() {
        initialized = false;
        cameras.clear();
    }

    public static int StartPPPP(String uid, String user, String pwd, int bEnableLanSearch, String accountName, int wakeup) {
        return connect(uid);
    }

    public static int StartPPPPExt(String uid, String user, String pwd, int bEnableLanSearch, String accountName,
                                   String initString, int wakeup) {
        return connect(uid);
    }

    /** Reports "connecting" (type 0, param 0), then "online" (2), as a camera does; before Init it fails. */
    private static int connect(String uid) {
        BridgeService ctx;
        synchronized (NativeCaller.class) {
            if (!initialized) return -1;
            Camera camera = new Camera(uid);
            camera.online = true;
            cameras.put(uid, camera);
            ctx = context;
        }
        if (ctx != null) {
            ctx.PPPPMsgNotify(uid, 0, 0);
            ctx.PPPPMsgNotify(uid, 0, 2);
        }
        return 0;
    }

    public static synchronized int StopPPPP(String uid) {
        Camera camera = cameras.remove(uid);
        return camera == null ? -1 : 0;
    }

    private static synchronized Camera online(String uid) {
        Camera camera = cameras.get(uid);
        return camera != null && camera.online ? camera : null;
    }

    public static int StartPPPPLivestream(String uid, int stream, int substream) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        camera.livestream = true;
        return 0;
    }

    public static int StopPPPPLivestream(String uid) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        camera.livestream = false;
        return 0;
    }

    /** Type 2 answers the image parameters; other types are answered by the calls the app makes after them. */
    public static int PPPPGetSystemParams(String uid, int paramType) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        BridgeService ctx = context;
        if (ctx != null && paramType == 2) {
            ctx.CallBack_CameraParams(uid, camera.resolution, camera.brightness, camera.contrast, 0, 0, camera.flip, camera.ir);
        }
        return 0;
    }

    /** Control 1 brightness, 2 contrast, 5 flip, 14 ir, 16 resolution are kept; every control is recorded. */
    public static int PPPPCameraControl(String uid, int param, int value) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        synchronized (NativeCaller.class) {
            camera.controls.add(new int[]{param, value});
            switch (param) {
                case 1: camera.brightness = value; break;
                case 2: camera.contrast = value; break;
                case 5: camera.flip = value; break;
                case 14: camera.ir = value; break;
                case 16: camera.resolution = value; break;
                default: break;
            }
        }
        return 0;
    }

    public static int PPPPPTZControl(String uid, int command) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        synchronized (NativeCaller.class) {
            camera.ptz.add(command);
        }
        return 0;
    }

    public static int PPPPStartAudio(String uid) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        camera.audio = true;
        return 0;
    }

    public static int PPPPStopAudio(String uid) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        camera.audio = false;
        return 0;
    }

    public static int PPPPStartTalk(String uid) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        camera.talk = true;
        return 0;
    }

    public static int PPPPStopTalk(String uid) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        camera.talk = false;
        return 0;
    }

    public static int PPPPTalkAudioData(String uid, byte[] data, int len) {
        Camera camera = online(uid);
        return camera != null && camera.talk ? 0 : -1;
    }

    public static int RecordLocal(String uid, String path, int start) {
        return online(uid) == null ? -1 : 0;
    }

    public static int FormatSD(String uid) {
        return online(uid) == null ? -1 : 0;
    }

    public static int PPPPWifiSetting(String uid, int enable, String ssid, int channel, int mode, int authtype, int encryp,
                                      int keyformat, int defkey, String key1, String key2, String key3, String key4,
                                      int key1_bits, int key2_bits, int key3_bits, int key4_bits, String wpa_psk) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        camera.ssid = ssid;
        return 0;
    }

    public static int UpgradeFirmware(String uid, String server, String file, int type) {
        return online(uid) == null ? -1 : 0;
    }

    public static int PPPPGetSDCardRecordFileList(String uid, int pageIndex, int pageSize) {
        return online(uid) == null ? -1 : 0;
    }

    public static int StartPlayBack(String uid, String fileName, int offset, int fileSize, String cachePath,
                                    int sdkVersion, int bigMemory) {
        return online(uid) == null ? -1 : 0;
    }

    public static int StopPlayBack(String uid) {
        return online(uid) == null ? -1 : 0;
    }

    /**
     * LAN search: reports each camera in reach, the UIDs that the setting prirolia.vstarcam lists (comma-separated),
     * with a made-up MAC and this machine's address; none without it.
     */
    public static void StartSearch() {
        BridgeService ctx = context;
        String lan = System.getProperty("prirolia.vstarcam", "");
        int n = 0;
        for (String uid : lan.split(",")) {
            if (uid.trim().isEmpty() || ctx == null) continue;
            n++;
            ctx.CallBack_SearchResult(0, String.format("00:11:22:33:44:%02x", n), "IPCAM", uid.trim(), "127.0.0.1", 81);
        }
    }

    public static void StopSearch() {
    }

    /** CGI command to the camera; the stand-in keeps the last one it received. */
    public static int TransferMessage(String uid, String cgi, int bit) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        camera.cgi = cgi;
        return 0;
    }

    /** Reboot: the camera goes offline, as a real one does until it reconnects. */
    public static int PPPPRebootDevice(String uid) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        camera.online = false;
        return 0;
    }

    /** I420 (Y plane, then U and V at quarter size) to RGB565, two bytes a pixel, little-endian. */
    public static int YUV4202RGB565(byte[] yuv, byte[] rgb, int width, int height) {
        int frame = width * height;
        if (yuv == null || rgb == null || yuv.length < frame * 3 / 2 || rgb.length < frame * 2) return -1;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = (yuv[j * width + i] & 0xff) - 16;
                int uv = (j / 2) * (width / 2) + i / 2;
                int u = (yuv[frame + uv] & 0xff) - 128;
                int v = (yuv[frame + frame / 4 + uv] & 0xff) - 128;
                int r = clamp((298 * y + 409 * v + 128) >> 8);
                int g = clamp((298 * y - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * y + 516 * u + 128) >> 8);
                int p = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                rgb[(j * width + i) * 2] = (byte) p;
                rgb[(j * width + i) * 2 + 1] = (byte) (p >> 8);
            }
        }
        return 0;
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : Math.min(c, 255);
    }

    /** H.264 decoding is the native library's; the stand-in decodes no frame (0: nothing to show). */
    public static int DecodeH264Frame(byte[] h264, int isFirst, byte[] out, int len, int[] size) {
        return 0;
    }
}
