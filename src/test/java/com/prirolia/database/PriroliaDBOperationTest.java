/*
 * Stores rooms and devices through PriroliaDBOperation and reads them back per user name. setUp
 * clears the singleton by reflection and calls init with the Robolectric application, so each test
 * starts from a fresh instance. The room and device helpers fill only the fields the assertions
 * look at. The tests show that each insertAll call replaces the rows of the user it names, and
 * that reads for an unknown user give an empty list or null. They also show that device rows come
 * back as the bean class matching their type.
 */
package com.prirolia.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.bean.device.Device04;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The local cache of a user's rooms and devices (Prirolia_V.db), through PriroliaDBOperation as
 * the login flow fills it and the screens read it.
 */
@RunWith(RobolectricTestRunner.class)
public class PriroliaDBOperationTest {

    private PriroliaDBOperation db;

    @Before
    public void setUp() throws Exception {
        // The singleton keeps operation objects bound to the first helper; each test gets a fresh one.
        Field instance = PriroliaDBOperation.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object is null and the second null is the new value.
        instance.set(null, null);
        db = PriroliaDBOperation.getInstance();
        db.init(RuntimeEnvironment.getApplication());
    }

    private static RoomBean room(String id, String name, int sortidx) {
        RoomBean room = new RoomBean();
        room.setId(id);
        room.setRoomName(name);
        room.setSortidx(sortidx);
        return room;
    }

    private static BaseBean device(BaseBean bean, String sn, int type, String name, String groupid) {
        bean.setSn(sn);
        bean.setType(type);
        bean.setName(name);
        bean.setGroupid(groupid);
        return bean;
    }

    @Test
    public void roomsOfAUserAreStoredAndReadBack() {
        db.insertAllRoom(new ArrayList<>(Arrays.asList(room("r1", "Living room", 0), room("r2", "Bedroom", 1))), "alice");
        db.insertAllRoom(new ArrayList<>(Arrays.asList(room("r3", "Office", 0))), "bob");

        ArrayList<RoomBean> rooms = db.queryRoomList("alice");
        assertEquals(2, rooms.size());
        // This test does not fix the list order, so the bedroom is picked by id.
        RoomBean bedroom = rooms.get(0).getId().equals("r2") ? rooms.get(0) : rooms.get(1);
        assertEquals("Bedroom", bedroom.getRoomName());
        assertEquals(1, bedroom.getSortidx());
        assertEquals(1, db.queryRoomList("bob").size());
        // An unknown user gives an empty list, not null.
        assertTrue(db.queryRoomList("carol").isEmpty());
    }

    @Test
    public void storingRoomsAgainReplacesTheUsersList() {
        db.insertAllRoom(new ArrayList<>(Arrays.asList(room("r1", "Living room", 0), room("r2", "Bedroom", 1))), "alice");
        // The second call for alice drops r1 and overwrites r2's name and sortidx with the new
        // values.
        db.insertAllRoom(new ArrayList<>(Arrays.asList(room("r2", "Kids room", 3))), "alice");

        ArrayList<RoomBean> rooms = db.queryRoomList("alice");
        assertEquals(1, rooms.size());
        assertEquals("Kids room", rooms.get(0).getRoomName());
        assertEquals(3, rooms.get(0).getSortidx());

        db.insertAllRoom(new ArrayList<RoomBean>(), "");
        // Storing an empty list under user "" leaves alice's row in place, because the replacement
        // covers only the named user.
        assertEquals(1, db.queryRoomList("alice").size());
    }

    @Test
    public void devicesOfAUserAreStoredAndReadBackAsTheirType() {
        Device04 light = (Device04) device(new Device04(), "0453590000000001", 4, "Ceiling light", "r1");
        light.setOn(true);
        light.setBrightness(60);
        BaseBean lock = device(new BaseBean(), "0100000000000002", 1, "Door", "r2");
        // A Device04 of type 4 and a plain BaseBean of type 1 are both stored under alice.
        db.insertAllBase(new ArrayList<>(Arrays.asList(light, lock)), "alice");

        ArrayList<BaseBean> devices = db.queryBaseList("alice");
        assertEquals(2, devices.size());
        // queryBase(sn, user) rebuilds the Device04 with its on state and brightness; the same sn
        // under bob gives null.
        BaseBean read = db.queryBase("0453590000000001", "alice");
        assertTrue(read instanceof Device04);
        assertTrue(((Device04) read).isOn());
        assertEquals(60, ((Device04) read).getBrightness());
        assertEquals("Ceiling light", read.getName());
        assertEquals("r1", read.getGroupid());
        assertNull(db.queryBase("0453590000000001", "bob"));
        assertTrue(db.queryBaseList("bob").isEmpty());
    }

    @Test
    public void deviceRowsAreReplacedUpdatedAndSkippedByType() {
        BaseBean unknown = device(new BaseBean(), "0600000000000003", 6, "Unknown", "r1");
        BaseBean lock = device(new BaseBean(), "0100000000000002", 1, "Door", "r2");
        db.insertAllBase(new ArrayList<>(Arrays.asList(unknown, lock)), "alice");
        // a type with no bean class is left out of the list
        assertEquals(1, db.queryBaseList("alice").size());

        lock.setOnline(true);
        // updateBaseState returns true for a stored sn, and the one-argument queryBase, without a
        // user, then shows the new online flag.
        assertTrue(db.updateBaseState(lock));
        assertTrue(db.queryBase("0100000000000002").isOnline());
        // An sn that was never inserted gives false, and the update adds no row.
        assertFalse(db.updateBaseState(device(new BaseBean(), "0100000000000009", 1, "New", "r2")));

        // An empty list for alice clears her devices, just as the rooms are replaced above.
        db.insertAllBase(new ArrayList<BaseBean>(), "alice");
        assertTrue(db.queryBaseList("alice").isEmpty());
    }
}
