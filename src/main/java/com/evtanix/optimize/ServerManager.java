/*
 * Builds an ordered list of servers to try and hands them out one at a time. loadConfig reads
 * address.xml into one list per net value, keeping server_type 1 entries in a separate cbas list,
 * and restores a saved sequence. initNetwork or resetNetwork then sets the net type and priority,
 * reloads the single dynamic server kept in preferences, and rebuilds serverList by appending the
 * per-net lists in an order chosen from those settings, the user's diy choice and whether a user
 * sid exists. getNextServer returns the entry at serverIndex and advances, while currentIndex
 * remembers the last entry handed out; the cbas list has its own index.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.evtanix.plat.android.CommunicationService;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Manages server lists and selection for network communication
 */
public final class ServerManager
{
    // Fields for current server position tracking
    private int cbasIndex;
    /**
     * Index of the entry the next getNextServer returns; it can run past the end of the list, and
     * lookups then give null.
     */
    private int serverIndex;
    /**
     * Index of the entry last handed out by moveToNextServer; peekCurrentServer and
     * isCurrentSpecial read it.
     */
    private int currentIndex;
    
    // Network type and priority settings
    private int netType;
    /**
     * Together with netType, selects both the preferences key of the dynamic server and the append
     * order used in fillServerLists.
     */
    private int netPriority;

    // Connection attempts started since initNetwork

    // Dynamic server list saved in preferences
    private StringList dynamicServerList = new StringList();
    
    // Combined server list in connection order
    private StringList serverList = new StringList();
    
    // China Mobile server list
    private StringList cmccList = new StringList();
    
    // China Unicom server list
    private StringList unicomList = new StringList();
    
    // China Telecom server list
    private StringList telecomList = new StringList();
    
    // DNS server list
    private StringList dnsList = new StringList();
    
    // Unknown network server list
    private StringList unknownList = new StringList();
    
    // CBAS server list
    private StringList cbasList = new StringList();
    
    // Servers configured with net type 6
    private StringList net6List = new StringList();
    
    // Servers configured with net type 7
    private StringList net7List = new StringList();

    public ServerManager()
    {
        // Only logs; the lists stay empty until loadConfig, or a later rebuild, parses
        // address.xml.
        Logger.error("ServerManager", "ServerManager constructor " + this);
    }

    /**
     * Load configuration from XML file
     */
    public void loadConfig(Context context)
    {
        Logger.verbose("ServerManager", "loadConfig context =" + context);
        InputStream inputStream = CacheFileUtils.openInputStream(context, "address.xml");
        // parseAddressXml closes this stream itself, so it must not be used again here.
        parseAddressXml(inputStream);
        // Defaults to 0 when nothing is stored; the value goes to the runtime data manager and not
        // into serverIndex.
        int savedIndex = SharedPreferencesHelper.getInt(context, "_sp_sever_index_record", "sever_index", 0);
        UiDialogManager.getAppFrame().getRuntimeDataManager().setSequence(savedIndex);
    }

    /**
     * Build server key based on network type and priority
     */
    private String buildServerKey(int netType, int netPriority)
    {
        // Maps the net settings to a preferences key: net type 2 with priority 1, 2 or 3 gives
        // cmcc_server, unicom_server or tele_server, and every other combination, such as type 0
        // or type 2 with priority 4, gives unknown_server.
        StringBuffer key = new StringBuffer();
        
        switch(netType) {
            case 0:
            case 1:
                key.append("unknown_server");
                break;
            case 2:
                if (netPriority == 1) {
                    key.append("cmcc_server");
                } else if (netPriority == 2) {
                    key.append("unicom_server");
                } else if (netPriority == 3) {
                    key.append("tele_server");
                } else {
                    key.append("unknown_server");
                }
                break;
            default:
                key.append("unknown_server");
        }
        
        return key.toString();
    }
    
