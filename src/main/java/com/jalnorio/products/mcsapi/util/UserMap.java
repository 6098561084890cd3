/*
 * Keeps one random token per user id in a static concurrent map. Tokens are issued or reused by
 * createRandomString, set and dropped by the session listener, and consumed by checkUserRandomNum.
 */
package com.jalnorio.products.mcsapi.util;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.lang.StringUtils;

public class UserMap {
	
	private static ConcurrentMap<String, String> userRandom = new ConcurrentHashMap<String, String>();

	public static String createRandomString(String userId){
		String randomString = null;
		if (userRandom == null){
			userRandom = new ConcurrentHashMap<String, String>();
		}
		randomString = userRandom.get(userId);
		if (StringUtils.isBlank(randomString)){
			// A UUID with its hyphens removed gives 32 hex characters.
			randomString = UUID.randomUUID().toString().replaceAll("-", "");
			userRandom.put(userId, randomString);
		}
		return randomString;
	}
	
	public static boolean checkUserRandomNum(String userId, String randomString){
		boolean returnValue = false;
		if (userRandom != null){
			if (!StringUtils.isBlank(randomString)){
				// A match removes the entry, so a second check with the same token fails unless it
				// is stored again. A blank or null token always fails.
				if (randomString.equals(userRandom.get(userId))){
					userRandom.remove(userId);
					returnValue = true;
				} 
			}
		}
		return returnValue;
	}
	
	public static void setUserRandomString(String userId, String randomNum){
		if (userRandom == null){
			userRandom = new ConcurrentHashMap<String, String>();
		}
		userRandom.put(userId, randomNum);
	}
	
	public static void removeUserRandomString(String userId){
		if (userRandom == null){
			userRandom = new ConcurrentHashMap<String, String>();
		}
		userRandom.remove(userId);
	}
}
