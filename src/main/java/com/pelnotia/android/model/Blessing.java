/*
 * Holds one offering item as parsed from a "qingfu" entry: its title, price, temple and handler
 * names, picture URL and counts. It moves between Android components as a Parcelable. It can be
 * built empty, from a JSONObject or from a Parcel. writeToParcel and the Parcel constructor must
 * list the same sixteen values in the same order, since a Parcel holds no field names.
 */
package com.pelnotia.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Blessing
        implements Parcelable {
    /**
     * The platform finds the unparcelling factory through this exact public static field name.
     */
    public static final Parcelable.Creator CREATOR = new BlessingCreator();
    /**
     * Strings start empty, so a JSON object missing a key still yields non-null text; numeric
     * fields start at 0.
     */
    private String description = "";
    private String handlerName = "";
    private long fuId;
    private int needExtend;
    private long handlerId;
    private long templeId;
    private String title = "";
    private String picUrl = "";
    private int price;
    private String sectName = "";
    private String handlerTitle = "";
    private String templeName = "";
    private String typeName = "";
    /**
     * Kept as text, unlike Buddha's int like count; getString turns a JSON number such as 12 into
     * "12". It has no initializer and stays null until set.
     */
    private String likeCount;
    private int logisticsFee;
    private int total;

    public Blessing() {
    }

    /**
     * Every key is optional, and an absent key keeps the field default. A single try wraps all
     * reads, so the first value of the wrong type stops the rest. With "price":"abc", getInt
     * throws and need_extend through total keep their defaults, while fu_id, title and description
     * are already set. A null json throws on the first has and leaves every default.
     */
    public Blessing(JSONObject json) {
        try {
            if (json.has("fu_id")) {
                setFuId(json.getLong("fu_id"));
            }
            if (json.has("title")) {
                setTitle(json.getString("title"));
            }
            if (json.has("description")) {
                setDescription(json.getString("description"));
            }
            if (json.has("price")) {
                setPrice(json.getInt("price"));
            }
            if (json.has("need_extend")) {
                setNeedExtend(json.getInt("need_extend"));
            }
            if (json.has("temple_id")) {
                setTempleId(json.getLong("temple_id"));
            }
            if (json.has("temple_name")) {
                setTempleName(json.getString("temple_name"));
            }
            if (json.has("type_name")) {
                setTypeName(json.getString("type_name"));
            }
            if (json.has("sect_name")) {
                setSectName(json.getString("sect_name"));
            }
            if (json.has("handler_id")) {
                setHandlerId(json.getLong("handler_id"));
            }
            if (json.has("handler_name")) {
                setHandlerName(json.getString("handler_name"));
            }
            if (json.has("handler_title")) {
                setHandlerTitle(json.getString("handler_title"));
            }
            // The camel-case key wins when both spellings are present; pic_url is read only when
            // picUrl is absent.
            if (json.has("picUrl")) {
                setPicUrl(json.getString("picUrl"));
            } else if (json.has("pic_url")) {
                setPicUrl(json.getString("pic_url"));
            }
            if (json.has("like_count")) {
                setLikeCount(json.getString("like_count"));
            }
            if (json.has("logistics_fee")) {
                setLogisticsFee(json.getInt("logistics_fee"));
            }
            if (json.has("total")) {
                setTotal(json.getInt("total"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. A string written as null comes
     * back null, so likeCount can be null after a round trip.
     */
    public Blessing(Parcel source) {
        setFuId(source.readLong());
        setTitle(source.readString());
        setDescription(source.readString());
        setPrice(source.readInt());
        setNeedExtend(source.readInt());
        setTempleId(source.readLong());
        setTempleName(source.readString());
        setTypeName(source.readString());
        setSectName(source.readString());
        setHandlerId(source.readLong());
        setHandlerName(source.readString());
        setHandlerTitle(source.readString());
        setPicUrl(source.readString());
        setLikeCount(source.readString());
        setLogisticsFee(source.readInt());
        setTotal(source.readInt());
    }

    public int getLogisticsFee() {
        return this.logisticsFee;
    }

    public void setLogisticsFee(int logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getLikeCount() {
        return this.likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getSectName() {
        return this.sectName;
    }

    public void setSectName(String sectName) {
        this.sectName = sectName;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTempleName() {
        return this.templeName;
    }

    public void setTempleName(String templeName) {
        this.templeName = templeName;
    }

    public long getTempleId() {
        return this.templeId;
    }

    public void setTempleId(long templeId) {
        this.templeId = templeId;
    }

    public int getNeedExtend() {
        return this.needExtend;
    }

    public void setNeedExtend(int needExtend) {
        this.needExtend = needExtend;
    }

    /**
     * 1 when the order form also asks for the partner's name and birthday (need_extend).
     */
    public int getPartnerType() {
        return this.needExtend;
    }

    public String getHandlerTitle() {
        return this.handlerTitle;
    }

    public void setHandlerTitle(String handlerTitle) {
        this.handlerTitle = handlerTitle;
    }

    public long getFuId() {
        return this.fuId;
    }

    public void setFuId(long fuId) {
        this.fuId = fuId;
    }

    public long getHandlerId() {
        return this.handlerId;
    }

    public void setHandlerId(long handlerId) {
        this.handlerId = handlerId;
    }

    public String getHandlerName() {
        return this.handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Zero: no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with Blessing(Parcel): fuId, title, description, price,
     * needExtend, templeId, the three names, handlerId, handler name and title, picUrl, likeCount,
     * logisticsFee, total. A new field must sit at the same position in both, or every later value
     * shifts into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getFuId());
        dest.writeString(getTitle());
        dest.writeString(getDescription());
        dest.writeInt(getPrice());
        dest.writeInt(getNeedExtend());
        dest.writeLong(getTempleId());
        dest.writeString(getTempleName());
        dest.writeString(getTypeName());
        dest.writeString(getSectName());
        dest.writeLong(getHandlerId());
        dest.writeString(getHandlerName());
        dest.writeString(getHandlerTitle());
        dest.writeString(getPicUrl());
        dest.writeString(getLikeCount());
        dest.writeInt(getLogisticsFee());
        dest.writeInt(getTotal());
    }
}
