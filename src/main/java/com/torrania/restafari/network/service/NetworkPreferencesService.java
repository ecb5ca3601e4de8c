package com.torrania.restafari.network.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Network settings kept in the app's default preferences.
 */
public class NetworkPreferencesService {

  public static final String PROXY_HOST = "proxy_host";
  public static final String PROXY_PORT = "proxy_port";

  protected final Context context;

  public NetworkPreferencesService(Context context) {
    this.context = context;
  }

  public SharedPreferences getDefaultSharedPreferences() {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  /**
   * Null when no proxy is set.
   */
  public String getProxyHost() {
    return getDefaultSharedPreferences().getString(PROXY_HOST, null);
  }

  public int getProxyPort() {
    return getDefaultSharedPreferences().getInt(PROXY_PORT, 0);
  }
}
