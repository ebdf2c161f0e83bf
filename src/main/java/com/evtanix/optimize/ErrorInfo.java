package com.evtanix.optimize;

/**
 * 错误信息
 * 保存曲线请求或处理过程中的错误码与描述。
 */
public class ErrorInfo {
    /** 错误码 */
    public int code;
    /** 错误信息 */
    public String message;

    /**
     * 构造方法。
     * @param code 错误码
     * @param message 错误信息
     */
    public ErrorInfo(int code, String message) {
        // Neither argument is validated, and message may be null.
        this.code = code;
        this.message = message;
    }
}
