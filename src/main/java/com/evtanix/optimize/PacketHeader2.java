/*
 * Reads and writes a fixed-layout packet header of seven numeric fields: header length, total
 * length, request id, frame type, page id, instance id and session id, in that order. parse builds
 * an instance from a byte array through DataInputWrapper; writeHeader and writeHeaderWithStats
 * write the same fields to a CountingDataOutput, followed by one extra int that parse does not
 * read. Headers made with the constructor start with a header length of 28 and the other fields at
 * 0 until the setters fill them.
 */
package com.evtanix.optimize;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class PacketHeader2 {
    private int headerLength;
    private int totalLength;
    private int requestId;
    private int instanceId;
    private int frameType;
    private int pageId;
    private int sessionId;

    public PacketHeader2() {
        this.headerLength = 28;
    }

    /**
     * Returns null when offset or length is negative, when length exceeds the bytes after offset,
     * when fewer than 24 bytes remain, or when a read fails. The OR is negative if either operand
     * is, so offset -1 gives null. length only takes part in the check; the reads always come from
     * a window of exactly 24 bytes starting at offset.
     */
    public static PacketHeader2 parse(final byte[] data, final int offset, final int length) {
        PacketHeader2 header = null;
        final int available = data.length - offset;
        if ((offset | length) >= 0 && length <= available && available >= 24) {
            final DataInputWrapper dataInputWrapper = new DataInputWrapper(new ByteArrayInputStream(data, offset, 24));
            try {
                final int headerLength = dataInputWrapper.readUnsignedShort();
                final int totalLength = dataInputWrapper.readInt();
                final int requestId = dataInputWrapper.readInt();
                final int frameType = dataInputWrapper.readUnsignedShort();
                final int pageId = dataInputWrapper.readInt();
                final int instanceId = dataInputWrapper.readInt();
                final int sessionId = dataInputWrapper.readInt();
                header = new PacketHeader2();
                header.headerLength = headerLength;
                header.totalLength = totalLength;
                header.requestId = requestId;
                header.frameType = frameType;
                header.pageId = pageId;
                header.instanceId = instanceId;
                header.sessionId = sessionId;
            } catch (IOException ex) {
                header = null;
            } finally {
                try {
                    // Closing is best-effort; a close error is ignored and does not change the
                    // result.
                    dataInputWrapper.close();
                } catch (IOException ex) {
                }
            }
        }
        return header;
    }

    /**
     * An IOException is printed and the remaining fields are skipped, so a failed write can leave
     * a partial header.
     */
    public void writeHeader(final CountingDataOutput countingDataOutput) {
        try {
            countingDataOutput.writeShort(this.headerLength);
            countingDataOutput.writeInt(this.totalLength);
            countingDataOutput.writeInt(this.requestId);
            countingDataOutput.writeShort(this.frameType);
            countingDataOutput.writeInt(this.pageId);
            countingDataOutput.writeInt(this.instanceId);
            countingDataOutput.writeInt(this.sessionId);
            // The trailing int is always 0 here; writeHeaderWithStats puts counter data in this
            // position.
            countingDataOutput.writeInt(0);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes nothing when countingDataOutput is null, and write errors are dropped silently. The
     * trailing int is 0 without a tracker or active counter; otherwise it packs the counter's
     * elapsed time and type.
     */
    public void writeHeaderWithStats(final CountingDataOutput countingDataOutput, final int n) {
        int stats = 0;
        if (countingDataOutput != null) {
            int elapsed = 0;
            int type = 0;
            final PackageIdTracker tracker = PackageIdTracker.getInstance();
            try {
                countingDataOutput.writeShort(this.headerLength);
                countingDataOutput.writeInt(this.totalLength);
                countingDataOutput.writeInt(this.requestId);
                countingDataOutput.writeShort(this.frameType);
                countingDataOutput.writeInt(this.pageId);
                countingDataOutput.writeInt(this.instanceId);
                countingDataOutput.writeInt(this.sessionId);
                if (tracker != null) {
                    final TimeoutCounter counter = tracker.getActiveCounter();
                    if (counter != null) {
                        type = counter.getType();
                        elapsed = counter.getElapsed();
                    } else {
                        elapsed = 0;
                        type = 0;
                    }
                    // elapsed time in the upper 16 bits, counter type in the lower 16 bits
                    stats = (elapsed & 0xFFFF) << 16 | (type & 0xFFFF);
                }
                // Example: elapsed 1500 and type 3 give 1500 * 65536 + 3 = 98304003; getElapsed
                // stays within 1 to 60000, so elapsed fits the upper 16 bits.
                countingDataOutput.writeInt(stats);
            } catch (IOException ex) {
            }
        }
    }

    public int getHeaderLength() {
        return this.headerLength;
    }

    public int getTotalLength() {
        return this.totalLength;
    }

    public int getRequestId() {
        return this.requestId;
    }

    public int getInstanceId() {
        return this.instanceId;
    }

    public int getFrameType() {
        return this.frameType;
    }

    public int getPageId() {
        return this.pageId;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    /**
     * Returns the same frameType field as getFrameType.
     */
    public int getFrameTypeCode() {
        return this.frameType;
    }

    public void setTotalLength(final int totalLength) {
        this.totalLength = totalLength;
    }

    public void setRequestId(final int requestId) {
        this.requestId = requestId;
    }

    public void setInstanceId(final int instanceId) {
        this.instanceId = instanceId;
    }

    public void setFrameType(final int frameType) {
        this.frameType = frameType;
    }

    public void setPageId(final int pageId) {
        this.pageId = pageId;
    }

    public void setSessionId(final int sessionId) {
        this.sessionId = sessionId;
    }
}
