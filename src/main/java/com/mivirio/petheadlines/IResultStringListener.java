/*
 * Callback that receives one result string, used by the share popup to report the chosen target.
 */
package com.mivirio.petheadlines;

public interface IResultStringListener {
    void onResultString(String resultStr);
}