    /**
     * Load dynamic server configuration from shared preferences
     */
    private void loadDynamicServer()
    {
        CommunicationService service = CommunicationService.getInstance();
        // When there is no service instance nothing changes, not even the clear, so any earlier
        // dynamic entry stays in place.
        if (service != null) {
            dynamicServerList.clear();
            String key = buildServerKey(netType, netPriority);
            // The stored text is a set of newline-separated key=value lines, in the form
            // saveDynamicServer writes.
            String serverInfo = SharedPreferencesHelper.getString(service, "_sp_dynamic_server_address", key);
            
            if (serverInfo != null && serverInfo.length() > 0) {
                String[] lines = serverInfo.split("\n");
                
                if (lines != null && lines.length > 0) {
                    int length = lines.length;
                    String name = null;
                    String ip = null;
                    // These defaults match those in parseAddressXml: tcp 9528, http 80, enabled,
                    // visible, not vip and server type 0. net is never read from the text and
                    // stays 5, the slot that getNetList maps to dynamicServerList.
                    int tcpPort = 9528;
                    int httpPort = 80;
                    boolean enable = true;
                    boolean visible = true;
                    boolean vip = false;
                    int serverType = 0;
                    int net = 5;
                    
                    for (int i = 0; i < length; i++) {
                        if (lines[i] != null && lines[i].length() > 0) {
                            // A line must split into exactly two parts: "ip=" splits into one part
                            // and "ip=a=b" into three, so both are ignored and ip keeps its
                            // earlier value; keys that are not recognised are skipped.
                            String[] pair = lines[i].split("=");
                            
                            if (pair != null && pair.length == 2) {
                                if (pair[0].equals("name")) {
                                    name = pair[1];
                                } else if (pair[0].equals("ip")) {
                                    ip = pair[1];
                                } else if (pair[0].equals("tcp_port")) {
                                    String tcpPortStr = pair[1];
                                    tcpPort = (tcpPortStr == null) ? 9528 : Integer.parseInt(tcpPortStr);
                                } else if (pair[0].equals("http_port")) {
                                    String httpPortStr = pair[1];
                                    httpPort = (httpPortStr == null) ? 80 : Integer.parseInt(httpPortStr);
                                } else if (pair[0].equals("enable")) {
                                    String enableStr = pair[1];
                                    enable = (enableStr == null) ? true : Boolean.parseBoolean(enableStr);
                                } else if (pair[0].equals("visible")) {
                                    String visibleStr = pair[1];
                                    visible = (visibleStr == null) ? true : Boolean.parseBoolean(visibleStr);
                                } else if (pair[0].equals("vip")) {
                                    String vipStr = pair[1];
                                    vip = (vipStr == null) ? false : Boolean.parseBoolean(vipStr);
                                } else if (pair[0].equals("server_type")) {
                                    String serverTypeStr = pair[1];
                                    serverType = (serverTypeStr == null) ? 0 : Integer.parseInt(serverTypeStr);
                                }
                            }
                        }
                    }
                    
                    // One server is added whenever the stored text is non-empty, even when no key
                    // was recognised, in which case name and ip are null.
                    ServerInfo server = new ServerInfo(name, ip, tcpPort, httpPort, enable, visible, vip, net, serverType);
                    dynamicServerList.add(server);
                }
            }
        }
    }

    /**
     * Save dynamic server to shared preferences
     */
    public void saveDynamicServer(ServerInfo serverInfo, String ip, int netType, int netPriority)
    {
        CommunicationService service = CommunicationService.getInstance();
        
        // Only a server whose net is 4 is saved; the ip argument is written in place of the
        // server's own address, and server_type is not written, so it reloads as 0.
        if (service != null && serverInfo != null && serverInfo.getNet() == 4 && ip != null) {
            StringBuffer data = new StringBuffer();
            data.append("name=").append(serverInfo.getName());
            data.append("\nip=").append(ip);
            data.append("\ntcp_port=").append(serverInfo.getTcpPort());
            data.append("\nhttp_port=").append(serverInfo.getHttpPort());
            data.append("\nenable=").append(serverInfo.isEnabled());
            data.append("\nvisible=").append(serverInfo.isVisible());
            data.append("\nvip=").append(serverInfo.isVip());
            data.append("\nnet=").append(5);
            
            // The key comes from the arguments, not the fields, so the entry is read back only by
            // a later initNetwork or resetNetwork whose pair maps to the same key; for example,
            // types 0 and 1 share unknown_server.
            String key = buildServerKey(netType, netPriority);
            SharedPreferencesHelper.putString(service, "_sp_dynamic_server_address", key, data.toString());
        }
    }

