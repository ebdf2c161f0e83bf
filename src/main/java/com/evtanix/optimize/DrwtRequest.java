/*
 * Sends one request with four control values and shows the text of a DataRecord reply through the
 * owning client. setParams must come before request(), which registers the request for a session
 * id and sends the built body; receive then posts a DrwtReceiveTask to owner.owner.
 */
package com.evtanix.optimize;

public class DrwtRequest extends BaseRequest
{
    private String firstValue;
    private String fourthValue;
    private String secondValue;
    final RiskWebViewClient owner;

    public DrwtRequest(RiskWebViewClient client)
    {
        owner = client;
    }

    public void setParams(String firstValue, String fourthValue, String secondValue)
    {
        this.firstValue = firstValue;
        this.fourthValue = fourthValue;
        this.secondValue = secondValue;
    }

    /**
     * Lines end in CRLF except the last; firstValue goes to control 36801, secondValue to 36803, a
     * fixed 0 to 36804 and fourthValue to 36802, and a value never set appears as the text null.
     */
    public String buildRequestBody()
    {
        StringBuffer body = new StringBuffer();
        body.append("ctrlcount=4\r\n").append("ctrlid_0=36801\r\n").append("ctrlvalue_0=").append(firstValue).append("\r\nctrlid_1=36803\r\nctrlvalue_1=").append(secondValue).append("\r\nctrlid_2=36804\r\nctrlvalue_2=").append(0).append("\r\nctrlid_3=36802\r\nctrlvalue_3=").append(fourthValue);
        return body.toString();
    }

    @Override
    public void request()
    {
        AppContext.sendRequest(3022, 20225, getSessionId(), buildRequestBody());
    }

    /**
     * Returns -1 when registration throws.
     */
    private int getSessionId()
    {
        int id = -1;
        try
        {
            id = RequestRegistry.register(this);
        }
        catch(RequestException e)
        {
            e.printStackTrace();
            return id;
        }
        return id;
    }

    @Override
    public void receive(ResponseBase response)
    {
        if (response instanceof DataRecord)
        {
            String content = ((DataRecord) response).getContent();
            owner.owner.post(new DrwtReceiveTask(this, content));
        }
    }
}
