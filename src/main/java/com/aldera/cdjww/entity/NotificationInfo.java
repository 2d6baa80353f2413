/*
 * Holds an Interval int and a list of announcement entries, each pairing an avatar string with a
 * message, all stored as given.
 */
package com.aldera.cdjww.entity;

import java.util.List;

public class NotificationInfo {

    /**
     * Its unit and use are left to callers; nothing here checks that it is positive.
     */
    private int Interval;
    private List<ModelsBean> Models;

    public int getInterval() {
        return Interval;
    }

    public void setInterval(int Interval) {
        this.Interval = Interval;
    }

    public List<ModelsBean> getModels() {
        return Models;
    }

    public void setModels(List<ModelsBean> Models) {
        this.Models = Models;
    }

    public static class ModelsBean {

        private String Avatar;
        private String Message;

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }
    }
}
