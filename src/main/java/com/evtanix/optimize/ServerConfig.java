package com.evtanix.optimize;

/**
 * One saved trading (weituo) login: the branch (营业部) it belongs to, the account with its type
 * and the remembered password, as ServerConfigHolder keeps them per branch group and account type
 * and writes them field by field (saveInfo/loadInfo).
 */
public class ServerConfig {
	public String version = "";
	public String ip = "";
	public String mobile = "";
	/** shown in the account list of the sales settings */
	public String user = "";
	public String name = "";
	public String deviceId = "";
	/** the account key TradeCapitalManager files capital data under */
	public String channel = "";
	public String sourceType = "";
	public String city = "";
	public String extraData = "";
	/** remember the account */
	public boolean autoLogin;
	/** the account */
	public String key = "";
	/** remember the communication password (tag) */
	public boolean enabled;
	/** communication password */
	public String tag = "";
	/** account type index */
	public int retryCount;
	/** account as shown */
	public String remark = "";
	/** branch name */
	public String subject = "";

	/** not saved: shown at login only */
	public String accountTypeName;
	public String yybName;

	/** the branch's login route, sent as menuId#nodeId#framePath#bizId# */
	public String menuId;
	public String nodeId;
	public String framePath;
	public String bizId;
}
