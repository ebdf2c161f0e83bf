/*
 * Holds one transfer-in fund as public strings set one by one. SingleChoiceClickListener matches
 * fundCode against the selected code and shows fundName and fundCompany. When the page's fee-mode
 * source is 0, it builds the fee modes from channelType.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

// 一个基金对象代表一支基金
public class FundInfo{
	//         名称，公司，级别，编号，净值，备注
	public String fundName,fundCompany,category,fundCode,value,remark;
	//         状态，销售渠道，备忘
	public String status,channelType,note;
	
	/**
	 * The page the fund belongs to, set once in the constructor.
	 */
	final KFSJJjjzh page;

	public FundInfo(KFSJJjjzh jjjzh)
	{
		this.page = jjjzh;
	}
	
	public void setFundName(String fundName)
	{
		this.fundName=fundName;
	}
	public void setFundCompany(String fundCompany)
	{
		this.fundCompany=fundCompany;
	}
	public String getFundCompany(){
		return fundCompany;
	}
	public void setCategory(String category)
	{
		this.category=category;
	}
	public void setFundCode(String fundCode)
	{
		this.fundCode=fundCode;
	}
	
	public String getFundCode(){
		return fundCode;
	}
	
	public void setValue(String value)
	{
		this.value=value;
	}
	public void setRemark(String remark)
	{
		this.remark=remark;
	}
	public void setStatus(String status)
	{
		this.status=status;
	}
	public void setChannelType(String channelType)
	{
		this.channelType=channelType;
	}
	public void setNote(String note)
	{
		this.note=note;
	}
}
