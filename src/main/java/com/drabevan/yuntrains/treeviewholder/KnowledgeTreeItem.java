/*
 * Holds a tree item's display name and id. It flattens both into a Parcel so the item can be
 * carried in a Bundle or Intent and rebuilt through CREATOR.
 */
package com.drabevan.yuntrains.treeviewholder;

import android.os.Parcel;
import android.os.Parcelable;

public class KnowledgeTreeItem implements Parcelable {
    public String name;
    public String ID;

    public KnowledgeTreeItem(String text, String id) {
        name = text;
        ID = id;
    }

    @Override public int describeContents() { return 0; }

    /**
     * Writes name first, then ID. The Parcel constructor reads in this same order; changing one
     * order without the other swaps the fields.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.ID);
    }

    protected KnowledgeTreeItem(Parcel in) {
        this.name = in.readString();
        this.ID = in.readString();
    }

    public static final Parcelable.Creator<KnowledgeTreeItem> CREATOR = new Parcelable.Creator<KnowledgeTreeItem>() {
        @Override public KnowledgeTreeItem createFromParcel(Parcel source) {return new KnowledgeTreeItem(source);}

        @Override public KnowledgeTreeItem[] newArray(int size) {return new KnowledgeTreeItem[size];}
    };
}
