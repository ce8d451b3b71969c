/*
 * Holds one published graffiti work with its author, counts, permission and price fields, and
 * carries it between screens as a Parcelable. Helpers derive values from those fields: whether the
 * work is a template and which local frame type that maps to, whether the logged-in user must
 * unlock it, and the paths under the app's external folders where its txt and pictures are cached.
 * The description's fold state lives on the object for the expandable text view but is not
 * parcelled, so a copy rebuilt from a Parcel starts with it null.
 */
package com.android.ddat.graffiti.export.entity;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

import java.io.File;

/**
 * A published scrawl (graffiti work) as the scrawl detail (V2) screens read it: the
 * same fields the server lists for data.bean.response.ScrawlResponse, read through
 * Java getters (the flags isGiveLike, isAttention, isEveryoneEdit... are 1 = yes; chargeType and
 * isHave are "YES"/"NO"; scrawlType "template" marks a template work).
 */
public class ScrawlResponse implements Parcelable, ExpandableStatusFix {
    /**
     * String fields start empty, so a newly constructed object returns no null from its getters
     * until a setter or the Parcel constructor replaces the value.
     */
    private String scrawlId = "";
    /**
     * A second id field beside scrawlId; getOptScrawlId returns scrawlId, not this.
     */
    private String id = "";
    private String userId = "";
    private String avatar = "";
    private String nickname = "";
    /**
     * Numeric fields default to 0, which for the 1-means-yes flags below reads as no.
     */
    private int level;
    private String scrawlTitle = "";
    private String content = "";
    private String pics = "";
    private String compressPics = "";
    private String coordinateUrl = "";
    private String scrawlType = "";
    private String topic = "";
    private String publishArea = "";
    private int groupType;
    private int groupValue;
    private int wide;
    private int high;
    private int isEveryoneEdit;
    private int isEveryoneSee;
    private int isAudit;
    private int isGiveLike;
    private int isAttention;
    /**
     * Counters as the server reports them; nothing in this class changes them except their
     * setters.
     */
    private int likeNum;
    private int commentNum;
    private int downloadNum;
    private int editNum;
    private int rewardNum;
    private int viewCount;
    private int newComment;
    /**
     * The only boolean field; it crosses the Parcel as an int.
     */
    private boolean showComment;
    private String chargeType = "";
    private int chargeIntegral;
    private String isHave = "";
    private String appreciated = "";
    private String createTime = "";

