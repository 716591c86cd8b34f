/*
 * Gives the app one shared entry point to its local database. A lazily created singleton holds a
 * VanhitchDBHelper and one operation object per kind of stored data: scenes, LoveScene, Normal,
 * rooms, devices, LoveBase, Wi-Fi, lock serials, JDMusic, road names, heaters, cameras, camera
 * locations, scene keys, controller keys, central air-conditioning addresses, management passwords
 * and LitteApple. init(Context) must run first, because it builds the helper that every operation
 * object is constructed with, and it also deletes all JDMusic records. Each public method is
 * synchronized on the singleton, builds its operation object on first use, and passes its
 * arguments and return value through unchanged.
 */
package com.prirolia.database;

import android.content.Context;

import com.prirolia.bean.AirCentralZHAddressBean;
import com.prirolia.bean.AirCentralZHInfoBean;
import com.prirolia.bean.HeaterAdditionalInfoBean;
import com.prirolia.bean.LockDoorSNBean;
import com.prirolia.bean.RoadNameBean;
import com.prirolia.bean.SceneKeyBean;
import com.prirolia.bean.SmartControllerControlBean;
import com.prirolia.bean.SmartControllerKeyBean;
import com.prirolia.bean.TestLittleAppleBean;
import com.prirolia.bean.WSDKCameraLocationBean;
import com.prirolia.bean.WifiBean;
import com.prirolia.database.operation.PriroliaOperationAirCentralZHAddress;
import com.prirolia.database.operation.PriroliaOperationBase;
import com.prirolia.database.operation.PriroliaOperationCamera;
import com.prirolia.database.operation.PriroliaOperationHeater;
import com.prirolia.database.operation.PriroliaOperationJDMusic;
import com.prirolia.database.operation.PriroliaOperationLitteApple;
import com.prirolia.database.operation.PriroliaOperationLockDoorSN;
import com.prirolia.database.operation.PriroliaOperationLoveBase;
import com.prirolia.database.operation.PriroliaOperationLoveScene;
import com.prirolia.database.operation.PriroliaOperationManagementPassword;
import com.prirolia.database.operation.PriroliaOperationNormal;
import com.prirolia.database.operation.PriroliaOperationRoadName;
import com.prirolia.database.operation.PriroliaOperationRoom;
import com.prirolia.database.operation.PriroliaOperationScene;
import com.prirolia.database.operation.PriroliaOperationSceneKey;
import com.prirolia.database.operation.PriroliaOperationSmartControllerKey;
import com.prirolia.database.operation.PriroliaOperationWIFI;
import com.prirolia.database.operation.PriroliaOperationWSDKCameraLocation;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.NormalBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.bean.device.DeviceFE;
import com.prirolia.sdk.bean.device.ExtraDevice2A_s10001_DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库中数据的处理类
 */
public class PriroliaDBOperation {

	/**
	 * Single shared instance, null until the first getInstance call. Every later caller receives
	 * this same object, and with it the same helper and the same cached operation objects.
	 */
	private static PriroliaDBOperation instance;
	/**
	 * Creates the instance only on the first call. The returned object cannot do database work
	 * until init(Context) has been called on it, because the helper field starts out null and is
	 * only set there.
	 */
	public static PriroliaDBOperation getInstance() {
		if (instance == null) {
			instance = new PriroliaDBOperation();
		}
		return instance;
	}

	/**
	 * Helper handed to every operation object at construction. It stays null until init runs.
	 * Operation objects are cached once built, so any that already exist keep the helper they were
	 * given even if init is called again with a new Context.
	 */
	private VanhitchDBHelper vanhitchDBHelper;
	/**
	 * Each operation field stays null until the first public method for that data kind calls its
	 * init helper. After that, the same object is reused for as long as the singleton lives.
	 */
	private PriroliaOperationScene priroliaOperationScene;
	private PriroliaOperationLoveScene priroliaOperationLoveScene;
	private PriroliaOperationRoom priroliaOperationRoom;
	private PriroliaOperationBase priroliaOperationBase;
	private PriroliaOperationLoveBase priroliaOperationLoveBase;
	private PriroliaOperationNormal priroliaOperationNormal;
	private PriroliaOperationWIFI priroliaOperationWIFI;
	private PriroliaOperationLockDoorSN priroliaOperationLockDoorSN;
	private PriroliaOperationJDMusic priroliaOperationJDMusic;
	private PriroliaOperationRoadName priroliaOperationRoadName;
	private PriroliaOperationHeater priroliaOperationHeater;
    private PriroliaOperationCamera priroliaOperationCamera;
	private PriroliaOperationSceneKey priroliaOperationSceneKey;
	private PriroliaOperationSmartControllerKey priroliaOperationSmartControllerKey;
	private PriroliaOperationAirCentralZHAddress priroliaOperationAirCentralZHAddress;
	private PriroliaOperationManagementPassword priroliaOperationManagementPassword;
	private PriroliaOperationWSDKCameraLocation priroliaOperationWSDKCameraLocation;
	private PriroliaOperationLitteApple priroliaOperationLitteApple;

