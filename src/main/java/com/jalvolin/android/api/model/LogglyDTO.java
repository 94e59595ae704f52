/*
 * Gson payload model for a log entry, with each field mapped to a lowercase or snake_case JSON key
 * through @SerializedName. Values are stored exactly as passed to the constructor or setters. The
 * timestamp and value are kept as Strings, so any formatting has to happen before they arrive.
 * With Gson's default settings, null String fields are left out of the JSON, while the two int
 * fields are always written.
 */
package com.jalvolin.android.api.model;

import com.google.gson.annotations.SerializedName;

public class LogglyDTO {
  @SerializedName("error_message")
  private String mErrorMessage;

  @SerializedName("timestamp")
  private String mTimestamp;

  @SerializedName("osversion")
  private String mOsVersion;

  /**
   * This is a primitive, so an unset id is written as 0 rather than left out.
   */
  @SerializedName("user_id")
  private int mUserId;

  @SerializedName("appname")
  private String mAppName;

  @SerializedName("lang")
  private String mLanguage;

  @SerializedName("devicemodel")
  private String mDeviceModel;

  @SerializedName("level")
  private String mLevel;

  @SerializedName("appversion")
  private String mAppVersion;

  @SerializedName("source")
  private String mSource;

  @SerializedName("value")
  private String mValue;

  @SerializedName("label")
  private String mLabel;

  /**
   * Like user_id, this is a primitive that defaults to 0 and always appears in the output.
   */
  @SerializedName("error_code")
  private int mErrorCode;



  /**
   * Parameter order differs from field order: userId comes third, before osVersion. For example, a
   * third argument of 42 ends up in user_id and the fourth string ends up in osversion, so
   * positional callers must follow this signature.
   */
  public LogglyDTO(String errorMessage, String timestamp, int userId, String osVersion, String appName, String language, String deviceModel, String level, String appVersion, String source, String value, String label, int errorCode) {
    mErrorMessage = errorMessage;
    mTimestamp = timestamp;
    mOsVersion = osVersion;
    mUserId = userId;
    mAppName = appName;
    mLanguage = language;
    mDeviceModel = deviceModel;
    mLevel = level;
    mAppVersion = appVersion;
    mSource = source;
    mValue = value;
    mLabel = label;
    mErrorCode = errorCode;
  }

  public String getAppName() {
    return mAppName;
  }

  public String getAppVersion() {
    return mAppVersion;
  }

  public String getDeviceModel() {
    return mDeviceModel;
  }

  public int getErrorCode() {
    return mErrorCode;
  }

  public String getErrorMessage() {
    return mErrorMessage;
  }

  public String getLabel() {
    return mLabel;
  }

  public String getLanguage() {
    return mLanguage;
  }

  public String getLevel() {
    return mLevel;
  }

  public String getOsVersion() {
    return mOsVersion;
  }

  public String getSource() {
    return mSource;
  }

  public String getTimestamp() {
    return mTimestamp;
  }

  public int getUserId() {
    return mUserId;
  }

  public String getValue() {
    return mValue;
  }

  public void setAppName(String appName) {
    mAppName = appName;
  }

  public void setAppVersion(String appVersion) {
    mAppVersion = appVersion;
  }

  public void setDeviceModel(String deviceModel) {
    mDeviceModel = deviceModel;
  }

  public void setErrorCode(int errorCode) {
    mErrorCode = errorCode;
  }

  public void setErrorMessage(String errorMessage) {
    mErrorMessage = errorMessage;
  }

  public void setLabel(String label) {
    mLabel = label;
  }

  public void setLanguage(String language) {
    mLanguage = language;
  }

  public void setLevel(String level) {
    mLevel = level;
  }

  public void setOsVersion(String osVersion) {
    mOsVersion = osVersion;
  }

  public void setSource(String source) {
    mSource = source;
  }

  public void setTimestamp(String timestamp) {
    mTimestamp = timestamp;
  }

  public void setUserId(int userId) {
    mUserId = userId;
  }

  public void setValue(String value) {
    mValue = value;
  }
}
