/*
 * Holder for eight String values. Getters exist for all eight, but setters only for value1,
 * value2, value3, value5 and value7. Through this class, value4, value6 and value8 are therefore
 * never assigned and read as null.
 */
package com.evtanix.optimize;

public class ShengouDataBean {
    /**
     * Each field is null until its setter, where one exists, is called.
     */
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    private String value6;
    private String value7;
    private String value8;

    public String getValue1() {
        return this.value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return this.value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return this.value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue4() {
        return this.value4;
    }

    public void setValue5(String value5) {
        this.value5 = value5;
    }

    public String getValue5() {
        return this.value5;
    }

    public void setValue7(String value7) {
        this.value7 = value7;
    }

    public String getValue6() {
        return this.value6;
    }

    public String getValue7() {
        return this.value7;
    }

    public String getValue8() {
        return this.value8;
    }
}
