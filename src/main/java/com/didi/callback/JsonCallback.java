/*
 * Receives a status code and a JSON object as one result.
 */
package com.didi.callback;

import org.json.JSONObject;

public interface JsonCallback {
  public void onResult(int statusCode, JSONObject result);
}
