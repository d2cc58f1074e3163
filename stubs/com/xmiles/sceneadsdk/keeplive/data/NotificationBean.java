// Stand-in for com.xmiles.sceneadsdk.keeplive.data.NotificationBean (the maker's SDK, not served): the server's
// notification-bar config, read with fastjson (hence the setters): whether the bar is on and what it shows.
package com.xmiles.sceneadsdk.keeplive.data;

/** Notification-bar config. */
public class NotificationBean {

    private int nbarSwitch;
    private NbarObject nbarObject;

    public int getNbarSwitch() {
        return nbarSwitch;
    }

    public void setNbarSwitch(int nbarSwitch) {
        this.nbarSwitch = nbarSwitch;
    }

    public NbarObject getNbarObject() {
        return nbarObject;
    }

    public void setNbarObject(NbarObject nbarObject) {
        this.nbarObject = nbarObject;
    }

    /** What the notification bar shows and where a click on it goes. */
    public static class NbarObject {

        private int type;
        private String title;
        private String content;
        private String iconUrl;
        private String btnText;
        private int jumpType;
        private String jumpUrl;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
