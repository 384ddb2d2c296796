/*
 * Product configuration that the SDK keeps in DataManager under "initData". In the tests,
 * enableEvt inside productconfig.hideMyFunc switches event reporting: 0 stops events and 1 lets
 * them through.
 */
package com.fenrotec.entity;

public class InitData {

    private Productconfig productconfig;

    public Productconfig getProductconfig() {
        return productconfig;
    }

    public void setProductconfig(Productconfig productconfig) {
        this.productconfig = productconfig;
    }

    public static class Productconfig {
        private HideMyFunc hideMyFunc;

        public HideMyFunc getHideMyFunc() {
            return hideMyFunc;
        }

        public void setHideMyFunc(HideMyFunc hideMyFunc) {
            this.hideMyFunc = hideMyFunc;
        }
    }

    public static class HideMyFunc {
        //0: 关闭事件上报
        private int enableEvt;

        /**
         * An int field starts at 0, so a HideMyFunc whose setter was never called also reads as
         * "events off".
         */
        public int getEnableEvt() {
            return enableEvt;
        }

        public void setEnableEvt(int enableEvt) {
            this.enableEvt = enableEvt;
        }
    }
}
