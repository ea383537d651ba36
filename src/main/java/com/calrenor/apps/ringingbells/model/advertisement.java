package com.calrenor.apps.ringingbells.model;

public class advertisement {
    String id,imageName,popupimg,cname,churchid,cnumber;

    public void setId(String id) {
        this.id = id;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getPopupimg() {
        return popupimg;
    }

    public void setPopupimg(String popupimg) {
        this.popupimg = popupimg;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setChurchid(String churchid) {
        this.churchid = churchid;
    }

    public String getCnumber() {
        return cnumber;
    }

    public void setCnumber(String cnumber) {
        this.cnumber = cnumber;
    }
}
