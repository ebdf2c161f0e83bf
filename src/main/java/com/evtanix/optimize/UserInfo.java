/*
 * Plain holder for one user's profile, with no validation or logic beyond its accessors.
 * NewsListTask reads its zip code to add a "dictsale" parameter to news requests.
 */
package com.evtanix.optimize;

/**
 * Every field holds its Java default until a setter is called: null for strings, 0 for age and
 * false for verified.
 */
public class UserInfo {
	/**
	 * 是否已验证
	 */
	private boolean verified;
	/**
	 * 用户本地主键
	 */
	private String accountId;		
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 昵称
	 */
	private String nickname;
	/**
	 * 年龄
	 */
	private int age;
	/**
	 * 联系电话
	 */
	private String telephone;
	/**
	 * 籍贯
	 */
	private String province;
	/**
	 * 市区
	 */
	private String city;
	
	/**
	 * 所在单位
	 */
	private String company;
	/**
	 * 职称
	 */
	private String title;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 生日
	 */
	private String birthday;
	/**
	 * 性别
	 */
	private String gender;
	/**
	 * 部门
	 */
	private String department;
	/**
	 * 职位
	 */
	private String position;
	/**
	 * 个人主页
	 */
	private String website;
	/**
	 * 签名档
	 */
	private String signature;
	private String remark;
	/**
	 * Write-only through this class: it has a setter but no getter, as do accountId, email, title,
	 * website, signature and status.
	 */
	private String token;
	/**
	 * 状态
	 */
	private String status;
	/**
	 * 头像
	 */
	private String avatarUrl;
	/**
	 * Read by NewsListTask and sent as "dictsale"; a user without a zip code still adds that pair,
	 * with a null value.
	 */
	private String zipCode;
	private String mobile;
	/**
	 * 用户级别
	 */
	private String level;
	
	public void setToken(String token) {
		this.token = token;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	public String getLevel() {
		return level;
	}
	public String getRemark() {
		return remark;
	}
	/**
	 * age is an int, so an unset age reads as 0 rather than as missing.
	 */
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	/**
	 * Returns false until setVerified(true) is called.
	 */
	public boolean isVerified() {
		return verified;
	}
	public void setVerified(boolean verified) {
		this.verified = verified;
	}
}
