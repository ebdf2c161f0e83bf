/*
 * Keeps one ciphered record of a phone number, an account and a verified flag in the cache file
 * wt_phone_num_verify.dat, and checks later input against it. The constructor builds a ByteCipher
 * from the device id. saveRecord and loadRecord pass whole record bytes through that cipher in
 * opposite modes, and loadRecord fills the three fields that verify then compares. verify resets
 * the fields, loads the record, and rewrites it on a match.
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

public class PhoneNumVerifier {

    private String phoneNum;
    private String account;
    private Boolean verified = false;
    private ByteCipher cipher;
    private Context context;

    public PhoneNumVerifier(Context context) {
        // A null device id falls back to a constant, so the cipher is then built from the same
        // bytes on every such device.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService("phone");
        String imei = telephony.getDeviceId();
        if (imei == null) {
            imei = "DEFAULT_DEVICE_ID";
        }
        this.context = context;
        this.cipher = new ByteCipher(imei.getBytes());
    }

    /**
     * A null phone or account writes nothing. Fields are written as UTF phone, UTF account,
     * boolean, the order loadRecord reads them back, and any exception is swallowed without a
     * report.
     */
    public void saveRecord(String phoneNum, String account, Boolean verfyied) {
        if (phoneNum == null || account == null) {
            return;
        }
        ByteArrayOutputStream arrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        try {
            arrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(arrayOutputStream);
            dataOutputStream.writeUTF(phoneNum);
            dataOutputStream.writeUTF(account);
            dataOutputStream.writeBoolean(verfyied);
            byte[] buf = arrayOutputStream.toByteArray();
            // Passes true here, while loadRecord passes false to the same cipher on the bytes it
            // reads.
            this.cipher.crypt(buf, 0, buf.length, true);
            OutputStream os = CacheFileUtils.openOutputStream(this.context, "wt_phone_num_verify.dat");
            DataOutputStream ds = new DataOutputStream(os);

            ds.write(buf);
            if (os != null) {
                os.close();
            }

        } catch (Exception e) {

        } finally {
            try {
                if (arrayOutputStream != null) {
                    arrayOutputStream.close();
                }
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
            } catch (IOException e2) {

                e2.printStackTrace();
            }
        }
    }

    /**
     * If the file cannot be opened, the fields keep their current values. Bytes are read one at a
     * time, passed through the cipher, then decoded in write order; a read error partway leaves
     * set any fields decoded before it.
     */
    public void loadRecord() {
        byte[] buf = null;
        ByteArrayInputStream arrayInputStream = null;
        DataInputStream dataInputStream = null;
        try {
            InputStream is = null;
            try {
                is = CacheFileUtils.openInputStream(context, "wt_phone_num_verify.dat");

            } catch (Exception e) {

                e.printStackTrace();
            }
            if (is == null) {
                return;
            } else {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int val;
                while ((val = is.read()) != -1) {
                    bos.write(val);
                }
                buf = bos.toByteArray();
                this.cipher.crypt(buf, 0, buf.length, false);
                is.close();
            }
        } catch (Exception e) {

        	e.printStackTrace();
        }

        if (buf != null) {
            try {
                arrayInputStream = new ByteArrayInputStream(buf);
                dataInputStream = new DataInputStream(arrayInputStream);
                this.phoneNum = dataInputStream.readUTF();
                this.account = dataInputStream.readUTF();
                this.verified = dataInputStream.readBoolean();

                dataInputStream.close();
                arrayInputStream.close();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Null or empty input returns false without reading the file. A match on both stored values
     * sets verified and rewrites the record with true; otherwise the result is the flag loadRecord
     * left, which is false when no record could be read.
     */
    public Boolean verify(String phoneNum, String account) {
        if (phoneNum == null || "".equals(phoneNum) || account == null || "".equals(account)) {
            return false;
        }
        this.verified = false;
        this.phoneNum = null;
        this.account = null;
        this.loadRecord();
        if (this.phoneNum != null && phoneNum.equals(this.phoneNum) && this.account != null && account.equals(this.account)) {
            this.verified = true;
            this.saveRecord(phoneNum, account, true);
        }
        return this.verified;
    }

    public Boolean hasSavedRecord() {
        Boolean flag = false;
        // The result is whatever CacheFileUtils.deleteKlineFile returns for the record's file
        // name.
        flag = CacheFileUtils.deleteKlineFile("wt_phone_num_verify.dat");
        return flag;
    }
}
