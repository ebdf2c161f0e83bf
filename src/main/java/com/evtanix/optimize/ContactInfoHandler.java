/*
 * Registers itself for one reply when built, and on a binary reply unregisters, passes the raw
 * bytes to the proxy helper if one exists, and parses them as a table. If both ckemail and
 * ckmobile columns have a first value, those values and the optional ckmobile_sp, ckmobile_area
 * and online values are written into the shared login info, which is then saved. When a UI holder
 * exists and both the userid value and the mobile are non-empty, the mobile is also stored in
 * preferences under that user id.
 */
package com.evtanix.optimize;

import java.io.ByteArrayInputStream;

/**
 * Handles contact information retrieval and storage
 */
public class ContactInfoHandler implements DataReceiver {
    // Enabled flag, only set from outside
    private boolean enabled = false;
    
    // Request identifier
    private int requestId;

    /**
     * Constructor - registers with receiver registry
     */
    public ContactInfoHandler() {
        // Starts at -1 so that, if registration throws, setRequestId still runs and the handler
        // keeps -1 as its id.
        int id = -1;
        
        try {
            id = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        
        this.setRequestId(id);
    }
    
    /**
     * Process received contact information
     */
    @Override
    public void receive(ResponseBase response) {
        // Unregistering comes before any check, so a reply of the wrong type or with no data still
        // ends this registration.
        RequestRegistry.unregister(this.requestId);
        
        if (response instanceof BinaryMessage) {
            BinaryMessage binaryMessage = (BinaryMessage)response;
            
            if (binaryMessage.getData() != null) {
                if (AppContext.getProxyHelper() != null) {
                    // The raw bytes go to the proxy helper before parsing, so they are handed over
                    // even when they do not parse as a table.
                    AppContext.getProxyHelper().saveUserInfo(binaryMessage.getData());
                }
                
                ByteArrayInputStream inputStream = new ByteArrayInputStream(binaryMessage.getData());
                ParseResult2 result = NewsDataParser.parseDocument(null, inputStream);
                if (result instanceof StuffTable) {
                    StuffTable stuffTable = (StuffTable)result;
                    // Both required columns must exist and hold at least one value; otherwise the
                    // login info is left untouched and save is not called.
                    if (stuffTable.getColumn("ckemail") != null 
                            && stuffTable.getColumn("ckmobile") != null 
                            && stuffTable.getColumn("ckemail").length > 0 
                            && stuffTable.getColumn("ckmobile").length > 0) {
                        
                        String mobile = stuffTable.getColumn("ckmobile")[0];
                        String email = stuffTable.getColumn("ckemail")[0];
                        
                        // Each optional column that is missing or empty leaves its value null, and
                        // that null is still passed to the matching setter below.
                        String mobileSp = null;
                        if (stuffTable.getColumn("ckmobile_sp") != null && stuffTable.getColumn("ckmobile_sp").length >= 1) {
                            mobileSp = stuffTable.getColumn("ckmobile_sp")[0];
                        }
                        
                        String mobileArea = null;
                        if (stuffTable.getColumn("ckmobile_area") != null && stuffTable.getColumn("ckmobile_area").length >= 1) {
                            mobileArea = stuffTable.getColumn("ckmobile_area")[0];
                        }
                        
                        String online = null;
                        if (stuffTable.getColumn("online") != null && stuffTable.getColumn("online").length >= 1) {
                            online = stuffTable.getColumn("online")[0];
                        }
                        
                        UserInfo2 loginInfo = AppContext.getLoginInfo();
                        loginInfo.setMobile(mobile);
                        loginInfo.setEmail(email);
                        loginInfo.setOnline(online);
                        loginInfo.setMobileSp(mobileSp);
                        loginInfo.setMobileArea(mobileArea);
                        
                        AbstractUIManager uiManager = AppContext.getActivityHolder();
                        if (uiManager != null) {
                            String userId;
                            
                            // A missing userid column yields the empty string, which the next
                            // check treats as no user, so nothing is written to preferences.
                            if (stuffTable.getColumn("userid") != null) {
                                userId = stuffTable.getColumn("userid")[0];
                            } else {
                                userId = "";
                            }
                            
                            // Example: userid "u1" and mobile "m1" store "m1" under key "u1" in
                            // the sp_userinfo_mobile_record preferences; if either value is empty
                            // the write is skipped.
                            if (!"".equals(userId) && !"".equals(mobile)) {
                                SharedPreferencesHelper.putString(
                                    uiManager.getActivity().getApplicationContext(),
                                    "sp_userinfo_mobile_record",
                                    userId,
                                    mobile
                                );
                            }
                        }
                        
                        // Runs whether or not a UI holder exists, and only after all five login
                        // fields have been set.
                        loginInfo.save();
                    }
                }
            }
        }
    }
    
    /**
     * Empty implementation for request method
     */
    @Override
    public void request() {
    }

    /**
     * Set the request ID
     */
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
    
    /**
     * Set the enabled state
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
