package com.evtanix.optimize;

/**
 * One server entry of address.xml (or of the dynamic list saved in preferences):
 * &lt;server name ip tcp_port http_port enable visible vip net server_type/&gt;.
 * net is the carrier list the server belongs to (1 cmcc, 2 unicom, 3 telecom, 4 dns, 5 dynamic,
 * 6/7 special, 0 unknown); CommunicationManager uses it as the server level. server_type 1 is a
 * CBAS server, 0 a quote server; it is the session type the connection is opened with.
 */
public class ServerInfo {
	private String name;
	private String host;
	private int tcpPort;
	private int httpPort;
	private boolean enabled;
	private boolean visible;
	private boolean vip;
	private int net;
	private int sessionType;

	public ServerInfo(String name, String host, int tcpPort, int httpPort, boolean enabled,
			boolean visible, boolean vip, int net, int sessionType) {
		this.name = name;
		this.host = host;
		this.tcpPort = tcpPort;
		this.httpPort = httpPort;
		this.enabled = enabled;
		this.visible = visible;
		this.vip = vip;
		this.net = net;
		this.sessionType = sessionType;
	}

	public String getName() {
		return name;
	}

	public String getHost() {
		return host;
	}

	public int getTcpPort() {
		return tcpPort;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isVip() {
		return vip;
	}

	public int getNet() {
		return net;
	}

	public int getSessionType() {
		return sessionType;
	}

	@Override
	public String toString() {
		return "name=" + name + ",ip=" + host + ",tcp_port=" + tcpPort + ",http_port=" + httpPort
				+ ",enable=" + enabled + ",visible=" + visible + ",vip=" + vip + ",net=" + net
				+ ",server_type=" + sessionType;
	}
}
