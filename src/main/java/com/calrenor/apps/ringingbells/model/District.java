package com.calrenor.apps.ringingbells.model;

public class District {
    String name,ID;

    public District(String name, String ID) {
        this.name = name;
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public String getID() {
        return ID;
    }
}
