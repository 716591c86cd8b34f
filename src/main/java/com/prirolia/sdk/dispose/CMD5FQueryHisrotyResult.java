/*
 * Turns a server reply to a history query into a HistoryBean and passes it to an
 * OnHisrotyListener. Result casts the command and does all the work in a task on the shared cached
 * thread pool. The task copies the query's id, date range and paging fields into the bean, works
 * out the device type, then walks each returned row. For each row, the device type picks one
 * private decoder, which reads fixed character positions of the row's hex device-data text (or its
 * status number) and returns an alarm code or a filled door-lock bean. Rows the decoder rejects
 * are left out; the rest are reversed, attached to the bean and passed to the listener from the
 * pool thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD5F_ServerQueryHisrotyResult;
import com.prirolia.protocol.history.object.History;
import com.prirolia.protocol.object.QueryHistory;
import com.prirolia.protocol.object.Row;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.HistoryBean;
import com.prirolia.sdk.bean.HistoryLowAirDetectorBean;
import com.prirolia.sdk.bean.HistoryLowBean;
import com.prirolia.sdk.bean.HistoryLowLockDoorBean;
import com.prirolia.sdk.bean.HistoryLowSafeBean;
import com.prirolia.sdk.listener.OnHisrotyListener;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Has no fields, so one instance can serve any number of replies; each call builds its own bean,
 * list and formatters.
 */
public class CMD5FQueryHisrotyResult {

