/*
 * Holds one account's identity, token and open id fields as plain getters and setters, and is
 * Serializable so it can be passed or stored whole; UserInfoStore copies these fields to and from
 * rows of its users table.
 */
package app.store;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class UserInfo implements Serializable
{
	/**
	 * Set from column 0 when rows are loaded, and never written back by saveUserInfo or
	 * updateUserInfo.
	 */
	private String rowId;
	private String userId;
	/**
	 * Transient, so the image is dropped on serialization and is null after deserializing;
	 * UserInfoStore fills it only when icons are requested.
	 */
	private transient Drawable avatar;
	private String token;
	private String userAccount;
	private String userName;
	private String userNick;
	/**
	 * Kept as text exactly as stored; nothing here parses it as a number.
	 */
	private String expiresIn;
	private String openId;
	private String openKey;
	
	public String getUserId()
	{
		return this.userId;
	}
	
	public void setAvatar(Drawable avatar)
	{
		this.avatar = avatar;
	}
	
	public void setRowId(String rowId)
	{
		this.rowId = rowId;
	}
	
	public String getToken()
	{
		return this.token;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getUserAccount()
	{
		return this.userAccount;
	}
	
	
	public void setToken(String token)
	{
		this.token = token;
	}
	
	public String getUserName()
	{
		return this.userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	
	public String getUserNick()
	{
		return this.userNick;
	}
	
	public void setUserNick(String userNick)
	{
		this.userNick = userNick;
	}
	
	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenKey() {
		return openKey;
	}

	public void setOpenKey(String openKey) {
		this.openKey = openKey;
	}
}
