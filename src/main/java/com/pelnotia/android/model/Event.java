/*
 * Holds one event listing: id, service type and title, and enrollment limit, count and deadline.
 * It also holds start and end times, date-only, hot and recommended flags, a status code and text,
 * the organizer, a cover picture and a URL. It is filled from a JSONObject or a Parcel and written
 * back with writeToParcel, and toString prints every field. Times and the deadline stay as the raw
 * strings the JSON held; nothing here parses them.
 */
package com.pelnotia.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Event
        implements Parcelable {
    /**
     * The platform looks up this exact field name; EventCreator is the factory it yields.
     */
    public static final Parcelable.Creator CREATOR = new EventCreator();
    /**
     * No field has an initializer, so strings are null and numbers 0 for any key the JSON lacks,
     * unlike Blessing and Buddha, whose strings start empty.
     */
    private String coverPic;
    private String enrollDeadline;
    private int enrollCount;
    private int enrollLimit;
    private String eventTimeStart;
    private String eventTimeEnd;
    /**
     * Set from the is_date_only key; hot and recommend likewise come from is_hot and is_recommend.
     */
    private int dateOnly;
    private int hot;
    private int id;
    private String organizer;
    private int recommend;
    private int serviceType;
    private int status;
    private String statusDesc;
    private String title;
    private String url;

    /**
     * Each key is optional. One try covers all reads, so the first value of the wrong type ends
     * parsing. With "status":"open", getInt throws, and eventTimeStart, eventTimeEnd, enrollCount,
     * coverPic, statusDesc and url stay null or 0, while every field read before it is kept.
     */
    public Event(JSONObject jsonEvent) {
        try {
            if (jsonEvent.has("id")) {
                setId(jsonEvent.getInt("id"));
            }
            if (jsonEvent.has("service_type")) {
                setServiceType(jsonEvent.getInt("service_type"));
            }
            if (jsonEvent.has("title")) {
                setTitle(jsonEvent.getString("title"));
            }
            if (jsonEvent.has("is_date_only")) {
                setDateOnly(jsonEvent.getInt("is_date_only"));
            }
            if (jsonEvent.has("enroll_limit")) {
                setEnrollLimit(jsonEvent.getInt("enroll_limit"));
            }
            if (jsonEvent.has("enroll_deadline")) {
                setEnrollDeadline(jsonEvent.getString("enroll_deadline"));
            }
            if (jsonEvent.has("is_hot")) {
                setHot(jsonEvent.getInt("is_hot"));
            }
            // organizer must be a JSON array; any other type leaves it null. Every [" and "] in
            // the array text is removed, so ["City Temple"] becomes City Temple.
            if (jsonEvent.optJSONArray("organizer") != null) {
                setOrganizer(jsonEvent.optJSONArray("organizer").toString().replace("[\"", "").replace("\"]", ""));
            }
            if (jsonEvent.has("is_recommend")) {
                setRecommend(jsonEvent.getInt("is_recommend"));
            }
            if (jsonEvent.has("status")) {
                setStatus(jsonEvent.getInt("status"));
            }
            if (jsonEvent.has("event_time_start")) {
                setEventTimeStart(jsonEvent.getString("event_time_start"));
            }
            if (jsonEvent.has("event_time_end")) {
                setEventTimeEnd(jsonEvent.getString("event_time_end"));
            }
            if (jsonEvent.has("enroll_count")) {
                setEnrollCount(jsonEvent.getInt("enroll_count"));
            }
            if (jsonEvent.has("cover_pic")) {
                setCoverPic(jsonEvent.getString("cover_pic"));
            }
            if (jsonEvent.has("status_desc")) {
                setStatusDesc(jsonEvent.getString("status_desc"));
            }
            if (jsonEvent.has("url")) {
                setUrl(jsonEvent.getString("url"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the sixteen values in the same order as writeToParcel, which is also the order the
     * JSON constructor reads them.
     */
    public Event(Parcel source) {
        setId(source.readInt());
        setServiceType(source.readInt());
        setTitle(source.readString());
        setDateOnly(source.readInt());
        setEnrollLimit(source.readInt());
        setEnrollDeadline(source.readString());
        setHot(source.readInt());
        setOrganizer(source.readString());
        setRecommend(source.readInt());
        setStatus(source.readInt());
        setEventTimeStart(source.readString());
        setEventTimeEnd(source.readString());
        setEnrollCount(source.readInt());
        setCoverPic(source.readString());
        setStatusDesc(source.readString());
        setUrl(source.readString());
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getServiceType() {
        return this.serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDateOnly() {
        return this.dateOnly;
    }

    public void setDateOnly(int dateOnly) {
        this.dateOnly = dateOnly;
    }

    public int getEnrollLimit() {
        return this.enrollLimit;
    }

    public void setEnrollLimit(int enrollLimit) {
        this.enrollLimit = enrollLimit;
    }

    public String getEnrollDeadline() {
        return this.enrollDeadline;
    }

    public void setEnrollDeadline(String enrollDeadline) {
        this.enrollDeadline = enrollDeadline;
    }

    public int getHot() {
        return this.hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getOrganizer() {
        return this.organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public int getRecommend() {
        return this.recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEventTimeStart() {
        return this.eventTimeStart;
    }

    public void setEventTimeStart(String eventTimeStart) {
        this.eventTimeStart = eventTimeStart;
    }

    public String getEventTimeEnd() {
        return this.eventTimeEnd;
    }

    public void setEventTimeEnd(String eventTimeEnd) {
        this.eventTimeEnd = eventTimeEnd;
    }

    public int getEnrollCount() {
        return this.enrollCount;
    }

    public void setEnrollCount(int enrollCount) {
        this.enrollCount = enrollCount;
    }

    public String getCoverPic() {
        return this.coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getStatusDesc() {
        return this.statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as null. The labels isDateOnly, isHot and isRecommend
        // follow the JSON keys rather than the field names.
        return "EventEntity{id=" + id + ", serviceType=" + serviceType + ", title='" + title + '\'' + ", isDateOnly=" + dateOnly + ", enrollLimit=" + enrollLimit + ", enrollDeadline='" + enrollDeadline + '\'' + ", isHot=" + hot + ", organizer='" + organizer + '\'' + ", isRecommend=" + recommend + ", status=" + status + ", eventTimeStart='" + eventTimeStart + '\'' + ", eventTimeENd='" + eventTimeEnd + '\'' + ", enrollCount=" + enrollCount + ", coverPic='" + coverPic + '\'' + ", statusDesc='" + statusDesc + '\'' + ", url='" + url + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to this order or to the set of values must also be made in Event(Parcel); a
     * missed field shifts every later read. writeString accepts the null strings a partial JSON
     * leaves.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeInt(getServiceType());
        dest.writeString(getTitle());
        dest.writeInt(getDateOnly());
        dest.writeInt(getEnrollLimit());
        dest.writeString(getEnrollDeadline());
        dest.writeInt(getHot());
        dest.writeString(getOrganizer());
        dest.writeInt(getRecommend());
        dest.writeInt(getStatus());
        dest.writeString(getEventTimeStart());
        dest.writeString(getEventTimeEnd());
        dest.writeInt(getEnrollCount());
        dest.writeString(getCoverPic());
        dest.writeString(getStatusDesc());
        dest.writeString(getUrl());
    }

}