    /**
     * Plain accessors; a string getter returns null only after a setter or the Parcel constructor
     * stored null.
     */
    public String getScrawlId() { return scrawlId; }
    public void setScrawlId(String value) { this.scrawlId = value; }
    public String getId() { return id; }
    public void setId(String value) { this.id = value; }
    public String getUserId() { return userId; }
    public void setUserId(String value) { this.userId = value; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String value) { this.avatar = value; }
    public String getNickname() { return nickname; }
    public void setNickname(String value) { this.nickname = value; }
    public int getLevel() { return level; }
    public void setLevel(int value) { this.level = value; }
    public String getScrawlTitle() { return scrawlTitle; }
    public void setScrawlTitle(String value) { this.scrawlTitle = value; }
    public String getContent() { return content; }
    public void setContent(String value) { this.content = value; }
    public String getPics() { return pics; }
    public void setPics(String value) { this.pics = value; }
    public String getCompressPics() { return compressPics; }
    public void setCompressPics(String value) { this.compressPics = value; }
    public String getCoordinateUrl() { return coordinateUrl; }
    public void setCoordinateUrl(String value) { this.coordinateUrl = value; }
    public String getScrawlType() { return scrawlType; }
    public void setScrawlType(String value) { this.scrawlType = value; }
    public String getTopic() { return topic; }
    public void setTopic(String value) { this.topic = value; }
    public String getPublishArea() { return publishArea; }
    public void setPublishArea(String value) { this.publishArea = value; }
    public int getGroupType() { return groupType; }
    public void setGroupType(int value) { this.groupType = value; }
    public int getGroupValue() { return groupValue; }
    public void setGroupValue(int value) { this.groupValue = value; }
    public int getWide() { return wide; }
    public void setWide(int value) { this.wide = value; }
    public int getHigh() { return high; }
    public void setHigh(int value) { this.high = value; }
    /**
     * The flag accessors keep the is prefix but return the raw int, so callers compare with 1
     * rather than test a boolean.
     */
    public int isEveryoneEdit() { return isEveryoneEdit; }
    public void setEveryoneEdit(int value) { this.isEveryoneEdit = value; }
    public int isEveryoneSee() { return isEveryoneSee; }
    public void setEveryoneSee(int value) { this.isEveryoneSee = value; }
    public int isAudit() { return isAudit; }
    public void setAudit(int value) { this.isAudit = value; }
    public int isGiveLike() { return isGiveLike; }
    public void setGiveLike(int value) { this.isGiveLike = value; }
    public int isAttention() { return isAttention; }
    public void setAttention(int value) { this.isAttention = value; }
    public int getLikeNum() { return likeNum; }
    public void setLikeNum(int value) { this.likeNum = value; }
    public int getCommentNum() { return commentNum; }
    public void setCommentNum(int value) { this.commentNum = value; }
    public int getDownloadNum() { return downloadNum; }
    public void setDownloadNum(int value) { this.downloadNum = value; }
    public int getEditNum() { return editNum; }
    public void setEditNum(int value) { this.editNum = value; }
    public int getRewardNum() { return rewardNum; }
    public void setRewardNum(int value) { this.rewardNum = value; }
    public int getViewCount() { return viewCount; }
    public void setViewCount(int value) { this.viewCount = value; }
    public int getNewComment() { return newComment; }
    public void setNewComment(int value) { this.newComment = value; }
    public boolean isShowComment() { return showComment; }
    public void setShowComment(boolean value) { this.showComment = value; }
    public String getChargeType() { return chargeType; }
    public void setChargeType(String value) { this.chargeType = value; }
    public int getChargeIntegral() { return chargeIntegral; }
    public void setChargeIntegral(int value) { this.chargeIntegral = value; }
    /**
     * Returns the raw text, which needUnlock compares with "YES".
     */
    public String isHave() { return isHave; }
    public void setHave(String value) { this.isHave = value; }
    public String getAppreciated() { return appreciated; }
    public void setAppreciated(String value) { this.appreciated = value; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String value) { this.createTime = value; }


    /**
     * Leaves every field at its declared default.
     */
    public ScrawlResponse() {
    }

