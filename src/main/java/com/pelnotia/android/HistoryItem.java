/*
 * Holds one entry of the history list, filled from one JSON object of the server's list. Each
 * field is read only when its key is present, so a missing key leaves a long at 0 and a string at
 * null. One catch covers the whole block. If a value has the wrong type, the fields after that key
 * stay unset while the earlier ones keep what was read.
 */
package com.pelnotia.android;

import org.json.JSONObject;

class HistoryItem {
    final ShangXiangHistoryActivity activity;
    long buddhaId;
    /**
     * Compared with the activity's recordId to highlight a row, and sent as the "groupID" extra
     * when a row is opened.
     */
    long groupId;
    long templeId;
    /**
     * The adapter colours the count differently from 100 upward.
     */
    long enrollCount;
    String fullName;
    String knownName;
    String function;
    String description;
    /**
     * Used both as the image URL to load and as the picture view's tag that the displayer compares
     * against.
     */
    String buddhaPic;
    String templeName;
    String recommendDescription;
    /**
     * Passed to ScreenUtils.formatDate for the row title, followed by a space and the status.
     */
    String recommendDay;
    String handlerName;
    String handlerTitle;
    String handlerPic;
    String status;

    public HistoryItem( ShangXiangHistoryActivity shangXiangHistoryActivity, JSONObject json) {
        this.activity = shangXiangHistoryActivity;
        try {
            if (json.has("buddha_id"))
                this.buddhaId = json.getLong("buddha_id");
            if (json.has("group_id"))
                this.groupId = json.getLong("group_id");
            if (json.has("temple_id"))
                this.templeId = json.getLong("temple_id");
            if (json.has("enroll_count"))
                this.enrollCount = json.getLong("enroll_count");
            if (json.has("full_name"))
                this.fullName = json.getString("full_name");
            if (json.has("known_name"))
                this.knownName = json.getString("known_name");
            if (json.has("function"))
                this.function = json.getString("function");
            if (json.has("description"))
                this.description = json.getString("description");
            if (json.has("buddha_pic"))
                this.buddhaPic = json.getString("buddha_pic");
            if (json.has("temple_name"))
                this.templeName = json.getString("temple_name");
            if (json.has("recommend_description"))
                this.recommendDescription = json
                        .getString("recommend_description");
            if (json.has("recommend_day"))
                this.recommendDay = json.getString("recommend_day");
            if (json.has("handler_name"))
                this.handlerName = json.getString("handler_name");
            if (json.has("handler_title"))
                this.handlerTitle = json.getString("handler_title");
            if (json.has("handler_pic"))
                this.handlerPic = json.getString("handler_pic");
            if (json.has("status"))
                this.status = json.getString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
