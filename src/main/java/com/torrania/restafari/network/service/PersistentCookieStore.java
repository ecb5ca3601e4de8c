package com.torrania.restafari.network.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cookies by name and domain, kept in memory and in preferences. A cookie without a Domain
 * attribute goes back only to the host that set it.
 */
public class PersistentCookieStore {

  protected static final String PREFERENCES_NAME = "restafari_cookies";

  protected final SharedPreferences preferences;
  /**
   * Key "name@domain"; a domain with a leading dot also matches its subdomains.
   */
  protected final Map<String, String> cookies = new HashMap<>();
  protected volatile boolean activeWrite = true;

  public PersistentCookieStore(Context context) {
    preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      cookies.put(entry.getKey(), String.valueOf(entry.getValue()));
    }
  }

  /**
   * While false, cookies from responses are not stored; stored ones are still sent.
   */
  public void setActiveWrite(boolean activeWrite) {
    this.activeWrite = activeWrite;
  }

  public synchronized void removeAll() {
    cookies.clear();
    preferences.edit().clear().apply();
  }

  /**
   * Stores the cookies of one Set-Cookie header sent by host.
   */
  public synchronized void save(String host, String setCookie) {
    if (!activeWrite || host == null) {
      return;
    }
    List<HttpCookie> parsed;
    try {
      parsed = HttpCookie.parse(setCookie);
    } catch (IllegalArgumentException e) {
      return;
    }
    SharedPreferences.Editor editor = preferences.edit();
    for (HttpCookie cookie : parsed) {
      String domain = cookie.getDomain() != null ? "." + cookie.getDomain().replaceFirst("^\\.", "") : host;
      String key = cookie.getName() + "@" + domain.toLowerCase();
      if (cookie.hasExpired()) {
        cookies.remove(key);
        editor.remove(key);
      } else {
        cookies.put(key, cookie.getValue());
        editor.putString(key, cookie.getValue());
      }
    }
    editor.apply();
  }

  /**
   * Value of the Cookie header for host, or null when no cookie matches.
   */
  public synchronized String getCookieHeader(String host) {
    if (host == null) {
      return null;
    }
    host = host.toLowerCase();
    StringBuilder header = new StringBuilder();
    for (Map.Entry<String, String> entry : cookies.entrySet()) {
      String key = entry.getKey();
      int at = key.lastIndexOf('@');
      String domain = key.substring(at + 1);
      boolean matches = domain.startsWith(".")
          ? host.equals(domain.substring(1)) || host.endsWith(domain)
          : host.equals(domain);
      if (matches) {
        if (header.length() > 0) {
          header.append("; ");
        }
        header.append(key, 0, at).append('=').append(entry.getValue());
      }
    }
    return header.length() > 0 ? header.toString() : null;
  }
}
