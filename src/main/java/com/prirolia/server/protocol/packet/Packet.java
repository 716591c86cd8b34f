/*
 * Holds the header fields that every packet class here shares: a flag byte, a two-byte serNo, a
 * four-byte checkSum and a one-byte code. The wire encoding is left to subclasses through toBytes.
 * Subclass constructors set code after this constructor has zeroed it. init is the checked way to
 * fill the header: it validates both arrays before touching any field, while the plain setters
 * assign whatever they are given without checking lengths.
 */
package com.prirolia.server.protocol.packet;

import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.error.ErrorMessage;
import com.prirolia.protocol.error.ProtocolException2;
import com.prirolia.protocol.log.LogUtil;

import lombok.SneakyThrows;

/**
 * @类描述：TODO 包对象。
 **/

public abstract class Packet {

    // flag
    public byte flag;
    public byte[] serNo;
    public byte[] checkSum;
    public byte code;

    /**
     * Starts with zero-filled arrays of the sizes validation expects, so a packet whose header is
     * never set still holds two- and four-byte arrays.
     */
    public Packet() {
        this.flag = 0x00;
        this.serNo = new byte[2];
        this.checkSum = new byte[4];
        this.code = 0x00;
    }

    public void setFlag(final byte flag) {
        this.flag = flag;
    }

    public byte getFlag() {
        return this.flag;
    }

    public byte[] getSerNo() {
        return this.serNo;
    }

    /**
     * Validation runs first and throws ProtocolException2 with code -3 on a wrong length, so a
     * failed call leaves flag, serNo and checkSum unchanged; on success the same instance is
     * returned for chaining.
     */
    public Packet init(final byte flag, final byte[] serNo, final byte[] checkSum) {
        this.validateSerNoAndCheckSum(serNo, checkSum);
        this.setFlag(flag);
        this.setSerNo(serNo);
        this.setCheckSum(checkSum);
        return this;
    }

    /**
     * setter
     **/

    public Packet setSerNo(final byte[] serNo) {
        this.serNo = serNo;
        return this;
    }

    /** 验证 SerNo, checkSum **/
    @SneakyThrows
    private void validateSerNoAndCheckSum(final byte[] serNo, final byte[] checkSum) {
        if (!ProtocolUtils.hasLength(serNo, 2)) {
            if (LogUtil.debug(1)) {
                LogUtil.log(String.format("Parameter serNo error，length should be %d，actual is %d\n", 2, serNo.length), 1);
            }
            if (LogUtil.debug(1)) {
                LogUtil.log(ProtocolUtils.toHexString(serNo), 1);
            }
            throw new ProtocolException2(-3, ErrorMessage.getMessage(-3));

        }

        if (!ProtocolUtils.hasLength(checkSum, 4)) {
            if (LogUtil.debug(1)) {
                LogUtil.log(String.format("Parameter checkSum error，length should be %d，actual is %d\n", 4, checkSum.length), 1);
            }
            if (LogUtil.debug(1)) {
                LogUtil.log(ProtocolUtils.toHexString(checkSum), 1);
            }
            throw new ProtocolException2(-3, ErrorMessage.getMessage(-3));
        }
    }

    public void setCheckSum(final byte[] checkSum) {
        this.checkSum = checkSum;
    }

    /** 转换为byte **/
    public abstract byte[] toBytes();

}
