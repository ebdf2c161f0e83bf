/*
 * Parses an XML reply with SAX and hands the integer code attribute of a ret element nested in
 * wt_confirm_code to JDZFxntyksqXiNan.setConfirmCode for the page. The inConfirmCode flag carries
 * state between callbacks. It is raised on the wt_confirm_code start tag and lowered on its end
 * tag, so ret elements outside that block do nothing.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ApplyConfirmSaxHandler extends DefaultHandler {
    final JDZFxntyksqXiNan page;
    /**
     * True between the start and end tags of wt_confirm_code; a nested wt_confirm_code would clear
     * it at its own end tag.
     */
    Boolean inConfirmCode = false;

    public ApplyConfirmSaxHandler(JDZFxntyksqXiNan page) {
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
        // Each matching ret writes the page's code, so with several ret elements the last one
        // parsed wins; a ret without a code attribute leaves the code untouched.
        if (inConfirmCode && "ret".equals(localName)) {
            for (int index = 0; index < attributes.getLength(); index++) {
                if ("code".equals(attributes.getLocalName(index))) {
                    String code = attributes.getValue(index);
                    try {
                        JDZFxntyksqXiNan.setConfirmCode(page, Integer.parseInt(code));
                    } catch (NumberFormatException e) {
                        // A non-numeric or out-of-int-range value, such as "ok", is stored as -1
                        // instead of aborting the parse.
                        JDZFxntyksqXiNan.setConfirmCode(page, -1);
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
