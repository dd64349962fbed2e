// Stand-in for Baidu BDocReader (not served here): which document to show and from which page.
package com.baidu.bdocreader;

public class BDocInfo {
    private String host;
    private String docId;
    private String docType;
    private String token;
    private String localFileDir;
    private int totalPage;
    private String docTitle;
    private int startPage = 1;

    public BDocInfo(String host, String docId, String docType, String token) {
        this.host = host;
        this.docId = docId;
        this.docType = docType;
        this.token = token;
    }

    public BDocInfo setLocalFileDir(String localFileDir) {
        this.localFileDir = localFileDir;
        return this;
    }

    public BDocInfo setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        return this;
    }

    public BDocInfo setDocTitle(String docTitle) {
        this.docTitle = docTitle;
        return this;
    }

    public BDocInfo setStartPage(int startPage) {
        this.startPage = startPage;
        return this;
    }

    int getTotalPage() {
        return totalPage;
    }

    String getDocTitle() {
        return docTitle;
    }

    int getStartPage() {
        return startPage;
    }
}
