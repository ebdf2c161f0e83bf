/*
 * Reports a submit result on the UI thread after ending the current task. A code above zero shows
 * a fixed acceptance text with true; zero or below shows the server's message with false.
 */
package com.evtanix.optimize;

/**
 * JDZWyjrDzxysXiNan内部类。更新UI的线程，提示提交申请的结果信息
 */
class WyjrDzxysSubmitResultRunnable
    implements Runnable
{
    final int code;//编码
   

    final WyjrDzxysSubmitTask owner;//提交任务
   

    final String message;//消息内容
    WyjrDzxysSubmitResultRunnable(WyjrDzxysSubmitTask wyjrdzxyssubmittask, int i,String res)
    {
        owner = wyjrdzxyssubmittask;
        code = i;
        message= res;
    }

    public void run()
    {
        UserInfoManager.getInstance().endTask();
        if(code > 0){
        	 owner.page.showMsgDialog("您的申请书已提交审核，审核无误将于2个工作日内生效。", true);
        }else{
        	 owner.page.showMsgDialog(message, false);
        }
    }
}
