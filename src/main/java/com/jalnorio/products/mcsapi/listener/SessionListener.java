/*
 * Session attribute that mirrors one user's random token into UserMap: when the container binds it
 * to a session the user/token pair is stored, and when it is unbound the user's entry is dropped.
 */
package com.jalnorio.products.mcsapi.listener;

import com.jalnorio.products.mcsapi.util.UserMap;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class SessionListener implements HttpSessionBindingListener {
	
	private String userId;
	
	private String randomNo;
	
	public SessionListener(String userId, String randomNo){
		this.userId = userId;
		this.randomNo = randomNo;
	}

	@Override
	public void valueBound(HttpSessionBindingEvent event) {
		UserMap.setUserRandomString(userId, randomNo);
	}

	@Override
	public void valueUnbound(HttpSessionBindingEvent event) {
		UserMap.removeUserRandomString(userId);
	}

}
