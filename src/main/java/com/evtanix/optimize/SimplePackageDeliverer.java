/*
 * Routes decoded response packets to their consumers and decodes raw frames through the
 * ConnectionManager. The DataRecord codes 3000, 1000, 1001, 1012 and 1013 are handled here, as an
 * event or a toast. Every other packet goes to the receivers registered under its getTotal()
 * value. An unclaimed kind-1 BinaryMessage with a value of 0 is forwarded as an event.
 */
package com.evtanix.optimize;

import java.util.Vector;

/**
 * SimplePackageDeliverer - 简单包投递器
 * 继承PackageDeliverer，实现简单的包接收和分发逻辑
 *
 */
public class SimplePackageDeliverer extends PackageDeliverer {
    private ConnectionManager connectionManager;

    public SimplePackageDeliverer(ConnectionManager cm) {
        this.connectionManager = cm;
    }

    @Override
    public void deliver(ResponseBase packet) {
        // A null packet is dropped before any tracing.
        if (packet == null) {
            return;
        }

        Logger.sendTrace(
                PackageIdTracker.getInstance().getTag(packet.getIndex()),
                packet.getSize(), packet.getTotal(), 9, "FRAME_DATA_PARSE_FINISH");

        if (Logger.isRemoteLogEnabled()) {
            Logger.sendTrace("info", -1, packet.getTotal(), packet.getIndex(), "SimplePackageDeliverer_dispatch::info=enter");
        }

        Logger.info("SimplePackageDeliverer", "dispatch" + packet.getTotal() + ",packageId=" + packet.getIndex());
        if (packet instanceof DataRecord) {
            DataRecord record = (DataRecord) packet;
            int textId = record.getCode();
            if (Logger.isRemoteLogEnabled()) {
                Logger.sendTrace("info", -1, -1, -1, "SimplePackageDeliverer_dispatch::textId=" + textId);
            }

            // A code 3000 record is forwarded as a 2602 request event before logout, and no
            // receiver sees it.
            if (textId == 3000) {
                forwardRequest(record);
                UserInfoManager.getInstance().logout();
                return;
            }
            if (textId == 1000 || textId == 1012 || textId == 1001 || textId == 1013) {
                TradeConfig session = AppContext.getUserSession();
                if (session != null) {
                    // 1000 stores the session's code and name through updateStockField, and 1001
                    // deletes that code. 1012 and 1013 go straight to the toast, and so does any
                    // code when there is no session.
                    if (textId == 1000) {
                        AppContext.updateStockField(session.getCode(), session.getName());
                    } else if (textId == 1001) {
                        AppContext.deleteStock(session.getCode());
                    }
                }
                notifyBridge(record.getContent());
                return;
            }
        }

        // Receivers are looked up by getTotal(), which the trace labels as the instance id.
        Vector clients = RequestRegistry.getClients(packet.getTotal());
        if (Logger.isRemoteLogEnabled()) {
            Logger.sendTrace("info", -1, -1, -1, "SimplePackageDeliverer_dispatch::getInstanceId=" + packet.getTotal() + ",clients=" + clients);
        }
        if (clients != null) {
            // Each non-null receiver gets the same packet object, in registry order.
            for (DataReceiver client : (Vector<DataReceiver>) clients) {
                if (client != null) {
                    client.receive(packet);
                    if (Logger.isRemoteLogEnabled()) {
                        Logger.sendTrace("info", -1, -1, -1, "SimplePackageDeliverer_dispatch::getInstanceId=" + packet.getTotal() + ",client=" + client.getClass().getSimpleName());
                    }
                }
            }
        } else if (packet.getTotal() == 0) {
            // Reached only when no receivers are registered and the value is 0. A kind-1
            // BinaryMessage then goes through the same 2602 event path.
            if (packet instanceof BinaryMessage) {
                BinaryMessage raw = (BinaryMessage) packet;
                if (raw.getKind() == 1) {
                    forwardRequest(raw);
                    return;
                }
            }
        }

        if (Logger.isRemoteLogEnabled()) {
            Logger.sendTrace("info", -1, -1, -1, "SimplePackageDeliverer_dispatch::info=method end");
        }
    }

    /**
     * Shows the message through the activity holder's showToast; does nothing when there is no
     * holder.
     */
    private void notifyBridge(String message) {
        AbstractUIManager host = AppContext.getActivityHolder();
        if (host != null) {
            host.showToast(message, true, false);
        }
    }

    /**
     * Wraps the record in a RuntimeParam and dispatches it as a 2602 RequestMessage with its flag
     * set to false.
     */
    private void forwardRequest(DataRecord record) {
        RequestMessage packet = new RequestMessage(0, 2602);
        packet.setFlag(false);
        packet.setParam(new RuntimeParam(0, record));
        AppContext.dispatchEvent(packet);
    }

    private void forwardRequest(BinaryMessage packet) {
        RequestMessage request = new RequestMessage(0, 2602);
        request.setFlag(false);
        request.setParam(new RuntimeParam(0, packet));
        AppContext.dispatchEvent(request);
    }

    @Override
    public ResponseBase decode(byte[] data, int type, int len) {
        ResponseBase packet = null;
        // Types 0 and 1 parse the whole buffer with that type and pass len through; any other type
        // returns null.
        switch (type) {
            case 0:
                packet = connectionManager.parseFrame(data, 0, data.length, 0, len);
                break;
            case 1:
                packet = connectionManager.parseFrame(data, 0, data.length, 1, len);
                break;
        }
        return packet;
    }
}
