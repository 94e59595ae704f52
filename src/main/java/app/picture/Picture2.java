/*
 * Metadata entry for an embedded picture: type code, MIME type, description, width, height, colour
 * depth, colour count and raw image bytes, all in final fields. parse reads it from a byte block
 * in a fixed field order, while the Parcel constructor and writeToParcel carry it across processes
 * in one shared order. populateMediaMetadata hands the type code and bytes to a sink as artwork.
 * equals and hashCode cover all eight fields, with the byte array compared by content.
 */
package app.picture;

import app.parcel.ParcelCreator;
import app.playback.bookflow.TrackingEvents;

import android.os.Parcel;
import android.os.Parcelable;

import media.MetadataEntry;
import media.MetadataSink;
import media.StringUtil;

import mediautil.ParsableByteArray;
import mediautil.Util2;

import java.util.Arrays;

import charsets.CharsetConstants;

public final class Picture2 implements MetadataEntry {
   public static final Parcelable.Creator<Picture2> CREATOR = new ParcelCreator(16);
   public final int colorCount;
   public final int colorDepth;
   /**
    * The constructor stores the caller's array directly without copying it, so later changes to
    * that array show through this entry.
    */
   public final byte[] data;
   public final String description;
   public final int height;
   public final String mimeType;
   public final int pictureType;
   public final int width;

   public Picture2(int pictureType, String mimeType, String description, int width, int height, int colorDepth, int colorCount, byte[] data) {
      this.pictureType = pictureType;
      this.mimeType = mimeType;
      this.description = description;
      this.width = width;
      this.height = height;
      this.colorDepth = colorDepth;
      this.colorCount = colorCount;
      this.data = data;
   }

   /**
    * Reads the fields in exactly the order writeToParcel writes them; reordering either side alone
    * shifts every later field.
    */
   public Picture2(Parcel parcel) {
      this.pictureType = parcel.readInt();
      String mimeType = parcel.readString();
      int sdkInt = Util2.SDK_INT;
      this.mimeType = mimeType;
      this.description = parcel.readString();
      this.width = parcel.readInt();
      this.height = parcel.readInt();
      this.colorDepth = parcel.readInt();
      this.colorCount = parcel.readInt();
      this.data = parcel.createByteArray();
   }

   public static Picture2 parse(ParsableByteArray block) {
      int pictureType = block.readInt();
      // The MIME type and the description are each read as a length int followed by that many
      // bytes: ASCII for the MIME type, which is then normalized, and UTF-8 for the description.
      String mimeType = StringUtil.normalizeMimeType(block.readString(block.readInt(), CharsetConstants.ASCII));
      String description = block.readString(block.readInt(), CharsetConstants.UTF8);
      int width = block.readInt();
      int height = block.readInt();
      int colorDepth = block.readInt();
      int colorCount = block.readInt();
      // The length is taken from the block as is; a negative value makes the array allocation
      // throw NegativeArraySizeException.
      int length = block.readInt();
      byte[] data = new byte[length];
      // Fills data with the length bytes that follow in the block.
      block.readBytes(0, data, length);
      return new Picture2(pictureType, mimeType, description, width, height, colorDepth, colorCount, data);
   }

   @Override
   public int describeContents() {
      // No file descriptors are written, so the content flags are 0.
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if(this == other) {
         return true;
      } else if(other != null && Picture2.class == other.getClass()) {
         Picture2 picture = (Picture2)other;
         // mimeType and description are compared by calling equals on this object's values, so
         // both are expected to be non-null here; the image bytes are compared element by element
         // with Arrays.equals.
         if(this.pictureType != picture.pictureType || !this.mimeType.equals(picture.mimeType) || !this.description.equals(picture.description) || this.width != picture.width || this.height != picture.height || this.colorDepth != picture.colorDepth || this.colorCount != picture.colorCount || !Arrays.equals(this.data, picture.data)) {
            result = false;
         }

         return result;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Starts from 17 * 31 = 527 plus pictureType and multiplies by 31 between fields; for
      // pictureType 3 the seed is (527 + 3) * 31 = 16430 before mimeType is mixed in.
      int result = ((((TrackingEvents.addHashCode(TrackingEvents.addHashCode((527 + this.pictureType) * 31, 31, this.mimeType), 31, this.description) + this.width) * 31 + this.height) * 31 + this.colorDepth) * 31 + this.colorCount) * 31;
      // Arrays.hashCode gives equal byte contents the same hash, in line with the content
      // comparison in equals.
      return Arrays.hashCode(this.data) + result;
   }

   @Override
   public void populateMediaMetadata(MetadataSink sink) {
      // Only the type code and the bytes reach the sink; the MIME type, description and dimensions
      // are not passed on.
      sink.setArtworkData(this.pictureType, this.data);
   }

   @Override
   public String toString() {
      // Shows only the MIME type and description; the dimensions and bytes are left out.
      return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.pictureType);
      parcel.writeString(this.mimeType);
      parcel.writeString(this.description);
      parcel.writeInt(this.width);
      parcel.writeInt(this.height);
      parcel.writeInt(this.colorDepth);
      parcel.writeInt(this.colorCount);
      // The byte array is written last, matching the createByteArray call at the end of the Parcel
      // constructor.
      parcel.writeByteArray(this.data);
   }
}
