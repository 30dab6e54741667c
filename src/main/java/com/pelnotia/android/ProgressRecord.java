/*
 * Holds one progress entry parsed from JSON: its sequence, date and message, plus a list of
 * picture URLs, each paired with its own sequence. Records order among themselves by sequence
 * through compareTo. The picture list is sorted by ascending pair sequence with
 * ResponseComparator.
 */
package com.pelnotia.android;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ProgressRecord implements Comparable {
    final FuProgress progress;

    String message;
    String date;
    long sequence;
    List<Pair<String, Long>> items;

    @Override
    public int compareTo(Object another) {
        // Casts the argument, so comparing with anything that is not a ProgressRecord throws
        // ClassCastException.
        return compareSequence((ProgressRecord) another);
    }

    public int compareSequence(ProgressRecord other) {
        return Long.compare(this.sequence, other.sequence);
    }

    public ProgressRecord(FuProgress progress, JSONObject json) {
        this.progress = progress;
        items = new ArrayList<>();
        // Absent keys leave the fields at their defaults: sequence 0 and null strings. A malformed
        // response entry throws inside the loop, which skips the sort and leaves the items added
        // so far in reply order.
        try {
            if (json.has("sequence"))
                this.sequence = json.getLong("sequence");
            if (json.has("date"))
                this.date = json.getString("date");
            if (json.has("msg"))
                this.message = json.getString("msg");
            // 解析图片地址
            if (json.has("response")) {
                JSONArray array = json.getJSONArray("response");
                JSONObject response;
                for (int i = 0, n = array.length(); i < n; ++i) {
                    response = array.getJSONObject(i);
                    items.add(new Pair<>(response.getString("result_pic"), response.getLong("sequence")));
                }
                Collections.sort(items, new ResponseComparator(this, progress));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
