// Stand-in for the Gism SDK's event builders (register and pay events).
package com.gism.sdk;

public class GismEventBuilder {

    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    public static PayEventBuilder onPayEvent() {
        return new PayEventBuilder();
    }

    /** A built event: its name and fields as text. */
    public static class Event {
        private final String text;

        Event(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public static class RegisterEventBuilder {
        private boolean registerSuccess;
        private String registerType;

        public RegisterEventBuilder isRegisterSuccess(boolean registerSuccess) {
            this.registerSuccess = registerSuccess;
            return this;
        }

        public RegisterEventBuilder registerType(String registerType) {
            this.registerType = registerType;
            return this;
        }

        public Event build() {
            return new Event("register success=" + registerSuccess + " type=" + registerType);
        }
    }

    public static class PayEventBuilder {
        private String contentType;
        private int contentNum;
        private float payAmount;
        private boolean paySuccess;
        private String payChannelName;

        public PayEventBuilder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public PayEventBuilder contentNum(int contentNum) {
            this.contentNum = contentNum;
            return this;
        }

        public PayEventBuilder payAmount(float payAmount) {
            this.payAmount = payAmount;
            return this;
        }

        public PayEventBuilder isPaySuccess(boolean paySuccess) {
            this.paySuccess = paySuccess;
            return this;
        }

        public PayEventBuilder payChannelName(String payChannelName) {
            this.payChannelName = payChannelName;
            return this;
        }

        public Event build() {
            return new Event("pay contentType=" + contentType + " contentNum=" + contentNum + " payAmount=" + payAmount
                    + " success=" + paySuccess + " payChannel=" + payChannelName);
        }
    }
}
