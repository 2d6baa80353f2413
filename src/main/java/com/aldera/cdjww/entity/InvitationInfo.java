/*
 * Carries invitation and sharing data for one account: a code, two counts, and share title, image,
 * page, subject and introduction strings. Each value is passed through its getter and setter
 * unchanged.
 */
package com.aldera.cdjww.entity;

public class InvitationInfo {
    private String ShareTitle;
    private String InviteCode;
    /**
     * BeInviteCounts and ToInviteCounts are separate ints with no bounds, and no relation between
     * them is checked here.
     */
    private int BeInviteCounts;
    private int ToInviteCounts;
    private String ShareImg;
    private String ShareH5;
    private String ShareSubject;
    private String Introduction;

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        // The lowercase parameter keeps the field name free, so this bare name writes the field;
        // the same holds in setIntroduction.
        ShareTitle = shareTitle;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public void setInviteCode(String InviteCode) {
        this.InviteCode = InviteCode;
    }

    public int getBeInviteCounts() {
        return BeInviteCounts;
    }

    public void setBeInviteCounts(int BeInviteCounts) {
        this.BeInviteCounts = BeInviteCounts;
    }

    public int getToInviteCounts() {
        return ToInviteCounts;
    }

    public void setToInviteCounts(int ToInviteCounts) {
        this.ToInviteCounts = ToInviteCounts;
    }

    public String getShareImg() {
        return ShareImg;
    }

    public void setShareImg(String ShareImg) {
        this.ShareImg = ShareImg;
    }

    public String getShareH5() {
        return ShareH5;
    }

    public void setShareH5(String ShareH5) {
        this.ShareH5 = ShareH5;
    }

    public String getShareSubject() {
        return ShareSubject;
    }

    public void setShareSubject(String ShareSubject) {
        this.ShareSubject = ShareSubject;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }
}
