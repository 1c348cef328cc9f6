/*
 * Fluent builders that collect request parameters into maps keyed by the server's field names.
 * Each static factory returns a fresh builder, and each setter puts one key into that builder's
 * public params map and returns the same builder, so calls chain and the caller then reads params.
 * LinkedHashMap keeps keys in the order they were first set; setting a key again replaces its
 * value but keeps its position.
 */
package com.mellevia.ejlal.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class contains the parameters will send with the request
 */
public class ApiParam {

    public static UserParamas UserParamas() {
        return new UserParamas();

    }

    public static ContactParams ContactParams() {
        return new ContactParams();
    }


    public static ContentParm ContentParm() {
        return new ContentParm();
    }

    /**
     * class knows how should create a Params for the Request of User
     */
    public static class UserParamas {
        /**
         * Read directly by the caller once chaining is done; a setter called with null stores a
         * null value under its key rather than leaving the key out.
         */
        public Map<String, Object> params;


        public UserParamas() {
            params = new LinkedHashMap<String, Object>();
        }

        public UserParamas userName(String sUserName) {
            params.put("s_username", sUserName);
            return this;
        }

        public UserParamas password(String sPassword) {
            params.put("s_password", sPassword);
            return this;
        }

        public UserParamas email(String sEmail) {
            params.put("s_email", sEmail);
            return this;
        }

        /**
         * Takes a String despite the parameter name, and stores it under s_mobile_number as given.
         */
        public UserParamas mobileNumber(String iMobileNumber) {
            params.put("s_mobile_number", iMobileNumber);
            return this;
        }

        public UserParamas currentPassword(String sCurrentPassword) {
            params.put("s_current_password", sCurrentPassword);
            return this;
        }

        public UserParamas newPassword(String sNewPassword) {
            params.put("s_new_password", sNewPassword);
            return this;
        }

        /**
         * Adds the fixed pair _method = put; it takes no argument, so calling it twice changes
         * nothing.
         */
        public UserParamas method()
        {
            params.put("_method", "put");
            return this;
        }
    }

    public static class ContactParams {
        public Map<String, Object> params;


        public ContactParams() {
            params = new LinkedHashMap<String, Object>();
        }

        /**
         * Each ContactParams setter takes a parameter named Title but stores it under its own key,
         * here s_title.
         */
        public ContactParams sTitle(String Title) {
            params.put("s_title", Title);
            return this;
        }

        public ContactParams sDetails(String Title) {
            params.put("s_details", Title);
            return this;
        }

        public ContactParams sName(String Title) {
            params.put("s_name", Title);
            return this;
        }

        public ContactParams sEmail(String Title) {
            params.put("s_email", Title);
            return this;
        }

        public ContactParams sMobileNumber(String Title) {
            params.put("s_mobile_number", Title);
            return this;
        }

        public ContactParams iType(String Type) {
            params.put("i_type", Type);
            return this;
        }
    }

    public static class ContentParm {
        public Map<String, Object> params;


        public ContentParm() {
            params = new LinkedHashMap<String, Object>();
        }

        public ContentParm iType(String Type) {
            params.put("i_type", Type);
            return this;
        }

        /**
         * Page values are passed as strings and stored unconverted, e.g.
         * pageNumber("2").pageCount("10") gives i_page_number=2 and i_page_count=10.
         */
        public ContentParm pageNumber(String PageNumber) {
            params.put("i_page_number", PageNumber);
            return this;
        }
        public ContentParm pageCount(String PageCount) {
            params.put("i_page_count", PageCount);
            return this;
        }

    }
}
