/*
 * A response holder whose payload is a QudaoPlayBean with four string fields (url, spid, rewardid,
 * screen), alongside the status and msg fields that come from BaseBean.
 */
package com.android.fangkuaixyx;

public class QudaoPlayInfo extends BaseBean {

    private QudaoPlayBean data;

    public QudaoPlayBean getData() {
        return data;
    }

    public void setData(QudaoPlayBean data) {
        this.data = data;
    }


    @Override
    public String toString() {
        // QudaoPlayBean does not override toString, so data prints as its class name and hash, not
        // its fields.
        return "QudaoPlayInfo{" +
                "data=" + data +
                ", status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing QudaoPlayInfo and can
     * only be created directly through an outer instance.
     */
    public class QudaoPlayBean {

        private String url;
        private String spid;
        private String rewardid;
        private String screen;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSpid() {
            return spid;
        }

        public void setSpid(String spid) {
            this.spid = spid;
        }

        public String getRewardid() {
            return rewardid;
        }

        public void setRewardid(String rewardid) {
            this.rewardid = rewardid;
        }

        public String getScreen() {
            return screen;
        }

        public void setScreen(String screen) {
            this.screen = screen;
        }
    }
}
