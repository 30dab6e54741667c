/*
 * Holds one buddha figure: ids of the buddha, temple and handler, a weight, names, two picture
 * URLs, a like count and a function text. It is filled from a JSONObject or restored from a
 * Parcel. getName, getHallName and getTitle return knownName, handlerName and handlerTitle, so
 * they always match getKnownName, getHandlerName and getHandlerTitle. The Parcel order starts with
 * likeCount and differs from the JSON read order; only writeToParcel and Buddha(Parcel) must
 * agree.
 */
package com.pelnotia.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Buddha
        implements Parcelable {
    
    /**
     * Unparcelling goes through BuddhaCreator, which calls Buddha(Parcel); the platform looks this
     * field up by its name.
     */
    public static final Parcelable.Creator CREATOR = new BuddhaCreator();
    private long buddhaId;
    private long templeId;
    private long handlerId;
    private long weight;
    /**
     * Text fields start empty, so keys missing from the JSON leave empty text rather than null;
     * the numbers start at 0.
     */
    private String fullName = "";
    private String knownName = "";
    private String templeName = "";
    private String handlerName = "";
    private String handlerTitle = "";
    private String handlerPic = "";
    private String buddhaPic = "";
    /**
     * An int here, read with getInt, unlike Blessing's text like count; getInt also accepts a
     * numeric string such as "12".
     */
    private int likeCount;
    private String function = "";

    /**
     * Absent keys keep their defaults. One try covers every read, so a bad value ends the parse
     * there. "weight":"heavy" makes getLong throw, leaving buddhaId, fullName, knownName, templeId
     * and templeName set, and likeCount through handlerTitle at their defaults. There is no
     * no-argument constructor, so every Buddha comes from JSON or a Parcel.
     */
    public Buddha(JSONObject json) {
        try {
            if (json.has("buddha_id")) {
                setBuddhaId(json.getLong("buddha_id"));
            }
            if (json.has("full_name")) {
                setFullName(json.getString("full_name"));
            }
            if (json.has("known_name")) {
                setKnownName(json.getString("known_name"));
            }
            if (json.has("temple_id")) {
                setTempleId(json.getLong("temple_id"));
            }
            if (json.has("temple_name")) {
                setTempleName(json.getString("temple_name"));
            }
            if (json.has("weight")) {
                setWeight(json.getLong("weight"));
            }
            if (json.has("like_count")) {
                setLikeCount(json.getInt("like_count"));
            }
            if (json.has("handler_id")) {
                setHandlerId(json.getLong("handler_id"));
            }
            if (json.has("handler_name")) {
                setHandlerName(json.getString("handler_name"));
            }
            if (json.has("handler_pic")) {
                setHandlerPic(json.getString("handler_pic"));
            }
            if (json.has("buddha_pic")) {
                setBuddhaPic(json.getString("buddha_pic"));
            }
            if (json.has("function")) {
                setFunction(json.getString("function"));
            }
            if (json.has("handler_title")) {
                setHandlerTitle(json.getString("handler_title"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads in writeToParcel's order: likeCount, then the four longs, then the eight strings
     * ending with function.
     */
    public Buddha(Parcel source) {
        setLikeCount(source.readInt());
        setBuddhaId(source.readLong());
        setHandlerId(source.readLong());
        setTempleId(source.readLong());
        setWeight(source.readLong());
        setFullName(source.readString());
        setKnownName(source.readString());
        setBuddhaPic(source.readString());
        setTempleName(source.readString());
        setHandlerName(source.readString());
        setHandlerPic(source.readString());
        setHandlerTitle(source.readString());
        setFunction(source.readString());
    }
    
    public String getName() {
        return this.knownName;
    }
    
    public String getHallName() {
        return this.handlerName;
    }
    
    public String getTitle() {
        return this.handlerTitle;
    }
    
    public long getBuddhaId() {
        return this.buddhaId;
    }
    
    public void setBuddhaId(long buddhaId) {
        this.buddhaId = buddhaId;
    }
    
    public String getHandlerTitle() {
        return this.handlerTitle;
    }
    
    public void setHandlerTitle(String handlerTitle) {
        this.handlerTitle = handlerTitle;
    }
    
    public long getHandlerId() {
        return this.handlerId;
    }
    
    public void setHandlerId(long handlerId) {
        this.handlerId = handlerId;
    }
    
    public long getTempleId() {
        return this.templeId;
    }
    
    public void setTempleId(long templeId) {
        this.templeId = templeId;
    }
    
    public long getWeight() {
        return this.weight;
    }
    
    public void setWeight(long weight) {
        this.weight = weight;
    }
    
    public int getLikeCount() {
        return this.likeCount;
    }
    
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
    
    public String getFullName() {
        return this.fullName;
    }
    
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
    
    public String getTempleName() {
        return this.templeName;
    }
    
    public void setTempleName(String templeName) {
        this.templeName = templeName;
    }
    
    public String getHandlerName() {
        return this.handlerName;
    }
    
    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }
    
    public String getKnownName() {
        return this.knownName;
    }
    
    public void setKnownName(String knownName) {
        this.knownName = knownName;
    }
    
    public String getHandlerPic() {
        return this.handlerPic;
    }
    
    public void setHandlerPic(String handlerPic) {
        this.handlerPic = handlerPic;
    }
    
    public String getBuddhaPic() {
        return this.buddhaPic;
    }
    
    public void setBuddhaPic(String buddhaPic) {
        this.buddhaPic = buddhaPic;
    }
    
    public String getFunction() {
        return this.function;
    }
    
    public void setFunction(String function) {
        this.function = function;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Changing the order or the set of values here needs the same change in Buddha(Parcel);
     * otherwise each later read takes the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getLikeCount());
        dest.writeLong(getBuddhaId());
        dest.writeLong(getHandlerId());
        dest.writeLong(getTempleId());
        dest.writeLong(getWeight());
        dest.writeString(getFullName());
        dest.writeString(getKnownName());
        dest.writeString(getBuddhaPic());
        dest.writeString(getTempleName());
        dest.writeString(getHandlerName());
        dest.writeString(getHandlerPic());
        dest.writeString(getHandlerTitle());
        dest.writeString(getFunction());
    }
}
