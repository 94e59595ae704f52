/*
 * Collects one analytics event through chained setters and converts it for Firebase: the category
 * becomes the event name, while label, value and action go into a Bundle. Label and action default
 * to NA and value to -1, and getFirebaseBundle skips any field still holding its placeholder.
 */
package com.jalvolin.android.domain.tracking;

import android.os.Bundle;
import android.text.TextUtils;

public class TrackingEvent {
    private String source;
    private String category;
    private String action = "NA";
    private String label = "NA";
    private int value = -1;

    private static final String FIREBASE_SOURCE_PARAM = "source_generic";
    private static final String FIREBASE_VALUE_PARAM = "value_generic";

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public String getSource() {
        return source;
    }

    public int getValue() {
        return value;
    }

    public TrackingEvent setAction(String action) {
        // Null or empty input falls back to NA, so action is never null; category and source get
        // no such check.
        this.action = TextUtils.isEmpty(action) ? "NA" : action;
        return this;
    }

    public TrackingEvent setCategory(String category) {
        this.category = category;
        return this;
    }

    public TrackingEvent setLabel(String label) {
        this.label = TextUtils.isEmpty(label) ? "NA" : label;
        return this;
    }

    public TrackingEvent setSource(String source) {
        this.source = source;
        return this;
    }

    public TrackingEvent setValue(int value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return "TrackingEvent{" +
                "source='" + source + '\'' +
                ", category='" + category + '\'' +
                ", action='" + action + '\'' +
                ", label='" + label + '\'' +
                ", value=" + value +
                '}';
    }

    /**
     * The Firebase event name is the category as is, and is null if setCategory was never called.
     */
    public String getFirebaseActionId() {
        return getCategory();
    }

    public Bundle getFirebaseBundle() {
        Bundle bundle = new Bundle();

        // The comparison ignores case, so a real label of na is dropped as well.
        if(!AnalyticsConstants.NOT_AVAILABLE.equalsIgnoreCase(getLabel())) {
            bundle.putString("item_id", getLabel());
        }
        if(getValue() != AnalyticsConstants.NO_VALUE) {
            bundle.putInt(FIREBASE_VALUE_PARAM, getValue());
        }
        if(!AnalyticsConstants.NOT_AVAILABLE.equalsIgnoreCase(getAction())) {
            // The action, not the source field, goes under source_generic, and source itself is
            // never in the bundle. For example, action offline with label NA and value -1 yields a
            // bundle holding only source_generic=offline.
            bundle.putString(FIREBASE_SOURCE_PARAM, getAction());
        }
        return bundle;
    }
}
