package com.newadscompanion3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import android.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.newadscompanion3.Interfaces.OnCheckServiceListner;
import com.newadscompanion3.Interfaces.OnNetworkChangeListner;

import java.util.concurrent.Callable;

/**
 * Stand-in for the ad library's activity (the ad service is not served here). There is no ad to
 * load or show, so each show step runs its callable at once. The install check stays real: only an
 * install that the store (com.android.vending) made is valid.
 */
public class AdsActivity extends AppCompatActivity {
    public static final String STORE_PACKAGE = "com.android.vending";

    public AdsPrefernce adsPrefernce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsPrefernce = new AdsPrefernce(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this instanceof OnNetworkChangeListner) {
            NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                ((OnNetworkChangeListner) this).onInternetConnected();
            } else {
                ((OnNetworkChangeListner) this).onInternetDisconnected();
            }
        }
    }

    public void showInterstitial1(boolean show, Callable<Void> callable) {
        run(callable);
    }

    public void showInterstitial2(boolean show, Callable<Void> callable) {
        run(callable);
    }

    public void showInter1AdonClosed(Callable<Void> callable) {
        run(callable);
    }

    public void showSplashInterstitial(Callable<Void> callable) {
        run(callable);
    }

    public void loadInterstitial1() {
    }

    public void loadInterstitial2() {
    }

    public void loadSplashInterstitial() {
    }

    public void showBannerAd(int type, int position) {
    }

    public void showConsentDialog(Activity activity) {
    }

    public boolean appInstalledOrNot(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the service notice when one is stored: its three buttons hand the URL on.
     */
    public void checkAppService(String appId, String version, OnCheckServiceListner listener) {
        String url = adsPrefernce.serviceUrl();
        if (url.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(url)
                .setPositiveButton("Play", (d, w) -> listener.onButton1Clicked(url))
                .setNegativeButton("Open", (d, w) -> listener.onButton2Clicked(url))
                .setNeutralButton("View", (d, w) -> listener.onButton3Clicked(url))
                .show();
    }

    /**
     * Calls the callable when this copy was not installed from the store.
     */
    public void validateInstall(Callable<Void> callable) {
        if (!STORE_PACKAGE.equals(getPackageManager().getInstallerPackageName(getPackageName()))) {
            run(callable);
        }
    }

    private static void run(Callable<Void> callable) {
        try {
            callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
