/*
 * Holds the single Url string of an avatar upload response.
 */
package com.aldera.cdjww.entity;

public class AvatarInfo {

    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
