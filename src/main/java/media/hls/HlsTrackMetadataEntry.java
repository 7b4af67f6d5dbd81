/*
 * Parcelable metadata entry that holds a group id, a language and an unmodifiable list of HlsTrack
 * items. The Parcel constructor reads groupId, language, a count, and then each track in exactly
 * the order writeToParcel writes them, so the two must change together. CREATOR, an
 * HlsTrackCreator, rebuilds instances from a Parcel. Equality and hashing cover all three fields
 * and treat null strings consistently.
 */
package media.hls;

import creators.HlsTrackCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.ui.layout.StringFormats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import metadata.Metadata;

public final class HlsTrackMetadataEntry implements Metadata {
    public static final Parcelable.Creator<HlsTrackMetadataEntry> CREATOR = new HlsTrackCreator(3);
    public final String groupId;
    public final String language;
    public final List entries;

    public HlsTrackMetadataEntry(Parcel parcel) {
        this.groupId = parcel.readString();
        this.language = parcel.readString();
        // The count is the size that writeToParcel stored; it sets how many tracks follow before
        // the parcel ends.
        int count = parcel.readInt();
        ArrayList arrayList = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            // Passes HlsTrack's class loader so the nested parcelable type can be resolved while
            // reading.
            arrayList.add((HlsTrack) parcel.readParcelable(HlsTrack.class.getClassLoader()));
        }
        // Wrapped as unmodifiable so callers cannot change the track list after construction.
        this.entries = Collections.unmodifiableList(arrayList);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || HlsTrackMetadataEntry.class != obj.getClass()) {
            return false;
        }
        HlsTrackMetadataEntry hlsTrackMetadataEntry = (HlsTrackMetadataEntry) obj;
        // TextUtils.equals treats two nulls as equal, so entries with a null groupId or language
        // still compare by value.
        return TextUtils.equals(this.groupId, hlsTrackMetadataEntry.groupId) && TextUtils.equals(this.language, hlsTrackMetadataEntry.language) && this.entries.equals(hlsTrackMetadataEntry.entries);
    }

    public final int hashCode() {
        String id = this.groupId;
        // Null strings hash as 0, so the result is (31 * h(groupId) + h(language)) * 31 +
        // h(entries).
        int hash = (id != null ? id.hashCode() : 0) * 31;
        String lang = this.language;
        return this.entries.hashCode() + ((hash + (lang != null ? lang.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HlsTrackMetadataEntry");
        String id = this.groupId;
        // When groupId is null, only the class name is printed. Otherwise StringFormats builds a
        // bracketed suffix from groupId and language, separated by ", ".
        sb.append(id != null ? StringFormats.joinTail(StringFormats.joinHead(" [", id, ", "), this.language, "]") : "");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.groupId);
        parcel.writeString(this.language);
        List list = this.entries;
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            // Writes each track with flags 0. Every list element must be Parcelable, or the cast
            // throws ClassCastException.
            parcel.writeParcelable((Parcelable) list.get(i), 0);
        }
    }

    public HlsTrackMetadataEntry(String groupId, String language, List list) {
        this.groupId = groupId;
        this.language = language;
        // Copies the list before wrapping it, so later changes to the caller's list do not reach
        // entries; a null list throws NullPointerException.
        this.entries = Collections.unmodifiableList(new ArrayList(list));
    }
}
