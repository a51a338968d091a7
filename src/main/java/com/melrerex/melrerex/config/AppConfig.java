package com.melrerex.melrerex.config;

public class AppConfig {

    // Where the posts database is downloaded from: the stand-in server on this machine (see README).
    public static String DATABASE_URL = "http://localhost:8080/database.json";
}
