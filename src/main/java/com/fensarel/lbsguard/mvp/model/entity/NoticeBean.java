/*
 * Holds one notice: an id, title, content, and start and end times, with both times kept as
 * strings.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    /**
     * The fields are package-private and capitalised. The class implements Serializable directly
     * instead of extending BaseBean, so it has no JSON helpers.
     */
    int Id;
    String Title;
    String Content;
    String StartTime;
    String EndTime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
