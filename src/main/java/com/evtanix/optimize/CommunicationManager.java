/*
 * Connects the app to a main server and a CBAS server, queues and frames the requests sent to
 * them, and turns session status reports into reconnects and server fallbacks. init must run
 * first, because connectServer and most send paths use the ServerManager and NetworkChecker it
 * stores. A server comes from ServerManager, is opened as a socket or http Session by
 * createAndOpenSession2, and is kept in the sessions map under its session type. Page requests are
 * buffered, formatted by RequestBuilder, wrapped into RequestParams2 by doSendRequest and queued;
 * sendRequest then gives each one a package id and a PacketHeader2, may encrypt it, and hands it
 * to the session. Connection progress lives in the packed stateFlags word, which only its small
 * getter and setter helpers touch. In http mode, refresh requests are also driven by a timer task
 * and the main page list by a heartbeat task.
 */
package com.evtanix.optimize;

import android.app.Activity;

import com.evtanix.plat.android.CommunicationService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sessions report back along two paths: onStatusChanged with a session type, and onSessionStatus
 * with the Session itself. Both paths send type 0 to the main-server handlers and type 1 to the
 * CBAS handlers, and ignore any other type.
 */
public class CommunicationManager implements SessionCallback, SessionListener {

    /**
     * Host of the last type-0 session opened by createAndOpenSession2. Only appendStatusInfo reads
     * it, for the status log, and closing the session does not clear it.
     */
    private String usedServer;

    /**
     * Network type in force before the last updateNetworkType call. createAndOpenSession2 compares
     * it with networkType so that a session opened after a network change can be told so when its
     * server's net value is 4 or 6.
     */
    private int lastNetworkType;

    // bits 0-3: connect state, 4-11: connect count, 12-15: session type bits,
    // 16-17: try-connect bits, 18-19: communicating type (socket / http)
    private int stateFlags;

    /**
     * Maps a session type to its Session: key 0 is the main session and key 1 the CBAS session.
     * Keys are autoboxed, so getSession(0) finds an entry put under an int type of 0. Putting a
     * session of a type already present replaces the old entry without disconnecting it, which is
     * why connect2 closes the main session first.
     */
    private Map sessions;

    private String extraInfo;

    /**
     * Size of the last batch built by sendBufferedRequests or sendAllRequests. In http mode,
     * sendRequest reports it to onRequestStart, using 1 when it is 0 or less.
     */
    protected int maxRetry;

    /**
     * Created by the first addStatusListener call. notifyStatusListeners tolerates the null it
     * holds before then.
     */
    private List statusListeners;

    private ConnectCallback connectCallback;

    private ConnectionStatusListener requestCallback;

    private PackageDeliverer pushListener;

    private ServerInfo serverInfo;

    private ServerInfoChangeListener serverInfoChangeListener;

    /**
     * Frame ids for which sendRequest stores the sent package id as the user session's real-data
     * id. The constructor sorts the array once so binarySearch can be used on it.
     */
    private int[] realDataTypes;

    /**
     * Frame of the requests now held in the page buffers, or -1 when nothing is buffered. Any add
     * for a different frame, other than 65520, empties all three buffers first.
     */
    private int frameId;

    /**
     * reportSessionStatus reads this once and resets it to 0, so a stored type goes out with a
     * single status report only.
     */
    private int pendingType;

    /**
     * Data id for kline requests. At 0 or above, sendRequest in http mode appends it to kline text
     * and uses it as the package id. It goes back to -1 when the kline text changes or a refresh
     * page is left in http mode.
     */
    private int curDataId;

    /**
     * Text of the last request that contained "klineperiod=". It starts empty, so the first kline
     * request always counts as a new one.
     */
    private String lastKlineRequest;

    /**
     * scheduleReconnect runs this task after a delay; the future is kept so cancelReconnect can
     * stop it before it runs.
     */
    private Runnable reconnectTask;
    private ScheduledFuture reconnectFuture;
    /**
     * Delay in milliseconds used by scheduleReconnect. It is package-private, so other classes in
     * the package can change it.
     */
    int reconnectDelay;

    /**
     * Package-id tracker and send recorder, both singletons fetched in init. sendRequest feeds
     * them only for requests that need an acknowledgement, and closeSession clears them.
     */
    private PackageIdTracker recordManager;
    private RequestRecordManager responseRecorder;

    /**
     * Written as a two-byte value at the start of the RSA key block and after the package id in
     * encrypted bodies. Only setSequence sets it.
     */
    protected int sequence;
    /**
     * Counter for main-session package ids. It is pre-incremented, so the first id handed out from
     * 0 is 1; setPackageId lets callers move it.
     */
    protected int packageId;
    /**
     * Counter for CBAS package ids; it wraps from Integer.MAX_VALUE back to 0.
     */
    protected int sequenceId;

    ServerManager serverManager;
    /**
     * Both Timer objects are created lazily and reused; only their tasks are cancelled and
     * replaced. heartbeatRequest is the frame 9001 request that sendRequest stores for the
     * heartbeat task in http mode.
     */
    private Timer refreshTimer;
    private TimerTask refreshTimerTask;
    private Timer heartbeatTimer;
    private TimerTask heartbeatTimerTask;
    protected RequestParams2 heartbeatRequest;

    /**
     * The network checker given to init. It provides operator, APN and proxy types and connection
     * status, and it receives the network listener tasks.
     */
    private NetworkChecker networkInfo;

    /**
     * Current network type, as named by getNetworkTypeName (1 wifi, 2 mobile, 3 to 6 wap kinds).
     * Only init and updateNetworkType change it.
     */
    int networkType;

    /**
     * Set by setServerConnected and cleared by closeSession and by main status 7. The take methods
     * hand out no request while it is false. cbasConnected plays the same part for session type 1.
     */
    protected boolean connectedToServer;
    protected boolean cbasConnected;

    /**
     * Last status sent to listeners, starting at -1. addStatusListener uses it to decide what a
     * newly added listener is told.
     */
    private int lastStatus;

    /**
     * The last 20 sent requests, oldest first. hasPendingRequest searches it and
     * removeFinishedRequests prunes it.
     */
    private Vector requestCache;

    /**
     * rsaCipher is built lazily from the cached public key file. aesEncryptor holds the 16-byte
     * key made for the last frame 2602 request and stays null until such a request is sent.
     */
    private RsaCipher rsaCipher;
    private ByteCipher aesEncryptor;

    /**
     * Outgoing queues. hangqingRequests holds ordinary main-session requests, taken highest
     * priority first. refreshRequests holds http refresh requests, which stay queued and are
     * walked by sendIndex. cbasRequests holds session-type-1 requests, first in, first out. Each
     * add method caps its queue.
     */
    protected Vector<RequestParams2> hangqingRequests = new Vector<RequestParams2>();
    protected Vector<RequestParams2> refreshRequests = new Vector<RequestParams2>();
    protected Vector<RequestParams2> cbasRequests = new Vector<RequestParams2>();
    /**
     * Page buffers. pendingRequests holds the BufferedRequest entries of ordinary page requests,
     * pendingCbasRequests the entries from addCbasRequestToBuffer, and pendingIds the distinct
     * instance ids of the latter. clearRequests empties all three together.
     */
    private Vector pendingRequests;
    private Vector pendingCbasRequests;
    private Vector pendingIds;

    /**
     * Set when connectNext starts a ForceSwitchTask, so a later fallback does not start another
     * one while it is set.
     */
    private boolean httpConnecting = false;

    public int getNetworkType() {
        return this.networkType;
    }

    /**
     * Leaves the manager idle so the first connect2 call can proceed: connect state 1, zero
     * counters, no buffered frame, and lastStatus -1, which makes the first status listener
     * trigger a full reconnect.
     */
    public CommunicationManager() {
        sessions = new HashMap();
        realDataTypes = new int[] {
                2201, 2210, 2224, 2205, 2223, 2215, 2205
        };
        // looked up with Arrays.binarySearch, which needs a sorted array
        Arrays.sort(realDataTypes);
        pendingType = 0;
        curDataId = -1;
        lastKlineRequest = "";
        reconnectTask = new ReconnectTask(this);
        reconnectFuture = null;

        reconnectDelay = 6000;
        packageId = 0;
        sequenceId = 0;
        networkType = 0;
        lastNetworkType = networkType;
        lastStatus = -1;
        frameId = -1;
        // Initial capacity 20 matches the limit cacheRequest keeps.
        requestCache = new Vector(20);

        pendingRequests = new Vector();
        pendingCbasRequests = new Vector();
        pendingIds = new Vector();

        // Connect state 1 is the only state in which connect2 starts a connection. The other
        // fields of the state word start from 0 here.
        setConnectState(1);
        setSessionTypeBits(0);
        setCommunicatingType(0);
        setTryConnectBits(0);
    }

    public NetworkChecker getNetworkInfo() {
        return this.networkInfo;
    }

    /**
     * Must run before connectServer, connectNext or any send, because those paths use
     * serverManager and networkInfo without null checks. lastNetworkType keeps the constructor's
     * 0, so a non-zero type given here counts as a network change for the first session.
     */
    public void init(ServerManager serverManager, int networkType, NetworkChecker networkInfo) {
        this.serverManager = serverManager;
        this.recordManager = PackageIdTracker.getInstance();
        this.responseRecorder = RequestRecordManager.getInstance();

        this.networkType = networkType;
        this.networkInfo = networkInfo;
    }

    /**
     * Prepares the server list with the saved server sequence (0 without a TradeConfig) and
     * reports status 7 for the first server's session type. The connection itself is left to a
     * ConnectTask handed to the network checker. When no server is available, the task gets a null
     * server and session type 0.
     */
    public void connectServer() {
        int serverSeq = 0;
        TradeConfig tradeConfig = UiDialogManager.getAppFrame().getRuntimeDataManager();
        if (tradeConfig != null) {
            serverSeq = tradeConfig.getSequence();
        }
        serverManager.initNetwork(networkType, networkInfo.getOperatorType(), serverSeq);
        ServerInfo serverInfo = serverManager.getNextServer();
        int sessionType = 0;
        if (serverInfo != null) {
            sessionType = serverInfo.getSessionType();
            notifyStatusChange(sessionType, 7);
        }
        setNetworkListener(new ConnectTask(this, serverInfo, sessionType));
    }

    public void setServerAddress(String serverAddress, int httpPort) {
        serverManager.setServerAddress(serverAddress, httpPort);
    }

    /**
     * Takes the next server. A null server (list used up) or a true flag (set when a socket
     * session timed out on network types 3 to 6) runs the fallback below, driven by the
     * try-connect bits. Example: with the socket list used up and bits at 0x10000, it switches to
     * http, the bits become 0x30000, and it recurses. When the http list is used up too, listeners
     * get status 3 if the checker reports 0, else 9. With no try bit set, no branch runs.
     */
    public void connectNext(boolean changeSocketCommUseWapFlag) {
        ServerInfo serverInfo = serverManager.getNextServer();
        if (serverInfo == null || changeSocketCommUseWapFlag) {
            Logger.error("sendlog", "Comm connectNext serverInfo=null || changeSocketCommUseWapFlag="
                    + changeSocketCommUseWapFlag);
            Logger.error("HXNetworkManager", "getNetworkConnectionStatus=" + networkInfo.getNetworkConnectionStatus());
            Logger.error("CommunicationManager", "serverInfo == null || changeSocketCommUseWapFlag "
                    + changeSocketCommUseWapFlag);
            if (hasBothTryConnect()) {
                switch (networkInfo.getNetworkConnectionStatus()) {
                    case 0:
                        notifyStatusChange(0, 3);
                        break;
                    default:
                        notifyStatusChange(0, 9);
                        break;
                }
            } else if (!hasHttpTryConnect() && hasSocketTryConnect()) {
                // A ForceSwitchTask starts only when the proxy type is not 1, the caller asked for
                // the switch, and no earlier one has set httpConnecting.
                if (networkInfo.getProxyType() != 1 && changeSocketCommUseWapFlag && !httpConnecting) {
                    httpConnecting = true;
                    TaskExecutor.getInstance().execute(new ForceSwitchTask(this));
                }
                serverManager.resetServerIndex();
                closeSession();
                // 524288 is the http type. The http try bit is added to the socket one, so the
                // fallback to http servers ends in a failure report when no server is left.
                setCommunicatingType(524288);
                setTryConnectBits(131072);
                Logger.info("sendlog", "Comm !hasHttpTryConnect() && hasSocketTryConnect()");
                connectNext(false);
            } else if (hasHttpTryConnect() && !hasSocketTryConnect()) {
                // Only the http bit is set here, meaning http was tried first. The list is
                // refreshed, the type goes back to socket, and both bits are cleared before the
                // retry.
                serverManager.resetNetwork(networkType, networkInfo.getOperatorType());
                closeSession();
                setCommunicatingType(262144);
                setTryConnectBits(0);
                Logger.info("sendlog", "Comm hasHttpTryConnect() && !hasSocketTryConnect()");
                connectNext(false);
            }
        }
        // Runs on every path, including after the recursive calls above return. It uses the server
        // taken at the top of this call, which is null when the list was used up.
        setNetworkListener(new ConnectAfterSwitchTask(this, serverInfo));
    }

    public void setNetworkListener(NetworkListener networkListener) {
        if (networkInfo != null) {
            networkInfo.setNetworkListener(networkListener);
        }
    }

