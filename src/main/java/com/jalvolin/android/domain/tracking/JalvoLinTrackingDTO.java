/*
 * Pairs one TrackingEvent with device details and a timestamp in a single row that OrmLite stores
 * and Gson serializes. The shorter constructor unpacks an event into the longer one, which assigns
 * every field except the database id.
 */
package com.jalvolin.android.domain.tracking;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

/**
 * One stored event. OrmLite persists it in jalvolin_tracking and Gson serializes it, using
 * separate names for each. For example, the JSON key "deviceplatform" maps to the column
 * "device_platform", so renaming one side leaves the other unchanged.
 */
@DatabaseTable(tableName = "jalvolin_tracking")
public class JalvoLinTrackingDTO {

    /**
     * The JSON key of the value field is taken from this constant, so code reading the serialized
     * form can refer to it and both stay in step.
     */
    public static final String VALUE_SERIALIZED_KEY = "value";

    @SerializedName("source")
    @DatabaseField(columnName = "source")
    private String source;

    @SerializedName("category")
    @DatabaseField(columnName = "category")
    private String category;

    @SerializedName("action")
    @DatabaseField(columnName = "action")
    private String action;

    @SerializedName("label")
    @DatabaseField(columnName = "label")
    private String label;

    /**
     * Copied as is from the event, so an event whose value was never set is stored and sent as -1.
     */
    @SerializedName(VALUE_SERIALIZED_KEY)
    @DatabaseField(columnName = "value")
    private int value;

    @SerializedName("device")
    @DatabaseField(columnName = "device")
    private String device;

    @SerializedName("deviceplatform")
    @DatabaseField(columnName = "device_platform")
    private String devicePlatform;

    @SerializedName("deviceos")
    @DatabaseField(columnName = "device_os")
    private String deviceOs;

    @SerializedName("deviceid")
    @DatabaseField(columnName = "device_id")
    private String deviceId;

    @SerializedName("appversion")
    @DatabaseField(columnName = "app_version")
    private String appVersion;

    @SerializedName("timestamp")
    @DatabaseField(columnName = "time_stamp")
    private DateTime timeStamp;

    /**
     * Neither constructor sets this; OrmLite assigns it on insert, so it stays 0 until the row is
     * saved.
     */
    @DatabaseField(generatedId = true, columnName = "jalvolin_tracking_id")
    private int id;

    /**
     * OrmLite needs a no-argument constructor to build objects when it reads rows.
     */
    public JalvoLinTrackingDTO() {

    }

    /**
     * The event must be non-null; its source, category, action, label and value are copied one
     * field at a time.
     */
    public JalvoLinTrackingDTO(String device, String devicePlatform, String deviceOs, String deviceId, String appVersion, DateTime timeStamp, TrackingEvent trackingEvent) {
        this(device, devicePlatform, deviceOs, deviceId, appVersion, timeStamp,  trackingEvent.getSource(),
                trackingEvent.getCategory(), trackingEvent.getAction(), trackingEvent.getLabel(), trackingEvent.getValue());
    }

    public JalvoLinTrackingDTO(String device, String devicePlatform, String deviceOs, String deviceId, String appVersion, DateTime timeStamp,
                               String source, String category, String action, String label, int value) {
        this.device = device;
        this.devicePlatform = devicePlatform;
        this.deviceOs = deviceOs;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.timeStamp = timeStamp;
        this.source = source;
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    /**
     * Setters exist only for action and label, so only those two can change after construction
     * while the other fields stay as built.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // The database id is left out of this text.
        return "JalvoLinTrackingDTO{" +
                "source='" + source + '\'' +
                ", category='" + category + '\'' +
                ", action='" + action + '\'' +
                ", label='" + label + '\'' +
                ", value=" + value +
                ", device='" + device + '\'' +
                ", devicePlatform='" + devicePlatform + '\'' +
                ", deviceOs='" + deviceOs + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
