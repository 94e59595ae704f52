/*
 * Read-only reply model: Gson fills the stop flag and the owner by reflection, and the class
 * exposes them only through getters.
 */
package com.jalvolin.android.api.model;

import com.google.gson.annotations.SerializedName;

public class ProgressResponse {
  @SerializedName("stop")
  private boolean stop;

  @SerializedName("owner")
  private String owner;

  public String getOwner() {
    return owner;
  }

  public boolean shouldStop() {
    return stop;
  }
}
