package com.calrenor.apps.ringingbells.model;

import org.json.JSONArray;

/**
 * One church of a list, as the church web services send it. The timing arrays stay JSON, since
 * the lists hand them on as text.
 */
public class Church {
    String churchName,ID,district,addressLine1,addressLine2,city,state,active,zone,latitude,longitude,img,about;
    boolean selected;
    String email,phone,website,isverified,verifydate;
    JSONArray timing,churchTiming;
    String hasToken;

    public Church() {
    }

    public Church(String churchName, String ID, String district, String addressLine1, String addressLine2, String city, String state, String active, String zone, String latitude, String longitude, String img, String about, boolean selected, String email, String phone, String website, String isverified, String verifydate, JSONArray timing, JSONArray churchTiming, String hasToken) {
        this.churchName = churchName;
        this.ID = ID;
        this.district = district;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.city = city;
        this.state = state;
        this.active = active;
        this.zone = zone;
        this.latitude = latitude;
        this.longitude = longitude;
        this.img = img;
        this.about = about;
        this.selected = selected;
        this.email = email;
        this.phone = phone;
        this.website = website;
        this.isverified = isverified;
        this.verifydate = verifydate;
        this.timing = timing;
        this.churchTiming = churchTiming;
        this.hasToken = hasToken;
    }

    public String getChurchName() {
        return churchName;
    }

    public String getID() {
        return ID;
    }

    public String getaddressLine1() {
        return addressLine1;
    }

    public String getaddressLine2() {
        return addressLine2;
    }

    public String getcity() {
        return city;
    }

    /**
     * The diocese's name and description, joined with " - ".
     */
    public String getZone() {
        return zone;
    }

    public String getlatitude() {
        return latitude;
    }

    public String getlongitude() {
        return longitude;
    }

    public String getimg() {
        return img;
    }

    public String getChurchAbout() {
        return about;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public String getIsverified() {
        return isverified;
    }

    public String getVerifydate() {
        return verifydate;
    }

    public JSONArray getTiming() {
        return timing;
    }

    public JSONArray getChurchTiming() {
        return churchTiming;
    }

    public String getHasToken() {
        return hasToken;
    }
}