	/**
	 * Must be the first call on the singleton. It builds the helper from the given Context and
	 * then deletes every JDMusic record, so JDMusic data stored before this call is gone
	 * afterwards. The delete also builds the JDMusic operation object right away, binding it to
	 * this helper.
	 */
	public void init(Context context) {
		vanhitchDBHelper = new VanhitchDBHelper(context);
		delAllJDMusic();
	}

	/**
	 * Lazy builder that creates the scene operation once, using the current helper. It is not
	 * synchronized itself, but every caller in this class is a synchronized method, so these paths
	 * cannot build two instances at the same time.
	 */
	private void initSceneOperation() {
		if (priroliaOperationScene == null) {
			priroliaOperationScene = new PriroliaOperationScene(
					vanhitchDBHelper);
		}
	}

	private void initLoveSceneOperation() {
		if (priroliaOperationLoveScene == null) {
			priroliaOperationLoveScene = new PriroliaOperationLoveScene(
					vanhitchDBHelper);
		}
	}

	/**
	 * Called by every Normal method. The null check keeps one operation object, so repeated
	 * queries reuse it instead of constructing a new one per call.
	 */
	private void initNorMalOperation() {
		if (priroliaOperationNormal == null) {
			priroliaOperationNormal = new PriroliaOperationNormal(
					vanhitchDBHelper);
		}
	}

	/**
	 * Builds the operation object for the BaseBean device methods. The LoveBase methods use a
	 * separate object of another class, built by initLoveDeviceOperation.
	 */
	private void initDeviceOperation() {
		if (priroliaOperationBase == null) {
			priroliaOperationBase = new PriroliaOperationBase(vanhitchDBHelper);
		}
	}

	private void initLoveDeviceOperation() {
		if (priroliaOperationLoveBase == null) {
			priroliaOperationLoveBase = new PriroliaOperationLoveBase(
					vanhitchDBHelper);
		}
	}

	private void initRoomOperation() {
		if (priroliaOperationRoom == null) {
			priroliaOperationRoom = new PriroliaOperationRoom(vanhitchDBHelper);
		}
	}

