/*
 * Stores a record person's code and name, a completion date and a num value, all as strings. Its
 * fields and accessors match those of WorkCountBean.
 */
package com.altetro.onecar.bean;

public class Student {
    private String recordPersonCode;
    private String recordPersonName;
    private String completeDate;

    public String getRecordPersonCode() {
        return recordPersonCode;
    }

    public void setRecordPersonCode(String recordPersonCode) {
        this.recordPersonCode = recordPersonCode;
    }

    public String getRecordPersonName() {
        return recordPersonName;
    }

    public void setRecordPersonName(String recordPersonName) {
        this.recordPersonName = recordPersonName;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * The field sits below its accessors but works the same; as a String, num needs parsing before
     * any arithmetic.
     */
    private String num;
}
