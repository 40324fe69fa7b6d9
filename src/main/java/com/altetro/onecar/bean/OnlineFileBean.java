/*
 * Describes an uploaded file by id, addresses, type, name and length, all held as strings. The two
 * address setters normalise their input differently. setUrl strips a leading http: or https:, so
 * url is stored without a scheme. setHref adds http: to an href that starts with //, and every
 * other setter stores its value unchanged.
 */
package com.altetro.onecar.bean;

public class OnlineFileBean {
    
    public static final String ID_CARD_FRONT = "0";

    public static final String ID_CARD_BACK = "1";

    private String id;
    private String url;
    private String href;
    private String fileType;
    private String filename;
    private String tempName;
    private String origionIdCarPicType;
    private String fileLength;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = removeHttpAndHttps(url);
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = addHttpIfMissing(href);
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public String getOrigionIdCarPicType() {
        return origionIdCarPicType;
    }

    public void setOrigionIdCarPicType(String origionIdCarPicType) {
        this.origionIdCarPicType = origionIdCarPicType;
    }

    public String getFileLength() {
        return fileLength;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }

    // 去除url中的https:或http:
    private String removeHttpAndHttps(String url) {
        if (url == null) {
            return null;
        }
        // The checks are case-sensitive; 6 and 5 are the lengths of https: and http:, so the //
        // that follows is kept.
        if (url.startsWith("https:")) {
            return url.substring(6);
        } else if (url.startsWith("http:")) {
            return url.substring(5);
        }
        return url;
    }

    // 添加http:
    public static String addHttpIfMissing(String url) {
        if (url == null) {
            return null;
        }
        if (!url.startsWith("http:") && url.startsWith("//")) {
            url = "http:" + url;
        }
        return url;
    }
}
