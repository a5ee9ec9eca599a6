/*
 * Static fields carry the menu choice, heading and chosen article between activities.
 */
package com.zennolix;

public class SessionData {
	
	static int menuid=0;
	static String filepathurl="";
	static String articlename="";
	static String heading="";
}
