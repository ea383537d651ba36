package com.calrenor.apps.ringingbells;

public class Constant {
    /**
     * The parish server's address. The system property "ringingbells.base_url" points it at
     * another server, as the tests and the start do at the stand-in server on this machine.
     */
    public static final String BASE_URL = System.getProperty("ringingbells.base_url", "https://parish-ads.example/admin");
}