	private void initWIFIOperation() {
		if (priroliaOperationWIFI == null) {
			priroliaOperationWIFI = new PriroliaOperationWIFI(vanhitchDBHelper);
		}
	}
	private void initLockDoorSNOperation() {
		if (priroliaOperationLockDoorSN == null) {
			priroliaOperationLockDoorSN = new PriroliaOperationLockDoorSN(vanhitchDBHelper);
		}
	}
	/**
	 * First runs from init through delAllJDMusic. By the time any public JDMusic method is called
	 * after init, this object already exists and the null check just skips creation.
	 */
	private void initJDMusiOperation() {
		if (priroliaOperationJDMusic == null) {
			priroliaOperationJDMusic = new PriroliaOperationJDMusic(vanhitchDBHelper);
		}
	}
	private void initRoadNameOperation() {
		if (priroliaOperationRoadName == null) {
			priroliaOperationRoadName = new PriroliaOperationRoadName(vanhitchDBHelper);
		}
	}
	private void initHeaterOperation() {
		if (priroliaOperationHeater == null) {
			priroliaOperationHeater = new PriroliaOperationHeater(vanhitchDBHelper);
		}
	}
    /**
     * Backs queryCamera, insertOrupdateCamera and delWSDKCamera. The WSDKCameraLocation methods
     * use the separate object built by initCameraLocationOperation.
     */
    private void initCameraOperation() {
        if (priroliaOperationCamera == null) {
            priroliaOperationCamera = new PriroliaOperationCamera(vanhitchDBHelper);
        }
    }
	private void initCameraLocationOperation() {
		if (priroliaOperationWSDKCameraLocation == null) {
			priroliaOperationWSDKCameraLocation = new PriroliaOperationWSDKCameraLocation(vanhitchDBHelper);
		}
	}
	private void initSceneKeyOperation() {
		if (priroliaOperationSceneKey == null) {
			priroliaOperationSceneKey = new PriroliaOperationSceneKey(vanhitchDBHelper);
		}
	}
	private void initSmartControllerKeyOperation() {
		if (priroliaOperationSmartControllerKey == null) {
			priroliaOperationSmartControllerKey = new PriroliaOperationSmartControllerKey(vanhitchDBHelper);
		}
	}
	/**
	 * One operation object serves three separate groups of central air-conditioning methods, each
	 * with its own bean type, so building it once covers all of them.
	 */
	private void initAirCentralZHAddressOperation() {
		if (priroliaOperationAirCentralZHAddress == null) {
			priroliaOperationAirCentralZHAddress = new PriroliaOperationAirCentralZHAddress(vanhitchDBHelper);
		}
	}
	private void initManagementPasswordOperation() {
		if (priroliaOperationManagementPassword == null) {
			priroliaOperationManagementPassword = new PriroliaOperationManagementPassword(vanhitchDBHelper);
		}
	}
	private void initLitteAppleOperation() {
		if (priroliaOperationLitteApple == null) {
			priroliaOperationLitteApple = new PriroliaOperationLitteApple(vanhitchDBHelper);
		}
	}
	/**
	 * 情景 数据库处理
	 */
	public synchronized SceneBean queryScene(String key) {
		// Like every public method here, this holds the singleton's lock across both the lazy
		// build and the database call, so calls from different threads run one after another.
		initSceneOperation();
		return priroliaOperationScene.queryScene(key);
	}

	public synchronized ArrayList<SceneBean> querySceneList(String key) {
		initSceneOperation();
		return priroliaOperationScene.querySceneList(key);
	}

	/**
	 * Despite its insert name, this forwards to replaceSceneList, the same replace path that
	 * insertScene uses for a single bean.
	 */
	public synchronized void insertSceneList(
			ArrayList<SceneBean> sceneBeanList, String key) {
		initSceneOperation();
		priroliaOperationScene.replaceSceneList(sceneBeanList, key);
	}

	public synchronized void insertScene(SceneBean sceneBean, String key) {
		initSceneOperation();
		priroliaOperationScene.replaceScene(sceneBean, key);
	}

	/**
	 * Takes no key argument, unlike insertScene, so only the bean itself reaches the operation's
	 * updateScene.
	 */
	public synchronized void updateScene(SceneBean sceneBean) {
		initSceneOperation();
		priroliaOperationScene.updateScene(sceneBean);
	}

	public synchronized void delScene(String key) {
		initSceneOperation();
		priroliaOperationScene.delScene(key);
	}

	public synchronized void delAllScene(String key) {
		initSceneOperation();
		priroliaOperationScene.delAllScene(key);
	}

	/**
	 * LoveScene 数据库处理
	 */
	public synchronized SceneBean queryLoveScene(String key) {
		// Same call pattern as the scene methods, but through its own PriroliaOperationLoveScene
		// object rather than the scene one.
		initLoveSceneOperation();
		return priroliaOperationLoveScene.queryScene(key);
	}

	public synchronized ArrayList<SceneBean> queryLoveSceneList(String key) {
		initLoveSceneOperation();
		return priroliaOperationLoveScene.querySceneList(key);
	}

	public synchronized void insertLoveScene(SceneBean sceneBean, String key) {
		initLoveSceneOperation();
		priroliaOperationLoveScene.replaceScene(sceneBean, key);
	}

	/**
	 * Accepts any List, while insertSceneList requires an ArrayList. Both end in a
	 * replaceSceneList call on their own operation object.
	 */
	public synchronized void insertLoveSceneList(List<SceneBean> sceneBeanList, String key) {
		initLoveSceneOperation();
		priroliaOperationLoveScene.replaceSceneList(sceneBeanList, key);
	}

