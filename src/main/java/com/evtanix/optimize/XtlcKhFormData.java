package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

/**
 * The trust-account opening form kept between dialogs: the legal-person form (法人/经办人), the
 * personal form and the option lists the server sent for it.
 */
public class XtlcKhFormData {
    final XtlcKh kh;

    // 法人开户
    public String legalName = "";
    public String agentName = "";
    public String agentPhone = "";
    public String agentIdNumber = "";
    public String agentIdType = "";

    // 个人开户
    public String name = "";
    public String zjAccount = "";
    public String jjAccount = "";
    public String certNumber = "";
    public String email = "";
    public String address = "";
    public String postCode = "";
    public String mobile = "";
    public String telephone = "";
    public String workPhone = "";
    public String homePhone = "";

    /** 证件类型、账单寄送方式、性别、开户类型: the lists and the chosen entries */
    public XtlcKhPickerHolder certTypes;
    public XtlcKhOptionsHolder billSortOptions;
    public XtlcKhGenderHolder sexOptions;
    public XtlcKhAccountTypeHolder openFlagOptions;
    public int certTypeIndex;
    public int billSortIndex;
    public int sexIndex;
    public int openFlagIndex;

    public XtlcKhFormData(XtlcKh kh) {
        this.kh = kh;
    }
}
