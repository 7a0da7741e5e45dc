/*
 * Holds one live-chat message in twenty-eight private string fields, each with a getter and setter
 * that pass the value through unchanged. It shares fields such as ZbztId, Uid, UName and TbName
 * with ChatDirect and ChatAct but keeps its own accessor names. No field has an initializer, so
 * each is null until set. equals and hashCode come from Object, so two instances with equal values
 * still differ in equals checks.
 */
package com.galriro.rtjf.common.model;

public class ChatLive {
    private String RsMainkeyId;
    private String ZbztId;
    private String GuestId;
    private String UName;
    private String GroupId;
    /**
     * Flags such as IsIndex, IsOpen, IsTop and IsReply are text rather than booleans, so callers
     * compare them as strings.
     */
    private String IsIndex;
    private String IsMarket;
    /**
     * Audiourl and ChapterImg hold plain strings, with no URL or path checks here.
     */
    private String Audiourl;
    private String IsReply;
    /**
     * As in the other models, the field name List takes precedence over the java.util type
     * wherever a simple name is read as an expression in this class.
     */
    private String List;
    private String SendTime;
    private String TbName;
    private String Msg;
    private String IsTop;
    private String PtType;
    private String RsDispIndex;
    private String RsProjectId;
    private String Guid;
    private String IsOpen;
    private String RsStatus;
    private String RsDatetime;
    private String ChapterImg;
    private String PublicId;
    private String ZbdtId;
    private String Uid;
    private String Photo;
    private String MsgType;
    private String MsgSource;

    /**
     * Named getRsMainkeyId here, while ChatDirect and ChatStrategy use getRsMainkeyID, so code
     * treating these classes alike must call each by its own spelling.
     */
    public String getRsMainkeyId() {
        return RsMainkeyId;
    }

    /**
     * Field RsMainkeyId and parameter rsMainkeyId differ in case, so the bare assignment reaches
     * the field; with identical names it would need this., as in setUName.
     */
    public void setRsMainkeyId(String rsMainkeyId) {
        RsMainkeyId = rsMainkeyId;
    }

    public String getRsDispIndex() {
        return RsDispIndex;
    }

    public void setRsDispIndex(String rsDispIndex) {
        RsDispIndex = rsDispIndex;
    }

    public String getRsProjectId() {
        return RsProjectId;
    }

    public void setRsProjectId(String rsProjectId) {
        RsProjectId = rsProjectId;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    /**
     * RsDatetime and SendTime stay strings, and nothing here parses or compares them.
     */
    public String getRsDatetime() {
        return RsDatetime;
    }

    public void setRsDatetime(String rsDatetime) {
        RsDatetime = rsDatetime;
    }

    public String getRsStatus() {
        return RsStatus;
    }

    public void setRsStatus(String rsStatus) {
        RsStatus = rsStatus;
    }

    /**
     * Spelled PublicId here and PubilcId in ChatDirect and ChatStrategy, so the accessor names
     * differ between these classes.
     */
    public String getPublicId() {
        return PublicId;
    }

    public void setPublicId(String publicId) {
        PublicId = publicId;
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

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getUName() {
        return UName;
    }

    /**
     * The parameter shadows the field of the same name, so this. is what stores the value.
     */
    public void setUName(String UName) {
        this.UName = UName;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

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
     * The message text lives in Msg here, with MsgType and MsgSource beside it, whereas ChatDirect
     * keeps its text in Content.
     */
    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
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

    public String getIsIndex() {
        return IsIndex;
    }

    public void setIsIndex(String isIndex) {
        IsIndex = isIndex;
    }

    public String getAudiourl() {
        return Audiourl;
    }

    public void setAudiourl(String audiourl) {
        Audiourl = audiourl;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public String getMsgSource() {
        return MsgSource;
    }

    public void setMsgSource(String msgSource) {
        MsgSource = msgSource;
    }

    public String getChapterImg() {
        return ChapterImg;
    }

    public void setChapterImg(String chapterImg) {
        ChapterImg = chapterImg;
    }

    public String getIsOpen() {
        return IsOpen;
    }
    public void setIsOpen(String isOpen) {
        IsOpen = isOpen;
    }

    public String getGuestId() {
        return GuestId;
    }

    public void setGuestId(String guestId) {
        GuestId = guestId;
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