    /**
     * Parse address.xml file
     */
    private void parseAddressXml(InputStream inputStream)
    {
        Logger.error("ServerManager", "parseXml in=" + inputStream);
        
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            
            // The loop reads until the document ends.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                String tagName = parser.getName();
                
                switch(eventType) {
                    // Only the attributes of server start tags are read.
                    case XmlPullParser.START_TAG:
                        if ("server".equals(tagName)) {
                            String name = parser.getAttributeValue(null, "name");
                            String ip = parser.getAttributeValue(null, "ip");
                            
                            String tcpPortStr = parser.getAttributeValue(null, "tcp_port");
                            // A missing attribute takes its default, while a non-numeric value
                            // throws; the catch-all below then logs and ends parsing, and servers
                            // added before that point stay in their lists.
                            int tcpPort = (tcpPortStr == null) ? 9528 : Integer.parseInt(tcpPortStr);
                            
                            String httpPortStr = parser.getAttributeValue(null, "http_port");
                            int httpPort = (httpPortStr == null) ? 80 : Integer.parseInt(httpPortStr);
                            
                            String enableStr = parser.getAttributeValue(null, "enable");
                            boolean enable = (enableStr == null) ? true : Boolean.parseBoolean(enableStr);
                            
                            String visibleStr = parser.getAttributeValue(null, "visible");
                            boolean visible = (visibleStr == null) ? true : Boolean.parseBoolean(visibleStr);
                            
                            String vipStr = parser.getAttributeValue(null, "vip");
                            boolean vip = (vipStr == null) ? false : Boolean.parseBoolean(vipStr);
                            
                            String netStr = parser.getAttributeValue(null, "net");
                            int net = (netStr == null) ? 0 : Integer.parseInt(netStr);
                            
                            String serverTypeStr = parser.getAttributeValue(null, "server_type");
                            int serverType = (serverTypeStr == null) ? 0 : Integer.parseInt(serverTypeStr);
                            
                            ServerInfo serverInfo = new ServerInfo(name, ip, tcpPort, httpPort, enable, visible, vip, net, serverType);
                            Logger.info("ServerManager", "parseStaticAddr: " + serverInfo.toString());
                            
                            // Every server_type 1 entry goes only to cbasList, whatever its net
                            // value; all other entries are filed by net.
                            if (serverType == 1) {
                                cbasList.add(serverInfo);
                            } else {
                                addStaticServer(net, serverInfo);
                            }
                        }
                        break;
                        
                    default:
                        break;
                }
            }
            
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Logger.verbose("ServerManager", "parse XmlPullParserException 1 " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.verbose("ServerManager", "parse IOException 2 " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verbose("ServerManager", "parse Exception 3 " + e.getMessage());
        } finally {
            // Runs on every path, so callers always lose the stream after this method returns.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.verbose("ServerManager", "parse Exception 4 " + e.getMessage());
                }
            }
        }
        
        // Logs every list except cbas, 6 and 7 after each parse, including re-parses started by
        // appendNetServers.
        Logger.error("ServerManager", new StringBuilder()
            .append("cmccList=")
            .append(this.cmccList.toString())
            .append("\ntelecomList=")
            .append(this.telecomList.toString())
            .append("\nunicomList=")
            .append(this.unicomList.toString())
            .append("\ndnsList=")
            .append(this.dnsList.toString())
            .append("\nunknownList=")
            .append(this.unknownList.toString())
            .append("\ndynamicServerList=")
            .append(this.dynamicServerList.toString())
            .append("\nserverList=")
            .append(this.serverList.toString())
            .toString());
    }


    /**
     * Add static server to appropriate list based on network type
     */
    private void addStaticServer(int netType, ServerInfo serverInfo) {
        // Net values 1 to 4, 6 and 7 each have their own list, and anything else, including 0 and
        // 5, goes into unknownList; a net 5 entry from the file therefore never reaches the
        // dynamic slot.
        switch(netType) {
            case 1:
                cmccList.add(serverInfo);
                break;
            case 2:
                unicomList.add(serverInfo);
                break;
            case 3:
                telecomList.add(serverInfo);
                break;
            case 4:
                dnsList.add(serverInfo);
                break;
            case 6:
                net6List.add(serverInfo);
                break;
            case 7:
                net7List.add(serverInfo);
                break;
            default:
                unknownList.add(serverInfo);
                break;
        }

        Logger.verbose("ServerManager", "initStaticServerlists net=" + netType + ", server=" + serverInfo.toString());
    }


    /**
     * Initialize network settings
     */
    public void initNetwork(int netType, int netPriority, int serverIndex)
    {
        // Unlike resetNetwork, this takes serverIndex from the caller and also restarts cbasIndex;
        // currentIndex is left unchanged in both.
        this.serverIndex = serverIndex;
        cbasIndex = 0;
        this.netType = netType;
        this.netPriority = netPriority;
        // Has to come before rebuildList, because the rebuild copies slot 5 from
        // dynamicServerList.
        loadDynamicServer();
        rebuildList();
    }

    /**
     * Reset network settings
     */
    public void resetNetwork(int netType, int netPriority) {
        // Restarts the rotation from the first entry; cbasIndex and currentIndex keep their
        // values.
        serverIndex = 0;
        this.netType = netType;
        this.netPriority = netPriority;
        loadDynamicServer();
        rebuildList();
        Logger.verbose("ServerManager", "reset serverIndex=" + serverIndex + "\n" + serverList.toString());
    }

    /**
     * Get DIY server index from preferences
     */
    private int getDiyServerIndex() {
        int diyIndex = 0;
        Context context = CommunicationService.getInstance();
        
        if (context != null) {
            String preferencesKey = "sp_diy_server";
            // Reads the sp_diy_server preferences in private mode (0); with no service, no
            // preferences or no stored key, the result is 0, meaning no diy choice.
            SharedPreferences prefs = context.getSharedPreferences(preferencesKey, 0);
            if (prefs != null) {
                diyIndex = prefs.getInt("sp_diy_server_index", 0);
            }
        }
        
        return diyIndex;
    }

    /**
     * Check if network type matches DIY selection
     */
    private boolean isMatched(int net, boolean userDiy, int diyIndex)
    {
        // True only when a diy choice is active and names this net, so fillServerLists skips the
        // list that rebuildList has already put first.
        return (userDiy && net == diyIndex);
    }

    /**
     * Rebuild server list based on network configuration
     */
    private void rebuildList()
    {
        String sid = AppContext.getUserSid();
        int diyIndex = this.getDiyServerIndex();
        boolean userDiy = false;
        
        // Only the values 1, 2 and 3 count as a diy choice; any other stored value is treated as
        // none.
        if (diyIndex == 1 || diyIndex == 2 || diyIndex == 3) {
            userDiy = true;
        }

        // The list is rebuilt from empty, so an index taken before the rebuild may now point at a
        // different server.
        serverList.clear();
        
        if (userDiy) {
            // The diy list goes first, but only when it has entries.
            StringList netList = this.getNetList(diyIndex);
            if (netList != null && netList.size() > 0) {
                this.appendNetServers(diyIndex);
            }
        }

        // Without a user sid, the net 6 and net 7 lists come next, ahead of every list that
        // fillServerLists appends.
        if (StringUtils.isEmpty(sid)) {
            this.appendNetServers(6);
            this.appendNetServers(7);
        }

        fillServerLists(userDiy, diyIndex);
    }


    /**
     * Fill server lists based on network type and priority
     */
    private void fillServerLists(boolean userDiy, int diyIndex) {
        // Net types 0 and 1 append lists 4, 5, 1, 2, 3; any other type goes by priority: 1 gives
        // 4, 1, 5, 2, 3, 2 gives 4, 2, 5, 1, 3, 3 gives 4, 3, 5, 1, 2, and anything else gives 4,
        // 5, 3, 2, 1. Example: type 2, priority 2, diy 2 and a sid set give 2, then 4, 5, 1, 3.
        // The unknown list (0) is not appended by any branch here or in rebuildList.
        switch(this.netType) {
            case 0:
            case 1:
                if (!isMatched(4, userDiy, diyIndex)) {
                    this.appendNetServers(4);
                }

                if (!isMatched(5, userDiy, diyIndex)) {
                    this.appendNetServers(5);
                }

                if (!isMatched(1, userDiy, diyIndex)) {
                    this.appendNetServers(1);
                }

                if (!isMatched(2, userDiy, diyIndex)) {
                    this.appendNetServers(2);
                }

                if (!isMatched(3, userDiy, diyIndex)) {
                    this.appendNetServers(3);
                }
                break;
            default:
                if (this.netPriority == 1) {
                    if (!isMatched(4, userDiy, diyIndex)) {
                        this.appendNetServers(4);
                    }

                    if (!isMatched(1, userDiy, diyIndex)) {
                    this.appendNetServers(1);
                    }

                    if (!isMatched(5, userDiy, diyIndex)) {
                    this.appendNetServers(5);
                    }

                    if (!isMatched(2, userDiy, diyIndex)) {
                    this.appendNetServers(2);
                    }

                    if (!isMatched(3, userDiy, diyIndex)) {
                    this.appendNetServers(3);
                    }
                } else if (this.netPriority == 2) {
                    if (!isMatched(4, userDiy, diyIndex)) {
                    this.appendNetServers(4);
                    }

                    if (!isMatched(2, userDiy, diyIndex)) {
                    this.appendNetServers(2);
                    }

                    if (!isMatched(5, userDiy, diyIndex)) {
                    this.appendNetServers(5);
                    }

                    if (!isMatched(1, userDiy, diyIndex)) {
                    this.appendNetServers(1);
                    }

                    if (!isMatched(3, userDiy, diyIndex)) {
                    this.appendNetServers(3);
                    }
                } else if (this.netPriority == 3) {
                    if (!isMatched(4, userDiy, diyIndex)) {
                    this.appendNetServers(4);
                    }

                    if (!isMatched(3, userDiy, diyIndex)) {
                    this.appendNetServers(3);
                    }

                    if (!isMatched(5, userDiy, diyIndex)) {
                    this.appendNetServers(5);
                    }

                    if (!isMatched(1, userDiy, diyIndex)) {
                    this.appendNetServers(1);
                    }

                    if (!isMatched(2, userDiy, diyIndex)) {
                    this.appendNetServers(2);
                    }
                } else {
                    if (!isMatched(4, userDiy, diyIndex)) {
                    this.appendNetServers(4);
                    }

                    if (!isMatched(5, userDiy, diyIndex)) {
                    this.appendNetServers(5);
                    }

                    if (!isMatched(3, userDiy, diyIndex)) {
                    this.appendNetServers(3);
                    }

                    if (!isMatched(2, userDiy, diyIndex)) {
                    this.appendNetServers(2);
                    }

                    if (!isMatched(1, userDiy, diyIndex)) {
                    this.appendNetServers(1);
                    }
                }
        }
    }

    /**
     * Append servers from specific network type to the server list
     */
    private void appendNetServers(int net)
    {
        CommunicationService service = CommunicationService.getInstance();
        // With no service instance nothing is appended, so the list can stay empty.
        if (service != null) {
            // If lists 1 to 4 are all empty, address.xml is parsed again first; the cbas, unknown,
            // 6 and 7 lists are not part of this check.
            if (cmccList.size() == 0 && unicomList.size() == 0 && telecomList.size() == 0 && dnsList.size() == 0) {
                InputStream inputStream = CacheFileUtils.openInputStream(service, "address.xml");
                parseAddressXml(inputStream);
            }

            StringList netList = this.getNetList(net);
            // Entries are copied in list order; an empty list, or a net value with no list, only
            // logs.
            if (netList != null && netList.size() > 0) {
                int count = netList.size();
                
                for (int i = 0; i < count; i++) {
                    serverList.add(netList.get(i));
                }

                Logger.info("ServerManager", "addServerToServerList netType=" + net + ", count=" + count + "\n" + serverList.toString());
            } else {
                Logger.error("ServerManager", "addServerToServerList list empty netType=" + net);
                Logger.error("ServerManager", "cmccList=" + cmccList.toString() + 
                        "\ntelecomList=" + telecomList.toString() + 
                        "\nunicomList=" + unicomList.toString() + 
                        "\ndnsList=" + dnsList.toString() + 
                        "\nunknownList=" + unknownList.toString() + 
                        "\ndynamicServerList=" + dynamicServerList.toString() + 
                        "\nserverList=" + serverList.toString());
            }
        }
    }


    /**
     * Get server list for specific network type
     */
    private StringList getNetList(int net) {
        StringList netList = null;

        // Net values 0 to 7 map to lists, and any other value gives null, which every caller
        // treats like an empty list.
        switch(net) {
            case 0:
                netList = unknownList;
                break;
            case 1:
                netList = cmccList;
                break;
            case 2:
                netList = unicomList;
                break;
            case 3:
                netList = telecomList;
                break;
            case 4:
                netList = dnsList;
                break;
            case 5:
                netList = dynamicServerList;
                break;
            case 6:
                netList = net6List;
                break;
            case 7:
                netList = net7List;
                break;
            default:
                netList = null;
                break;
        }

        return netList;
    }

    /**
     * Get current server info
     */
    public ServerInfo getCurrentServer()
    {
        ServerInfo serverInfo = null;
        Logger.verbose("ServerManager", "serverIndex=" + serverIndex + "\n" + serverList.toString());
        
        // An empty list triggers one reload and rebuild before the lookup; if it is still empty,
        // null is returned.
        if (serverList == null || serverList.size() <= 0) {
            Logger.error("sendlog", "ServerManager serverList empty");
            loadDynamicServer();
            rebuildList();
            Logger.error("sendlog", "serverIndex=" + serverIndex + "," + serverList.toString());
        }

        if (serverList != null && serverList.size() > 0) {
            // An index outside the list, such as 5 on a five-entry list, gives null instead of an
            // exception.
            if (serverIndex >= 0 && serverIndex < serverList.size()) {
                serverInfo = (ServerInfo)serverList.get(serverIndex);
            }
        } else {
            Logger.error("sendlog", "Error serverIndex=" + serverIndex + "," + serverList.toString());
        }

        return serverInfo;
    }

    /**
     * Get server at specific index
     */
    public ServerInfo getServerAt(int index)
    {
        ServerInfo serverInfo = null;
        // Works like getCurrentServer but at the index the caller passes, and moves neither
        // serverIndex nor currentIndex.
        Logger.verbose("ServerManager", "serverIndex=" + index + "\n" + serverList.toString());
        
        if (serverList == null || serverList.size() <= 0) {
            Logger.error("sendlog", "ServerManager serverList empty");
            loadDynamicServer();
            rebuildList();
            Logger.error("sendlog", "serverIndex=" + index + "," + serverList.toString());
        }

        if (serverList != null && serverList.size() > 0) {
            if (index >= 0 && index < serverList.size()) {
                serverInfo = (ServerInfo)serverList.get(index);
            }
        } else {
            Logger.error("sendlog", "Error serverIndex=" + index + "," + serverList.toString());
        }

        return serverInfo;
    }

    /**
     * Check if current server is a VIP server of net type 6 or 7
     */
    public boolean isCurrentSpecial() {
        ServerInfo serverInfo = null;
        
        // Gives false when no entry sits at currentIndex; otherwise the server must be vip and
        // have net 6 or 7.
        if (serverList != null && currentIndex >= 0 && currentIndex < serverList.size()) {
            serverInfo = (ServerInfo)serverList.get(currentIndex);
        }

        return serverInfo == null ? false : (serverInfo.isVip() && (serverInfo.getNet() == 6 || serverInfo.getNet() == 7));
    }

    /**
     * Peek current server without incrementing index
     */
    public ServerInfo peekCurrentServer()
    {
        // currentIndex starts at 0, so before any moveToNextServer call this returns the first
        // entry, if the list has one.
        return (serverList != null && currentIndex >= 0 && currentIndex < serverList.size()) ? (ServerInfo)serverList.get(currentIndex) : null;
    }

    /**
     * Move to next server in the list
     */
    public void moveToNextServer()
    {
        // currentIndex takes the index just used before serverIndex advances; for example,
        // serverIndex 2 leaves currentIndex 2 and serverIndex 3.
        currentIndex = serverIndex;
        serverIndex++;
    }

    /**
     * Add CBAS server
     */
    public void addCbasServer(String ip, int port)
    {
        // Replaces the cbas list with at most one entry (http port 80, type 1), and a null or
        // empty ip leaves it empty; cbasIndex is not reset here, so callers use resetCbasIndex for
        // that.
        cbasList.clear();
        
        if (ip != null && ip.length() > 0) {
            cbasList.add(new ServerInfo("cbas", ip, port, 80, true, true, false, 0, 1));
        }
    }

    /**
     * Skip to next CBAS server
     */
    public void skipCbasServer() {
        Logger.error("ServerManager", "removeServer: cbasIndex=" + cbasIndex);
        // Only advances the index; getCbasServer returns null once it reaches the list size.
        cbasIndex++;
    }

    /**
     * Get server list
     */
    public StringList getServerList()
    {
        // Returns the live list, so changes a caller makes alter the rotation.
        return serverList;
    }

    /**
     * Set server index
     */
    public void setServerIndex(int index)
    {
        // No range check is done; an out-of-range index makes the lookups return null.
        serverIndex = index;
    }

    /**
     * Get current CBAS server
     */
    public ServerInfo getCbasServer()
    {
        return (cbasList != null && cbasList.size() > 0 && cbasList.size() > cbasIndex) ? (ServerInfo)cbasList.get(cbasIndex) : null;
    }

    /**
     * Reset CBAS index to 0
     */
    public void resetCbasIndex()
    {
        cbasIndex = 0;
    }

    /**
     * Takes the server at serverIndex and moves on, so the next call gives the following one;
     * null once the list is used up.
     */
    public ServerInfo getNextServer()
    {
        // getCurrentServer may rebuild an empty list first, and the index still advances when the
        // result is null.
        ServerInfo serverInfo = getCurrentServer();
        moveToNextServer();
        return serverInfo;
    }

    /**
     * Connects only to the given address from now on: the list is replaced by one server with the
     * default tcp port and the given http port.
     */
    public void setServerAddress(String host, int httpPort)
    {
        // The single entry has net 0 and is not vip, so isCurrentSpecial stays false; it lasts
        // until initNetwork or resetNetwork rebuilds the list.
        serverList.clear();
        serverList.add(new ServerInfo(host, host, 9528, httpPort, true, true, false, 0, 0));
        serverIndex = 0;
        currentIndex = 0;
    }

    /**
     * Called by CommunicationManager once a connection attempt is opened. Nothing in the server
     * list depends on it: the rotation moves on in moveToNextServer.
     */
    public void onConnectStarted()
    {
    }

    /**
     * True when the connected server is the VIP special one (isCurrentSpecial): the only caller,
     * CommunicationManager.setServerConnected, then reports status 11, which ConnectionManager
     * shows as "您已连接到VIP专线服务器!".
     */
    public boolean isReconnect()
    {
        return isCurrentSpecial();
    }

    /**
     * Reset server index to 0
     */
    public void resetServerIndex()
    {
        // Only the next position is reset; currentIndex keeps pointing at the last server handed
        // out.
        serverIndex = 0;
    }
}
