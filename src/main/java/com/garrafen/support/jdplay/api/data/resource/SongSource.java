/*
 * Names the content providers a song or programme can come from, each with a numeric id and a
 * display name. valueOf(int) maps an id back to its constant and falls back to Unkown. Three
 * static predicates group the constants: whether their play links stay valid, whether they come
 * from Baidu, and whether they are Baidu radio.
 */
package com.garrafen.support.jdplay.api.data.resource;

/** 歌曲来源  enum*/
@SuppressWarnings("SpellCheckingInspection")
public enum SongSource {
    /**
     * Fallback returned by valueOf(int) for any id without its own case, including -1 itself.
     */
    Unkown(-1,"本地音乐"),
    QingTingLive(1011,"蜻蜓fm直播"),
    XiMaLaYaLive(1021,"喜马拉雅fm直播"),
    RadioKaoLaLive(1031,"考拉fm直播"),
    QingTingOrdemand(1010,"蜻蜓fm点播"),
    XiMaLaYaOrdemand(1020,"喜马拉雅fm点播"),
    RadioKaoLaOrdemand(1030,"考拉fm点播"),
    LiZhi(1040,"荔枝FM"),
    /** 1050懒人听书*/
    LrtsMusic(1050,"懒人听书"),
    /** 1060口袋故事*/
    GongChengShiBaba(1060,"口袋故事"),
    MusicXiaMi(3010,"虾米音乐"),
    MusicXiaMiRank(3011,"虾米排行"),
    MusicXiaMiRadio(3012,"虾米电台"),
    MusicQQ(3020,"QQ音乐"),
    MusicBaiDu(3030,"百度音乐"),
    MusicBaiDuRank(3031,"百度榜单"),
    /** 百度有情景电台和智能电台(兴趣电台)*/
    MusicBaiduRadio(3032,"百度电台"),
    MusicBaiduSceneRadio(3033,"百度场景电台"),
    /** 3040咪咕音乐*/
    Migu(3040,"咪咕音乐"),
    /** 3050豆瓣兆赫*/
    DoubanHZ(3050, "豆瓣兆赫"),
    /** 3051豆瓣歌单*/
    DoubanSonglist(3051, "豆瓣歌单");

    /**
     * Numeric id used by valueOf(int); every constant's id is distinct, so the mapping is
     * one-to-one.
     */
    private int id;
    private String name;

    SongSource(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Returns the display name rather than the constant name, so Enum.valueOf(String) cannot parse
     * toString output; use name() for that.
     */
    @Override
    public String toString() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * Overloads the built-in valueOf(String) with an id lookup; for example 3033 gives
     * MusicBaiduSceneRadio, while 9999 or -1 gives Unkown. A new constant needs its own case here,
     * or it will read back as Unkown.
     */
    public static SongSource valueOf(int id) {
        switch (id){
            case 1011:
                return QingTingLive;
            case 1021:
                return XiMaLaYaLive;
            case 1031:
                return RadioKaoLaLive;
            case 1010:
                return QingTingOrdemand;
            case 1020:
                return XiMaLaYaOrdemand;
            case 1030:
                return RadioKaoLaOrdemand;
            case 1040:
                return LiZhi;
            case 1050:
                return LrtsMusic;
            case 1060:
                return GongChengShiBaba;
            case 3010:
                return MusicXiaMi;
            case 3011:
                return MusicXiaMiRank;
            case 3012:
                return MusicXiaMiRadio;
            case 3020:
                return MusicQQ;
            case 3030:
                return MusicBaiDu;
            case 3031:
                return MusicBaiDuRank;
            case 3032:
                return MusicBaiduRadio;
            case 3033:
                return MusicBaiduSceneRadio;
            case 3040:
                return Migu;
            case 3050:
                return DoubanHZ;
            case 3051:
                return DoubanSonglist;
        }
        return Unkown;
    }

    /** 判断资源的播放链接会不会失效*/
    public static boolean isPlayUrlNeverInvalid(SongSource source){
        // Switching on a null source throws NullPointerException, as in the two predicates below.
        switch (source){
            case LrtsMusic:
            case LiZhi:
            case Migu:
            case DoubanHZ:
            case DoubanSonglist:
                return true;
            default:
                break;
        }
        return false;
    }

    /** 判断资源是否百度资源*/
    public static boolean isBaiduResourece(SongSource source){
        switch (source){
            case MusicBaiDu:
            case MusicBaiDuRank:
            case MusicBaiduRadio:
            case MusicBaiduSceneRadio:
                return true;
            default:
                break;
        }
        return false;
    }

    public static boolean isBaiDuRadio(SongSource source){
        // Both constants here also return true from isBaiduResourece, so this is a subset of that
        // check.
        switch (source){
            case MusicBaiduRadio:
            case MusicBaiduSceneRadio:
                return true;
            default:
                break;
        }
        return false;
    }
}
