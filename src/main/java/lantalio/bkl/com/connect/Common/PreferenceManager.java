/*
 * Stores the signed-in user's session and settings as typed key-value pairs in one private
 * SharedPreferences file named "PREF". The constructor opens the file and creates a single editor
 * that every setter reuses. Each setter writes one key and commits at once, so the value is on
 * disk before the call returns. Getters never return null for a missing key. Strings fall back to
 * "NA", flags to false, and numbers to fixed defaults, so callers test for these defaults rather
 * than for absence.
 */
package lantalio.bkl.com.connect.Common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

	// Shared Preferences
	private SharedPreferences pref;

	// Editor for Shared preferences
	private SharedPreferences.Editor editor;

	// Context
	private Context _context;

	// Shared pref mode
	private int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Sharedpref file name
	private static final String PREF_NAME = "PREF";

	// All Shared Preferences Keys
	private static final String IS_LOGGED_IN = "IS_LOGGED_IN";

	private static final String USERID = "USERID";

	private static final String FCM = "FCM";

	private static final String TOKEN = "TOKEN";

	private static final String EMAIL = "EMAIL";

	private static final String PROFILE_IMG = "PROFILE_IMG";

	private static final String NAME = "NAME";

	private static final String STATE = "STATE";

	private static final String CITY = "CITY";

	private static final String ETHNICITY = "ETHNICITY";

	private static final String RADIUS = "RADIUS";

	private static final String MINIMUMRADIUS= "MINIMUMRADIUS";

	private static final String LATLNG= "LATLNG";

	private static final String ZOOM= "ZOOM";

	private static final String MAX_RADIUS= "MAX_RADIUS";

	private static final String STRIPE_KEY= "STRIPE_KEY";

	private static final String PRO_FLAG= "PRO_FLAG";

	private static final String FAQ_URL= "FAQ_URL";

	private static final String TM_URL= "TM_URL";


	/**
	 * The context must be non-null, because the file is opened here. The file and editor stay
	 * bound to this object for its whole life.
	 */
	public PreferenceManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	/**
	 * Removes every key in the file, not just the login flag. Afterwards each getter returns its
	 * default: isLoggedIn gives false, getUserId gives 0, getRadius gives 125 and getEmail gives
	 * "NA".
	 */
	public void clearPreference(){
		editor.clear();
		editor.commit();
	}

	/**
	 * Create login session
	 * */
	public void setLoggedIn(boolean isLoggedIn){
		// commit writes synchronously. A later read through any PreferenceManager on the same file
		// therefore sees the new value.
		editor.putBoolean(IS_LOGGED_IN, isLoggedIn);
		editor.commit();
	}

	/**
	 * get login session
	 * */
	public boolean isLoggedIn(){
		return pref.getBoolean(IS_LOGGED_IN, false);
	}

	/**
	 * Create userId session
	 * */
	public void setUserId(int id){
		editor.putInt(USERID, id);
		editor.commit();
	}

	/**
	 * get userId session
	 * */
	public int getUserId(){
		// 0 means no user id has been stored, for example before login or after clearPreference.
		return pref.getInt(USERID, 0);
	}

	/**
	 * get fcm
	 * */
	public String getFirebaseToken(){
		// A token that was never stored reads as the literal string "NA", not null.
		return pref.getString(FCM,"NA");
	}

	/**
	 * set fcm
	 * */
	public void setFirebaseToken(String fcm){
		editor.putString(FCM,fcm);
		editor.commit();
	}


	/**
	 * get server token
	 * */
	public String getServerToken(){
		return pref.getString(TOKEN,"NA");
	}

	/**
	 * set server token
	 * */
	public void setServerToken(String token){
		editor.putString(TOKEN,token);
		editor.commit();
	}

	/**
	 * get email
	 * */
	public String getEmail(){
		return pref.getString(EMAIL,"NA");
	}

	/**
	 * set email
	 * */
	public void setEmail(String email){
		editor.putString(EMAIL,email);
		editor.commit();
	}

	/**
	 * get profile img
	 * */
	public String getProfileImg(){
		return pref.getString(PROFILE_IMG,"NA");
	}

	/**
	 * set profile img
	 * */
	public void setProfileImg(String profileImg){
		editor.putString(PROFILE_IMG,profileImg);
		editor.commit();
	}

	/**
	 * get profile name
	 * */
	public String getProfileName(){
		return pref.getString(NAME,"NA");
	}

	/**
	 * set profile name
	 * */
	public void setProfileName(String name){
		editor.putString(NAME,name);
		editor.commit();
	}

	/**
	 * get state
	 * */
	public String getStateName(){
		return pref.getString(STATE,"NA");
	}

	/**
	 * set state
	 * */
	public void setStateName(String state){
		editor.putString(STATE,state);
		editor.commit();
	}

	/**
	 * get city
	 * */
	public String getCityName(){
		return pref.getString(CITY,"NA");
	}

	/**
	 * set city
	 * */
	public void setCityName(String city){
		editor.putString(CITY,city);
		editor.commit();
	}

	/**
	 * get ethnicity
	 * */
	public int getEthnicity(){
		// Defaults to 1, not 0, when no ethnicity has been saved.
		return pref.getInt(ETHNICITY,1);
	}

	/**
	 * set ethnicity
	 * */
	public void setEthnicity(int ethnicity){
		editor.putInt(ETHNICITY,ethnicity);
		editor.commit();
	}

	/**
	 * get radius
	 * */
	public int getRadius(){
		// The radius and the minimum radius both default to 125 when unset.
		return pref.getInt(RADIUS,125);
	}

	/**
	 * set radius
	 * */
	public void setRadius(int radius){
		editor.putInt(RADIUS,radius);
		editor.commit();
	}

	/**
	 * get minimum radius
	 * */
	public int getMiniumumRadius(){
		return pref.getInt(MINIMUMRADIUS,125);
	}

	public void setMinimumRadius(int minimumRadius){
		editor.putInt(MINIMUMRADIUS,minimumRadius);
		editor.commit();
	}

	/**
	 * get max radius allowed
	 * */
	public Integer getMaxRadius(){
		// getInt returns a primitive, so the boxed Integer is never null; with no stored value it
		// is 1609.
		return pref.getInt(MAX_RADIUS,1609);

	}

	/**
	 * set max radius allowed
	 * */
	public void setMaxRadius(double maxRadius){
		Double radiusNew=new Double(maxRadius);
		// intValue truncates toward zero. For example, 1609.9 is stored as 1609 and -2.7 as -2.
		// Values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN becomes 0.
		int maxradius=radiusNew.intValue();
		editor.putInt(MAX_RADIUS,maxradius);
		editor.commit();
	}



	/**
	 * get latlng
	 * */
	public String getLatLng(){
		// The latitude and longitude are kept together as one string, which comes back in the same
		// form it was saved, or as "NA".
		return pref.getString(LATLNG,"NA");
	}

	/**
	 * set latlng
	 * */
	public void setLatLng(String latlng){
		editor.putString(LATLNG,latlng);
		editor.commit();
	}

	/**
	 * get zoom
	 * */
	public int getZoom(){
		// Defaults to a zoom level of 15 when unset.
		return pref.getInt(ZOOM,15);
	}

	/**
	 * set zoom
	 * */
	public void setZoom(int zoom){
		editor.putInt(ZOOM,zoom);
		editor.commit();
	}

	public void setStripeKey(String key){
		editor.putString(STRIPE_KEY,key);
		editor.commit();
	}

	public String getStripeKey(){
		return pref.getString(STRIPE_KEY,"NA");
	}


	public void setIsUserPro(boolean isPro){
		editor.putBoolean(PRO_FLAG,isPro);
		editor.commit();
	}

	public boolean getIsUserPro(){
		// Reads false until setIsUserPro(true) has been committed, and again after
		// clearPreference.
		return pref.getBoolean(PRO_FLAG,false);
	}


	//faq
	public void setFaqUrl(String faqUrl){
		editor.putString(FAQ_URL,faqUrl);
		editor.commit();
	}

	public String getFaqUrl(){
		return pref.getString(FAQ_URL,"NA");
	}

	//terms and conditions
	public void setTMUrl(String tmUrl){
		editor.putString(TM_URL,tmUrl);
		editor.commit();
	}

	public String getTMUrl(){
		return pref.getString(TM_URL,"NA");
	}

}
