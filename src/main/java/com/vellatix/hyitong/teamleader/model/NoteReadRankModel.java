/*
 * Holds one row of a note reading ranking: read count, rank picture, member nickname, avatar
 * picture, and counts of invitations and likes. The counts are boxed Integers that stay null until
 * set, and each accessor only stores or returns its field.
 */
package com.vellatix.hyitong.teamleader.model;

public class NoteReadRankModel {

    private Integer readNum; //	是	阅读数
    private String rankPic;//	是	最排名图片，前三名不同，用于显示，app端不用管
    private String memberNickName;//	是	会员昵称
    private String avatarPic;//	是	头像，app端用于显示
    /**
     * The invitation count and like count are separate nullable Integers, both returned as stored.
     */
    private Integer notesEvaluateNum;//邀请数量
    private Integer praiseNum;//点赞数量

    public Integer getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(Integer praiseNum) {
        this.praiseNum = praiseNum;
    }

    public Integer getNotesEvaluateNum() {
        return notesEvaluateNum;
    }

    public void setNotesEvaluateNum(Integer notesEvaluateNum) {
        this.notesEvaluateNum = notesEvaluateNum;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    /**
     * Returns null when no count was set, so sorting or summing rows needs a null check first.
     */
    public Integer getReadNum() {
        return readNum;
    }

    public void setReadNum(Integer readNum) {
        this.readNum = readNum;
    }

    public String getRankPic() {
        return rankPic;
    }

    public void setRankPic(String rankPic) {
        this.rankPic = rankPic;
    }
}
