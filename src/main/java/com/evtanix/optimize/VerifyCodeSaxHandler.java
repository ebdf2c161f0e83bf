package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinWeiTuoPhoneNumVerify;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The Class VerifyCodeSaxHandler.
 *
 */
public class VerifyCodeSaxHandler extends DefaultHandler{
	/** The in confirm code. */
	Boolean inConfirmCode = false;
	
	/** The verify. */
	final GuoJinWeiTuoPhoneNumVerify verify;
	
	/**
	 * Instantiates a new verify code sax handler.
	 *
	 * @param verify the verify
	 */
	public VerifyCodeSaxHandler(GuoJinWeiTuoPhoneNumVerify verify){
		this.verify = verify;
	}
	/**
	 * Receive notification of the beginning of the document.
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}
	
	/**
	 * Receive notification of the start of an element.
	 *
	 * @param uri the uri
	 * @param localName the local name
	 * @param qName the q name
	 * @param attributes the attributes
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		// Matching is on localName, so this only works when the parser is namespace-aware; a
		// parser that leaves localName empty never sets the flag.
		if("wt_confirm_code".equals(localName)){
			inConfirmCode = true;
		}
		// The flag stays set until the matching end tag, so any "ret" element nested at any depth
		// inside wt_confirm_code is read.
		if(inConfirmCode){
			if("ret".equals(localName)){
				for(int i =0 ; i<attributes.getLength(); i++){
					// Every "code" attribute found overwrites the result, so with several "ret"
					// elements the last one parsed wins.
					if("code".equals(attributes.getLocalName(i))){
						String code = attributes.getValue(i);
						try {
							GuoJinWeiTuoPhoneNumVerify.setReturnCode(verify, Integer.parseInt(code));
						} catch (NumberFormatException e) {
							// A value that is not an integer, such as an empty string, is stored
							// as -1 rather than leaving the earlier result in place.
							GuoJinWeiTuoPhoneNumVerify.setReturnCode(verify, -1);
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Receive notification of character data.
	 *
	 * @param ch the ch
	 * @param start the start
	 * @param length the length
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
	}
	
	/**
	 * Receive notification of the end of an element.
	 *
	 * @param uri the uri
	 * @param localName the local name
	 * @param qName the q name
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Clearing here keeps "ret" elements that follow wt_confirm_code from being treated as
		// confirm codes.
		if("wt_confirm_code".equals(localName)){
			inConfirmCode = false;
		}
	}
	
	/**
	 * Receive notification of the end of the document.
	 */
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
}
