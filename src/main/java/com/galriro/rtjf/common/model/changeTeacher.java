/*
 * Plain Java holder, not an AVObject, with seven string fields whose names match the name, photo,
 * jianjie, geyan, lid, xjd and Charm keys of FanFxsMessTeam. Each field has a plain getter and
 * setter and stays null until set.
 */
package com.galriro.rtjf.common.model;

public class changeTeacher {
    private String Name;
    private String Photo;
    private String JianJie;
    private String GeYan;
    /**
     * Matches in name the "lid" key that FanFxsMessTeam reads through getZbidKey.
     */
    private String Lid;
    private String Xjd ;
    private String Charm ;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getJianJie() {
        return JianJie;
    }

    public void setJianJie(String jianJie) {
        JianJie = jianJie;
    }

    public String getGeYan() {
        return GeYan;
    }

    public void setGeYan(String geYan) {
        GeYan = geYan;
    }

    public String getLid() {
        return Lid;
    }

    public void setLid(String lid) {
        Lid = lid;
    }

    public String getXjd() {
        return Xjd;
    }

    public void setXjd(String xjd) {
        Xjd = xjd;
    }

    public String getCharm() {
        return Charm;
    }

    public void setCharm(String charm) {
        Charm = charm;
    }
}
