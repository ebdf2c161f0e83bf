/*
 * Holds the state of one outgoing connection: its host, port, tag, socket and streams, with slot
 * starting at -1.
 */
package com.evtanix.optimize;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class ConnectionInfo {
	String host;
	int port;
	Socket socket = null;
	OutputStream output = null;
	InputStream input = null;
	int tag;
	int slot = -1;
}
