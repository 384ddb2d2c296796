/*
 * Coupon record rendered by CouponsAdapter. The test fills it with rate text, name, description
 * and an expiry time, then reads the formatted values back from each row.
 */
package com.fenrotec.entity;

public class WalletInfo {

    public static class Coupons {
        private String name;
        private String desc;
        private String rateTxt;
        //过期时间, unix 秒
        private long etimeUnix;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * The raw label, such as "9折"; per CouponsAdapterTest, the row shows only part of it
         * ("9").
         */
        public String getRateTxt() {
            return rateTxt;
        }

        public void setRateTxt(String rateTxt) {
            this.rateTxt = rateTxt;
        }

        /**
         * Seconds, not milliseconds: a conversion to Date must multiply by 1000, which
         * QGSdkUtils.stampToDate does.
         */
        public long getEtimeUnix() {
            return etimeUnix;
        }

        public void setEtimeUnix(long etimeUnix) {
            this.etimeUnix = etimeUnix;
        }
    }
}
