/*
 * Shared helpers for UI feedback and input checks. A single static toast and a single static
 * progress dialog are replaced rather than stacked. Permission and connectivity checks wrap the
 * Android services, and regex validators test emails, mobile numbers and names. Because the toast
 * and dialog live in static fields, each show call first clears the previous one, and
 * dismissDialog acts on whichever dialog was shown last.
 */
package com.it.tv.live.streaming.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Common {
    /**
     * Last toast shown, kept so the next showToast can cancel it.
     */
    private static Toast toast;
    public static String MEDIA_URL = "http://media.example/";

    /**
     * Request codes passed to requestPermission; the same code comes back in the activity's
     * permission result callback, which tells the requests apart.
     */
    public static final int REQUEST_PERMISSION_CODE = 100;
    public static final int REQUEST_LOCATION_CODE = 103;
    public static final int REQUEST_CAMERA_CODE = 106;

    /*Pattern used for email validation*/
    private final static Pattern emailPattern = Pattern.compile
            ("([\\w\\-]([\\.\\w])+[\\w]+@([\\w\\-]+\\.)+[A-Za-z]{2,4})");

    private final static Pattern passwordpattern = Pattern.compile
            ("^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\\\S+$).{0,8}$\"");

    // Progress Dialog
    private static  ProgressDialog progressDialog;

    private static ProgressBar mProgressBar;

    private static final int socketTimeout = 600000;

    private static final boolean IS_LOG = true;

    /*Show a toast message*/
    public static void showToast(Context context, String message) {
        // Cancelling first makes rapid calls replace the visible message instead of queueing
        // behind it.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    // Returns false if any of the given permissions is not granted
    public static boolean checkPermissions(Context context,String[] strings) {

        // A null context or array skips the loop, so the method reports true as if every
        // permission were granted.
        if (context != null && strings != null) {
            for (String permission : strings) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    // For permission ask
    public static void requestPermission(Context context,String[] strings,int requestPermission) {
        // The context must be an Activity, or the cast throws ClassCastException.
        ActivityCompat.requestPermissions((Activity) context, strings, requestPermission);
    }

    public static void errorLog(String str, String strInfo) {
        // IS_LOG is a constant true, so every call logs at error level.
        if (IS_LOG) {
            Log.e(str, strInfo);
        }
    }
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = false;
        // No active network gives a null NetworkInfo, which leaves the result false.
        if (activeNetwork != null) {
            isConnected = activeNetwork.isConnected()
                    && activeNetwork.isAvailable();
        }
        return isConnected;
    }

    /*Show Progress Dialog*/
    public static void showProgressDialog(Context context) {
        // Closing any earlier dialog first keeps the static field pointing at the only visible
        // one.
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");  // setting message
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner stays until dismissDialog is called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /*Dismiss Progress Dialog*/
    public static void  dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /*Check empty editTextBox*/
    public static boolean isNotNullEditTextBox(EditText editText) {
        if (editText == null) {
            return false;
        } else if (editText.getText().toString().trim().isEmpty()) {
            return false;
        } else if (editText.getText().length() >= 0) {
            return true;
        }
        return true;
    }

    /*Validator for Email*/
    public static boolean validateEmail(String email) {
        email = email.trim();
        boolean returnValue = false;
        Matcher emailMatcher = Common.emailPattern.matcher(email);
        returnValue = emailMatcher.matches();
        return returnValue;
    }
    public static boolean isValidMobile(String phone) {
        Matcher matcher = Pattern.compile("(0|91)?[7-9][0-9]{9}").matcher(phone);
        // Using find plus the equality check means the first match must cover the whole string:
        // "9876543210" and "919876543210" pass, while "1234567890" and "x9876543210" fail.
        return matcher.find() && matcher.group().equals(phone);
    }
    public static boolean isValidName(String name) {
        Pattern p = Pattern.compile("^[A-Za-z]{3,10}$");  // letters only, 3 to 10 characters
        Matcher m = p.matcher(name);
        return m.matches();
    }
}