    /**
     * Opens the main connection to serverInfo. Any existing main session is closed first, and
     * serverInfo is stored even when it is null, because the status handlers later read it for
     * reporting and saving. The connect count in the state word rises by one per accepted attempt.
     */
    public void connect2(ServerInfo serverInfo) {
        Session session = getMainSession();

        if (session != null) {
            closeSession();
        }

        Logger.debug("CommunicationManager", "connect()");

        this.serverInfo = serverInfo;

        if (serverInfo == null) {
            Logger.debug("CommunicationManager", "connect()==serverInfo == null");
            return;
        }

        synchronized (this) {
            // Only an idle manager (state 1) starts a connect, so a call that sees 2, 3 or 4
            // returns. The check and the move to 2 share one lock with closeSession and the
            // status-4 handler, so two callers cannot both open sessions.
            if (getConnectState() != 1) {
                return;
            } else {
                setConnectState(2);
            }
            increaseConnectCount();
        }

        createAndOpenSession2(serverInfo);
        // Called only after the session has been created and told to connect.
        serverManager.onConnectStarted();
    }

    /**
     * The communicating type chooses the session kind. For http (524288) it builds an HttpSession
     * on the server's http port, with an operator code, and sets the http try bit. For socket or 0
     * it builds a SocketSession on the tcp port and sets the socket bit. retryConnect and
     * reconnectCbasInternal also use this method for CBAS servers, whose session type files the
     * session under its own key.
     */
    private void createAndOpenSession2(ServerInfo serverInfo) {
        Logger.debug("CommunicationManager", "createAndOpenSession()");
        String host = serverInfo.getHost();
        int serverLevel = serverInfo.getNet();
        int port = serverInfo.getTcpPort();
        int tryConnectBit = 65536;
        int sessionType = serverInfo.getSessionType();
        Logger.debug("CommunicationManager", "createAndOpenSession()==>sessionType" + sessionType);
        Logger.debug("CommunicationManager", "createAndOpenSession()==>CommunicatingType" + getCommunicatingType());
        Session session;
        switch (getCommunicatingType()) {
            case 524288:
                port = serverInfo.getHttpPort();
                HttpSession httpSession = (HttpSession) (session = new HttpSession(sessionType));
                httpSession.setOperatorCode(getOperatorCode(networkType));
                tryConnectBit = 131072;
                Logger.logByLevel("Http conn " + "address=" + host + ":" + port, 'i');
                break;
            default:
                session = new SocketSession(sessionType);
                Logger.logByLevel("Socket conn " + "address=" + host + ":" + port, 'i');
                break;
        }

        // The session is put in the map before it is told to connect. Otherwise the status-4
        // handler, which compares the reporting session with getSession(0), would not recognise
        // it.
        sessions.put(sessionType, session);

        // Non-zero values are ORed into the state word, so the bits of earlier attempts remain;
        // this is how connectNext later sees both bits set.
        setTryConnectBits(tryConnectBit);

        session.setCallback(this);
        session.setListener(this);
        // Only a main session updates usedServer; CBAS hosts are not recorded here.
        if (sessionType == 0) {
            usedServer = host;
        }
        session.setAddress(host);
        session.setLevel(port);
        // As the Session methods are named: setAddress gets the host, setLevel the port, and
        // setRetries the server's net value.
        session.setRetries(serverLevel);
        // The flag is true only when the network type changed since the previous one and the net
        // value is 4 or 6. Example: lastNetworkType 1, networkType 3, net 4 gives true; an
        // unchanged type gives false.
        session.onConnectState((lastNetworkType != networkType)
                && (serverLevel == 4 || serverLevel == 6));
    }

    /**
     * Restarts from a refreshed server list. It drops the main session but keeps the queued main
     * requests and the stored heartbeat request, tells listeners errorType, clears the try bits,
     * picks socket or http for the current network, and connects to the first server.
     */
    public void reConnectAllServer(int errorType) {
        Logger.debug("CommunicationManager",
                "reConnectAllServer==noticeType==>" + errorType);
        if (Logger.isRemoteLogEnabled())
            Logger.sendTrace("changer_server", -1, -1, -1,
                    "Communication_reConnectAllServer::noticeType=" + errorType);

        serverManager.resetNetwork(networkType, networkInfo.getOperatorType());
        resetAndDisconnect(false);
        notifyStatusChange(0, errorType);
        setTryConnectBits(0);
        // Runs after the try bits are cleared, so connectNext's fallback starts again from the
        // type that fits the network.
        updateCommunicatingType();
        Logger.info("sendlog", "Comm reConnectAllServer " + errorType);
        connectNext(false);
    }

    /**
     * Puts the connect state, session-type bits, communicating type and try bits back to their
     * constructor values; the connect count in bits 4-11 stays. It does not close any session.
     */
    public void reset(int connectType) {
        setConnectState(1);
        setSessionTypeBits(0);
        setCommunicatingType(0);
        setTryConnectBits(0);
    }

    public void refreshServer() {
        serverManager.resetNetwork(networkType, networkInfo.getOperatorType());
    }

    /**
     * frameId -1 marks the buffers as empty, so the next add starts a fresh frame and the send
     * methods return early.
     */
    public void clearRequests() {
        pendingRequests.clear();
        pendingCbasRequests.clear();
        pendingIds.clear();
        frameId = -1;
    }

    /**
     * 停止所有发送功能: the page being left drops its buffered requests, so none of them is
     * re-sent until a page buffers its own again.
     */
    public void stop() {
        clearRequests();
    }

