/*
 * Parses a confirm-code XML reply with SAX and writes the reply's return code into the
 * WeiTuoPhoneNumVerify component. Opening and closing wt_confirm_code elements set and clear the
 * inConfirmCode flag. So a ret element's code attribute is read only while the parser is inside
 * wt_confirm_code. The overridden document and character callbacks only call the superclass.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.WeiTuoPhoneNumVerify;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfirmCodeXmlHandler extends DefaultHandler {
    final WeiTuoPhoneNumVerify verify;
    /**
     * True only between the start and end tags of wt_confirm_code. A nested wt_confirm_code would
     * clear it at the inner end tag.
     */
    Boolean inConfirmCode = Boolean.valueOf(false);

    public ConfirmCodeXmlHandler(WeiTuoPhoneNumVerify phoneNumVerify) {
        this.verify = phoneNumVerify;
    }

    public void startDocument() throws SAXException {
        super.startDocument();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("wt_confirm_code".equals(localName)) {
            this.inConfirmCode = Boolean.valueOf(true);
        }

        // Both conditions are required, so a ret element outside wt_confirm_code leaves the return
        // code untouched.
        if (this.inConfirmCode.booleanValue() && "ret".equals(localName)) {
            for (int i = 0; i < attributes.getLength(); ++i) {
                if ("code".equals(attributes.getLocalName(i))) {
                    String value = attributes.getValue(i);

                    try {
                        // For example, code="0" stores 0, while code=" 5" or code="" throws and
                        // falls through to the catch below.
                        WeiTuoPhoneNumVerify.setReturnCode(this.verify, Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        // Any value that is not a plain integer, such as "abc", is stored as -1.
                        WeiTuoPhoneNumVerify.setReturnCode(this.verify, -1);
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if ("wt_confirm_code".equals(localName)) {
            this.inConfirmCode = Boolean.valueOf(false);
        }

    }

    public void endDocument() throws SAXException {
        super.endDocument();
    }
}
