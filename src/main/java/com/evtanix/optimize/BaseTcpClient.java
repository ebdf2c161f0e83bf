package com.evtanix.optimize;

public abstract class BaseTcpClient extends BaseSocket {

    public BaseTcpClient() {
        try {
            // Registers under server id 8890; a registration failure is only printed and the
            // object is still built.
            this.instanceId = 8890;
            RequestRegistry.register(this, this.instanceId);
        } catch (RequestException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects every address unless a subclass overrides it.
     */
    public boolean isAllowed(String address) {
        return false;
    }

    public void onReady() {
    }

    public void handleCode(int code) {
    }

}
