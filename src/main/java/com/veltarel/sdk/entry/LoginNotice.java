package com.veltarel.sdk.entry;

/**
 * The notice shown once after login (init data key login_notice).
 */
public class LoginNotice {
    /**
     * Gson fills these from the keys id, title and content. A missing key stays null.
     */
    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
