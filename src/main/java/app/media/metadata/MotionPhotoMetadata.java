/*
 * Immutable metadata entry that locates a still photo and a video by start position and size, plus
 * the photo's presentation timestamp in microseconds. It travels as a Parcelable: writeToParcel
 * and the Parcel constructor move the five longs in one fixed order. equals and hashCode both
 * cover all five, so two entries match only when every value matches.
 */
package app.media.metadata;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.support.AppUtils;

import app.media.common.MetadataEntry;

public final class MotionPhotoMetadata implements MetadataEntry {
    public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR = new ParcelCreator(3);
    public final long photoPresentationTimestampUs;
    public final long photoSize;
    public final long photoStartPosition;
    public final long videoSize;
    public final long videoStartPosition;

    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. Swapping two reads
     * would silently swap values, since all five are longs of the same width.
     */
    public MotionPhotoMetadata(Parcel parcel) {
        this.photoStartPosition = parcel.readLong();
        this.photoSize = parcel.readLong();
        this.photoPresentationTimestampUs = parcel.readLong();
        this.videoStartPosition = parcel.readLong();
        this.videoSize = parcel.readLong();
    }

    @Override
    // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class comparison rather than instanceof, so only another
        // MotionPhotoMetadata can be equal.
        if (obj == null || MotionPhotoMetadata.class != obj.getClass()) {
            return false;
        }
        MotionPhotoMetadata motionPhotoMetadata = (MotionPhotoMetadata) obj;
        return this.photoStartPosition == motionPhotoMetadata.photoStartPosition && this.photoSize == motionPhotoMetadata.photoSize && this.photoPresentationTimestampUs == motionPhotoMetadata.photoPresentationTimestampUs && this.videoStartPosition == motionPhotoMetadata.videoStartPosition && this.videoSize == motionPhotoMetadata.videoSize;
    }

    public int hashCode() {
        // Folds the five field hashes as ((17×31 + h1)×31 + h2)… + h5. If every longHashCode gave
        // 0, the result would be 527×31⁴ = 486695567. Larger inputs simply wrap in int arithmetic.
        return ((((((((AppUtils.longHashCode(this.photoStartPosition) + 527) * 31) + AppUtils.longHashCode(this.photoSize)) * 31) + AppUtils.longHashCode(this.photoPresentationTimestampUs)) * 31) + AppUtils.longHashCode(this.videoStartPosition)) * 31) + AppUtils.longHashCode(this.videoSize);
    }

    public String toString() {
        long photoStartPosition = this.photoStartPosition;
        long photoSize = this.photoSize;
        long photoPresentationTimestampUs = this.photoPresentationTimestampUs;
        long videoStartPosition = this.videoStartPosition;
        long videoSize = this.videoSize;
        // 288 is only the starting capacity; the builder grows if the text runs longer.
        StringBuilder sb = new StringBuilder(288);
        sb.append("Motion photo metadata: photoStartPosition=");
        sb.append(photoStartPosition);
        sb.append(", photoSize=");
        sb.append(photoSize);
        sb.append(", photoPresentationTimestampUs=");
        sb.append(photoPresentationTimestampUs);
        sb.append(", videoStartPosition=");
        sb.append(videoStartPosition);
        sb.append(", videoSize=");
        sb.append(videoSize);
        return sb.toString();
    }

    @Override
    // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the contract with the Parcel constructor: photo start, photo size,
        // photo timestamp, then video start and video size.
        parcel.writeLong(this.photoStartPosition);
        parcel.writeLong(this.photoSize);
        parcel.writeLong(this.photoPresentationTimestampUs);
        parcel.writeLong(this.videoStartPosition);
        parcel.writeLong(this.videoSize);
    }
}
