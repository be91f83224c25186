/*
 * Groups four read-only settings holders as static nested classes: feature switches, init
 * parameters, account-deletion tips text and page URLs. The fields are private and have no
 * setters, so only reflection, as Gson uses, can fill them; otherwise they keep Java defaults
 * (false, 0, null).
 */
package com.velvonex.base.bean;

public class ConfigInfo {

    /**
     * When no value is filled in, every boolean is false and both register ways are 0.
     */
    public static class SwitchInfo {
        private boolean showOneKeyLogin;
        private int registerWay;
        private int emulatorRegisterWay;
        private boolean quickRegNeedSelect;
        private boolean showUserProtocol;
        private boolean showPrivacy;
        private boolean reShowPrivacy;
        private boolean showPermissionAgreement;

        public boolean isShowOneKeyLogin() {
            return showOneKeyLogin;
        }

        public int getRegisterWay() {
            return registerWay;
        }

        public int getEmulatorRegisterWay() {
            return emulatorRegisterWay;
        }

        public boolean isQuickRegNeedSelect() {
            return quickRegNeedSelect;
        }

        public boolean isShowUserProtocol() {
            return showUserProtocol;
        }

        public boolean isShowPrivacy() {
            return showPrivacy;
        }

        public boolean isReShowPrivacy() {
            return reShowPrivacy;
        }

        public boolean isShowPermissionAgreement() {
            return showPermissionAgreement;
        }
    }

    /**
     * permissionRequestInterval is an int whose unit this class does not fix.
     */
    public static class InitParamInfo {
        private int permissionRequestInterval;

        public int getPermissionRequestInterval() {
            return permissionRequestInterval;
        }
    }

    public static class DeleteTipsInfo {
        private String deleteTipsContent;

        public String getDeleteTipsContent() {
            return deleteTipsContent;
        }
    }

    public static class UrlInfo {
        private String registerUrl;
        private String privacyUrl;
        private String permissionAgreementUrl;
        /**
         * This is the only field with an initializer, so getDeleteAccountUrl returns an empty
         * string rather than null when nothing overwrites it, while the other three URLs return
         * null.
         */
        private String deleteAccountUrl = "";

        public String getRegisterUrl() {
            return registerUrl;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public String getPermissionAgreementUrl() {
            return permissionAgreementUrl;
        }

        public String getDeleteAccountUrl() {
            return deleteAccountUrl;
        }
    }
}
