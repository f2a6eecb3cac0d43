/*
 * Holds the push server address, the registration script name and app-specific identifiers as
 * compile-time constants for the push code.
 */
package com.vellario.push;

public class GCM_Config {
	public static final String BASE_URL  = "http://push-host.example/obmerix/GCM_CAT/";
	public static final String REGISTRATION_URL = "registerGCM.php";

	
	/*APP SPECIFIC DATA - MAKE CHANGES HERE*/
	public static final String APP_TYPE = "OBMERIX";
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";


	
}
