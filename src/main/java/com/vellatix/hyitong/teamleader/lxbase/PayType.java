/*
 * Maps numeric payment codes to display labels. fromCode falls back to NONE for unknown codes; for
 * example, fromCode(3) gives NONE, since the defined codes are 0, 1, 2, 4 and 6.
 */
package com.vellatix.hyitong.teamleader.lxbase;

public enum PayType {
    NONE(0, ""), ALIPAY(1, "支付宝"), WECHATPAY(2, "微信"), UNIONPAYCH(4, "银联支付"),ACCOUNTBALANCE(6,"余额支付");
    private String label;
    private int code;
    PayType(int code ,String label) {
        this.label = label;
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    /**
     * Enum constants are shared across the whole process, so changing a code here also changes
     * what fromCode matches from then on.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public static PayType fromCode(int code){
        for(PayType type : PayType.values()){
            if(type.getCode() == code){
                return type;
            }
        }
        return NONE;
    }
}
