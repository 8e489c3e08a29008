/*
 * Holds one news item: its content and creation date, as plain strings.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * 最新资讯
 */
public class NewsModel implements Serializable {
    private String Content;
    private String CreateDate;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }

}
