/*
 * Holds the logged-in user in a static field, loaded at class initialization from a JSON string in
 * SPManager. Being logged in simply means that field is non-null. Saving and cleaning update
 * memory and preferences together. The send methods also broadcast on KEY_NOTICE_LOGIN_OUT: an
 * array of 0 and the user on login, or 1 and null on logout.
 */
package cn.norterex.uiframe.manager;

import cn.norterex.uiframe.http.model.User;

import com.alibaba.fastjson.JSON;

public class UserManager {
	private static final String KEY_USER = "KEY_USER_UserManage";
	public final static String KEY_NOTICE_LOGIN_OUT = "KEY_NOTICE_LOGIN_OUT";

	/**
	 * If SPManager has not been initialized yet, its get throws inside parserUser. The exception
	 * is caught, and the user is treated as logged out.
	 */
	private static User _user = parserUser();

	public static void saveUsers(User users) {
		if(users==null)return;
		SPManager.put(KEY_USER, JSON.toJSONString(users));
		_user = users;
	}

	public static User getUsers() {
		// Never returns null; when logged out it returns a fresh User, which isMe then compares
		// against.
		return _user == null ? new User() : _user;
	}

	/**
	 * 返回是否登录
	 * @return
	 */
	public static boolean isLogin() {
		return _user != null;
	}


	public static boolean noLogin() {
		return _user == null;
	}

	/**
	 * 当前用户id是否是登录用户
	 * @param id
	 * @return
	 */
	public static boolean isCurrentUser(int id){
		// Ids of zero or below never match.
		return  id>0&&isLogin()&&getUsers().getUserInfoNotNull().getId()==id;
	}

	// 清空用户数据
	public static void cleanUser() {
		_user = null;
		SPManager.remove(KEY_USER);
	}

	/**
	 * 取用户数据
	 * @return
	 */
	private static User parserUser(){
		try {
			// A missing key yields the text null, which parses to no user.
			return JSON.parseObject(SPManager.get(KEY_USER, "null"), User.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 是否是自己
	 * 
	 * @param userid
	 * @return
	 */
	public static boolean isMe(int userid) {
		return getUsers().getUserid() == userid;
	}

	public static void sendLoginNotice(User user) {
		saveUsers(user);
		// Delivered on the caller's thread, after the user has been saved.
		NoticeManager.sendNotice(KEY_NOTICE_LOGIN_OUT, new Object[] { 0, user });
	}

	public static void sendLogoutNotice() {
		cleanUser();
		NoticeManager.sendNotice(KEY_NOTICE_LOGIN_OUT, new Object[] { 1, null });

	}
}
