/*
 * Holds one record in thirty-five private string fields, reached through getters and setters that
 * store and return values unchanged. Twenty-nine fields sit at the top, and six more, rsMainkeyID
 * through rsStatus, are declared after their accessors. Java allows this because instance fields
 * are in scope throughout the class. All values are text that start null, the class converts and
 * checks nothing, and equals and hashCode are inherited from Object, so instances compare by
 * identity.
 */
package com.galriro.rtjf.common.model;

public class ChatStrategy {
    /**
     * Field names are kept as they stand, and each maps to the accessor of the same spelling, for
     * example Jcdw to getJcdw and setJcdw.
     */
    private String ZbdtId;
    private String ZbztId;
    private String FxsId;
    private String FxsName;
    private String FxsPhoto;
    private String GroupId;
    /**
     * Jgfs through Pccw each hold one string; nothing here ties them together or checks them
     * against each other, so any relation between them is up to callers.
     */
    private String Jgfs;
    private String Jypz;
    private String JcTime;
    private String Hddw;
    private String Jcdw;
    private String Jcfx;
    private String Jccw;
    private String Pchddw;
    private String Pcdw;
    private String PcTime;
    private String Jsdw;
    private String Jydw;
    private String Pcbz;
    private String Ylqk;
    private String ModTime;
    private String YkStatus;
    private String Remark;
    private String Pccw;
    private String PubilcId;
    private String PtType;
    private String IsMarket;
    private String IsCaoz;
    /**
     * The field name List takes precedence over the java.util type in expression contexts within
     * this class.
     */
    private String List;

    /**
     * Reads rsMainkeyID, which is declared further down with the other rs fields.
     */
    public String getRsMainkeyID() {
        return rsMainkeyID;
    }

    /**
     * The parameter shadows the field, so this. is what makes the value reach it; setRsDispIndex,
     * setRsProjectId, setRsDateTime and setRsStatus rely on the same rule.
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
     * Field Guid and parameter guid differ in case, so no this. is needed; matching their names
     * exactly would make the assignment write the parameter back to itself.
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
     * These six fields follow the rs naming and casing used in ChatDirect, so both classes expose
     * getRsMainkeyID, getRsDateTime and getRsStatus with the same signatures.
     */
    private String rsMainkeyID;
    private String rsDispIndex;
    private String rsProjectId;
    private String Guid;
    private String rsDateTime;
    private String rsStatus;

    /**
     * Uses the PubilcId spelling, as ChatDirect does, while ChatLive names it PublicId.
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

    public String getFxsId() {
        return FxsId;
    }

    public void setFxsId(String fxsId) {
        FxsId = fxsId;
    }

    public String getFxsName() {
        return FxsName;
    }

    public void setFxsName(String fxsName) {
        FxsName = fxsName;
    }

    public String getFxsPhoto() {
        return FxsPhoto;
    }

    public void setFxsPhoto(String fxsPhoto) {
        FxsPhoto = fxsPhoto;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getJgfs() {
        return Jgfs;
    }

    public void setJgfs(String jgfs) {
        Jgfs = jgfs;
    }

    public String getJypz() {
        return Jypz;
    }

    public void setJypz(String jypz) {
        Jypz = jypz;
    }

    /**
     * JcTime, PcTime and ModTime are stored as text, so nothing here parses, orders or validates
     * them.
     */
    public String getJcTime() {
        return JcTime;
    }

    public void setJcTime(String jcTime) {
        JcTime = jcTime;
    }

    public String getHddw() {
        return Hddw;
    }

    public void setHddw(String hddw) {
        Hddw = hddw;
    }

    public String getJcdw() {
        return Jcdw;
    }

    public void setJcdw(String jcdw) {
        Jcdw = jcdw;
    }

    public String getJcfx() {
        return Jcfx;
    }

    public void setJcfx(String jcfx) {
        Jcfx = jcfx;
    }

    public String getJccw() {
        return Jccw;
    }

    public void setJccw(String jccw) {
        Jccw = jccw;
    }

    public String getPchddw() {
        return Pchddw;
    }

    public void setPchddw(String pchddw) {
        Pchddw = pchddw;
    }

    public String getPcdw() {
        return Pcdw;
    }

    public void setPcdw(String pcdw) {
        Pcdw = pcdw;
    }

    public String getPcTime() {
        return PcTime;
    }

    public void setPcTime(String pcTime) {
        PcTime = pcTime;
    }

    public String getJsdw() {
        return Jsdw;
    }

    public void setJsdw(String jsdw) {
        Jsdw = jsdw;
    }

    public String getJydw() {
        return Jydw;
    }

    public void setJydw(String jydw) {
        Jydw = jydw;
    }

    public String getPcbz() {
        return Pcbz;
    }

    public void setPcbz(String pcbz) {
        Pcbz = pcbz;
    }

    public String getYlqk() {
        return Ylqk;
    }

    public void setYlqk(String ylqk) {
        Ylqk = ylqk;
    }

    public String getModTime() {
        return ModTime;
    }

    public void setModTime(String modTime) {
        ModTime = modTime;
    }

    /**
     * YkStatus, like IsCaoz and IsMarket, is kept as a string, so callers compare its values as
     * text.
     */
    public String getYkStatus() {
        return YkStatus;
    }

    public void setYkStatus(String ykStatus) {
        YkStatus = ykStatus;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getPccw() {
        return Pccw;
    }

    public void setPccw(String pccw) {
        Pccw = pccw;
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

    public String getIsCaoz() {
        return IsCaoz;
    }

    public void setIsCaoz(String isCaoz) {
        IsCaoz = isCaoz;
    }

    /**
     * Returns the string field List, not a collection.
     */
    public String getList() {
        return List;
    }

    public void setList(String list) {
        List = list;
    }

}
