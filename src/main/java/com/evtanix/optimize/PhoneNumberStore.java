/*
 * Stores a phone number, its verification code and a verified flag in one encrypted cache file,
 * and checks entered values against that file. The constructor builds a cipher keyed by the device
 * id. save serializes the three values, encrypts the bytes and writes them, and load reverses the
 * same steps. verify and reset clear the in-memory fields, call load, and then read the fields it
 * filled, so load's record order must match save's.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhoneNumberStore {
	private String _phoneNumber;
	private String _verifyCode;
	/**
	 * Starts as false, so reset and verify report false when no file exists or it can't be parsed.
	 */
	private Boolean _verified=false;

	private Cipher2 _cipher;
	private Context _ctx;
	
	public PhoneNumberStore(Context pContext) {
		TelephonyManager tm = (TelephonyManager) pContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		
		String deviceId = tm.getDeviceId();
		// 取不到设备号时使用固定值作为密钥
		if (null == deviceId) {
			deviceId = "861999008959836";
		}
		// The key is the device id's bytes, so the same device gives the same key on every run,
		// and load can decrypt what save wrote.
		_cipher = new Cipher2(deviceId.getBytes());

		_ctx = pContext;
	}

	public String getPhoneNumber() {
		return _phoneNumber;
	}

	public void save(String pPhoneNumber, String pVerifyCode,
			Boolean pVerified) {

		// A null number or code writes nothing and leaves any earlier file as it is.
		if (pPhoneNumber == null || pVerifyCode == null) {
			return;
		}
		

		ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(out);

		try {

			// Record layout is two writeUTF strings, each a 2-byte length plus modified UTF-8,
			// then one boolean byte; load reads them back in this order.
			dos.writeUTF(pPhoneNumber);
			dos.writeUTF(pVerifyCode);
			// A null pVerified throws here, and the catch-all below means nothing is written.
			dos.writeBoolean(pVerified.booleanValue());
			byte[] bytes = out.toByteArray();
			// The whole record is transformed in place with flag true; load runs the same call
			// with false over the whole file.
			_cipher.crypt(bytes, 0, bytes.length, true);

			OutputStream fos = CacheFileUtils.openOutputStream(_ctx, "wt_phone_num_verify.dat");
			new DataOutputStream(fos).write(bytes);
			if (fos != null) {
				fos.close();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (dos != null) {
					dos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * If the file is missing, the fields are left as they were, which is why callers clear them
	 * first.
	 */
	public void load() {
		byte[] fileBuffer = null;
		try {
			InputStream fis = CacheFileUtils.openInputStream(_ctx, "wt_phone_num_verify.dat");
			if (fis == null) {
				return;
			}
			ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			int b = -1;
			// The file is copied one byte at a time until end of stream, so the buffer holds the
			// whole encrypted record before it is decrypted.
			while ((b = fis.read()) != -1) {
				out.write(b);
			}
			fileBuffer = out.toByteArray();
			_cipher.crypt(fileBuffer, 0, fileBuffer.length, false);
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (fileBuffer != null) {
			try {
				ByteArrayInputStream in = new java.io.ByteArrayInputStream(
						fileBuffer);
				DataInputStream dis = new DataInputStream(in);
				// If parsing fails partway, the fields read before the failure keep their new
				// values.
				_phoneNumber = dis.readUTF();
				_verifyCode = dis.readUTF();
				_verified = dis.readBoolean();
				dis.close();
				in.close();

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	public Boolean verify(String pPhoneNumber, String pVerifyCode) {

		if (pPhoneNumber == null || "".equals(pPhoneNumber)) {
			return false;
		}

		if (pVerifyCode == null || "".equals(pVerifyCode)) {
			return false;
		}

		_verified = false;
		_phoneNumber = null;
		_verifyCode = null;

		load();

		// Both the loaded values and the given ones must match exactly; on a match the file is
		// rewritten with verified true.
		if (_phoneNumber != null && pPhoneNumber.equals(_phoneNumber)
				&& _verifyCode != null && pVerifyCode.equals(_verifyCode)) {
			_verified = true;
			save(pPhoneNumber, pVerifyCode, _verified);
		}

		// Without a match, this is whatever flag load read from the file, or false when nothing
		// was loaded.
		return _verified;
	}

	public Boolean reset() {
		_verified = false;
		_phoneNumber = null;
		_verifyCode = null;

		load();
		return _verified;
	}

	public Boolean hasSavedFile(){
		Boolean _isExists = false;
		// Returns the result of CacheFileUtils.deleteKlineFile for the same file name that save
		// and load use.
		_isExists = CacheFileUtils.deleteKlineFile("wt_phone_num_verify.dat");
		return _isExists;
	}
}
