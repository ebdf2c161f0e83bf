/*
 * Background task that makes one SOAP 1.1 call with ksoap2 and hands the first property of the
 * response body to a SoapCallback on the UI thread, along with the caller's flag and extra.
 * Callers fill the public parameters map before execution. Each entry becomes a request property,
 * and an ArrayList value becomes one property per element under the same key. The callback is held
 * weakly through WeakAsyncTask, so it is not called if it has already been collected.
 */
package com.evtanix.android.component.huaxin.webservice;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import com.evtanix.optimize.QueryOption;
import com.evtanix.optimize.SoapCallback;

public class WebserviceTask extends WeakAsyncTask {
	private int flag;
	private String webservice;
	private String namespace;
	private String operartion;
	public HashMap parameters;
	public Object extra;

	public WebserviceTask(SoapCallback handler, int flag, String webservice,
			String namespace, String operartion) {
		super(handler);
		this.flag = flag;
		this.webservice = webservice;
		this.namespace = namespace;
		this.operartion = operartion;
		parameters = new HashMap();
		extra = new Object();
		Log.e("TAG", "WebserviceTask");
	}

	@Override
	protected Object doInBackground(Object IHandle, Object[] params) {
		// Params passed to execute are copied into an Integer array, so a non-Integer element
		// throws ArrayStoreException.
		return doInBackground((SoapCallback) IHandle, params == null ? null
				: Arrays.copyOf(params, params.length, Integer[].class));
	}

	protected SoapObject doInBackground(SoapCallback handler, Integer... party) {
		// 设置soap连接参数
		return getRemoteInfo(webservice, namespace, operartion, parameters);
	}

	@SuppressWarnings("unchecked")
	private SoapObject getRemoteInfo(String WebService, String NameSpace,
			String operartion, HashMap hashtable) {
		Log.e("TAG", "getRemoteInfo operartion");
		SoapObject ms = new SoapObject(NameSpace, operartion);
		SoapObject result = null;
		if (hashtable != null) {
			int i = 0;
			// HashMap iteration order is unspecified, so properties are not added in the order
			// they were put.
			for (Object key : hashtable.keySet()) {
				Log.e("TAG", "operartion---" + key + ":" + hashtable.get(key));
				if (hashtable.get(key) instanceof ArrayList) {
					ArrayList al = (ArrayList) hashtable.get(key);
					for (i = 0; i < al.size(); i++)
						ms.addProperty((String) key, al.get(i));
				} else {
					ms.addProperty((String) key, hashtable.get(key));
				}
			}
			Log.e("TAG", "operartion\n");
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(ms);
		envelope.encodingStyle = SoapEnvelope.ENC;
		// These mappings let ksoap2 serialize LbParameter and QueryOption values from parameters
		// as the named types in the service namespace.
		envelope.addMapping(NameSpace, "lbParameter", LbParameter.class);
		envelope.addMapping(NameSpace, "queryOption", QueryOption.class);
		// The second argument is the connection timeout in milliseconds, here 20 seconds.
		HttpTransportSE transport = new HttpTransportSE(WebService, 20000);
		try {
			transport.debug = true;
			// The SOAP action is the namespace and operation joined with nothing between, e.g.
			// "urn:x/" and "Query" give "urn:x/Query".
			transport.call(NameSpace + operartion, envelope); 
			Log.e("TAG", "transport.requestDump:"+transport.requestDump);
			// When both are null the result stays null; otherwise the body's first property is
			// taken, and both the body and that property must be SoapObjects.
			if(envelope.getResponse()==null&&envelope.bodyIn==null){
				result=null;
			}else{
				result = (SoapObject) envelope.bodyIn;
				result = (SoapObject) result.getProperty(0);
				Log.e("TAG", result.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	
	protected void onPostExecute(SoapCallback handler, SoapObject result) {
		// Runs on the UI thread; handleData must accept a null result.
		handler.handleData(result, flag, extra);
	}

	@Override
	protected void onPostExecute(Object handler, Object result) {
		onPostExecute((SoapCallback) handler, (SoapObject) result);

	}

}
