package com.calrenor.apps.ringingbells.model;

public class diocese {
    String name,ID;

    public diocese(String name, String ID) {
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
