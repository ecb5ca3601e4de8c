/*
 * Holds one public constant flag, LOG_DEBUG_INFO, fixed to true.
 */
package com.torrania.restafari.network.helper;

public class NetworkLogHelper {

  public static final boolean LOG_DEBUG_INFO = true;

}
