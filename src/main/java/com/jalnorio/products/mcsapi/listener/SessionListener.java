package com.jalnorio.products.mcsapi.listener;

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
		
	}

	@Override
	public void valueUnbound(HttpSessionBindingEvent event) {
	}

}