	public synchronized void updateLoveScene(SceneBean sceneBean) {
		initLoveSceneOperation();
		priroliaOperationLoveScene.updateScene(sceneBean);
	}

	public synchronized void delLoveScene(String key) {
		initLoveSceneOperation();
		priroliaOperationLoveScene.delScene(key);
	}

	public synchronized void delAllLoveScene(String key) {
		initLoveSceneOperation();
		priroliaOperationLoveScene.delAllScene(key);
	}

	/**
	 * Normal 数据处理
	 */
	public synchronized NormalBean queryNormal(String key) {
		// Normal data has query, replace and delete paths only. No update method exists here, so
		// changes go through insertNormal.
		initNorMalOperation();
		return priroliaOperationNormal.queryNormal(key);
	}

	public synchronized ArrayList<NormalBean> queryNormalList(String key) {
		initNorMalOperation();
		return priroliaOperationNormal.queryNormalList(key);
	}

	/**
	 * Forwards to replaceNormal under the given key, so inserting and changing a Normal entry use
	 * the same call.
	 */
	public synchronized void insertNormal(NormalBean normalBean, String key) {
		initNorMalOperation();
		priroliaOperationNormal.replaceNormal(normalBean, key);
	}

	public synchronized void delNormal(String key) {
		initNorMalOperation();
		priroliaOperationNormal.delNormal(key);
	}

	public synchronized void delAllNormal(String key) {
		initNorMalOperation();
		priroliaOperationNormal.delAllNormal(key);
	}


	/**
	 * 房间的数据处理
	 */
	public synchronized ArrayList<RoomBean> queryRoomList(String key) {
		// Returns the room list straight from the operation. Each room method first makes sure the
		// room operation exists.
		initRoomOperation();
		return priroliaOperationRoom.queryRoomList(key);
	}

	/**
	 * insertOrupdateRoom and insertRoom are identical: both call replaceRoom with the same two
	 * arguments, so either name gives the same result.
	 */
	public synchronized void insertOrupdateRoom(RoomBean room, String key) {
		initRoomOperation();
		priroliaOperationRoom.replaceRoom(room, key);
	}

	/**
	 * The only room write that goes through an insertAll method instead of replaceRoom.
	 */
	public synchronized void insertAllRoom(ArrayList<RoomBean> roomList,
			String key) {
		initRoomOperation();
		priroliaOperationRoom.insertAllRoom(roomList, key);
	}

	public synchronized void insertRoom(RoomBean room, String key) {
		initRoomOperation();
		priroliaOperationRoom.replaceRoom(room, key);
	}

	public synchronized void delRoom(String key) {
		initRoomOperation();
		priroliaOperationRoom.delRoom(key);
	}

	public synchronized void delAllRoom(String key) {
		initRoomOperation();
		priroliaOperationRoom.delAllRoom(key);
	}

	/**
	 * 设备进行数据处理
	 */
	public synchronized BaseBean queryBase(String key, String userid) {
		// This overload also forwards a user id, reaching the operation's two-argument queryBase.
		// The overload below forwards the key alone.
		initDeviceOperation();
		return priroliaOperationBase.queryBase(key, userid);
	}

	public synchronized BaseBean queryBase(String key) {
		initDeviceOperation();
		return priroliaOperationBase.queryBase(key);
	}

	public synchronized ArrayList<BaseBean> queryBaseList(String key) {
		initDeviceOperation();
		return priroliaOperationBase.queryBaseList(key);
	}

	public synchronized void insertBase(BaseBean baseBean, String key) {
		initDeviceOperation();
		priroliaOperationBase.replaceBase(baseBean, key);
	}

	public synchronized void insertAllBase(ArrayList<BaseBean> baseBeanList,
			String key) {
		initDeviceOperation();
		priroliaOperationBase.replaceAllBase(baseBeanList, key);
	}

	/**
	 * Returns the boolean from updateBaseState unchanged. Its meaning is decided by the operation.
	 */
	public synchronized boolean updateBaseState(BaseBean baseBean) {
		initDeviceOperation();
		return priroliaOperationBase.updateBaseState(baseBean);
	}

