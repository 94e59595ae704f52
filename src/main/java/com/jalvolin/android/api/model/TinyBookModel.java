/*
 * A lightweight book record that Gson fills from JSON field names and that Android passes between
 * components as a Parcelable; it answers the BookModel queries from its own flat fields. Author,
 * editor, narrator and translator lookups all filter the one contributors list by role string.
 * Writing and reading the Parcel must keep the same order: the BookModel part first, then the
 * image, the two flags as bytes, then the contributor list.
 */
package com.jalvolin.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvolin.android.domain.contributor.model.Contributor;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Deprecated
public class TinyBookModel extends BookModel implements Parcelable {
    @SerializedName("image")
    public String image;
    @SerializedName("audio")
    public boolean audio;
    @SerializedName("ebook")
    public boolean eBook;
    @ForeignCollectionField
    public List<Contributor> contributors = new ArrayList<>();

    /**
     * False for both a null list (possible after setContributors(null)) and an empty one, so role
     * lookups can return early.
     */
    private boolean hasContributors() {
        return contributors != null && (!contributors.isEmpty());
    }

    @Override
    public List<Contributor> getAuthors() {
        return getContributorsForRole("bb-author");
    }

    @Override
    public List<Contributor> getContributorsForRole(String contributorBbRole) {
        if (!hasContributors()) {
            return new ArrayList<>();
        }

        ArrayList<Contributor> contributorsForRole = new ArrayList<>();
        for (Contributor contributor : contributors) {
            // Keeps only contributors with the given role and drops repeats as judged by contains,
            // that is Contributor equality. For example, the same author listed twice yields one
            // entry. Order of first appearance is kept.
            if (!contributor.is(contributorBbRole) || contributorsForRole.contains(contributor)) {
                continue;
            }
            contributorsForRole.add(contributor);
        }
        return contributorsForRole;
    }

    @Override
    public String getCover() {
        return image;
    }

    @Override
    public Collection<Edition> getEditions() {
        // This model holds no edition data, so it always returns an empty, immutable list.
        return Collections.emptyList();
    }

    @Override
    public List<Contributor> getEditors() {
        return getContributorsForRole("bb-editor");
    }

    @Override
    public List<Contributor> getNarrators() {
        return getContributorsForRole("bb-narrator");
    }

    @Override
    public List<Contributor> getTranslators() {
        return getContributorsForRole("bb-translator");
    }

    @Override
    public boolean hasAudioBook() {
        return audio;
    }

    @Override
    public boolean hasEBook() {
        return eBook;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setContributors(List<Contributor> contributors) {
        this.contributors = contributors;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void seteBook(boolean eBook) {
        this.eBook = eBook;
    }

    public TinyBookModel(int id) {
        super(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.image);
        // Each boolean goes out as one byte, 1 or 0. The Parcel constructor reads any non-zero
        // byte as true.
        dest.writeByte(audio ? (byte) 1 : (byte) 0);
        dest.writeByte(eBook ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.contributors);
    }

    public TinyBookModel(Parcel in) {
        super(in);
        this.image = in.readString();
        this.audio = in.readByte() != 0;
        this.eBook = in.readByte() != 0;
        // Also hands the image to the BookModel side through setCover.
        setCover(this.image);

        // Fills the list made by the field initializer, which has already run because field
        // initializers run right after the super call.
        in.readTypedList(this.contributors, Contributor.CREATOR);
    }

    public static final Creator<TinyBookModel> CREATOR = new Creator<TinyBookModel>() {
        @Override
        public TinyBookModel createFromParcel(Parcel source) {
            return new TinyBookModel(source);
        }

        @Override
        public TinyBookModel[] newArray(int size) {
            return new TinyBookModel[size];
        }
    };
}
