/*
 * Reads an XML reply with SAX and stores the numeric code of a ret element found inside
 * wt_confirm_code through JDZFxntykjhXiNan.setConfirmCode. State between the SAX callbacks lives
 * in inConfirmCode, which is set when wt_confirm_code opens and cleared when it closes. A ret
 * element outside that block is skipped.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfirmCodeSaxHandler extends DefaultHandler {
    final JDZFxntykjhXiNan page;
    /**
     * Stays true from the wt_confirm_code start tag to its end tag; an inner wt_confirm_code of
     * the same name would reset it early.
     */
    Boolean inConfirmCode = false;

    public ConfirmCodeSaxHandler(JDZFxntykjhXiNan page) {
        super();
        this.page = page;
    }

    /**
     * Called at the beginning of a document.
     */
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("wt_confirm_code".equals(localName)) {
            inConfirmCode = true;
        }
        // Every ret matched here overwrites the page's code, so the last ret parsed decides the
        // value; a ret without a code attribute sets nothing.
        if (inConfirmCode && "ret".equals(localName)) {
            for (int index = 0; index < attributes.getLength(); index++) {
                if ("code".equals(attributes.getLocalName(index))) {
                    String code = attributes.getValue(index);
                    try {
                        JDZFxntykjhXiNan.setConfirmCode(page, Integer.parseInt(code));
                    } catch (NumberFormatException e) {
                        // A value such as "abc" or one beyond int range becomes -1, and parsing
                        // continues.
                        JDZFxntykjhXiNan.setConfirmCode(page, -1);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void characters(char[] chars, int start, int length)
            throws SAXException {
        super.characters(chars, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if ("wt_confirm_code".equals(localName)) {
            inConfirmCode = false;
        }
    }

    /**
     * Called at the very end of the document.
     */
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }
}
