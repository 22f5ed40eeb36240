/*
 * Holds one page of error-question records and the total page count. Each record can be passed
 * between Android components as a Parcelable. writeToParcel writes its seven strings in a fixed
 * order, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order. A record built with the no-argument constructor starts with today's date in AddTime,
 * IfSystem set to "0" and a fixed UserName label.
 */
package com.drabevan.yuntrains.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ErrorQuestion {

    public int PageCount;
    public List<ErrorListBean> ErrorList;

    public static class ErrorListBean implements Parcelable {
        public String AddTime;
        public String Answer;
        public String IfSystem;
        public String Test;
        public String TestID;
        public String UTEID;
        public String UserName;
        public ErrorListBean(){
            // The date is taken in the GMT+8 zone, not the device zone. For example, 23:30 UTC on
            // one day formats as the next day, since it is 07:30 there.
            Date now = new Date(System.currentTimeMillis());
            //按东八区时间格式化日期
            SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd", Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            AddTime=sdf.format(now);
            IfSystem="0";
            UserName="我";

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.AddTime);
            dest.writeString(this.Answer);
            dest.writeString(this.IfSystem);
            dest.writeString(this.Test);
            dest.writeString(this.TestID);
            dest.writeString(this.UTEID);
            dest.writeString(this.UserName);
        }

        /**
         * Must read the fields in exactly the order writeToParcel writes them. Swapping two reads
         * would put each value in the wrong field without any error.
         */
        protected ErrorListBean(Parcel in) {
            this.AddTime = in.readString();
            this.Answer = in.readString();
            this.IfSystem = in.readString();
            this.Test = in.readString();
            this.TestID = in.readString();
            this.UTEID = in.readString();
            this.UserName = in.readString();
        }

        public static final Parcelable.Creator<ErrorListBean> CREATOR = new Parcelable.Creator<ErrorListBean>() {
            @Override
            public ErrorListBean createFromParcel(Parcel source) {
                return new ErrorListBean(source);
            }

            @Override
            public ErrorListBean[] newArray(int size) {
                return new ErrorListBean[size];
            }
        };
    }
}
