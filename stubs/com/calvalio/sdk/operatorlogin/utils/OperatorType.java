/*
 * Stand-in for the carriers' one-key login SDK (com.calvalio.sdk.operatorlogin): the SIM's carrier.
 */
package com.calvalio.sdk.operatorlogin.utils;

public enum OperatorType {
    Mobile("mobile"), Telecom("telecom"), Unicom("unicom"), Other("other");

    private final String operatorName;

    OperatorType(String operatorName) {
        this.operatorName = operatorName;
    }

    /** The name the back-end knows the carrier by. */
    public String getOperatorName() {
        return operatorName;
    }
}