    /**
     * Reads values in exactly the order and types writeToParcel writes them; adding, removing or
     * moving a field on one side only shifts every later read onto the wrong value.
     */
    protected ScrawlResponse(Parcel in) {
        // A null written by the sender comes back as null here, not as the empty default.
        scrawlId = in.readString();
        id = in.readString();
        userId = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        level = in.readInt();
        scrawlTitle = in.readString();
        content = in.readString();
        pics = in.readString();
        compressPics = in.readString();
        coordinateUrl = in.readString();
        scrawlType = in.readString();
        topic = in.readString();
        publishArea = in.readString();
        groupType = in.readInt();
        groupValue = in.readInt();
        wide = in.readInt();
        high = in.readInt();
        isEveryoneEdit = in.readInt();
        isEveryoneSee = in.readInt();
        isAudit = in.readInt();
        isGiveLike = in.readInt();
        isAttention = in.readInt();
        likeNum = in.readInt();
        commentNum = in.readInt();
        downloadNum = in.readInt();
        editNum = in.readInt();
        rewardNum = in.readInt();
        viewCount = in.readInt();
        newComment = in.readInt();
        // 1 is true and anything else false, matching the 1 or 0 written below.
        showComment = in.readInt() == 1;
        chargeType = in.readString();
        chargeIntegral = in.readInt();
        isHave = in.readString();
        appreciated = in.readString();
        createTime = in.readString();
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; status is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scrawlId);
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeInt(level);
        dest.writeString(scrawlTitle);
        dest.writeString(content);
        dest.writeString(pics);
        dest.writeString(compressPics);
        dest.writeString(coordinateUrl);
        dest.writeString(scrawlType);
        dest.writeString(topic);
        dest.writeString(publishArea);
        dest.writeInt(groupType);
        dest.writeInt(groupValue);
        dest.writeInt(wide);
        dest.writeInt(high);
        dest.writeInt(isEveryoneEdit);
        dest.writeInt(isEveryoneSee);
        dest.writeInt(isAudit);
        dest.writeInt(isGiveLike);
        dest.writeInt(isAttention);
        dest.writeInt(likeNum);
        dest.writeInt(commentNum);
        dest.writeInt(downloadNum);
        dest.writeInt(editNum);
        dest.writeInt(rewardNum);
        dest.writeInt(viewCount);
        dest.writeInt(newComment);
        dest.writeInt(showComment ? 1 : 0);
        dest.writeString(chargeType);
        dest.writeInt(chargeIntegral);
        dest.writeString(isHave);
        dest.writeString(appreciated);
        dest.writeString(createTime);
    }

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild objects from a Parcel and to size arrays of
     * them.
     */
    public static final Creator<ScrawlResponse> CREATOR = new Creator<ScrawlResponse>() {
        @Override
        public ScrawlResponse createFromParcel(Parcel in) {
            return new ScrawlResponse(in);
        }

        @Override
        public ScrawlResponse[] newArray(int size) {
            // Returns an array of nulls of the requested length, as Creator.newArray expects.
            return new ScrawlResponse[size];
        }
    };

    /** The same value as scrawlId. */
    public String getOptScrawlId() { return scrawlId; }

    /** A template work (scrawlType "template"). */
    public boolean isTemplate() { return "template".equals(scrawlType); }

    /**
     * The kind of local graffiti this work is saved as (GraffitiEntity.isFrame): 2 for a template
     * work, 0 otherwise, as the scrawl detail screen saves them.
     */
    public int formatFrameType() { return isTemplate() ? 2 : 0; }

    /** Paid ("YES"), not the user's own and not bought yet. */
    public boolean needUnlock(String loginUserId) {
        // Trace: chargeType "YES", userId u1, login u2, isHave "NO" gives true; the author logged
        // in as u1, or isHave "YES", gives false; chargeType "NO" gives false. Putting the
        // constant first in equals keeps a null chargeType or isHave from throwing.
        return "YES".equals(chargeType) && !userId.equals(loginUserId) && !"YES".equals(isHave);
    }

    /** Whether the row's description is folded or unfolded (ExpandableTextView keeps it here). */
    private StatusType status;

    /**
     * ExpandableStatusFix setter; the value stays only in memory.
     */
    @Override
    public void setStatus(StatusType status) { this.status = status; }

    /**
     * Null until set, including on every copy rebuilt from a Parcel.
     */
    @Override
    public StatusType getStatus() { return status; }

    /**
     * Where the work's files are kept on this device, named by the last segment of their url, as
     * ScrawlDetailActivity saves them: the txt in the app's documents folder, both pictures in
     * its pictures folder.
     */
    public String cacheTxtPath(Context context) { return cachePath(context, Environment.DIRECTORY_DOCUMENTS, coordinateUrl); }

    /**
     * Full-size picture path, named after the last segment of pics.
     */
    public String cacheFullPicturePath(Context context) { return cachePath(context, Environment.DIRECTORY_PICTURES, pics); }

    /**
     * Named after the last segment of compressPics, in the same pictures folder as the full-size
     * one.
     */
    public String cacheCompressPicturePath(Context context) { return cachePath(context, Environment.DIRECTORY_PICTURES, compressPics); }

    /**
     * Joins the app's external files folder of the given type with the url's file name; for url
     * a/b/work.txt and the documents folder the result ends in Documents/work.txt.
     */
    private static String cachePath(Context context, String folder, String url) {
        File dir = context.getExternalFilesDir(folder);
        // A url with no slash is used whole, since lastIndexOf gives -1 and substring starts at 0;
        // a null url gives an empty name, so the path ends in the separator.
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        return (dir == null ? null : dir.getAbsolutePath()) + File.separator + name;
    }
}
