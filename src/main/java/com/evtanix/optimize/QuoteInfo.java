/*
 * Mutable bean holding name, code, price and description as strings, plus an enabled flag that
 * starts false. Price is kept as text, so any numeric parsing or formatting is left to the code
 * that reads it.
 */
package com.evtanix.optimize;

public class QuoteInfo {
        private String name;
        private String code;
        private String price;
        private String desc;
        private boolean enabled = false;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

}
