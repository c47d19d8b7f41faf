/*
 * Persists app state in one private SharedPreferences file: first-launch and screen flags, login
 * state, user name, email, registration id, user id, an auth token, and the user profile
 * serialised as JSON with Gson. The file handle is static, so the first instance opens it and
 * every later instance reuses it, while each instance keeps its own editor. Most setters skip
 * empty strings, leaving the earlier value in place. userLogout clears the token and user fields
 * together.
 */
package com.it.tv.live.streaming.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.it.tv.live.streaming.model.user.UserDetail;

public class PrefManager {
    /**
     * Static and opened only when still null, so the Context passed to the first constructor
     * decides which file every instance uses.
     */
    public static SharedPreferences pref;
    public SharedPreferences.Editor editor;
    Gson gson;
    // Shared pref file name
    public static final String PREF_NAME = "TVAppTwo";


    public PrefManager(Context context) {

        if (pref == null) {
            pref = context.getSharedPreferences(
                    PREF_NAME, Context.MODE_PRIVATE);
        }
        gson = new Gson();
        // Several setters reuse this editor, while others replace it with a fresh pref.edit()
        // before writing.
        editor = pref.edit();
    }

    public Boolean checkFirstOrNot() {
        // Reads false until setFirst has stored true.
        return pref != null ? pref.getBoolean("isFirst", false) : false;
    }

    public void setIntroScreen(boolean status) {
        if (pref != null) {
            editor.putBoolean("IntroScreen", status);
            editor.apply();
        }
    }

    public void setFirst() {
        if (pref != null) {
            editor.putBoolean("isFirst", true);
            editor.apply();
        }
    }

    public Boolean checkScreen() {
        return pref != null ? pref.getBoolean("Screen", false) : false;
    }

    public void setScreen(boolean status) {
        if (pref != null) {
            editor.putBoolean("Screen", status);
            editor.apply();
        }
    }


    public String getfName() {
        return pref != null ? pref.getString("fname","") : "";
    }

    public String getlName() {
        return pref != null ? pref.getString("lname","") : "";
    }


    public String getUserMobineNo() {
        String mobileNo="";
        if (pref != null){

            mobileNo=pref.getString("mobile", "");
            Log.e("mobile",mobileNo);
        }
        return mobileNo;
    }


    public String getUserEmail() {
        String email ="";
        if (pref != null){
            email=pref.getString("email", "");
            Log.e("UserEmail",email);
        }
        return email;
    }
    public Boolean checkUserLoginOrNot() {
        return pref != null ? pref.getBoolean("isLoginDone", false) : false;
    }

    public void setUserLogined() {
        if (pref != null) {
            editor.putBoolean("isLoginDone", true);
            editor.apply();
        }
    }

    public String getCode() {
        return pref != null ? pref.getString("code","") : "";
    }

    public String getRegId() {
        return pref != null ? pref.getString("regId", "") : "";
    }

    public void setRegId(String RegId) {
        if (pref != null) {
            editor = pref.edit();

            // An empty id leaves the stored one untouched; a null id throws NullPointerException
            // at equals.
            if (!RegId.equals("")) {
                editor.putString("regId", RegId);
            }
            editor.apply();
        }
    }
    public String getVerified() {
        return pref != null ? pref.getString("verified", "") : "";
    }


    public void addToken(String token) {
        // Empty tokens are ignored; tokenx is the key that getToken reads and clearToken removes.
        if (!token.equals("")){
            editor = pref.edit();
            editor.putString("tokenx", token);
            editor.apply();
        }
    }


    public String getToken(){
        return pref.getString("tokenx", "");
    }

    public void clearToken(){
        if (pref!=null){
            editor = pref.edit();
            editor.remove("tokenx");
            editor.apply();
        }
    }

    public void  setUserProfileData(UserDetail userDetail) {// Save UserProfile data in Pref as JSON
        String json = gson.toJson(userDetail);
        editor.putString("userProfileData",json);
        // commit writes synchronously, unlike the apply calls elsewhere in this class.
        editor.commit(); // commit changes
    }
    public UserDetail getUserProfileData(){
        String json =pref.getString("userProfileData","");
        // With nothing saved the JSON is an empty string, for which Gson returns null, so callers
        // get null before the first setUserProfileData.
        UserDetail obj = gson.fromJson(json, UserDetail.class);
        return obj;
    }

    /**
     * Only non-empty values overwrite, so passing "" as email keeps the stored email. lName may be
     * null, but the other three must not be, since equals is called on them.
     */
    public void setUserData(String fName, String lName, String email, String regId) {
        if (pref != null) {
            editor = pref.edit();

            if (!fName.equals("")) {
                editor.putString("fname", fName);
            }
            if (lName != null && !lName.equals("")) {
                editor.putString("lname", lName);
            }
            if (!email.equals("")) {
                editor.putString("email", email);
            }

            if (!regId.equals("")) {
                editor.putString("regId", regId);
            }

            editor.apply();
        }
    }

    public void clearUserDetail() {
        if (pref != null) {
            editor = pref.edit();
            editor.remove("tokenx");
            // isLoginDone is set to false rather than removed; either way checkUserLoginOrNot then
            // reports false.
            editor.putBoolean("isLoginDone", false);
            editor.remove("fname");
            editor.remove("lname");
            editor.remove("email");
            editor.remove("regId");
            editor.apply();
        }
    }

    public void setUserId(String userid) {
        if (pref != null) {
            editor = pref.edit();
            if (!userid.equals("")) {
                editor.putString("user_id", userid);
            }
            editor.apply();
        }
    }

    public String getUserId() {

        return pref != null ? pref.getString("user_id", "") : "";
    }

    /**
     * Clears the token and the fields clearUserDetail handles; user_id, the profile JSON and the
     * first-launch and screen flags remain.
     */
    public void userLogout() {
        clearToken();
        clearUserDetail();
    }
}