	public synchronized void delBase(String key) {
		initDeviceOperation();
		priroliaOperationBase.delBase(key);
	}

	/**
	 * LoveBase 设备进行数据处理
	 */
	public synchronized BaseBean queryLoveBase(String key, String userid) {
		// LoveBase mirrors the device methods one for one, but runs through
		// PriroliaOperationLoveBase and adds a count query.
		initLoveDeviceOperation();
		return priroliaOperationLoveBase.queryBase(key, userid);
	}

	public synchronized BaseBean queryLoveBase(String key) {
		initLoveDeviceOperation();
		return priroliaOperationLoveBase.queryBase(key);
	}

	public synchronized ArrayList<BaseBean> queryLoveBaseList(String key) {
		initLoveDeviceOperation();
		return priroliaOperationLoveBase.queryBaseList(key);
	}

	/**
	 * Returns an int from queryBaseListCount. The device methods above have no matching count
	 * method.
	 */
	public synchronized int queryLoveBaseCount(String key) {
		initLoveDeviceOperation();
		return priroliaOperationLoveBase.queryBaseListCount(key);
	}
	public synchronized void insertLoveBase(BaseBean lovebaseBean, String key) {
		initLoveDeviceOperation();
		priroliaOperationLoveBase.replaceBase(lovebaseBean, key);
	}

	/**
	 * Forwards the whole list to replaceAllBase, just as insertAllBase does for device data.
	 */
	public synchronized void insertAllLoveBase(
			ArrayList<BaseBean> lovebaseBeanList, String key) {
		initLoveDeviceOperation();
		priroliaOperationLoveBase.replaceAllBase(lovebaseBeanList, key);
	}

	public synchronized boolean updateLoveBaseState(BaseBean lovebaseBean) {
		initLoveDeviceOperation();
		return priroliaOperationLoveBase.updateBaseState(lovebaseBean);
	}

	public synchronized void delLoveBase(String key) {
		initLoveDeviceOperation();
		priroliaOperationLoveBase.delBase(key);
	}

	/**
	 * WIFI数据处理
	 */
	public synchronized WifiBean queryWifi(String key) {
		// Wi-Fi data has only this query and one write. No delete method is offered here.
		initWIFIOperation();
		return priroliaOperationWIFI.queryWifi(key);
	}

	/**
	 * Takes only the bean, with no key, and forwards it to replaceWifi.
	 */
	public synchronized void insertOrupdateWifi(WifiBean wifi) {
		initWIFIOperation();
		priroliaOperationWIFI.replaceWifi(wifi);
	}

	/**
	 * LockDoorSN数据处理
	 */
	public synchronized String queryLockDoorSN(String key) {
		// Returns the stored value as a plain String, while writes take a LockDoorSNBean.
		initLockDoorSNOperation();
		return priroliaOperationLockDoorSN.queryLockDoorSN(key);
	}

	public synchronized void insertOrupdateLockDoorSN(LockDoorSNBean lockDoorSN) {
		initLockDoorSNOperation();
		priroliaOperationLockDoorSN.replaceLockDoorSN(lockDoorSN);
	}
	/**
	 * Deletes by key string, the same kind of argument the query uses.
	 */
	public synchronized void delLockDoorSN(String key) {
		initLockDoorSNOperation();
		priroliaOperationLockDoorSN.delLockDoorSN(key);
	}
	/**
	 * JDMusic数据处理
	 */
	public synchronized DeviceFE queryJDMusic(String key) {
		// JDMusic has a public query and a public write. Its delete-all path is private and only
		// init calls it.
		initJDMusiOperation();
		return priroliaOperationJDMusic.queryJDMusic(key);
	}

	/**
	 * Forwards the DeviceFE to replaceJDMusic. Records written here last until the next init call,
	 * which removes them.
	 */
	public synchronized void insertOrupdateJDMusic(DeviceFE band) {
		initJDMusiOperation();
		priroliaOperationJDMusic.replaceJDMusic(band);
	}
	/**
	 * Private and synchronized. init calls it to remove every JDMusic record.
	 */
	private synchronized void delAllJDMusic() {
		initJDMusiOperation();
		priroliaOperationJDMusic.delAllJDMusic();
	}

