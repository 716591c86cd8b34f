// Stand-in for VStarcam's vstc2.nativecaller.NativeCaller (a P2P camera JNI library with native code, not served by
// any registry). The camera itself can't be had, so this is a plain stand-in device: it keeps the state of each camera
// it has reached, from one connection to the next (online, image parameters, PTZ/control commands received,
// talk/audio/livestream flags, Wi-Fi settings, firmware version, SD card and the recordings it makes there while it
// streams) and answers through the callback context (BridgeService registers itself with PPPPSetCallbackContext) and
// the callbacks the app registered with BridgeService, as the native library does; a snapshot is a plain grey picture.
// A LAN search finds the cameras that the setting prirolia.vstarcam names, each with a MAC made from its UID, and tells
// the stand-in cloud server of them; their Wi-Fi scan finds the networks that prirolia.vstarcam.wifi names and the one
// they are on. The maker's firmware server (firmwareServer) offers each camera the next firmware of its model. It sends
// no video. Only the members the app calls.
package vstc2.nativecaller;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prirolia.config.wsdk.BridgeService;
import com.prirolia.stub.StubCloudServer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
        public int channel;
        public int authtype;
        public int encryp;
        public String key1 = "";
        public String wpaPsk = "";
        public String sysver = "48.1.0.1";
        public String appver = "48.1.0.1";
        public String firmware;
        public final int sdTotal = 7600;
        public int sdFree = 7600;
        /** Its SD recordings (yyyyMMddHHmmss_010.h264) and their sizes in bytes. */
        public final Map<String, Integer> records = new LinkedHashMap<>();
        long streamingSince;
        public final List<Integer> ptz = new ArrayList<>();
        public final List<int[]> controls = new ArrayList<>();
        public String cgi;

        Camera(String uid) {
            this.uid = uid;
        }
    }

    /** Every camera the library has reached, by UID: each keeps its state while it is not connected. */
    private static final Map<String, Camera> cameras = new LinkedHashMap<>();
    private static BridgeService context;
    private static boolean initialized;
    private static Thread search;
    private static HttpServer firmwareServer;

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
        for (Camera camera : cameras.values()) {
            endStream(camera);
            camera.online = false;
        }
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
            Camera camera = cameras.get(uid);
            if (camera == null) {
                camera = new Camera(uid);
                cameras.put(uid, camera);
            }
            camera.online = true;
            ctx = context;
        }
        if (ctx != null) {
            ctx.PPPPMsgNotify(uid, 0, 0);
            ctx.PPPPMsgNotify(uid, 0, 2);
        }
        return 0;
    }

    public static synchronized int StopPPPP(String uid) {
        Camera camera = cameras.get(uid);
        if (camera == null || !camera.online) return -1;
        endStream(camera);
        camera.online = false;
        return 0;
    }

    private static synchronized Camera online(String uid) {
        Camera camera = cameras.get(uid);
        return camera != null && camera.online ? camera : null;
    }

    public static int StartPPPPLivestream(String uid, int stream, int substream) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        synchronized (NativeCaller.class) {
            if (!camera.livestream) camera.streamingSince = System.currentTimeMillis();
            camera.livestream = true;
        }
        return 0;
    }

    public static int StopPPPPLivestream(String uid) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        synchronized (NativeCaller.class) {
            endStream(camera);
        }
        return 0;
    }

    /** Ends a stream; what it showed is kept on the SD card as one recording (64 KB a second, while there is room). */
    private static void endStream(Camera camera) {
        if (camera.livestream) {
            long size = Math.max(65536, (System.currentTimeMillis() - camera.streamingSince) * 64);
            if (size <= camera.sdFree * 1024L * 1024) {
                camera.records.put(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(camera.streamingSince)) + "_010.h264", (int) size);
                camera.sdFree -= (int) ((size + 1024 * 1024 - 1) / (1024 * 1024));
            }
        }
        camera.livestream = false;
    }

    /** The callback interface of that kind that the app registered with BridgeService (null: none). */
    private static Object registered(String kind) {
        try {
            Field field = BridgeService.class.getDeclaredField(kind);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The camera answers over the network: on its own thread, a moment after the request. */
    private static void answer(Runnable reply) {
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            reply.run();
        }).start();
    }

    /**
     * Type 2 answers the image parameters, 4 the Wi-Fi settings, 5 a snapshot, 13 the firmware version, 20 a Wi-Fi
     * scan, 22 the SD card state; each from the camera's kept state, to the callbacks registered for it.
     */
    public static int PPPPGetSystemParams(String uid, int paramType) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        BridgeService ctx = context;
        if (ctx != null && paramType == 2) {
            ctx.CallBack_CameraParams(uid, camera.resolution, camera.brightness, camera.contrast, 0, 0, camera.flip, camera.ir);
        }
        answer(() -> {
            Object to;
            switch (paramType) {
                case 4:
                    if ((to = registered("wifiInterface")) != null) {
                        ((BridgeService.WifiInterface) to).callBackWifiParams(uid, 1, camera.ssid, camera.channel, 0,
                                camera.authtype, camera.encryp, 0, 0, camera.key1, "", "", "", 0, 0, 0, 0, camera.wpaPsk);
                    }
                    break;
                case 5:
                    if ((to = registered("ipcamClientInterface")) != null) {
                        byte[] jpeg = snapshot();
                        ((BridgeService.IpcamClientInterface) to).BSSnapshotNotify(uid, jpeg, jpeg.length);
                    }
                    break;
                case 13:
                    if ((to = registered("firmware")) != null) {
                        ((BridgeService.Firmware) to).CallBack_UpdateFirmware(uid, camera.sysver, camera.appver, "");
                    }
                    break;
                case 20:
                    if ((to = registered("wifiInterface")) != null) {
                        List<String> reach = new ArrayList<>();
                        for (String ssid : (System.getProperty("prirolia.vstarcam.wifi", "") + "," + camera.ssid).split(",")) {
                            if (!ssid.trim().isEmpty() && !reach.contains(ssid.trim())) reach.add(ssid.trim());
                        }
                        for (int i = 0; i < reach.size(); i++) {
                            ((BridgeService.WifiInterface) to).callBackWifiScanResult(uid, reach.get(i),
                                    String.format("02:00:00:00:00:%02x", i + 1), 3, -50 - 5 * i, 0, 0, 6, 0);
                        }
                        ((BridgeService.WifiInterface) to).callBackWifiScanResult(uid, null, null, 0, 0, 0, 0, 0, 1);
                    }
                    break;
                case 22:
                    if ((to = registered("sdCardInterface")) != null) {
                        ((BridgeService.SDCardInterface) to).callBackRecordSchParams(uid, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0,
                                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, camera.sdTotal, camera.sdFree, 0);
                    }
                    break;
                default:
                    break;
            }
        });
        return 0;
    }

    /** A plain grey 640x360 picture, as JPEG. */
    private static byte[] snapshot() {
        Bitmap picture = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        return jpeg.toByteArray();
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

    /** Formatting empties the SD card. */
    public static int FormatSD(String uid) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        synchronized (NativeCaller.class) {
            camera.records.clear();
            camera.sdFree = camera.sdTotal;
        }
        return 0;
    }

    public static int PPPPWifiSetting(String uid, int enable, String ssid, int channel, int mode, int authtype, int encryp,
                                      int keyformat, int defkey, String key1, String key2, String key3, String key4,
                                      int key1_bits, int key2_bits, int key3_bits, int key4_bits, String wpa_psk) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        synchronized (NativeCaller.class) {
            camera.ssid = ssid;
            camera.channel = channel;
            camera.authtype = authtype;
            camera.encryp = encryp;
            camera.key1 = key1;
            camera.wpaPsk = wpa_psk;
        }
        return 0;
    }

    /** The camera keeps the firmware file it was given; it reports its version as before (nothing is fetched). */
    public static int UpgradeFirmware(String uid, String server, String file, int type) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        camera.firmware = server + file;
        return 0;
    }

    /**
     * The maker's firmware server (the setting prirolia.eye4) on 127.0.0.1, started on first use; returns its address.
     * /firmware/<version>/<country> answers, for the model of a camera that runs that version (the version less its
     * last number), the next firmware (that number plus one) with its file; errcode 333 (none) for any other version.
     */
    public static synchronized String firmwareServer() throws IOException {
        if (firmwareServer == null) {
            firmwareServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            firmwareServer.createContext("/firmware/", exchange -> {
                String[] path = exchange.getRequestURI().getPath().split("/");
                String version = path.length > 2 ? path[2] : "";
                boolean known;
                synchronized (NativeCaller.class) {
                    known = cameras.values().stream().anyMatch(camera -> camera.sysver.equals(version));
                }
                int last = version.lastIndexOf('.') + 1;
                String json = "{\"errcode\":333}";
                if (known) {
                    String newer = version.substring(0, last) + (Integer.parseInt(version.substring(last)) + 1);
                    json = String.format("{\"name\":\"%s\",\"download_file\":\"/%s.bin\",\"download_server\":\"http://127.0.0.1:%d\"}",
                            newer, newer, firmwareServer.getAddress().getPort());
                }
                byte[] body = json.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            firmwareServer.start();
        }
        return "http://127.0.0.1:" + firmwareServer.getAddress().getPort();
    }

    /** Lists the SD recordings of the page, one callback each, then an end mark (bEnd 1) with no file. */
    public static int PPPPGetSDCardRecordFileList(String uid, int pageIndex, int pageSize) {
        Camera camera = online(uid);
        if (camera == null) return -1;
        answer(() -> {
            Object to = registered("playBackTFInterface");
            if (to == null) return;
            List<Map.Entry<String, Integer>> files;
            synchronized (NativeCaller.class) {
                files = new ArrayList<>(camera.records.entrySet());
            }
            int pages = Math.max(1, (files.size() + pageSize - 1) / pageSize);
            for (int i = pageIndex * pageSize; i < Math.min(files.size(), (pageIndex + 1) * pageSize); i++) {
                ((BridgeService.PlayBackTFInterface) to).callBackRecordFileSearchResult(uid, files.get(i).getKey(),
                        files.get(i).getValue(), files.size(), pages, pageIndex, pageSize, 0);
            }
            ((BridgeService.PlayBackTFInterface) to).callBackRecordFileSearchResult(uid, null, 0, files.size(), pages,
                    pageIndex, pageSize, 1);
        });
        return 0;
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
     * each with its own MAC (00:11:22 and three bytes of its UID's hash) and this machine's address; none without it.
     * A camera in reach has told the cloud (the stand-in server) that it is a VStarcam camera. As on a LAN, the
     * search goes on, a round each second on its own thread, until StopSearch.
     */
    public static synchronized void StartSearch() {
        StopSearch();
        search = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                searchRound();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        search.setDaemon(true);
        search.start();
    }

    private static void searchRound() {
        BridgeService ctx = context;
        String lan = System.getProperty("prirolia.vstarcam", "");
        for (String uid : lan.split(",")) {
            if (uid.trim().isEmpty() || ctx == null) continue;
            int h = uid.trim().hashCode();
            String mac = String.format("00:11:22:%02x:%02x:%02x", (h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff);
            StubCloudServer.cameraOnline(mac.replace(":", ""), 0);
            ctx.CallBack_SearchResult(0, mac, "IPCAM", uid.trim(), "127.0.0.1", 81);
        }
    }

    public static synchronized void StopSearch() {
        if (search != null) {
            search.interrupt();
            search = null;
        }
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
