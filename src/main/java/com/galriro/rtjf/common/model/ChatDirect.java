/*
 * Holds one chat message record in twenty-three private string fields, each reached through a
 * getter and setter that store and return the value unchanged. Fields are declared in three
 * places: the main block, plus rsStatus and GroupId between accessors. Placement has no effect,
 * since Java instance fields are visible to every method of the class. equals and hashCode come
 * from Object, so instances compare by identity.
 */
package com.galriro.rtjf.common.model;

public class ChatDirect {
    /**
     * All fields start null and stay text, including flags like IsTop, IsRead and IsReply and
     * times like SendTime, so comparisons need String.equals and any parsing is left to callers.
     */
    private String ZbztId;
    private String IsTop;
    private String UName;
    private String Content;
    private String FxsName;
    private String Uid;
    private String IsMarket;
    private String ZbdtId;
    /**
     * In expression contexts the simple name List refers to this field, so calling
     * java.util.List's static methods inside this class would need the qualified type name.
     */
    private String List;
    private String rsDateTime;
    private String SendTime;
    private String TbName;
    private String PtType;
    private String rsDispIndex;
    private String rsProjectId;
    private String rsMainkeyID;
    private String IsReply;
    private String Guid;
    private String PubilcId;
    private String fxsId;
    private String IsRead;

    public String getRsMainkeyID() {
        return rsMainkeyID;
    }

    /**
     * Field and parameter share the name rsMainkeyID, so this. is required for the value to reach
     * the field.
     */
    public void setRsMainkeyID(String rsMainkeyID) {
        this.rsMainkeyID = rsMainkeyID;
    }

    public String getRsDispIndex() {
        return rsDispIndex;
    }

    public void setRsDispIndex(String rsDispIndex) {
        this.rsDispIndex = rsDispIndex;
    }

    public String getRsProjectId() {
        return rsProjectId;
    }

    public void setRsProjectId(String rsProjectId) {
        this.rsProjectId = rsProjectId;
    }

    public String getGuid() {
        return Guid;
    }

    /**
     * Here the field is Guid and the parameter is guid, so the plain assignment reaches the field;
     * giving the parameter the field's exact name would turn it into a self-assignment.
     */
    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getRsDateTime() {
        return rsDateTime;
    }

    public void setRsDateTime(String rsDateTime) {
        this.rsDateTime = rsDateTime;
    }

    public String getRsStatus() {
        return rsStatus;
    }

    public void setRsStatus(String rsStatus) {
        this.rsStatus = rsStatus;
    }

    /**
     * Declared below its accessors, which still read and write it, because instance fields are in
     * scope throughout the class.
     */
    private String rsStatus;

    public String getFxsId() {
        return fxsId;
    }

    public void setFxsId(String fxsId) {
        this.fxsId = fxsId;
    }

    public String getFxsName() {
        return FxsName;
    }

    public void setFxsName(String fxsName) {
        FxsName = fxsName;
    }
    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getUName() {
        return UName;
    }

    public void setUName(String UName) {
        this.UName = UName;
    }
    /**
     * Declared between accessors like rsStatus, and used by getGroupId and setGroupId below.
     */
    private String GroupId;

    public String getTbName() {
        return TbName;
    }

    public void setTbName(String tbName) {
        TbName = tbName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    /**
     * Accessor names follow the field spelling PubilcId, while ChatLive exposes getPublicId, so
     * code copying between these classes must call each by its own name.
     */
    public String getPubilcId() {
        return PubilcId;
    }

    public void setPubilcId(String pubilcId) {
        PubilcId = pubilcId;
    }

    public String getZbdtId() {
        return ZbdtId;
    }

    public void setZbdtId(String zbdtId) {
        ZbdtId = zbdtId;
    }

    public String getZbztId() {
        return ZbztId;
    }

    public void setZbztId(String zbztId) {
        ZbztId = zbztId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public String getIsTop() {
        return IsTop;
    }

    public void setIsTop(String isTop) {
        IsTop = isTop;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public String getPtType() {
        return PtType;
    }

    public void setPtType(String ptType) {
        PtType = ptType;
    }

    public String getIsMarket() {
        return IsMarket;
    }

    public void setIsMarket(String isMarket) {
        IsMarket = isMarket;
    }

    public String getIsReply() {
        return IsReply;
    }

    public void setIsReply(String isReply) {
        IsReply = isReply;
    }

    public String getList() {
        return List;
    }

    public void setList(String list) {
        List = list;
    }
}