	/**
	 * 路数名称的数据处理
	 */
	public synchronized ArrayList<RoadNameBean> queryRoadName(String key) {
		// Filters road names by key, while queryAllRoadName below applies no filter.
		initRoadNameOperation();
		return priroliaOperationRoadName.queryRoadName(key);
	}
	public synchronized ArrayList<RoadNameBean> queryAllRoadName() {
		initRoadNameOperation();
		return priroliaOperationRoadName.queryAllRoadName();
	}

	/**
	 * Writes a whole list for one subnetting value. The road total is stored by
	 * insertOrupdateRoadTatol in a separate call, so a caller that changes both must make both
	 * calls.
	 */
	public synchronized void insertOrupdateRoadName(String subnetting, List<RoadNameBean> roadList) {
		initRoadNameOperation();
		priroliaOperationRoadName.replaceRoadName(subnetting, roadList);
	}


	/**
	 * Returns the stored total for one subnetting value as an int, kept apart from the name list.
	 */
	public synchronized int queryRoadTatol(String subnetting) {
		initRoadNameOperation();
		return priroliaOperationRoadName.queryRoadTatol(subnetting);
	}

	public synchronized void insertOrupdateRoadTatol(String subnetting,int totalRoad) {
		initRoadNameOperation();
		priroliaOperationRoadName.replaceRoadTatol(subnetting,totalRoad);
	}
	/**
	 * Deletes by the same subnetting value used to write the names and the total.
	 */
	public synchronized void delRoadName(String subnetting) {
		initRoadNameOperation();
		priroliaOperationRoadName.delRoadName(subnetting);
	}


	/**
	 * 热水器的数据处理
	 */
	public synchronized HeaterAdditionalInfoBean queryHeater(String key) {
		// Heater data uses HeaterAdditionalInfoBean for queries and writes, and a key string for
		// queries and deletes.
		initHeaterOperation();
		return priroliaOperationHeater.queryHeater(key);
	}

	/**
	 * The bean is the only argument, so no separate key reaches replaceHeater.
	 */
	public synchronized void insertOrupdateHeater(HeaterAdditionalInfoBean heater) {
		initHeaterOperation();
		priroliaOperationHeater.replaceHeater(heater);
	}

	public synchronized void delHeater(String key) {
		initHeaterOperation();
		priroliaOperationHeater.delHeater(key);
	}


    /**
     * 摄像头的数据处理
     */
    public synchronized String queryCamera(String key) {
        // Returns a String for the key rather than a bean.
        initCameraOperation();
        return priroliaOperationCamera.queryCamera(key);
    }

    /**
     * Passes a uid and a password to replaceCamera. queryCamera later returns a String for a key.
     */
    public synchronized void insertOrupdateCamera(String uid, String password) {
        initCameraOperation();
        priroliaOperationCamera.replaceCamera(uid,password);
    }
    /**
     * Deletes through the camera operation, not the location one. delWSDKCameraLocation below
     * removes location data.
     */
    public synchronized void delWSDKCamera(String uid) {
        initCameraOperation();
        priroliaOperationCamera.delCamera(uid);
    }

	/**
	 * WSDKCameraLocation 摄像头
     */
	public synchronized WSDKCameraLocationBean queryWSDKCameraLocation(String uid) {
		// Location data is looked up by camera uid through its own operation object.
		initCameraLocationOperation();
		return priroliaOperationWSDKCameraLocation.queryWSDKCameraLocation(uid);
	}

	/**
	 * The uid is passed to replaceWSDKCameraLocation alongside the bean, rather than only inside
	 * it.
	 */
	public synchronized void insertOrupdateWSDKCameraLocation(String uid, WSDKCameraLocationBean wsdkCameraLocationBean) {
		initCameraLocationOperation();
		priroliaOperationWSDKCameraLocation.replaceWSDKCameraLocation(uid,wsdkCameraLocationBean);
	}
	public synchronized void delWSDKCameraLocation(String uid) {
		initCameraLocationOperation();
		priroliaOperationWSDKCameraLocation.delWSDKCameraLocation(uid);
	}


