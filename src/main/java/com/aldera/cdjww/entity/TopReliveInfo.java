/*
 * Holds an invite code string, a count and an introduction text, each read and written through a
 * plain getter/setter pair with no checks, and does not implement Serializable.
 */
package com.aldera.cdjww.entity;

public class TopReliveInfo {

    /**
     * TopInviteCode : string
     * TopReLiveCounts : 0
     * Introduction : string
     */

    private String TopInviteCode;
    private int TopReLiveCounts;
    private String Introduction;

    public String getTopInviteCode() {
        return TopInviteCode;
    }

    public void setTopInviteCode(String TopInviteCode) {
        this.TopInviteCode = TopInviteCode;
    }

    public int getTopReLiveCounts() {
        return TopReLiveCounts;
    }

    public void setTopReLiveCounts(int TopReLiveCounts) {
        this.TopReLiveCounts = TopReLiveCounts;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }
}