    /**
     * Walks backwards so that a removal does not shift entries not yet visited. An instanceId of
     * -1 removes every entry of the page; otherwise only entries matching both page and instance
     * are removed.
     */
    public void removeRequest(int pageId, int instanceId) {
        int count = pendingRequests.size();
        try {
            for (int i = count - 1; i >= 0; i--) {
                if (((BufferedRequest) pendingRequests.get(i)).pageId == pageId) {
                    if (instanceId == -1)
                        pendingRequests.remove(i);
                    else if (((BufferedRequest) pendingRequests.get(i)).instanceId == instanceId) {
                        pendingRequests.remove(i);
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Buffers one page request under a frame. Trace: with 2205 buffered, a call for 2210 empties
     * the buffers and sets frameId to 2210. A call with 65520 keeps them but still sets frameId to
     * 65520, so a later call for 2205 empties them. An actionId of -1 empties everything and
     * leaves frameId at -1 before the error return.
     */
    public void addRequestToBuffer(int actionId, int pageId, int requestType, String content) {
        // 65520 keeps the buffered requests of the current frame
        if (frameId == -1 || frameId != actionId && actionId != 65520) {
            clearRequests();
        }

        frameId = actionId;
        if (actionId == -1) {
            Logger.error("CommunicationManager", "CommunicationManager| addRequestToBuffer | (frameid error) frameid = "
                    + actionId + "   pageid = " + pageId);
            return;
        }
        // Accepted when the page id is a real one (not -1 or -2) or the instance id, passed here
        // as requestType, is -1. An older entry for the same page and instance is removed first,
        // so the newest content wins.
        if ((pageId != -2 && pageId != -1) || requestType == -1) {
            removeRequest(pageId, requestType);
            BufferedRequest newRequest = new BufferedRequest(
                    this, actionId, pageId, requestType, content);
            // A request whose frame, page and text match an existing entry is not added. The
            // registry link lets sendPageRequest treat its instance id as the existing entry's id.
            boolean request = mergeOrAddRequest(newRequest);
            if (request) {
                pendingRequests.add(newRequest);
            }
        } else {
            Logger.error(
                    "CommunicationManager", "CommunicationManager| addRequestToBuffer | (pageid or instanceid error) frameid = "
                            + actionId + "   pageid = " + pageId + "  instanceid = " + requestType);
        }
    }

    /**
     * Empties only the CBAS buffer and leaves frameId as it is; clearIdBuffer below does the same
     * for pendingIds.
     */
    public void clearCbasBuffer() {
        if (pendingCbasRequests == null || pendingCbasRequests.size() <= 0)
            return;
        else
            pendingCbasRequests.clear();
    }

    public void clearIdBuffer() {
        if (pendingIds == null || pendingIds.size() <= 0)
            return;
        else
            pendingIds.clear();
    }

    /**
     * Uses the same frame rule as addRequestToBuffer, but appends entries without removal or
     * merging, so equal requests can be buffered twice. The entry's instance id goes into
     * pendingIds only if it is not already there; the send methods add those ids to the page list.
     */
    public void addCbasRequestToBuffer(int frameid, int instanceid, int pageid, String buffer) {
        if (frameId == -1 || frameId != frameid && frameid != 65520) {
            clearRequests();
        }

        frameId = frameid;
        if (frameid == -1) {
            Logger.error("CommunicationManager", "CommunicationManager| addRequestToBuffer | (frameid error) frameid = "
                    + frameid + "   pageid = " + instanceid);
            return;
        }
        if ((instanceid != -2 && instanceid != -1) || pageid == -1) {

            BufferedRequest newRequest = new BufferedRequest(
                    this, frameid, instanceid, pageid, buffer);
            pendingCbasRequests.add(newRequest);

            if (!pendingIds.contains(newRequest.instanceId))
                pendingIds.add(newRequest.instanceId);
        } else {
            Logger.error(
                    "CommunicationManager", "CommunicationManager| addRequestToBuffer | (pageid or instanceid error) frameid = "
                            + frameid + "   pageid = " + instanceid + "  instanceid = " + pageid);
        }
    }

    /**
     * Runs the same steps as addRequestToBuffer, including removing the older entry for the same
     * page and instance before the merge check.
     */
    public void addRequestToBufferWithReplace(int actionId, int pageId, int requestType, String content) {
        if (frameId == -1 || frameId != actionId && actionId != 65520) {
            clearRequests();
        }

        frameId = actionId;
        if (actionId == -1) {
            Logger.error("CommunicationManager", "CommunicationManager| addRequestToBuffer | (frameid error) frameid = "
                    + actionId + "   pageid = " + pageId);
            return;
        }

        if ((pageId != -2 && pageId != -1) || requestType == -1) {
            removeRequest(pageId, requestType);
            BufferedRequest newRequest = new BufferedRequest(
                    this, actionId, pageId, requestType, content);
            boolean request = mergeOrAddRequest(newRequest);
            if (request) {
                pendingRequests.add(newRequest);
            }
        } else {
            Logger.error(
                    "CommunicationManager", "CommunicationManager| addRequestToBuffer | (pageid or instanceid error) frameid = "
                            + actionId + "   pageid = " + pageId + "  instanceid = " + requestType);
        }
    }

    /**
     * Removes at most one entry: the first that matches frame, page (nRequestType) and instance
     * (nContentId). The iterator's own remove keeps the walk valid.
     */
    public void removeBufferedRequest(int nFrameId, int nRequestType, int nContentId) {
        if (pendingRequests == null || pendingRequests.size() <= 0)
            return;

        Iterator iterator = pendingRequests.iterator();
        while (iterator.hasNext()) {
            BufferedRequest buffered = (BufferedRequest) iterator.next();
            if (buffered.instanceId == nContentId && buffered.frameId == nFrameId
                    && buffered.pageId == nRequestType) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Returns true when the caller should add the request. Null entries are skipped, and a request
     * with null text never matches, so it is always added.
     */
    private boolean mergeOrAddRequest(BufferedRequest request) {
        if (pendingRequests.size() > 0) {
            Iterator iterator = pendingRequests.iterator();
            while (iterator.hasNext()) {
                BufferedRequest temp = (BufferedRequest) iterator.next();
                if (temp == null)
                    continue;
                if (request.frameId == temp.frameId && request.pageId == temp.pageId) {
                    if (request.text != null && request.text.equals(temp.text)) {
                        RequestRegistry.link(temp.instanceId, request.instanceId);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns unless CBAS requests are buffered and a frame is set. In socket mode it builds one
     * packet: header, the page list of pendingRequests (plus pendingIds if any), then every
     * buffered CBAS request, and maxRetry takes the count appendRequests returns. reqFlag becomes
     * the request's flag, which sendRequest later stores in IdMappingRegistry. The http branch
     * sends one packet per pendingRequests entry, each repeating header and full page list.
     */
    public void sendBufferedRequests(boolean request, int reqFlag) {
        if (pendingCbasRequests == null || pendingCbasRequests.size() <= 0 || frameId == -1
                || pendingCbasRequests.size() <= 0)
            return;

        if (getCommunicatingType() == 262144) {
            StringBuffer buffer = new StringBuffer();
            RequestBuilder.appendHeader(buffer, frameId);
            if (pendingIds != null && pendingIds.size() > 0) {
                RequestBuilder.appendPageListWithIds(buffer, pendingRequests, true, frameId,
                        pendingIds);
            } else {
                RequestBuilder.appendPageList(buffer, pendingRequests, true, frameId);
            }

            Vector pageIds = new Vector();
            maxRetry = RequestBuilder.appendRequests(buffer, pendingCbasRequests, pageIds);

            // In doSendRequest's order: type 65536, data type 4, page 65280, request as
            // addDvwPackage (so a wait dialog is asked for when it is false), maxRetry as the
            // retry count, not automatic, needzilb true, main session.
            doSendRequest(frameId, pageIds, reqFlag, 65536, buffer
                    .toString(), null, 0, 0, 4, 65280, request,
                    maxRetry, false, true, 0);
        } else if (getCommunicatingType() == 524288) {
            StringBuffer buffer = new StringBuffer();
            maxRetry = pendingRequests.size();

            ArrayList pageIds = new ArrayList(0);
            Iterator iterator = pendingRequests.iterator();
            while (iterator.hasNext())
                pageIds.add(((BufferedRequest) iterator.next()).pageId);

            for (int i = 0; i < maxRetry; i++) {
                buffer.setLength(0);
                RequestBuilder.appendHeader(buffer, frameId);
                RequestBuilder.appendPageList(buffer, pendingRequests, true, frameId);

                Vector instanceIds = new Vector();
                int retry = RequestBuilder.appendRequest(buffer,
                        (BufferedRequest) pendingRequests.get(i), instanceIds);

                // The caller's flag applies only to the first packet; from the second one on it is
                // true, so later packets ask for no wait dialog. Example with request false and
                // three entries: false, true, true.
                if (!request)
                    if (i > 0)
                        request = !request;

                doSendRequest(frameId, instanceIds, -1,
                        65536, buffer.toString(), null, 0, 0, 4,
                        65280, request, retry, false, true, 0);
            }
        }
    }

    /**
     * Uses the same layout as the two branches of sendBufferedRequests, but builds everything from
     * pendingRequests only, with request flag -1. It returns early when no frame is set or nothing
     * is buffered.
     */
    public void sendAllRequests(boolean request) {
        if (frameId == -1 || pendingRequests.size() <= 0)
            return;

        if (getCommunicatingType() == 262144) {
            StringBuffer buffer = new StringBuffer();
            RequestBuilder.appendHeader(buffer, frameId);
            if (pendingIds != null && pendingIds.size() > 0) {
                RequestBuilder.appendPageListWithIds(buffer, pendingRequests, true, frameId, pendingIds);
            } else {
                RequestBuilder.appendPageList(buffer, pendingRequests, true, frameId);
            }

            Vector pageIds = new Vector();
            maxRetry = RequestBuilder.appendRequests(buffer, pendingRequests, pageIds);

            doSendRequest(frameId, pageIds, -1, 65536, buffer
                    .toString(), null, 0, 0, 4, 65280, request,
                    maxRetry, false, true, 0);
        } else if (getCommunicatingType() == 524288) {
            StringBuffer buffer = new StringBuffer();
            maxRetry = pendingRequests.size();

            ArrayList pageIds = new ArrayList(0);
            Iterator iterator = pendingRequests.iterator();
            while (iterator.hasNext())
                pageIds.add(((BufferedRequest) iterator.next()).pageId);

            for (int i = 0; i < maxRetry; i++) {
                buffer.setLength(0);
                RequestBuilder.appendHeader(buffer, frameId);
                RequestBuilder.appendPageList(buffer, pendingRequests, true, frameId);

                Vector instanceIds = new Vector();
                int retry = RequestBuilder.appendRequest(buffer,
                        (BufferedRequest) pendingRequests.get(i), instanceIds);

                if (!request)
                    if (i > 0)
                        request = !request;

                doSendRequest(frameId, instanceIds, -1,
                        65536, buffer.toString(), null, 0, 0, 4,
                        65280, request, retry, false, true, 0);
            }
        }
    }

    /**
     * Sends one page request and lists with it the instance ids buffered for its frame. The frame
     * is maemId, else the buffered frame, else 0. Arguments shift on the way to doSendRequest:
     * cbas becomes addDvwPackage, addDvwPackage becomes isAutoRequest, and needwaitdialog becomes
     * needzilb. The retry count is 1.
     */
    public void sendPageRequest(int maemId, int ActionId, int contentId, int requestType,
            String body, boolean cbas, boolean addDvwPackage, boolean needwaitdialog) {
        int currentFrameId = (maemId == -1) ? ((frameId == -1) ? 0 : frameId) : maemId;

        // In http mode, queued refresh requests of this frame that carry ActionId are dropped
        // before the new one is queued, and the refresh walk restarts at index 0.
        if (ActionId != -1 && getCommunicatingType() == 524288) {
            removeRequestsByFrame(currentFrameId, ActionId);
        }

        StringBuffer buffer = new StringBuffer();
        RequestBuilder.appendHeader(buffer, currentFrameId);

        int[] requestTypes = null;

        // Builds the id list only for the buffered frame. Example: buffered instances 5 and 7,
        // pendingIds [9], contentId 12 not found gives [5, 7, 9, 12]. If contentId is linked to 7,
        // it becomes 7 and the list is [5, 7, 9]. For any other frame the list is just contentId.
        if (frameId == currentFrameId) {
            Iterator iterator = pendingRequests.iterator();
            boolean instanceIdFound = false;
            while (iterator.hasNext()) {
                BufferedRequest buffered = (BufferedRequest) iterator.next();
                if (buffered != null && (buffered.instanceId == contentId
                        || RequestRegistry.isLinked(buffered.instanceId, contentId))) {
                    // The request body then names the buffered instance; a linked id comes from
                    // mergeOrAddRequest having folded a duplicate into that entry.
                    contentId = buffered.instanceId;
                    instanceIdFound = true;
                    break;
                }
            }
            if (instanceIdFound) {
                if (pendingIds != null && pendingIds.size() > 0) {
                    requestTypes = new int[pendingRequests.size() + pendingIds.size()];
                    for (int i = 0; i < pendingRequests.size(); i++)
                        requestTypes[i] = ((BufferedRequest) pendingRequests.get(i)).instanceId;
                    for (int i = pendingRequests.size(); i < requestTypes.length; i++)
                        requestTypes[i] = (Integer) pendingIds.get(i - pendingRequests.size());
                } else {
                    requestTypes = new int[pendingRequests.size()];
                    for (int i = 0; i < pendingRequests.size(); i++)
                        requestTypes[i] = ((BufferedRequest) pendingRequests.get(i)).instanceId;
                }
            } else {
                if (pendingIds != null && pendingIds.size() > 0) {
                    requestTypes = new int[pendingRequests.size() + pendingIds.size() + 1];
                    for (int i = 0; i < pendingRequests.size(); i++)
                        requestTypes[i] = ((BufferedRequest) pendingRequests.get(i)).instanceId;
                    for (int i = pendingRequests.size(); i < requestTypes.length - 1; i++)
                        requestTypes[i] = (Integer) pendingIds.get(i - pendingRequests.size());
                    requestTypes[pendingRequests.size() + pendingIds.size()] = contentId;
                } else {
                    requestTypes = new int[pendingRequests.size() + 1];
                    for (int i = 0; i < pendingRequests.size(); i++)
                        requestTypes[i] = ((BufferedRequest) pendingRequests.get(i)).instanceId;
                    requestTypes[pendingRequests.size()] = contentId;
                }
            }
        } else {
            requestTypes = new int[] {contentId};
        }

        RequestBuilder.appendPageIds(buffer, requestTypes, false, currentFrameId);
        // With ActionId -1 the body is taken as already-formatted text and appended as is, and
        // 65280 goes into the item list in its place.
        if (ActionId == -1) {
            buffer.append(body);
            ActionId = 65280;
        } else {
            RequestBuilder.appendPageRequest(buffer, ActionId, contentId, body);
        }

        Vector pageIds = new Vector();
        pageIds.add(ActionId);

        doSendRequest(currentFrameId, pageIds, -1, requestType, buffer.toString(), null, 0, 0,
                4, 65280, cbas, 1, addDvwPackage, needwaitdialog,
                0);
    }

    /**
     * Sends to the main session (type 0) through sendBytesRequestToSession.
     */
    public void sendBytesRequest(int frameId, int ActionId, int requestType,
            byte[] data, int nOffset, int nLen, boolean addDvwPackage, boolean needwaitdialog,
            boolean needZlib) {
        sendBytesRequestToSession(frameId, ActionId, requestType, data, nOffset, nLen,
                addDvwPackage, needwaitdialog, needZlib, 0);
    }

    /**
     * Sends raw bytes instead of text; doSendRequest attaches them only when nLen is above 0. On
     * the way, needwaitdialog becomes isAutoRequest and needZlib becomes needzilb, and the retry
     * count is 1.
     */
    public void sendBytesRequestToSession(int frameId, int ActionId, int requestType,
            byte[] data, int nOffset, int nLen, boolean addDvwPackage, boolean needwaitdialog,
            boolean needZlib, int nSessionType) {
        Vector pageIds = new Vector();
        pageIds.add(ActionId);

        doSendRequest(frameId, pageIds, -1,
                requestType, null, data, nOffset, nLen,
                4, 65280, addDvwPackage, 1,
                needwaitdialog, needZlib, nSessionType);
    }

    /**
     * When no frame is buffered, the frame falls back to the current page's id. If that is the
     * home page, the main page list (frame 9001) is sent before the frame's own list.
     */
    public void onPageResume() {
        int currentFrameId = frameId;
        if (currentFrameId == -1
                && AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getCurrentPage() != null) {
            currentFrameId = AppContext.getActivityHolder().getCurrentPage().getPageId();
        }
        PageConfig currentPage = AppContext.getAppSession();
        if (currentPage != null && currentFrameId == currentPage.getPageId()
                && currentPage.isHomePage() == true) {
            sendMainPageList();
        }
        sendPageList(currentFrameId);
    }

    /**
     * Tells the server which lists to drop when the page changes. Nothing happens when there is no
     * previous page or no data manager.
     */
    public void onPageChanged(PageConfig currentPage) {
        PageConfig lastPage = AppContext.getAppSession();
        if (lastPage != null) {
            int lastId = lastPage.getPageId();
            int currentId = -1;
            if (currentPage != null)
                currentId = currentPage.getPageId();
            AppKernel appKernel = AppContext.getDataManager();
            if (appKernel != null) {
                switch (getCommunicatingType()) {
                    case 262144:
                        // Socket mode: leaving a refresh frame for a frame that is not one sends
                        // the old frame's empty page list.
                        if (lastId != currentId) {
                            if (appKernel.isRefreshFrame(lastId)) {
                                if (!appKernel.isRefreshFrame(currentId)) {
                                    sendPageList(lastId);
                                }
                            }
                        }
                        if (lastId != currentId) {
                            if (lastPage.isHomePage()) {
                                // A null current page counts as leaving the home page.
                                if (currentPage == null || !currentPage.isHomePage()) {
                                    sendMainPageList();
                                }
                            }
                        }
                        break;
                    case 524288:
                        // Http mode: leaving a refresh frame stops the refresh timer, empties the
                        // refresh queue and sets timerCount to 0, even if the page id is the same.
                        // The heartbeat stops too, but only when the new frame is not a refresh
                        // frame. The stored heartbeat request is kept.
                        if (appKernel.isRefreshFrame(lastId)) {
                            boolean request = !appKernel.isRefreshFrame(currentId);
                            Session session = getSession(0);
                            if (lastId != currentId) {
                                if (session instanceof HttpSession) {
                                    ((HttpSession) session).setFrameId(lastId);
                                }
                            }
                            if (curDataId != -1)
                                curDataId = -1;

                            resetRefresh(true, false, request);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sends an empty page list ("pageList=" then CRLF) for a refresh frame, with retry 0, so no
     * acknowledgement is tracked. It returns early only when frameId is -1 and nothing is
     * buffered. doSendRequest never marks this text as a refresh request, so it goes to the main
     * queue.
     */
    public void sendPageList(int frameId) {
        if (frameId == -1 && pendingRequests.size() <= 0) {
            return;
        } else {
            AppKernel appKernel = AppContext.getDataManager();
            if (appKernel != null && appKernel.isRefreshFrame(frameId)) {
                StringBuffer buffer = new StringBuffer();
                RequestBuilder.appendHeader(buffer, frameId);
                buffer.append("pageList=").append("\r\n");

                doSendRequest(frameId, null, -1, 393216, buffer.toString(),
                        null, 0, 0, 4, 65280, true, 0, false, false,
                        0);
            }
        }
    }

    /**
     * Sends the empty page list for frame 9001. In http mode, sendRequest keeps this request as
     * heartbeatRequest and starts the heartbeat.
     */
    private void sendMainPageList() {
        StringBuffer buffer = new StringBuffer();
        RequestBuilder.appendHeader(buffer, 9001);
        buffer.append("pageList=").append("\r\n");
        doSendRequest(9001, null, -1, 393216, buffer
                .toString(), null, 0, 0, 4, 65280, true, 0, false, false,
                0);
    }

    /**
     * Returns without sending for frame -1. With pageId -1 only an empty page list is sent;
     * otherwise the instance is listed and its request appended. It passes retry 0 (no
     * acknowledgement tracking) and isAutoRequest true, so an unready session does not trigger a
     * reconnect.
     */
    public void sendPageRequest(int frameId, int pageId, int instanceId, int requestType, String body,
            boolean needzilb) {
        if (frameId == -1) {
            return;
        }

        StringBuffer buffer = new StringBuffer();
        RequestBuilder.appendHeader(buffer, frameId);
        buffer.append("pageList=");
        if (pageId != -1) {
            buffer.append(instanceId);
            buffer.append("\r\n");
            RequestBuilder.appendPageRequest(buffer, pageId, instanceId, body);
        } else {
            buffer.append("\r\n");
        }

        Vector pageIds = new Vector();
        pageIds.add(pageId);
        doSendRequest(frameId, pageIds, -1, requestType, buffer.toString(), null, 0, 0,
                4, 65280, true, 0, true, needzilb,
                0);
    }

    /**
     * For each id in IdMappingRegistry, removes the first cached request with that package id,
     * then empties the registry. It returns before clearing when the registry is empty.
     */
    private synchronized void removeFinishedRequests() {
        ArrayList ids = IdMappingRegistry.getInstance().getIds();
        int count = ids.size();
        if (count <= 0)
            return;
        if (requestCache != null && requestCache.size() > 0) {
            synchronized (requestCache) {
                for (int i = 0; i < count; i++) {
                    int nId = ((Integer) ids.get(i)).intValue();
                    Iterator iterator = requestCache.iterator();
                    while (iterator.hasNext()) {
                        RequestParams2 request = (RequestParams2) iterator.next();
                        if (request != null && request.getPackageId() == nId) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
        }
        ids.clear();
        IdMappingRegistry.getInstance().clear();
    }

    /**
     * Sends at most one request per call; later calls send the rest, such as the call made for
     * main status 11. For session 0 it needs connectedToServer. Socket mode takes the
     * highest-priority main request. Http mode takes the next refresh request and falls back to
     * the main queue once the round is done. Session 1 needs cbasConnected and takes its oldest
     * request.
     */
    public void sendRequestsInBuffer(int nSessionType) {
        if (Logger.isRemoteLogEnabled())
            Logger.sendTrace("info", -1, -1, -1,
                    "ComunicationManager_sendReqeustInBuffer:sessionType=" + nSessionType + ":" +
                            "send");
        if (nSessionType == 0) {
            Logger.debug("CommunicationManager", "sendReqeustInBuffer(int sessionType)");
            if (connectedToServer) {
                RequestParams2 pSendReq = null;
                if (getCommunicatingType() == 262144) {
                    pSendReq = takeHangqingRequest();
                } else if (getCommunicatingType() == 524288) {
                    pSendReq = takeHttpRequest();
                    if (pSendReq == null) {
                        pSendReq = takeHangqingRequest();
                    } else if (sendIndex == 1) {
                        removeFinishedRequests();
                    }
                }
                if (pSendReq == null) {
                    if (Logger.isRemoteLogEnabled())
                        Logger.sendTrace("info", -1, -1, -1,
                                "ComunicationManager_sendReqeustInBuffer:sessionType=" + nSessionType
                                        + ":pSendReq=null");
                } else {
                    if (Logger.isRemoteLogEnabled())
                        Logger.sendTrace("info", pSendReq.getFrameId(), -1, -1,
                                "ComunicationManager_sendReqeustInBuffer:sessionType=" + nSessionType
                                        + ":frameid=" + pSendReq.getFrameId());
                    sendRequest(pSendReq, true, 0);
                }
            }
        } else if (nSessionType == 1) {
            if (cbasConnected) {
                RequestParams2 pSendReq = takeCbasRequest();
                if (pSendReq != null) {
                    sendRequest(pSendReq, false, 1);
                }
            }
        }
    }

    public void sendPendingRequests() {
        sendRequestsInBuffer(0);
    }

    public void sendBuffer2(byte[] buffer, boolean keep, int frameId, int packageid) {
        sendBufferToSession(buffer, keep, frameId, packageid, 0);
    }

    /**
     * Encrypts and sends a finished packet. A null session, or a NullPointerException while
     * sending, stops the refresh timer and heartbeat without emptying queues; a missing CBAS
     * session is only logged.
     */
    public void sendBufferToSession(byte[] buffer, boolean keep, int frameId, int packageid,
            int sessionType) {
        Logger.logByLevel("sendBuffer() " + "with buffer packageid=" + packageid + ", frameid=" + frameId
                + " ,sessionType= " + sessionType, 'e');
        Session session = getSession(sessionType);
        if (Logger.isRemoteLogEnabled())
            Logger.sendTrace("info", frameId, -1, packageid,
                    "CommunicationManager_sendBuffer:isWaitAck=" + keep + ",sessionType="
                            + sessionType + ":session=" + session);
        if (session != null) {
            try {
                // Encryption and hand-over share the session's lock, so no other sender holding it
                // runs between the two steps.
                synchronized (session) {
                    buffer = encrypt(buffer);
                    session.onPacket(buffer, keep, frameId, packageid);
                }
            } catch (NullPointerException exception) {
                resetRefresh(false, false, true);
                Logger.logByLevel("sendBuffer Fail!!! " +
                        "reason: session is null, maybe network just off!", 'e');
                if (Logger.isRemoteLogEnabled())
                    Logger.sendTrace("info", frameId, -1, packageid,
                            "CommunicationManager_sendBuffer:isWaitAck=" + keep + ",sessionType="
                                    + sessionType + ":session is not null,but have a nullPointException");

            }
        } else {
            switch (sessionType) {
                case 0:
                    resetRefresh(false, false, true);
                    Logger.logByLevel("sendBuffer Fail!!! " +
                            "reason: Hangqing session is null, maybe network just off!", 'e');
                    break;
                case 1:
                    Logger.logByLevel("sendBuffer Fail!!! " +
                            "reason: CBAS session is null, maybe network just off!", 'e');
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Picks the highest-priority request. A strict comparison keeps the earliest of equal
     * priorities: priorities [2, 5, 5, 1] take index 1. Null elements are skipped. If every
     * element is null, candidate stays 0, element 0 is removed, and null is returned.
     */
    private RequestParams2 takeHangqingRequest() {
        RequestParams2 candidateRequest = null;
        RequestParams2 request;
        int index = 0, candidate = 0;
        int size = 0;
        synchronized (hangqingRequests) {
            size = hangqingRequests.size();
            if (!connectedToServer || size == 0) {
                return null;
            }
            while (index < size) {
                request = hangqingRequests.elementAt(index);
                if (request != null) {
                    if (candidateRequest == null) {
                        candidateRequest = request;
                        candidate = index;
                    } else {
                        if (request.getPriority() > candidateRequest.getPriority()) {
                            candidate = index;
                            candidateRequest = request;
                        }
                    }
                }
                ++index;
            }
            if (candidate >= 0 && candidate < size) {
                hangqingRequests.removeElementAt(candidate);
            }
        }
        return candidateRequest;
    }

    /**
     * Takes the oldest CBAS request, or null while not connected or nothing is queued.
     */
    private RequestParams2 takeCbasRequest() {
        RequestParams2 request = null;
        synchronized (cbasRequests) {
            int size = cbasRequests.size();
            if (!cbasConnected || size == 0) {
                return null;
            }
            request = cbasRequests.elementAt(0);
            cbasRequests.removeElementAt(0);
        }
        return request;
    }

    /**
     * Refresh requests are not removed; sendIndex walks through them and takeHttpRequest returns
     * null once the walk passes the end. Example: with three queued, indexes 0 to 2 return
     * elements and index 3 returns null. When not connected or the queue is empty, the refresh
     * timer and heartbeat stop.
     */
    private RequestParams2 takeHttpRequest() {
        int size = 0;
        RequestParams2 request = null;
        synchronized (refreshRequests) {
            size = refreshRequests.size();
            if (!connectedToServer || size == 0) {
                resetRefresh(false, false, true);
                return null;
            }
            if (sendIndex > (--size)) {
                return null;
            }
            request = refreshRequests.elementAt(sendIndex);
            // Once the refresh timer has started (timerCount at least 1), repeated refresh
            // requests stop asking for a wait dialog. The flag is cleared on the queued object, so
            // it stays off for later rounds.
            if (timerCount >= 1 && (request.isNeedWaitDialog() == true)) {
                request.setNeedWaitDialog(false);
            }
            if (request.getFrameId() == frameId) {
                Session session = getSession(0);
                // At the start of a round, a ready http main session is given the buffered frame
                // id.
                if (0 == sendIndex) {
                    if (isMainSessionReady()) {
                        if (getCommunicatingType() == 524288) {
                            if (session instanceof HttpSession) {
                                ((HttpSession) session).setFrameId(frameId);
                            }
                        }
                    }
                }
            }

            sendIndex++;

            return request;
        }
    }

    /**
     * sendIndex goes back to 0 only when there was something to clear.
     */
    private void clearRefreshRequests() {
        synchronized (refreshRequests) {
            if (refreshRequests.size() > 0) {
                refreshRequests.removeAllElements();
                sendIndex = 0;
            }
        }
    }

    /**
     * Removes every refresh request of the frame whose item ids include nInstanceId, and restarts
     * the walk at index 0 so the remaining requests are sent again in order.
     */
    private void removeRequestsByFrame(int nFrameId, int nInstanceId) {
        synchronized (refreshRequests) {
            if (refreshRequests.size() <= 0)
                return;

            Iterator iterator = refreshRequests.iterator();
            while (iterator.hasNext()) {
                RequestParams2 request = (RequestParams2) iterator.next();
                if (request.getFrameId() == nFrameId) {
                    Vector ids = request.getItems();
                    if (ids == null || ids.size() <= 0)
                        continue;
                    Iterator idIt = ids.iterator();
                    while (idIt.hasNext()) {
                        int nId = ((Integer) idIt.next()).intValue();
                        if (nId == nInstanceId) {
                            iterator.remove();
                            sendIndex = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns a queued request into bytes and sends it: package id, header, optional key exchange,
     * body, acknowledgement tracking, callbacks, timers, and finally sendBufferToSession. Nothing
     * happens for a null request or a missing session.
     */
    void sendRequest(RequestParams2 request, boolean bAddToList, int sessionType) {
        if (Logger.isRemoteLogEnabled())
            Logger.sendTrace("info", frameId, -1, -1,
                    "CommunicationManager_sendRequest:" +
                            "isAddPackageToList=" + bAddToList + ",sessionType="
                            + sessionType + ":send");

        Session session = getSession(sessionType);
        if (request == null || session == null) {
            return;
        }

        byte[] data = request.getData();
        PacketHeader2 header = new PacketHeader2();

        String requestText = request.getText();
        int curDataId = -1;

        // Example in http mode: a kline request with this.curDataId at 37 gets "\ncurdataid=37"
        // appended. The local value becomes 0, so allocatePackageId returns 37 as the package id;
        // -1 there means allocate normally.
        if (getCommunicatingType() == 524288 &&
                request.isKlineRequest() == true &&
                requestText != null &&
                requestText.length() > 0 &&
                this.curDataId > curDataId) {
            curDataId = 0;
            StringBuffer buffer = new StringBuffer();
            buffer.append(requestText);
            buffer.append("\ncurdataid=");
            buffer.append(this.curDataId);

            requestText = buffer.toString();
        }

        // Called before getRequestType is read below, because allocatePackageId turns a request
        // type of Integer.MAX_VALUE into 65536.
        int tmpPackageId = allocatePackageId(request, curDataId, sessionType);

        int requestType = 0;
        if (request.getRequestType() != 0) {
            requestType = request.getRequestType();
        } else {
            requestType = 65536;
        }

        // text without wide characters is sent as single bytes
        if (requestText != null && requestText.length() > 0) {
            if (!StringUtils.hasNonAscii(requestText)) {
                if (requestType == 65536 || requestType == 393216) {
                    requestType = requestType | 0x1000000;
                }
            }
        }

        boolean isZlibRequest = ((requestType & 0x1000000) == 0x1000000);

        // Flagged text is sent as single bytes, other text as two bytes per char. Example: "abc"
        // of type 65536 gets the flag and counts 3 bytes; a 5-char text with one non-ASCII char
        // counts 10.
        int textSize =
                (requestText != null) ? (isZlibRequest ? requestText.length() :
                        (requestText.length() * 2)) : 0;
        int dataSize = (data != null) ? data.length : 0;

        // Only frame 2602 requests that carry binary data and no text start a key exchange.
        boolean needEncrypt =
                (textSize == 0 && dataSize > 0 && request.getFrameId() == 2602);

        byte[] randomKey = null;

        header.setFrameType(request.getFrameId());
        header.setInstanceId(request.getPageId());

        // A new 16-byte key is installed in aesEncryptor and ResponseDecoder. Only its RSA form,
        // with sequence in front, goes into the body, and encrypt later covers the data with the
        // new key.
        if (needEncrypt) {
            byte[] passwordKey = this.generateRandomKey();
            initEncryptor(passwordKey);
            ResponseDecoder.feed(passwordKey);
            randomKey = rsaEncrypt(passwordKey);

            // When RSA encryption fails or the key file is missing, randomKey is null, so the
            // page-id slot keeps its default and no key is written.
            if (randomKey != null)
                header.setPageId(randomKey.length);
        } else {
            // Header slots as named: page id carries the text byte count, session id the data byte
            // count, and total length the package id. encryptPackage reads them back the same way.
            header.setPageId(textSize);
        }

        header.setSessionId(dataSize);
        header.setTotalLength(tmpPackageId);

        if (Arrays.binarySearch(realDataTypes, request.getFrameId()) >= 0) {
            TradeConfig config = AppContext.getUserSession();
            if (config != null) {
                config.setRealDataId(tmpPackageId);
                Logger
                        .info("RealdataId", "sendRequest_RealdataId = " + tmpPackageId);
            }
        }
        Logger.info("RealdataId", "head.setId(tmpPackageId) = " + tmpPackageId
                + "requestInfo.getAskText() = " + request.getText());

        // ORs the request type, including the 0x1000000 single-byte flag, into the header's
        // request id.
        header.setRequestId(header.getRequestId() | requestType);

        byte[] buffer = null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CountingDataOutput countingOS = new CountingDataOutput(out);

        header.writeHeaderWithStats(countingOS, tmpPackageId);

        // needsAck reads the header just written, so this check runs after writeHeaderWithStats.
        boolean shouldWaitForResponse = needsAck(request, header);

        if (shouldWaitForResponse) {
            recordManager.track(
                    request.getFrameId(), header.getTotalLength(), request.getRetryTimes());
        }

        // Body order: text (single bytes or chars), else the RSA key block, then data. On an
        // IOException the buffer is null.
        try {
            if (requestText != null && requestText.length() > 0) {
                if (isZlibRequest) {
                    countingOS.write(requestText.getBytes());
                } else {
                    countingOS.writeChars(requestText);
                }
            }
            else if (needEncrypt && randomKey != null && randomKey.length > 0) {
                countingOS.write(randomKey);
            }

            if (data != null && data.length > 0) {
                countingOS.write(data);
            }

            buffer = out.toByteArray();
        } catch (IOException e) {
            Logger.error("CommunicationManager", e.getLocalizedMessage());
            buffer = null;
        } finally {
            try {
                countingOS.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Recorded after the body is complete, so the recorder gets the whole packet.
        if (shouldWaitForResponse) {
            responseRecorder.recordSend(
                    request.getFrameId(), header.getTotalLength(), buffer, request);
        }

        // sendRequestsInBuffer passes true for the main session and false for CBAS. These mappings
        // later let removeFinishedRequests prune cached copies by package id.
        if (bAddToList) {
            IdMappingRegistry.getInstance().addMapping(tmpPackageId, request.getRequestFlag());
        }

        request.setPackageId(tmpPackageId);

        cacheRequest(request);

        // Http mode reports the start with the package id just allocated. Socket mode reports the
        // packageId field, which equals that id whenever allocatePackageId has just incremented
        // it.
        if (getCommunicatingType() == 524288) {
            if (request.isNeedWaitDialog() && requestCallback != null) {
                int maxRetry = this.maxRetry > 0 ?
                        this.maxRetry : 1;
                requestCallback.onRequestStart(tmpPackageId, maxRetry);
            }

        } else if (request.isNeedWaitDialog() && requestCallback != null) {
            requestCallback.onStatusUpdate(packageId,
                    request.getRetryTimes());
        }

        if (request.getText() != null && request.getText().length() > 0) {
            Logger.verbose("CommunicationManager", "packageid="
                    + packageId + ", head.packageid=" + header.getTotalLength()
                    + ", needwaitdialog=" + request.isNeedWaitDialog() + ","
                    + "textLength=" + textSize + ", text.length()=" + requestText.length()
                    + ", head.getType()=0x" + Integer.toHexString(header.getRequestId()) + "\n"
                    + requestText);

            if (Logger.isRemoteLogEnabled())
                Logger.sendTrace("info", frameId, -1, packageId, "CommunicationManager_sendRequest:"
                        + "packageid="
                        + packageId + ",head.packageid=" + header.getTotalLength()
                        + ",needwaitdialog=" + request.isNeedWaitDialog() + ","
                        + "textLength=" + textSize + ",text.length()=" + requestText.length()
                        + ",head.getType()=0x" + Integer.toHexString(header.getRequestId()) + "\n"
                        + requestText);
        }

        // sendIndex 1 means the first refresh request of a round was just taken. startRefreshTimer
        // also ignores the call while a task exists, so one timer runs per round.
        if (isAutoRefreshEnabled() && request.isRefreshRequest() && sendIndex == 1) {
            startRefreshTimer(false);
        }

        // In http mode every frame 9001 request replaces heartbeatRequest and starts the heartbeat
        // if it is not running.
        if (getCommunicatingType() == 524288 && request.getFrameId() == 9001) {
            heartbeatRequest = request;
            startHeartbeat();
        }

        // request.isEnabled() is passed as the session's keep flag, the same condition needsAck
        // requires.
        sendBufferToSession(buffer, request.isEnabled(), request.getFrameId(), request.getPackageId(), sessionType);
    }

    /**
     * Main session: type 524288, frame 8000 and type 1179650 get Integer.MAX_VALUE, the id
     * needsAck treats as no acknowledgement. A type of MAX_VALUE is set to 65536 and also gets
     * MAX_VALUE. Otherwise curDataId -1 takes the next counter value and 0 takes this.curDataId;
     * sendRequest passes only these two. CBAS uses its own wrapping counter, and other session
     * types get 0.
     */
    private int allocatePackageId(RequestParams2 request, int curDataId, int sessionType) {
        int id = Integer.MAX_VALUE;
        switch (sessionType) {
            case 0:
                if (request.getRequestType() == 524288
                        || request.getFrameId() == 8000) {
                    return id;
                } else if (request.getRequestType() == Integer.MAX_VALUE) {
                    request.setRequestType(65536);
                    return id;
                } else if (request.getRequestType() == 1179650) {
                    return id;
                }
                if (curDataId == -1) {
                    ++packageId;
                    return packageId;
                } else if (curDataId == 0) {
                    return this.curDataId;
                }
                break;
            case 1:
                if (sequenceId == Integer.MAX_VALUE) {
                    sequenceId = 0;
                } else {
                    ++sequenceId;
                }
                return sequenceId;
            default:
                break;
        }
        return 0;

    }

    /**
     * True only for requests with retries left, enabled, with a real package id (not MAX_VALUE),
     * and not of frame 2200.
     */
    private boolean needsAck(RequestParams2 request, PacketHeader2 head) {
        return request.getRetryTimes() != 0 && request.isEnabled()
                && head.getTotalLength() != Integer.MAX_VALUE
                && head.getFrameType() != 2200;
    }

    /**
     * Searches newest first among the last 20 sent requests by package id. Older requests are no
     * longer found.
     */
    public boolean hasPendingRequest(int content) {
        if (requestCache != null) {
            int cacheSize = requestCache.size();
            RequestParams2 request = null;
            for (int i = cacheSize - 1; i >= 0; --i) {
                request = (RequestParams2) requestCache.get(i);
                if (request != null && request.getPackageId() == content) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps at most 20 entries by dropping the oldest before adding the new one.
     */
    private void cacheRequest(RequestParams2 request) {
        if (requestCache != null) {
            if (requestCache.size() >= 20)
                requestCache.remove(0);
            requestCache.add(request);
        }
    }

    /**
     * Parses the header from the packet. Only frames the kernel marks for encryption are
     * encrypted, and only once a key exists; before the first frame 2602 request, aesEncryptor is
     * null and packets go out plain.
     */
    private byte[] encrypt(byte[] buf) {
        PacketHeader2 header = PacketHeader2.parse(buf, 0, buf.length);

        if (header == null) {
            Logger.debug("CommunicationManager",
                    "encrypt::illegimate buf");
        } else {
            Logger.logSpeed(header.getFrameType(), -1,
                    header.getTotalLength(), 6, "FRAME_REQUEST");
            if (needEncrypt(header.getFrameType()) && aesEncryptor != null) {
                buf = encryptPackage(buf, header, header.getFrameType());
            }
        }

        return buf;
    }

    /**
     * Returns false when the app frame has no kernel.
     */
    private boolean needEncrypt(int content) {
        boolean needEncrypt = false;
        AppKernel appKernel = UiDialogManager.getAppFrame().getKernel();
        if (appKernel != null) {
            needEncrypt = appKernel.isEncryptFrame(content);
        }

        return needEncrypt;
    }

    /**
     * Sixteen bytes from SecureRandom, used as the key installed by sendRequest.
     */
    private byte[] generateRandomKey() {
        SecureRandom random = new SecureRandom();
        byte[] passwordKey = new byte[16];
        random.nextBytes(passwordKey);
        return passwordKey;
    }

    /**
     * The plain block is package id, sequence and the low 16 bits of the request id (two bytes
     * each, since writeShort keeps only 16 bits), then the body, zero-padded to a multiple of 8.
     * The block is encrypted in place and written after a rewritten header.
     */
    private byte[] encryptPackage(byte[] buf, PacketHeader2 header, int instanceId) {
        int dataLength = 0;
        int textLength = 0;
        byte[] buffer = null;
        int paddingSize = 0;
        boolean encryptHead = false;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CountingDataOutput countingOS = new CountingDataOutput(out);
        try {
            countingOS.writeShort(header.getTotalLength());
            countingOS.writeShort(sequence);
            countingOS.writeShort(header.getRequestId() & 0xffff);

            dataLength = header.getSessionId();
            textLength = header.getPageId();

            // for 2602 the rsa encrypted key stays in front, only the data is encrypted
            encryptHead =
                    (dataLength > 0 && textLength > 0 && header.getFrameType() == 2602);

            if (encryptHead) {
                countingOS.write(buf, header.getHeaderLength() + textLength, dataLength);
            } else if (textLength + dataLength > 0) {
                countingOS.write(buf, header.getHeaderLength(), textLength + dataLength);
            }

            // Example: 6 prefix bytes plus 13 body bytes is 19, remainder 3, so 5 zeros make 24. A
            // remainder of 0 adds nothing.
            paddingSize = countingOS.getCount() % 8;
            if (paddingSize > 0) {
                for (int i = paddingSize; i < 8; i++) {
                    countingOS.write(0);
                }
            }

            byte[] plainBody = out.toByteArray();

            aesEncryptor.crypt(plainBody, 0, plainBody.length, true);

            out.reset();

            // 2602 packets get flag 0x50000000 and the full block length as data length. Others
            // get 0x10000000 and the block length minus the text length, so text plus data length
            // equals the block. Example: text 10, no data: the block is 16 and the data length 6.
            if (encryptHead) {
                header.setRequestId(header.getRequestId() | 0x50000000);
                header.setSessionId(plainBody.length);
            } else {
                header.setRequestId(header.getRequestId() | 0x10000000);
                header.setSessionId(plainBody.length - textLength);
            }

            header.writeHeader(countingOS);

            if (encryptHead) {
                // The key block is copied from the original buffer, and the header length used is
                // the rewritten header's.
                countingOS.write(buf, header.getHeaderLength(), textLength);
            }

            countingOS.write(plainBody, 0, plainBody.length);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                countingOS.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        buffer = out.toByteArray();
        return buffer;
    }

    /**
     * Encrypts sequence (two bytes) plus the given key with the RSA public key. Any failure,
     * including a missing key file, returns null.
     */
    private byte[] rsaEncrypt(byte[] buf) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CountingDataOutput countingOS = new CountingDataOutput(out);
        try {
            countingOS.writeShort(sequence);

            countingOS.write(buf, 0, buf.length);
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] buffer = out.toByteArray();

        byte[] body = null;
        try {
            body = getRsaCipher().encrypt(buffer, 0, buffer.length);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (countingOS != null) {
                    countingOS.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    /**
     * With clearCallback true it also empties the main queue and the refresh queue, resets
     * timerCount, and drops the stored heartbeat request. With false it only stops the refresh
     * timer and the heartbeat.
     */
    private void resetRequests(boolean clearCallback) {
        if (clearCallback) {
            if (this.hangqingRequests != null) {
                this.hangqingRequests.removeAllElements();
            }
        }

        resetRefresh(clearCallback, clearCallback, true);
    }

    private boolean isMainSessionReady() {
        return isSessionReady(0);
    }

    /**
     * The main session counts as ready when it exists and the connect state is not 1; CBAS only
     * needs to exist, and any other type is never ready.
     */
    private boolean isSessionReady(int sessionType) {
        boolean isReady = true;
        Session session = getSession(sessionType);
        if (sessionType == 0) {
            if (session == null || getConnectState() == 1) {
                isReady = false;
            }
        } else if (sessionType == 1) {
            if (session == null) {
                isReady = false;
            }
        } else {
            isReady = false;
        }

        return isReady;
    }

    public boolean isConnected() {
        return connectedToServer;
    }

    public boolean isCbasConnected() {
        return cbasConnected;
    }

    /**
     * Setting true sends at most one queued CBAS request and asks the behavior logger to resend
     * saved data. Setting false makes the send call do nothing.
     */
    public void setCbasConnect(boolean bConnectCbasServer) {
        cbasConnected = bConnectCbasServer;
        Logger.info("UserBehaviorAnalysis",
                "++++++++++++m_bConnectToCbasServer=" + cbasConnected);
        sendRequestsInBuffer(1);
        if (cbasConnected) {
            BehaviorLogger behaviorLogger = AppContext.getTradeRequest();
            behaviorLogger.resendSavedData();
        }
    }

    /**
     * The listener notification is 11 when the server is the VIP special one
     * (ServerManager.isReconnect), and 4 otherwise. The flag is set before onReady, so queued
     * requests can go out.
     */
    public void setServerConnected(boolean connected) {
        if (connected) {
            if (serverManager.isReconnect()) {
                notifyStatusChange(0, 11);
            } else {
                notifyStatusChange(0, 4);
            }
            cancelReconnect();
        }

        connectedToServer = connected;
        Session session = getSession(0);
        // onReady runs only after connectedToServer is set, so queued requests are no longer
        // refused.
        if (connected && session != null) {
            session.onReady();
        }
    }

    /**
     * Cancels the pending reconnect task, stores -1 as the saved server index, refreshes the list
     * twice (here and in reConnectAllServer), and reconnects with status 2.
     */
    public void onServerReconnect() {
        cancelReconnect();
        clearDiyServerIndex();
        refreshServer();

        reConnectAllServer(2);
    }

    /**
     * After this, encrypt sends packets plain until the next frame 2602 request installs a key.
     */
    public void releaseEncryptor() {
        if (aesEncryptor != null) {
            aesEncryptor = null;
        }
    }

    /**
     * Reuses the existing cipher object, only changing its key.
     */
    private void initEncryptor(byte[] passwordKey) {
        if (aesEncryptor == null)
            aesEncryptor = new ByteCipher(passwordKey);
        else
            aesEncryptor.setKey(passwordKey);
    }

    /**
     * Cached after the first success. While the file is absent or shorter than 258 bytes it
     * returns null and is tried again on the next call. The 64 modulus bytes are taken from offset
     * 194.
     */
    private RsaCipher getRsaCipher() {
        if (this.rsaCipher != null) {
            return this.rsaCipher;
        }

        Activity activity = AppContext.getActivityHolder().getActivity();
        byte[] pubkey = CacheFileUtils.readCacheBytes(activity, "pubkey.dat");
        if (pubkey == null || pubkey.length < 258) {
            return null;
        }

        byte[] modulus = new byte[64];
        System.arraycopy(pubkey, 194, modulus, 0, 64);
        this.rsaCipher = new RsaCipher();
        this.rsaCipher.init(
                true, new RsaKey(1, modulus),
                new RsaKey(new byte[] {1, 0, 1}));

        return this.rsaCipher;
    }

    /**
     * Order matters: timers stop and queues reset before the session is closed.
     */
    public void resetAndDisconnect(boolean clearCallback) {
        resetRequests(clearCallback);
        closeSession();
    }

    /**
     * Drops every queue and the session, then stops and forgets the push deliverer, so later
     * received data is not delivered.
     */
    public void destroy() {
        resetAndDisconnect(true);

        if (pushListener != null) {
            pushListener.stop();
            pushListener = null;
        }
    }

    /**
     * Closes only the main session and leaves the manager idle with connectedToServer false. The
     * ack trackers are cleared first, so they are cleared even by a call that returns at the guard
     * below.
     */
    private void closeSession() {
        PackageIdTracker.getInstance().clear();

        RequestRecordManager.getInstance().clearAll();

        synchronized (this) {
            // State 4 marks a close in progress. Since the lock is reentrant, a call made on the
            // same thread during the close returns here.
            if (getConnectState() == 4) {
                return;
            }
            setConnectState(4);
            connectedToServer = false;
            Session session;
            session = getSession(0);
            if (session != null) {
                // A session in status 7 has no connection to drop, but a new one (sessions start
                // in 7) may still be opening it: it is disconnected too, so that it cannot connect
                // and report to this manager after it leaves the map.
                if (session.status != 7) {
                    session.disconnect();
                    resetDvwState();
                } else {
                    session.disconnect();
                }
                removeSession(0);
            }

            // Ends at 1, the state connect2 needs.
            if (getConnectState() != 1)
                setConnectState(1);
        }

    }

    /**
     * Marks CBAS as disconnected, stops the behavior logger, and closes and removes the CBAS
     * session; a session in status 7 is removed without a disconnect call.
     */
    public void disconnectCbas() {
        setCbasConnect(false);

        BehaviorLogger behaviorLogger = AppContext.getTradeRequest();
        if (behaviorLogger != null) {
            behaviorLogger.stop(false);
        }

        Session session = getSession(1);
        synchronized (this) {
            if (session != null) {
                if (session.status != 7) {
                    session.disconnect();
                }
                removeSession(1);
            }
        }
    }

    /**
     * If logged in, it sends trade action 1, and when the keep-alive has expired it clears every
     * login flag and asks for relogin. Whenever a user session exists, it drops the key and resets
     * ResponseDecoder, so the next connection starts without encryption.
     */
    private void resetDvwState() {
        TradeConfig config = AppContext.getUserSession();
        if (config != null) {
            if (AppContext.getActivityHolder() != null) {
                Activity activity = AppContext.getActivityHolder().getActivity();
                if (config.isLoggedIn()) {
                    AppContext.sendTradeAction(1, -1);
                    if (TransAutoReloginManager.getInstance(activity).isKeepAliveExpired()) {
                        config.setLoggedIn(false);
                        config.setFlagA(false);
                        config.setMarginLoggedIn(false);
                        config.setOptionLoggedIn(false);
                        config.setNeedRelogin(true);
                    }
                }
            }

            releaseEncryptor();
            ResponseDecoder.reset();
        }
    }

    @Override
    public void onStatusChanged(int sessionType, int status) {
        if (sessionType == 0) {
            handleSessionStatus(sessionType, status);
        } else if (sessionType == 1) {
            handleCbasStatus(sessionType, status);
        }
    }

    /**
     * Status 9 on a live connection drops everything and tells listeners 6 with code 4; before the
     * connection is up, it moves to the next server. Status 10 drops everything with 5 and code 3.
     * Status 11 sends the next queued request.
     */
    private void handleSessionStatus(int sessionType, int status) {
        switch (status) {
            case 9:
                if (connectedToServer) {
                    resetAndDisconnect(true);
                    notifyStatusListeners(sessionType, 6, 4);
                } else {
                    closeSession();
                    cancelReconnect();
                    connectNext(false);
                }
                break;
            case 10:
                resetAndDisconnect(true);
                notifyStatusListeners(sessionType, 5, 3);
                break;
            case 11:
                sendPendingRequests();
                break;
            default:
                break;
        }
    }

    /**
     * Send and receive failures (9, 10) close CBAS and tell listeners 6; status 11 is only logged.
     */
    private void handleCbasStatus(int sessionType, int status) {
        switch (status) {
            case 9:
                Logger.error("CommunicationManager", "CBAS 数据发送失败");
                disconnectCbas();
                notifyStatusChange(sessionType, 6);
                break;
            case 10:
                Logger.error("CommunicationManager", "CBAS 数据接收失败");
                disconnectCbas();
                notifyStatusChange(sessionType, 6);
                break;
            case 11:
                Logger.error("CommunicationManager", "CBAS 数据发送成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSessionStatus(Session session, int status) {
        if (session.getSessionId() == 0) {
            handleHqSessionStatus(session, status);
        } else if (session.getSessionId() == 1) {
            handleCbasSessionStatus(session, status);
        }
    }

    /**
     * Reports a connect result to the behavior logger. For net 4, a token different from the label
     * is logged with the label (or the address), and a token equal to the label with no token. For
     * other nets only sessions with both token and label are logged, typed by pendingType or by
     * net.
     */
    private void reportSessionStatus(Session session, int flag) {
        if (session == null || serverInfo == null) {
            return;
        }
        if (serverInfo.getNet() == 4) {
            int nTypeTmp = 0;
            if (pendingType != 0) {
                nTypeTmp = pendingType;
                pendingType = 0;
            }
            if (session.getToken() != null && !session.getToken().equals(session.getLabel())) {
                BehaviorLogger behaviorLogger = AppContext.getTradeRequest();
                if (behaviorLogger != null) {
                    behaviorLogger.recordLog(
                            (session.getLabel() == null ? session.getAddress() : session.getLabel()),
                            session.getToken(), flag, nTypeTmp,
                            BehaviorLogger.getElapsedSeconds());
                }
            }
            else if (session.getToken() != null && session.getLabel() != null) {
                BehaviorLogger behaviorLogger = AppContext.getTradeRequest();
                if (behaviorLogger != null) {
                    behaviorLogger.recordLog(
                            session.getLabel(), null, flag, nTypeTmp,
                            BehaviorLogger.getElapsedSeconds());
                }
            }
        } else {
            int nTypeTmp = -1;
            if (pendingType != 0) {
                nTypeTmp = pendingType;
                pendingType = 0;
            } else {
                // Net 1 to 3 report themselves, 5 reports 99, anything else -1.
                switch (serverInfo.getNet()) {
                    case 1:
                        nTypeTmp = 1;
                        break;
                    case 2:
                        nTypeTmp = 2;
                        break;
                    case 3:
                        nTypeTmp = 3;
                        break;
                    case 5:
                        nTypeTmp = 99;
                    default:
                        break;
                }
            }
            if (session.getToken() != null && session.getLabel() != null) {
                BehaviorLogger behaviorLogger = AppContext.getTradeRequest();
                behaviorLogger.recordLog(
                        session.getLabel(), null, flag, nTypeTmp,
                        BehaviorLogger.getElapsedSeconds());
            }
        }
    }

    /**
     * Maps session status to report flag: 4 and 5 to 0, 8 to 1, 10 to 2, 12 to 4, 13 to 5; other
     * statuses report nothing.
     */
    private void reportStatusCode(Session session, int nStatus) {
        switch (nStatus) {
            case 4:
                reportSessionStatus(session, 0);
                break;
            case 5:
                reportSessionStatus(session, 0);
                break;
            case 8:
                reportSessionStatus(session, 1);
                break;
            case 10:
                reportSessionStatus(session, 2);
                break;
            case 12:
                reportSessionStatus(session, 4);
                break;
            case 13:
                reportSessionStatus(session, 5);
                break;
            default:
                break;
        }
    }

    /**
     * Every status is reported first, then acted on: 4 and 5 are connected (ending in socket or
     * http type), 7 is idle, 8 and 12 are a failed connect, 10 and 13 are a timeout, 11 is a
     * close.
     */
    private void handleHqSessionStatus(Session session, int status) {
        reportStatusCode(session, status);
        switch (status) {
            case 1:
                // In http mode, status 1 already calls notifyServerStatus(0), which also schedules
                // the reconnect task when a callback is set.
                if (getCommunicatingType() == 524288) {
                    notifyServerStatus(0);
                }
                break;
            case 4:
                // Checked under closeSession's lock: the report of a session that closeSession has
                // already let go (a new connect replaced it) must not mark the state connected,
                // or the new connect finds state 3 and gives up.
                synchronized (this) {
                    if (session != getSession(0)) {
                        break;
                    }
                    // The session-type bits take the type in use before it is forced to socket
                    // below.
                    setSessionTypeBits(getCommunicatingType());
                    setConnectState(3);
                }

                if (getCommunicatingType() != 262144) {
                    setCommunicatingType(262144);
                }

                notifyServerStatus(0);
                if (serverManager != null) {
                    serverManager.saveDynamicServer(
                            serverInfo, getServerHost(), networkType, networkInfo.getOperatorType());
                }

                // Network types 3 to 6 mark the server as reachable in the checker.
                switch (networkType) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        networkInfo.setServerReachable(true);
                        break;
                    default:
                        break;
                }

                if (serverInfoChangeListener != null) {
                    serverInfoChangeListener.serverInfoChange(serverInfo);
                }

                break;
            // Http connect: the state becomes connected and the server is saved, but no server
            // status is sent.
            case 5:
                setSessionTypeBits(getCommunicatingType());
                setConnectState(3);
                if (getCommunicatingType() != 524288) {
                    setCommunicatingType(524288);
                }
                if (serverManager != null) {
                    serverManager.saveDynamicServer(
                            serverInfo, getServerHost(), networkType, networkInfo.getOperatorType());
                }
                break;
            // A dropped main session returns to state 1 so the next connect2 can start.
            case 7:
                connectedToServer = false;
                setConnectState(1);
                break;
            case 8:
            case 12:
                closeSession();
                Logger.info("sendlog", "Comm Session.SESSION_STATUS_CONNECT_FAIL");
                connectNext(false);
                break;
            case 10:
            case 13:
                // Example: a socket session timing out on network type 4 passes true, which makes
                // connectNext run its fallback at once, even with servers left.
                boolean switchWap = false;
                if (session instanceof SocketSession) {
                    switchWap = networkType == 3
                            || networkType == 4
                            || networkType == 6
                            || networkType == 5;
                }
                closeSession();
                connectNext(switchWap);
                break;
            case 11:
                closeSession();
                break;
            default:
                break;
        }

    }

    /**
     * Failures and timeouts (8, 12, 10, 13) close CBAS and move on to the next CBAS server.
     */
    private void handleCbasSessionStatus(Session session, int status) {
        switch (status) {
            case 1:
                Logger.error("CommunicationManager", "CBAS session正在建立连接");
                break;
            case 4:
                Logger.error("CommunicationManager", "CBAS session连接成功");
                notifyServerStatus(1);
                break;
            case 7:
                Logger.error("CommunicationManager", "CBAS session连接断开");
                cbasConnected = false;
                break;
            case 8:
            case 12:
                Logger.error("CommunicationManager", "CBAS session连接失败");
                disconnectCbas();

                reconnectCbasInternal();
                break;
            case 10:
            case 13:
                Logger.error("CommunicationManager",
                        "CBAS session连接超时 " + status);
                disconnectCbas();

                reconnectCbasInternal();
            case 11:
                Logger.error("CommunicationManager", "CBAS session重连");
                break;
            default:
                break;
        }
    }

    /**
     * Starts again from the first CBAS server, whereas reconnectCbasInternal skips to the next
     * one.
     */
    public void retryConnect() {
        serverManager.resetCbasIndex();
        ServerInfo serverInfo = serverManager.getCbasServer();
        if (serverInfo != null) {
            createAndOpenSession2(serverInfo);
        }
    }

    private void reconnectCbasInternal() {
        serverManager.skipCbasServer();
        ServerInfo serverInfo = serverManager.getCbasServer();
        if (serverInfo != null) {
            createAndOpenSession2(serverInfo);
        }
    }

    public void stopSession() {
        closeSession();
    }

    /**
     * Hands received data to the push deliverer; data is dropped when none is set.
     */
    @Override
    public void onDataReceived(byte[] buffer, int nHeadLen, int nTotalLen,
            int nScoketId, int sessionType) {
        if (pushListener != null) {
            pushListener.enqueue(buffer, nHeadLen, nTotalLen, nScoketId, sessionType);
        }
    }

    /**
     * Drops the session but keeps queues and the heartbeat request, and tells listeners status 1.
     */
    public void onNetworkDisconnected(int networkType) {
        resetAndDisconnect(false);

        notifyStatusChange(0, 1);

        StringBuffer msg = new StringBuffer();
        appendStatusInfo(msg);
        Logger.verbose("sendlog", "onNetWorkDisConnedted " + msg.toString().replace('\n', ','));
    }

    /**
     * Ignored while the service is absent or in state 3, 4 or 5. Idle (1) or closing (4)
     * reconnects with 7; connected (3) reconnects with 8 only when the network type changed;
     * connecting (2) waits. Example: connected on type 1, now type 2, reconnects with 8.
     */
    public void onNetworkConnected(int networkType) {
        CommunicationService th = CommunicationService.getInstance();
        if (th == null || th.getState() == 3
                || th.getState() == 4
                || th.getState() == 5) {
            Logger.info("sendlog", "onNetworkConnected "
                    + (th == null ? "service == null" : String.valueOf(th.getState())));
            return;
        }
        StringBuffer msg = new StringBuffer();
        msg.append("onNetworkConnected,");
        boolean isNeedReconnect = false;
        int reconnectType = 7;
        int networkStatus = getConnectState();
        switch (networkStatus) {
            case 1:
                msg.append("disconnect");
                isNeedReconnect = true;
                break;
            case 2:
                msg.append("connecting");
                break;
            case 3:
                msg.append("connected");
                if (networkType == this.networkType) {
                    isNeedReconnect = false;
                } else {
                    isNeedReconnect = true;
                    reconnectType = 8;
                }
                break;
            case 4:
                msg.append("disconnecting");
                isNeedReconnect = true;
                break;
            default:
                msg.append("unknown");
                break;
        }
        // Runs before the reconnect so that the new session sees the changed type and
        // lastNetworkType differs from it.
        updateNetworkType(networkType);
        if (isNeedReconnect) {
            reConnectAllServer(reconnectType);
        }

        msg.append(",");
        msg.append("isNeedReconnect=" + isNeedReconnect + ",");
        msg.append(lastNetworkType + "->" + this.networkType);
        appendStatusInfo(msg);
        Logger.verbose("sendlog", msg.toString().replace('\n', ',') + ","
                + "phase=" + th.getState());
    }

    /**
     * Operator name for the status log; unknown codes give "unkown".
     */
    private String getOperatorName() {
        StringBuffer type = new StringBuffer();
        int telephonyType = networkInfo.getOperatorType();
        switch (telephonyType) {
            case 1:
                type.append("cmcc");
                break;
            case 2:
                type.append("unicom");
                break;
            case 3:
                type.append("telecom");
                break;
            default:
                type.append("unkown");
                break;
        }
        return type.toString();
    }

    /**
     * APN name for the status log; unknown codes give "unknown".
     */
    private String getApnName() {
        StringBuffer type = new StringBuffer();
        int apnType = networkInfo.getApnType();
        switch (apnType) {
            case 1:
                type.append("3gnet");
                break;
            case 2:
                type.append("3gwap");
                break;
            case 3:
                type.append("uninet");
                break;
            case 4:
                type.append("uniwap");
                break;
            case 5:
                type.append("cmnet");
                break;
            case 6:
                type.append("cmwap");
                break;
            case 7:
                type.append("ctnet");
                break;
            case 8:
                type.append("ctwap");
                break;
            default:
                type.append("unknown");
                break;
        }

        return type.toString();
    }

    /**
     * Name of the communicating type for the status log; 0 gives "none".
     */
    private String getCommName() {
        StringBuffer type = new StringBuffer();
        switch (getCommunicatingType()) {
            case 262144:
                type.append("socket");
                break;
            case 524288:
                type.append("http");
                break;
            default:
                type.append("none");
                break;
        }

        return type.toString();
    }

    /**
     * Keeps the previous type so createAndOpenSession2 can detect the change.
     */
    private void updateNetworkType(int type) {
        lastNetworkType = networkType;
        networkType = type;
    }

    public int getCurrentNetworkType() {
        return networkType;
    }

    /**
     * Network type name for the status log.
     */
    private String getNetworkTypeName() {
        StringBuffer type = new StringBuffer();
        switch (networkType) {
            case 1:
                type.append("wifi");
                break;
            case 2:
                type.append("mobile_net");
                break;
            case 3:
                type.append("cm_wap");
                break;
            case 4:
                type.append("cu_wap");
                break;
            case 5:
                type.append("3g_wap");
                break;
            case 6:
                type.append("ct_wap");
                break;
            default:
                type.append("unknown");
                break;
        }

        return type.toString();
    }

    public void setSequence(int cs) {
        sequence = cs;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    /**
     * Appends newline-separated key=value lines; callers in this class replace the newlines with
     * commas for one-line logs. It runs the getprop command, so it blocks on a process.
     */
    public void appendStatusInfo(StringBuffer msg) {
        msg.append("\nserver=");
        msg.append(getServerHost());

        msg.append("\nport=");
        msg.append(getServerPort());
        msg.append("\nusedserver=");
        msg.append(usedServer);

        msg.append("\nnettype=");
        msg.append(getNetworkTypeName());

        msg.append("\noperatortype=");
        msg.append(getOperatorName());

        msg.append("\napntype=");
        msg.append(getApnName());

        msg.append("\ncommname=");
        msg.append(getCommName());

        msg.append("\ndns=");
        msg.append(getPrimaryDns());

        msg.append("\ncbasConnect=");
        msg.append(cbasConnected);

        if (sessions != null) {
            if (sessions.get(1) != null) {
                msg.append("\ncbasServer=");
                msg.append(((Session) sessions.get(1)).getLabel());
                msg.append("\ncbasPort=");
                msg.append(((Session) sessions.get(1)).getLevel());
            } else {
                msg.append("\ncbasServer=null");
                msg.append("\ncbasPort=null");
            }
        }
    }

    /**
     * Runs "getprop net.dns1" and returns its first line, or null on an IOException;
     * getSecondaryDns does the same for net.dns2.
     */
    public static String getPrimaryDns() {
        Process process = null;
        BufferedReader buffer = null;
        String dns = null;
        try {
            process = Runtime.getRuntime().exec("getprop net.dns1");
            buffer = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            dns = buffer.readLine();
            buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dns;
    }

    public static String getSecondaryDns() {
        Process process = null;
        BufferedReader buffer = null;
        String dns = null;
        try {
            process = Runtime.getRuntime().exec("getprop net.dns2");
            buffer = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            dns = buffer.readLine();
            buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dns;
    }

    /**
     * The main session's label, or null when there is no main session.
     */
    public String getServerHost() {
        Session session = getSession(0);
        return session != null ? session.getLabel() : null;
    }

    private int getServerPort() {
        return getSession(0) != null ? getSession(0).getLevel() : 0;
    }

    /**
     * Stores -1 as the saved server index in shared preferences.
     */
    private void clearDiyServerIndex() {
        CommunicationService.getInstance().getSharedPreferences("sp_diy_server", 0).edit()
                .putInt("sp_diy_server_index", -1).commit();
    }

    /**
     * Bits 0-3. Values used here: 1 idle, 2 connecting, 3 connected, 4 closing.
     */
    public int getConnectState() {
        return stateFlags & 0xF;
    }

    /**
     * Bits 4-11, the connect count from increaseConnectCount.
     */
    private int getRetryCount() {
        return (stateFlags & 0xFF0) >> 4;
    }

    /**
     * The three checks test bits 16-17: 0x10000 socket tried, 0x20000 http tried, both for
     * 0x30000.
     */
    private boolean hasSocketTryConnect() {
        return (stateFlags & 0x10000) == 65536;
    }

    private boolean hasHttpTryConnect() {
        return (stateFlags & 0x20000) == 131072;
    }

    private boolean hasBothTryConnect() {
        return (stateFlags & 0x30000) == 196608;
    }

    /**
     * Returns the masked value itself: 262144 (socket), 524288 (http) or 0, not a 0-3 index.
     */
    public int getCommunicatingType() {
        return stateFlags & 0xC0000;
    }

    /**
     * state must fit in 4 bits; larger values would spill into the count bits.
     */
    private void setConnectState(int state) {
        stateFlags = stateFlags & (~0xF) | state;
    }

    /**
     * Stops at 255, so the 8-bit field never wraps into bit 12.
     */
    private void increaseConnectCount() {
        int counts = getRetryCount();
        if (counts != 255) {
            counts++;
            stateFlags =
                    (counts << 4) | (stateFlags & (~0xFF0));
        }
    }

    /**
     * Bits 12-15 become 0x3000 ORed with 4096 for socket or 8192 for http. Both fall inside
     * 0x3000, so the field reads 0x3000 after any call, the constructor's call included.
     */
    private void setSessionTypeBits(int commType) {
        int bit = 0;
        switch (commType) {
            case 262144:
                bit = 4096;
                break;
            case 524288:
                bit = 8192;
                break;
            default:
                break;
        }

        stateFlags = bit | ((stateFlags & (~0xF000)) | 0x3000);
    }

    /**
     * t must be 0, 262144 or 524288 to stay in bits 18-19. Switching to http stops the behavior
     * logger.
     */
    private void setCommunicatingType(int t) {
        stateFlags = (stateFlags & (~0xC0000)) | t;
        if (getCommunicatingType() == 524288) {
            BehaviorLogger b = AppContext.getTradeRequest();
            b.stop(false);
        }
    }

    /**
     * (stateFlags & 0x30000) | (stateFlags & ~0x30000) is the whole word, so a non-zero t is ORed
     * in and earlier bits stay; only 0 clears them. Example: 0x10000 then 0x20000 leaves 0x30000.
     */
    private void setTryConnectBits(int t) {
        if (t == 0) {
            stateFlags = stateFlags & (~0x30000);
        } else {
            stateFlags = (stateFlags & (0x30000)) | (stateFlags & (~0x30000)) | t;
        }
    }

    public void notifyStatusChange(int sessionType, int status) {
        notifyStatusListeners(sessionType, status, -1);
    }

    /**
     * Records status as lastStatus even when no listener is registered.
     */
    public void notifyStatusListeners(int sessionType, int status, int nRetCode) {
        lastStatus = status;
        if (statusListeners != null) {
            for (Iterator iterator = statusListeners.iterator(); iterator.hasNext();) {
                ConnectionListener listener = (ConnectionListener) iterator.next();
                listener.onStatusEvent(sessionType, status);
            }
        }

    }

    /**
     * Does nothing at all when no connect callback is set, including not scheduling the reconnect
     * task.
     */
    public void notifyServerStatus(int status) {
        if (connectCallback != null) {
            // After a socket connect (status 0) with a callback set, a reconnect task is scheduled
            // after reconnectDelay ms. setServerConnected cancels it. It is scheduled before the
            // status query goes out, so an early answer finds it to cancel.
            if (status == 0) {
                scheduleReconnect();
            }
            connectCallback.onServerStatus(status);
        }
    }

    /**
     * Synchronized with cancelReconnect, so the stored future always belongs to the latest
     * scheduled task.
     */
    public synchronized void scheduleReconnect() {
        // One task per connection attempt: an earlier attempt's task (or one scheduled at the same
        // time by a session being replaced) must not outlive it.
        cancelReconnect();
        reconnectFuture = TaskExecutor.getInstance().schedule(reconnectTask, reconnectDelay,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Clearing the future makes later calls do nothing until the next schedule.
     */
    public synchronized void cancelReconnect() {
        if (reconnectFuture != null) {
            TaskExecutor.cancel(reconnectFuture, false);
            reconnectFuture = null;
        }
    }

    /**
     * Null and duplicate listeners are ignored. A new listener is told the last status or, failing
     * that, triggers a full reconnect.
     */
    public void addStatusListener(ConnectionListener connectionListener) {
        if (connectionListener != null) {
            if (statusListeners == null) {
                statusListeners = new ArrayList();
            }
            if (!statusListeners.contains(connectionListener)) {
                statusListeners.add(connectionListener);
                Logger.error("CommunicationManager",
                        "registerStatusChangeListener and notify last status:" + lastStatus);
                // Status 4 or 7 is replayed to the new listener only, and 5 is not replayed. Any
                // other value, including the initial -1, reconnects all servers with status 7,
                // which every listener receives.
                switch (lastStatus) {
                    case 4:
                    case 7:
                        connectionListener.onStatusEvent(0, lastStatus);
                        break;
                    case 5:
                        break;
                    default:
                        reConnectAllServer(7);
                        break;
                }
            }
        }
    }

    public void removeStatusListener(ConnectionListener connectionListener) {
        if (statusListeners != null) {
            statusListeners.remove(connectionListener);
        }
    }

    public void setConnectCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    public void setRequestCallback(ConnectionStatusListener requestCallback) {
        this.requestCallback = requestCallback;
    }

    public void clearRequestCallback() {
        this.requestCallback = null;
    }

    public void setPushListener(PackageDeliverer packageDeliverer) {
        pushListener = packageDeliverer;
    }

    /**
     * Network types 3 to 6 use socket when a proxy type is known (not -1) and http otherwise;
     * every other type uses socket.
     */
    final void updateCommunicatingType() {
        switch (networkType) {
            case 3:
            case 4:
            case 5:
            case 6:
                if (networkInfo.getProxyType() != -1) {
                    setCommunicatingType(262144);
                } else {
                    setCommunicatingType(524288);
                }
                break;
            default:
                setCommunicatingType(262144);
                break;
        }
    }

    /**
     * Only on network types 3 to 6, it opens real TCP connections to each server in turn, blocking
     * during each attempt. The first success resets and reconnects over socket; no success marks
     * the server unreachable. Other network types stop at the first non-null server with status 2
     * and change nothing.
     */
    public void checkConnectivity() {
        StringList serverList = serverManager.getServerList();
        if (serverList != null && serverList.size() > 0) {

            long timeStart = System.currentTimeMillis();

            ServerInfo server;
            Socket socket;
            int nStatus = 0;
            for (int i = 0; i < serverList.size(); i++) {
                server = (ServerInfo) serverList.get(i);
                if (server == null)
                    continue;

                if (networkType == 5 ||
                        networkType == 4 ||
                        networkType == 3 ||
                        networkType == 6) {

                    socket = null;
                    try {
                        socket = new Socket(server.getHost(), server.getTcpPort());
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // socket stays non-null after close, so it still signals that the connect
                    // worked.
                    if (socket != null) {
                        nStatus = 1;
                        break;
                    }
                } else {
                    nStatus = 2;
                    break;
                }
            }

            Logger.error("CommunicationManager",
                    "checkConnectivity interval time=" +
                            (System.currentTimeMillis() - timeStart) + ", status=" + nStatus);

            if (networkInfo != null) {
                switch (nStatus) {
                    case 1:

                        networkInfo.setServerReachable(true);
                        serverManager.resetNetwork(networkType, networkInfo.getOperatorType());
                        closeSession();
                        setCommunicatingType(262144);
                        Logger.info("sendlog", "Comm checkConnectivity");
                        connectNext(false);

                        break;
                    case 0:
                        networkInfo.setServerReachable(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Network type 0 maps operator 1, 2, 3 to codes 1, 3, 2. Types 3 and 4 give 1, 5 gives 3, 6
     * gives 2, and everything else gives 4.
     */
    private int getOperatorCode(int networkType) {
        switch (networkType) {
            case 0:
                if (networkInfo.getOperatorType() == 1) {
                    return 1;
                }
                if (networkInfo.getOperatorType() == 2) {
                    return 3;
                }
                if (networkInfo.getOperatorType() == 3) {
                    return 2;
                }
                break;
            case 3:
            case 4:
                return 1;
            case 5:
                return 3;
            case 6:
                return 2;
            default:
                break;
        }
        return 4;
    }

    /**
     * Wraps one request into a RequestParams2, queues it for its session, and sends or reconnects.
     * The item page id is always 65280 and a request type of 0 becomes 65536.
     */
    private void doSendRequest(int frameId, Vector pageIds, int requestFlag, int requestType,
            String buffer, byte[] pPacketData, int nOffset, int nLen,
            int dataType, int pageId, boolean addDvwPackage, int retryTimes,
            boolean isAutoRequest, boolean needzilb, int sessionType) {
        Logger
                .error("CommunicationManager",
                        "enter into _reques frameid==>" + frameId + " pageid==>" + pageId
                                + " sessionType==>" + sessionType);

        if (Logger.isRemoteLogEnabled())
            Logger.sendTrace("info", frameId, -1, -1,
                    "ComunicationManager_*_request:sessionType=" + sessionType +
                            ",reqType=" + requestType + ",isAotuRequest=" +
                            isAutoRequest + ",nDataLength=" + nLen +
                            ",pszBuffer=" + buffer + ":send");

        boolean isRefreshRequest = false;

        // Refresh requests exist only in http mode, for refresh frames, and for text that is not
        // an empty page list. The lists from sendPageList and sendMainPageList therefore use the
        // main queue.
        if (getCommunicatingType() == 524288 && AppContext.getDataManager() != null
                && AppContext.getDataManager().isRefreshFrame(frameId) && buffer != null
                && buffer.indexOf("pageList=\r\n") < 0) {
            isRefreshRequest = true;
        }

        RequestParams2 pSendReq = new RequestParams2();
        pSendReq.setFrameId(frameId);
        pSendReq.setRequestFlag(requestFlag);
        pSendReq.setItems(pageIds);
        pSendReq.setPageId(65280);
        pSendReq.setRequestType(requestType != 0 ?
                requestType : 65536);
        pSendReq.setResponseType(dataType);
        pSendReq.setAutoRequest(isAutoRequest);
        if (isRefreshRequest) {
            pSendReq.setRefreshRequest(true);
        }
        pSendReq.setWithUnionInfo(needzilb);
        // The wait dialog is asked for exactly when addDvwPackage is false.
        pSendReq.setNeedWaitDialog(!addDvwPackage);
        pSendReq.setRetryTimes(retryTimes);
        if (buffer != null && buffer.length() > 0) {

            // Example: frame 2610 with needzilb and header info gets "\r\n" plus the info appended
            // after its text, or only the info if the text already ends in "\r\n". Frame 2016
            // never gets it.
            if (isDataTypeWithHeader(frameId)
                    && needzilb) {
                String strUnionInfo = AppContext.getHdInfo();
                if (strUnionInfo != null && strUnionInfo.length() > 0) {
                    if (buffer.lastIndexOf("\r\n") != buffer.length() - 2) {
                        buffer += "\r\n";
                    }
                    buffer += strUnionInfo;
                }
            }
            pSendReq.setText(buffer);
            // A changed kline text resets curDataId, so sendRequest stops appending the old id.
            if (buffer.indexOf("klineperiod=") >= 0) {
                pSendReq.setKlineRequest(true);

                if (!lastKlineRequest.equals(buffer)) {
                    lastKlineRequest = buffer;
                    curDataId = -1;
                }
            }
        }
        String tmpBuffer = buffer;
        if (pPacketData != null && nLen > 0) {
            pSendReq.setData(pPacketData);
        }

        switch (sessionType) {
            case 1:
                addCbasRequest(pSendReq);
                // CBAS: a ready session sends when authenticated. If it is connected but not
                // authenticated, a non-automatic request restarts CBAS from its first server. With
                // no session, a non-automatic request starts the CBAS connection.
                if (isSessionReady(1)) {
                    if (cbasConnected) {
                        sendRequestsInBuffer(1);
                    } else {
                        Logger.debugRemote(
                                "CommunicationManager",
                                "CommunicationManager_request:isReconnectServIfDisconnect="
                                        + !isAutoRequest + ",info=connected but not auth success!", true);
                        if (!isAutoRequest) {
                            disconnectCbas();
                            retryConnect();
                        }
                    }
                } else if (!isAutoRequest) {
                    retryConnect();
                }
                break;
            case 0:
                // While connectedToServer is false, addHqRequest empties the main queue and keeps
                // this request only if it is locked; addHttpRequest keeps it but empties the rest.
                if (!isRefreshRequest) {
                    addHqRequest(pSendReq);

                } else {
                    addHttpRequest(pSendReq);
                    if (!isAutoRefreshEnabled()) {
                        resetRefresh(false, false, true);

                    }
                }
                if (isMainSessionReady()) {
                    Logger
                            .error("CommunicationManager",
                                    "request is send!!! reason: session is connected!!!");
                    sendPendingRequests();
                } else if (isAutoRequest) {
                    Logger
                            .error(
                                    "CommunicationManager",
                                    "auto request, seesion is null, no need to reconnect");
                    if (Logger.isRemoteLogEnabled()) {
                        Logger.sendTrace("info", frameId, -1, -1,
                                "ComunicationManager_*_request:sessionType=" + sessionType +
                                        ",reqType=" + requestType + ",isAotuRequest=" +
                                        isAutoRequest + ",nDataLength=" + nLen + ", \n pszBuffer="
                                        + tmpBuffer + "\n:session=null,no need reConnect");
                    }

                } else {
                    Logger
                            .error(
                                    "CommunicationManager",
                                    "request is not send!!! " +
                                            "reason: session is null, now try to connect");
                    if (Logger.isRemoteLogEnabled())
                        Logger.sendTrace("info", frameId, -1, -1,
                                "ComunicationManager_*_request:sessionType=" + sessionType + ","
                                        + "reqType="
                                        + requestType + ",isAotuRequest=" + isAutoRequest + ",nDataLength=" + nLen
                                        + ", \n pszBuffer=" + tmpBuffer + "\n:" +
                                        "session=null,need reConnect");
                    // A non-automatic request with no ready main session hands a
                    // ReconnectRequestTask, with its details, to the network checker.
                    setNetworkListener(new ReconnectRequestTask(
                            this, frameId, sessionType, requestType, isAutoRequest, nLen, tmpBuffer));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Frames 2601-2699 and 2012-2019, except 2016. Example: 2015 gives true and 2016 false.
     */
    private boolean isDataTypeWithHeader(int nInsId) {
        return ((nInsId >= 2601 && nInsId <= 2699) || (nInsId >= 2012 && nInsId <= 2019))
                && nInsId != 2016;
    }

    /**
     * Over 20 queued (21 or more) empties the queue before adding, so the new request is then
     * alone.
     */
    private void addHqRequest(RequestParams2 pReq) {
        synchronized (hangqingRequests) {
            if (!connectedToServer) {
                hangqingRequests.removeAllElements();
                if (!pReq.isLocked())
                    return;
            }
            int count = hangqingRequests.size();
            if (count > 20) {
                hangqingRequests.removeAllElements();
            }
            hangqingRequests.add(pReq);
        }
    }

    /**
     * Same caps as addHqRequest, but the new request is always kept.
     */
    private void addHttpRequest(RequestParams2 pReq) {
        synchronized (refreshRequests) {
            if (!connectedToServer) {
                refreshRequests.removeAllElements();
            }
            int count = refreshRequests.size();
            if (count > 20) {
                refreshRequests.removeAllElements();
            }
            refreshRequests.add(pReq);
        }
    }

    /**
     * Keeps CBAS requests while disconnected; only the 20 limit empties the queue.
     */
    private void addCbasRequest(RequestParams2 pReq) {
        synchronized (cbasRequests) {

            int count = cbasRequests.size();
            if (count > 20) {
                cbasRequests.removeAllElements();
            }
            cbasRequests.add(pReq);
        }
    }

    /**
     * Index of the next refresh request for takeHttpRequest, reset when the refresh queue is
     * emptied or changed.
     */
    int sendIndex = 0;
    /**
     * Refresh timer starts since the last reset; it picks the interval and suppresses repeated
     * wait dialogs.
     */
    int timerCount = 0;

    /**
     * Starts nothing when the refresh queue is empty or a task already runs. Each start raises
     * timerCount. With bTaskAutoRun false the first run comes one interval later; with true it
     * runs at once.
     */
    private void startRefreshTimer(boolean bTaskAutoRun) {
        int count = refreshRequests.size();

        if (count <= 0) {
            Logger.logByLevel(
                    "startTimer fail, " +
                            "m_Array_Refresh_Request size="
                            + count, 'e');
        } else if (refreshTimerTask == null) {
            if (refreshTimer == null) {
                refreshTimer = new Timer("timer_CommunicationManager");
            }
            Logger.error(
                    "CommunicationManager",
                    "************************************************startTimer time="
                            + new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ")
                            .format(new Date(System.currentTimeMillis())));
            timerCount++;
            refreshTimerTask = new HttpRefreshTask(this);
            if (bTaskAutoRun)
                refreshTimer.schedule(refreshTimerTask, 0, getRefreshInterval());
            else{
                int refreshInterval = getRefreshInterval();
                refreshTimer.schedule(refreshTimerTask, refreshInterval, refreshInterval);
            }
        }
    }

    /**
     * True exactly at 50 starts; the interval switch in getRefreshInterval uses the same limit.
     */
    final boolean isTimerMaxed() {
        return timerCount == 50;
    }

    /**
     * Always true, so the auto-refresh checks in sendRequest and doSendRequest depend only on
     * their other conditions.
     */
    final boolean isAutoRefreshEnabled() {
        return true;
    }

    /**
     * Example: timerCount 49 gives 6000 ms and 50 or more gives 30000 ms.
     */
    private int getRefreshInterval() {
        return (timerCount < 50) ? 6000 : 30000;
    }

    /**
     * Always stops the refresh timer. clearRequests also empties the refresh queue and resets
     * timerCount. autoReffresh stops the heartbeat, and clearPending then drops its stored
     * request.
     */
    private synchronized void resetRefresh(boolean clearRequests, boolean clearPending,
            boolean autoReffresh) {
        stopRefreshTimer();

        if (clearRequests) {
            timerCount = 0;
            clearRefreshRequests();
        }

        if (autoReffresh) {
            stopHeartbeat(clearPending);
        }
    }

    /**
     * Cancels only the task; the Timer thread stays for the next start.
     */
    private void stopRefreshTimer() {
        if (refreshTimerTask != null) {
            Logger
                    .error(
                            "CommunicationManager",
                            "**************************************stopTimerTask:"
                                    + new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ")
                                    .format(new Date(System.currentTimeMillis())));
            refreshTimerTask.cancel();
            refreshTimerTask = null;
        }
    }

    /**
     * Needs a stored heartbeat request and no running task. The first run is after 6 s, then every
     * 6 s.
     */
    private void startHeartbeat() {
        if (heartbeatRequest != null &&
                heartbeatTimerTask == null) {
            if (heartbeatTimer == null) {
                heartbeatTimer = new Timer("CommunicationManager1");
            }
            heartbeatTimerTask = new HeartbeatTask(this);
            heartbeatTimer.schedule(heartbeatTimerTask, 6000L, 6000L);
        }
    }

    /**
     * Without clearPending the request is kept, so the next frame 9001 send in http mode restarts
     * the heartbeat with a fresh request.
     */
    private void stopHeartbeat(boolean clearPending) {
        if (heartbeatTimerTask != null) {
            heartbeatTimerTask.cancel();
            heartbeatTimerTask = null;
        }

        if (clearPending && heartbeatRequest != null) {
            heartbeatRequest = null;
        }
    }

    /**
     * Returns the registry's own list, not a copy of it, so removeFinishedRequests clearing it
     * empties what callers hold.
     */
    public ArrayList getRefreshList() {
        return IdMappingRegistry.getInstance().getIds();
    }

    public int getCurDataId() {
        return curDataId;
    }

    public void setCurDataId(int curDataId) {
        this.curDataId = curDataId;
    }

    /**
     * Autoboxes the int key, matching the entries put by createAndOpenSession2; an absent type
     * gives null.
     */
    public Session getSession(int nSessionType) {
        return (Session) sessions.get(nSessionType);
    }

    public Session getMainSession() {
        return (Session) sessions.get(0);
    }

    /**
     * Removes only the map entry; the session is not disconnected here.
     */
    public void removeSession(int nSessionType) {
        sessions.remove(nSessionType);
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public ServerManager getServerManager() {
        return serverManager;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public void setServerInfoChangeListener(
            ServerInfoChangeListener serverInfoChangeListener) {
        this.serverInfoChangeListener = serverInfoChangeListener;
    }

    public void clearServerInfoChangeListener() {
        this.serverInfoChangeListener = null;
    }
}
