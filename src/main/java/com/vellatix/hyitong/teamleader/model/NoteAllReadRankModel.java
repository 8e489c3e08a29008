/*
 * Pairs the total read count of notes with a ranking list. The setter keeps the caller's list
 * object and the getter returns that same object, so changes made through either side are shared.
 */
package com.vellatix.hyitong.teamleader.model;

import java.util.List;

public class NoteAllReadRankModel {
    private Integer readAllNum; //	是	笔记总阅读数
    private List<NoteReadRankModel> subList;//	是	阅读排行列表(10条)[] ，

    public Integer getReadAllNum() {
        return readAllNum;
    }

    public void setReadAllNum(Integer readAllNum) {
        this.readAllNum = readAllNum;
    }

    public List<NoteReadRankModel> getSubList() {
        return subList;
    }

    public void setSubList(List<NoteReadRankModel> subList) {
        this.subList = subList;
    }
}
