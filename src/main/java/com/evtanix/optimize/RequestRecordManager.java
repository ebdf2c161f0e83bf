/*
 * Keeps the sent bytes and request parameters of outgoing packets, keyed by package id in two
 * ConcurrentHashMaps, so a packet can be sent again. recordSend stores both, resendPacket looks
 * them up and passes them to the CommunicationService connection, and deleteRecord or clearAll
 * drop them.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.CommunicationService;

import java.util.concurrent.ConcurrentHashMap;

public class RequestRecordManager {
    public static RequestRecordManager instance;
    private ConcurrentHashMap packets;
    private ConcurrentHashMap requests;

    private RequestRecordManager() {
        this.packets = new ConcurrentHashMap();
        this.requests = new ConcurrentHashMap();
    }

    public static RequestRecordManager getInstance() {
        if (RequestRecordManager.instance == null) {
            RequestRecordManager.instance = new RequestRecordManager();
        }
        return RequestRecordManager.instance;
    }

    /**
     * Stores only when recordFlag is non-zero; a repeated packageId replaces both earlier values.
     * Id 0 is stored, but resendPacket and deleteRecord ignore it, so only clearAll removes it.
     */
    public void recordSend(final int recordFlag, final int packageId, final byte[] array, final RequestParams2 requestParams2) {
        if (recordFlag != 0) {
            Logger.info("REQUESTCONTENTRECORDMANAGER", "recordSendInfopackageId = " + packageId);
            this.packets.put(packageId, array);
            this.requests.put(packageId, requestParams2);
            Logger.info("REQUESTCONTENTRECORDMANAGER", "save_packageIdMapRecord and requestIdMapRecord");
        }
    }

    public void clearAll() {
        if (this.packets != null) {
            this.packets.clear();
        }
        if (this.requests != null) {
            this.requests.clear();
        }
    }

    /**
     * Records are kept after a resend. If the id has no record, both lookups give null; with a
     * live connection, reading the null request params throws a NullPointerException that the
     * catch prints, and nothing is sent.
     */
    public void resendPacket(final int packageId) {
        if (packageId != 0) {
            try {
                Logger.info("REQUESTCONTENTRECORDMANAGER", "resetResendInfo = " + packageId);
                final byte[] array = (byte[]) this.packets.get(packageId);
                final RequestParams2 sendInfo = (RequestParams2) this.requests.get(packageId);
                Logger.info("REQUESTCONTENTRECORDMANAGER", "resend_packageIdMapRecord and requestIdMapRecord");
                this.sendBuffer(array, packageId, sendInfo);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends only when the service and its connection manager exist and report a connection;
     * otherwise the packet is dropped without a log.
     */
    private void sendBuffer(final byte[] array, final int packageId, final RequestParams2 requestParams2) {
        final CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            final CommunicationManager connectionManager = service.getConnectionManager();
            if (connectionManager != null && connectionManager.isConnected()) {
                connectionManager.sendBuffer2(array, requestParams2.isEnabled(), requestParams2.getFrameId(), packageId);
                Logger.info("REQUESTCONTENTRECORDMANAGER", "resend_Buffer");
            }
        }
    }

    public void deleteRecord(final int packageId) {
        if (packageId != 0) {
            this.packets.remove(Integer.valueOf(packageId));
            this.requests.remove(Integer.valueOf(packageId));
            Logger.info("REQUESTCONTENTRECORDMANAGER", "delete_packageIdMapRecord and requestIdMapRecord");
        }
    }
}
