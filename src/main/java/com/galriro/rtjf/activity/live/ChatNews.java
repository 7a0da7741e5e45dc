/*
 * Holds one chat message as 25 String fields, with a no-argument constructor, a 25-argument
 * constructor, and a plain setter and getter for each field. ChatNewsParser fills instances
 * through the setters, copying each JSON key into its matching field. Every value, flags and times
 * included, is kept as text, so callers parse it themselves when they need a number or date.
 */
package com.galriro.rtjf.activity.live;

public class ChatNews {
    /**
     * Identity of a message; the parser compares it case-insensitively to drop duplicates, so it
     * must be non-null whenever an instance goes into a list it checks.
     */
    private String rsMainkeyID;
    private String rsDispIndex;
    private String rsProjectId;
    private String Guid;
    private String RsStatus;
    private String PublicDt;
    private String ZbdtId;
    private String ZbztId;
    private String Uid;
    private String UName;
    private String Ip;
    private String Msg;
    private String MsgType;
    private String GroupId;
    private String TbName;
    private String IsOpen;
    private String AuditStatus;
    private String AuditUID;
    private String AuditTime;
    private String AddTime;
    private String PtType;
    private String IsMarket;
    private String IsReply;
    /**
     * A String field named List; this file imports no List type, so the name clashes with nothing
     * here.
     */
    private String List;
    private String Photo;

    /**
     * Used by the parser, which then sets every field one by one.
     */
    public ChatNews() {
    }

    /**
     * All 25 parameters are Strings taken by position, so the compiler cannot catch two swapped
     * arguments.
     */
    public ChatNews(String rsMainkeyID, String rsDispIndex, String rsProjectId, String guid, String rsStatus, String publicDt,
                    String zbdtId, String zbztId, String uid, String UName, String ip, String msg, String msgType,
                    String groupId, String tbName, String isOpen, String auditStatus, String auditUID, String auditTime,
                    String addTime, String ptType, String isMarket, String isReply, String list, String photo) {
        this.rsMainkeyID = rsMainkeyID;
        this.rsDispIndex = rsDispIndex;
        this.rsProjectId = rsProjectId;
        this.Guid = guid;
        this.RsStatus = rsStatus;
        this.PublicDt = publicDt;
        this.ZbdtId = zbdtId;
        this.ZbztId = zbztId;
        this.Uid = uid;
        this.UName = UName;
        this.Ip = ip;
        this.Msg = msg;
        this.MsgType = msgType;
        this.GroupId = groupId;
        this.TbName = tbName;
        this.IsOpen = isOpen;
        this.AuditStatus = auditStatus;
        this.AuditUID = auditUID;
        this.AuditTime = auditTime;
        this.AddTime = addTime;
        this.PtType = ptType;
        this.IsMarket = isMarket;
        this.IsReply = isReply;
        this.List = list;
        this.Photo = photo;
    }
    /**
     * Setters only assign; none checks for null or trims its value.
     */
    public void setRsMainkeyID(String rsMainkeyID) {
        this.rsMainkeyID = rsMainkeyID;
    }

    public void setRsDispIndex(String rsDispIndex) {
        this.rsDispIndex = rsDispIndex;
    }

    public void setRsProjectId(String rsProjectId) {
        this.rsProjectId = rsProjectId;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public void setRsStatus(String rsStatus) {
        RsStatus = rsStatus;
    }

    public void setPublicDt(String publicDt) {
        PublicDt = publicDt;
    }

    public void setZbdtId(String zbdtId) {
        ZbdtId = zbdtId;
    }

    public void setZbztId(String zbztId) {
        ZbztId = zbztId;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public void setUName(String UName) {
        this.UName = UName;
    }

    public void setIp(String ip) {
        Ip = ip;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public void setTbName(String tbName) {
        TbName = tbName;
    }

    public void setIsOpen(String isOpen) {
        IsOpen = isOpen;
    }

    public void setAuditStatus(String auditStatus) {
        AuditStatus = auditStatus;
    }

    public void setAuditUID(String auditUID) {
        this.AuditUID = auditUID;
    }

    public void setAuditTime(String auditTime) {
        AuditTime = auditTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setPtType(String ptType) {
        PtType = ptType;
    }

    public void setIsMarket(String isMarket) {
        IsMarket = isMarket;
    }

    public void setIsReply(String isReply) {
        this.IsReply = isReply;
    }

    public void setList(String list) {
        List = list;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }


    /**
     * Read by the parser's duplicate check for each entry already in the list.
     */
    public String getRsMainkeyID() {

        return this.rsMainkeyID;
    }

    public String getRsDispIndex() {
        return this.rsDispIndex;
    }

    public String getRsProjectId() {
        return this.rsProjectId;
    }

    public String getGuid() {
        return this.Guid;
    }

    public String getRsStatus() {
        return this.RsStatus;
    }

    public String getPublicDt() {
        return PublicDt;
    }

    public String getZbdtId() {
        return this.ZbdtId;
    }

    public String getZbztId() {
        return ZbztId;
    }

    public String getUid() {
        return this.Uid;
    }

    public String getUName() {
        return UName;
    }

    public String getIp() {
        return Ip;
    }

    public String getMsg() {
        return this.Msg;
    }

    public String getMsgType() {
        return this.MsgType;
    }

    public String getGroupId() {
        return GroupId;
    }

    public String getTbName() {
        return TbName;
    }

    public String getIsOpen() {
        return IsOpen;
    }

    public String getAuditStatus() {
        return AuditStatus;
    }

    public String getAuditUID() {
        return AuditUID;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public String getAddTime() {
        return AddTime;
    }

    public String getPtType() {
        return PtType;
    }

    public String getIsMarket() {
        return IsMarket;
    }

    public String getIsReply() {
        return IsReply;
    }

    /**
     * Returns the raw text stored under the JSON key "List"; no element structure is parsed.
     */
    public String getList() {
        return List;
    }

    public String getPhoto() {
        return Photo;
    }
}
