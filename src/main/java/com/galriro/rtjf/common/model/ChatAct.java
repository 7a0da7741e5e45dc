/*
 * Holds one chat-room record in seventeen private string fields, each with a getter and setter
 * that copy the value as is, with no checks or conversions. equals and hashCode are inherited from
 * Object, so two instances holding the same values still differ in equals checks and hash-based
 * collections.
 */
package com.galriro.rtjf.common.model;

/**
 * Description:聊天室实体类-ChatAct
 */

public class ChatAct {
    /**
     * Every field, including times such as RsDatetime and AddTime and statuses such as AuditStatus
     * and RsStatus, is stored as text and starts null until set, so parsing and defaults are left
     * to callers.
     */
    private String RsStatus;
    private String GuId;
    private String ZbztId;
    private String Uid;
    /**
     * UName and UserName, like Uid and UserId, are separate fields with their own accessors, and
     * setting one leaves the other unchanged.
     */
    private String UName;
    private String MsgType;
    private String Account;
    private String Lever;
    private String AuditStatus;
    private String RsDatetime;
    private String UserName;
    private String Msg;
    private String TbName;
    private String UserId;
    private String Photo;
    private String Rsmainkeyid;
    private String AddTime;

    public String getRsStatus() {
        return RsStatus;
    }

    public void setRsStatus(String rsStatus) {
        RsStatus = rsStatus;
    }

    public String getGuId() {
        return GuId;
    }

    public void setGuId(String guId) {
        GuId = guId;
    }

    public String getRsDatetime() {
        return RsDatetime;
    }

    public void setRsDatetime(String rsDatetime) {
        RsDatetime = rsDatetime;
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
     * The parameter has the same name as the field, so this. is needed; without it the assignment
     * would only rewrite the parameter.
     */
    public void setUName(String UName) {
        this.UName = UName;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getLever() {
        return Lever;
    }

    public void setLever(String lever) {
        Lever = lever;
    }

    public String getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        AuditStatus = auditStatus;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getTbName() {
        return TbName;
    }

    public void setTbName(String tbName) {
        TbName = tbName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getRsmainkeyid() {
        return Rsmainkeyid;
    }

    public void setRsmainkeyid(String rsmainkeyid) {
        Rsmainkeyid = rsmainkeyid;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }
}
