/*
 * Mutable event holding ten String fields, each with a plain getter and setter that perform no
 * checks, so any field never set stays null. VerifySuccessActivity fills only RealName and
 * IdentityCardNumber before posting it, leaving the other eight null.
 */
package com.baidu.idl.face.example.event;

public class SaveRealNameInfoEvent {

    /**
     * Setters assign their argument directly, so null or empty strings are stored exactly as
     * given.
     */
    private String LoginName;
    private String RealName;
    private String IdentityCardNumber;
    private String FileName;
    private String Url;
    private String FileType;
    /**
     * FileLength is kept as a String, so no numeric range is checked and any text, including null,
     * is accepted.
     */
    private String FileLength;
    private String Id;
    private String Href;
    private String TempName;

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIdentityCardNumber() {
        return IdentityCardNumber;
    }

    /**
     * No format check is made on the card number; whatever the intent extra held is stored.
     */
    public void setIdentityCardNumber(String identityCardNumber) {
        IdentityCardNumber = identityCardNumber;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getFileLength() {
        return FileLength;
    }

    public void setFileLength(String fileLength) {
        FileLength = fileLength;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getHref() {
        return Href;
    }

    public void setHref(String href) {
        Href = href;
    }

    public String getTempName() {
        return TempName;
    }

    public void setTempName(String tempName) {
        TempName = tempName;
    }
}
