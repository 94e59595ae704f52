/*
 * Holds the HAL navigation links of a resource (next, previous, series and self) and makes them
 * Parcelable so they can be passed in Android parcels. The public constructor sets only self, and
 * the other links stay null until they are assigned. CREATOR gives the framework the way to
 * rebuild an instance from a parcel.
 */
package com.jalvolin.android.api.hal;

import android.os.Parcel;
import android.os.Parcelable;

public class HalLinks implements Parcelable
{
    public HalRef next;
    
    public HalRef previous;
    
    public HalRef series;
    
    public HalRef self;
    
    public HalLinks(final HalRef self)
    {
        this.self = self;
    }
    
    public HalRef getNext()
    {
        return this.next;
    }
    
    public HalRef getPrevious()
    {
        return this.previous;
    }
    
    public HalRef getSelf()
    {
        return this.self;
    }
    
    public HalRef getSeries()
    {
        return this.series;
    }
    
    @Override
    public String toString()
    {
        // The series link is left out of this text.
        return super.toString() + "{" + "\nnext=" + this.next + "\nprevious=" + this.previous + "\nself=" + this.self
                + "\n}";
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // The write order next, previous, self, series must match the reading constructor.
        dest.writeParcelable(this.next, flags);
        dest.writeParcelable(this.previous, flags);
        dest.writeParcelable(this.self, flags);
        dest.writeParcelable(this.series, flags);
    }
    
    /**
     * Each link is rebuilt with the HalRef class loader and comes back null if it was null when
     * written.
     */
    public HalLinks(final Parcel in)
    {
        this.next = in.readParcelable(HalRef.class.getClassLoader());
        this.previous = in.readParcelable(HalRef.class.getClassLoader());
        this.self = in.readParcelable(HalRef.class.getClassLoader());
        this.series = in.readParcelable(HalRef.class.getClassLoader());
    }
    
    public static final Creator<HalLinks> CREATOR = new Creator<HalLinks>()
    {
        @Override
        public HalLinks createFromParcel(Parcel in)
        {
            return new HalLinks(in);
        }
        
        @Override
        public HalLinks[] newArray(int size)
        {
            return new HalLinks[size];
        }
    };
}
