/*
 * Holds error-count totals and a tree of knowledge points, where each KlListBean may nest child
 * nodes in Sub. Nodes are Parcelable: writeToParcel writes KlID, KlName, Num, UTEID and then Sub,
 * and the Parcel constructor reads them back in that same order.
 */
package com.drabevan.yuntrains.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ErrorStatistic{

    public int FinishNum;
    public int UntreatedNum;
    public int SystemNum;
    public int ErrorCount;
    public int ImgNum;
    public ArrayList<KlListBean> KlList;

    public static class KlListBean implements Parcelable {
        public int Num;
        public String KlID;
        public String KlName;
        public String UTEID;
        public ArrayList<KlListBean> Sub;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.KlID);
            dest.writeString(this.KlName);
            dest.writeInt(this.Num);
            dest.writeString(this.UTEID);
            // writeList writes each child in turn, so a whole subtree goes into the parcel through
            // this same method.
            dest.writeList(this.Sub);
        }

        public KlListBean() {
        }

        protected KlListBean(Parcel in) {
            this.KlID = in.readString();
            this.KlName = in.readString();
            this.Num = in.readInt();
            this.UTEID = in.readString();
            // Sub gets a fresh list before readList fills it. The class loader lets the nested
            // KlListBean entries be rebuilt.
            this.Sub=new ArrayList<KlListBean>();
            in.readList(Sub,KlListBean.class.getClassLoader());

        }

        public static final Parcelable.Creator<KlListBean> CREATOR = new Parcelable.Creator<KlListBean>() {
            @Override
            public KlListBean createFromParcel(Parcel source) {
                return new KlListBean(source);
            }

            @Override
            public KlListBean[] newArray(int size) {
                return new KlListBean[size];
            }
        };
    }
}