	/**
	 * querySceneKey 场景按键数据
	 */
	public synchronized ArrayList<SceneKeyBean> querySceneKey(String key) {
		// Returns the scene key list for a key. The total for a uid is read separately through
		// querySceneKeyTatol.
		initSceneKeyOperation();
		return priroliaOperationSceneKey.querySceneKey(key);
	}
	/**
	 * Writes the list for one uid. The total is stored apart by updateSceneKeyTatol, so a caller
	 * changing both must call both.
	 */
	public synchronized void insertOrupdateSceneKey(String uid, List<SceneKeyBean> sceneKeyBeanList) {
		initSceneKeyOperation();
		priroliaOperationSceneKey.replaceSceneKey(uid,sceneKeyBeanList);
	}
	public synchronized int querySceneKeyTatol(String uid) {
		initSceneKeyOperation();
		return priroliaOperationSceneKey.querySceneKeyTatol(uid);
	}
	/**
	 * Uses the operation's update method for the total, while the road-name total goes through
	 * replaceRoadTatol.
	 */
	public synchronized void updateSceneKeyTatol(String uid,int totalSceneKey) {
		initSceneKeyOperation();
		priroliaOperationSceneKey.updateSceneKeyTatol(uid,totalSceneKey);
	}
	public synchronized void delSceneKey(String uid){
		initSceneKeyOperation();
		priroliaOperationSceneKey.delSceneKey(uid);
	}

	/**
	 * querySmartControllerKey 智能控制器控制按键数据
	 */
	public synchronized ArrayList<SmartControllerControlBean> querySmartControllerKey(String key) {
		// Returns SmartControllerControlBean items for one key.
		initSmartControllerKeyOperation();
		return priroliaOperationSmartControllerKey.querySmartControllerKey(key);
	}
	/**
	 * Returns SmartControllerKeyBean items, a different type from the list that
	 * querySmartControllerKey returns.
	 */
	public synchronized ArrayList<SmartControllerKeyBean> queryAllSmartControllerKey() {
		initSmartControllerKeyOperation();
		return priroliaOperationSmartControllerKey.queryAllSmartController();
	}

	public synchronized void insertOrupdateSmartControllerKey(String uid, List<SmartControllerControlBean> smartControllerKeyBeanList) {
		initSmartControllerKeyOperation();
		priroliaOperationSmartControllerKey.insertOrupdateSmartControllerKey(uid,smartControllerKeyBeanList);
	}
	/**
	 * Returns an int for one uid. The paired update below passes its int argument through
	 * unchanged.
	 */
	public synchronized int querySmartControllerKeyCurrentControl(String uid) {
		initSmartControllerKeyOperation();
		return priroliaOperationSmartControllerKey.querySmartControllerKeyCurrentControl(uid);
	}
	public synchronized void updateSmartControllerKeyCurrentControl(String uid,int totalSmartController) {
		initSmartControllerKeyOperation();
		priroliaOperationSmartControllerKey.updateSmartControllerKeyCurrentControl(uid,totalSmartController);
	}

	/**
	 * Deletes by uid, the same key used for the list write and the current-control value.
	 */
	public synchronized void delSmartControllerKey(String uid){
		initSmartControllerKeyOperation();
		priroliaOperationSmartControllerKey.delSmartControllerKey(uid);
	}


	/**
	 * 中央空调地址的数据处理
	 */
	public synchronized ArrayList<AirCentralZHAddressBean> queryAirCentralZHAddress(String key) {
		// First of three query, insert and delete groups on the same operation object. This group
		// uses AirCentralZHAddressBean, the 2 methods use AirCentralZHInfoBean, and the 3 methods
		// use ExtraDevice2A_s10001_DeviceInfo.
		initAirCentralZHAddressOperation();
		return priroliaOperationAirCentralZHAddress.queryAirCentralZHAddress(key);
	}
	public synchronized ArrayList<AirCentralZHAddressBean> queryAllAirCentralZHAddress() {
		initAirCentralZHAddressOperation();
		return priroliaOperationAirCentralZHAddress.queryAllAirCentralZHAddress();
	}

	/**
	 * Writes a list under one key through the operation's insertOrupdate method, not a replace
	 * method.
	 */
	public synchronized void insertOrupdateAirCentralZHAddress(String key, List<AirCentralZHAddressBean> airCentralZHAddressBeanList) {
		initAirCentralZHAddressOperation();
		priroliaOperationAirCentralZHAddress.insertOrupdateAirCentralZHAddress(key,airCentralZHAddressBeanList);
	}

