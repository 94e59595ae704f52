/*
 * Gson model of a book license holding its tracks, consumption source, ISBN and HAL links, each
 * mapped from a JSON key by SerializedName. The inner BookLicenseLinks class exposes the download
 * and stream link targets as plain strings.
 */
package com.jalvolin.android.api.model;

import com.jalvolin.android.api.hal.HalRef;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookLicense {
    @SerializedName("tracks")
    public List<Track> tracks;
    
    @SerializedName("source")
    public String consumptionSource;
    
    @SerializedName("isbn")
    public String isbn;
    
    @SerializedName("_links")
    public BookLicenseLinks links;
    
    public BookLicense() {
    }
    
    /**
     * Returns the whole links object, and callers take the download or streaming URI from it.
     */
    public BookLicenseLinks getAccessUri() {
        return this.links;
    }
    
    public String getConsumptionSource() {
        return this.consumptionSource;
    }
    
    public String getIsbn() {
        return this.isbn;
    }
    
    public List<Track> getTracks() {
        return this.tracks;
    }
    
    public void setBookLicenseLinks(BookLicenseLinks links) {
        this.links = links;
    }
    
    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }
    
    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }
    
    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing BookLicense.
     */
    public class BookLicenseLinks {
        public HalRef download;
        
        public HalRef self;
        
        public HalRef stream;
        
        public BookLicenseLinks() {
        }
        
        public String getDownloadUri() {
            // Returns null when no download link is present instead of throwing.
            return this.download == null ? null : this.download.gethRef();
        }
        
        public String getStreamingUri() {
            return this.stream == null ? null : this.stream.gethRef();
        }
        
        public void setStream(HalRef stream) {
            this.stream = stream;
        }
    }}
