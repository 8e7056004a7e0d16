/*
 * Init response bean holding an optional notice, a ban flag and a debug value on top of the shared
 * result fields. The notice's content, title, config string and type id are carried in the inner
 * InitNotice.
 */
package com.veltarel.base.communal.bean;

public class InitResult extends BaseResultInfo {
    private InitNotice init_notice;
    private boolean isBan;
    /**
     * Kept as an int rather than a boolean, and its getter returns it unchanged.
     */
    private int is_debug;

    public InitNotice getInit_notice() {
        return init_notice;
    }

    public void setInit_notice(InitNotice init_notice) {
        this.init_notice = init_notice;
    }

    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }

    public int getIs_debug() {
        return is_debug;
    }

    public void setIs_debug(int is_debug) {
        this.is_debug = is_debug;
    }

    @Override
    public String toString() {
        return "InitResult{" +
                "init_notice=" + init_notice +
                ", isBan=" + isBan +
                ", is_debug=" + is_debug +
                '}';
    }

    /**
     * Declared as a non-static inner class, so creating one in code needs an enclosing InitResult
     * instance, as in result.new InitNotice().
     */
    public class InitNotice {
        private String content;
        private String title;
        private String notice_cfg;
        private String type_id;

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getNotice_cfg() {
            return notice_cfg;
        }

        public void setNotice_cfg(String notice_cfg) {
            this.notice_cfg = notice_cfg;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "InitNotice{" +
                    "content='" + content + '\'' +
                    ", title='" + title + '\'' +
                    ", type_id='" + type_id + '\'' +
                    '}';
        }
    }
}