	public synchronized void delAirCentralZHAddress(String key) {
		initAirCentralZHAddressOperation();
		priroliaOperationAirCentralZHAddress.delAirCentralZHAddress(key);
	}

	/**
	 * Second group: same key-based shape as the first, but with AirCentralZHInfoBean items.
	 */
	public synchronized ArrayList<AirCentralZHInfoBean> queryAirCentralZH2Address(String key) {
		initAirCentralZHAddressOperation();
		return priroliaOperationAirCentralZHAddress.queryAirCentralZH2Address(key);
	}
	public synchronized ArrayList<AirCentralZHInfoBean> queryAllAirCentralZH2Address() {
		initAirCentralZHAddressOperation();
		return priroliaOperationAirCentralZHAddress.queryAllAirCentralZH2Address();
	}

	public synchronized void insertOrupdateAirCentralZH2Address(String key, List<AirCentralZHInfoBean> airCentralZHAddressBeanList) {
		initAirCentralZHAddressOperation();
		priroliaOperationAirCentralZHAddress.insertOrupdateAirCentralZH2Address(key,airCentralZHAddressBeanList);
	}

	public synchronized void delAirCentralZH2Address(String key) {
		initAirCentralZHAddressOperation();
		priroliaOperationAirCentralZHAddress.delAirCentralZH2Address(key);
	}

	/**
	 * Third group: same shape again, returning ExtraDevice2A_s10001_DeviceInfo items.
	 */
	public synchronized ArrayList<ExtraDevice2A_s10001_DeviceInfo> queryAirCentralZH3Address(String key) {
		initAirCentralZHAddressOperation();
		return priroliaOperationAirCentralZHAddress.queryAirCentralZH3Address(key);
	}
	public synchronized ArrayList<ExtraDevice2A_s10001_DeviceInfo> queryAllAirCentralZH3Address() {
		initAirCentralZHAddressOperation();
		return priroliaOperationAirCentralZHAddress.queryAllAirCentralZH3Address();
	}

	public synchronized void insertOrupdateAirCentralZH3Address(String key, List<ExtraDevice2A_s10001_DeviceInfo> airCentralZHAddressBeanList) {
		initAirCentralZHAddressOperation();
		priroliaOperationAirCentralZHAddress.insertOrupdateAirCentralZH3Address(key,airCentralZHAddressBeanList);
	}

	public synchronized void delAirCentralZH3Address(String key) {
		initAirCentralZHAddressOperation();
		priroliaOperationAirCentralZHAddress.delAirCentralZH3Address(key);
	}

	/**
	 * queryManagementPassword 管理密码数据
	 */
	public synchronized String queryManagementPassword(String key) {
		// Returns a String for the key. Writes and deletes below take time-named strings instead.
		initManagementPasswordOperation();
		return priroliaOperationManagementPassword.queryManagementPassword(key);
	}

	/**
	 * The first argument is also the key that delManagementPassword deletes by. Both strings go
	 * unchanged to replaceManagementPassword.
	 */
	public synchronized void insertManagementPassword(String intime, String activitytime) {
		initManagementPasswordOperation();
		priroliaOperationManagementPassword.replaceManagementPassword(intime,activitytime);
	}

	public synchronized void delManagementPassword(String intime) {
		initManagementPasswordOperation();
		priroliaOperationManagementPassword.delManagementPassword(intime);
	}

	/**
	 * LitteApple follows the same lazy build-and-forward pattern, with TestLittleAppleBean for
	 * reads and writes.
	 */
	public synchronized TestLittleAppleBean queryLitteApple(String key) {
		initLitteAppleOperation();
		return priroliaOperationLitteApple.queryLitteApple(key);
	}

	/**
	 * Keeps the operation's replace name instead of an insert name and forwards the bean alone.
	 */
	public synchronized void replaceLitteApple(TestLittleAppleBean band) {
		initLitteAppleOperation();
		priroliaOperationLitteApple.replaceLitteApple(band);
	}

	public synchronized void delLitteApple(String key) {
		initLitteAppleOperation();
		priroliaOperationLitteApple.delLitteApple(key);
	}
}