    /**
     * Returns at once; the listener is called later on a pool thread, never on the caller's
     * thread. cmd must be a CMD5F_ServerQueryHisrotyResult, or the cast throws before any task is
     * queued. If the query's start or end, or any row key, fails to parse, the task returns
     * without calling the listener, so the caller gets no reply for that query.
     */
    public void Result(ServerCommand cmd, final OnHisrotyListener callBack) {
        // The cast is done once, outside the Runnable, so the anonymous class can capture a final
        // reference to the typed command.
        final CMD5F_ServerQueryHisrotyResult cmd5F = (CMD5F_ServerQueryHisrotyResult) cmd;
        // Decoding and the callback both run on a pooled thread, so listener code must not assume
        // it runs on the thread that called Result.
        Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                // A fresh bean and list are made for each task, so two replies handled at the same
                // time never write to the same objects.
                HistoryBean bean = new HistoryBean();
                List<HistoryLowBean> hisrotyList = new ArrayList<HistoryLowBean>();
                // The query echoes the request parameters, and the rows carry the records; both
                // come from the same reply command.
                QueryHistory query = cmd5F.getQuery();
                List<Row> rows = cmd5F.getRows();

                // The id is set first because the device lookup and the fallback type below both
                // read it back from the bean.
                bean.setId(query.getId());
                // Looks up the device by the query id in the PublicUtil singleton. When a device
                // is found, its type is used here, and its subtype and factory fields later choose
                // the decoder inside the row loop.
                Device dev = PublicUtil.getInstance().getDevice(bean.getId());
                // isInly only records whether the lookup found a device. It decides whether the
                // type comes from the stored device or is read from the id.
                boolean isInly = false;
                if (dev != null) {
                    isInly = true;
                }
                // With no stored device, the id must begin with two hex digits. For example, an id
                // starting "1A" gives type 26.
                if (isInly) {
                    // For example, a stored device of type 26 sets type 26 here, and every row
                    // below then takes the case 26 branch.
                    bean.setType(dev != null ? dev.getType() : 0);
                } else {
                    // unknown device: the type is the first byte of the id in hex
                    bean.setType(Integer.parseInt(bean.getId().substring(0, 2), 16));
                }

                // Every date parse sits in one try block, so a bad start, end or row key abandons
                // the whole reply, including rows already decoded.
                try {
                    // The start only needs a date pattern. parse reads from the beginning of the
                    // text and ignores anything after the match, so a start that also carries a
                    // time still parses. Date.getYear returns the year minus 1900 and getMonth
                    // counts from zero, hence the +1900 and +1 below; a January start is stored as
                    // month 1.
                    Date startdate = new SimpleDateFormat("yyyy-MM-dd").parse(query.getStart());
                    // Date's field getters use the default time zone, as the formatter does, so
                    // the split fields match the digits in the text.
                    bean.setStart_year(startdate.getYear() + 1900);
                    bean.setStart_month(startdate.getMonth() + 1);
                    bean.setStart_day(startdate.getDate());
                    // The end must include a time part; an end given as a bare date fails this
                    // pattern and aborts the reply.
                    Date enddate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(query.getEnd());
                    bean.setEnd_year(enddate.getYear() + 1900);
                    bean.setEnd_month(enddate.getMonth() + 1);
                    bean.setEnd_day(enddate.getDate());
                    bean.setEnd_hour(enddate.getHours());
                    bean.setEnd_minute(enddate.getMinutes());
                    bean.setEnd_second(enddate.getSeconds());

                    // The paging and filter fields are copied back unchanged, so the listener can
                    // match this reply to the request that asked for it.
                    bean.setGroup(query.getGroup());
                    bean.setPage(query.getPage());
                    bean.setPagesize(query.getPagesize());
                    bean.setFunc(query.getFunc());
                    bean.setDesc(query.isDesc());
                    bean.setTzone(query.getTzone());

                    // The total comes from the server reply, not from the row count. It keeps the
                    // server's value even when rows are skipped below.
                    bean.setTotal(cmd5F.getTotal());
                    // Rows are decoded in server order. Each branch builds its own low-level bean
                    // and adds it only when its decoder accepts the row. Types with no case here
                    // add nothing, and neither do rows that finish a case without an add.
                    for (Row row : rows) {
                        // The switch uses the type set above, which is the same for every row of
                        // the reply.
                        switch (bean.getType()) {
                            case 21:
                            case 22:
                                // Types 21 and 22 share this branch. The type is passed on to
                                // getPlatformTypeOne, which maps the status differently for each.
                                HistoryLowSafeBean historybean_Safe = new HistoryLowSafeBean();

                                // The id comes from the query, not from the row, so every bean in
                                // one reply carries the same id.
                                historybean_Safe.setId(query.getId());
                                historybean_Safe.setLogid(row.getLogid());
                                historybean_Safe.setType(bean.getType());
                                // Every row key must be in yyyy-MM-dd HH:mm:ss form. The raw key
                                // text is kept beside the split fields.
                                Date keysafe = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.getKey());
                                historybean_Safe.setKey(row.getKey());
                                historybean_Safe.setKey_year(keysafe.getYear() + 1900);
                                historybean_Safe.setKey_month(keysafe.getMonth() + 1);
                                historybean_Safe.setKey_day(keysafe.getDate());
                                historybean_Safe.setKey_hour(keysafe.getHours());
                                historybean_Safe.setKey_minute(keysafe.getMinutes());
                                historybean_Safe.setKey_second(keysafe.getSeconds());

                                // Rows of these types are decoded from the status number, not from
                                // the device-data text.
                                int safetype = getPlatformTypeOne(((History) row.getData()), bean.getType());

                                // -1 means the decoder rejected the row. For types 21 and 22,
                                // getPlatformTypeOne never returns -1, so every such row is added.
                                if (safetype != -1) {
                                    historybean_Safe.setAlarmOperation(safetype);
                                    hisrotyList.add(historybean_Safe);
                                }
                                break;

                            case 18:
                                // Type 18 rows have no key parsing and no decoder. The reading
                                // fields are copied straight from the History, and every row is
                                // added.
                                HistoryLowAirDetectorBean historybean = new HistoryLowAirDetectorBean();

                                historybean.setId(query.getId());
                                historybean.setLogid(row.getLogid());
                                historybean.setType(bean.getType());

                                // row.getData must hold a History for every handled type, or the
                                // cast throws.
                                History history18 = (History) row.getData();

                                historybean.setTemp(history18.getTemp());
                                historybean.setHumidity(history18.getHumidity());
                                historybean.setPm25(history18.getPm25());
                                historybean.setCh2o(history18.getCh2o());
                                historybean.setVoc(history18.getVoc());
                                historybean.setCo2(history18.getCo2());
                                historybean.setInterval(history18.getInterval());
                                historybean.setHour(history18.getHour());
                                historybean.setMinute(history18.getMinute());
                                historybean.setTypeString(history18.getTypeString());
                                // The raw device-data text is passed along as well as the readings
                                // taken from it.
                                historybean.setDevdata(history18.getDevdata());
                                hisrotyList.add(historybean);
                                break;
                            case 25:
                                // For type 25, getPlatformTypeThree decodes the row into a scratch
                                // bean. Its four lock fields are then copied onto the bean that
                                // carries the id and key.
                                HistoryLowLockDoorBean historybean_Door = new HistoryLowLockDoorBean();

                                historybean_Door.setId(query.getId());
                                historybean_Door.setLogid(row.getLogid());
                                historybean_Door.setType(bean.getType());

                                Date keydoor = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.getKey());
                                historybean_Door.setKey(row.getKey());
                                historybean_Door.setKey_year(keydoor.getYear() + 1900);
                                historybean_Door.setKey_month(keydoor.getMonth() + 1);
                                historybean_Door.setKey_day(keydoor.getDate());
                                historybean_Door.setKey_hour(keydoor.getHours());
                                historybean_Door.setKey_minute(keydoor.getMinutes());
                                historybean_Door.setKey_second(keydoor.getSeconds());
                                // null means the device data was missing, shorter than 32
                                // characters, or held no lock event; the row is then dropped.
                                HistoryLowLockDoorBean doorlock_a = getPlatformTypeThree(((History) row.getData()));
                                if (doorlock_a != null) {
                                    historybean_Door.setUserID(doorlock_a.getUserID());
                                    historybean_Door.setOperationType(doorlock_a.getOperationType());
                                    historybean_Door.setOperation(doorlock_a.getOperation());
                                    historybean_Door.setResult(doorlock_a.getResult());
                                    hisrotyList.add(historybean_Door);
                                }
                                break;
                            // Type 26 picks its decoder by the device subtype. Subtypes 10001 to
                            // 10006 go to getPlatFormTypeFive, 10007 to 10009 go to
                            // getPlatFormTypeSix, and anything else, including an unknown device,
                            // goes to getPlatformTypeTwo. For example, subtype 10008 takes the
                            // second branch.
                            case 26:
                                HistoryLowSafeBean historybean_Combustiable = new HistoryLowSafeBean();

                                historybean_Combustiable.setId(query.getId());
                                historybean_Combustiable.setLogid(row.getLogid());
                                historybean_Combustiable.setType(bean.getType());
                                Date keydoorBinary = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.getKey());
                                historybean_Combustiable.setKey(row.getKey());
                                historybean_Combustiable.setKey_year(keydoorBinary.getYear() + 1900);
                                historybean_Combustiable.setKey_month(keydoorBinary.getMonth() + 1);
                                historybean_Combustiable.setKey_day(keydoorBinary.getDate());
                                historybean_Combustiable.setKey_hour(keydoorBinary.getHours());
                                historybean_Combustiable.setKey_minute(keydoorBinary.getMinutes());
                                historybean_Combustiable.setKey_second(keydoorBinary.getSeconds());
                                // The initial 0 is always replaced by the result of one of the
                                // three calls below.
                                int SafeTypePro = 0;
                                if (dev != null && dev.getSubtype() >= 10001 && dev.getSubtype() <= 10006) {
                                    // The subtype is passed on because getPlatFormTypeFive gives
                                    // the smoke field a different priority in the lower and upper
                                    // halves of this range.
                                    SafeTypePro = getPlatFormTypeFive(dev.getSubtype(), ((History) row.getData()));
                                } else if (dev != null && (dev.getSubtype() == 10007 || dev.getSubtype() == 10008 || dev.getSubtype() == 10009)) {
                                    SafeTypePro = getPlatFormTypeSix(((History) row.getData()));
                                } else {
                                    // This fallback needs device data of exactly 16 characters;
                                    // any other length yields -1, and the row is dropped.
                                    SafeTypePro = getPlatformTypeTwo(((History) row.getData()));
                                }
                                // Each of the three decoders uses -1 to reject a row, so one check
                                // covers all of them.
                                if (SafeTypePro != -1) {
                                    historybean_Combustiable.setAlarmOperation(SafeTypePro);
                                    hisrotyList.add(historybean_Combustiable);
                                }
                                break;
                            case 44:
                                // Type 44 is decoded using the query id as well as the row data,
                                // because getPlatformTypeFour picks its table from the id prefix.
                                HistoryLowSafeBean historybean_infraredoffice = new HistoryLowSafeBean();

                                historybean_infraredoffice.setId(query.getId());
                                historybean_infraredoffice.setLogid(row.getLogid());
                                historybean_infraredoffice.setType(bean.getType());
                                Date keyinfraredoffice = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.getKey());
                                historybean_infraredoffice.setKey(row.getKey());
                                historybean_infraredoffice.setKey_year(keyinfraredoffice.getYear() + 1900);
                                historybean_infraredoffice.setKey_month(keyinfraredoffice.getMonth() + 1);
                                historybean_infraredoffice.setKey_day(keyinfraredoffice.getDate());
                                historybean_infraredoffice.setKey_hour(keyinfraredoffice.getHours());
                                historybean_infraredoffice.setKey_minute(keyinfraredoffice.getMinutes());
                                historybean_infraredoffice.setKey_second(keyinfraredoffice.getSeconds());
                                // The id must have at least seven characters and the device data
                                // at least twelve, or the substring calls inside throw.
                                int infraredofficeType = getPlatformTypeFour(query.getId(), (History) row.getData());
                                if (infraredofficeType != -1) {
                                    historybean_infraredoffice.setAlarmOperation(infraredofficeType);
                                    hisrotyList.add(historybean_infraredoffice);
                                }
                                break;
                            // Type 38 needs a stored device, because its factory code and factory
                            // type choose the decoder. An unknown device, or a pair not listed
                            // below, drops every row.
                            case 38:
                                // The 269/7 pair gives a safe-type bean, decoded by
                                // getPlatFormTypeUart with the device's factory subtype.
                                if (dev != null && dev.getFactorycode() == 269 && dev.getFactorytype() == 7) {
                                    HistoryLowSafeBean historybean_Uart = new HistoryLowSafeBean();

                                    historybean_Uart.setId(query.getId());
                                    historybean_Uart.setLogid(row.getLogid());
                                    historybean_Uart.setType(bean.getType());
                                    Date keyuart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.getKey());
                                    historybean_Uart.setKey(row.getKey());
                                    historybean_Uart.setKey_year(keyuart.getYear() + 1900);
                                    historybean_Uart.setKey_month(keyuart.getMonth() + 1);
                                    historybean_Uart.setKey_day(keyuart.getDate());
                                    historybean_Uart.setKey_hour(keyuart.getHours());
                                    historybean_Uart.setKey_minute(keyuart.getMinutes());
                                    historybean_Uart.setKey_second(keyuart.getSeconds());
                                    // The factory subtype, not the subtype used by case 26, picks
                                    // the rule set inside getPlatFormTypeUart.
                                    int smokeType = getPlatFormTypeUart(dev.getFactorysubtype(), (History) row.getData());
                                    if (smokeType != -1) {
                                        historybean_Uart.setAlarmOperation(smokeType);
                                        hisrotyList.add(historybean_Uart);
                                    }

                                } else if (dev != null && dev.getFactorycode() == 274 && dev.getFactorytype() == 6) {
                                    // The 274/6 pair gives a door-lock bean from
                                    // getPlatformType26Uart_Door, which needs at least 14
                                    // characters of device data.
                                    HistoryLowLockDoorBean historybean_Uart = new HistoryLowLockDoorBean();

                                    historybean_Uart.setId(query.getId());
                                    historybean_Uart.setLogid(row.getLogid());
                                    historybean_Uart.setType(bean.getType());
                                    Date keyuart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.getKey());
                                    historybean_Uart.setKey(row.getKey());
                                    historybean_Uart.setKey_year(keyuart.getYear() + 1900);
                                    historybean_Uart.setKey_month(keyuart.getMonth() + 1);
                                    historybean_Uart.setKey_day(keyuart.getDate());
                                    historybean_Uart.setKey_hour(keyuart.getHours());
                                    historybean_Uart.setKey_minute(keyuart.getMinutes());
                                    historybean_Uart.setKey_second(keyuart.getSeconds());
                                    // A null result, meaning data that is missing or too short or
                                    // an event code that is not listed, drops the row.
                                    HistoryLowLockDoorBean doorlock_b = getPlatformType26Uart_Door(((History) row.getData()));
                                    if (doorlock_b != null) {
                                        historybean_Uart.setUserID(doorlock_b.getUserID());
                                        historybean_Uart.setOperationType(doorlock_b.getOperationType());
                                        historybean_Uart.setOperation(doorlock_b.getOperation());
                                        historybean_Uart.setResult(doorlock_b.getResult());
                                        hisrotyList.add(historybean_Uart);
                                    }
                                } else if (dev != null && dev.getFactorycode() == 278 && dev.getFactorytype() == 6) {
                                    // The 278/6 pair uses the same decoder and the same copying as
                                    // the 274/6 pair; only the factory code differs.
                                    HistoryLowLockDoorBean historybean_Uart = new HistoryLowLockDoorBean();

                                    historybean_Uart.setId(query.getId());
                                    historybean_Uart.setLogid(row.getLogid());
                                    historybean_Uart.setType(bean.getType());
                                    Date keyuart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.getKey());
                                    historybean_Uart.setKey(row.getKey());
                                    historybean_Uart.setKey_year(keyuart.getYear() + 1900);
                                    historybean_Uart.setKey_month(keyuart.getMonth() + 1);
                                    historybean_Uart.setKey_day(keyuart.getDate());
                                    historybean_Uart.setKey_hour(keyuart.getHours());
                                    historybean_Uart.setKey_minute(keyuart.getMinutes());
                                    historybean_Uart.setKey_second(keyuart.getSeconds());
                                    HistoryLowLockDoorBean doorlock_b = getPlatformType26Uart_Door(((History) row.getData()));
                                    if (doorlock_b != null) {
                                        historybean_Uart.setUserID(doorlock_b.getUserID());
                                        historybean_Uart.setOperationType(doorlock_b.getOperationType());
                                        historybean_Uart.setOperation(doorlock_b.getOperation());
                                        historybean_Uart.setResult(doorlock_b.getResult());
                                        hisrotyList.add(historybean_Uart);
                                    }

                                }
                                break;
                            case 52:
                                // Type 52 rows are decoded only when the factory code, factory
                                // type and factory subtype all match. Otherwise every row of the
                                // reply is dropped.
                                if (dev != null && dev.getFactorycode() == 258 && dev.getFactorytype() == 6 && dev.getFactorysubtype() == 2) {
                                    HistoryLowLockDoorBean historybean_Uart = new HistoryLowLockDoorBean();

                                    historybean_Uart.setId(query.getId());
                                    historybean_Uart.setLogid(row.getLogid());
                                    historybean_Uart.setType(bean.getType());
                                    Date keyuart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.getKey());
                                    historybean_Uart.setKey(row.getKey());
                                    historybean_Uart.setKey_year(keyuart.getYear() + 1900);
                                    historybean_Uart.setKey_month(keyuart.getMonth() + 1);
                                    historybean_Uart.setKey_day(keyuart.getDate());
                                    historybean_Uart.setKey_hour(keyuart.getHours());
                                    historybean_Uart.setKey_minute(keyuart.getMinutes());
                                    historybean_Uart.setKey_second(keyuart.getSeconds());
                                    // getPlatformType34DoorLock returns null for data under 16
                                    // characters or for an event code it does not list.
                                    HistoryLowLockDoorBean doorlock = getPlatformType34DoorLock(((History) row.getData()));
                                    if (doorlock != null) {
                                        historybean_Uart.setUserID(doorlock.getUserID());
                                        historybean_Uart.setOperationType(doorlock.getOperationType());
                                        historybean_Uart.setOperation(doorlock.getOperation());
                                        historybean_Uart.setResult(doorlock.getResult());
                                        hisrotyList.add(historybean_Uart);
                                    }

                                }
                                break;

                        }
                    }
                    // The list is reversed after all rows are added, so the listener receives the
                    // rows in the opposite order to the server's. The desc flag is only copied
                    // into the bean; it is not applied here.
                    Collections.reverse(hisrotyList);
                    bean.setHisrotyList(hisrotyList);
                } catch (ParseException e) {
                    // The stack trace is the only report of the failure. The return skips the
                    // callback below.
                    e.printStackTrace();
                    return;
                }
                // Reached only when every date parsed. callBack must be non-null, or this call
                // throws on the pool thread.
                callBack.onHistory(bean);
            }
        });
    }

    /**
     * Reads a device-data text of exactly 16 characters. The first four characters pick a table,
     * and the last four (from index 12) pick the code. For example, "0001" followed by eight
     * characters and "4040" returns 9. The same ending after "0002" returns -1, because only the
     * "0001" table lists it. A null text, any other length or an unknown prefix also gives -1.
     */
    private int getPlatformTypeTwo(History his) {
        if (his.getDevdata() != null && his.getDevdata().length() == 16) {
            String type = his.getDevdata().substring(0, 4);
            // On a 16-character text, substring(12) leaves exactly the last four characters.
            String datatype = his.getDevdata().substring(12);
            if (type.equals("0001")) {
                if (datatype.equals("8080")) {
                    return 1;
                } else if (datatype.equals("8000")) {
                    return 2;
                } else if (datatype.equals("4040")) {
                    return 9;
                } else if (datatype.equals("2020")) {
                    return 3;
                } else {
                    return -1;
                }

            } else if (type.equals("0002")) {
                if (datatype.equals("8080")) {
                    return 1;
                } else if (datatype.equals("8000")) {
                    return 2;
                } else if (datatype.equals("2020")) {
                    return 3;
                } else {
                    return -1;
                }
            } else if (type.equals("0003")) {
                if (datatype.equals("8080")) {
                    return 1;
                } else if (datatype.equals("8000")) {
                    return 2;
                } else if (datatype.equals("2020")) {
                    return 3;
                } else {
                    return -1;
                }
            } else if (type.equals("0005")) {
                if (datatype.equals("8080")) {
                    return 1;
                } else if (datatype.equals("2020")) {
                    return 3;
                } else {
                    return -1;
                }
            } else {
                return -1;
            }

        } else {
            return -1;
        }
    }

    /**
     * Maps the row status number for types 21 and 22. A status not listed falls through to 2
     * rather than being rejected; only another type gives -1. For example, status 16448 gives 9
     * for type 21 but 2 for type 22, because only the type 21 table lists it.
     */
    private int getPlatformTypeOne(History his, int type) {
        if (type == 21) {
            if (his.getStatus() == 32896) {
                return 1;
            } else if (his.getStatus() == 16448) {
                return 9;
            } else if (his.getStatus() == 8224) {
                return 3;
            } else {
                return 2;
            }

        } else if (type == 22) {
            if (his.getStatus() == 32896) {
                return 1;
            } else if (his.getStatus() == 8224) {
                return 3;
            } else {
                return 2;
            }
        } else {
            return -1;
        }
    }

    /**
     * Decodes a door-lock event from at least 32 characters of device data; characters 12 to 15
     * are the user id. Two-character fields are tested in a fixed order: 16-17 first, and only
     * when it is "00" are 28-29, then 20-21, then 24-25 consulted. The first field that is not
     * "00" sets the operation type (0, 2, 3 or 4) and the operation, and the field after it
     * usually sets the result. All four fields "00", or data that is null or short, return null.
     */
    private HistoryLowLockDoorBean getPlatformTypeThree(History his) {
        HistoryLowLockDoorBean bean = new HistoryLowLockDoorBean();
        if (his.getDevdata() != null && his.getDevdata().length() >= 32) {
            String datatype = his.getDevdata();
            if (datatype.length() >= 32) {
                // The user id is kept as four characters of text; it is not parsed.
                String userid3 = datatype.substring(12, 16);
                bean.setUserID(userid3);
                // "00" at 16-17 sends the decoder on to the other fields. Any other value is
                // handled in the final else as operation type 0.
                if (datatype.substring(16, 18).equals("00")) {
                    // Field 28 is checked before fields 20 and 24, so a row where both 28 and 20
                    // are set is reported as operation type 2.
                    if (datatype.substring(28, 30).equals("00")) {
                        if (datatype.substring(20, 22).equals("00")) {
                            if (datatype.substring(24, 26).equals("00")) {
                                // This is the only null return for data long enough to read; it
                                // means no field held an event.
                                return null;
                            } else {
                                // Operation type 4 takes its operation from field 24 and its
                                // result from characters 26-27: "00" gives 6, anything else 5. For
                                // example, field 24 "40" followed by "00" gives operation 8,
                                // result 6.
                                bean.setOperationType(4);
                                if (datatype.substring(24, 26).equals("A0")) {
                                    bean.setOperation(30);
                                    if (datatype.substring(26, 28).equals("00")) {
                                        bean.setResult(6);
                                    } else {
                                        bean.setResult(5);
                                    }
                                } else if (datatype.substring(24, 26).equals("80")) {
                                    bean.setOperation(7);
                                    if (datatype.substring(26, 28).equals("00")) {
                                        bean.setResult(6);
                                    } else {
                                        bean.setResult(5);
                                    }
                                } else if (datatype.substring(24, 26).equals("40")) {
                                    bean.setOperation(8);
                                    if (datatype.substring(26, 28).equals("00")) {
                                        bean.setResult(6);
                                    } else {
                                        bean.setResult(5);
                                    }
                                } else if (datatype.substring(24, 26).equals("20")) {
                                    bean.setOperation(9);
                                    if (datatype.substring(26, 28).equals("00")) {
                                        bean.setResult(6);
                                    } else {
                                        bean.setResult(5);
                                    }
                                } else if (datatype.substring(24, 26).equals("10")) {
                                    bean.setOperation(12);
                                    if (datatype.substring(26, 28).equals("00")) {
                                        bean.setResult(6);
                                    } else {
                                        bean.setResult(5);
                                    }
                                } else if (datatype.substring(24, 26).equals("08")) {
                                    bean.setOperation(15);
                                    if (datatype.substring(26, 28).equals("00")) {
                                        bean.setResult(6);
                                    } else {
                                        bean.setResult(5);
                                    }
                                } else if (datatype.substring(24, 26).equals("04")) {
                                    bean.setOperation(16);
                                    if (datatype.substring(26, 28).equals("00")) {
                                        bean.setResult(6);
                                    } else {
                                        bean.setResult(5);
                                    }
                                } else {
                                    // Any field 24 value not listed above gives operation 28, with
                                    // the result following the same rule.
                                    bean.setOperation(28);
                                    if (datatype.substring(26, 28).equals("00")) {
                                        bean.setResult(6);
                                    } else {
                                        bean.setResult(5);
                                    }
                                }
                            }

                        } else {
                            // Operation type 3 reads field 20 and takes its result from 22-23,
                            // again 6 for "00". This branch has no "04" entry, so "04" here gives
                            // operation 28, unlike field 24, where "04" gives 16.
                            bean.setOperationType(3);
                            if (datatype.substring(20, 22).equals("A0")) {
                                bean.setOperation(30);
                                if (datatype.substring(22, 24).equals("00")) {
                                    bean.setResult(6);
                                } else {
                                    bean.setResult(5);
                                }
                            } else if (datatype.substring(20, 22).equals("80")) {
                                bean.setOperation(7);
                                if (datatype.substring(22, 24).equals("00")) {
                                    bean.setResult(6);
                                } else {
                                    bean.setResult(5);
                                }
                            } else if (datatype.substring(20, 22).equals("40")) {
                                bean.setOperation(8);
                                if (datatype.substring(22, 24).equals("00")) {
                                    bean.setResult(6);
                                } else {
                                    bean.setResult(5);
                                }
                            } else if (datatype.substring(20, 22).equals("20")) {
                                bean.setOperation(9);
                                if (datatype.substring(22, 24).equals("00")) {
                                    bean.setResult(6);
                                } else {
                                    bean.setResult(5);
                                }
                            } else if (datatype.substring(20, 22).equals("10")) {
                                bean.setOperation(12);
                                if (datatype.substring(22, 24).equals("00")) {
                                    bean.setResult(6);
                                } else {
                                    bean.setResult(5);
                                }
                            } else if (datatype.substring(20, 22).equals("08")) {
                                bean.setOperation(15);
                                if (datatype.substring(22, 24).equals("00")) {
                                    bean.setResult(6);
                                } else {
                                    bean.setResult(5);
                                }
                            } else {
                                bean.setOperation(28);
                                if (datatype.substring(22, 24).equals("00")) {
                                    bean.setResult(6);
                                } else {
                                    bean.setResult(5);
                                }
                            }
                        }

                    } else {
                        // Operation type 2 always records result 5; only the operation depends on
                        // field 28. For example, "01" gives operation 33, and any value not listed
                        // gives 28.
                        bean.setOperationType(2);
                        if (datatype.substring(28, 30).equals("A0")) {
                            bean.setOperation(32);
                            bean.setResult(5);
                        } else if (datatype.substring(28, 30).equals("80")) {
                            bean.setOperation(17);
                            bean.setResult(5);
                        } else if (datatype.substring(28, 30).equals("40")) {
                            bean.setOperation(27);
                            bean.setResult(5);
                        } else if (datatype.substring(28, 30).equals("20")) {
                            bean.setOperation(19);
                            bean.setResult(5);
                        } else if (datatype.substring(28, 30).equals("10")) {
                            bean.setOperation(20);
                            bean.setResult(5);
                        } else if (datatype.substring(28, 30).equals("08")) {
                            bean.setOperation(21);
                            bean.setResult(5);
                        } else if (datatype.substring(28, 30).equals("04")) {
                            bean.setOperation(22);
                            bean.setResult(5);
                        } else if (datatype.substring(28, 30).equals("02")) {
                            bean.setOperation(23);
                            bean.setResult(5);
                        } else if (datatype.substring(28, 30).equals("01")) {
                            bean.setOperation(33);
                            bean.setResult(5);
                        } else {
                            bean.setOperation(28);
                            bean.setResult(5);
                        }
                    }
                } else {
                    // Operation type 0: the result is 5 when characters 18-19 repeat the value at
                    // 16-17, and 6 otherwise. For example, "80" then "80" gives operation 7,
                    // result 5, while "80" then "00" gives result 6. A value not listed leaves the
                    // operation type, operation and result unset, and the bean is still returned
                    // with only the user id.
                    if (datatype.substring(16, 18).equals("A0")) {
                        bean.setOperationType(0);
                        bean.setOperation(30);
                        if (datatype.substring(18, 20).equals("A0")) {
                            bean.setResult(5);
                        } else {
                            bean.setResult(6);
                        }
                    } else if (datatype.substring(16, 18).equals("80")) {
                        bean.setOperationType(0);
                        bean.setOperation(7);
                        if (datatype.substring(18, 20).equals("80")) {
                            bean.setResult(5);
                        } else {
                            bean.setResult(6);
                        }
                    } else if (datatype.substring(16, 18).equals("40")) {
                        bean.setOperationType(0);
                        bean.setOperation(8);
                        if (datatype.substring(18, 20).equals("40")) {
                            bean.setResult(5);
                        } else {
                            bean.setResult(6);
                        }
                    } else if (datatype.substring(16, 18).equals("20")) {
                        bean.setOperationType(0);
                        bean.setOperation(9);
                        if (datatype.substring(18, 20).equals("20")) {
                            bean.setResult(5);
                        } else {
                            bean.setResult(6);
                        }
                    } else if (datatype.substring(16, 18).equals("10")) {
                        bean.setOperationType(0);
                        bean.setOperation(10);
                        if (datatype.substring(18, 20).equals("10")) {
                            bean.setResult(5);
                        } else {
                            bean.setResult(6);
                        }
                    } else if (datatype.substring(16, 18).equals("08")) {
                        bean.setOperationType(0);
                        bean.setOperation(11);
                        if (datatype.substring(18, 20).equals("08")) {
                            bean.setResult(5);
                        } else {
                            bean.setResult(6);
                        }
                    } else if (datatype.substring(16, 18).equals("04")) {
                        bean.setOperationType(0);
                        bean.setOperation(12);
                        if (datatype.substring(18, 20).equals("04")) {
                            bean.setResult(5);
                        } else {
                            bean.setResult(6);
                        }
                    } else if (datatype.substring(16, 18).equals("02")) {
                        bean.setOperationType(0);
                        bean.setOperation(13);
                        if (datatype.substring(18, 20).equals("02")) {
                            bean.setResult(5);
                        } else {
                            bean.setResult(6);
                        }
                    } else if (datatype.substring(16, 18).equals("01")) {
                        bean.setOperationType(0);
                        bean.setOperation(14);
                        if (datatype.substring(18, 20).equals("01")) {
                            bean.setResult(5);
                        } else {
                            bean.setResult(6);
                        }
                    }
                }
            }
        } else {
            // Reached only when the data is null or shorter than 32 characters.
            bean = null;
        }
        return bean;
    }

    /**
     * Picks a table by the first seven characters of the id, then picks the code by the device
     * data from index 12 to the end. Tables for marks ending in 1, 3 and 5 return 2 for any data
     * they don't list, so those rows are never rejected; the other tables, and unknown marks,
     * return -1. For example, data ending "4000" gives 10 under the mark ending in 0 but 2 under
     * the mark ending in 1.
     */
    private int getPlatformTypeFour(String id, History his) {
        // The device data must have at least 12 characters. The whole remainder is compared, so a
        // tail longer than four characters matches nothing.
        String datatype = his.getDevdata().substring(12);
        String mark = id.substring(0, 7);
        if (mark.equals("2C52530")) {
            if (datatype.equals("8080")) {
                return 1;
            } else if (datatype.equals("4040")) {
                return 9;
            } else if (datatype.equals("4000")) {
                return 10;
            } else if (datatype.equals("2020")) {
                return 3;
            } else if (datatype.equals("2000")) {
                return 4;
            } else if (datatype.equals("8000")) {
                return 2;
            } else {
                return -1;
            }

        } else if (mark.equals("2C52531")) {
            if (datatype.equals("8080")) {
                return 1;
            } else if (datatype.equals("2020")) {
                return 3;
            } else if (datatype.equals("2000")) {
                return 4;
            } else {
                return 2;
            }

        } else if (mark.equals("2C52532")) {
            if (datatype.equals("8080")) {
                return 1;
            } else if (datatype.equals("4040")) {
                return 9;
            } else if (datatype.equals("4000")) {
                return 10;
            } else if (datatype.equals("2020")) {
                return 3;
            } else if (datatype.equals("2000")) {
                return 4;
            } else if (datatype.equals("8000")) {
                return 2;
            } else {
                return -1;
            }

        } else if (mark.equals("2C52533")) {
            if (datatype.equals("8080")) {
                return 1;
            } else if (datatype.equals("2020")) {
                return 3;
            } else if (datatype.equals("2000")) {
                return 4;
            } else {
                return 2;
            }

        } else if (mark.equals("2C52534")) {
            if (datatype.equals("8080")) {
                return 1;
            } else if (datatype.equals("8000")) {
                return 2;
            } else if (datatype.equals("2000")) {
                return 4;
            } else if (datatype.equals("2020")) {
                return 3;
            } else {
                return -1;
            }

        } else if (mark.equals("2C52535")) {
            if (datatype.equals("8080")) {
                return 1;
            } else if (datatype.equals("2020")) {
                return 3;
            } else if (datatype.equals("2000")) {
                return 4;
            } else {
                return 2;
            }

        } else if (mark.equals("2C52536")) {
            if (datatype.equals("8080")) {
                return 1;
            } else if (datatype.equals("8000")) {
                return 2;
            } else if (datatype.equals("2020")) {
                return 3;
            } else if (datatype.equals("2000")) {
                return 4;
            } else if (datatype.equals("0C08")) {
                return 7;
            } else if (datatype.equals("0C04")) {
                return 8;
            } else if (datatype.equals("0C00")) {
                return 6;
            } else {
                return -1;
            }

        } else if (mark.equals("2C52537")) {
            if (datatype.equals("8080")) {
                return 1;
            } else if (datatype.equals("8000")) {
                return 2;
            } else if (datatype.equals("2020")) {
                return 3;
            } else if (datatype.equals("2000")) {
                return 4;
            } else {
                return -1;
            }

        } else {
            return -1;
        }
    }

    /**
     * Each flag is true when its two-character field is anything but "00": the alarm flag at 4-5,
     * smoke at 6-7, the third flag at 8-9 and isBad at 10-11. The data must have at least 12
     * characters.
     */
    private int getPlatFormTypeFive(int subType, History his) {
        boolean isAlarm = false;
        boolean isSmoke = false;
        boolean isIsco = false;
        boolean isBad = false;
        String data = his.getDevdata();
        isAlarm = !data.substring(4, 6).equals("00");
        isSmoke = !data.substring(6, 8).equals("00");
        isIsco = !data.substring(8, 10).equals("00");
        isBad = !data.substring(10, 12).equals("00");
        // Subtypes 10001 to 10003 test smoke before alarm, so a row with both set returns 9.
        // Subtypes 10004 to 10006 never test smoke, so the same row returns 1. A row with none of
        // the tested flags set returns 2. Other subtypes give -1, but the call site passes only
        // 10001 to 10006.
        switch (subType) {
            case 10001:
            case 10002:
            case 10003:
                if (isSmoke) {
                    return 9;
                } else if (isAlarm) {
                    return 1;
                } else if (isBad) {
                    return 3;
                } else {
                    return 2;
                }
            case 10004:
            case 10005:
            case 10006:
                if (isAlarm) {
                    return 1;
                } else if (isBad) {
                    return 3;
                } else {
                    return 2;
                }
            default:
                return -1;
        }
    }

    /**
     * Parses characters 4-5 as a hex status byte and tests its bits in the order 6, 7, 5, 4; the
     * first bit that is set picks which later field is read. For example, "C0" is 192: 192 >> 6 is
     * 3, and 3 & 1 is 1, so bit 6 wins even though bit 7 is also set, and characters 10-11 decide
     * the result. A status with none of these bits set returns -1.
     */
    private int getPlatFormTypeSix(History his) {
        String data = his.getDevdata();
        int status = 0;
        String s = data.substring(4, 6);
        // A pair that is not hex throws NumberFormatException here.
        status = Integer.parseInt(s, 16);
        boolean b = false;
        b = (status >> 6 & 1) == 1;
        if (b) {
            s = data.substring(10, 12);
            // On the bit 6 path, "01" to "04" map to 27 to 30, and any other value to 26.
            if (s.equals("01"))
                return 27;
            else if (s.equals("02"))
                return 28;
            else if (s.equals("03"))
                return 29;
            else if (s.equals("04"))
                return 30;
            else
                return 26;
        }
        // On the bit 7 path, characters 8-9 decide: "00" gives 20, "01" gives 21, any other value
        // 22.
        b = (status >> 7 & 1) == 1;
        if (b) {
            s = data.substring(8, 10);
            if (s.equals("00"))
                return 20;
            else if (s.equals("01"))
                return 21;
            else
                return 22;
        }
        // On the bit 5 path, characters 12-13 decide: "01" gives 18, "02" gives 19, any other
        // value 2.
        b = (status >> 5 & 1) == 1;
        if (b) {
            s = data.substring(12, 14);
            if (s.equals("01"))
                return 18;
            else if (s.equals("02"))
                return 19;
            else
                return 2;
        }
        // On the bit 4 path, characters 14-15 decide: "02" gives 24, "03" gives 25, any other
        // value 23. This path needs 16 characters of data.
        b = (status >> 4 & 1) == 1;
        if (b) {
            s = data.substring(14, 16);
            if (s.equals("02"))
                return 24;
            else if (s.equals("03"))
                return 25;
            else
                return 23;
        }
        return -1;
    }

    /**
     * The alarm flag is true when characters 2-3 are anything but "00". Characters 4-5 are turned
     * into binary text by Tool_TypeTranslated: positions 2-3 of that text form hard, and position
     * 4 is num. The factory subtype picks the rules. For example, subtype 1 with num "0", no alarm
     * and hard "01" gives 3, while num "1" gives 9 whatever the alarm.
     */
    private int getPlatFormTypeUart(int subtype, History his) {
        String data = his.getDevdata();
        boolean isAlarm = !data.substring(2, 4).equals("00");
        // The substrings below need the binary text to have at least five characters.
        String binaryString = Tool_TypeTranslated.hexString2binaryString(data.substring(4, 6));
        String soft = binaryString.substring(0, 2);
        String hard = binaryString.substring(2, 4);
        String num = binaryString.substring(4, 5);
        switch (subtype) {
            case 1:
                if (num.equals("0")) {
                    if (isAlarm) return 1;
                    else if (hard.equals("00")) return 2;
                    else return 3;

                } else return 9;
            // Subtype 6 returns -1 instead of 2 when neither the alarm nor hard is set, so such
            // rows are left out of the history.
            case 6:
                if (isAlarm) return 1;
                else if (hard.equals("00")) return -1;
                else return 3;
            // Subtypes 2 and 3 ignore num entirely; subtypes 4 and 5 follow the same rules as
            // subtype 1.
            case 2:
            case 3:
                if (isAlarm) return 1;
                else if (hard.equals("00")) return 2;
                else return 3;
            case 4:
            case 5:
                if (num.equals("0")) {
                    if (isAlarm) return 1;
                    else if (hard.equals("00")) return 2;
                    else return 3;
                } else {
                    return 9;
                }

            // A factory subtype not listed gives -1, and the row is dropped.
            default:
                return -1;
        }

    }

    /**
     * Needs at least 14 characters of data. Characters 6-9 are the user id, and one event code at
     * 4-5 picks the operation type and operation; the result is always 5. Codes are compared as
     * uppercase hex text, so "0a" does not match "0A" and gives null. For example, "0F" gives
     * operation type 3, operation 7. An unlisted code, or data that is null or short, also gives
     * null.
     */
    private HistoryLowLockDoorBean getPlatformType26Uart_Door(History his) {
        HistoryLowLockDoorBean bean = new HistoryLowLockDoorBean();
        if (his.getDevdata() != null && his.getDevdata().length() >= 14) {
            String datatype = his.getDevdata();
            if (datatype.length() >= 14) {
                String userid3 = datatype.substring(6, 10);
                bean.setUserID(userid3);
                if (datatype.substring(4, 6).equals("01")) {
                    bean.setOperationType(0);
                    bean.setOperation(11);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("02")) {
                    bean.setOperationType(0);
                    bean.setOperation(9);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("03")) {
                    bean.setOperationType(0);
                    bean.setOperation(7);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("04")) {
                    bean.setOperationType(0);
                    bean.setOperation(8);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("15")) {
                    bean.setOperationType(0);
                    bean.setOperation(39);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("05")) {
                    bean.setOperationType(0);
                    bean.setOperation(34);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("06")) {
                    // Code "06" sets operation type 1 and no operation.
                    bean.setOperationType(1);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("07")) {
                    bean.setOperationType(2);
                    bean.setOperation(18);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("08")) {
                    bean.setOperationType(2);
                    bean.setOperation(19);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("09")) {
                    bean.setOperationType(2);
                    bean.setOperation(17);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("0A")) {
                    bean.setOperationType(2);
                    bean.setOperation(23);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("0B")) {
                    bean.setOperationType(2);
                    bean.setOperation(35);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("0E")) {
                    bean.setOperationType(3);
                    bean.setOperation(9);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("0F")) {
                    bean.setOperationType(3);
                    bean.setOperation(7);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("10")) {
                    bean.setOperationType(3);
                    bean.setOperation(8);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("11")) {
                    bean.setOperationType(4);
                    bean.setOperation(9);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("12")) {
                    bean.setOperationType(4);
                    bean.setOperation(7);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("13")) {
                    bean.setOperationType(4);
                    bean.setOperation(8);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("16")) {
                    bean.setOperationType(4);
                    bean.setOperation(42);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("17")) {
                    bean.setOperationType(4);
                    bean.setOperation(40);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("18")) {
                    bean.setOperationType(4);
                    bean.setOperation(41);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("19")) {
                    bean.setOperationType(3);
                    bean.setOperation(38);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("1A")) {
                    bean.setOperationType(3);
                    bean.setOperation(36);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("1B")) {
                    bean.setOperationType(3);
                    bean.setOperation(37);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("1C")) {
                    // Codes "1C" and "1D" both give operation type 4, operation 38.
                    bean.setOperationType(4);
                    bean.setOperation(38);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("1D")) {
                    bean.setOperationType(4);
                    bean.setOperation(38);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("1E")) {
                    bean.setOperationType(4);
                    bean.setOperation(37);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("14")) {
                    bean.setOperationType(4);
                    bean.setOperation(16);
                    bean.setResult(5);
                } else {
                    // An unlisted code gives null, so the caller drops the row instead of adding a
                    // bean that holds only the user id.
                    bean = null;
                }
            }
        } else {
            bean = null;
        }
        return bean;
    }

    /**
     * Uses the same layout and result rule as getPlatformType26Uart_Door but needs 16 characters
     * and knows fewer codes: 01 to 0B and 0E to 14. Codes 0C and 0D, and any code from 15 up, give
     * null. Each listed code maps as it does there; for example, "09" gives operation type 2,
     * operation 17.
     */
    private HistoryLowLockDoorBean getPlatformType34DoorLock(History his) {
        HistoryLowLockDoorBean bean = new HistoryLowLockDoorBean();
        if (his.getDevdata() != null && his.getDevdata().length() >= 16) {
            String datatype = his.getDevdata();
            if (datatype.length() >= 16) {
                String userid3 = datatype.substring(6, 10);
                bean.setUserID(userid3);
                if (datatype.substring(4, 6).equals("01")) {
                    bean.setOperationType(0);
                    bean.setOperation(11);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("02")) {
                    bean.setOperationType(0);
                    bean.setOperation(9);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("03")) {
                    bean.setOperationType(0);
                    bean.setOperation(7);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("04")) {
                    bean.setOperationType(0);
                    bean.setOperation(8);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("05")) {
                    bean.setOperationType(0);
                    bean.setOperation(34);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("06")) {
                    // As in the other lock decoder, code "06" sets operation type 1 and no
                    // operation.
                    bean.setOperationType(1);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("07")) {
                    bean.setOperationType(2);
                    bean.setOperation(18);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("08")) {
                    bean.setOperationType(2);
                    bean.setOperation(19);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("09")) {
                    bean.setOperationType(2);
                    bean.setOperation(17);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("0A")) {
                    bean.setOperationType(2);
                    bean.setOperation(23);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("0B")) {
                    bean.setOperationType(2);
                    bean.setOperation(35);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("0E")) {
                    bean.setOperationType(3);
                    bean.setOperation(9);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("0F")) {
                    bean.setOperationType(3);
                    bean.setOperation(7);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("10")) {
                    bean.setOperationType(3);
                    bean.setOperation(8);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("11")) {
                    bean.setOperationType(4);
                    bean.setOperation(9);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("12")) {
                    bean.setOperationType(4);
                    bean.setOperation(7);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("13")) {
                    bean.setOperationType(4);
                    bean.setOperation(8);
                    bean.setResult(5);
                } else if (datatype.substring(4, 6).equals("14")) {
                    bean.setOperationType(4);
                    bean.setOperation(16);
                    bean.setResult(5);
                } else {
                    // An unlisted code gives null, so type 52 rows with such codes are not added.
                    bean = null;
                }
            }
        } else {
            // Reached only when the data is null or shorter than 16 characters.
            bean = null;
        }
        return bean;
    }
}
