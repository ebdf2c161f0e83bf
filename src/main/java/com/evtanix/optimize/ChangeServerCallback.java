/*
 * Forwards server-list events to the controller held by the given ChangeServer. A selection
 * applies the index that ChangeServer reports as selected, and a reset asks the controller to
 * reset the network.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ChangeServer;

public class ChangeServerCallback implements ChangeServerListener {
	
	final ChangeServer server;
	
	public ChangeServerCallback(ChangeServer server){
		this.server=server;
	}
	
	@Override
	public void onServerSelected(int position) {
		ChangeServer.getServerController(server).setServerIndex(ChangeServer.getSelectedServer(server));
	}
	
	@Override
	public void onServerReset() {
		ChangeServer.getServerController(server).resetNetwork(0, 1);
	}
	

}
