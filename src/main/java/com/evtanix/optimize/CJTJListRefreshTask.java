/*
 * Decides, when run, whether a CJTJList gets its model replaced with its eq model or only has its
 * logo refreshed. The qsid config value is checked first, then the login info. qsid "166" goes
 * straight to the eq-model path. A logged-in, non-anonymous user takes that path too if their
 * level is 2 or more or the list has flag 3. Every other case calls refreshLogoOf.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.CJTJList;

public class CJTJListRefreshTask implements Runnable {
    final CJTJList list;

    public CJTJListRefreshTask(CJTJList list){
        this.list = list;
    }

    @Override
    public void run() {
        boolean bIsLevel2 = false;
        String qsid = "";
        UserInfo2 userinfo;
        // deviceInfo is freshly constructed, so the null check below can never fail; qsid stays ""
        // only if getConfigValue returns that.
        DeviceInfoBuilder deviceInfo = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity());
        if (deviceInfo != null){
            qsid = deviceInfo.getConfigValue("qsid");
        }
        userinfo = AppContext.getLoginInfo();

        if ("166".equals(qsid)){
            if (CJTJList.eqModelOf(list) != null) {
                // A null eq model leaves the list as it is, and the logo is not refreshed in its
                // place.
                list.updateModel(CJTJList.eqModelOf(list));
            }
        } else if ((userinfo != null) && !userinfo.isAnonymous()) {
            String level = userinfo.getUserLevel();
            if ((level!=null) && !"".equals(level)) {
                // parseInt throws NumberFormatException on a non-numeric level. For example, "2"
                // or "5" sets bIsLevel2, while "1" leaves the decision to flag 3.
                if (Integer.parseInt(level)>=2) {
                    bIsLevel2 = true;
                }
            }
            if (CJTJList.hasFlagOf(list, 3) || (bIsLevel2 == true)){
                if (CJTJList.eqModelOf(list) != null) {
                    list.updateModel(CJTJList.eqModelOf(list));
                }
            } else {
                CJTJList.refreshLogoOf(list);
            }
        } else {
            CJTJList.refreshLogoOf(list);
        }
    }
}
